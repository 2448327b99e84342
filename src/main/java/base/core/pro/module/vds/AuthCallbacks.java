/*
 * Answers of the VDS (paid-mode) authentication plugin: status change, certificate request,
 * authentication and registration results.
 */
package base.core.pro.module.vds;

public interface AuthCallbacks {

    void onStatusChanged();

    void onRequestCertificate(boolean isSuccess);

    void onAuthenticate(boolean isSuccess, int code, String msg);

    void onRegistered(boolean isSuccess, int code, String msg);
}
