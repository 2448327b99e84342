/*
 * Look of the heavy-duty cells: margins and size of the icon area, drawables by name, and the
 * shown name of a reset software (its translated name when the app has one).
 */
package e.core.pro.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewStyleUtils {

    public static void applySpacing(RelativeLayout view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /** Width and height of the view; 0 keeps that side as it is. */
    public static void applySize(RelativeLayout view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }

    /** The drawable of that name, 0 when the app has none. */
    public static int getDrawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getResetSoftName(Context context, String softPackageId, String softName) {
        return app.util.AppUtils.translateSoftName(context, softName);
    }
}
