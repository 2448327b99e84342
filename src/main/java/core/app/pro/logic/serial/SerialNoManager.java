/*
 * Watches the device serial number: the screen that listens is told (onHostRefresh) when the
 * serial number set differs from the one before.
 */
package core.app.pro.logic.serial;

import core.app.pro.logic.ui.listener.DiagnoseUiListener;

public class SerialNoManager {

    static final SerialNoManager instance = new SerialNoManager();

    public DiagnoseUiListener listener;
    public String serialNo;

    public static SerialNoManager getInstance() {
        return instance;
    }

    public void setListener(DiagnoseUiListener listener) {
        this.listener = listener;
    }

    public void setSerialNo(String serialNo) {
        String before = this.serialNo;
        this.serialNo = serialNo;
        if (before != null && !before.equals(serialNo) && listener != null) {
            listener.onHostRefresh();
        }
    }
}
