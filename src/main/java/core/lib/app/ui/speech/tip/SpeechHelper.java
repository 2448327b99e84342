/*
 * Spoken tips of the voice assistant: the text of the last tip (read out by the assistant).
 */
package core.lib.app.ui.speech.tip;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class SpeechHelper {

    static final SpeechHelper instance = new SpeechHelper();

    public String lastTip;

    public static SpeechHelper getInstance() {
        return instance;
    }

    public void speak(int stringRes) {
        Context context = GDApplication.getAppContext();
        lastTip = context == null ? String.valueOf(stringRes) : context.getString(stringRes);
    }
}
