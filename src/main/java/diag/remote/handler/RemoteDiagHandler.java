/*
 * Turns numbered messages from a remote diagnosis session into dialogs, toasts and calls to the
 * subclass's onStep, all on the thread of this Handler's looper. handleMessage picks a message
 * dialog, a waiting dialog or a toast for each message code. The dialog buttons then report the
 * user's choice back through onStep with codes 100, 103 or 109. The fields dialog, waitDialog,
 * isAprovaPassed and timerTask are shared state: a confirmation dialog sets isAprovaPassed to
 * false, so dismissIfAllowed leaves it on screen until its button is pressed. startTimeoutTisk
 * arms a one-shot timer that posts message 111, and every full dismissal cancels it.
 */
package diag.remote.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;

import app.core.common.util.LogUtils;
import e.h.h.g.ToastUtils;
import core.lib.remote.SessionManager;
import app.core.diag.util.ConnectionStateUtils;
import app.core.diag.util.RepeatGuard;
import app.core.diag.widget.dialog.WaitingDialog;
import app.core.pro.widget.dialog.LoadingDialog;
import app.core.pro.widget.dialog.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

public abstract class RemoteDiagHandler extends Handler {
    public Context context;
    public MessageDialog dialog = null;
    public WaitingDialog waitDialog = null;
    public int state = 0;
    /**
     * True when no confirmation dialog is pending; showErrorDialog, showExitTip and showNotice set
     * it to false, and their confirm button, or dismissDialog closing a showing dialog, sets it
     * back to true.
     */
    public boolean isAprovaPassed = true;
    /**
     * The Timer of the pending timeout task: made when the task is scheduled and cancelled with it,
     * so no Timer thread outlives the session.
     */
    public Timer timer;
    public TimerTask timerTask = null;

    public RemoteDiagHandler(Context context) {
        this.context = context;
    }

