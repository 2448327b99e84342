/*
 * Wallet server reply naming a wallet (create, look-up by phone, e-mail or user): data holds the
 * wallet's address and the phone/e-mail it belongs to.
 */
package app.platform.client.module.purse.model;

import app.platform.client.module.base.BaseResponse;

public class PurseInfoResponse extends BaseResponse {

    public PurseInfo data;

    public static class PurseInfo {
        public String address;
        public String phone;
        public String email;
    }
}
