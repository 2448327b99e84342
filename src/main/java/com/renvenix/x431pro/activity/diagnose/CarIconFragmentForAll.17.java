/*
 * Shows vehicle software packages as icon grids grouped by integer category keys, filters them by
 * search text, and either launches the chosen package or hands it back to a remote session or an
 * external caller. createPageViews builds one reusable grid per category and records each adapter
 * in Adapters under its key. refreshSearchKeyByPosition then uses the key of the current tab in
 * tabViews to look up that adapter, and filters or resets it against getCurrentCarLists().
 * saveCarLists chooses which of three shared static maps holds a loaded car list, based on
 * storeInMainCache, isRemoteMode and isExternalSelectMode. Item clicks record progress, report the
 * click, check the trial period and then open the software.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import shared.core.app.config.ApiUrls;
import shared.core.app.module.diag.launch.DiagLaunchManager;
import shared.core.app.ui.common.listener.DiagnoseUiListener;
import shared.core.app.ui.diagnose.car.BasePagerAdapter;
import shared.core.app.ui.diagnose.car.CarClickReportTask;
import shared.core.app.ui.diagnose.car.DiagItemClickListener;
import shared.core.app.ui.diagnose.car.DiagnosePositionManager;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import shared.core.app.ui.diagnose.search.CarPageHolder;
import shared.core.app.ui.diagnose.search.DiagnoseCallbacks;
import shared.core.app.util.AppUtils;
import shared.core.app.util.CarListFilter;
import shared.core.app.util.PackageVersionInfo;
import shared.core.app.util.StorageUtils;
import shared.core.app.util.car.CarIconInfo;
import shared.core.app.util.db.CarTypeConst;
import shared.core.app.util.state.AppConfig;
import shared.core.app.util.task.TaskExecutor;
import shared.core.base.prefs.PreferenceHelper;
import shared.core.base.util.Logger;
import shared.core.base.util.locale.LanguageUtils;
import shared.core.link.callback.ActivityCallback;
import shared.core.remote.SessionManager;
import shared.core.session.DiagnoseSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the diagnose UI callback, the search callback and the activity callback for the car
 * list. Most state is held in public fields that other classes in the package read and write
 * directly.
 */
