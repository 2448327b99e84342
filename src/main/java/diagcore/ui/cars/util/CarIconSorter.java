/*
 * Car sorting of the car screen (declared by it; lists are sorted through AppConfig).
 */
package diagcore.ui.cars.util;

public class CarIconSorter {
}
