/*
 * Stand-in for the VDS (paid-mode) authentication plugin the car screen binds to (a vendor SDK that
 * is not available): it keeps the target software and answers every registration, authentication
 * and certificate request as refused, as an unpaid device gets it. Its dialogs show the failure.
 */
package app.cherry.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.AdapterView;

import base.core.pro.module.vds.AuthCallbacks;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import lib.common.core.prefs.PreferenceHelper;

public class PluginManager {

    /** Code of a refused request (no licence for this device). */
    public static final int CODE_REFUSED = 403;

    public final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    public AuthCallbacks callbacks;
    public String targetPackage;
    public AdapterView<?> targetView;

    public PluginManager(Context context) {
        this.context = context;
    }

    public void setAuthCallbacks(AuthCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The plugin itself (this stand-in), for the callers that talk to it directly. */
    public PluginManager getDelegate() {
        return this;
    }

    public void setAuthTarget(String softPackageId, AdapterView<?> view) {
        this.targetPackage = softPackageId;
        this.targetView = view;
    }

    /** The serial number the tablet is registered under. */
    public String getPadSerialNo() {
        return PreferenceHelper.getInstance(context).getString("serialNo");
    }

    /** Registers the device with its ERP number: refused. */
    public void authenticate(final String serialNo, final String erp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callbacks != null) {
                    callbacks.onRegistered(false, CODE_REFUSED, "not licensed");
                }
            }
        });
    }

    /** Authenticates the user's target software for the tablet's serial number: refused. */
    public void authenticate(Context context, final String userName, final String serialNo, boolean showProgress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callbacks != null) {
                    callbacks.onAuthenticate(false, CODE_REFUSED, "not licensed");
                }
            }
        });
    }

    public void requestCertificate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callbacks != null) {
                    callbacks.onRequestCertificate(false);
                }
            }
        });
    }

    public void showAuthFailDialog(Context context, String title, String message) {
        new AlertDialogHelper(context).show(title, message);
    }

    public void showRegisterErrorDialog(Context context, String title, String message) {
        new AlertDialogHelper(context).show(title, message);
    }

    /** A result of a screen the plugin started (its sign-in); the refusal stands. */
    public void dispatchResult(int requestCode, int resultCode, android.content.Intent data) {
        if (callbacks != null && resultCode == android.app.Activity.RESULT_OK) {
            callbacks.onStatusChanged();
        }
    }

    public void showAlert(Context context, String title, String message) {
        new AlertDialogHelper(context).show(title, message);
    }

    public void showTip(Context context, String title, String message) {
        new AlertDialogHelper(context).show(title, message);
    }
}
