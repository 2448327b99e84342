/*
 * One menu entry: a local one from a name and an icon resource, or one the server lists, with its
 * name, function id, the URL of its icon and the code of the local drawable that stands in for
 * that icon.
 */
package e.core.pro.module.menu;

public class MenuItemModel {

    public int nameRes;
    public int iconRes;
    public String name;
    public String iconUrl;
    public String iconCode;

    public MenuItemModel(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public MenuItemModel(String name, String iconUrl, String iconCode) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.iconCode = iconCode;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String funId;

    public String getFunId() {
        return funId;
    }
}
