/*
 * Account values a caller (such as a web page's host) hands to the URL signer; where they are
 * blank, DiagnosticOnlineBusiness.getCcAndCcTokenPair takes the signed-in account's from
 * DeviceIdentity.
 */
package app.diagnostic.model;

public class CommonConfigParams {

    private final String cc;
    private final String ccToken;

    public CommonConfigParams(String cc, String ccToken) {
        this.cc = cc;
        this.ccToken = ccToken;
    }

    public String getCc() {
        return cc;
    }

    public String getCcToken() {
        return ccToken;
    }
}
