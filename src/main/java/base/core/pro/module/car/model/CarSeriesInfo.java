/* SKELETON */
package base.core.pro.module.car.model;

public class CarSeriesInfo {
}
