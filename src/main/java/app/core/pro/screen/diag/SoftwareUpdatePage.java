/*
 * The software update page of the car screen (tab 30): tells the user to update the software and
 * opens the upgrade centre; one page for the app.
 */
package app.core.pro.screen.diag;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

import lib.core.app.ui.UpgradeBundles;

public class SoftwareUpdatePage {

    /**
     * One page object, created eagerly, is shared by every caller.
     */
    static final SoftwareUpdatePage instance = new SoftwareUpdatePage();

    public Activity activity;
    public boolean multiWindow;
    public int windowPercent = 100;
    public TextView view;

    public static SoftwareUpdatePage getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        // The cached view was built with the old activity's context, so a new activity drops it
        // and getView builds a fresh one; the same activity keeps it.
        if (this.activity != activity) {
            view = null;
        }
        this.activity = activity;
    }

    public void setMultiWindow(boolean multiWindow, int windowPercent) {
        this.multiWindow = multiWindow;
        this.windowPercent = windowPercent;
    }

    public View getView() {
        // setActivity must come before the first call, because the TextView is created with that
        // activity.
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            view.setText(R.string.go_upgradeCenter);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the upgrade screen with the extras that UpgradeBundles builds for this
                    // activity.
                    activity.startActivity(new Intent(activity, UpgradeActivity.class).putExtras(UpgradeBundles.create(activity)));
                }
            });
        }
        return view;
    }
}
