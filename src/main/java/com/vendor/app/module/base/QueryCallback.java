/*
 * Result of a query of the vendor's server (e.g. the store query): the answer's data, or an error
 * (1 = network, 2 = the server has nothing for this device).
 */
package com.vendor.app.module.base;

import android.os.Bundle;

public interface QueryCallback {

    void onQuerySucceeded(Bundle data);

    void onQueryFailed(int error);
}
