/*
 * What a diagnose screen (a fragment shown in DiagnoseActivity) asks of its host: to receive the
 * host's callbacks, to send a command to the diagnose engine, and the state of the diagnose session.
 * DiagnoseActivity implements it.
 */
package app.core.pro.activity.diagnose.host;

public interface DiagnoseHost {

    /** The fragment that receives the host's callbacks (session reset, link baud rate). */
    void setCallbacks(DiagnoseCallbacks callbacks);

    /** A command to the diagnose engine; type -1 (with empty arguments) asks it to reconnect the device. */
    void sendCommand(int type, String arg1, String arg2);

    /** The state of the diagnose session. */
    DiagnoseInfo getDiagnoseInfo();
}
