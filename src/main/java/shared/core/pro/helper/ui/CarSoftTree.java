/* SKELETON */
package shared.core.pro.helper.ui;

public class CarSoftTree {
}
