/*
 * The web-remote selection: a remote web page asks the tablet to pick a car; finishSelection hands
 * the pick (or null when cancelled) back and ends the selection.
 */
package libs.shared.diag.data.webremote.manager;

import android.os.Bundle;

public class WebRemoteManager {

    /** Argument naming the target the web page selects for. */
    public static final String EXTRA_TARGET = "web_remote_target";

    static final WebRemoteManager instance = new WebRemoteManager();

    public boolean selecting;
    public Bundle selection;

    public static WebRemoteManager getInstance() {
        return instance;
    }

    public void finishSelection(Bundle selection) {
        this.selection = selection;
        selecting = false;
    }
}
