/*
 * Backs a diagnose screen that shows car icons across three view pagers (main, BMS and bottom
 * diagnose), keeping their tabs, adapters, serial numbers and flags as fields shared with the rest
 * of the class. Each pager has its own page-change listener, and only onPageSelected does any
 * work. A listener turns the selected position into a tab key through its SparseArray of tab
 * views, then uses that key to choose which search controls to show, which cached car list to
 * filter, which serial number to write to preferences and which loaders or config updates to
 * start. The tab SparseArrays must be filled before a pager can fire its listener, because every
 * listener calls keyAt on them without a null check. Every listener also saves the selected tab
 * key through DiagnosePositionManager.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import app.core.common.log.Logger;
import app.core.common.prefs.PreferenceHelper;
import app.core.diag.runtime.AppRuntime;
import diag.report.adapter.DiagnoseGridAdapter;
import diag.report.adapter.DiagnoseListHolder;
import app.core.diag.ui.car.holder.CarPageHolder;
import app.core.diag.ui.car.holder.DiagnoseCallbacks;
import app.core.diag.ui.car.paging.BasePagerAdapter;
import app.core.diag.ui.car.paging.DiagnosePositionManager;
import app.core.diag.ui.config.ConfigUpdater;
import app.core.diag.ui.config.ConfigUpdaterHelper;
import app.core.diag.ui.extra.listener.DiagnoseUiListener;
import app.core.diag.ui.software.SoftwareListLoader;
import app.core.diag.util.AppUtils;
import app.core.diag.util.IconUtils;
import app.core.diag.util.car.CarTypeConst;
import app.core.diag.util.model.CarIconInfo;
import app.core.diag.widget.dialog.AlertDialogHelper;
import app.core.diag.widget.dialog.TabController;
import app.core.framework.callback.ActivityCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {
    /**
     * Static, so one cache is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListSecondary;
    public GridView mGridView;
    public boolean dataloading;
    public View headLayout;
    public View mContentRowFrame;
    public SparseArray<View> bottomTabViews;
    public DiagnoseGridAdapter gridAdapter;
    public View bottomLayout;
    public BasePagerAdapter carPagerAdapter;
    public GridView mainGridView;
    public String mSerialNo;
    public String areaName;
    public MyViewPager mainViewPager;
    public MyViewPager bmsViewPager;
    public TabController tabController;
    public IconButton backIconButton;
    public MyViewPager bottomViewPager;
    public String diagnoseCarName;
    public View footerView;
    public LinearLayout tabLayout;
    public String heavyDutySerialNo;
    public String carSerialNo;
    public AlertDialogHelper networkDialog;
    public CarTypeConst carType;
    public AppRuntime carIconCallback = null;
    /**
     * Starts at -1, which is below every valid index.
     */
    public int selectedIndex = -1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * posted work runs on that thread.
     */
    public Handler uiHandler = new Handler();
    public boolean canLogIn = false;
    public boolean isClickNet = false;
    public boolean isRemote = false;
    public boolean isFfoadPreload = false;
    public boolean isSaveData = false;
    public int isSelectArea = 0;
    public boolean mIsHeavyDuty = false;
    /**
     * Maps pager position to tab key through keyAt(position). The main listener reads it on every
     * selection, and its key order decides which branches run.
     */
    public SparseArray<View> tabViews = null;
    /**
     * Holds the BMS pager's tabs the same way as tabViews. bmsPageListener calls keyAt on it
     * without first checking for null.
     */
    public SparseArray<View> bmsTabViews = null;
    /**
     * A plain HashMap with String keys and no synchronization.
     */
    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    /**
     * Main pager listener. Only onPageSelected does work; the other two callbacks are empty.
     */
    public ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // The first tab with key 0 is not a car tab
            if (position == 0 && tabViews.keyAt(0) == 0) {
                // Returning here leaves the maintenance tab and the bottom menu as they were,
                // because both are handled only at the end of this method.
                UpdateLogin(CarIconFragmentForAll.this);
                return;
            }
            // The search, filter, preference and loader steps run only when preloaded or when a
            // car list cache exists. The maintenance tab and bottom menu steps further down run in
            // either case.
            if (isPreloaded(CarIconFragmentForAll.this)
                    || getCarListCache(CarIconFragmentForAll.this) != null) {
                // Dropping focus and focusability here means the search box does not keep focus or
                // the keyboard from the page that was just left.
                if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                    getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                    getSearchEdit(CarIconFragmentForAll.this).setFocusable(false);
                }
                if (AppUtils.isSearchEnabled(getSearchCheckContext(CarIconFragmentForAll.this))
                        && getSearchEdit(CarIconFragmentForAll.this) != null) {
                    // These tabs have no search box
                    if (tabViews.keyAt(position) != 1 && tabViews.keyAt(position) != 44
                            && tabViews.keyAt(position) != 38
                            && tabViews.keyAt(position) != 18
                            && tabViews.keyAt(position) != 30
                            && tabViews.keyAt(position) != 19
                            && tabViews.keyAt(position) != 16
                            && tabViews.keyAt(position) != 31) {
                        // Key 13 is the only searchable key that can still hide the box, and only
                        // when AppUtils.isSearchHiddenForTab says so.
                        if (tabViews.keyAt(position) == 13
                                && AppUtils.isSearchHiddenForTab(getTabCheckContext(CarIconFragmentForAll.this))) {
                            getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.GONE);
                        } else if (isTitleSearchMode(CarIconFragmentForAll.this)
                                && !isRemoteViewpager(CarIconFragmentForAll.this)) {
                            if (!isRemoteViewpager(CarIconFragmentForAll.this)) {
                                // In title search mode the edit_search_btn in the title layout is
                                // shown instead of the inline search box.
                                getTitleLayout(CarIconFragmentForAll.this)
                                        .findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                            }
                        } else {
                            getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On keys without search, the box is hidden in every mode. In title search
                        // mode the title buttons are also hidden, the head view comes back and the
                        // text is emptied, so a later visit to key 4 filters by
                        // GDApplication.searchKeyword rather than by old box text.
                        getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.GONE);
                        if (isTitleSearchMode(CarIconFragmentForAll.this)) {
                            getTitleLayout(CarIconFragmentForAll.this)
                                    .findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                            if (getHeadView(CarIconFragmentForAll.this) != null) {
                                getHeadView(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                            }
                            getTitleLayout(CarIconFragmentForAll.this)
                                    .findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                            getSearchEdit(CarIconFragmentForAll.this).setText("");
                        }
                    }
                }
                // Key 4 is filtered directly only while the refreshed flag is false. Setting the
                // flag afterwards sends later selections to refreshSecPager. Example: first visit
                // with "ab" typed leads to setFilterText("") and then a filter of cache entry 4 by
                // "ab"; the second visit calls refreshSecPager(position, false).
                if (!isCarListRefreshed(CarIconFragmentForAll.this)
                        && tabViews.keyAt(position) == 4
                        && getCarListCache(CarIconFragmentForAll.this) != null
                        && getCarListAdapter(CarIconFragmentForAll.this) != null) {
                    if (getSearchEdit(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(getSearchEdit(CarIconFragmentForAll.this).getText().toString())) {
                        // The stored filter text is reset before filtering, so only the text in
                        // the box applies to this pass.
                        setFilterText(CarIconFragmentForAll.this, "");
                        getCarListAdapter(CarIconFragmentForAll.this)
                                .filter((List) getCarListCache(CarIconFragmentForAll.this).get(4),
                                        getSearchEdit(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        // With an empty or missing search box, the global
                        // GDApplication.searchKeyword is used instead.
                        getCarListAdapter(CarIconFragmentForAll.this)
                                .filter((List) getCarListCache(CarIconFragmentForAll.this).get(4),
                                        GDApplication.searchKeyword);
                    }
                    setCarListRefreshed(CarIconFragmentForAll.this, true);
                } else {
                    refreshSecPager(CarIconFragmentForAll.this, position, false);
                }
                // Helper editions and helper mode go through ConfigUpdaterHelper, and every other
                // build goes through ConfigUpdater. Both are called with false here, while key 44
                // below passes true.
                if (isNeedConfigUpdate(CarIconFragmentForAll.this)) {
                    if (!GDApplication.isHelperEdition() && !AppUtils.isHelperMode()) {
                        ConfigUpdater.getInstance(getConfigUpdaterContext(CarIconFragmentForAll.this))
                                .updateErrorList(false);
                    } else {
                        ConfigUpdaterHelper.getInstance(getConfigHelperContext(CarIconFragmentForAll.this))
                                .updateErrorList(false);
                    }
                }
                // Key 14 copies the stored heavydutySerialNo into the shared "serialNo" preference
                // and sets is_select_heavyduty_area to true.
                if (tabViews.keyAt(position) == 14) {
                    CarIconFragmentForAll all = CarIconFragmentForAll.this;
                    setHeavyDutySerialNo(all, PreferenceHelper.getInstance(all.getActivity()).getString("heavydutySerialNo", ""));
                    PreferenceHelper.getInstance(getHeavyDutyAreaContext(CarIconFragmentForAll.this))
                            .putBoolean("is_select_heavyduty_area", true);
                    PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                            .putString("serialNo", getHeavyDutySerialNo(CarIconFragmentForAll.this));
                    if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                        getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                    }
                } else {
                    Context context;
                    // Any key outside this list switches "serialNo" to the stored carSerialNo and
                    // sets the heavy-duty flag to false. Key 2 does the same only on legacy or
                    // helper editions. Keys 1, 4, 44, 18, 30, 19 and 31 leave both preferences
                    // unchanged. Example: key 9 writes carSerialNo, while key 2 on any other
                    // edition writes nothing.
                    if (tabViews.keyAt(position) != 1 && tabViews.keyAt(position) != 4
                            && tabViews.keyAt(position) != 2
                            && tabViews.keyAt(position) != 44
                            && tabViews.keyAt(position) != 18
                            && tabViews.keyAt(position) != 30
                            && tabViews.keyAt(position) != 19
                            && tabViews.keyAt(position) != 31) {
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        setCarSerialNo(all, PreferenceHelper.getInstance(all.getActivity()).getString("carSerialNo", ""));
                        context = getCarAreaContext(CarIconFragmentForAll.this);
                        PreferenceHelper.getInstance(context).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                .putString("serialNo", getCarSerialNo(CarIconFragmentForAll.this));
                    } else if (tabViews.keyAt(position) == 2
                            && (GDApplication.isLegacyEdition() || GDApplication.isHelperEdition())) {
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        setCarSerialNo(all, PreferenceHelper.getInstance(all.getActivity()).getString("carSerialNo", ""));
                        context = getCarModelAreaContext(CarIconFragmentForAll.this);
                        PreferenceHelper.getInstance(context).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                .putString("serialNo", getCarSerialNo(CarIconFragmentForAll.this));
                    }
                }
                // Key 44 refreshes the error list with true and the special functions on both
                // paths. updateRepair runs only on the non-helper path.
                if (tabViews.keyAt(position) == 44) {
                    if (!GDApplication.isHelperEdition() && !AppUtils.isHelperMode()) {
                        ConfigUpdater.getInstance(getErrorListContext(CarIconFragmentForAll.this)).updateErrorList(true);
                        ConfigUpdater.getInstance(getSpecialFuncContext(CarIconFragmentForAll.this)).updateSpecialFuc();
                        ConfigUpdater.getInstance(getRepairContext(CarIconFragmentForAll.this)).updateRepair();
                    } else {
                        ConfigUpdaterHelper.getInstance(getHelperErrorListContext(CarIconFragmentForAll.this))
                                .updateErrorList(true);
                        ConfigUpdaterHelper.getInstance(getHelperSpecialFuncContext(CarIconFragmentForAll.this))
                                .updateSpecialFuc();
                    }
                }
                // Saves the tab key, not the pager index, together with the current serial number.
                DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity())
                        .saveMainPosition(tabViews.keyAt(position), getCurrentSerialNo(CarIconFragmentForAll.this));
                // Key 38 has three cases. When IconUtils.isActivated is false, a
                // SoftwareListLoader result is stored as the network dialog. When activated and
                // online, that dialog is shown unless it is already showing. When activated and
                // offline, the download button is updated and a network error toast appears.
                if (tabViews.keyAt(position) == 38) {
                    if (!IconUtils.isActivated(getActivationContext(CarIconFragmentForAll.this))) {
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        setNetworkDialog(all, new SoftwareListLoader(getLoaderContext(all)).load());
                    } else if (IconUtils.isNetworkAvailable(getNetworkContext(CarIconFragmentForAll.this))) {
                        // A repeat within 3000 ms returns at once. This skips the loader,
                        // maintenance tab and bottom menu steps below.
                        if (CarIconFragmentForAll.this.checkRapidClick(3000L)) {
                            return;
                        }
                        if (!getNetworkDialog(CarIconFragmentForAll.this).isShowing()) {
                            showNetworkDialog(CarIconFragmentForAll.this);
                        }
                    } else {
                        // The preference key is "pdt_category" followed by the serial number. Only
                        // the values "1" and "2" hide the download button; any other value,
                        // including a missing one, shows it. The toast appears in both cases.
                        String isNeverLogin = PreferenceHelper.getInstance(getPrefsContext(CarIconFragmentForAll.this))
                                .getValue("pdt_category" + getSerialNo(CarIconFragmentForAll.this));
                        if (!"1".equals(isNeverLogin) && !"2".equals(isNeverLogin)) {
                            if (getDownloadButton(CarIconFragmentForAll.this) != null) {
                                getDownloadButton(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                            }
                        } else if (getDownloadButton(CarIconFragmentForAll.this) != null) {
                            getDownloadButton(CarIconFragmentForAll.this).setVisibility(View.GONE);
                        }
                        Toast.makeText(getFragmentContext(CarIconFragmentForAll.this),
                                R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                }
                // Per-tab loading needs the isFfEnabled flag, must not be in preload view or
                // select-area pager mode, and needs a data loader to be present.
                if (GDApplication.isFfEnabled() && !isPreloadView(CarIconFragmentForAll.this)
                        && !isSelectAreaViewPager(CarIconFragmentForAll.this)
                        && getDataLoader(CarIconFragmentForAll.this) != null) {
                    // When a force load is pending, nothing is loaded and only
                    // isForceLoadSmoke(this, false) is called. Otherwise keys 6, 5, 7 and 8 each
                    // start one loader, and any other key loads nothing.
                    if (!isForceLoadPending(CarIconFragmentForAll.this)) {
                        if (tabViews.keyAt(position) == 6) {
                            getDataLoader(CarIconFragmentForAll.this).loadCheckEngine();
                        } else if (tabViews.keyAt(position) == 5) {
                            getDataLoader(CarIconFragmentForAll.this).loadAdvanceMonitor();
                        } else if (tabViews.keyAt(position) == 7) {
                            getDataLoader(CarIconFragmentForAll.this).loadFreezeFrame();
                        } else if (tabViews.keyAt(position) == 8) {
                            getDataLoader(CarIconFragmentForAll.this).loadVinDiagnose();
                        }
                    } else {
                        isForceLoadSmoke(CarIconFragmentForAll.this, false);
                    }
                }
            }
            // Runs even when the cache block above was skipped. The main tab view is visible only
            // on key 18 and hidden on every other key.
            if (GDApplication.isMaintenanceEnabled() && getMainTabView(CarIconFragmentForAll.this) != null) {
                if (tabViews.keyAt(position) == 18) {
                    getMainTabView(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                } else {
                    getMainTabView(CarIconFragmentForAll.this).setVisibility(View.GONE);
                }
            }
            // Unless the bottom menu is fixed, it shows only when logged in and on key 4. A fixed
            // menu is restored instead of being toggled.
            if (!isBottomMenuFixed(CarIconFragmentForAll.this)) {
                if (isLogined(CarIconFragmentForAll.this) && tabViews.keyAt(position) == 4) {
                    setBottomMenuVisibility(true);
                } else {
                    setBottomMenuVisibility(false);
                }
            } else {
                restoreBottomMenu(CarIconFragmentForAll.this);
            }
        }
    };

    /**
     * Starts at 0, so no earlier click time is recorded at first.
     */
    public long lastClickTime = 0L;

    /**
     * BMS pager listener. Only onPageSelected does work.
     */
    public ViewPager.OnPageChangeListener bmsPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                getSearchEdit(CarIconFragmentForAll.this).setFocusable(false);
            }
            DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity())
                    .saveBmsPosition(bmsTabViews.keyAt(position));
            Logger.debug("dbg", new Object[]{"bmsViewPagerListener.onPageSelected enter.position=" + position});
            if (getSearchEdit(CarIconFragmentForAll.this) != null
                    && !TextUtils.isEmpty(getSearchEdit(CarIconFragmentForAll.this).getText().toString())) {
                SparseArray<View> tabs = bmsTabViews;
                // The empty check guards keyAt, which needs at least one tab.
                if (tabs != null && tabs.size() != 0) {
                    SparseArray pagerHolders = getPagerHolderCache(CarIconFragmentForAll.this);
                    CarIconFragmentForAll all = CarIconFragmentForAll.this;
                    // The holder is looked up by tab key from getBmsCurrentItem, not by the
                    // position argument. It is cast to CarPageHolder, and the car list with the
                    // same key is passed to its filter.
                    CarPageHolder pagerHolder = (CarPageHolder) pagerHolders.get(all.bmsTabViews.keyAt(getBmsCurrentItem(all)));
                    SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                    CarIconFragmentForAll current = CarIconFragmentForAll.this;
                    pagerHolder.filter((List) carLists.get(current.bmsTabViews.keyAt(getBmsCurrentItem(current))),
                            getSearchEdit(CarIconFragmentForAll.this).getText().toString());
                }
            }
        }
    };

    /**
     * Bottom diagnose pager listener. Only onPageSelected does work.
     */
    public ViewPager.OnPageChangeListener diagPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                getSearchEdit(CarIconFragmentForAll.this).setFocusable(false);
            }
            // Refresh the list of the selected page with its cached car list
            if (position != 0) {
                // Positions 1 to 4 use cache keys 5 to 8 with adapters tab1 to tab4. Position 0
                // uses key 2 with adapter tab0. Positions 5 and above skip this step. Example:
                // position 3 leads to key 7, and getAdapterTab3 filters cache entry 7 only if that
                // entry is not null.
                int key;
                DiagnoseListHolder adapter;
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position == 4 && getAdapterTab4(CarIconFragmentForAll.this) != null
                                    && getCarListCache(CarIconFragmentForAll.this) != null) {
                                SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                                key = 8;
                                if (carLists.get(8) != null) {
                                    adapter = getAdapterTab4(CarIconFragmentForAll.this);
                                    adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                            GDApplication.searchKeyword);
                                }
                            }
                        } else if (getAdapterTab3(CarIconFragmentForAll.this) != null
                                && getCarListCache(CarIconFragmentForAll.this) != null) {
                            SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                            key = 7;
                            if (carLists.get(7) != null) {
                                adapter = getAdapterTab3(CarIconFragmentForAll.this);
                                adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                        GDApplication.searchKeyword);
                            }
                        }
                    } else if (getAdapterTab2(CarIconFragmentForAll.this) != null
                            && getCarListCache(CarIconFragmentForAll.this) != null) {
                        SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                        key = 6;
                        if (carLists.get(6) != null) {
                            adapter = getAdapterTab2(CarIconFragmentForAll.this);
                            adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                    GDApplication.searchKeyword);
                        }
                    }
                } else if (getAdapterTab1(CarIconFragmentForAll.this) != null
                        && getCarListCache(CarIconFragmentForAll.this) != null) {
                    SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                    key = 5;
                    if (carLists.get(5) != null) {
                        adapter = getAdapterTab1(CarIconFragmentForAll.this);
                        adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                GDApplication.searchKeyword);
                    }
                }
            } else if (getAdapterTab0(CarIconFragmentForAll.this) != null
                    && getCarListCache(CarIconFragmentForAll.this) != null
                    && getCarListCache(CarIconFragmentForAll.this).get(2) != null) {
                getAdapterTab0(CarIconFragmentForAll.this)
                        .filter((List) getCarListCache(CarIconFragmentForAll.this).get(2), GDApplication.searchKeyword);
            }
            // Saves the bottom tab key for the position argument.
            DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity())
                    .saveDiagPosition(bottomTabViews.keyAt(position));
            // A non-empty search box overrides the keyword filter above. The page holder and the
            // car list for the current diagnose item's tab key are filtered with the box text.
            if (getSearchEdit(CarIconFragmentForAll.this) != null
                    && !TextUtils.isEmpty(getSearchEdit(CarIconFragmentForAll.this).getText().toString())) {
                SparseArray<View> tabs = bottomTabViews;
                if (tabs != null && tabs.size() != 0) {
                    try {
                        ((CarPageHolder) getPagerHolderCache(CarIconFragmentForAll.this)
                                .get(bottomTabViews.keyAt(getDiagCurrentItem(CarIconFragmentForAll.this))))
                                .filter((List) getCarListCache(CarIconFragmentForAll.this)
                                                .get(bottomTabViews.keyAt(getDiagCurrentItem(CarIconFragmentForAll.this))),
                                        getSearchEdit(CarIconFragmentForAll.this).getText().toString());
                    } catch (Exception e) {
                        // Any exception during this second filter is printed and then ignored, so
                        // a selection never fails because of it.
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
