/*
 * Fills one list row per TestItem with its name, a pass or fail result and, for fault-code items,
 * the item's fault codes. getView derives each fault-code item's test state from its fault list
 * and writes it back into the item before choosing the result text and color, so the model changes
 * as rows are bound. setItems swaps the whole list and refreshes the view.
 */
package diag.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.core.diag.model.test.TestItem;

import java.util.List;

public class ReportTestItemAdapter extends BaseAdapter {
    public Context context;
    public List<TestItem> items;

    public ReportTestItemAdapter(Context context, List<TestItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the given list reference rather than copying it, then asks the list view to rebind.
     */
    public void setItems(List<TestItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, so the view can be shown before setItems is called.
     */
    @Override
    public int getCount() {
        List<TestItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        List<TestItem> list = this.items;
        if (list == null) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int color;
        // Reuses the recycled row when one is given; a new row is inflated without a parent.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_haomo_test_item, null);
        }
        TextView tvTestItemName = (TextView) view.findViewById(R.id.tv_test_item_name);
        TextView tvTestItemResult = (TextView) view.findViewById(R.id.tv_test_item_result);
        tvTestItemName.setText(this.items.get(position).getItemName());
        View showFaultCodeLayout = view.findViewById(R.id.ll_test_state_container);
        TextView tvTestFaultCode = (TextView) view.findViewById(R.id.tv_test_fault_code);
        if (this.items.get(position).isFaultCode()) {
            // A fault-code item with no codes passes (state "1") and its code text collapses to
            // full width and one pixel high; with codes it fails (state "0") and the text wraps
            // its content.
            if (this.items.get(position).getFaultCodeList() == null || this.items.get(position).getFaultCodeList().size() <= 0) {
                this.items.get(position).setTestState("1");
                tvTestFaultCode.setText("");
                tvTestFaultCode.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
            } else {
                this.items.get(position).setTestState("0");
                StringBuilder showFaultCode = new StringBuilder();
                // Joins entries as code, three spaces, then description, with a newline between
                // entries but not after the last; for codes A1 and B2 described X and Y, the text
                // is "A1   X\nB2   Y".
                for (int i = 0; i < this.items.get(position).getFaultCodeList().size(); i++) {
                    if (i == this.items.get(position).getFaultCodeList().size() - 1) {
                        showFaultCode.append(this.items.get(position).getFaultCodeList().get(i).getCode() + "   " + this.items.get(position).getFaultCodeList().get(i).getDescription());
                    } else {
                        showFaultCode.append(this.items.get(position).getFaultCodeList().get(i).getCode() + "   " + this.items.get(position).getFaultCodeList().get(i).getDescription() + "\n");
                    }
                }
                tvTestFaultCode.setText(new String(showFaultCode));
                tvTestFaultCode.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            }
        } else {
            // Items that are not fault codes keep whatever test state they already carry; only the
            // code text is hidden.
            tvTestFaultCode.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
            showFaultCodeLayout.setOnClickListener(null);
            tvTestFaultCode.setText("");
        }
        // Any state other than "1", including null, shows the not-passed text; the chosen color
        // goes to both the name and the result.
        if ("1".equals(this.items.get(position).getTestState())) {
            tvTestItemResult.setText(this.context.getResources().getString(R.string.haomo_report_test_pass));
            color = -16777216;
        } else {
            tvTestItemResult.setText(this.context.getResources().getString(R.string.haomo_report_test_no_pass));
            color = -2480867;
        }
        tvTestItemResult.setTextColor(color);
        tvTestItemName.setTextColor(color);
        return view;
    }
}