public class CarIconFragmentForAll extends BaseFragment
        implements DiagnoseCallbacks,
        DiagnoseUiListener,
        ActivityCallback
{

    /**
     * Shared by every instance of the fragment. saveCarLists writes it only when storeInMainCache
     * is set.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListMain;
    /**
     * Shared by every instance of the fragment. saveCarLists writes it in remote or
     * external-select mode when storeInMainCache is off.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListSecondary;
    public ClearEditText searchEdit;
    public boolean dataLoaded;
    public SparseArray<View> bottomTabViews;
    public DiagnoseGridAdapter categoryGridAdapter;
    public View carGridPageView;
    public BasePagerAdapter bottomTabAdapter;
    public View contentRowFifteen;
    public View subPageView;
    public View contentRowSixteen;
    public View contentRowSeventeen;
    public GridView carGridView;
    public View contentRowNineteen;
    public View contentView;
    public String carSerialNo;
    public String titleText;
    public MyViewPager secondPager;
    public MyViewPager heavyDutyPager2;
    public boolean emulateMode;
    public IconButton backIconButton;
    public MyViewPager firstPager;
    public boolean playbackMode;
    public IconButton bmsButtonSecond;
    public LinearLayout bottomLayout;
    public String heavyDutySerialNo;
    /**
     * Maps a category key such as 2, 5, 6, 7 or 8 to the adapter that shows it. createPageViews
     * fills it, and the search refresh reads it by tab key. Because it is a SparseArray,
     * valueAt(i) walks the keys in ascending order.
     */
    public SparseArray<CarPageHolder> Adapters;
    public LinearLayout serviceResetLayout;
    public String carSerialNo2;
    public LinearLayout batteryCodingLayout;
    public CarIconInfo selectedItem;
    public DiagnoseGridAdapter firstGridAdapter;
    public TextView batteryCodingText;
    public RelativeLayout bottomBar;
    public TextView hintLabel;
    public GridView firstGridView;
    public TextView footerLabel;
    public List<CarIconInfo> carList;
    public DiagnoseGridAdapter gridFiveAdapter;
    public View contentRowFortyTwo;
    public CarTypeConst carTypeConst;
    public GridView gridFive;
    public DiagnoseGridAdapter sixthGridAdapter;
    public DiagnoseGridAdapter fifthGridAdapter;
    public GridView sixthGridView;
    public DiagnoseGridAdapter eighthGridAdapter;
    public GridView fifthGridView;
    public DiagnoseGridAdapter specialGridAdapter;
    public GridView eighthGridView;
    public boolean carOnly;
    public DiagnoseGridAdapter extraGridAdapter;
    /**
     * Replaced from DiagnosePositionManager in saveCarLists when AppUtils.needsCarListMap is true.
     */
    public SparseArray<List<CarIconInfo>> carListMap;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    public Handler uiHandler = new Handler();
    /**
     * These three flags together pick the cache target in saveCarLists and the result path in
     * openCarVersionInfo.
     */
    public boolean storeInMainCache = false;
    public boolean isRemoteMode = false;
    public boolean isExternalSelectMode = false;
    /**
     * Read by switchToFragment: 0 picks the emulate selector, 3 picks the learn-special selector,
     * and any other value picks the video selector.
     */
    public int selectMode = 0;
    public boolean newEnergyMode = false;
    /**
     * Index is the tab position and key is the tab category. The search refresh requires this to
     * be non-null once searchEdit exists.
     */
    public SparseArray<View> tabViews = null;
    public SparseArray<View> bmsTabViews = null;
    /**
     * Key of the car list that filters the category grid on tab 3. It defaults to 2.
     */
    public int selectedListKey = 2;
    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    /**
     * Builds or reuses a grid page for each of keys 2, 5, 6, 7 and 8 that categoryTypes holds, and
     * returns the pages keyed the same way. Views and adapters are inflated only once per
     * fragment, so later calls just update the column count and adapter configuration. When flag
     * is true, only the grid whose fixed pager slot (2→0, 5→1, 6→2, 7→3, 8→4) equals firstPager's
     * current item receives data. The other grids keep their previous contents.
     */
    public SparseArray<View> createPageViews(Set<Integer> categoryTypes, SparseArray<List<CarIconInfo>> carListMap, int column,
                               boolean flag) {
        LayoutInflater inflaterLayout = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray<View>();
        // Adapters persists across calls, so existing entries are overwritten by key rather than
        // cleared.
        if (this.Adapters == null) {
            this.Adapters = new SparseArray<CarPageHolder>();
        }
        // A null map becomes empty, so a requested grid gets setData(null, ...) instead of a null
        // dereference on the map.
        if (carListMap == null) {
            carListMap = new SparseArray<List<CarIconInfo>>();
        }
        if (DiagnosePositionManager.containsPosition(categoryTypes, 2)) {
            // The null adapter marks the first call. After that the cached carGridPageView and
            // firstGridView are reused.
            if (firstGridAdapter == null) {
                carGridPageView = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                firstGridView = (GridView) carGridPageView
                        .findViewById(R.id.gridview);
                firstGridView.setAdapter(
                        firstGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                firstGridView.setOnItemClickListener(itemClickListener);
                firstGridView.setOnItemLongClickListener(itemClickListener);
            }
            firstGridView.setNumColumns(column);
            firstGridAdapter.configure(column, null, new Object[0]);
            pageViews.put(2, carGridPageView);
            // With flag true, firstPager must already exist. Example: with the pager on item 0,
            // only key 2 loads carListMap.get(2).
            if (flag && firstPager.getCurrentItem() == 0) {
                List<CarIconInfo> cars = carListMap.get(2);
                firstGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            Adapters.put(2, firstGridAdapter);
        }
        if (DiagnosePositionManager.containsPosition(categoryTypes, 5)) {
            if (gridFiveAdapter == null) {
                contentRowFifteen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                gridFive = (GridView) contentRowFifteen
                        .findViewById(R.id.gridview);
                gridFive.setAdapter(
                        gridFiveAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                gridFive.setOnItemClickListener(itemClickListener);
                gridFive.setOnItemLongClickListener(itemClickListener);
            }
            gridFive.setNumColumns(column);
            gridFiveAdapter.configure(column, null, new Object[0]);
            pageViews.put(5, contentRowFifteen);
            if (flag && firstPager.getCurrentItem() == 1) {
                List<CarIconInfo> cars = carListMap.get(5);
                gridFiveAdapter.setData(cars, GDApplication.gridIconMode);
            }
            Adapters.put(5, gridFiveAdapter);
        }
        // Key 6 uses the sixth* fields and fills at pager item 2.
        if (DiagnosePositionManager.containsPosition(categoryTypes, 6)) {
            if (sixthGridAdapter == null) {
                contentRowSixteen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                sixthGridView = (GridView) contentRowSixteen
                        .findViewById(R.id.gridview);
                sixthGridView.setAdapter(
                        sixthGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                sixthGridView.setOnItemClickListener(itemClickListener);
                sixthGridView.setOnItemLongClickListener(itemClickListener);
            }
            sixthGridView.setNumColumns(column);
            sixthGridAdapter.configure(column, null, new Object[0]);
            pageViews.put(6, contentRowSixteen);
            if (flag && firstPager.getCurrentItem() == 2) {
                List<CarIconInfo> cars = carListMap.get(6);
                sixthGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            Adapters.put(6, sixthGridAdapter);
        }
        // Key 7 is held in the fifthGridAdapter and fifthGridView fields as they stand, and fills
        // at pager item 3.
        if (DiagnosePositionManager.containsPosition(categoryTypes, 7)) {
            if (fifthGridAdapter == null) {
                contentRowSeventeen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                fifthGridView = (GridView) contentRowSeventeen
                        .findViewById(R.id.gridview);
                fifthGridView.setAdapter(
                        fifthGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                fifthGridView.setOnItemClickListener(itemClickListener);
                fifthGridView.setOnItemLongClickListener(itemClickListener);
            }
            fifthGridAdapter.configure(column, null, new Object[0]);
            fifthGridView.setNumColumns(column);
            pageViews.put(7, contentRowSeventeen);
            if (flag && firstPager.getCurrentItem() == 3) {
                List<CarIconInfo> cars = carListMap.get(7);
                fifthGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            Adapters.put(7, fifthGridAdapter);
        }
        // Key 8 uses the eighth* fields and fills at pager item 4.
        if (DiagnosePositionManager.containsPosition(categoryTypes, 8)) {
            if (eighthGridAdapter == null) {
                contentRowNineteen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                eighthGridView = (GridView) contentRowNineteen
                        .findViewById(R.id.gridview);
                eighthGridView.setAdapter(
                        eighthGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                eighthGridView.setOnItemClickListener(itemClickListener);
                eighthGridView.setOnItemLongClickListener(itemClickListener);
            }
            eighthGridAdapter.configure(column, null, new Object[0]);
            eighthGridView.setNumColumns(column);
            pageViews.put(8, contentRowNineteen);
            if (flag && firstPager.getCurrentItem() == 4) {
                List<CarIconInfo> cars = carListMap.get(8);
                eighthGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            Adapters.put(8, eighthGridAdapter);
        }
        return pageViews;
    }

    /**
     * Walks the cached list for position from the end, so removing an entry never shifts an entry
     * not yet visited. The first entry found whose package id equals carInfo's is removed and ends
     * the whole walk. An entry whose id appears in myselfList is also removed, but the walk
     * continues. Example: ids [A,B,C], carInfo B, myselfList [C]: C is removed at i=2, B at i=1,
     * leaving [A].
     */
    public final void removeCarFromList(int position, CarIconInfo carInfo, List<String> myselfList) {
        // Nothing happens when the cache or that position's list is absent.
        if (MainActivity.carListCache != null && MainActivity.carListCache.get(position) != null) {
            for (int i = MainActivity.carListCache.get(position).size() - 1; i >= 0; i--) {
                if (carInfo.getSoftPackageId().equals(
                        MainActivity.carListCache.get(position).get(i).getSoftPackageId())) {
                    MainActivity.carListCache.get(position).remove(i);
                    break;
                }
                // The inner break leaves only the name loop, so one removal per index is enough
                // and the outer walk goes on at i-1.
                if (myselfList != null) {
                    for (String name : myselfList) {
                        if (name.equals(MainActivity.carListCache.get(position).get(i)
                                .getSoftPackageId())) {
                            MainActivity.carListCache.get(position).remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * position indexes tabViews. A non-empty search filters the matching adapter against the
     * current car lists. An empty search restores the full list only when showAllList is true. The
     * maintenance tab, key 15, always goes to refreshMaintenanceList instead.
     */
    public final void refreshSearchKeyByPosition(int position, boolean showAllList) {
        Logger.debug("yhx", new Object[]{"refreshSearchKeyByPosition enter.position=" + position});
        // tabs with these keys have no searchable car list
        if (searchEdit == null || getCurrentCarLists() == null
                || tabViews.keyAt(position) == 44
                || tabViews.keyAt(position) == 1
                || tabViews.keyAt(position) == 38
                || tabViews.keyAt(position) == 18
                || tabViews.keyAt(position) == 30
                || tabViews.keyAt(position) == 19) {
            return;
        }

        // When the first tab is key 0 or 1, that tab has no entry in Adapters, so the adapter
        // index is one less than the tab position. Otherwise the two line up. Only the reset path
        // uses i.
        int i = position - 1;
        if (tabViews.keyAt(0) != 1 && tabViews.keyAt(0) != 0) {
            i = position;
        }
        Logger.debug("yhx", new Object[]{"refreshSearchKeyByPosition enter.i=" + i});
        if (i < 0) {
            return;
        }
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            // The heavy-duty tab, key 14, is delegated to a second pager only when data is loaded
            // and a heavy-duty serial exists. Otherwise it falls through to the generic filter.
            if (secondPager != null
                    && dataLoaded
                    && tabViews.keyAt(position) == 14
                    && !AppUtils.isBlank(heavyDutySerialNo)) {
                // When the first key is 1, the expression reduces to indexOfKey(14)-1. Example: 5
                // tabs with key 14 at index 3 gives 5-2-(5-4)=2. Otherwise it is size-1, e.g. 4
                // for 5 tabs. The second pager's current page is then added to either result.
                int index = tabViews.keyAt(0) != 1
                        ? tabViews.size() - 1
                        : tabViews.size() - 2 - (tabViews.size() - (tabViews.indexOfKey(14) + 1));
                refreshSearchAtIndex(index + secondPager.getCurrentItem());
                return;
            }
            // The battery tab, key 32, filters the adapter of the page currently shown in the BMS
            // sub-pager with that page's own list. It does nothing if there are no BMS pages.
            if (heavyDutyPager2 != null && tabViews.keyAt(position) == 32) {
                if (bmsTabViews == null || bmsTabViews.size() == 0) {
                    return;
                }
                CarPageHolder holder = Adapters.get(bmsTabViews.keyAt(getBmsPageIndex()));
                List<CarIconInfo> cars = getCurrentCarLists().get(bmsTabViews.keyAt(getBmsPageIndex()));
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // For tab 3 with a bottom tab pager, the visible bottom page's key picks both the
            // adapter and its list. This branch takes precedence over the category grid branch
            // below.
            if (bottomTabAdapter != null && tabViews.keyAt(position) == 3) {
                if (bottomTabViews == null || bottomTabViews.size() == 0) {
                    return;
                }
                CarPageHolder holder = Adapters.get(bottomTabViews.keyAt(getBottomTabPageIndex()));
                List<CarIconInfo> cars = getCurrentCarLists().get(bottomTabViews.keyAt(getBottomTabPageIndex()));
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // Without a bottom pager, the tab 3 adapter is filtered against list selectedListKey
            // instead of list 3, and an empty grid skips filtering.
            if (categoryGridAdapter != null && tabViews.keyAt(position) == 3) {
                if (categoryGridAdapter.getData() == null || categoryGridAdapter.getData().size() == 0) {
                    return;
                }
                CarPageHolder holder = Adapters.get(tabViews.keyAt(position));
                List<CarIconInfo> cars = getCurrentCarLists().get(selectedListKey);
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // In new-energy mode, tab 2 is filtered against list 20 rather than list 2.
            if (GDApplication.isNewEnergyVersion() && newEnergyMode && tabViews.keyAt(position) == 2) {
                Logger.debug("yhx", new Object[]{"isNesEnergy here list=" + String.valueOf(getCurrentCarLists().get(20))});
                CarPageHolder holder = Adapters.get(tabViews.keyAt(position));
                List<CarIconInfo> cars = getCurrentCarLists().get(20);
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // In car-only mode, tab 20 searches its sub page through refreshSubPageSearch.
            if (carOnly && subPageView != null && tabViews.keyAt(position) == 20) {
                refreshSubPageSearch();
                return;
            }
            // The generic case filters the tab's adapter with the tab's own list. It assumes
            // Adapters holds an entry for that key.
            if (tabViews.keyAt(position) != 15) {
                Adapters.get(tabViews.keyAt(position)).filter(getCurrentCarLists()
                        .get(tabViews.keyAt(position)), searchEdit.getText().toString());
                return;
            }
        } else {
            // An empty search with showAllList false leaves the current, possibly filtered,
            // contents as they are.
            if (!showAllList) {
                return;
            }
            // The reset pairs the i-th adapter in ascending key order with its own key's list.
            // This works only if tab order after the offset matches that key order.
            if (tabViews.keyAt(position) != 15) {
                Adapters.valueAt(i).resetData(getCurrentCarLists().get(Adapters.keyAt(i)));
                return;
            }
        }
        // Reached only for key 15, with either search state.
        refreshMaintenanceList();
    }

    /**
     * Opens the selector fragment that matches selectMode and passes the bundle through unchanged.
     */
    public final void switchToFragment(Bundle bundle) {
        String fragmentName = DiagVideoSelectFragment.class.getName();
        if (selectMode == 0) {
            fragmentName = DiagtEmulateSelectFragment.class.getName();
        } else if (3 == selectMode) {
            fragmentName = LearnSpecialListSelectFragment.class.getName();
        }
        replaceFragment(fragmentName, bundle);
    }

    /**
     * Stores the map itself rather than a copy, so later edits through MainActivity.carListCache,
     * as in removeCarFromList, change what was saved here.
     */
    public final void saveCarLists(SparseArray<List<CarIconInfo>> carList) {
        if (AppUtils.needsCarListMap(mContext)) {
            carListMap = DiagnosePositionManager.getInstance(mContext)
                    .getCarListMap();
        }
        // The filter is given the map before it is stored, so whatever it changes is what every
        // cache sees.
        if (AppUtils.needsCarListFilter(mContext)) {
            CarListFilter.apply(carList, mContext);
        }
        // storeInMainCache wins over the mode flags. Normal mode, with neither remote nor
        // external-select set, uses the MainActivity cache. Any remote or external mode uses the
        // secondary cache.
        if (storeInMainCache) {
            cachedCarListMain = carList;
        } else if (!isRemoteMode && !isExternalSelectMode) {
            MainActivity.carListCache = carList;
        } else {
            cachedCarListSecondary = carList;
        }
    }

    /**
     * Packs the chosen package's version list, names, id, serial and area into a bundle and
     * returns it to whoever requested the selection.
     */
    public final void openCarVersionInfo(CarIconInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("versionlist", info.getVersionList());
        bundle.putString("carname", info.getName());
        bundle.putString("carname_zh", info.getChineseName(mContext));
        bundle.putString("softpackageid", info.getSoftPackageId());
        bundle.putString("serialNum", info.getSerialNo());
        bundle.putString("areaId", info.getAreaId());
        // In remote mode, the bundle goes to the session and the waiting side is notified before
        // the activity finishes.
        if (isRemoteMode) {
            SessionManager.getInstance().putResult(bundle);
            SessionManager.getInstance().notifyResult();
        } else {
            // Outside both remote and external-select modes, the method returns without finishing
            // the activity.
            if (!isExternalSelectMode) {
                return;
            }
            // Looks the package up under carSerialNo2 first. Only packages in the default area are
            // retried under heavyDutySerialNo.
            PackageVersionInfo mPackageVersionInfo = CarTypeConst.getInstance(mContext)
                    .findVersion(carSerialNo2, info.getSoftPackageId());
            if (mPackageVersionInfo == null
                    && info.getAreaId().equalsIgnoreCase(
                    CarTypeConst.defaultAreaId)) {
                mPackageVersionInfo = CarTypeConst.getInstance(mContext)
                        .findVersion(heavyDutySerialNo, info.getSoftPackageId());
            }
            // When no version is found, DiagnoseSession.libPath keeps its previous value.
            if (mPackageVersionInfo != null) {
                DiagnoseSession.libPath = StorageUtils.resolvePath(mPackageVersionInfo.getLib_path());
            }
            DiagLaunchManager.getInstance().putResult(bundle);
        }
        // Reached only in remote or external-select mode.
        getActivity().finish();
    }

    /**
     * adapterView is either a DiagPageAdapter or an AdapterView, and position is resolved against
     * whichever it is. The click runs these steps in order: record the select-car step, set the
     * input type, send the report, check the trial, and finally launch in experience mode or open
     * the software.
     */
    public final void onCarItemClick(Object adapterView, int position) {
        // The select-car step is recorded only inside DiagnoseActivity, and only while no diagnose
        // step has been recorded yet.
        if (getActivity() instanceof DiagnoseActivity) {
            if (!AppConfig.getInstance().contains(
                    AppConfig.STEP_DIAGNOSE)) {
                AppConfig.getInstance().record(AppConfig.STEP_SELECT_CAR);
                AppConfig.getInstance().commit();
            }
        }
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        if (LanguageUtils.getCountry().equalsIgnoreCase("CN")) {
            if (!emulateMode && !playbackMode) {
                CarIconInfo clickItem = null;
                // The page adapter is used only in normal mode and only when the caller passed
                // one. Any other caller must pass an AdapterView.
                if (AppUtils.usesPageAdapter(mContext)
                        && !isRemoteMode
                        && !isExternalSelectMode
                        && adapterView instanceof DiagPageAdapter) {
                    clickItem = (CarIconInfo) ((DiagPageAdapter) adapterView).getCarItem(position);
                } else {
                    clickItem = (CarIconInfo) ((AdapterView<?>) adapterView)
                            .getItemAtPosition(position);
                }
                // The report runs on TaskExecutor with the application context, so it does not
                // hold the activity.
                if (clickItem != null) {
                    TaskExecutor.getInstance()
                            .execute(new CarClickReportTask(getActivity().getApplicationContext(),
                                    clickItem));
                }
            }
        }
        // a trial ends 28 days after its start time
        if (PreferenceHelper.getInstance(mContext).getBoolean("tryFlag",
                false)) {
            // A stored start time of 0 never expires. Experience mode skips the check entirely,
            // and an expired trial drops the click silently.
            if (!ApiUrls.experienceMode
                    && PreferenceHelper
                    .getInstance(mContext)
                    .getLong("tryFlagStartTime", 0L) != 0L
                    && (PreferenceHelper
                    .getInstance(mContext).getLong(
                            "tryFlagStartTime", 0L) + 2419200000L) < System
                    .currentTimeMillis()) {
                return;
            }
        }
        // The diagnose path is cleared before both launch routes, so a new session does not
        // inherit the previous one.
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
        if (ApiUrls.experienceMode) {
            onCarItemClicked(adapterView, position);
            return;
        }
        // The item is resolved again here because the report step above runs only for CN outside
        // emulate and playback modes.
        CarIconInfo carIconInfo = null;
        if (AppUtils.usesPageAdapter(mContext)
                && !isRemoteMode
                && !isExternalSelectMode
                && adapterView instanceof DiagPageAdapter) {
            carIconInfo = (CarIconInfo) ((DiagPageAdapter) adapterView).getCarItem(position);
        } else {
            carIconInfo = (CarIconInfo) ((AdapterView<?>) adapterView)
                    .getItemAtPosition(position);
        }
        openSoftware(carIconInfo);
    }

    /**
     * Splits the special items into three fixed reset entries, matched by package id ignoring case
     * and shown in their own layouts, and a grid of all remaining items.
     */
    public final void showSpecialItems(final List<CarIconInfo> items) {
        // A null or empty list hides only the special row. The three reset layouts and the grid
        // keep whatever state they had.
        if (items == null || items.size() == 0) {
            contentRowFortyTwo.setVisibility(View.GONE);
            return;
        }
        contentRowFortyTwo.setVisibility(View.VISIBLE);
        // carList is reused across calls and cleared first, so the grid never shows items from an
        // earlier call.
        if (carList == null) {
            carList = new ArrayList<CarIconInfo>();
        } else {
            carList.clear();
        }
        // Layouts are only ever made visible here. None is hidden again when a later list lacks
        // its id.
        for (CarIconInfo item : items) {
            String id = item.getSoftPackageId();
            if (id.equalsIgnoreCase("RESETBRAKE")) {
                bottomLayout.setVisibility(View.VISIBLE);
                footerLabel.setText(item.getName()
                        .toUpperCase(Locale.getDefault()));
            } else if (id.equalsIgnoreCase("RESETOIL")) {
                serviceResetLayout.setVisibility(View.VISIBLE);
                hintLabel.setText("SERVICE RESET");
            } else if (id.equalsIgnoreCase("RESETBMS")) {
                batteryCodingLayout.setVisibility(View.VISIBLE);
                batteryCodingText.setText(item.getName().toUpperCase(Locale.getDefault()));
            } else {
                carList.add(item);
            }
        }
        // Only the items that matched none of the three reset ids reach the grid.
        specialGridAdapter.setData(carList, GDApplication.gridIconMode);
    }

    /**
     * Long click on a car item: offers deletion. The first position is skipped.
     */
    public boolean onCarItemLongClick(DiagPageAdapter carListAdapter, View view, int position) {
        // Returning true consumes the long click, so a disabled setting also stops any default
        // long-click handling.
        if (AppUtils.isLongClickDisabled(mContext))
            return true;
        // Adapter position n maps to car index n-1, so position 0 has no car. Example: position 3
        // fetches getCarItem(2), while deleteItem still receives 3.
        int index = position - 1;
        if (position == 0) {
            return true;
        }
        CarIconInfo currentCar = (CarIconInfo) carListAdapter.getCarItem(index);
        return deleteItem(currentCar, position, false);
    }

    /**
     * Clears the activated state of the back button and the second BMS button together.
     */
    public final void resetTabButtons() {
        backIconButton.setActivated(false);
        bmsButtonSecond.setActivated(false);
    }
}
