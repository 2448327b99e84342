/*
 * The signed-in state of the app. Signed in means the stored "login_state" is "1" (the home screen
 * reads the same preference); signing in against the account service stores login_state, user_id
 * and token, where the rest of the app reads them, and the signed-in UserInfo (the group chat
 * screens read it); it hands cc (the user id) and token to the diagnostic-online requests and
 * enqueues the expiry reminder, as the app's start does for a signed-in user. Signing out forgets
 * the user there again (user_id, token, UserInfo, and the diagnostic-online cc, ccToken and ciphertext).
 */
package app.account;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnostic.identity.DiagnosticOnlineUtil;
import core.base.diag.feature.login.model.UserInfo;

import java.util.concurrent.TimeUnit;

import lib.common.core.prefs.PreferenceHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import sharedprefs.PrefsClient;

public class LoginUtils {

    static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static boolean isLoggedIn(Context context) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
    }

    /**
     * Signs in at the account service (blocking). On success stores the session and returns null;
     * otherwise returns the service's message (or the transport error).
     */
    public static String login(Context context, String account, String password) {
        try {
            JSONObject reply = post("/userAccount/login", new FormBody.Builder().add("login_name", account).add("password", password).build());
            if (reply.optInt("code", -1) != 0) {
                return reply.optString("message", "login failed");
            }
            PreferenceHelper preferences = PreferenceHelper.getInstance(context);
            preferences.putString("user_id", reply.getString("user_id"));
            preferences.putString("token", reply.getString("token"));
            preferences.putString("login_name", account);
            preferences.putString("login_state", "1");
            preferences.putObject(new Gson().fromJson(reply.toString(), UserInfo.class));
            DiagnosticOnlineUtil.setCcAndCcToken(reply.getString("user_id"), reply.getString("token"));
            GDApplication.enqueueExpiryReminder();
            return null;
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    /** Whether the account service still accepts the stored session (blocking); true when it cannot be asked. */
    public static boolean checkSession(Context context) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        try {
            JSONObject reply = post("/userAccount/checkToken", new FormBody.Builder()
                    .add("user_id", preferences.getString("user_id", "")).add("token", preferences.getString("token", "")).build());
            return reply.optInt("code", -1) == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public static void logout(Context context) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        preferences.putString("login_state", "0");
        preferences.remove("user_id");
        preferences.remove("token");
        preferences.remove(UserInfo.class.getName());
        // the diagnostic-online requests (feedback) no longer carry the user
        PrefsClient.putValue("DiagnosticOnline", "cc", null);
        PrefsClient.putValue("DiagnosticOnline", "ccToken", null);
        PrefsClient.putValue("DiagnosticOnline", "ccTokenCiphertext", null);
    }

    static JSONObject post(String path, FormBody form) throws Exception {
        Request request = new Request.Builder().url(GDApplication.getServerBaseUrl() + path).post(form).build();
        try (Response response = client.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Whether someone is signed in for the function (its number); tells the user to sign in first. */
    public static boolean checkLogin(Context context, int function) {
        if (isLoggedIn(context)) {
            return true;
        }
        e.h.h.g.ToastUtils.show(context, com.renvenix.x431.diag.R.string.chery_vds_authenticate_not_login_error);
        return false;
    }
}
