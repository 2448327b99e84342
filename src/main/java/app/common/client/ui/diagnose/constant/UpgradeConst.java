/*
 * Constants of the upgrade centre.
 */
package app.common.client.ui.diagnose.constant;

public class UpgradeConst {

    /**
     * The package that comes with the device in its vehicle folder: when the database has no row
     * for it, the upgrade loader registers the folder's version.
     */
    public static final String REFERENCE_SOFT_ID = "EOBD2";
}
