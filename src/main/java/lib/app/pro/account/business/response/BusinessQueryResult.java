/*
 * The business service's answer to a product's subscription list: code 0 and the list, or an error.
 */
package lib.app.pro.account.business.response;

import lib.app.pro.account.business.model.BusinessItem;

import java.util.List;

public class BusinessQueryResult {

    public int code = -1;
    public String message;
    public List<BusinessItem> dbList;

    public boolean isSuccess() {
        return code == 0;
    }

    public List<BusinessItem> getDbList() {
        return dbList;
    }
}
