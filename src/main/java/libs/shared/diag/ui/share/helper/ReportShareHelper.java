/*
 * Shares diagnose reports with the remote side of a web-remote session: bound to the screen that
 * produces them, reset between sessions.
 */
package libs.shared.diag.ui.share.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ReportShareHelper {

    static ReportShareHelper instance;

    public Activity activity;
    public final List<String> sharedReports = new ArrayList<String>();

    public static synchronized ReportShareHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new ReportShareHelper();
        }
        return instance;
    }

    public void reset() {
        sharedReports.clear();
        activity = null;
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }
}
