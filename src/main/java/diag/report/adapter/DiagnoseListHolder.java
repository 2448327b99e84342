/*
 * A car page that also shows per-item download progress and an action button on its items.
 */
package diag.report.adapter;

import java.util.Map;

import diagcore.ui.cars.page.CarPageHolder;
import lib.core.app.data.download.model.DownloadInfo;

public interface DiagnoseListHolder extends CarPageHolder {

    /** The button on an item was tapped. */
    interface OnItemButtonClickListener {
        void onItemButtonClick(int position);
    }

    /** Download progress per package id; items of those packages show it. */
    void setDownloadInfo(Map<String, DownloadInfo> infoMap);
}
