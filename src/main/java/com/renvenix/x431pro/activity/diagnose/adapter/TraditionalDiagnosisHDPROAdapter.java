/*
 * The second-level menu list of the heavy-duty pages: one row per menu (its name), the chosen
 * row highlighted.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;

import java.util.List;

import core.common.app.model.vehicle.bean.CarSecondMenu;

public class TraditionalDiagnosisHDPROAdapter extends BaseQuickAdapter<CarSecondMenu, BaseViewHolder> {

    public final Activity activity;

    public TraditionalDiagnosisHDPROAdapter(int layoutResId, List<CarSecondMenu> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSecondMenu item) {
        helper.setText(R.id.tv_name, item.getCarMenuName());
        helper.itemView.setActivated(item.isChecked());
    }
}
