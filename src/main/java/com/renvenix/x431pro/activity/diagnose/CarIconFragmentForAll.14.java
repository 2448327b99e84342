/*
 * Shows diagnosis-software icons in grids and tabbed pagers, and sends a tapped software item down
 * the right launch path. setupCarMenu turns a JSON menu read from preferences into category tabs
 * and registers that page under key 20 in the view and adapter maps. Taps go from onGridItemClick
 * to handleGridItemClick, which writes the active "serialNo" preference and then changes the
 * selected index, runs a login check, or passes the item on. openSoftware and openVirtualSoftware
 * build a Bundle and, depending on the remote, return and lock flags, give it to a session holder,
 * a version selector, DiagnoseActivity or a fragment. The public fields hold the view and mode
 * state that these methods and the static helpers they call share.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.google.gson.Gson;

import core.lib.common.data.PreferenceHelper;
import core.lib.common.util.Logger;
import core.lib.common.util.ToastUtils;
import core.lib.diag.DiagnoseSession;
import core.lib.frame.callback.ActivityCallback;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import core.lib.pro.activity.diagnose.constants.SoftIds;
import core.lib.pro.activity.diagnose.listener.CarPageHolder;
import core.lib.pro.activity.diagnose.listener.DiagnoseCallbacks;
import core.lib.pro.activity.diagnose.listener.LoginCallback;
import core.lib.pro.activity.diagnose.pager.CategoryPagerAdapter;
import core.lib.pro.activity.diagnose.pager.SecondaryPagerAdapter;
import core.lib.pro.activity.home.listener.DiagnoseUiListener;
import core.lib.pro.activity.record.DiagRecordManager;
import core.lib.pro.activity.record.callback.SelectCallback;
import core.lib.pro.config.AppRuntime;
import core.lib.pro.config.Constant;
import core.lib.pro.config.FeatureChecker;
import core.lib.pro.module.menu.bean.CarMenuContainer;
import core.lib.pro.module.model.MenuItemModel;
import core.lib.pro.module.session.holder.DiagSessionHolder;
import core.lib.pro.utils.AppUtils;
import core.lib.pro.utils.CarNameUtils;
import core.lib.pro.utils.ChainStore;
import core.lib.pro.utils.ErpUtil;
import core.lib.pro.utils.IconUtils;
import core.lib.pro.utils.LibInfo;
import core.lib.pro.utils.ListUtils;
import core.lib.pro.utils.StorageUtils;
import core.lib.pro.utils.StringUtil;
import core.lib.pro.utils.bean.CarIconInfo;
import core.lib.pro.utils.cartype.CarTypeConst;
import core.lib.pro.utils.settings.AppConfig;
import core.lib.pro.widget.dialog.BaseDialog;
import core.lib.pro.widget.dialog.MessageDialog;
import core.lib.pro.widget.dialog.TabController;
import core.lib.pro.widget.dialog.TipDialog;
import core.lib.pro.widget.dialog.VersionSelector;
import core.lib.remote.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {

    // UI references
    public LinearLayout bottomLayout;
    public LinearLayout bottomLayout2;
    public RelativeLayout bottomLayout3;
    public RelativeLayout bottomBar;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabs;

    // Buttons and grids
    public GridView carGrid2;
    public GridView carGrid;

    // View holders / adapters
    public SparseArray<CarPageHolder> pageAdapters;
    public CategoryPagerAdapter heavyDutyPagerAdapter;
    public SecondaryPagerAdapter heavyDutyPagerAdapter2;

    public MyViewPager thirdPager;
    // Dialogs and helpers
    public TabController callback;
    /**
     * openSoftware creates a new VersionSelector here each time version selection is needed, so it
     * only ever refers to the most recent selector.
     */
    public VersionSelector adapterHelper;
    public MessageDialog messageDialog;

    // Grid adapters
    public DiagnoseGridAdapter heavydutyGridAdapter;
    public DiagnoseGridAdapter gridAdapter;
    public DiagnoseGridAdapter thirdGridAdapter;
    public DiagnoseGridAdapter fourthGridAdapter;
    public DiagnoseGridAdapter secondGridAdapter;

    // Search
    public ClearEditText searchEdit;

    // Model / serial data
    public CarTypeConst vehicleInfo;
    /**
     * When carOnly is set, an "EV" item is ignored while this is empty.
     */
    public String serialNo;
    /**
     * Reloaded from the "heavydutySerialNo" preference when a heavy-duty area item is tapped;
     * finishWithBundle uses it as the second library lookup key.
     */
    public String heavyDutySerialNo;
    /**
     * Reloaded from the "carSerialNo" preference when a non-heavy-duty item is tapped;
     * finishWithBundle tries it first when looking up the library.
     */
    public String carSerialNo2;
    public String areaName;
    public String carSerialNo;

    public MyViewPager secondPager;
    public MyViewPager viewPager;
    // State flags
    public boolean carOnly;
    /**
     * When set, openSoftware takes the Chinese name from CarNameUtils and prepares the soft id,
     * instead of using the item's local name.
     */
    public boolean hasRightTopButton;
    /**
     * When set, onSoftwareItemClick builds a replay bundle instead of taking the normal diagnose
     * flow.
     */
    public boolean playbackMode;
    public AppRuntime carIconCallback = null;
    public int selectedIndex = -1;
    public IconButton bmsButtonSecond;
    public View contentRowSixteen;
    public Handler uiHandler = new Handler();
    public int pageIndex;
    public boolean isLoaded = false;
    /**
     * Chooses which refresh preference openSoftware sets to true: "refresh_diagnostics_add" when
     * set, "refresh_diagnostics" otherwise.
     */
    public boolean commonlyMode = false;
    public boolean isRefreshing = false;
    /**
     * openSoftware and openVirtualSoftware check remote mode before return mode, so when both are
     * set the remote path wins.
     */
    public boolean isRemoteMode = false;
    public boolean isReturnMode = false;
    /**
     * Checked first in finishWithBundle; when set, the selection goes back as the activity result
     * and no library path is resolved.
     */
    public boolean isLocked = false;
    public boolean isEditing = false;
    /**
     * Copied into the playback bundle as "dataType".
     */
    public int dataType = 0;
    /**
     * When set, openSoftware selects "GUARD_THEFT" mode and does not set any refresh preference.
     */
    public boolean isGuardTheft = false;
    /**
     * Stops finishWithBundle from closing the activity even when no remote session is active.
     */
    public boolean keepOpen = false;

    // Data lists
    public List<MenuItemModel> carItems = new ArrayList<>();
    /**
     * When non-null, openVirtualSoftware copies its funId into
     * DiagnoseConstants.DATA_TYPE_HD_FUNID.
     */
    public MenuItemModel selectedFilter = null;

    /**
     * handleGridItemClick reads the key at the selected tab's position to tell which page a header
     * tap came from.
     */
    public SparseArray<View> tabViews = null;

    /**
     * Filled by createCarTabViews from the parsed heavy-duty menu; these are the pages behind the
     * category tabs.
     */
    public SparseArray<View> categoryTabViews = null;

    /**
     * Reads the search text when it runs, not when it is posted, so the filter always uses the
     * latest input; afterwards the tab data is refreshed without the flag passed as true to the
     * filter.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            CarIconFragmentForAll.filterCurrentAreaCars(all, CarIconFragmentForAll.getSearchEdit(all).getText().toString(), true);
            CarIconFragmentForAll.refreshTabData(CarIconFragmentForAll.this, false);
        }
    };

    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    /**
     * Builds the heavy-duty category tabs and stores them in the tab slot with ID 20.
     */
    public final void setupCarMenu(LayoutInflater inflater, SparseArray<View> tabViewReferences) {
        // The menu key is HEAVYDUTY_JSON followed by the stored heavy-duty serial; when nothing is
        // stored under that key, the "HDPRO_NewEnergyMenu" preference is used instead.
        String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getValue("heavydutySerialNo");
        String heavydutyJson = PreferenceHelper.getInstance(mContext).getString(Constant.HEAVYDUTY_JSON + heavydutySerialNo, PreferenceHelper.getInstance(mContext).getValue("HDPRO_NewEnergyMenu"));
        // A non-empty demo menu from json.properties replaces whatever came from preferences.
        String demoHeavydutyJson = IconUtils.readProperty(mContext, "json.properties", "Demo_Json_publicmenu");
        if (!StringUtil.isEmpty(demoHeavydutyJson)) {
            heavydutyJson = demoHeavydutyJson;
        }
        // The page is inflated before the JSON check, so key 20 is always registered, even when
        // only the no-network toast is shown.
        contentRowSixteen = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
        if (heavydutyJson.equals("")) {
            ToastUtils.showShort(getActivity(), getString(R.string.hdpro_menu_nonet));
        } else {
            // Titles are collected in menu order, one per top-level menu, so they line up with the
            // pages that createCarTabViews builds from the same object.
            CarMenuContainer carjson = new Gson().fromJson(heavydutyJson, CarMenuContainer.class);

            List<String> categoryTitles = new ArrayList<>();
            for (int i = 0; i < carjson.getCommerCarMenus().size(); i++) {
                categoryTitles.add((carjson.getCommerCarMenus().get(i).getCarMenuName()));
                // Move the HD_DEMO software to the front of the first menu
                if (i == 0 && (carjson.getCommerCarMenus().get(i).getCarSecondMenus() != null && carjson.getCommerCarMenus().get(i).getCarSecondMenus().size() != 0)) {
                    // Each "HD_DEMO" match is swapped to index 0 of the first second-level menu's
                    // software list; for example, [A, B, HD_DEMO] with j = 2 becomes [HD_DEMO, B,
                    // A].
                    for (int j = 0; j < carjson.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts().size(); j++) {
                        if (carjson.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts().get(j).getVirSoftPackageId().equals("HD_DEMO")) {
                            Logger.debug("menuLog", new Object[]{"找到HD_DEMO " + j});
                            Collections.swap(carjson.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(), 0, j);
                        }
                    }
                }
            }

            heavyDutyTabs = (HeavydutyPagerSlidingTabStrip) contentRowSixteen.findViewById(R.id.heavyduty_tabs_caricon);
            bottomBar = (RelativeLayout) contentRowSixteen.findViewById(R.id.heavyduty_diagnose_head);
            // The tab strip is re-laid out at full width and a fixed height of 80 pixels, because
            // LayoutParams sizes are in pixels.
            heavyDutyTabs.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80));//重新设置tab的高度
            heavyDutyTabs.setBackgroundColor(ContextCompat.getColor(mContext, com.iwall.cybersdk.R.color.white));
            heavyDutyTabs.setIndicatorColorResource(R.color.backage_hdpro_select);
            heavyDutyTabs.setUnderlineHeight(2);
            heavyDutyTabs.setIndicatorHeight(3);
            heavyDutyTabs.setIsdividerPaddingShow(false);//是否现在tab之间的分隔线
            heavyDutyTabs.setTextSize(20);
            secondPager = (MyViewPager) contentRowSixteen.findViewById(R.id.heavyduty_viewPager);
            // 创建SecondCategory标签视图
            categoryTabViews = createCarTabViews(carjson);
            heavyDutyPagerAdapter = new CategoryPagerAdapter(categoryTabViews, getActivity(), categoryTitles);
            // Hide the tab header when there is at most one category
            if (ListUtils.isEmpty(categoryTitles) || categoryTitles.size() == 1) {
                bottomBar.setVisibility(View.GONE);
            }
            secondPager.setAdapter(heavyDutyPagerAdapter);
            // The tabs are bound to the pager before the page-change listener is added and before
            // item 0 is selected, so the first tab is highlighted when the page opens.
            heavyDutyTabs.setViewPager(secondPager);
            heavyDutyTabs.setOnPageChangeListener(heavyDutyPageChangeListener);
            secondPager.setCurrentItem(0);
            heavyDutyTabs.selectTab(0);
            heavyDutyPagerAdapter.notifyDataSetChanged();
        }
        // The adapter stored under 20 is whatever heavydutyGridAdapter holds at call time; this
        // method does not create it.
        tabViewReferences.put(20, contentRowSixteen);
        pageAdapters.put(20, heavydutyGridAdapter);
    }

    /**
     * If playbackMode is enabled, show a tip dialog for study/replay,
     * then switch to a bundle (serialNum, softPackageId, etc).
     * If playbackMode is disabled, delegate to onCarItemClick (normal diagnose flow).
     */
    public final void onSoftwareItemClick(AdapterView<?> parent, int position, CarIconInfo item) {
        if (playbackMode) {
            // The replay target receives the item's serial, package id and language, plus the
            // fragment's dataType.
            final Bundle bundle = new Bundle();
            bundle.putString("serialNum", item.getSerialNo());
            bundle.putString("softPackageId", item.getSoftPackageId());
            bundle.putString("software_language", item.getLanguage());
            bundle.putInt("dataType", dataType);
            // The preference defaults to true, so the tip is shown until the user confirms with
            // "not show again" ticked.
            boolean showTip = PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag_replay", true);
            if (showTip) {
                BaseDialog mUploadDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_replay_tip, false, false, R.string.not_show_again) {
                    @Override
                    public void onDialogResult(int result, boolean notShow) {
                        if (result == 1) {
                            // Only result 1 saves the choice: a ticked box stores false, and later
                            // taps go straight to switchToFragment.
                            PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).putBoolean("is_show_tip_study_diag_replay", !notShow);
                        }
                    }
                };
                mUploadDialog.setLayoutType(0);
                mUploadDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarIconFragmentForAll.switchToFragment(CarIconFragmentForAll.this, bundle);
                    }
                });

                mUploadDialog.show();
            } else {
                switchToFragment(bundle);
            }
        } else {
            onCarItemClick(parent, position);
        }
    }

    /**
     * Show keyboard and focus the given EditText
     */
    public void showKeyboard(EditText et) {
        et.requestFocus();
        // Puts the caret after the existing text, so typing appends to it.
        et.setSelection(et.getText().toString().length());
        InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Requests the keyboard implicitly first, then toggles it with SHOW_FORCED so that it
        // appears even when the implicit request is not honoured.
        imm2.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Turns the adapter's flag on while the grid is idle and off while it is being touch-scrolled.
     */
    public final void setupGridScroll(final GridView grid) {
        // The grid must already have a DiagnoseGridAdapter because of the cast; the flag starts
        // out true before any scrolling.
        DiagnoseGridAdapter adapter = (DiagnoseGridAdapter) grid.getAdapter();
        adapter.setPendingRefresh(true);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only the idle and touch-scroll states change the flag; a fling leaves it at the
                // value set by the preceding touch drag, which is false.
                if (i == SCROLL_STATE_IDLE) {
                    DiagnoseGridAdapter adapter = (DiagnoseGridAdapter) grid.getAdapter();
                    adapter.setPendingRefresh(true);
                } else if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    ((DiagnoseGridAdapter) grid.getAdapter()).setPendingRefresh(false);
                }
            }
        });

    }

    @Override
    public void onGridItemClick(DiagPageAdapter adapter, View v, int position) {
        // Uses icon index 0 for taps that arrive through this callback.
        handleGridItemClick(adapter, v, position, 0);
    }

    public void handleGridItemClick(DiagPageAdapter adapter, View v, final int position, final int index) {
        // Grid positions are one ahead of adapter items: position 0 is handled separately, and
        // position 3, for example, maps to item 2.
        final int i = position - 1;
        CarIconInfo item = (CarIconInfo) adapter.getItem(i);
        // On a sectioned adapter, the key of the selected tab decides a header tap: key 14 selects
        // index 0 and key 20 selects index 2, and both return before any serial or login work.
        if (position == 0) {
            if (adapter.hasSection()) {
                int selectedTabIndex = getSelectedTabIndex();
                int selectedTabIndexInGrid = tabViews.keyAt(selectedTabIndex);
                if (selectedTabIndexInGrid == 14) {
                    setSelectedIndex(0);
                    return;
                } else if (selectedTabIndexInGrid == 20) {
                    setSelectedIndex(2);
                    return;//点击自选按钮，也不需要登录校验、设置uuid serialno
                }
            }
            // The active "serialNo" is chosen before launching: tab 0 uses carSerialNo and any
            // other tab uses heavydutySerialNo, each falling back to the combined serial when
            // empty. For example, tab 1 with no heavy-duty serial writes the combined serial.
            String mix_serailno = PreferenceHelper.getInstance(mContext).getValue("carAndHeavydutySerialNo");
            String car_serailno = PreferenceHelper.getInstance(mContext).getValue("carSerialNo");
            String pd_serailno = PreferenceHelper.getInstance(mContext).getValue("heavydutySerialNo");
            if (getSelectedTabIndex() == 0) {
                PreferenceHelper.getInstance(mContext).putString("serialNo", (!TextUtils.isEmpty(car_serailno) ? car_serailno : mix_serailno));
            } else {
                PreferenceHelper.getInstance(mContext).putString("serialNo", (!TextUtils.isEmpty(pd_serailno) ? pd_serailno : mix_serailno));
            }
            // The serial preference has already been written when a blocked action returns here.
            if (AppUtils.isActionBlocked(mContext)) {
                return;
            }

            // The login callback calls selectTabByIndex whatever errorCode it receives; a user who
            // is already logged in goes straight to onIconSelected with the same index.
            if (!AppUtils.isLoggedIn(mContext)) {
                AppConfig.getInstance().checkLogin(mContext, new LoginCallback() {
                    @Override
                    public void onLoginResult(String errorCode) {
                        CarIconFragmentForAll.selectTabByIndex(CarIconFragmentForAll.this, index);
                    }
                });
            } else {
                onIconSelected(index);
            }
        } else {
            // In car-only mode, an item with an empty package id selects index 0, and "EV" selects
            // index 2, but only when serialNo is present.
            if (carOnly) {
                if ("".equals(item.getSoftPackageId())) {
                    setSelectedIndex(0);
                    return;
                } else if ("EV".equals(item.getSoftPackageId())) {
                    if (StringUtil.isEmpty(serialNo)) {
                        return;
                    }
                    setSelectedIndex(2);
                    return;//点击自选按钮，也不需要登录校验、设置uuid serialno
                }
            }
            // While remote diagnosis is running, any item tap only shows a toast.
            if (MainActivity.isRemoteRunning()) {
                ToastUtils.showLong(getActivity(), R.string.remotediag_wait_for_other);
                return;
            }
            // The item is marked as selected before its area decides which serial becomes active.
            vehicleInfo.markSelected(item, item.getSerialNo(), true);
            // The area id is compared ignoring case; heavy-duty items store the heavy-duty serial
            // and set the area flag to true, other items store the car serial and set it to false,
            // and a missing serial becomes "".
            if (item.getAreaId().equalsIgnoreCase(CarTypeConst.HEAVYDUTY_AREA_ID)) {
                heavyDutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
                PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);//选择重卡
                PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavyDutySerialNo);
            } else {
                carSerialNo2 = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);//选择小车
                PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo2);
            }
            // Receives the adapter index, which is one less than the tapped position.
            onAdapterItemClick(adapter, i);
        }
    }

    /**
     * Opens the selected software. Handles special input types, version selection
     * and the activity or fragment to start.
     */
    public void openSoftware(final CarIconInfo item) {
        // An unavailable item only shows a message with its car name, and no bundle is built.
        if (!item.isAvailable()) {
            AppUtils.showMessage(getActivity(), item.getCarName());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("versionlist", item.getVersionList());
        bundle.putString("carname", item.getCarName());
        if (hasRightTopButton) {
            bundle.putString("carname_zh", CarNameUtils.getCarName(mContext, item));
            CarNameUtils.prepareSoftId(mContext, item);
        } else {
            bundle.putString("carname_zh", item.getLocalName(mContext));
        }
        bundle.putString("softpackageid", item.getSoftPackageId());
        bundle.putString("serialNum", item.getSerialNo());
        bundle.putString("areaId", item.getAreaId());

        String softPackageId = item.getSoftPackageId();
        // Input type "4" applies to EOBDEVI on an EOBD device, or to ALT_SOFT_ID on an EOBD2
        // device. DIAG_INPUT_TYPE is static, so the value stays set for later launches.
        if (("EOBDEVI".equalsIgnoreCase(softPackageId) && GDApplication.isEobdDevice()) || (SoftIds.ALT_SOFT_ID.equalsIgnoreCase(softPackageId) && GDApplication.isEobd2Device())) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
            bundle.putString("model", "4");
        }
        // This runs after the EOBD check, so EOBDEVI on a device that is both EOBD and ERP ends up
        // with model "3".
        if ("EOBDEVI".equalsIgnoreCase(softPackageId) && AppUtils.isErpDevice(mContext)) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "3";
            bundle.putString("model", "3");
            ErpUtil.setValue("");
        }
        // The version selector applies only when the device needs it, the package is not
        // AUTOSEARCH, DEMO, EOBD or EOBD2, and remote or return mode is on. For any other package
        // in those modes, this branch takes priority over openBundle and finishWithBundle.
        if (AppUtils.needsVersionSelect(mContext)
                && !"AUTOSEARCH".equalsIgnoreCase(softPackageId)
                && !"DEMO".equalsIgnoreCase(softPackageId)
                && !"EOBD".equalsIgnoreCase(softPackageId)
                && !"EOBD2".equalsIgnoreCase(softPackageId)
                && (isRemoteMode || isReturnMode)) {
            adapterHelper = new VersionSelector(mContext);
            adapterHelper.setCallback(new SelectCallback() {
                @Override
                public void onSelect(int position, String version) {
                    // Only position 0 launches; other selections are ignored. The launch goes
                    // through launchWithBundle in virtual mode and through launchWithInfo
                    // otherwise.
                    switch (position) {
                        case 0:
                            if (CarIconFragmentForAll.isVirtualMode(CarIconFragmentForAll.this)) {
                                CarIconFragmentForAll.launchWithBundle(CarIconFragmentForAll.this, bundle);
                            } else {
                                CarIconFragmentForAll.launchWithInfo(CarIconFragmentForAll.this, item, bundle);
                            }
                            break;
                    }
                }
            });
            String serialno = item.getSerialNo();
            adapterHelper.show(true, DiagRecordManager.getInstance().getVersionInfo(serialno, softPackageId), item.getSerialNo(), softPackageId);
            // After the selector is shown, the serial is stored in ChainStore, and the package id
            // and a "yyyy-MM-dd HH:mm:ss" start time are stored in DiagRecordManager.
            ChainStore.getInstance().put("chain_serial_no", serialno);
            DiagRecordManager.getInstance().setSoftPackageId(softPackageId);
            DiagRecordManager.getInstance().setStartTime(AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        } else if (isRemoteMode) {
            openBundle(bundle);
        } else if (isReturnMode) {
            finishWithBundle(item, bundle);
        } else {
            if (getActivity() instanceof CarIconActivity) {
                // This package starts DiagnoseActivity with the bundle under "write_vin" and skips
                // the mode and refresh setup below.
                if ("HD_DFLZSYOLZY".equalsIgnoreCase(softPackageId)) {
                    AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
                } else {
                    AppConfig.getInstance().setBundle(bundle);
                    // In the LEARN_DIAG path, a failed feature check (id 4) returns silently.
                    // Otherwise both branches set a refresh preference and start DiagnoseActivity
                    // themselves, then return early so the default mode setup below is skipped.
                    if (AppConfig.getInstance().hasFlag("LEARN_DIAG")) {
                        if (!FeatureChecker.isAllowed(mContext, 4)) {
                            return;
                        }
                        boolean show_tip = PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true);
                        if (show_tip) {
                            BaseDialog mUploadDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip, false, false, R.string.not_show_again) {
                                @Override
                                public void onDialogResult(int result, boolean checkBox) {
                                    if (result == 1) {
                                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).putBoolean("is_show_tip_study_diag", !checkBox);
                                    }
                                }
                            };
                            mUploadDialog.setLayoutType(0);
                            mUploadDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarIconFragmentForAll.this.setLetfMenuVisibility(View.VISIBLE);
                                    CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.GONE);
                                    // This branch chooses the refresh key from isHeavydutyMode,
                                    // whereas the no-tip branch chooses it from commonlyMode.
                                    PreferenceHelper.getInstance(CarIconFragmentForAll.getAppContext(CarIconFragmentForAll.this)).putBoolean(CarIconFragmentForAll.isHeavydutyMode(CarIconFragmentForAll.this) ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                    AppUtils.startActivity(CarIconFragmentForAll.this.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                }
                            });

                            mUploadDialog.show();
                        } else {
                            setLetfMenuVisibility(View.VISIBLE);
                            searchEdit.setVisibility(View.GONE);
                            PreferenceHelper.getInstance(mContext).putBoolean(!commonlyMode ? "refresh_diagnostics" : "refresh_diagnostics_add", true);
                            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                        }
                        return;
                    }
                    // In guard-theft mode the refresh preference is left untouched, so only the
                    // mode changes before launch.
                    AppConfig.getInstance().setMode(isGuardTheft ? "GUARD_THEFT" : AppConfig.MODE_DEFAULT);
                    if (!isGuardTheft) {
                        PreferenceHelper.getInstance(mContext).putBoolean(!commonlyMode ? "refresh_diagnostics" : "refresh_diagnostics_add", true);
                    }
                    AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                }
            } else {
                // Hosts other than CarIconActivity get a SelectSoftVersionFragment in the
                // container instead; commitAllowingStateLoss lets the swap go through even after
                // state has been saved, and nothing happens without a fragment manager.
                Fragment fragment = new SelectSoftVersionFragment();
                fragment.setArguments(bundle);
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
                }
            }
            // Reached only by the non-remote, non-return paths after a launch: the left menu is
            // shown, and the search box is hidden unless carOnly is set.
            setLetfMenuVisibility(View.VISIBLE);
            if (!carOnly) {
                searchEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the selection as the activity result when locked; otherwise hands the
     * bundle to the session holder and closes the activity.
     */
    public final void finishWithBundle(CarIconInfo item, Bundle bundle) {
        // Result code -1 is Activity.RESULT_OK, so the caller receives the bundle's extras as a
        // successful selection.
        if (isLocked) {
            Logger.info("selectLog", "---选择车型后返回----");
            getActivity().setResult(-1, new Intent().putExtras(bundle));
            getActivity().finish();
            return;
        }
        // The car serial is tried first; a heavy-duty item falls back to the heavy-duty serial. If
        // neither finds a library, DiagnoseSession.libPath keeps its previous value.
        LibInfo lib = CarTypeConst.getInstance(mContext).findLib(carSerialNo2, item.getSoftPackageId());
        if (lib == null && item.getAreaId().equalsIgnoreCase(CarTypeConst.HEAVYDUTY_AREA_ID)) {
            lib = CarTypeConst.getInstance(mContext).findLib(heavyDutySerialNo, item.getSoftPackageId());
        }
        if (lib != null) {
            DiagnoseSession.libPath = StorageUtils.resolvePath(lib.getLib_path());
        }
        DiagSessionHolder.getInstance().setBundle(bundle);
        // The bundle stays in DiagSessionHolder either way, and the activity closes only when no
        // SessionManager session is active and keepOpen is false.
        if (!SessionManager.active && !keepOpen) {
            getActivity().finish();
        }
    }

    /**
     * Opens virtual software mode
     *
     * @param item        CarIconInfo containing virtual software details
     * @param virId       virtual software id
     * @param virSoftName virtual software name
     */
    public void openVirtualSoftware(final CarIconInfo item, String virId, String virSoftName) {
        if (!item.isAvailable()) {
            AppUtils.showMessage(getActivity(), item.getCarName());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("versionlist", item.getVersionList());
        bundle.putString("carname", item.getCarName());
        // The Chinese name is used only when the alternate-name setting is on and the package is
        // CHANGCHENGZY or CHANGCHENGNRJZY; any other case uses the local name.
        bundle.putString("carname_zh", AppUtils.useAlternateCarName(mContext) && ("CHANGCHENGZY".equals(item.getSoftPackageId()) || "CHANGCHENGNRJZY".equals(item.getSoftPackageId())) ? item.getNameZh() : item.getLocalName(mContext));
        bundle.putString("softpackageid", item.getSoftPackageId());
        bundle.putString("serialNum", item.getSerialNo());
        bundle.putString("areaId", item.getAreaId());
        bundle.putString("virtualId", virId);
        bundle.putString("virSoftName", virSoftName);
        // Virtual launches default to input type "14"; EOBDEVI on an EOBD device overrides this
        // with "4".
        DiagnoseConstants.DIAG_INPUT_TYPE = "14";
        bundle.putString("model", "14");
        if (selectedFilter != null) {
            DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(selectedFilter.getFunId());
        }
        String softPackageId = item.getSoftPackageId();
        if ("EOBDEVI".equalsIgnoreCase(softPackageId) && GDApplication.isEobdDevice()) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
            bundle.putString("model", "4");
        }
        // Remote mode hands the bundle to SessionManager and starts it; return mode resolves the
        // library from the stored heavy-duty serial and fills DiagSessionHolder. Both then finish
        // the activity.
        if (isRemoteMode) {
            SessionManager.getInstance().setBundle(bundle);
            SessionManager.getInstance().start();
            SessionManager.getInstance().setActive(true);
        } else if (isReturnMode) {
            LibInfo lib = CarTypeConst.getInstance(mContext).findLib(PreferenceHelper.getInstance(getActivity()).getValue("heavydutySerialNo"), item.getSoftPackageId());
            if (lib != null) {
                DiagnoseSession.libPath = StorageUtils.resolvePath(lib.getLib_path());
            }
            DiagSessionHolder.getInstance().setBundle(bundle);
        } else {
            // The default path switches to virtual mode and starts DiagnoseActivity, then returns
            // without finishing the host activity.
            AppConfig.getInstance().setMode(AppConfig.MODE_VIRTUAL);
            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
            return;
        }
        getActivity().finish();
    }

}
