/*
 * Remembers where the diagnosis screens stand: the page (e.g. 15, key matching) and the position in
 * it, which the screen that opens next starts from. For the car brand screen it keeps the state
 * that outlives one screen: which tabs it shows in each mode, the tab, sub-tab and series last
 * chosen (in the preferences), and the car lists per tab key, loaded from the car-icon database
 * (CarIconLoader); every (re)load hands them to the listener the screen registered with
 * setPositionCallback, or to the one passed to loadCarData.
 */
package app.core.diag.ui.car.paging;

import android.content.Context;
import android.util.SparseArray;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import app.core.diag.util.car.CarTypeConst;
import app.core.pro.util.VinFeature;
import core.lib.app.data.connect.ConnectResult;
import diagcore.model.car.CarIconInfo;
import e.h.x.a.t.p.CarIconLoader;
import lib.common.core.prefs.PreferenceHelper;

public class DiagnosePositionManager {

    static DiagnosePositionManager instance;

    public final Context appContext;
    public int page;
    public int position;

    DiagnosePositionManager(Context appContext) {
        this.appContext = appContext;
        this.loader = new CarIconLoader(appContext);
    }

    public static synchronized DiagnosePositionManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DiagnosePositionManager(app);
        }
        return instance;
    }

    public void setPosition(int page, int position) {
        this.page = page;
        this.position = position;
    }

    /** Screen modes (getMode): car screen, area-package screen, commonly-used screen. */
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_AREA = 1;

    public static final int MODE_COMMON = 4;

    public final CarIconLoader loader;

    public CarIconLoader.OnLoadListener positionCallback;

    public SparseArray<List<CarIconInfo>> carListMap;

    public int mode = MODE_DEFAULT;

    /** Whether the tab key is in the set. */
    public static boolean hasTab(Set<Integer> set, int key) {
        return set != null && set.contains(key);
    }

    public static boolean contains(Set<Integer> set, int key) {
        return hasTab(set, key);
    }

    public static boolean containsPosition(Set<Integer> set, int key) {
        return hasTab(set, key);
    }

    PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(appContext);
    }

    /**
     * Tab keys of the car screen: the VIN page (1) where the product reads VINs, the all-cars tab,
     * the commonly-used tab (4, whose add entry opens the selection) and each region tab (5 to 8)
     * that has cars; the new-energy/heavy-duty menu page (20) when the
     * car-data server serves the menus ("is_EV_server"). The commonly-used selection (mode 4) offers
     * the all-cars and region tabs to pick from.
     */
    public Set<Integer> getCarIndexes(int mode) {
        Set<Integer> keys = new LinkedHashSet<Integer>();
        if (VinFeature.isSupported() && mode != MODE_COMMON) {
            keys.add(1);
        }
        keys.add(CarIconLoader.TAB_ALL);
        if (mode != MODE_COMMON) {
            keys.add(CarIconLoader.TAB_COMMONLY_USED);
        }
        SparseArray<List<CarIconInfo>> lists = getCarListMap();
        for (int key : new int[]{CarIconLoader.TAB_AMERICA, CarIconLoader.TAB_EUROPE, CarIconLoader.TAB_ASIA, CarIconLoader.TAB_CHINA}) {
            if (mode == MODE_AREA || lists.get(key) != null && !lists.get(key).isEmpty()) {
                keys.add(key);
            }
        }
        if (mode != MODE_COMMON && prefs().getBoolean("is_EV_server", false)) {
            keys.add(CarIconLoader.TAB_EV);
        }
        return keys;
    }

    /** Anti-theft mode offers the cars of the immobilizer software only: the all-cars tab. */
    public Set<Integer> getGuardTheftIndexes(int mode) {
        return new LinkedHashSet<Integer>(Arrays.asList(mode == MODE_COMMON ? CarIconLoader.TAB_COMMONLY_USED : CarIconLoader.TAB_ALL));
    }

    /** Maintenance mode: the all-cars tab and the heavy-duty reset tab (16). */
    public Set<Integer> getMaintenanceIndexes(int mode) {
        return new LinkedHashSet<Integer>(Arrays.asList(mode == MODE_COMMON ? CarIconLoader.TAB_COMMONLY_USED : CarIconLoader.TAB_ALL, 16));
    }

    /** Series tabs (39 to 43): the Chinese series page (mode 4) starts at 40. */
    public Set<Integer> getSeriesTabs(int mode) {
        return new LinkedHashSet<Integer>(mode == 4 ? Arrays.asList(40, 41, 42, 43) : Arrays.asList(39, 40, 41, 42, 43));
    }

    /** Page keys of the public-menu screen: one page per heavy-duty menu (key 0 first). */
    public Set<Integer> getPageKeys(int mode) {
        return new LinkedHashSet<Integer>(Arrays.asList(mode));
    }

    /** The lists last loaded (loaded now when there are none). */
    public SparseArray<List<CarIconInfo>> getCarListMap() {
        if (carListMap == null) {
            carListMap = loader.load(true);
        }
        return carListMap;
    }

    /** The lists loaded afresh; hidden cars are left out when hideHidden. */
    public SparseArray<List<CarIconInfo>> getCarListMap(boolean hideHidden) {
        carListMap = loader.load(hideHidden);
        return carListMap;
    }

    public SparseArray<List<CarIconInfo>> getCategoryMap(boolean hideHidden) {
        return getCarListMap(hideHidden);
    }

    public void setPositionCallback(CarIconLoader.OnLoadListener callback) {
        this.positionCallback = callback;
    }

    /** Loads the lists and hands them to the listener (or to the registered callback). */
    public void loadCarData(String serialNo, CarIconLoader.OnLoadListener listener, Object vehicleData) {
        deliver(listener == null ? positionCallback : listener);
    }

    void deliver(CarIconLoader.OnLoadListener listener) {
        SparseArray<List<CarIconInfo>> lists = getCarListMap(true);
        if (listener != null) {
            listener.onProgress(100);
            listener.onLoaded(lists);
        }
    }

    /**
     * Reloads the installed software into the screen. The software a device owns is kept locally
     * (the upgrade screen downloads it and registers it), so the online and local refreshes both
     * read the car-icon database.
     */
    public void refreshOnline() {
        deliver(positionCallback);
    }

    public void refreshLocal() {
        deliver(positionCallback);
    }

    public void refreshOnlineSofts() {
        deliver(positionCallback);
    }

    public void refreshLocalSofts() {
        deliver(positionCallback);
    }

    public void refreshCarSofts() {
        deliver(positionCallback);
    }

    public void refreshHeavydutySofts() {
        deliver(positionCallback);
    }

    public void loadLocalSofts() {
        deliver(positionCallback);
    }

    public void loadLocalCarList() {
        deliver(positionCallback);
    }

    public void reload() {
        deliver(positionCallback);
    }

    public void update() {
        deliver(positionCallback);
    }

    public void start() {
        deliver(positionCallback);
    }

    public int getMode() {
        return mode;
    }

    public void switchToAreaMode() {
        mode = MODE_AREA;
    }

    public void switchToCommonMode() {
        mode = MODE_COMMON;
    }

    public void switchToDefaultMode() {
        mode = MODE_DEFAULT;
    }

    /** The main tab key last chosen for that search-key type (2, the all-cars tab, at first). */
    public int getTabKey(int type) {
        return prefs().getInt("car_tab_" + type, CarIconLoader.TAB_ALL);
    }

    public int getLastTab(int type) {
        return getTabKey(type);
    }

    /** Keeps the main tab chosen, for the type of the serial number it was chosen with. */
    public void saveMainPosition(int tabKey, String serialNo) {
        int type = serialNo != null && serialNo.equals(prefs().getString("heavydutySerialNo")) ? 1 : 0;
        prefs().put("car_tab_" + type, tabKey);
    }

    public void setCarTab(int tabKey) {
        prefs().put("car_tab_0", tabKey);
    }

    public void setHeavydutyTab(int tabKey) {
        prefs().put("heavyduty_tab", tabKey);
    }

    public int getHeavydutyType() {
        return prefs().getInt("heavyduty_tab", 0);
    }

    public void saveBmsPosition(int tabKey) {
        prefs().put("bms_tab", tabKey);
    }

    public int getSecondType() {
        return prefs().getInt("bms_tab", 0);
    }

    public int getBmsPosition() {
        return getSecondType();
    }

    public void saveDiagPosition(int tabKey) {
        prefs().put("diag_tab", tabKey);
    }

    public int getThirdType() {
        return prefs().getInt("diag_tab", 0);
    }

    public void setSeriesIndex(int seriesKey) {
        prefs().put("series_tab", seriesKey);
    }

    public int getSeriesIndex() {
        return prefs().getInt("series_tab", 39);
    }

    /** The vehicle type of the series page (39 to 43) last chosen. */
    public int getCurrentType() {
        return getSeriesIndex();
    }

    public int getCurrentTabType() {
        return getSeriesIndex();
    }

    /** The page last shown under that page key of the public-menu screen. */
    public int getPosition(int pageKey) {
        return prefs().getInt("page_position_" + pageKey, 0);
    }

    /** A simulated or real vehicle connection finished: its result is kept for the serial. */
    public void applyConnectResult(String serialKey, Object row, ConnectResult result) {
        prefs().put("connect_result_" + serialKey, result != null && result.isSuccess());
    }
}
