/*
 * One entry of a menu list (personal centre, settings): its id (what a tap does), title and
 * subtitle, an icon given as a theme attribute or a drawable, an optional tint of that icon, and
 * whether it shows a badge. Built with MenuItem.Builder.
 */
package app.menu.model;

public class MenuItem {

    public int id;
    public int title;
    public int subtitle;
    public int iconAttr;
    public int iconRes;
    public boolean showBadge;
    /** Tint colour of the icon, 0 for none. */
    public int drawableAttrValue;

    public void setDrawableAttrValue(int color) {
        this.drawableAttrValue = color;
    }

    public static class Builder {

        final MenuItem item = new MenuItem();

        public Builder setId(int id) {
            item.id = id;
            return this;
        }

        public Builder setTitle(int title) {
            item.title = title;
            return this;
        }

        public Builder setSubtitle(int subtitle) {
            item.subtitle = subtitle;
            return this;
        }

        public Builder setShowBadge(boolean showBadge) {
            item.showBadge = showBadge;
            return this;
        }

        public Builder setIconAttr(int iconAttr) {
            item.iconAttr = iconAttr;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            item.iconRes = iconRes;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
