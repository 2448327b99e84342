/* SKELETON */
package core.base.diag.ui.carlist.helper;

public class CarIconController {
}
