/*
 * Lays out a fault-code report as a RecyclerView list: a title row, a fault count row, a column
 * header row, then one row per fault from the FaultCodeInfo. getItemViewType maps row positions to
 * view types. onCreateViewHolder inflates a title layout for type 0 and one shared node layout for
 * all other types, and onBindViewHolder fills in the text by type. The fault list is taken from
 * reportInfo once, in the constructor.
 */
package diag.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.diag.R;

import app.core.diag.model.report.obd.FaultCodeInfo;

import java.util.List;

public class ReportFaultCodeAdapter extends BaseFaultAdapter {
    public Context context;
    public List<EP_FreezeBean> faultCodeList;
    public FaultCodeInfo reportInfo;

    /**
     * reportInfo must not be null; its fault list is read only here, while the fault count is read
     * at bind time.
     */
    public ReportFaultCodeAdapter(Context context, FaultCodeInfo reportInfo) {
        this.context = context;
        this.reportInfo = reportInfo;
        this.faultCodeList = reportInfo.getFaultCodeInfoList();
    }

    // 0: title, 4: fault count, 5: column header, 1: fault code row
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 4;
        }
        // Rows from position 3 on are fault codes; when the list is empty getItemCount stops at 2,
        // so header type 5 is never reached.
        return position == 2 ? 5 : 1;
    }

    @Override
    public int getItemCount() {
        List<EP_FreezeBean> list = this.faultCodeList;
        // A null or empty list still shows the title and count rows, for a count of 2; otherwise
        // there are 3 fixed rows plus one per fault, so 4 faults give 7 rows.
        if (list == null || list.isEmpty()) {
            return 2;
        }
        return this.faultCodeList.size() + 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).titleText.setText(R.string.fault_code);
            } else if (holder instanceof FaultCodeViewHolder) {
                FaultCodeViewHolder faultHolder = (FaultCodeViewHolder) holder;
                switch (getItemViewType(position)) {
                    case 1:
                        // Position 3 is list index 0 and is numbered 1 (position - 2); for
                        // example, position 5 shows fault number 3 from index 2. The row reads
                        // number / sysID / title / context / status, with the unknown string used
                        // when the context or status is empty.
                        EP_FreezeBean faultCodeItem = this.faultCodeList.get(position - 3);
                        faultHolder.nodeText.setText(new StringBuilder().append(this.context.getString(R.string.fault_code_numbering, String.valueOf(position - 2))).append(" / ").append(faultCodeItem.getSysID()).append(" / ").append(faultCodeItem.getTitle()).append(" / ").append(TextUtils.isEmpty(faultCodeItem.getContext()) ? this.context.getString(R.string.unknown) : faultCodeItem.getContext()).append(" / ").append(TextUtils.isEmpty(faultCodeItem.getStatus()) ? this.context.getString(R.string.unknown) : faultCodeItem.getStatus()).toString());
                        return;
                    case 4:
                        // Appends the count straight after the label, with no separator.
                        faultHolder.nodeText.setText(this.context.getString(R.string.obd_fault_code_count) + this.reportInfo.getFaultCount());
                        return;
                    case 5:
                        TextView textView = faultHolder.nodeText;
                        StringBuilder sb = new StringBuilder();
                        // The header reuses the numbering format with "x" in place of a number, so
                        // its columns line up with the fault rows.
                        sb.append(this.context.getString(R.string.fault_code_numbering, "x")).append(" / ").append(this.context.getString(R.string.module)).append(" / ").append(this.context.getString(R.string.obd_fault_code2)).append(" / ").append(this.context.getString(R.string.obd_fault_content)).append(" / ").append(this.context.getString(R.string.obd_fault_status));
                        textView.setText(sb.toString());
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 4 and 5 share one node layout and holder; only type 0 gets the title layout.
        if (viewType != 0) {
            return new FaultCodeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_type_node_base, parent, false));
        }
        return new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_type_title_normal, parent, false));
    }

    /**
     * Holder for the count, header and fault rows; all three write only nodeText.
     */
    public class FaultCodeViewHolder extends BaseFaultViewHolder {
        public TextView nodeText;

        public FaultCodeViewHolder(View itemView) {
            super(itemView);
            this.nodeText = (TextView) itemView.findViewById(R.id.tv_node);
        }
    }

    public class TitleViewHolder extends BaseFaultViewHolder {
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
