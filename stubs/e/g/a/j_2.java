/*
 * Stand-in for the obfuscated image-loading library's entry (j_2.b(context) gives the loader of a
 * screen, a(url) starts a request builder). The work is done by d_2 with OkHttp.
 */
package e.g.a;

import android.content.Context;

public class j_2 {

    public final Context context;

    j_2(Context context) {
        this.context = context;
    }

    public static j_2 b(Context context) {
        return new j_2(context);
    }

    /** A request for the image at that URL. */
    public d_2 a(String url) {
        return new d_2(context, url);
    }
}
