/*
 * The installed version of one vehicle software package: package id, version name and folder,
 * handed back to a screen that asked for a car's version.
 */
package shared.core.app.util;

public class PackageVersionInfo {

    public final String softPackageId;
    public final String version;
    public final String libPath;

    public PackageVersionInfo(String softPackageId, String version, String libPath) {
        this.softPackageId = softPackageId;
        this.version = version;
        this.libPath = libPath;
    }

    public String getLib_path() {
        return libPath;
    }
}
