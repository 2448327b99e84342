/*
 * Builds the extras of a diagnose start.
 */
package lib.core.app.utils.bundle;

import android.os.Bundle;

public class DiagnoseBundleBuilder {

    /**
     * The one bundle every putInt of this builder adds to.
     */
    public final Bundle bundle = new Bundle();

    public static DiagnoseBundleBuilder create() {
        return new DiagnoseBundleBuilder();
    }

    /**
     * Returns the bundle, not the builder, so further values are put through this builder or the
     * returned bundle.
     */
    public Bundle putInt(String key, int value) {
        bundle.putInt(key, value);
        return bundle;
    }
}
