/*
 * Car icon controller of the car screen (declared by it; icons are kept by the car-icon database).
 */
package core.base.diag.ui.carlist.helper;

public class CarIconController {
}
