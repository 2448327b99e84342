/*
 * One menu entry: a local one from a name and an icon resource, or one from the server with a
 * name, a function id, an icon code (drawable name) and an icon URL.
 */
package e.core.pro.module.menu;

public class MenuItemModel {

    public int nameRes;
    public int iconRes;
    public String name;
    public String funId;
    public String iconCode;
    public String iconUrl;

    public MenuItemModel(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getFunId() {
        return funId;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
