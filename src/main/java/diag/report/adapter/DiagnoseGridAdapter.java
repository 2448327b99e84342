/*
 * The GridView adapter of the car brand screen's pages: one cell per vehicle software (name and
 * icon background), filtered by the search keyword, with the page's column count, edit mode for
 * the commonly-used and delete selections, placeholder (loading/demo/default) modes, the reset
 * page style, download progress per package and a button on special-function cells.
 */
package diag.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import diagcore.model.car.CarIconInfo;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import launch.base.diag.ui.car.adapter.BaseCarIconAdapter;
import lib.core.app.data.download.model.DownloadInfo;

public class DiagnoseGridAdapter extends BaseCarIconAdapter implements DiagnoseListHolder {

    /**
     * Null when the adapter is built with the one-argument constructor.
     */
    public DiagnoseCallbacks callbacks;
    /** The page is in selection mode (commonly-used / grouped names). */
    public boolean selectMode;
    public GridView gridView;
    /** Icons are (re)loaded only while the grid is not being dragged. */
    public boolean pendingRefresh = true;
    public boolean placeholderMode;
    public boolean demoMode;
    public boolean defaultData;
    public boolean resetMode;
    public boolean showAll;
    public boolean redStyle;
    public String styleTag;
    public Map<String, DownloadInfo> downloadInfo = new HashMap<String, DownloadInfo>();
    public OnItemButtonClickListener itemButtonClickListener;

    public DiagnoseGridAdapter(Context context) {
        // Defaults: no callbacks, not in select mode, the car icon layout and no GridView.
        this(context, null, false, R.layout.diagnose_caricon_item_glide, null);
    }

    public DiagnoseGridAdapter(Context context, DiagnoseCallbacks callbacks, int itemLayout) {
        this(context, callbacks, false, itemLayout, null);
    }

    public DiagnoseGridAdapter(Context context, DiagnoseCallbacks callbacks, boolean selectMode, int itemLayout) {
        this(context, callbacks, selectMode, itemLayout, null);
    }

    /**
     * Every other constructor ends here. The superclass takes the item layout, and this class
     * keeps the callbacks, mode and grid.
     */
    public DiagnoseGridAdapter(Context context, DiagnoseCallbacks callbacks, boolean selectMode, int itemLayout, GridView gridView) {
        super(context, itemLayout);
        this.callbacks = callbacks;
        this.selectMode = selectMode;
        this.gridView = gridView;
    }

    /** Column count of the grid; the other arguments are the header view and extra options. */
    public void setColumns(int columns, View header, Object... options) {
        setColumnCount(columns);
    }

    public void setColumnCount(int columns, View header, Object... options) {
        setColumnCount(columns);
    }

    public void configure(int columns, View header, Object... options) {
        setColumnCount(columns);
    }

    public void updateColumns(int columns, View header, Object... options) {
        setColumnCount(columns);
    }

    public void setGridColumns(int columns, GridView grid) {
        // The GridView gets the same count as the adapter, so the columns it lays out match the
        // ones the adapter was given.
        grid.setNumColumns(columns);
        setColumnCount(columns);
    }

    public void setDataList(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }

    public void setDataList(List<CarIconInfo> list) {
        // Keeps the current keyword, so the new list is filtered the same way as the old one.
        setData(list, keyword);
    }

    public void update(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }


    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
        // Turning the flag off does not rebind, so cells keep what they show; turning it on
        // redraws at once.
        if (pendingRefresh) {
            notifyDataSetChanged();
        }
    }

    public void setPlaceholderMode(boolean placeholderMode) {
        this.placeholderMode = placeholderMode;
        notifyDataSetChanged();
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
        notifyDataSetChanged();
    }

    public void setDefaultData(boolean defaultData) {
        this.defaultData = defaultData;
        notifyDataSetChanged();
    }

    public void setResetMode(boolean resetMode) {
        this.resetMode = resetMode;
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public void setRedStyle(boolean redStyle, String styleTag) {
        this.redStyle = redStyle;
        this.styleTag = styleTag;
        notifyDataSetChanged();
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.itemButtonClickListener = listener;
    }

    @Override
    public void setDownloadInfo(Map<String, DownloadInfo> infoMap) {
        // A null map becomes an empty one so getView's lookup needs no null check; otherwise the
        // caller's map is stored and read at each bind.
        downloadInfo = infoMap == null ? new HashMap<String, DownloadInfo>() : infoMap;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The superclass builds and fills the cell. This method only adds the dimming, the
        // progress text and the button.
        View view = super.getView(position, convertView, parent);
        // The item can be null, so each step below checks info before using it.
        CarIconInfo info = (CarIconInfo) getItem(position);
        View icon = view.findViewById(R.id.caricon);
        // The icon drops to half opacity in placeholder, demo or default mode.
        if (icon != null && info != null && (placeholderMode || demoMode || defaultData)) {
            icon.setAlpha(0.5f);
        }
        TextView type = (TextView) view.findViewById(R.id.by_cartype);
        if (type != null && info != null) {
            DownloadInfo progress = downloadInfo.get(info.getSoftPackageId());
            // For example, "40%" for a package with an entry in downloadInfo, and empty text
            // otherwise.
            type.setText(progress != null ? progress.getProgress() + "%" : "");
        }
        View button = view.findViewById(R.id.diagnostic_for);
        if (button != null) {
            // The button is visible only while a listener is set; with no listener its click
            // handler is removed as well.
            button.setVisibility(itemButtonClickListener != null ? View.VISIBLE : View.GONE);
            button.setOnClickListener(itemButtonClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the cell is bound, so the listener gets the index
                    // this cell was last drawn for.
                    itemButtonClickListener.onItemButtonClick(position);
                }
            });
        }
        return view;
    }
}
