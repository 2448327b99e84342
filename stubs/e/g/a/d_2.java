/*
 * Stand-in for the obfuscated image-loading library's request builder: b_5 sets the drawable
 * shown while loading, a_6 the one shown when the load fails, e() turns off the fade-in, and
 * a(imageView) loads the URL (OkHttp, off the main thread) and shows the decoded bitmap.
 */
package e.g.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class d_2 {

    static final OkHttpClient client = new OkHttpClient();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String url;
    public int placeholderRes;
    public int errorRes;
    public boolean fade = true;

    d_2(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public d_2 a_6(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public d_2 b_5(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public d_2 e() {
        fade = false;
        return this;
    }

    public void a(final ImageView target) {
        if (placeholderRes != 0) {
            target.setImageResource(placeholderRes);
        }
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            showError(target);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (Exception failed) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            target.setImageBitmap(loaded);
                        } else {
                            showError(target);
                        }
                    }
                });
            }
        }).start();
    }

    void showError(ImageView target) {
        if (errorRes != 0) {
            target.setImageResource(errorRes);
        }
    }
}
