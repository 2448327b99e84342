/*
 * Loads the car brand screen's lists of vehicle software from the local car-icon database, keyed
 * by tab: 2 all passenger cars, 4 commonly used (led by its add and remove entries), 5 America,
 * 6 Europe, 7 Asia, 8 China, 14 heavy duty, 20 new energy (EV). Cars of the car serial number fill the car tabs, those of the
 * heavy-duty serial number the heavy-duty tab; hidden ones are left out.
 */
package e.h.x.a.t.p;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.core.diag.util.car.CarTypeConst;
import com.renvenix.x431.diag.R;
import diagcore.model.car.CarIconInfo;
import lib.common.core.prefs.PreferenceHelper;

public class CarIconLoader {

    /** Progress and result of a load; the result may arrive on any thread. */
    public interface OnLoadListener {
        void onProgress(int progress);

        void onLoaded(SparseArray<List<CarIconInfo>> lists);
    }

    public static final int TAB_ALL = 2;
    public static final int TAB_COMMONLY_USED = 4;
    public static final int TAB_AMERICA = 5;
    public static final int TAB_EUROPE = 6;
    public static final int TAB_ASIA = 7;
    public static final int TAB_CHINA = 8;
    public static final int TAB_HEAVY_DUTY = 14;
    public static final int TAB_EV = 20;

    public final Context context;

    public CarIconLoader(Context context) {
        this.context = context;
    }

    /** The tab a car's region puts it in (0 when it has no region tab). */
    public static int regionTab(CarIconInfo info) {
        String area = info.getArea() == null ? "" : info.getArea().toUpperCase();
        switch (area) {
            case "AMERICA":
            case "USA":
                return TAB_AMERICA;
            case "EUROPE":
                return TAB_EUROPE;
            case "ASIA":
                return TAB_ASIA;
            case "CHINA":
                return TAB_CHINA;
            default:
                return 0;
        }
    }

    static void add(SparseArray<List<CarIconInfo>> lists, int tab, CarIconInfo info) {
        List<CarIconInfo> list = lists.get(tab);
        if (list == null) {
            list = new ArrayList<CarIconInfo>();
            lists.put(tab, list);
        }
        list.add(info);
    }

    /** An entry of the commonly-used tab that is not a car (the screen acts on its code). */
    static CarIconInfo entry(String code, String name) {
        CarIconInfo info = new CarIconInfo();
        info.softPackageId = code;
        info.name = name;
        info.area = "";
        return info;
    }

    /** The lists of the serial numbers saved for the car and for the heavy-duty device. */
    public SparseArray<List<CarIconInfo>> load(boolean hideHidden) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        return load(prefs.getString("carSerialNo", ""), prefs.getString("heavydutySerialNo", ""), hideHidden);
    }

    public SparseArray<List<CarIconInfo>> load(String carSerialNo, String heavydutySerialNo, boolean hideHidden) {
        SparseArray<List<CarIconInfo>> lists = new SparseArray<List<CarIconInfo>>();
        lists.put(TAB_ALL, new ArrayList<CarIconInfo>());
        lists.put(TAB_COMMONLY_USED, new ArrayList<CarIconInfo>());
        add(lists, TAB_COMMONLY_USED, entry("Commonly_used_add", context.getString(R.string.add_status)));
        add(lists, TAB_COMMONLY_USED, entry("Commonly_used_remove", context.getString(R.string.btn_del)));
        CarTypeConst cars = CarTypeConst.getInstance(context);
        for (CarIconInfo info : cars.loadCars(CarTypeConst.TYPE_ALL, carSerialNo, hideHidden)) {
            if (CarTypeConst.TYPE_HEAVYDUTY.equalsIgnoreCase(info.getArea())) {
                continue;
            }
            if (CarTypeConst.TYPE_EV.equalsIgnoreCase(info.getCategory())) {
                add(lists, TAB_EV, info);
                continue;
            }
            add(lists, TAB_ALL, info);
            if (info.commonlyUsed) {
                add(lists, TAB_COMMONLY_USED, info);
            }
            int region = regionTab(info);
            if (region != 0) {
                add(lists, region, info);
            }
        }
        if (heavydutySerialNo != null && !heavydutySerialNo.isEmpty()) {
            for (CarIconInfo info : cars.loadCars(CarTypeConst.TYPE_HEAVYDUTY, heavydutySerialNo, hideHidden)) {
                add(lists, TAB_HEAVY_DUTY, info);
            }
        }
        return lists;
    }
}
