/*
 * Preference key prefix of the heavy-duty menu JSON kept per heavy-duty serial number: the menu
 * the car-data server sent (ApiUrls.CATEGORY_PREFIX).
 */
package core.lib.pro.config;

public class Constant {

    public static final String HEAVYDUTY_JSON = lib.app.pro.common.ApiUrls.CATEGORY_PREFIX;
}
