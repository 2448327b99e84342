/*
 * What a diagnose screen (a fragment shown in DiagnoseActivity or its car-screen form
 * CarIconActivity) asks of its host: to receive the host's callbacks, to send a command to the
 * diagnose engine, the state of the diagnose session and the session's translation task; and, for
 * the car screen, to take it as the screen its refresh, activity results and key events go to
 * (addListener) or drop it (setListener(null)). DiagnoseActivity implements it.
 */
package lib.core.app.ui.host.callback;

import app.core.pro.activity.diagnose.host.DiagnoseInfo;
import core.app.pro.logic.ui.listener.DiagnoseUiListener;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import e.h.x.h.diagnose.TranslateTask;

public interface DiagnoseHost {

    /** The fragment that receives the host's callbacks (session reset, link baud rate). */
    void setCallbacks(DiagnoseCallbacks callbacks);

    /** A command to the diagnose engine; type -1 (with empty arguments) asks it to reconnect the device. */
    void sendCommand(int type, String arg1, String arg2);

    /** The state of the diagnose session. */
    DiagnoseInfo getDiagnoseInfo();

    /** The session's translation task (its cache keeps what was translated). */
    TranslateTask getTranslateTask();

    void addListener(DiagnoseUiListener listener);

    void setListener(DiagnoseUiListener listener);
}
