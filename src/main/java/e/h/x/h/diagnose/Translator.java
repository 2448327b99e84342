/*
 * Client of the vendor's translation server: translate(text, listener) asks
 * GET <server>/translate?to=<language>&text=... for the text in the app's language and answers the
 * listener before it returns (onResult then onComplete, or onError). Call it off the main thread.
 */
package e.h.x.h.diagnose;

import com.renvenix.x431pro.activity.GDApplication;
import com.vendor.app.module.base.BaseRequestTask;

import org.json.JSONObject;

import app.platform.common.net.http.RequestException;
import e.h.h.g.j.LanguageUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Translator {

    public interface TranslateListener {
        void onResult(String translation);

        void onComplete();

        void onError();
    }

    static Translator instance;

    public static synchronized Translator getInstance() {
        if (instance == null) {
            instance = new Translator();
        }
        return instance;
    }

    public void translate(String text, TranslateListener listener) {
        String url = GDApplication.getServerBaseUrl() + "/translate?to=" + LanguageUtils.getLanguage()
                + "&text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
        JSONObject answer;
        try {
            answer = BaseRequestTask.getJson(url);
        } catch (RequestException e) {
            listener.onError();
            return;
        }
        if (!answer.has("result")) {
            listener.onError();
            return;
        }
        listener.onResult(answer.optString("result"));
        listener.onComplete();
    }
}
