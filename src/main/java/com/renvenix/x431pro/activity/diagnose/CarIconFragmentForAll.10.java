/*
 * Lets the user pick vehicle diagnostic software from tabbed pages of car icons and lists, keeping
 * a search box, the per-tab adapters and the bottom buttons in step. setupTabsAndSearch builds
 * pageViews, a sparse array keyed by tab key whose index order matches the pager positions, so
 * keyAt(position) turns a pager page into a tab key. It also wires the tab strip and the search
 * box listeners. The refresh methods read the search box text as their filter and fall back to
 * GDApplication.defaultSearchKey when it is empty. updateSerialNo and saveSearchText write the
 * active serial number and the search text back to PreferencesManager.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;

import launch.base.common.log.LogUtil;
import launch.base.common.prefs.PreferencesManager;
import launch.base.device.launcher.AppLauncher;
import launch.base.diag.ui.car.adapter.BaseCarIconAdapter;
import launch.base.diag.ui.car.adapter.CarIconAdapter;
import launch.base.diag.ui.car.adapter.CarListAdapter;
import launch.base.diag.ui.car.listener.ImmoSearchTarget;
import launch.base.diag.ui.car.listener.OnCarIconListener;
import launch.base.diag.ui.car.pager.CarPagerAdapter;
import launch.base.diag.ui.car.pager.CarTabManager;
import launch.base.diag.ui.input.callback.InputCallback;
import launch.base.diag.ui.input.watcher.SimpleTextWatcher;
import launch.base.diag.utils.DiagSettings;
import launch.base.diag.utils.DisplayUtils;
import launch.base.diag.utils.SerialUtils;
import launch.base.diag.utils.model.CarIconInfo;
import launch.base.diag.utils.navigation.FragmentStack;
import launch.base.diag.utils.software.SoftwareQuery;
import launch.base.diag.widget.CarFilter;
import launch.base.diag.widget.DialogState;
import launch.base.support.tools.DataCallback;
import launch.base.support.tools.StringChecks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarIconFragmentForAll extends BaseFragment implements OnCarIconListener, InputCallback, DataCallback {
    public CarPagerAdapter carPagerAdapter;
    public CarIconAdapter adapterType17;
    public CarFilter carFilter;
    public ClearEditText searchEdit;
    public TextView titleView;
    public IconButton firstCarButton;
    public IconButton secondCarButton;
    public IconButton thirdCarButton;
    public IconButton fourthCarButton;
    public SparseArray<View> immoPageViews;
    public CarIconAdapter adapterType39;
    public CarIconAdapter adapterType40;
    public CarIconAdapter carIconAdapter;
    public CarListAdapter carListAdapter;
    public CarIconAdapter adapterType41;
    public CarIconAdapter adapterType42;
    public CarListAdapter evListAdapter;
    public CarIconAdapter adapterType43;
    public CarIconAdapter extraCarIconAdapter;
    public CarIconAdapter bmsAdapter;
    public GridView firstGrid;
    public CarPagerAdapter secondaryPagerAdapter;
    public GridView secondGrid;
    public GridView thirdGrid;
    public GridView fourthGrid;
    public GridView fifthGrid;
    public GridView sixthGrid;
    public RecyclerView recyclerView;
    public IconButton firstExtraButton;
    public View firstPanel;
    public SimpleTextWatcher searchWatcher;
    public View secondPanel;
    public IconButton secondExtraButton;
    public View thirdPanel;
    public View fourthPanel;
    public View fifthPanel;
    public String primaryLabel;
    public String secondaryLabel;
    public MyViewPager viewPager;
    public IconButton evButton;
    public MyViewPager secondaryViewPager;
    public IconButton bmsButton;
    public String serialNo;
    public RecyclerView secondRecyclerView;
    public View sixthPanel;
    public String heavydutySerialNo;
    public SparseArray<ImmoSearchTarget> immoSearchTargets;
    public LinearLayout extraLayout;
    public String carSerialNo;
    public CarFilter secondaryCarFilter;
    public CarIconAdapter adapterType2;
    public CarIconAdapter adapterType4;
    public CarIconAdapter adapterType14;
    public CarIconAdapter adapterType5;
    public CarIconAdapter adapterType20;
    public SoftwareQuery softwareQuery;
    public CarIconAdapter adapterType6;
    public CarIconAdapter adapterType7;
    public CarIconAdapter adapterType8;
    public CarIconAdapter adapterType22;
    public CarIconAdapter adapterType23;
    /**
     * Changes two things: saveSearchText stores an empty string instead of the typed keyword, and
     * refreshBmsAndEvLists fills an empty EV result with placeholder entries.
     */
    public boolean throttleMode;
    public GridView seventhGrid;
    public CarIconAdapter spareCarIconAdapter;
    public int selectedIndex = -1;
    public String searchKeyword = "";
    /**
     * When this flag, isRemoteMode or remoteSelectMode is true, setupTabsAndSearch neither builds
     * the page views nor binds the tab strip to the pager.
     */
    public boolean commonlyMode = false;
    public boolean tabRefreshPending = false;
    public boolean isRemoteMode = false;
    public boolean remoteSelectMode = false;
    public boolean isEditing = false;
    public int playbackType = 0;
    public boolean hasLoaded = false;
    public PagerSlidingTabStrip tabStrip = null;
    /**
     * Stays null until setupTabsAndSearch builds it in the normal mode, and updateSerialNo,
     * updateBottomButtons and getDefaultTabIndex map pager positions to tab keys through it.
     */
    public SparseArray<View> pageViews = null;
    /**
     * Starts at 0, so the first call to isFastDoubleClick always sees a gap far above 300 ms and
     * accepts the click.
     */
    public long lastClickTime = 0L;
    /**
     * updateBottomButtons only looks at its size: bottom button 2 is enabled whenever it holds at
     * least one entry.
     */
    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    /**
     * 初始化外层 ViewPager、标签栏样式、标题和搜索框监听
     */
    public final void setupTabsAndSearch() {
        // Any running tasks are stopped before the pages are rebuilt, so older work cannot touch
        // views that are about to be replaced.
        stopAllTasks();
        if (!commonlyMode && !remoteSelectMode && !isRemoteMode) {
            // If SerialUtils reports a new stored serial, the static MainActivity.carListCache is
            // cleared so the pages below are not built from lists cached for the previous serial.
            if (SerialUtils.isChanged(PreferencesManager.getInstance(mContext).getString("serialNo"))) {
                SparseArray<List<CarIconInfo>> array = MainActivity.carListCache;
                if (array != null) {
                    array.clear();
                }
            }
            // Tab grouping is passed as true unless the settings disable it. The result replaces
            // pageViews, and the pager adapter is built from this same array.
            pageViews = buildPageViews(getSelectedIndexes(), getCarListMap(), !DiagSettings.isTabGroupingDisabled(mContext), false);
            // When the box already holds text, for example after a rebuild, hidden items are
            // removed and the search is re-applied to the selected tab before the adapter is
            // created.
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                removeHiddenItems();
                refreshSearchKeyByPosition(getSelectedTabIndex(), false);
            }
            carPagerAdapter = new CarPagerAdapter(pageViews, getActivity());
            viewPager.setAdapter(carPagerAdapter);
        }
        // Android's orientation constants give 1 for portrait and 2 for landscape. Any other value
        // skips both sizing branches and keeps the strip's current padding and text size.
        int orientation = getResources().getConfiguration().orientation;
        int compactPadding = 5;
        TextView view;
        float titleSize;
        if (orientation == 1) {
            this.tabStrip.setTabPaddingLeftRight(12);
            PagerSlidingTabStrip strip;
            int dimensionPixelSize;
            if (GDApplication.isPadMode()) {
                this.tabStrip.setTabPaddingTop(10);
                strip = this.tabStrip;
                dimensionPixelSize = getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14);
            } else if (DiagSettings.isLargeScreen(mContext)) {
                this.tabStrip.setTabPaddingTop(5);
                strip = this.tabStrip;
                dimensionPixelSize = 16;
            } else {
                strip = this.tabStrip;
                dimensionPixelSize = DisplayUtils.getDimension(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port);
            }
            strip.setTextSize(dimensionPixelSize);
            if (DiagSettings.isClassicTheme(mContext)) {
                view = titleView;
                titleSize = 22.0F;
                view.setTextSize(titleSize);
            }
        } else if (orientation == 2) {
            // 平板横屏且有 6 个标签时用窄边距
            this.tabStrip.setTabPaddingLeftRight(!GDApplication.isPadMode() || this.tabStrip.getChildCount() != 6 ? 25 : compactPadding);
            PagerSlidingTabStrip strip;
            int tabTextSize;
            if (GDApplication.isPadMode()) {
                this.tabStrip.setTabPaddingTop(10);
                strip = this.tabStrip;
                tabTextSize = 20;
                strip.setTextSize(tabTextSize);
            } else if (!GDApplication.isFixedTabText()) {
                strip = this.tabStrip;
                tabTextSize = DisplayUtils.getDimension(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land);
                strip.setTextSize(tabTextSize);
            }
            if (DiagSettings.isClassicTheme(mContext)) {
                view = titleView;
                titleSize = 26.0F;
                view.setTextSize(titleSize);
            }
        }
        // The condition matches the one that created carPagerAdapter above. In the other modes no
        // adapter was built here, so the strip is not bound and nothing is notified.
        if (!commonlyMode && !remoteSelectMode && !isRemoteMode) {
            this.tabStrip.setViewPager(viewPager);
            carPagerAdapter.notifyDataSetChanged();
        }
        if (DiagSettings.isClassicTheme(mContext)) {
            this.tabStrip.setIndicatorColorResource(com.renvenix.x431.diag.R.color.classic_blue);
            this.tabStrip.setIndicatorHeight(8);
        }
        // The page listener is set in every mode, including those where the strip was not bound to
        // the pager in this call.
        this.tabStrip.setOnPageChangeListener(mainPageListener);
        setLetfMenuVisibility(0);
        Integer integer;
        // Only non-pad layouts get a title resource. Pad mode passes 0 to resetTitleLeftMenu.
        if (!GDApplication.isPadMode()) {
            int titleRes;
            if (!isRemoteMode && !remoteSelectMode) {
                // The argument keys are checked in a fixed order and the first one present chooses
                // the title. With TRADITION_DIAG, commonlyMode takes priority over the home-style
                // setting.
                if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) {
                    titleRes = commonlyMode ? com.renvenix.x431.diag.R.string.add_status
                            : DiagSettings.isHomeStyle(mContext) ? com.renvenix.x431.diag.R.string.home_item_name_diagnostic
                            : com.launch.core.R.string.personal_infomation_local_diagnose;
                } else if (getArguments() != null && getArguments().getString("learn") != null) {
                    titleRes = com.renvenix.x431.diag.R.string.real_vehicle_simulation_diagnosis_learning;
                } else if (getArguments() != null && getArguments().getString("playback") != null) {
                    titleRes = com.renvenix.x431.diag.R.string.diagnostic_operation_playback_learning;
                    // For playback, type 0 and type 3 each pick their own title, and any other
                    // type keeps the general playback learning title.
                    int type = playbackType;
                    if (type == 0) {
                        titleRes = com.renvenix.x431.diag.R.string.stduy_diag_emulate_tip;
                    } else if (type == 3) {
                        titleRes = com.renvenix.x431.diag.R.string.diagnostic_operation_dowith_learning;
                    }
                } else if (getArguments() != null && getArguments().getString("guard_theft") != null) {
                    LogUtil.debug("dev", new Object[]{"CarIconFragmentForAll here."});
                    titleRes = com.renvenix.x431.diag.R.string.guard_theft;
                } else if (getArguments() != null && getArguments().getString("newEnergy") != null) {
                    LogUtil.debug("dev", new Object[]{"CarIconFragmentForAll here."});
                    titleRes = com.renvenix.x431.diag.R.string.new_energy_diagnose_title;
                } else {
                    titleRes = com.renvenix.x431.diag.R.string.text_tradition_diagnose;
                }
            } else {
                titleRes = com.renvenix.x431.diag.R.string.please_select_remotediag_soft;
            }
            integer = titleRes;
        } else {
            integer = 0;
        }
        resetTitleLeftMenu(integer);
        if (searchEdit != null) {
            searchWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // 输入后延时 1 秒再刷新搜索结果
                    if (!CarIconFragmentForAll.isSearchUpdating(CarIconFragmentForAll.this)) {
                        // The pending flag is raised before the runnable is posted, so it is
                        // already set when the delayed search runs one second later. Text changes
                        // that arrive while isSearchUpdating reports true post nothing.
                        CarIconFragmentForAll.setPendingRefreshFlag(CarIconFragmentForAll.this, true);
                        CarIconFragmentForAll.getUiHandler(CarIconFragmentForAll.this)
                                .postDelayed(CarIconFragmentForAll.getSearchRunnable(CarIconFragmentForAll.this), 1000L);
                    }
                }
            };
            searchEdit.addTextChangedListener(searchWatcher);
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // When the keyboard is blocked or a dialog is open, the box keeps focus
                        // but no soft keyboard is shown.
                        if (DisplayUtils.isKeyboardBlocked() || DialogState.isShowing()) {
                            return;
                        }
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        all.showSoftKeyboard(CarIconFragmentForAll.getSearchEdit(all));
                    } else {
                        CarIconFragmentForAll.this.hideKeyboard();
                    }
                }
            });
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click runnable is posted 100 ms later on the UI handler instead of
                    // running inside the click callback.
                    CarIconFragmentForAll.getUiHandler(CarIconFragmentForAll.this)
                            .postDelayed(CarIconFragmentForAll.getClickRunnable(CarIconFragmentForAll.this), 100L);
                }
            });
        }
    }

    /**
     * 300 毫秒内的重复点击返回 true
     */
    public synchronized boolean isFastDoubleClick() {
        // Example: lastClickTime 1000 and now 1200 gives a gap of 200, which is a fast click, and
        // lastClickTime stays 1000. At now 1350 the gap of 350 is accepted and stored. Because the
        // time is only updated on accepted clicks, a steady stream of clicks every 200 ms is
        // rejected from the second one onward.
        long currentTimeMillis = System.currentTimeMillis();
        boolean fastClick;
        // A gap of zero or less, from two calls in the same millisecond or a clock moved
        // backwards, counts as a normal click and resets the stored time.
        if (currentTimeMillis - lastClickTime > 0L && currentTimeMillis - lastClickTime < 300L) {
            fastClick = true;
        } else {
            lastClickTime = currentTimeMillis;
            fastClick = false;
        }
        return fastClick;
    }

    public final void openInputVin() {
        // The VIN input is silently skipped when disabled in settings. Otherwise it needs both VIN
        // scan availability and a granted permission check with request code 0.
        if (DiagSettings.isVinInputDisabled(mContext)) {
            return;
        }
        if (DiagSettings.isVinScanAvailable(getActivity()) && DiagSettings.checkVinPermission(getActivity(), 0)) {
            // Any InputVinFragment already on the FragmentStack is removed first, so reopening it
            // leaves a single instance on the stack.
            FragmentStack.getInstance().remove(InputVinFragment.class.getName());
            deleteAndAddFragment(InputVinFragment.class.getName(), null, true);
        }
    }

    public final void refreshBMSList() {
        LogUtil.debug("dev", new Object[]{"refreshBMSList enter."});
        // Calling the click handler of an already activated button runs its own loading code
        // again, which is how these lists are refreshed. Inactive or null buttons are left alone.
        LinearLayout evButton = this.evButton;
        if (evButton != null && evButton.isActivated()) {
            this.evButton.callOnClick();
        }
        LinearLayout bmsButton = this.bmsButton;
        if (bmsButton != null && bmsButton.isActivated()) {
            this.bmsButton.callOnClick();
        }
    }

    public final void refreshCarList() {
        LogUtil.debug("dev", new Object[]{"refreshCarList enter."});
        // Each of the four car buttons is checked on its own, so every activated one has its click
        // handler run again, in this order.
        if (firstCarButton.isActivated()) {
            firstCarButton.callOnClick();
        }
        if (secondCarButton.isActivated()) {
            secondCarButton.callOnClick();
        }
        if (thirdCarButton.isActivated()) {
            thirdCarButton.callOnClick();
        }
        if (fourthCarButton.isActivated()) {
            fourthCarButton.callOnClick();
        }
    }

    public final void refreshSearchList() {
        List<CarIconInfo> list = getAdapterItems();
        EditText text = searchEdit;
        // A typed keyword filters the list, while an empty or missing box uses
        // GDApplication.defaultSearchKey. Every setData call in this class follows the same rule.
        if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
            carListAdapter.setData(list, searchEdit.getText().toString());
        } else {
            carListAdapter.setData(list, GDApplication.defaultSearchKey);
        }
    }

    /**
     * 按当前标签类型刷新对应的适配器
     */
    public final void notifyTabAdapter() {
        BaseAdapter adapter;
        // Only tab types 39 to 43 have adapters handled here. Any other type, or a type whose
        // adapter has not been created, returns without notifying anything.
        switch (CarTabManager.getInstance(mContext).getCurrentTabType()) {
            case 39:
                adapter = adapterType39;
                if (adapter != null) {
                    break;
                }
                return;
            case 40:
                adapter = adapterType40;
                if (adapter != null) {
                    break;
                }
                return;
            case 41:
                adapter = adapterType41;
                if (adapter != null) {
                    break;
                }
                return;
            case 42:
                adapter = adapterType42;
                if (adapter != null) {
                    break;
                }
                return;
            case 43:
                adapter = adapterType43;
                if (adapter != null) {
                    break;
                }
                return;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    public final void refreshImmoSearch() {
        if (immoSearchTargets != null) {
            SparseArray<View> array = immoPageViews;
            if (array != null && array.size() > 0) {
                try {
                    // The third pager position is turned into a tab key through immoPageViews, and
                    // that key chooses which ImmoSearchTarget receives the type list and the typed
                    // text.
                    int position = getCurrentThirdPosition();
                    int keyAt = immoPageViews.keyAt(position);
                    immoSearchTargets.get(keyAt).search(getListByType(), searchEdit.getText().toString());
                } catch (Exception e) {
                    LogUtil.error("CarIconFragmentForAll", "refreshImmoSearch exception:", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public final void registerSoftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        filter.addAction("login");
        filter.addAction("LoginActivityKeyBack");
        filter.addAction("login_change_serialno");
        filter.addAction("softs_added");
        // The receiver is registered on mContext, so it keeps receiving these five actions until
        // it is unregistered on that same context.
        mContext.registerReceiver(softsReceiver, filter);
    }

    /**
     * 根据当前页是否为重卡页（key 14）切换保存的序列号
     */
    public final void updateSerialNo() {
        // The fields are refreshed from preferences every time, even when there is no pager and
        // nothing is written back.
        serialNo = PreferencesManager.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferencesManager.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferencesManager.getInstance(mContext).getString("heavydutySerialNo");
        ViewPager pager = viewPager;
        if (pager != null) {
            int currentItem = pager.getCurrentItem();
            SparseArray<View> array = pageViews;
            PreferencesManager prefs;
            String serial;
            // Example: pages with keys {2, 14} and current item 1 give key 14. The heavy-duty flag
            // is set to true and heavydutySerialNo becomes the stored serialNo. Any other key
            // stores carSerialNo and clears the flag.
            if (array != null && array.keyAt(currentItem) == 14) {
                PreferencesManager.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                prefs = PreferencesManager.getInstance(mContext);
                serial = heavydutySerialNo;
            } else {
                PreferencesManager.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                prefs = PreferencesManager.getInstance(mContext);
                serial = carSerialNo;
            }
            // Only the stored preference changes. The serialNo field keeps the value read at the
            // start of this method.
            prefs.putString("serialNo", serial);
        }
    }

    /**
     * 根据当前标签的列表更新底部“全选/取消全选”和删除按钮状态
     */
    public final void updateBottomButtons() {
        // The starting list comes from the car list map for the selected tab's key. Key 15 uses
        // the type list instead, and the tab keys that have their own adapters replace it with
        // that adapter's items.
        List<CarIconInfo> list = (List) getCarListMap().get(pageViews.keyAt(getSelectedTabIndex()));
        if (pageViews.keyAt(getSelectedTabIndex()) == 15) {
            list = getListByType();
        }
        int keyAt = pageViews.keyAt(getSelectedTabIndex());
        BaseCarIconAdapter tabAdapter;
        // Keys 2, 4, 5, 6, 7, 8, 14, 17, 20, 22 and 23 each read from their own adapter. Any other
        // key keeps the list taken from the map.
        if (keyAt != 2) {
            if (keyAt != 17) {
                if (keyAt != 20) {
                    if (keyAt != 14) {
                        if (keyAt == 15) {
                            list = getListByType();
                        } else if (keyAt != 22) {
                            if (keyAt != 23) {
                                switch (keyAt) {
                                    case 4:
                                        tabAdapter = adapterType4;
                                        list = tabAdapter.getItems();
                                        break;
                                    case 5:
                                        tabAdapter = adapterType5;
                                        list = tabAdapter.getItems();
                                        break;
                                    case 6:
                                        tabAdapter = adapterType6;
                                        list = tabAdapter.getItems();
                                        break;
                                    case 7:
                                        tabAdapter = adapterType7;
                                        list = tabAdapter.getItems();
                                        break;
                                    case 8:
                                        tabAdapter = adapterType8;
                                        list = tabAdapter.getItems();
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                tabAdapter = adapterType23;
                                list = tabAdapter.getItems();
                            }
                        } else {
                            tabAdapter = adapterType22;
                            list = tabAdapter.getItems();
                        }
                    } else {
                        tabAdapter = adapterType14;
                        list = tabAdapter.getItems();
                    }
                } else {
                    tabAdapter = adapterType20;
                    list = tabAdapter.getItems();
                }
            } else {
                tabAdapter = adapterType17;
                list = tabAdapter.getItems();
            }
        } else {
            tabAdapter = adapterType2;
            list = tabAdapter.getItems();
        }
        // Bottom button 2 depends only on whether itemCache has entries, not on the list of the
        // current tab.
        if (itemCache.size() == 0) {
            resetBottomRightEnable(2, false);
        } else {
            resetBottomRightEnable(2, true);
        }
        // A null or empty list disables button 0 and labels it "select". A non-empty list enables
        // it, and its label and check state follow the first item's checked flag.
        if (list != null && (list == null || list.size() != 0)) {
            // Only the first item is examined. If it is checked, the button offers "unselect" and
            // shows as checked, and the method returns so the uncheck at the end is not reached.
            if (list.get(0).isChecked()) {
                resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_unselect));
                resetBottomRightEnable(0, true);
                setBottomRightCheck(0, true);
                return;
            }
            resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
            resetBottomRightEnable(0, true);
        } else {
            resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
            resetBottomRightEnable(0, false);
        }
        setBottomRightCheck(0, false);
    }

    /**
     * 保存搜索关键字，油门模式或关键字为空时保存空串
     */
    public final void saveSearchText() {
        // When the box is gone, the keyword saved in the field by an earlier call is stored again.
        EditText text = searchEdit;
        if (text != null) {
            this.searchKeyword = text.getText().toString();
        }
        PreferencesManager prefs;
        String key;
        String value;
        // The value goes under the key from getSearchKey(), so each search context keeps its own
        // text. An empty keyword, or throttleMode, stores an empty string, which clears the saved
        // search.
        if (!StringChecks.isEmpty(this.searchKeyword) && !throttleMode) {
            prefs = PreferencesManager.getInstance(mContext);
            key = getSearchKey();
            value = this.searchKeyword;
        } else {
            prefs = PreferencesManager.getInstance(mContext);
            key = getSearchKey();
            value = "";
        }
        prefs.putString(key, value);
    }

    public final void openVinScanApp() {
        // When launch returns false, a message is shown instead and no fallback is tried.
        if (!AppLauncher.launch(getActivity(), 18, 0)) {
            DiagSettings.showMessage(getActivity(), getActivity().getString(com.renvenix.x431.diag.R.string.vin_scanapk));
        }
    }

    /**
     * 刷新 EV 和 BMS 列表，查询不到软件时用资源里的默认条目填充
     */
    public final void refreshBmsAndEvLists() {
        LinearLayout evButton = this.evButton;
        int index = 0;
        Boolean placeholder = true;
        if (evButton != null && evButton.isActivated()) {
            // The third argument is true unless the device is set as heavy duty. The BMS query and
            // the remote query below pass the same value.
            List<CarIconInfo> list = softwareQuery.findSoftware(SoftwareQuery.EV_TYPE, serialNo, !DiagSettings.isHeavyDuty(mContext), new Object[0]);
            // Placeholders built from the throttle_ev_list resource appear only in throttle mode
            // when nothing was found. Outside throttle mode an empty or null result is passed on
            // as is, with placeholder mode off.
            if (throttleMode && (list == null || list.isEmpty())) {
                String[] stringArray = getResources().getStringArray(com.renvenix.x431.diag.R.array.throttle_ev_list);
                list = new ArrayList<>();
                for (int i = 0; i < stringArray.length; i++) {
                    CarIconInfo info = new CarIconInfo();
                    info.setCategory("EV");
                    info.setName(stringArray[i]);
                    info.setDisplayName(stringArray[i]);
                    info.setPlaceholder(placeholder);
                    list.add(info);
                }
                evListAdapter.setPlaceholderMode(true);
            } else {
                evListAdapter.setPlaceholderMode(false);
            }
            EditText text = searchEdit;
            if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
                evListAdapter.setData(list, searchEdit.getText().toString());
            } else {
                evListAdapter.setData(list, GDApplication.defaultSearchKey);
            }
        } else if (isRemoteMode || remoteSelectMode) {
            List<CarIconInfo> list = softwareQuery.findSoftware(SoftwareQuery.EV_TYPE, serialNo, !DiagSettings.isHeavyDuty(mContext), new Object[0]);
            if (list != null && list.size() > 0) {
                adapterType20.setPlaceholderMode(false);
                EditText text = searchEdit;
                if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
                    adapterType20.setData(list, searchEdit.getText().toString());
                } else {
                    adapterType20.setData(list, GDApplication.defaultSearchKey);
                }
            }
        }
        LinearLayout bmsButton = this.bmsButton;
        // The BMS check runs independently of the EV branches, so both lists can be refreshed in
        // one call.
        if (bmsButton != null && bmsButton.isActivated()) {
            List<CarIconInfo> list = softwareQuery.findBmsSoftware(SoftwareQuery.BMS_TYPE, serialNo, !DiagSettings.isHeavyDuty(mContext), new Object[0]);
            // Unlike the EV list, an empty BMS result always gets placeholders from
            // throttle_bms_list, whatever the throttle mode. They are tagged with BMS_TYPE so they
            // carry the same soft type as queried entries.
            if (list != null && !list.isEmpty()) {
                bmsAdapter.setPlaceholderMode(false);
            } else {
                String[] stringArray = getResources().getStringArray(com.renvenix.x431.diag.R.array.throttle_bms_list);
                list = new ArrayList<>();
                // index starts at 0 and is used only by this loop, so each placeholder matches one
                // resource string in order.
                for (; index < stringArray.length; index++) {
                    CarIconInfo info = new CarIconInfo();
                    info.setCategory("BMS");
                    info.setSoftType(SoftwareQuery.BMS_TYPE);
                    info.setName(stringArray[index]);
                    info.setDisplayName(stringArray[index]);
                    info.setPlaceholder(placeholder);
                    list.add(info);
                }
                bmsAdapter.setPlaceholderMode(true);
            }
            EditText text = searchEdit;
            if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
                bmsAdapter.setData(list, searchEdit.getText().toString());
            } else {
                bmsAdapter.setData(list, GDApplication.defaultSearchKey);
            }
        }
    }

    /**
     * 取得默认选中标签的下标，找不到时退回 key 2，再退回 0
     */
    public final int getDefaultTabIndex(SparseArray<View> array) {
        // The last tab remembered for the current search key type is the preferred choice.
        int tabKey = CarTabManager.getInstance(getActivity()).getLastTab(getSearchKeyType());
        // With no array given, page views are built on the spot without tab grouping and from the
        // car list map for the current duty mode, only so the key can be looked up.
        if (array == null) {
            array = buildPageViews(getSelectedIndexes(), CarTabManager.getInstance(getActivity()).getCarListMap(!DiagSettings.isHeavyDuty((Context) getActivity())), false, false);
        }
        // Example: with keys {2, 4, 14} and last tab 14 the result is 2. With last tab 9 it falls
        // back to key 2 at index 0. If key 2 is missing as well, 0 is returned.
        int indexOfKey = array.indexOfKey(tabKey);
        if (indexOfKey < 0) {
            indexOfKey = array.indexOfKey(2);
        }
        return indexOfKey < 0 ? 0 : indexOfKey;
    }
}