    /**
     * isWait decides whether the wait-again button opens the waiting dialog; the exit button
     * always hands 109 to onStep.
     */
    public final void showTimeoutDialog(final boolean isWait) {
        dismissIfAllowed();
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, R.string.dialog_long_time_wait_error, false);
        this.dialog.setPositiveButton(R.string.btn_exit, true, new View.OnClickListener() {
            public void onClick(View v) {
                RemoteDiagHandler.this.onStep(109);
            }
        });
        this.dialog.setNegativeButton(R.string.btn_wait_argin, true, new View.OnClickListener() {
            public void onClick(View v) {
                LogUtils.debug("DiagDev", "------->isWait=" + isWait);
                if (isWait) {
                    RemoteDiagHandler.this.showWaitDialog(R.string.remotediag_wait_for_other);
                }
            }
        });
        this.dialog.show();
    }

    public final void showErrorDialog(int resid) {
        dismissIfAllowed();
        // Cleared before the dialog exists, so a message 105 arriving meanwhile cannot close it;
        // SessionManager is reset at once, before the user confirms.
        this.isAprovaPassed = false;
        SessionManager.getInstance().reset();
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, resid, false);
        this.dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            public void onClick(View v) {
                RemoteDiagHandler.this.isAprovaPassed = true;
                RemoteDiagHandler.this.onStep(100);
            }
        });
        this.dialog.show();
    }

    public final void showExitTip(int resid) {
        dismissIfAllowed();
        this.isAprovaPassed = false;
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, resid, false);
        this.dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            public void onClick(View v) {
                RemoteDiagHandler.this.isAprovaPassed = true;
                RemoteDiagHandler.this.onStep(103);
            }
        });
        // Cancel does not call onStep, but sets isAprovaPassed back to true.
        this.dialog.setNegativeButton(R.string.btn_canlce, true, new View.OnClickListener() {
            public void onClick(View v) {
                RemoteDiagHandler.this.isAprovaPassed = true;
            }
        });
        this.dialog.show();
    }

    public final void showNotice(int resid) {
        dismissIfAllowed();
        this.isAprovaPassed = false;
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, resid, false);
        this.dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            public void onClick(View v) {
                RemoteDiagHandler.this.isAprovaPassed = true;
                RemoteDiagHandler.this.onStep(100);
            }
        });
        this.dialog.show();
    }

    /**
     * Any showing wait dialog is closed first and replaced; the new one cannot be closed by
     * touching outside it.
     */
    public final void showWaitDialog(int resid) {
        if (this.waitDialog != null && this.waitDialog.isShowing()) {
            this.waitDialog.dismiss();
            this.waitDialog = null;
        }
        this.waitDialog = new WaitingDialog(this.context, false, R.string.dialog_title_default, resid);
        this.waitDialog.setCanceledOnTouchOutside(false);
        this.waitDialog.show();
    }

    /**
     * Closes the shared loading dialog, both tracked dialogs and the pending timeout;
     * isAprovaPassed returns to true only when a message dialog was actually showing.
     */
    public void dismissDialog() {
        LoadingDialog.dismiss(this.context);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.isAprovaPassed = true;
            this.dialog = null;
        }
        if (this.waitDialog != null && this.waitDialog.isShowing()) {
            this.waitDialog.dismiss();
            this.waitDialog = null;
        }
        cancelTimeoutTisk();
    }

    // Only dismisses while no confirmation dialog is waiting for the user
    public void dismissIfAllowed() {
        if (this.isAprovaPassed) {
            dismissDialog();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, known code or not, first sets the connection state to false through
        // ConnectionStateUtils.
        ConnectionStateUtils.setConnectionState(this.context, false);
        switch (msg.what) {
            case 0:
                showWaitDialog(R.string.dialog_remotediag_handler_00);
                return;
            case 1:
                showErrorDialog(R.string.dialog_remotediag_handler_01);
                return;
            case 2:
                showWaitDialog(R.string.dialog_remotediag_handler_02);
                return;
            case 3:
                showErrorDialog(R.string.dialog_remotediag_handler_03);
                return;
            // Codes 4 and 6 show a waiting text and also move the subclass on, with steps 104 and
            // 101 respectively.
            case 4:
                showWaitDialog(R.string.dialog_remotediag_handler_04);
                onStep(104);
                return;
            case 5:
                showErrorDialog(R.string.dialog_remotediag_handler_05);
                return;
            case 6:
                showWaitDialog(R.string.dialog_remotediag_handler_06);
                onStep(101);
                return;
            case 7:
                // The error dialog appears only when RepeatGuard.isRepeated(5000) returns false;
                // otherwise code 7 is dropped without any UI.
                if (!RepeatGuard.isRepeated(5000)) {
                    showErrorDialog(R.string.dialog_remotediag_handler_07);
                    return;
                }
                return;
            case 8:
                showNotice(R.string.dialog_remotediag_handler_08);
                return;
            case 9:
                showNotice(R.string.dialog_remotediag_handler_09);
                return;
            case 10:
                showErrorDialog(R.string.dialog_remotediag_handler_0A);
                return;
            case 11:
                ToastUtils.show(this.context, R.string.dialog_remotediag_handler_0B);
                return;
            // Codes outside 0 to 11 fall to this inner switch; unknown codes do nothing beyond the
            // connection-state call above.
            default:
                switch (msg.what) {
                    case 102:
                        showExitTip(R.string.dialog_remotediag_handler_MSG_ExitTip);
                        return;
                    case 105:
                        // Leaves a pending confirmation dialog open, since dismissIfAllowed checks
                        // isAprovaPassed.
                        dismissIfAllowed();
                        return;
                    case 106:
                        // Shows the wait dialog only while MainActivity reports a remote diagnosis
                        // running; otherwise nothing changes.
                        boolean isInConflict = MainActivity.isRemoteDiagRunning();
                        if (isInConflict) {
                            showWaitDialog(R.string.remotediag_wait_for_other);
                            return;
                        }
                        return;
                    case 107:
                        // 107 lets wait-again open a waiting dialog; 110 shows the same dialog,
                        // but wait-again then does nothing further.
                        showTimeoutDialog(true);
                        return;
                    case 110:
                        showTimeoutDialog(false);
                        return;
                    case 111:
                        // Sent by the timeout task
                        onStep(103);
                        return;
                    default:
                        return;
                }
        }
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Receives step codes from the dialog buttons and from handleMessage; subclasses decide what
     * each code does.
     */
    public abstract void onStep(int i);

    /**
     * Cancels any earlier task first, so only one timeout is pending. After 10000 ms the task runs
     * on the Timer thread and posts 111, which handleMessage turns into onStep(103) back on the
     * handler thread.
     */
    public void startTimeoutTisk(Context context) {
        cancelTimeoutTisk();
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            public void run() {
                RemoteDiagHandler.this.sendEmptyMessage(111);
            }
        };
        this.timer.schedule(this.timerTask, 10000);
    }

    /**
     * Synchronized on this handler; cancelling a task that already ran is harmless, and timerTask
     * is cleared so a second call does nothing.
     */
    public synchronized void cancelTimeoutTisk() {
        try {
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timer.cancel();
                this.timerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
