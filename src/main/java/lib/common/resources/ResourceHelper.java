/*
 * String source that lets a branded build replace a resource text (e.g. the app name): a text put
 * for a resource id wins; otherwise "" so the caller falls back to the resource itself.
 */
package lib.common.resources;

import android.util.SparseArray;

public class ResourceHelper {

    private static final ResourceHelper instance = new ResourceHelper();
    private final SparseArray<String> overrides = new SparseArray<String>();

    public static ResourceHelper getInstance() {
        return instance;
    }

    public void putString(int stringRes, String text) {
        overrides.put(stringRes, text);
    }

    public String getString(int stringRes) {
        String text = overrides.get(stringRes);
        return text == null ? "" : text;
    }
}
