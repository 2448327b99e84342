/*
 * Presenter of the home screen (and of the tools pages' actions): every tile opens its function
 * here. A function whose screen is not part of this app yet shows the "not available" tip. It also
 * runs the sign-in dialog, the exit confirmation on back, the expiry reminder, and a resume check
 * of the signed-in session, and it follows the home screen's lifecycle.
 */
package core.app.pro.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.account.LoginUtils;
import app.base.util.StringUtil;
import app.diagnostic.identity.DiagnosticOnlineUtil;
import app.util.AppUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragmentSimple;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.FragmentHostActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.HistoricalRecordsFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.tools.ToolsFragmentNewUI;

import core.lib.remote.SessionManager;
import e.h.h.g.ToastUtils;
import feedback.FeedbackSender;
import lib.common.app.home.listeners.ListenerRegistry;
import lib.common.core.prefs.PreferenceHelper;

public class DialogHelper {

    public final BaseActivity activity;
    /** The dialog this presenter shows, if any (sign-in, exit). */
    public Dialog activeDialog;
    /** Between onStart/onStop: dialogs may be shown. */
    public boolean started;
    /** Between onResume/onPause: results of background work may update the screen. */
    public boolean resumed;
    /** An expiry reminder arrived while the home screen was stopped: shown on the next onStart. */
    public boolean expirationPending;

    public DialogHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void init() {
        ListenerRegistry.getInstance().register(this);
    }

    public void onStart() {
        started = true;
        if (expirationPending) {
            showExpirationReminder();
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        dismissActiveDialog();
    }

    /** A dialog open across a rotation is rebuilt by the activity; this one is closed. */
    public void onConfigurationChanged() {
        dismissActiveDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            activity.updateTitleRightButtons();
        }
    }

