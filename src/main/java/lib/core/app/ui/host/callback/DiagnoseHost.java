/*
 * What the car screen asks of the activity hosting it: to take it as the screen its refresh and
 * activity results go to (addListener), and to drop it (setListener(null)).
 */
package lib.core.app.ui.host.callback;

import core.app.pro.logic.ui.listener.DiagnoseUiListener;

public interface DiagnoseHost {

    void addListener(DiagnoseUiListener listener);

    void setListener(DiagnoseUiListener listener);
}
