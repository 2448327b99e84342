/*
 * The recycler page adapter of the car brand screen (a vlayout grid section): position 0 is the
 * page's header cell, positions 1..n the vehicle software, filtered by the search keyword. Taps and
 * long presses go to the page's OnItemActionListener with the adapter position; getItem and
 * getCarItem take the car index (position - 1).
 */
package diag.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import diagcore.model.car.CarIconInfo;
import lib.core.app.data.download.model.DownloadInfo;
import lib.core.app.ui.diagnose.adapter.BaseIconAdapter;

/**
 * Positions passed to both callbacks are adapter positions read at tap time, so 0 is the header
 * cell and a car's list index is position - 1.
 */
public class DiagPageAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements DiagnoseListHolder {

    public interface OnItemActionListener {
        boolean onItemLongClick(DiagPageAdapter adapter, View view, int position);

        void onItemClick(DiagPageAdapter adapter, View view, int position);
    }

    /** The same two callbacks, under the name the EV pages use. */
    public interface ItemListener extends OnItemActionListener {
    }

    /**
     * Only position 0 gets TYPE_HEADER; every other position gets TYPE_CAR.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_CAR = 1;

    public final Context context;
    public final GridLayoutHelper layoutHelper;
    /**
     * dataList holds the unfiltered cars as given to setData. shownList is what setData derived
     * from it with the keyword, and it is what the cells and getItem read.
     */
    public List<CarIconInfo> dataList = new ArrayList<CarIconInfo>();
    public List<CarIconInfo> shownList = new ArrayList<CarIconInfo>();
    public String keyword = "";
    /**
     * Starts at the layout helper's span count, and setColumnCount keeps the two equal.
     */
    public int columnCount;
    public boolean compactHeader;
    public boolean compactMode;
    public boolean defaultData;
    /**
     * While true, loading, placeholderMode and defaultData each dim every car cell to half opacity
     * in onBindViewHolder.
     */
    public boolean loading;
    public boolean placeholderMode;
    /** The header cell switches between the sections of the page (EV and heavy-duty pages). */
    public boolean sectioned;
    /**
     * Keyed by soft package id, and read by onBindViewHolder for the progress text.
     */
    public Map<String, DownloadInfo> downloadInfo = new HashMap<String, DownloadInfo>();
    public OnItemActionListener listener;

    public DiagPageAdapter(Context context, GridLayoutHelper layoutHelper, int itemCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.columnCount = layoutHelper.getSpanCount();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setData(List<CarIconInfo> list, String keyword) {
        // A null list becomes a new empty list and a null keyword becomes "", so the filter and
        // getItemCount never meet null.
        dataList = list == null ? new ArrayList<CarIconInfo>() : list;
        this.keyword = keyword == null ? "" : keyword;
        // shownList is rebuilt on every call, so the callers that pass only a list (setDataList,
        // setItems, setCarList) reapply the last keyword.
        shownList = BaseIconAdapter.filterCars(dataList, this.keyword, context);
        notifyDataSetChanged();
    }

    public void update(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }

    public void setDataList(List<CarIconInfo> list) {
        setData(list, keyword);
    }

    public void setItems(List<CarIconInfo> list) {
        setData(list, keyword);
    }


    /** The page's cars under a sectioned header (EV / heavy-duty pages). */
    public void setCarList(List<CarIconInfo> list) {
        // sectioned is set only here and no method of this class clears it, so hasSection stays
        // true after the first setCarList.
        sectioned = true;
        setData(list, keyword);
    }

    public List<CarIconInfo> getItems() {
        return dataList;
    }

    public List<CarIconInfo> getData() {
        return shownList;
    }

    /** The car at that index (adapter position - 1), or null. */
    public Object getItem(int index) {
        // An out-of-range index yields null instead of throwing. For example, the header's index
        // -1, or index 3 with 3 shown cars, both give null.
        return index >= 0 && index < shownList.size() ? shownList.get(index) : null;
    }

    public Object getCarItem(int index) {
        return getItem(index);
    }

    public boolean hasSection() {
        return sectioned;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // The helper's span count changes too, so the grid section lays out the new column count
        // on the rebind that follows.
        layoutHelper.setSpanCount(columnCount);
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        setColumnCount(spanCount);
    }

    public void setCompactHeader(boolean compactHeader) {
        this.compactHeader = compactHeader;
        notifyDataSetChanged();
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        notifyDataSetChanged();
    }

    public void setDefaultData(boolean defaultData) {
        this.defaultData = defaultData;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setPlaceholderMode(boolean placeholderMode) {
        this.placeholderMode = placeholderMode;
        notifyDataSetChanged();
    }

    public void stopLoading(boolean clear) {
        loading = false;
        if (clear) {
            // New empty lists are assigned instead of clearing the old ones, so a list the caller
            // passed to setData is left as it was; the keyword is kept.
            dataList = new ArrayList<CarIconInfo>();
            shownList = new ArrayList<CarIconInfo>();
        }
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadInfo(Map<String, DownloadInfo> infoMap) {
        downloadInfo = infoMap == null ? new HashMap<String, DownloadInfo>() : infoMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header. For example, 3 matching cars give 4 items, with
        // positions 1..3 mapping to shownList 0..2; with no cars only the header shows.
        return shownList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header inflates item_txt and car cells inflate the car icon layout. The anonymous
        // subclass is needed because RecyclerView.ViewHolder is abstract.
        int layout = viewType == TYPE_HEADER ? R.layout.item_txt : R.layout.diagnose_caricon_item_glide;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(R.string.select_car_brand);
        } else {
            CarIconInfo info = shownList.get(position - 1);
            ((TextView) holder.itemView.findViewById(R.id.car_name)).setText(info.getLocalizedName(context));
            // Half opacity while loading, in placeholder or default mode, or for a car that is not
            // available; otherwise 1, which also resets a recycled cell.
            holder.itemView.setAlpha(loading || placeholderMode || defaultData || !info.isAvailable() ? 0.5f : 1f);
            DownloadInfo progress = downloadInfo.get(info.getSoftPackageId());
            TextView type = (TextView) holder.itemView.findViewById(R.id.by_cartype);
            if (type != null) {
                // Shows, for example, "40%" for a package found in downloadInfo and empty text
                // otherwise, so a recycled cell drops its old value; layouts without by_cartype
                // are skipped.
                type.setText(progress != null ? progress.getProgress() + "%" : "");
            }
        }
        // The header cell gets listeners too. The listener field is read at tap time, so a
        // listener set after binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is taken at the tap, not at binding, so it follows later
                    // inserts and removals; it can be RecyclerView.NO_POSITION (-1) while adapter
                    // updates are pending.
                    listener.onItemClick(DiagPageAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press returns false, so the view does not count it as
                // consumed.
                return listener != null && listener.onItemLongClick(DiagPageAdapter.this, v, holder.getAdapterPosition());
            }
        });
    }

    /** Shows the cars of the list that match the keyword. */
    public void filterItems(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }
}
