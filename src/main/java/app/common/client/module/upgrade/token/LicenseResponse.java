/*
 * Token API answer to a licence request: the licence, or null with the server's message.
 */
package app.common.client.module.upgrade.token;

public class LicenseResponse {

    public String license;
    public String message;

    public String getLicense() {
        return license;
    }

    public String getMessage() {
        return message;
    }
}
