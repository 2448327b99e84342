/*
 * Remembers where the diagnosis screens stand: the page (e.g. 15, key matching) and the position in
 * it, which the screen that opens next starts from.
 */
package app.core.diag.ui.car.paging;

import android.content.Context;

public class DiagnosePositionManager {

    static DiagnosePositionManager instance;

    public final Context appContext;
    public int page;
    public int position;

    DiagnosePositionManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized DiagnosePositionManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DiagnosePositionManager(app);
        }
        return instance;
    }

    public void setPosition(int page, int position) {
        this.page = page;
        this.position = position;
    }
}
