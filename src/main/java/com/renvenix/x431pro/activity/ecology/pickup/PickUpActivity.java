/*
 * The vehicle pick-up (reception) screen of the workshop services: opened after the store query
 * with the store's data and the vehicle's fields (plate number, customer).
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

public class PickUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle(getString(R.string.pick_up), 0, R.layout.layout_ecology_info, null);
        WorkOrderActivity.showOrder(this, getIntent().getExtras());
    }
}
