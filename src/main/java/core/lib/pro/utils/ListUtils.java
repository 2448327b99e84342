/*
 * List checks of the car screens.
 */
package core.lib.pro.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
