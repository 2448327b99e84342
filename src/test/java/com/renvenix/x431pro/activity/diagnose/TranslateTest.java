/*
 * Checks the German-locale help translation path. With is_provides_translation set and the server
 * URL pointing at a mounted translator, a fault code's help dialog sends its text once and shows
 * the answer. After the server is stopped, the activity's translate task calls onTranslateFailed
 * and raises a toast.
 */
package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import e.h.x.h.diagnose.TranslateCallback;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;
import translate.TranslateStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w1280dp-h800dp")
public class TranslateTest {

    @Test
    public void helpIsTranslatedThroughTheServerOnceAndFailsWhenItIsDown() throws Exception {
        StandInServer server = new StandInServer();
        TranslateStandIn translator = new TranslateStandIn().mount(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putBoolean("is_provides_translation", true);
        DiagnoseActivity host = openBattery();
        clickMenu(host, "Fault codes");
        FaultCodeTest.click(host, 0, R.id.btn_help);
        Dialog help = dialog();
        // Expected help text once the mounted translator has answered.
        String translated = "die Spannung der eine Zelle differs from its Modul's average by more than 50 mV.";

        // The first press of the negative button requests the translation. Once the answer is
        // shown, a second press closes the dialog.
        help.findViewById(R.id.btn_dialog_negative).performClick();
        waitFor(() -> texts(help.getWindow().getDecorView()).contains(translated));
        help.findViewById(R.id.btn_dialog_negative).performClick();
        waitFor(() -> !dialog().isShowing());
        // translator.texts records each text the server received. A single entry shows that the
        // help went out once and the second press sent nothing.
        assertEquals(List.of("The voltage of one cell differs from its module's average by more than 50 mV."), translator.texts);
        assertTrue(texts(help.getWindow().getDecorView()).contains(translated));

        server.stop();
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        final boolean[] failed = {false};
        host.getTranslateTask().translate(List.of("Cell voltage high"), new TranslateCallback() {
            @Override
            public void onTranslated(Map<String, String> translations) {
            }

            @Override
            public void onTranslateFailed() {
                failed[0] = true;
            }
        });
        waitFor(() -> failed[0]);
        // Besides calling onTranslateFailed, the failure shows this toast.
        assertEquals("The translation failed.", ShadowToast.getTextOfLatestToast());
    }
}
