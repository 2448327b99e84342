/*
 * Where an installed vehicle software version lives: its folder (the diagnose engine loads the
 * package's library from there) and the version name.
 */
package core.lib.pro.utils;

public class LibInfo {

    public final String libPath;
    public final String version;

    public LibInfo(String libPath, String version) {
        this.libPath = libPath;
        this.version = version;
    }

    public String getLib_path() {
        return libPath;
    }
}
