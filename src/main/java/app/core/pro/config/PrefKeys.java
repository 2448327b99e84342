/*
 * Preference key prefix of the heavy-duty reset configuration kept per serial number: the
 * special-function list the car-data server sent (ApiUrls.HOT_PICTURE_PREFIX).
 */
package app.core.pro.config;

public class PrefKeys {

    public static final String RESET_CONFIG_PREFIX = lib.app.pro.common.ApiUrls.HOT_PICTURE_PREFIX;
}
