/*
 * A fragment that holds the layout, grid, pager, dialog and vehicle fields for a diagnostics
 * screen, and reacts to the system broadcast sent when system dialogs close. Its inner receiver
 * reads the broadcast's "reason" extra. On the recent-apps key it cancels a showing alert dialog
 * unless dialogs are locked. On the home key it writes a refresh flag to preferences, then,
 * depending on online mode and the application's exit-on-home setting, stops the session, exits
 * the BMS manager and finishes the host, or dismisses a progress dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import common.core.data.prefs.PreferenceHelper;
import common.core.diag.feature.battery.control.BmsManager;
import common.core.diag.feature.menu.MenuItemModel;
import common.core.diag.model.vehicle.CarTypeConst;
import common.core.diag.module.diagnose.callback.DiagnoseCallbacks;
import common.core.diag.module.diagnose.handler.DiagnoseHandler;
import common.core.diag.module.ui.listener.DiagnoseUiListener;
import common.core.diag.runtime.AppRuntime;
import common.core.diag.widget.dialog.AlertDialogHelper;
import common.core.event.callback.ActivityCallback;
import common.core.session.SessionManager;
import common.ui.view.grid.layout.GridLayoutHelper;
import java.util.ArrayList;
import java.util.List;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {

    public RelativeLayout centerLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout bottomLayout3;
    public RelativeLayout bottomBar;

    public GridView gridView;
    public GridLayoutHelper gridLayoutHelper;

    public MyViewPager viewPager;
    public MyViewPager thirdPager;

    public AlertDialogHelper alertDialog;
    public View view;

    public AppRuntime carIconCallback = null;
    public int type = -1;
    public String menuid;
    public List<MenuItemModel> menus = new ArrayList<>();

    public DiagnoseHandler diagnoseHandler;

    public String carSerialNo;

    public String areaName;

    public boolean dialogLocked = false;
    public CarTypeConst vehicleInfo;

    /**
     * Handles only ACTION_CLOSE_SYSTEM_DIALOGS and ignores every other action.
     */
    public class SystemDialogReceiver extends BroadcastReceiver {

        public SystemDialogReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is dropped before getAction is called.
            if (intent == null) {
                return;
            }
            // Activity接收系统窗口关闭的广播
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                // A missing reason matches neither literal below, because each comparison calls
                // equals on the literal, so the broadcast is then ignored.
                String reason = intent
                        .getStringExtra("reason");
                if ("recentapps"
                        .equals(reason)) {
                    // 最近任务键
                    if (!CarIconFragmentForAll.isDialogLocked(CarIconFragmentForAll.this)) {
                        if (CarIconFragmentForAll.getAlertDialog(CarIconFragmentForAll.this) != null) {
                            // The dialog is cancelled only if it exists and is showing. After that
                            // the reference is cleared and true is passed to
                            // setRefreshPendingFlag.
                            if (CarIconFragmentForAll.getAlertDialog(CarIconFragmentForAll.this).isShowing()) {
                                CarIconFragmentForAll.getAlertDialog(CarIconFragmentForAll.this).cancel();
                                CarIconFragmentForAll.setAlertDialog(CarIconFragmentForAll.this, null);
                                CarIconFragmentForAll.setRefreshPendingFlag(CarIconFragmentForAll.this, true);
                            }
                        }
                    }
                } else if ("homekey"
                        .equals(reason)) {
                    // Home键
                    if (isAdded()) {
                        // The preference write runs only while the fragment is added. The key is
                        // "refresh_diagnostics_add" when isAddFlowActive is true and
                        // "refresh_diagnostics" otherwise, and the value is always true.
                        PreferenceHelper.getInstance(CarIconFragmentForAll.getHostContext(CarIconFragmentForAll.this))
                                .putBoolean(CarIconFragmentForAll.isAddFlowActive(CarIconFragmentForAll.this)
                                        ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    }
                    // Both branches act only when GDApplication.isExitOnHomeKey returns true;
                    // otherwise the home key only writes the flag.
                    if (CarIconFragmentForAll.isOnlineMode(CarIconFragmentForAll.this)) {
                        if (GDApplication.isExitOnHomeKey()) {
                            if (CarIconFragmentForAll.isSessionActive(CarIconFragmentForAll.this)) {
                                // The session is stopped only when it is active.
                                SessionManager.getInstance().stop();
                            }
                            if (CarIconFragmentForAll.isBmsPending(CarIconFragmentForAll.this)) {
                                // A null Bundle is passed to exit.
                                BmsManager.getInstance().exit((Bundle) null);
                            }

                            // Only a GoloFunctionActivity host is finished. Calling
                            // overridePendingTransition after finish applies the left-to-right
                            // animation to that exit.
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.activity_left_to_right_in, R.anim.activity_left_to_right_out);
                            }
                        }
                    } else {
                        if (GDApplication.isExitOnHomeKey()) {
                            // Outside online mode the progress dialog is dismissed instead of
                            // ending the session.
                            CarIconFragmentForAll.getProgressDialog(CarIconFragmentForAll.this).dismiss();
                        }
                    }

                }
            }
        }
    }

}
