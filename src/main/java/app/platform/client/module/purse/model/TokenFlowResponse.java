/*
 * Wallet server reply to the token-flow query: one page of an address's token movements (newest
 * first) and the total count.
 */
package app.platform.client.module.purse.model;

import app.platform.client.module.base.BaseResponse;

import java.util.List;

public class TokenFlowResponse extends BaseResponse {

    public int total;
    public List<TokenFlow> list;

    public static class TokenFlow {
        public double amount;
        public String memo;
        public long time;
    }
}