    void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = null;
    }

    void show(Dialog dialog) {
        dismissActiveDialog();
        if (started) {
            activeDialog = dialog;
            dialog.show();
        }
    }

    /** Back on the home screen asks before leaving the app. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_default)
                .setMessage(R.string.exit_app_tip)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.btn_canlce, null)
                .create());
        return true;
    }

    /** App events from the home screen: type 1 with key "0" is the insurance tile. */
    public void dispatchEvent(Object key, int type, Object... args) {
        if (type == 1 && "0".equals(key)) {
            unavailable(R.string.s_insurance);
        }
    }

    /** On resume of a signed-in home screen: a session the account service no longer accepts is signed out. */
    public void runResumeCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!LoginUtils.checkSession(activity)) {
                    LoginUtils.logout(activity);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!resumed) {
                                return;
                            }
                            activity.updateTitleRightButtons();
                            ToastUtils.show(activity, R.string.login_expired_tip);
                        }
                    });
                }
            }
        }, "resume-check").start();
    }

    /**
     * The expiry reminder (broadcast "show_expiration_dialog"): what expires and when, as
     * ExpirationNotifier saved it for the product it saved last. It waits for a stopped home screen,
     * and shows over an open dialog, which stays.
     */
    public void showExpirationReminder() {
        expirationPending = !started;
        if (expirationPending) {
            return;
        }
        PreferenceHelper preferences = PreferenceHelper.getInstance(activity);
        String serialNo = preferences.getString("expiration_serial", "");
        String date = AppUtils.formatDate(preferences.getLong("expiration_time_" + serialNo, 0), "yyyy-MM-dd");
        new AlertDialog.Builder(activity)
                .setTitle(R.string.expiration_reminder_title)
                .setMessage(activity.getString(R.string.expiration_reminder, preferences.getString("expiration_label_" + serialNo), serialNo, date))
                .setPositiveButton(R.string.btn_confirm, null)
                .show();
    }

    /** The sign-in dialog: account and password, checked by the account service. */
    public void showLogin() {
        final EditText account = new EditText(activity);
        account.setHint(R.string.login_account_hint);
        final EditText password = new EditText(activity);
        password.setHint(R.string.login_password_hint);
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(password);
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.login_right)
                .setView(form)
                .setPositiveButton(R.string.login_right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        login(account.getText().toString().trim(), password.getText().toString());
                    }
                })
                .setNegativeButton(R.string.btn_canlce, null)
                .create());
    }

    void login(final String account, final String password) {
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtils.show(activity, R.string.login_input_tip);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String error = LoginUtils.login(activity, account, password);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!resumed) {
                            return;
                        }
                        if (error == null) {
                            activity.updateTitleRightButtons();
                            ToastUtils.show(activity, R.string.login_success);
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.login_failed, error));
                        }
                    }
                });
            }
        }, "login").start();
    }

    void unavailable(int labelRes) {
        AppUtils.showUnavailableTip(activity, activity.getString(labelRes));
    }

    public void startAiDiagnose(boolean fromHome) {
        unavailable(R.string.ai_diag);
    }

    public void startHealthDiagnose(boolean fromHome) {
        unavailable(R.string.ai_diag);
    }

    public void openMall() {
        unavailable(R.string.mall);
    }

    /**
     * Local diagnose: the car brand screen, in traditional diagnosis. A heavy-duty-only product has
     * the public heavy-duty menu (CarIconFragmentForPublicMenu) as its car screen.
     */
    public void openLocalDiagnose() {
        Intent intent = new Intent(activity, CarIconActivity.class).putExtra("TRADITION_DIAG", "TRADITION_DIAG");
        if (GDApplication.isHeavyDutyOnly()) {
            intent.putExtra(DiagnoseActivity.EXTRA_FRAGMENT, CarIconFragmentForPublicMenu.class.getName())
                    .putExtra("activity_title", activity.getString(R.string.personal_infomation_local_diagnose));
        }
        activity.startActivity(intent);
    }

    public void openAdas() {
        unavailable(R.string.adas);
    }

    /** The diagnose history page (HistoricalRecordsFragment): the software used on this device. */
    public void openDiagnosticHistory() {
        Bundle extras = new Bundle();
        extras.putString(FragmentHostActivity.EXTRA_FRAGMENT, HistoricalRecordsFragment.class.getName());
        activity.navigate(FragmentHostActivity.class, extras);
    }

    public void openTirePressure() {
        unavailable(R.string.tire_pressure_diag);
    }

    public void openUpgradeCenter() {
        activity.startActivity(new Intent(activity, UpgradeActivity.class));
    }

    public void openOnlineProgramming() {
        unavailable(R.string.home_online_programming_text);
    }

    /** Special functions: the car brand screen in maintenance mode (the cars and the reset functions). */
    public void openSpecialFunction() {
        activity.startActivity(new Intent(activity, CarIconActivity.class).putExtra(CarIconActivity.EXTRA_MAINTENANCE, true));
    }

    /**
     * Remote diagnose: the technician's id, then the car brand screen picks the software the
     * remote session with that technician runs.
     */
    public void openRemoteDiagnose() {
        final EditText technician = new EditText(activity);
        technician.setHint(R.string.remotediag_technician_hint);
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_remotediag_handler_title)
                .setView(technician)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SessionManager.getInstance().technician = technician.getText().toString().trim();
                        activity.startActivity(new Intent(activity, CarIconActivity.class).putExtra("isRemoteSelectVehicles", "isRemoteSelectVehicles"));
                    }
                })
                .setNegativeButton(R.string.btn_canlce, null)
                .create());
    }

    /**
     * One-key feedback: the text the user types goes to the diagnostic-online feedback service; the
     * thanks show only when the sender takes it (some text, feedback switched on).
     */
    public void openFeedback() {
        final EditText text = new EditText(activity);
        text.setHint(R.string.feedback_hint);
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_onekey_feedback_txt)
                .setView(text)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = text.getText().toString();
                        if (StringUtil.isBlankOrNullStr(message) || !DiagnosticOnlineUtil.isFeedbackEnabled(true, true)) {
                            return;
                        }
                        FeedbackSender.send(null, null, message);
                        ToastUtils.show(activity, R.string.feedback_sent);
                    }
                })
                .setNegativeButton(R.string.btn_canlce, null)
                .create());
    }

    public void openMaintenanceInfo() {
        unavailable(R.string.home_maintance_text);
    }

    public void openPersonalCenter() {
        activity.navigate(MineActivity.class, null);
    }

    public void openToolBox() {
        unavailable(R.string.home_tool_text);
    }

    public void openFittingSearch() {
        unavailable(R.string.homepage_smalleco_fittings_search);
    }

    public void openRecommend() {
        unavailable(R.string.wallet_recommend);
    }

    public void openCustomerService() {
        unavailable(R.string.mine_customer_service_title);
    }

    /** The tools page. */
    public void openOther() {
        Bundle extras = new Bundle();
        extras.putString(FragmentHostActivity.EXTRA_FRAGMENT, ToolsFragmentNewUI.class.getName());
        activity.navigate(FragmentHostActivity.class, extras);
    }

    public void openReport() {
        unavailable(R.string.btn_report);
    }

    public void openAwardUpload() {
        unavailable(R.string.award_upload);
    }

    // Actions of the tools pages.

    static DialogHelper shared;

    /** A presenter without a screen of its own, for actions given their activity. */
    public static synchronized DialogHelper getInstance() {
        if (shared == null) {
            shared = new DialogHelper(null);
        }
        return shared;
    }

    public void openAdasModule(Activity from) {
        AppUtils.showUnavailableTip(from, from.getString(R.string.adas));
    }

    /** The HV battery function of the diagnose software, in the diagnose host. */
    public void openHvBatteryDiagnose() {
        DiagnoseActivity.startMultiProgress(activity, DiagnoseActivity.SOFT_HV_BATTERY, "V1.00");
    }

    public void openTpms() {
        unavailable(R.string.tire_pressure_diag);
    }

    /** The CAN bus analyzer screen, in the diagnose host. */
    public void openCanAnalyzer() {
        activity.startActivity(new Intent(activity, DiagnoseActivity.class)
                .putExtra(DiagnoseActivity.EXTRA_FRAGMENT, CanAnalyzerFragmentSimple.class.getName()));
    }

    /** The key programmer is a companion app of its own. */
    public void openKeyProgram() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(KEY_PROGRAMMER_PACKAGE);
        if (intent == null) {
            unavailable(R.string.key_program);
            return;
        }
        activity.startActivity(intent);
    }

    static final String KEY_PROGRAMMER_PACKAGE = "com.xhorse.assembly";

    /** True (with a tip) when this build blocks the immobilizer function. */
    public boolean checkImmoBlocked() {
        if (GDApplication.flag("isImmoBlocked")) {
            unavailable(R.string.applications_Immobilizer);
            return true;
        }
        return false;
    }

    /**
     * True (with a tip) when the immobilizer software cannot be there: it comes with the diagnostic
     * connector, so without a registered connector (serialNo) there is none.
     */
    public boolean checkImmoSoftware() {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString("serialNo"))) {
            ToastUtils.show(activity, R.string.immo_no_connector_tip);
            return true;
        }
        return false;
    }

    /** Refreshes what the home presenter keeps for a screen coming back: the sign-in check. */
    public void refresh() {
        if (LoginUtils.isLoggedIn(activity)) {
            runResumeCheck();
        }
    }
}
