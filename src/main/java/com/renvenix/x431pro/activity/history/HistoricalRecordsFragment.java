/*
 * The diagnose history of the device: the software last used, newest first.
 */
package com.renvenix.x431pro.activity.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

public class HistoricalRecordsFragment extends BaseFragment {

    public TextView textView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        textView.setPadding(24, 24, 24, 24);
        StringBuilder list = new StringBuilder();
        for (diagcore.model.car.CarIconInfo info : app.core.diag.util.car.CarTypeConst.getInstance(getActivity())
                .loadCars(app.core.diag.util.car.CarTypeConst.TYPE_ALL, app.util.AppUtils.getSerialNo(getActivity()), true)) {
            list.append(info.getName()).append('\n');
        }
        textView.setText(list.toString());
        return textView;
    }
}
