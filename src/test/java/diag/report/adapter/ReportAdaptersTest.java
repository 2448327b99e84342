/*
 * Binds the two report adapters in a Robolectric context and reads the texts they produce.
 * ReportFaultCodeAdapter is a RecyclerView adapter with a title row, a count row and a column
 * header before the fault rows. ReportTestItemAdapter builds rows with getView; each row shows a
 * test item's pass state and fault codes and writes that state back into the item.
 */
package diag.report.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.core.diag.model.report.obd.FaultCodeInfo;
import app.core.diag.model.test.TestItem;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.diag.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportAdaptersTest {
    final Context context = RuntimeEnvironment.getApplication();

    String row(ReportFaultCodeAdapter adapter, int position) {
        // Each row gets a fresh holder of the view type for its position, parented to a throwaway
        // FrameLayout, and is bound once.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The title row keeps its text in tv_title; every other row is read from tv_node.
        int id = position == 0 ? R.id.tv_title : R.id.tv_node;
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void faultCodeReportListsTitleCountHeaderAndFaults() {
        EP_FreezeBean fault = new EP_FreezeBean();
        fault.setSysID("7E8");
        fault.setTitle("P0420");
        fault.setContext("Catalyst efficiency");
        FaultCodeInfo info = new FaultCodeInfo();
        info.setFaultCodeInfoList(new ArrayList<>(Arrays.asList(new EP_FreezeBean(), fault)));
        info.setFaultCount(2);
        ReportFaultCodeAdapter adapter = new ReportFaultCodeAdapter(context, info);

        // Two faults give five rows: title, count, header and one row per fault. A FaultCodeInfo
        // with no list gives only two.
        assertEquals(5, adapter.getItemCount());
        assertEquals("Fault code", row(adapter, 0));
        assertEquals("Number of fault codes: 2", row(adapter, 1));
        assertEquals("No. x / Module / Fault code / Description / Status", row(adapter, 2));
        // Position 4 is the second fault, numbered 2; its status was never set, so it reads
        // Unknown.
        assertEquals("No. 2 / 7E8 / P0420 / Catalyst efficiency / Unknown", row(adapter, 4));
        assertEquals(2, new ReportFaultCodeAdapter(context, new FaultCodeInfo()).getItemCount());
    }

    @Test
    public void testItemReportShowsPassStateAndFaultCodes() {
        TestItem failed = new TestItem();
        failed.itemName = "Fault codes";
        failed.faultCode = true;
        TestItem.FaultCode a1 = new TestItem.FaultCode();
        a1.code = "A1";
        a1.description = "X";
        TestItem.FaultCode b2 = new TestItem.FaultCode();
        b2.code = "B2";
        b2.description = "Y";
        failed.faultCodeList = Arrays.asList(a1, b2);
        TestItem clean = new TestItem();
        clean.itemName = "Fault codes 2";
        clean.faultCode = true;
        TestItem plain = new TestItem();
        plain.itemName = "Lamp";
        List<TestItem> items = Arrays.asList(failed, clean, plain);
        ReportTestItemAdapter adapter = new ReportTestItemAdapter(context, items);

        View view = adapter.getView(0, null, null);
        assertEquals("Fault codes", text(view, R.id.tv_test_item_name));
        // The item with a fault code list is shown as failed, in the colour asserted next.
        assertEquals("Not passed", text(view, R.id.tv_test_item_result));
        assertEquals(0xFFDA251D, ((TextView) view.findViewById(R.id.tv_test_item_result)).getCurrentTextColor());
        // Each fault code is written as its code, three spaces and its description, one per line.
        assertEquals("A1   X\nB2   Y", text(view, R.id.tv_test_fault_code));
        assertEquals("0", failed.getTestState());

        // The first row's view is passed back in for reuse, so the checks below also confirm that
        // its old values are overwritten.
        view = adapter.getView(1, view, null);
        assertEquals("Passed", text(view, R.id.tv_test_item_result));
        assertEquals(0xFF000000, ((TextView) view.findViewById(R.id.tv_test_item_name)).getCurrentTextColor());
        assertEquals("", text(view, R.id.tv_test_fault_code));
        // getView also records the result on the item: "0" for not passed, "1" for passed.
        assertEquals("1", clean.getTestState());
        // An item without the fault code flag reads Not passed.
        assertEquals("Not passed", text(adapter.getView(2, null, null), R.id.tv_test_item_result));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
