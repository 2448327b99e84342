/*
 * The new-energy software packages and their display names.
 */
package lib.common.pro.activity.diagnose;

import java.util.HashMap;
import java.util.Map;

public class NewEnergyCarTable {

    public static final Map<String, String> map = new HashMap<String, String>();

    static {
        map.put("BYD_EV", "BYD EV");
        map.put("TESLA", "Tesla");
        map.put("NIO", "NIO");
    }
}
