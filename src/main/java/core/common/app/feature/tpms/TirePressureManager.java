/*
 * State of the tyre-pressure (TPMS) function: whether it was opened from the tools page (its
 * screen then returns there) or from the home screen.
 */
package core.common.app.feature.tpms;

import android.content.Context;

public class TirePressureManager {

    static TirePressureManager instance;

    public final Context appContext;
    public boolean fromTools;

    TirePressureManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized TirePressureManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new TirePressureManager(app);
        }
        return instance;
    }

    public void setFromTools(boolean fromTools) {
        this.fromTools = fromTools;
    }
}
