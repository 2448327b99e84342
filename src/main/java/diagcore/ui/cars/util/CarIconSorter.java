/* SKELETON */
package diagcore.ui.cars.util;

public class CarIconSorter {
}
