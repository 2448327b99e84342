/*
 * Wallet server reply to the balance query: the address's token balance.
 */
package app.platform.client.module.purse.model;

import app.platform.client.module.base.BaseResponse;

public class BalanceResponse extends BaseResponse {

    public double balance;
}
