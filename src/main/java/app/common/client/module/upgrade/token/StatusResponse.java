/*
 * Token API answer to the software status check of a serial number (task 3005): status 1 means
 * the status is in order.
 */
package app.common.client.module.upgrade.token;

public class StatusResponse {

    public int status;

    public int getStatus() {
        return status;
    }
}
