/*
 * One installed version of a vehicle software (a row of the car_version table).
 */
package app.common.client.utils.db;

public class CarVersionInfo {

    public String serialNo;
    public String softPackageId;
    public String version;
    public String language;
    public String path;

    public String getVersion() {
        return version;
    }
}
