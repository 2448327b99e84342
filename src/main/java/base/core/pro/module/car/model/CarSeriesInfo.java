/*
 * A car series of the car screen (declared by it; series are tab keys 39 to 43).
 */
package base.core.pro.module.car.model;

public class CarSeriesInfo {
}
