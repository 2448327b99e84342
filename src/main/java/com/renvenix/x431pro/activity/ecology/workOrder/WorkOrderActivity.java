/*
 * The work-order screen of the workshop (ecology) services: opened after the store query with the
 * store's data and the work order's fields (plate number, customer), or without data from the
 * diagnose navigation, when it tells that no work order is open.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class WorkOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle(getString(R.string.work_order), 0, R.layout.layout_ecology_info, null);
        showOrder(this, getIntent().getExtras());
    }

    /** Shows the store and the order's fields of these extras in the screen's info text. */
    public static void showOrder(BaseActivity activity, Bundle extras) {
        TextView info = (TextView) activity.findViewById(R.id.tv_ecology_info);
        if (extras == null || !extras.containsKey("storeName")) {
            info.setText(R.string.work_order_none);
            return;
        }
        info.setText(activity.getString(R.string.ecology_order_info, extras.getString("storeName"), extras.getString("plate", ""), extras.getString("customer", "")));
    }
}
