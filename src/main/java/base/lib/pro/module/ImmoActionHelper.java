/*
 * The presenter's immobilizer actions (DialogHelper) under the names the tool-family page uses,
 * and the key-matching function of the Eurotab3 immobilizer page.
 */
package base.lib.pro.module;

import app.util.AppUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import core.app.pro.logic.DialogHelper;

public class ImmoActionHelper extends DialogHelper {

    public ImmoActionHelper(BaseActivity activity) {
        super(activity);
    }

    public boolean isBlocked() {
        return checkImmoBlocked();
    }

    public boolean handledBySpecialMode() {
        return checkImmoSoftware();
    }

    /** Key matching runs in the diagnosis host (not part of this app yet). */
    public void openKeyMatching() {
        AppUtils.showUnavailableTip(activity, activity.getString(R.string.key_matching_euro));
    }
}
