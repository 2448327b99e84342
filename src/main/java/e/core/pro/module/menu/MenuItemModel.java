/*
 * One menu entry: a local one from a name and an icon resource.
 */
package e.core.pro.module.menu;

public class MenuItemModel {

    public int nameRes;
    public int iconRes;

    public MenuItemModel(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
