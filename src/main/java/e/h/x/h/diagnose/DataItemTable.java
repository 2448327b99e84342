/*
 * Maps numeric data item ids to a string-resource label and a unit text for showing readings.
 * buildItems creates the table, and getItems caches it in a static list. getUnit and getLabel both
 * go through getItems, so the first lookup fills the cache. Lookups scan the list in order and the
 * first entry with a matching id wins. An id that is not in the table yields an empty string from
 * either lookup.
 */
package e.h.x.h.diagnose;

import android.content.Context;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

public class DataItemTable {

    /**
     * Shared cache. getItems rebuilds it whenever it is null or empty, so clearing it forces a
     * fresh build on the next lookup.
     */
    public static List<DataItem> items;

    public static String getUnit(int data_id) {
        List<DataItem> items = getItems();
        for (DataItem item : items) {
            if (item.getId() == data_id) {
                return item.getUnit();
            }
        }
        return "";
    }

    /**
     * The label is resolved through the given context, so its text follows that context's
     * resources. For example, id 8195 returns the same text as id 1, because both use one
     * resource.
     */
    public static String getLabel(Context context, int data_id) {
        List<DataItem> items = getItems();
        for (DataItem item : items) {
            if (item.getId() == data_id) {
                return context.getString(item.getNameResId());
            }
        }
        return "";
    }

    /**
     * 缓存数据项列表，为空时重新构建
     */
    public static List<DataItem> getItems() {
        if (null == items || items.isEmpty()) {
            items = buildItems();
        }
        return items;
    }

    /**
     * Ids fall in three ranges: 1–18, 4096–4104 and 8192–8196. Several labels repeat under
     * different ids or units; ids 7 and 8 share one label with units "KwH" and "%". A label alone
     * therefore doesn't identify an item.
     */
    public static List<DataItem> buildItems() {
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(1, R.string.temperature, "℃"));

        items.add(new DataItem(2, R.string.total_voltage, "V"));
        items.add(new DataItem(3, R.string.soc, "%"));
        items.add(new DataItem(4, R.string.total_capacity, "Ah"));
        items.add(new DataItem(5, R.string.total_electric_current, "A"));
        items.add(new DataItem(6, R.string.soh, "%"));
        items.add(new DataItem(7, R.string.soe, "KwH"));
        items.add(new DataItem(8, R.string.soe, "%"));

        items.add(new DataItem(9, R.string.max_vol, "V"));
        items.add(new DataItem(16, R.string.mini_vol, "V"));

        items.add(new DataItem(17, R.string.total_group_num, ""));
        items.add(new DataItem(18, R.string.total_single_num, ""));

        items.add(new DataItem(4096, R.string.maximus_temperature, "℃"));
        items.add(new DataItem(4097, R.string.maximus_temperature_num, ""));
        items.add(new DataItem(4098, R.string.minimum_temperature, "℃"));
        items.add(new DataItem(4099, R.string.minimum_temperature_num, ""));
        items.add(new DataItem(4100, R.string.max_vol, "V"));
        items.add(new DataItem(4101, R.string.maximus_voltage_num, ""));
        items.add(new DataItem(4102, R.string.mini_vol, "V"));
        items.add(new DataItem(4103, R.string.minimus_voltage_num, ""));
        items.add(new DataItem(4104, R.string.vol_diff, "mV"));

        items.add(new DataItem(8192, R.string.voltage, "V"));
        items.add(new DataItem(8193, R.string.electric_current, "A"));
        items.add(new DataItem(8194, R.string.internal_resistance, "Ω"));
        items.add(new DataItem(8195, R.string.temperature, "℃"));
        items.add(new DataItem(8196, R.string.soc, "%"));
        return items;
    }

}
