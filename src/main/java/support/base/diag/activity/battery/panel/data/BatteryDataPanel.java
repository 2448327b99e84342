/*
 * The data list view of the battery screen (sub-mode 0x0500: freeze frames, data streams, repair
 * steps, help, cell queries): a title and one line per value.
 */
package support.base.diag.activity.battery.panel.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;

import battery.analysis.ui.BatteryAnalysisPanel;

/**
 * Fills the container with the title row and then one row per value of a battery result, replacing
 * whatever it showed before.
 */
public class BatteryDataPanel {

    /**
     * Passed to setSelectedIndex each time this panel loads; BatteryPackPanel passes 2.
     */
    public static final int INDEX = 4;

    public final Context context;
    public final BaseFuncMultiProgressFragment fragment;
    public final LinearLayout container;

    public BatteryDataPanel(Context context, LayoutInflater inflater, BaseFuncMultiProgressFragment fragment, LinearLayout container) {
        this.context = context;
        this.fragment = fragment;
        this.container = container;
    }

    /**
     * May be called from any thread. A bean that is not a FunctionBatterybean throws
     * ClassCastException here, before anything is posted, and context must be an Activity for the
     * post to the UI thread.
     */
    public void loadData(FunctionBasicBean bean) {
        final FunctionBatterybean data = (FunctionBatterybean) bean;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.setSelectedIndex(INDEX);
                // Clearing first makes each load replace the previous rows rather than append to
                // them.
                container.removeAllViews();
                container.addView(BatteryAnalysisPanel.textRow(context, data.title, 18, true));
                // dataList must not be null. An empty list leaves only the title row.
                for (FunctionInfoDataBean value : data.dataList) {
                    container.addView(BatteryAnalysisPanel.textRow(context, BatteryAnalysisPanel.valueText(context, value), 14, false));
                }
            }
        });
    }
}
