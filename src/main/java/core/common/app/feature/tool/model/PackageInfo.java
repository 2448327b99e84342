/*
 * One entry of the companion-tool table (ToolLauncher): the tool's key, its app package, label and icon.
 */
package core.common.app.feature.tool.model;

public class PackageInfo {

    public final int key;
    public final String packageName;
    public final int labelRes;
    public final int iconRes;

    public PackageInfo(int key, String packageName, int labelRes, int iconRes) {
        this.key = key;
        this.packageName = packageName;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    public String getPkgeName() {
        return packageName;
    }
}
