/*
 * Preference key prefix of the heavy-duty menu JSON kept per heavy-duty serial number.
 */
package core.lib.pro.config;

public class Constant {

    public static final String HEAVYDUTY_JSON = "heavyduty_json_";
}
