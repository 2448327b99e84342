/*
 * Stand-in for the obfuscated image loader's request: the image at a URL, with a drawable for a
 * failed load (a_6), one shown while loading (b_5), no fade-in (e), loaded into an ImageView (a).
 * The image is fetched over HTTP and decoded off the main thread and set on the main thread,
 * unless the view was given another request meanwhile.
 */
package e.g.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {

    static final ExecutorService loader = Executors.newFixedThreadPool(2);
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Context context;
    final String url;
    int errorRes;
    int placeholderRes;
    boolean animate = true;

    d_2(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Drawable shown when the image cannot be loaded. */
    public d_2 a_6(int drawableRes) {
        errorRes = drawableRes;
        return this;
    }

    /** Drawable shown while the image loads. */
    public d_2 b_5(int drawableRes) {
        placeholderRes = drawableRes;
        return this;
    }

    /** No fade-in when the image arrives. */
    public d_2 e() {
        animate = false;
        return this;
    }

    public void a(final ImageView view) {
        view.setTag(url);
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!String.valueOf(url).equals(String.valueOf(view.getTag()))) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                            if (animate) {
                                view.setAlpha(0f);
                                view.animate().alpha(1f).setDuration(200).start();
                            }
                        } else if (errorRes != 0) {
                            view.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }

    Bitmap fetch() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
