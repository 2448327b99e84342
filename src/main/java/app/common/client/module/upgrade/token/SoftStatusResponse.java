/*
 * Token API answer envelope: status 0 = success.
 */
package app.common.client.module.upgrade.token;

public class SoftStatusResponse {

    public int status;

    public int getStatus() {
        return status;
    }
}
