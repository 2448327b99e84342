/*
 * Whether a car software name belongs to a vehicle model name (same name, or one contains the
 * other, case ignored).
 */
package lib.core.app.utils;

import java.util.Locale;

public class CarNameMatcher {

    public static boolean matches(String carName, String modelName) {
        if (carName == null || modelName == null || carName.isEmpty() || modelName.isEmpty()) {
            return false;
        }
        String car = carName.toLowerCase(Locale.ROOT);
        String model = modelName.toLowerCase(Locale.ROOT);
        return car.contains(model) || model.contains(car);
    }
}
