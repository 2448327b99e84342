/*
 * The tile of the icon-grid pages (MutiIconFragment): the same tile as the home and tools pages'
 * ToolItemView, under the name those pages use.
 */
package base.lib.pro.widget;

import android.content.Context;

import lib.common.app.widget.ToolItemView;

public class IconItem extends ToolItemView {

    public IconItem(Context context) {
        super(context);
    }
}
