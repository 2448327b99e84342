/*
 * Feature gate of restricted devices: feature n is allowed when its edition switch ("feature" + n)
 * is on.
 */
package lib.core.app.config;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class FeatureGate {

    public static boolean isAllowed(Context context, int featureId) {
        return GDApplication.flag("feature" + featureId);
    }
}
