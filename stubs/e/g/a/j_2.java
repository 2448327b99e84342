/*
 * Stand-in for the obfuscated image loader the adapters call (j_2.b(context).a(url) gives a
 * request, d_2): it starts requests for the context's loads.
 */
package e.g.a;

import android.content.Context;

public class j_2 {

    final Context context;

    j_2(Context context) {
        this.context = context;
    }

    /** The loader of this context. */
    public static j_2 b(Context context) {
        return new j_2(context.getApplicationContext());
    }

    /** A request for the image at this URL. */
    public d_2 a(String url) {
        return new d_2(context, url);
    }
}
