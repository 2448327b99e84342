/*
 * Base of the car brand screen's GridView adapters: the list of vehicle software a page holds, the
 * part of it the keyword filter lets through (what the grid shows), and the loading state. The
 * keyword matches any of a car's names, case ignored; an empty keyword shows every car.
 */
package lib.core.app.ui.diagnose.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import diagcore.model.car.CarIconInfo;
import diagcore.ui.cars.page.CarPageHolder;

public abstract class BaseIconAdapter extends BaseAdapter implements CarPageHolder {

    public Context context;
    /** The whole list of the page. */
    public List<CarIconInfo> dataList = new ArrayList<CarIconInfo>();
    /** The cars the grid shows (dataList filtered by keyword). */
    public List<CarIconInfo> shownList = new ArrayList<CarIconInfo>();
    public String keyword = "";
    /** While loading the grid shows its placeholder cells and ignores taps. */
    public boolean loading;

    public BaseIconAdapter(Context context) {
        this.context = context;
    }

    /** Whether a car matches the keyword (empty keyword: every car). */
    public static boolean matches(CarIconInfo info, String keyword, Context context) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        String[] names = {info.getName(), info.getEnglishName(), info.getNameZh(), info.getAlias(),
                context == null ? null : info.getLocalizedName(context)};
        for (String name : names) {
            if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The cars of the list that match the keyword, in list order. */
    public static List<CarIconInfo> filterCars(List<CarIconInfo> list, String keyword, Context context) {
        List<CarIconInfo> result = new ArrayList<CarIconInfo>();
        if (list != null) {
            for (CarIconInfo info : list) {
                if (info != null && matches(info, keyword, context)) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /** The page's list and keyword; the grid shows the matching cars. */
    public void setData(List<CarIconInfo> list, String keyword) {
        dataList = list == null ? new ArrayList<CarIconInfo>() : list;
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    /** The grid shows the page's list as it stands (a caller may change the list, then notify). */
    @Override
    public void notifyDataSetChanged() {
        shownList = filterCars(dataList, keyword, context);
        super.notifyDataSetChanged();
    }

    /** Replaces the items; the current keyword still applies. */
    public void updateItems(List<CarIconInfo> list) {
        setData(list, keyword);
    }

    /** The cars the grid shows. */
    public List<CarIconInfo> getData() {
        return shownList;
    }

    /** The whole list of the page. */
    public List<CarIconInfo> getDataList() {
        return dataList;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /** Ends the loading state; with clear, the page also drops its cars. */
    public void stopLoading(boolean clear) {
        loading = false;
        if (clear) {
            dataList = new ArrayList<CarIconInfo>();
            shownList = new ArrayList<CarIconInfo>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownList.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < shownList.size() ? shownList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateItems(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }

    /** Shows the cars of the list that match the keyword. */
    public void filterItems(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }
}
