/*
 * Hands the result of a car pick back to the screen that asked for a selection (an outside app or
 * screen reads it with takeResult).
 */
package shared.core.app.module.diag.launch;

import android.os.Bundle;

public class DiagLaunchManager {

    static final DiagLaunchManager instance = new DiagLaunchManager();

    public Bundle result;

    public static DiagLaunchManager getInstance() {
        return instance;
    }

    public void putResult(Bundle bundle) {
        result = bundle;
    }

    public Bundle takeResult() {
        Bundle taken = result;
        result = null;
        return taken;
    }
}
