/*
 * What the diagnose screens offer for one fault code, used by the fault-code grid (FaultCodeView):
 * keeping the shown codes in the diagnose session, online help from the vendor's fault-code server
 * (GET <server>/dtc/help; the code's own help when the server cannot be reached), HTML help in a web
 * view, and a search for the code on the server's search page (opened in the web screen).
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.vendor.app.module.base.BaseRequestTask;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import com.vendor.app.ui.dialog.DialogUtil;

import org.json.JSONObject;

import lib.core.app.ui.host.callback.DiagnoseHost;
import app.platform.common.net.http.RequestException;
import core.base.diag.widget.dialog.BaseDialog;
import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Holds only static helpers, so each caller passes in the activity and the DiagnoseHost it works
 * with.
 */
public class FaultCodeFragment {

    public static void saveFaultCodes(DiagnoseHost host, ArrayList<BasicFaultCodeBean> faultCodes) {
        // Stores the caller's list reference in the session's DiagnoseInfo and replaces any list
        // saved earlier.
        host.getDiagnoseInfo().faultCodes = faultCodes;
    }

    /**
     * Builds the query shared by the help and search URLs: the code title and the package id are
     * UTF-8 URL-encoded, and the language id is appended as it is. For example, title "P0 1" with
     * package "X" gives "code=P0+1&soft=X&lang=" followed by the id. URLEncoder.encode throws on
     * null, so both strings must be set.
     */
    static String query(DiagnoseHost host, BasicFaultCodeBean faultCode) {
        return "code=" + URLEncoder.encode(faultCode.getTitle(), StandardCharsets.UTF_8)
                + "&soft=" + URLEncoder.encode(host.getDiagnoseInfo().softPackageId, StandardCharsets.UTF_8)
                + "&lang=" + LanguageUtils.toDbLanguageId(LanguageUtils.getLanguage());
    }

    public static void showOnlineHelp(final Activity activity, DiagnoseHost host, final BasicFaultCodeBean faultCode, final String help) {
        // The help URL adds the fault code's online args, URL-encoded like the rest of the query.
        final String url = GDApplication.getServerBaseUrl() + "/dtc/help?" + query(host, faultCode)
                + "&args=" + URLEncoder.encode(faultCode.getOnlineArgs(), StandardCharsets.UTF_8);
        // The loading dialog opens before the request, and both the success and the failure
        // callbacks close it.
        DialogUtil.showLoading(activity);
        new BaseRequestTask(activity) {
            @Override
            public Object doInBackground(int requestCode) throws RequestException {
                JSONObject answer = getJson(url);
                // An answer without a "help" key becomes a RequestException carrying the server's
                // "msg", so no help dialog opens with an empty body.
                if (!answer.has("help")) {
                    throw new RequestException(new IllegalStateException(answer.optString("msg")));
                }
                return answer.optString("help");
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                DialogUtil.dismissLoading(activity);
                // The result is the help string that doInBackground returned.
                new AlertDialogHelper(activity).show(false, faultCode.getTitle(), (String) result);
            }

            @Override
            public void onFailure(int requestCode, int error, Object message) {
                DialogUtil.dismissLoading(activity);
                ToastUtils.show(activity, R.string.online_help_unavailable);
                // On failure the user gets a toast, then the help text the caller passed in
                // instead of the server's.
                new AlertDialogHelper(activity).show(false, faultCode.getTitle(), help);
            }
        }.request(1, true);
    }

    public static void showHtmlHelp(final Activity activity, final BasicFaultCodeBean faultCode) {
        BaseDialog dialog = new BaseDialog(activity) {
            @Override
            public View createContentView() {
                WebView webView = new WebView(activity);
                // The help is rendered as HTML data with no base URL.
                webView.loadDataWithBaseURL(null, faultCode.getHelp(), "text/html", "utf-8", null);
                return webView;
            }
        };
        dialog.setTitle(faultCode.getTitle());
        dialog.setPositiveButton(R.string.common_confirm, true, null);
        dialog.show();
    }

    public static void searchFaultCode(Activity activity, BasicFaultCodeBean faultCode, DiagnoseHost host) {
        Intent intent = new Intent(activity, DiagnosticOnlineBaseWebViewActivity.class);
        // The search URL reuses query() but leaves out the online args.
        intent.setData(Uri.parse(GDApplication.getServerBaseUrl() + "/dtc/search?" + query(host, faultCode)));
        activity.startActivity(intent);
    }
}
