/*
 * Preference key prefix of the heavy-duty reset configuration kept per serial number.
 */
package app.core.pro.config;

public class PrefKeys {

    public static final String RESET_CONFIG_PREFIX = "reset_config_";
}
