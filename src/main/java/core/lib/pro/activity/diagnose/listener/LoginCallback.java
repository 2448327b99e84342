/*
 * The result of a sign-in check ("" when signed in).
 */
package core.lib.pro.activity.diagnose.listener;

public interface LoginCallback {
    void onLoginResult(String errorCode);
}
