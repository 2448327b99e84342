/*
 * The pack information view of the battery screen (sub-mode 0x03): the pack's values in two
 * columns, labels and units from DataItemTable.
 */
package support.base.diag.activity.battery.panel.pack;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;

import battery.analysis.ui.BatteryAnalysisPanel;

public class BatteryPackPanel {

    /**
     * Passed to setSelectedIndex each time this panel loads; BatteryDataPanel passes 4.
     */
    public static final int INDEX = 2;

    public final Context context;
    public final BaseFuncMultiProgressFragment fragment;
    public final LinearLayout container;

    public BatteryPackPanel(Context context, LayoutInflater inflater, BaseFuncMultiProgressFragment fragment, LinearLayout container) {
        this.context = context;
        this.fragment = fragment;
        this.container = container;
    }

    /**
     * Like BatteryDataPanel.loadData: the cast happens on the calling thread, and the views are
     * built on the UI thread of the Activity that context must be.
     */
    public void loadData(FunctionBasicBean bean) {
        final FunctionBatterybean pack = (FunctionBatterybean) bean;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.setSelectedIndex(INDEX);
                container.removeAllViews();
                container.addView(BatteryAnalysisPanel.textRow(context, pack.title, 18, true));
                // Stays null until index 0 creates the first row, so the loop below always has a
                // row to add to.
                LinearLayout row = null;
                for (int i = 0; i < pack.dataList.size(); i++) {
                    // Even indices open a new horizontal row. With 5 values, rows hold items 0-1,
                    // 2-3 and 4.
                    if (i % 2 == 0) {
                        row = new LinearLayout(context);
                        container.addView(row);
                    }
                    // Zero width with weight 1 gives each cell an equal half of its row. A lone
                    // last cell, such as item 4 of 5, takes the full width.
                    row.addView(BatteryAnalysisPanel.textRow(context, BatteryAnalysisPanel.valueText(context, pack.dataList.get(i)), 14, false),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
        });
    }
}
