/*
 * Order-server reply with a device's orders, newest first.
 */
package app.client.main.module.cyorder.model;

import java.util.List;

public class CyOrderListResponse {

    public CyResult cyResult;
    public List<CyOrderInfoResponse.Order> daldeLioInfoListResult;

    public List<CyOrderInfoResponse.Order> getDaldeLioInfoListResult() {
        return daldeLioInfoListResult;
    }
}
