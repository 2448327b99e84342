/*
 * Builds the pages of the car-icon diagnose screen. For each tab id in the requested set,
 * createBstTabViews inflates or reuses a page, binds its GridView or recycler adapter to the
 * matching car list, and wires clicks back to the fragment's handlers. It returns the pages keyed
 * by tab id. Two column counts are worked out first, from orientation, edition flags, screen class
 * and multi-window size, and every grid below reads them. Most list pages keep their adapter in a
 * field and are built only once; later calls just reset columns and, when refreshData is true, the
 * data. Several tabs read serial numbers and configuration from PreferenceHelper and launch other
 * screens or singleton pages.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.google.gson.Gson;

import app.core.base.config.PreferenceHelper;
import app.core.base.util.lang.LocaleHelper;
import app.core.link.util.ActivityCallback;
import app.core.link.util.TextChecker;
import app.core.pro.config.AppRuntime;
import app.core.pro.config.PrefKeys;
import app.core.pro.config.ProductConfig;
import app.core.pro.model.hd.bean.CarSoftwareItem;
import app.core.pro.model.hd.bean.DisplayMode;
import app.core.pro.model.hd.bean.HotPicture;
import app.core.pro.model.item.FunctionItem;
import app.core.pro.model.item.FunctionItemManager;
import app.cherry.report.PluginManager;
import app.core.pro.screen.ToolLauncher;
import app.core.pro.screen.diag.SoftwareUpdatePage;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagSectionAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import diag.report.adapter.DiagnoseListHolder;
import app.core.pro.screen.diag.page.CarPageHolder;
import app.core.pro.screen.diag.page.DiagnoseCallbacks;
import app.core.pro.screen.diag.special.ObdCheckHelper;
import app.core.pro.screen.diag.special.SpecialFunctionHelper;
import app.core.pro.screen.diag.tab.GroupPagerAdapter;
import app.core.pro.screen.diag.tab.HeavydutyPagerAdapter;
import app.core.pro.screen.diag.tab.TabConfig;
import app.core.pro.screen.diag.tab.TabPagerAdapter;
import app.core.pro.screen.remote.RemoteDiagnoseCnPage;
import app.core.pro.screen.remote.RemoteDiagnosePage;
import app.core.pro.screen.scan.control.DiagnoseController;
import app.core.pro.screen.scan.listener.DiagnoseUiListener;
import app.core.pro.util.AppUtils;
import app.core.pro.util.CarListMarker;
import app.core.pro.util.IconUtils;
import app.core.pro.util.StringUtil;
import app.core.pro.util.VinFeature;
import app.core.pro.util.car.CarIconInfo;
import app.core.pro.util.car.db.CarInfoDatabase;
import app.core.pro.util.config.AppConfig2;
import app.core.pro.util.soft.CarTypeConst;
import app.core.pro.widget.dialog.AlertDialogHelper;
import app.core.pro.widget.dialog.SerialSelectDialog;
import app.core.pro.widget.dialog.TabController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The fragment passes itself as the callback to the adapters and helpers it creates. Its public
 * fields hold both the views and the adapters of every tab. A null adapter field means that tab's
 * page has not been built yet, and that is exactly what the build-once checks in createBstTabViews
 * test.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {
    public TabPagerAdapter carPagerAdapter;
    public GridView specialGrid;
    public DiagnoseGridAdapter motoAdapter;
    public GridView motoGrid;
    public DiagnoseGridAdapter tab12Adapter;
    public ClearEditText searchEdit;
    public GridView tab12Grid;
    public boolean isHeavydutyTabs;
    public TextView hintText;
    public GridView extraGrid;
    public DiagnoseGridAdapter extraAdapter;
    public SparseArray<View> seriesViews;
    public GridView toolsGrid;
    public DiagnoseGridAdapter passengerAdapter;
    public SparseArray<View> chinaSeriesViews;
    public GridView passengerGrid;
    public DiagSectionAdapter toolsAdapter;
    public DiagnoseGridAdapter mainAdapter;
    public HeavydutyPagerSlidingTabStrip heavydutyTabs;
    public View generalPage;
    public DiagPageAdapter detailAdapterA;
    public DiagnoseGridAdapter subAdapter;
    public HeavydutyPagerSlidingTabStrip groupTabs;
    public View tab4Page;
    public DiagPageAdapter heavydutyAdapter;
    public HeavydutyPagerAdapter heavydutyPagerAdapter;
    public View vinScanPage;
    public DiagPageAdapter usaPageAdapter;
    public GroupPagerAdapter groupPagerAdapter;
    public View remotePage;
    public DiagPageAdapter extraPageAdapter;
    public PagerSlidingTabStrip seriesTabs;
    public View tab29Page;
    public DiagnoseGridAdapter listAdapter;
    public PagerSlidingTabStrip chinaSeriesTabs;
    public View heavydutyPage;
    public RecyclerView usaRecycler;
    public GridView mainGrid;
    public TabPagerAdapter seriesPagerAdapter;
    public View seriesPage;
    public RecyclerView hdResetList;
    public TabPagerAdapter chinaSeriesPagerAdapter;
    public View usaPage;
    public RecyclerView carItemRecycler;
    public GridLayoutHelper usaLayoutHelper;
    public GridView recentGrid;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public View europePage;
    public RelativeLayout vinObdButton;
    public boolean pageFlag;
    public View asiaPage;
    public RelativeLayout vinInputButton;
    public FunctionItemManager functionManager;
    public View chinaPage;
    public RelativeLayout qrCodeButton;
    public ToolLauncher toolLauncher;
    public View resetPage;
    public IconButton allButton;
    public View contentView;
    public DiagnoseController diagnoseController;
    public View tab22Page;
    public IconButton rvButton;
    public View tab23Page;
    public IconButton truckButton;
    public View headerView;
    public IconButton busButton;
    public View obdCheckPage;
    public IconButton constructionButton;
    public View specialPage;
    public IconButton agricButton;
    public String selectedTitle;
    public View softwareUpdatePage;
    public IconButton trailerButton;
    public String selectedName;
    public View hdResetPage;
    public IconButton engineButton;
    public MyViewPager mainPager;
    public TabController tabControllerC;
    public View motoPage;
    public IconButton absButton;
    public MyViewPager heavydutyPager;
    public TabController subTabController;
    public View tab12Page;
    public IconButton transButton;
    public MyViewPager groupPager;
    public boolean isEditing;
    public View groupPage;
    public MyViewPager seriesPager;
    public IconButton extraButton;
    public MyViewPager chinaSeriesPager;
    public String currentSerialNo;
    public RecyclerView extraRecycler;
    public View toolsPage;
    public LinearLayout parkingBrakeLayout;
    public String heavydutyKey;
    public LinearLayout topLayout;
    /**
     * Maps a tab id to the adapter behind that tab's list. A fresh map replaces it on every
     * createBstTabViews call, so tabs dropped from the set lose their entry. Only list tabs are
     * entered; VIN, tools, remote, software update, HD reset, series and group pages get none.
     */
    public SparseArray<CarPageHolder> pageAdapters;
    public View passengerPage;
    public LinearLayout serviceResetLayout;
    public String brandName;
    public boolean isLoaded;
    public View chinaSeriesPage;
    public LinearLayout batteryCodingLayout;
    public PluginManager pluginManager;
    public CarIconInfo currentCarIcon;
    public DiagnoseGridAdapter ecuAdapter17;
    public TextView batteryCodingText;
    public RelativeLayout titleLayout;
    public SpecialFunctionHelper specialHelper;
    public DiagnoseGridAdapter tab4Adapter;
    public TextView serviceResetText;
    public LinearLayout bottomLayout;
    public GridView firstGridView;
    public DiagnoseGridAdapter tab29Adapter;
    public TextView parkingBrakeText;
    public int pageIndex;
    public GridView tab4Grid;
    public DiagnoseGridAdapter heavydutyGridAdapter;
    public Handler uiHandler;
    public GridView tab29Grid;
    public DiagnoseGridAdapter usaAdapter;
    public View topContainer;
    public boolean isCustomized;
    public GridView heavydutyGrid;
    public CarTypeConst softwareStore;
    public GridView usaGrid;
    public DiagnoseGridAdapter europeAdapter;
    public DiagnoseGridAdapter asiaAdapter;
    public GridView europeGrid;
    public DiagnoseGridAdapter chinaAdapter;
    public HDResetAdapter hdResetAdapter;
    public GridView asiaGrid;
    public DiagnoseGridAdapter resetAdapter;
    public GridView chinaGrid;
    public DiagnoseGridAdapter tab22Adapter;
    public GridView resetGrid;
    public DiagnoseGridAdapter tab23Adapter;
    public boolean isDemoMode;
    public GridView tab22Grid;
    public DiagnoseGridAdapter obdCheckAdapter;
    /**
     * Car lists of the series sub-pages, handed to createChinaSeriesViews when the series tab 15
     * is built.
     */
    public SparseArray<List<CarIconInfo>> seriesCarLists;
    public GridView tab23Grid;
    public DiagnoseGridAdapter specialAdapter;
    public GridView obdCheckGrid;
    public DiagnoseGridAdapter otherAdapter;
    public AppRuntime carIconCallback = null;
    /**
     * Stays -1 when the VIN page offers no QR entry; it is set only while tab 1 is being built.
     */
    public int qrScanType = -1;
    public Handler handler = new Handler();
    /**
     * Cleared to empty whenever a recycler page is filled from a search box that already holds
     * text.
     */
    public String searchKeyword = "";
    public boolean pageIndexChanged = false;
    public boolean byZxAsian = false;
    public boolean hasRightTopButton = false;
    public boolean byZxName = false;
    public boolean isSimpleMode = false;
    public boolean isCompactMode = false;
    public boolean isRemoteTab = false;
    public int selectedCount = 0;
    public boolean isVinHidden = false;
    public boolean isEvMode = false;
    public boolean commonlyMode = false;
    /**
     * Rebuilt from the reset JSON each time tab 16 is built and handed to hdResetAdapter's
     * constructor. It is cleared first, so rebuilding the tab does not append duplicates.
     */
    public List<FunctionItem> hdResetItems = new ArrayList<>();
    /**
     * Holds a copy of the reset item last confirmed in the HD reset dialog. The copy is made by a
     * Gson toJson/fromJson round trip, so it is a separate object from the listed item.
     */
    public FunctionItem selectedResetItem = null;
    /**
     * Page maps of the main, heavy-duty and group pagers. mainViews is read while tab 4 is built
     * to learn which tab is on screen; while it is null, no tab 4 data is pushed.
     */
    public SparseArray<View> mainViews = null;
    public SparseArray<View> heavydutyViews = null;
    public SparseArray<View> groupViews = null;
    /**
     * When run, searches with the keyword box's current text, passing true, and clears isSearching
     * only after searchCarIcon returns. Whoever posts it must therefore have set the flag
     * beforehand.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchCarIcon(keywordEdit.getText().toString(), true);
            isSearching = false;
        }
    };

    /**
     * Builds the page view of every tab contained in {@code set}, keyed by tab id.
     */
    public SparseArray<View> createBstTabViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array,
                                               boolean refreshData, boolean forceRebuild) {
        // Two counts are worked out here: columnCount for the GridView pages, and gridColumnCount
        // for the recycler pages and some edition-specific grids. columnCount starts at 5 on a
        // layout that is neither large nor grid-page style, in a Chinese locale, on a Chinese
        // device or in the Chinese edition; otherwise it starts at 6. The orientation branches
        // below may overwrite it.
        int columnCount;
        if (!AppUtils.isLargeScreen(mContext) && !AppUtils.isGridPageStyle(mContext)
                && (LocaleHelper.getSystemLanguage().equalsIgnoreCase("zh") || AppUtils.isChinaDevice(mContext)
                || GDApplication.isChineseEdition())) {
            columnCount = 5;
        } else {
            columnCount = 6;
        }
        int orientation = getResources().getConfiguration().orientation;
        int gridColumnCount;
        // In portrait, columnCount restarts from the caricon_count dimension and is then lowered.
        // It becomes 4 for zh with an hk or tw country, or 3 on the narrow edition. It becomes 3
        // on small screens and on the small-pad, mini and lite editions. The later check wins, so
        // a small-screen device in zh-hk ends at 3.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnCount = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            String country = LocaleHelper.getCountry(mContext).toLowerCase();
            if (LocaleHelper.getLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
                if (GDApplication.isNarrowEdition()) {
                    columnCount = 3;
                } else {
                    columnCount = 4;
                }
            }
            if (AppUtils.isSmallScreen(mContext) || GDApplication.isSmallPadEdition() || GDApplication.isMiniEdition()
                    || GDApplication.isLiteEdition()) {
                columnCount = 3;
            }
            // Portrait gridColumnCount is the saved matco_icon_size minus 2 in the isMatcoEdition
            // build, so the default 6 gives 4. Other builds use a fixed 4.
            if (GDApplication.isMatcoEdition()) {
                gridColumnCount = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
            } else {
                gridColumnCount = 4;
            }
            // Portrait split-screen trimming needs API 24 or higher. It also needs one of two
            // signals: the parent activity reports multi-window mode, or the MainActivity flag is
            // set while this is not a CarIconActivity. The window must not be at 100 percent.
            // Example at 50 percent outside isMatcoEdition: gridColumnCount becomes 3, and
            // columnCount drops by one, say from 4 to 3.
            if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode()
                    || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                    && getWindowPercent() != 100) {
                if (getWindowPercent() == 50) {
                    if (GDApplication.isMatcoEdition()) {
                        gridColumnCount = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6) - 1;
                    } else {
                        gridColumnCount = 3;
                    }
                    columnCount--;
                } else if (getWindowPercent() == 67) {
                    gridColumnCount--;
                    if (isCompactMode) {
                        columnCount = 4;
                    }
                } else if (getWindowPercent() == 33) {
                    if (GDApplication.isMatcoEdition()) {
                        gridColumnCount = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
                    } else {
                        gridColumnCount = 2;
                    }
                    columnCount -= 2;
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, the isMatcoEdition build uses the saved icon size itself for
            // gridColumnCount and keeps the starting columnCount. Otherwise columnCount becomes 6
            // if the fragment is not customized, the edition is not mini, and one of these holds:
            // red theme, large screen, grid-page style, or a fully non-Chinese setup. Failing that
            // it becomes 5. gridColumnCount is 6 either way.
            if (GDApplication.isMatcoEdition()) {
                gridColumnCount = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
            } else {
                if (!isCustomized && !GDApplication.isMiniEdition() && (AppUtils.isRedTheme(mContext)
                        || AppUtils.isLargeScreen(mContext) || AppUtils.isGridPageStyle(mContext)
                        || !LocaleHelper.getSystemLanguage().equalsIgnoreCase("zh") && !AppUtils.isChinaDevice(mContext)
                        && !GDApplication.isChineseEdition())) {
                    columnCount = 6;
                } else {
                    columnCount = 5;
                }
                gridColumnCount = 6;
            }
        } else {
            // An undefined orientation leaves columnCount at its starting 5 or 6 and uses 6 grid
            // columns.
            gridColumnCount = 6;
        }
        // landscape multi-window shrinks both column counts
        if (AppUtils.isMultiWindowLayout(mContext) && orientation != Configuration.ORIENTATION_PORTRAIT
                && Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                && getWindowPercent() != 100) {
            // This landscape trimming never runs for portrait, so portrait is not trimmed twice.
            // Starting from 6 and 6: at 50 percent they become 3 and 4, with compact mode giving 3
            // columns. At 67 percent both drop by one, with compact giving 4. At 33 percent both
            // become 3, with compact giving 2.
            if (getWindowPercent() == 50) {
                gridColumnCount -= 3;
                columnCount -= 2;
                if (isCompactMode) {
                    columnCount = 3;
                }
            } else if (getWindowPercent() == 67) {
                gridColumnCount--;
                columnCount--;
                if (isCompactMode) {
                    columnCount = 4;
                }
            } else if (getWindowPercent() == 33) {
                gridColumnCount -= 3;
                columnCount -= 3;
                if (isCompactMode) {
                    columnCount = 2;
                }
            }
        }
        // Frozen here. Every page below reads these two values, never the counts that were changed
        // above.
        final int columns = columnCount;
        final int gridColumns = gridColumnCount;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> views = new SparseArray<>();
        // The old map is emptied before the new one is assigned. Anything still holding a
        // reference to it then sees no entries rather than stale adapters.
        SparseArray<CarPageHolder> oldAdapters = pageAdapters;
        if (oldAdapters != null) {
            oldAdapters.clear();
        }
        SparseArray<List<CarIconInfo>> carLists;
        // A null array counts as no car lists. Every carLists.get below then returns null, so
        // recycler item counts fall to 1 and the adapters receive null lists.
        if (array == null) {
            carLists = new SparseArray<>();
        } else {
            carLists = array;
        }
        pageAdapters = new SparseArray<>();
        // Tab 1 is the VIN scan page. It is skipped for byZxName, for simple mode, or when the VIN
        // scan disabled flag is on. Without VIN support, and outside PadX23, an empty View fills
        // the slot and none of the button wiring below runs.
        if (TabConfig.hasTab(set, 1) && !byZxName && !isSimpleMode
                && !AppConfig2.getInstance().isEnabled(AppConfig2.VIN_SCAN_DISABLED)) {
            if (!VinFeature.isSupported() && !GDApplication.isPadX23()) {
                vinScanPage = new View(getActivity());
            } else {
                // The padV image is looked up by name. getIdentifier returns 0 when no such
                // drawable is packaged, and then the padV layout is passed over even on a padV
                // device.
                int scanImageId = getActivity().getResources()
                        .getIdentifier("scan_vin_padv", "drawable", getActivity().getPackageName());
                // Layout choice goes in order: PadX23 first, then padV only if its scan drawable
                // exists, else the default VIN layout. Each branch binds qrCodeButton from its own
                // layout before the shared OBD and input buttons are bound.
                if (GDApplication.isPadX23()) {
                    vinScanPage = inflater.inflate(R.layout.vinscan_viewpage_padx23, null);
                    qrCodeButton = (RelativeLayout) vinScanPage.findViewById(R.id.img_vinscan_obd);
                } else if (GDApplication.isPadV() && scanImageId != 0) {
                    vinScanPage = inflater.inflate(R.layout.vinscan_viewpage_padv, null);
                    qrCodeButton = (RelativeLayout) vinScanPage.findViewById(R.id.scan_qrcodes);
                    ((ImageView) vinScanPage.findViewById(R.id.image_scan_vin)).setImageResource(scanImageId);
                    ((ImageView) vinScanPage.findViewById(R.id.image_input_vin))
                            .setImageResource(getActivity().getResources()
                                    .getIdentifier("input_vin_padv", "drawable", getActivity().getPackageName()));
                } else {
                    vinScanPage = inflater.inflate(R.layout.vinscan_viewpage, null);
                    qrCodeButton = (RelativeLayout) vinScanPage.findViewById(R.id.scan_qrcodes);
                }
                vinObdButton = (RelativeLayout) vinScanPage.findViewById(R.id.img_vinscan_obd);
                vinInputButton = (RelativeLayout) vinScanPage.findViewById(R.id.img_vinscan_input);
                // If the fragment is already in multi-window mode, the freshly inflated buttons
                // are resized at once. The current window percent is replayed through
                // onMultiWindowChange, passed as both the old and the new value.
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
                vinObdButton.setOnClickListener(clickListener);
                vinInputButton.setOnClickListener(clickListener);
                // Either QR condition shows the QR button and attaches the shared clickListener.
                // The scanner check runs second, so when both hold qrScanType ends as 1, not 2.
                if (AppUtils.isQrScanEnabled(mContext)) {
                    qrScanType = 2;
                    qrCodeButton.setVisibility(View.VISIBLE);
                    qrCodeButton.setOnClickListener(clickListener);
                }
                if (AppUtils.hasQrScanner(mContext) && AppUtils.isQrCodeAllowed(mContext)) {
                    qrScanType = 1;
                    qrCodeButton.setVisibility(View.VISIBLE);
                    qrCodeButton.setOnClickListener(clickListener);
                }
                if (GDApplication.isThrottleEdition()) {
                    vinObdButton.setBackgroundResource(AppUtils.getThemeResId(mContext, R.attr.throttle_caricon_bg_new_zero));
                    vinInputButton.setBackgroundResource(AppUtils.getThemeResId(mContext, R.attr.throttle_caricon_bg_new_zero));
                }
                // Grid-page style swaps the page background and re-anchors both captions,
                // tv_camera_scan and tv_enter_vin, with new params that centre them and align them
                // to the parent's bottom. The logo-background block below does the same with
                // another background. It runs later, so its background wins when both flags hold.
                if (AppUtils.isGridPageStyle(mContext)) {
                    int backgroundRes;
                    if (!AppUtils.isPadStyle(getActivity()) && !GDApplication.isThrottleEdition()) {
                        backgroundRes = R.drawable.home_page_main_bg_land;
                    } else {
                        backgroundRes = AppUtils.getThemeResId(mContext, R.attr.backgroud);
                    }
                    vinScanPage.setBackground(getResources().getDrawable(backgroundRes));
                    RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    scanParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    scanParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanPage.findViewById(R.id.tv_camera_scan).setLayoutParams(scanParams);
                    RelativeLayout.LayoutParams enterParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    enterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    enterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanPage.findViewById(R.id.tv_enter_vin).setLayoutParams(enterParams);
                }
                if (AppUtils.isLogoBackground(mContext)) {
                    vinScanPage.setBackgroundResource(AppUtils.getAttrResource(mContext, R.attr.mainLogosBackground));
                    RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    scanParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    scanParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanPage.findViewById(R.id.tv_camera_scan).setLayoutParams(scanParams);
                    RelativeLayout.LayoutParams enterParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    enterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    enterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanPage.findViewById(R.id.tv_enter_vin).setLayoutParams(enterParams);
                }
                // spread the visible scan buttons evenly over the screen
                if (!GDApplication.isFixedVinLayout() && AppUtils.isQrScanEnabled(mContext)) {
                    LinearLayout parent = (LinearLayout) vinInputButton.getParent();
                    int childCount = parent.getChildCount();
                    int visibleCount = 0;
                    for (int i = 0; i < childCount; i++) {
                        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                            visibleCount++;
                        }
                    }
                    int screenSize;
                    float margin;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        screenSize = IconUtils.getScreenWidth(mContext);
                        margin = IconUtils.dpToPx(50.0F, mContext);
                    } else {
                        screenSize = IconUtils.getScreenHeight(mContext);
                        margin = IconUtils.dpToPx(50.0F, mContext);
                    }
                    // The screen extent is the width in landscape and the height in portrait. The
                    // 50dp margins count one before each visible button and one after the last,
                    // and the rest is shared out; height keeps a 150:180 ratio to width. Example:
                    // 1280 px wide, a 50 px margin and 3 visible buttons give (1280 − 4×50)/3 =
                    // 360 px wide and 300 px high.
                    float itemWidth = (screenSize - (visibleCount + 1) * margin) / visibleCount;
                    float itemHeight = 150.0F * itemWidth / 180.0F;
                    for (int i = 0; i < childCount; i++) {
                        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getChildAt(i)
                                    .getLayoutParams();
                            layoutParams.width = (int) itemWidth;
                            layoutParams.height = (int) itemHeight;
                            // Each visible button gets a leading margin. The trailing margin is
                            // added only when the last child is visible, which matches the extra
                            // margin counted in the width formula. Portrait does the same with top
                            // and bottom margins.
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                layoutParams.leftMargin = (int) margin;
                                if (i == childCount - 1) {
                                    layoutParams.rightMargin = layoutParams.leftMargin;
                                }
                            } else {
                                layoutParams.topMargin = (int) margin;
                                if (i == childCount - 1) {
                                    layoutParams.bottomMargin = layoutParams.topMargin;
                                }
                            }
                            parent.getChildAt(i).setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            views.put(1, vinScanPage);
        } else {
            // Without tab 1 but with QR scanning on, an empty View goes under key 0, unless the
            // VIN entry is hidden or byZxAsian is set. Because SparseArray keys are sorted, that
            // page always comes first.
            if (!TabConfig.hasTab(set, 1) && AppUtils.isQrScanEnabled(mContext) && !isVinHidden && !byZxAsian) {
                vinScanPage = new View(getActivity());
                views.put(0, vinScanPage);
            }
        }
        // Tab 37 gets only an empty View as its page, with no adapter and no entry in
        // pageAdapters.
        if (TabConfig.hasTab(set, 37)) {
            views.put(37, new View(getActivity()));
        }
        // Hidden in compact mode. The page and adapter are built once. Each call resets the
        // columns and feeds a one-item list holding a synthetic OBD check entry, whose name, short
        // name, title and display name all use the obd_check string. A click anywhere in this grid
        // calls startObdDiagnose, whatever the position.
        if (TabConfig.hasTab(set, 18) && !isCompactMode) {
            if (obdCheckAdapter == null) {
                obdCheckPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                obdCheckGrid = (GridView) obdCheckPage.findViewById(R.id.gridview);
                obdCheckAdapter = new DiagnoseGridAdapter(mContext, this,
                        isCustomized ? R.layout.diagnose_caricon_item_customized
                                : AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                : R.layout.diagnose_caricon_item_glide);
                obdCheckGrid.setAdapter(obdCheckAdapter);
                obdCheckGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startObdDiagnose();
                    }
                });
            }
            obdCheckGrid.setNumColumns(columns);
            obdCheckAdapter.setColumns(columns, null, new Object[0]);
            List<CarIconInfo> carList = new ArrayList<>();
            CarIconInfo info = new CarIconInfo();
            info.setSoftPackageId(ObdCheckHelper.OBD_CHECK_ID);
            info.setName(mContext.getString(R.string.obd_check));
            info.setShortName(mContext.getString(R.string.obd_check));
            info.setTitle(mContext.getString(R.string.obd_check));
            info.setDisplayName(mContext.getString(R.string.obd_check));
            info.setSupported(Boolean.valueOf(true));
            carList.add(info);
            obdCheckAdapter.setData(carList, GDApplication.DEFAULT_KEYWORD);
            views.put(18, obdCheckPage);
        }
        // Needs the series tab enabled. The strip and pager are inflated once, but the inner pages
        // and a new TabPagerAdapter are made on every call. byZxAsian picks series group 4 instead
        // of 0. It also stores 40 as the series index before getChinaSeriesPosition is read, so
        // that order decides which page opens.
        if (TabConfig.hasTab(set, 15) && AppUtils.isSeriesTabEnabled(mContext)) {
            if (chinaSeriesPage == null) {
                chinaSeriesPage = inflater.inflate(R.layout.carseries_europro_caricon_fragment, null);
                chinaSeriesTabs = (PagerSlidingTabStrip) chinaSeriesPage.findViewById(R.id.carseries_tabs_caricon);
                chinaSeriesTabs.setIndicatorColorResource(R.color.red);
                chinaSeriesTabs.setUnderlineHeight(2);
                chinaSeriesTabs.setIndicatorHeight(3);
                chinaSeriesTabs.setIsdividerPaddingShow(false);
                chinaSeriesTabs.setTextSize(20);
                chinaSeriesTabs.setShouldExpand(false);
                chinaSeriesTabs.setTabPaddingLeftRight(30);
                chinaSeriesPager = (MyViewPager) chinaSeriesPage.findViewById(R.id.carseries_viewPager);
            }
            chinaSeriesViews = createChinaSeriesViews(TabConfig.getInstance(mContext).getSeriesTabs(byZxAsian ? 4 : 0),
                    seriesCarLists, columns, refreshData);
            chinaSeriesPagerAdapter = new TabPagerAdapter(chinaSeriesViews, getActivity());
            chinaSeriesPager.setAdapter(chinaSeriesPagerAdapter);
            chinaSeriesTabs.setViewPager(chinaSeriesPager);
            chinaSeriesTabs.setOnPageChangeListener(chinaSeriesPageListener);
            if (byZxAsian) {
                TabConfig.getInstance(mContext).setSeriesIndex(40);
            }
            chinaSeriesPager.setCurrentItem(getChinaSeriesPosition());
            chinaSeriesTabs.setSelectedTab(getChinaSeriesPosition());
            chinaSeriesPagerAdapter.notifyDataSetChanged();
            views.put(15, chinaSeriesPage);
        }
        if (TabConfig.hasTab(set, 19) && !isCompactMode) {
            // A new SpecialFunctionHelper is made on every call, and the listeners reach it
            // through the field, so they use the newest one. The list is built fresh each time.
            // The Austria OBD and OBFCM entries appear only under their edition flags. The HD
            // OBFCM entry appears only when CarTypeConst finds it for the saved carSerialNo.
            specialHelper = new SpecialFunctionHelper(mContext, currentSerialNo, this);
            final List<CarIconInfo> specialItems = new ArrayList<>();
            if (GDApplication.isAustriaObdEnabled()) {
                CarIconInfo austriaObd = new CarIconInfo();
                austriaObd.setSoftPackageId(SpecialFunctionHelper.AUSTRIA_OBD_ID);
                austriaObd.setName(mContext.getString(R.string.austria_obd));
                austriaObd.setShortName(mContext.getString(R.string.austria_obd));
                austriaObd.setTitle(mContext.getString(R.string.austria_obd));
                austriaObd.setDisplayName(mContext.getString(R.string.austria_obd));
                austriaObd.setSupported(Boolean.valueOf(true));
                specialItems.add(austriaObd);
            }
            if (GDApplication.isObfcmEnabled()) {
                CarIconInfo obfcm = new CarIconInfo();
                obfcm.setSoftPackageId(SpecialFunctionHelper.OBFCM_ID);
                obfcm.setName(mContext.getString(R.string.str_obfcm_diagnostic));
                obfcm.setShortName(mContext.getString(R.string.str_obfcm_diagnostic));
                obfcm.setTitle(mContext.getString(R.string.str_obfcm_diagnostic));
                obfcm.setDisplayName(mContext.getString(R.string.str_obfcm_diagnostic));
                obfcm.setSupported(Boolean.valueOf(true));
                specialItems.add(obfcm);
            }
            final CarIconInfo hdObfcmInfo = CarTypeConst.getInstance(mContext)
                    .findCarIcon(PreferenceHelper.getInstance(mContext).getString("carSerialNo"),
                            SpecialFunctionHelper.HD_OBFCM_ID);
            if (hdObfcmInfo != null) {
                specialItems.add(hdObfcmInfo);
            }
            // The grid, the adapter and both listeners are made only on the first call, and the
            // listeners capture that call's specialItems and hdObfcmInfo. Later calls take the
            // else branch and only reset columns and data.
            if (specialAdapter == null) {
                specialPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                specialGrid = (GridView) specialPage.findViewById(R.id.gridview);
                specialAdapter = new DiagnoseGridAdapter(mContext, this,
                        isCustomized ? R.layout.diagnose_caricon_item_customized
                                : AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                : R.layout.diagnose_caricon_item_glide);
                // The item button opens a description screen, not the software itself. When both a
                // car serial and a heavy-duty serial are saved and they differ, the user first
                // picks one in SerialSelectDialog. Otherwise the fragment's serialNo is used.
                DiagnoseListHolder.OnItemButtonClickListener itemButtonListener = new DiagnoseListHolder.OnItemButtonClickListener() {
                    @Override
                    public void onItemButtonClick(int position) {
                        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                        String hdSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                        final String packageId = specialItems.get(position).getSoftPackageId();
                        if (!StringUtil.isEmpty(carSerialNo) && !StringUtil.isEmpty(hdSerialNo)
                                && !carSerialNo.equals(hdSerialNo)) {
                            new SerialSelectDialog(mContext, carSerialNo, hdSerialNo, true) {
                                @Override
                                public void onSerialSelected(String selected) {
                                    // A picked serial is refused with a toast in two cases: it is
                                    // a heavy-duty serial not starting with 98649, or it starts
                                    // with 98524 or 98454. Because && binds tighter than ||, the
                                    // two prefix tests reject a serial even when it is not
                                    // heavy-duty. The toast text depends on whether the package is
                                    // the Austria OBD one.
                                    if (AppUtils.isHeavydutySerial(selected, dialogContext) && !selected.startsWith("98649")
                                            || selected.startsWith("98524") || selected.startsWith("98454")) {
                                        int tipRes;
                                        if (SpecialFunctionHelper.AUSTRIA_OBD_ID.equalsIgnoreCase(packageId)) {
                                            tipRes = R.string.not_support_not_hd3;
                                        } else {
                                            tipRes = R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(dialogContext, tipRes, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // An accepted serial is stored as serialNo in preferences and
                                    // in the field, and cached in the helper. Then a refresh flag
                                    // is set to true before the activity starts. isHDCopyStatus
                                    // chooses which of the two refresh keys is written.
                                    PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                            .putString("serialNo", selected);
                                    CarIconFragmentForAll.this.serialNo = selected;
                                    CarIconFragmentForAll.this.specialHelper.cacheSerialNo(selected);
                                    PreferenceHelper.getInstance(dialogContext)
                                            .putBoolean(CarIconFragmentForAll.this.isHDCopyStatus
                                                    ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                    Intent intent;
                                    if (SpecialFunctionHelper.AUSTRIA_OBD_ID.equalsIgnoreCase(packageId)) {
                                        intent = new Intent(dialogContext, AustriaEobdSoftwareDescriptionActivity.class);
                                    } else {
                                        intent = new Intent(dialogContext, EuObfcmSoftwareDescriptionActivity.class);
                                    }
                                    dialogContext.startActivity(intent);
                                }
                            }.showDialog(true);
                        } else {
                            // Single-serial path: the prefix test reads the serialNo field as it
                            // stands. Only after the test passes is serialNo reloaded from
                            // preferences.
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                int tipRes;
                                if (SpecialFunctionHelper.AUSTRIA_OBD_ID.equalsIgnoreCase(packageId)) {
                                    tipRes = R.string.not_support_not_hd3;
                                } else {
                                    tipRes = R.string.not_support_obfcm;
                                }
                                Toast.makeText(mContext, tipRes, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                            PreferenceHelper.getInstance(mContext)
                                    .putBoolean(isHDCopyStatus ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                            Intent intent;
                            if (SpecialFunctionHelper.AUSTRIA_OBD_ID.equalsIgnoreCase(packageId)) {
                                intent = new Intent(mContext, AustriaEobdSoftwareDescriptionActivity.class);
                            } else {
                                intent = new Intent(mContext, EuObfcmSoftwareDescriptionActivity.class);
                            }
                            mContext.startActivity(intent);
                        }
                    }
                };
                specialAdapter.setOnItemButtonClickListener(itemButtonListener);
                specialGrid.setAdapter(specialAdapter);
                specialGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Item clicks are checked in order. With no serial saved at all,
                        // broadcast_no_connector is sent and nothing opens. The HD OBFCM entry
                        // opens its version info with no serial checks. Two different serials go
                        // through the picker. Otherwise the current serial is used. All these
                        // paths end in openSoftware, not a description screen.
                        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                        String hdSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                        final String packageId = specialItems.get(position).getSoftPackageId();
                        if (StringUtil.isEmpty(carSerialNo) && StringUtil.isEmpty(hdSerialNo)) {
                            Intent intent = new Intent("broadcast_no_connector");
                            mContext.sendBroadcast(intent);
                        } else if (SpecialFunctionHelper.HD_OBFCM_ID.equals(packageId)) {
                            CarIconFragmentForAll.this.openCarVersionInfo(hdObfcmInfo);
                        } else if (!StringUtil.isEmpty(carSerialNo) && !StringUtil.isEmpty(hdSerialNo)
                                && !carSerialNo.equals(hdSerialNo)) {
                            new SerialSelectDialog(mContext, carSerialNo, hdSerialNo, true) {
                                @Override
                                public void onSerialSelected(String selected) {
                                    if (AppUtils.isHeavydutySerial(selected, dialogContext) && !selected.startsWith("98649")
                                            || selected.startsWith("98524") || selected.startsWith("98454")) {
                                        int tipRes;
                                        if (SpecialFunctionHelper.AUSTRIA_OBD_ID.equalsIgnoreCase(packageId)) {
                                            tipRes = R.string.not_support_not_hd3;
                                        } else {
                                            tipRes = R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(dialogContext, tipRes, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                            .putString("serialNo", selected);
                                    CarIconFragmentForAll.this.serialNo = selected;
                                    CarIconFragmentForAll.this.specialHelper.cacheSerialNo(selected);
                                    CarIconFragmentForAll.this.specialHelper.openSoftware(selected, packageId);
                                }
                            }.showDialog(true);
                        } else {
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                int tipRes;
                                if (SpecialFunctionHelper.AUSTRIA_OBD_ID.equalsIgnoreCase(packageId)) {
                                    tipRes = R.string.not_support_not_hd3;
                                } else {
                                    tipRes = R.string.not_support_obfcm;
                                }
                                Toast.makeText(mContext, tipRes, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                            specialHelper.openSoftware(serialNo, packageId);
                        }
                    }
                });
                specialGrid.setNumColumns(columns);
                specialAdapter.setColumns(columns, null, new Object[0]);
                specialAdapter.setData(specialItems, GDApplication.DEFAULT_KEYWORD);
            } else {
                specialGrid.setNumColumns(columns);
                specialAdapter.setColumns(columns, null, new Object[0]);
                specialAdapter.setData(specialItems, GDApplication.DEFAULT_KEYWORD);
            }
            views.put(19, specialPage);
        }
        // The page comes from the SoftwareUpdatePage singleton and is fetched only once.
        // Multi-window state is pushed into the singleton before getView, so the first view
        // matches the window. The percent is then replayed on the fragment as well.
        if (TabConfig.hasTab(set, 30) && !byZxName && !isSimpleMode) {
            if (softwareUpdatePage == null) {
                SoftwareUpdatePage.getInstance().setMultiWindow(isMultiWindow, this.windowPercent);
                SoftwareUpdatePage.getInstance().setActivity(getActivity());
                softwareUpdatePage = SoftwareUpdatePage.getInstance().getView();
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
            }
            views.put(30, softwareUpdatePage);
        }
        // Sets isRemoteTab before building. The non-CN page is created and loaded once. The CN
        // singleton is rebound to this fragment, activity and remoteCallback on every call, while
        // its view is created and loaded only once. Its current page is marked not showing each
        // time.
        if (TabConfig.hasTab(set, 44) && !byZxName && !isSimpleMode) {
            isRemoteTab = true;
            if (!GDApplication.isMatcoEdition() && !AppUtils.isCnRemoteVersion()) {
                if (remotePage == null) {
                    RemoteDiagnosePage.getInstance(mContext).setFragment(this);
                    RemoteDiagnosePage.getInstance(mContext).setActivity(getActivity());
                    remotePage = RemoteDiagnosePage.getInstance(mContext).getView();
                    RemoteDiagnosePage.getInstance(mContext).loadData();
                }
            } else {
                RemoteDiagnoseCnPage.getInstance(mContext).setFragment(this);
                RemoteDiagnoseCnPage.getInstance(mContext).setActivity(getActivity());
                RemoteDiagnoseCnPage.getInstance(mContext).setCallback(remoteCallback);
                if (remotePage == null) {
                    remotePage = RemoteDiagnoseCnPage.getInstance(mContext).getView();
                    RemoteDiagnoseCnPage.getInstance(mContext).loadData();
                }
                RemoteDiagnoseCnPage.getCurrent().setShowing(false);
            }
            views.put(44, remotePage);
        }
        // restore the last search keyword into an empty search box
        String savedKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
        if (!TextChecker.isEmpty(savedKeyword) && TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchEdit.setText(savedKeyword);
        }
        // The general car tab appears when EV mode is on, or when the build is neither a truck
        // edition nor in passenger-car mode. Grid-page style, unless byZxName or simple mode is
        // set, uses a recycler page; everything else uses a GridView.
        if (TabConfig.hasTab(set, 2) && (isEvMode || !IconUtils.isTruckEdition()
                && !ProductConfig.isPassengerCarMode(mContext))) {
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                // The recycler page is rebuilt only when no adapter exists yet or forceRebuild is
                // set. The adapter's size is the car count plus one, because position 0 is a
                // header cell. Example: 12 cars give 13 items. The header spans 2 cells, 1 in pad
                // style, or 6 with a wide header.
                if (detailAdapterA == null || forceRebuild) {
                    generalPage = inflater.inflate(R.layout.car_icon_grid_page, null);
                    RecyclerView recyclerView = (RecyclerView) generalPage.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    recyclerView.setLayoutManager(manager);
                    GridLayoutHelper layoutHelper = new GridLayoutHelper(gridColumns);
                    layoutHelper.a(false);
                    layoutHelper.g(10);
                    layoutHelper.i(10);
                    layoutHelper.a(new GridLayoutHelper.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 0) {
                                if (AppUtils.isPadStyle(mContext)) {
                                    return 1;
                                }
                                if (AppUtils.isWideHeader(mContext)) {
                                    return 6;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    int itemCount = carLists.get(2) == null ? 1 : carLists.get(2).size() + 1;
                    detailAdapterA = new DiagPageAdapter(mContext, layoutHelper, itemCount);
                    detailAdapterA.setItems(carLists.get(2));
                    if (AppUtils.isPadStyle(mContext)) {
                        detailAdapterA.setCompactHeader(true);
                    }
                    detailAdapterA.setOnItemActionListener(new DiagPageAdapter.OnItemActionListener() {
                        @Override
                        public boolean onItemLongClick(DiagPageAdapter adapter, View view, int position) {
                            return CarIconFragmentForAll.this.onCarItemLongClick(adapter, view, position);
                        }

                        @Override
                        public void onItemClick(DiagPageAdapter adapter, View view, int position) {
                            CarIconFragmentForAll.this.onGridItemClick(adapter, view, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.a(detailAdapterA);
                    recyclerView.setAdapter(delegateAdapter);
                }
                views.put(2, generalPage);
                detailAdapterA.setColumnCount(gridColumns);
                // In demo mode, refreshTabData(false) runs when getCarListMap holds a tab 2 list.
                // It runs before this adapter is fed below.
                if (isDemoMode && getCarListMap() != null && getCarListMap().get(2) != null) {
                    refreshTabData(false);
                }
                // The search box decides the filter. With text in it, that text filters the list
                // and searchKeyword is cleared; otherwise the default keyword is used. Tabs 4 and
                // 5 repeat this pattern.
                EditText text = searchEdit;
                if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
                    searchKeyword = "";
                    detailAdapterA.setData(carLists.get(2), searchEdit.getText().toString());
                } else {
                    detailAdapterA.setData(carLists.get(2), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(2, detailAdapterA);
            } else {
                // The adapter, click and long-click listeners and scroll setup are attached only
                // once. The customized item layout is used when either the fragment or the edition
                // is customized. Otherwise the themed layout is used.
                if (ecuAdapter17 == null) {
                    generalPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    firstGridView = (GridView) generalPage.findViewById(R.id.gridview);
                    ecuAdapter17 = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            !isCustomized && !GDApplication.isCustomizedEdition()
                                    ? AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide
                                    : R.layout.diagnose_caricon_item_customized, firstGridView);
                    firstGridView.setAdapter(ecuAdapter17);
                    firstGridView.setOnItemClickListener(carItemListener);
                    firstGridView.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(firstGridView);
                }
                // The isMatcoEdition build sizes this grid with gridColumns; other builds use
                // columns.
                if (GDApplication.isMatcoEdition()) {
                    firstGridView.setNumColumns(gridColumns);
                    ecuAdapter17.setColumns(gridColumns, null, new Object[0]);
                } else {
                    firstGridView.setNumColumns(columns);
                    ecuAdapter17.setColumns(columns, null, new Object[0]);
                }
                // Data is pushed only when refreshData is true, so a layout-only call keeps the
                // current items. The EV edition in EV mode shows the tab 20 list here. Otherwise
                // the tab 2 list is first marked for redirect when redirect is enabled.
                if (refreshData) {
                    if (GDApplication.isEvEdition() && isEvMode) {
                        ecuAdapter17.setData(carLists.get(20), GDApplication.DEFAULT_KEYWORD);
                    } else {
                        List<CarIconInfo> list = carLists.get(2);
                        if (AppUtils.isRedirectEnabled(mContext)) {
                            CarListMarker.markRedirect(list, mContext);
                        }
                        ecuAdapter17.setData(list, GDApplication.DEFAULT_KEYWORD);
                    }
                }
                pageAdapters.put(2, ecuAdapter17);
                views.put(2, generalPage);
            }
        }
        // Skipped when the other tab is hidden. The pad-style form rebuilds its page and adapter
        // on every call, with no build-once check. This branch already requires pad style, so the
        // header normally spans 1 cell.
        if (TabConfig.hasTab(set, 4) && !GDApplication.isOtherTabHidden()) {
            if (AppUtils.isPadStyle(mContext) && !byZxName && !isSimpleMode) {
                tab4Page = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(4, tab4Page);
                RecyclerView recyclerView = (RecyclerView) tab4Page.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                recyclerView.setLayoutManager(manager);
                GridLayoutHelper layoutHelper = new GridLayoutHelper(gridColumns);
                layoutHelper.a(false);
                layoutHelper.g(10);
                layoutHelper.i(10);
                layoutHelper.a(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isPadStyle(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = carLists.get(4) == null ? 1 : carLists.get(4).size() + 1;
                DiagPageAdapter pageAdapter = new DiagPageAdapter(mContext, layoutHelper, itemCount);
                pageAdapter.setItems(carLists.get(4));
                if (AppUtils.isPadStyle(mContext)) {
                    pageAdapter.setCompactHeader(true);
                }
                pageAdapter.setOnItemActionListener(new DiagPageAdapter.OnItemActionListener() {
                    @Override
                    public boolean onItemLongClick(DiagPageAdapter adapter, View view, int position) {
                        return CarIconFragmentForAll.this.onCarItemLongClick(adapter, view, position);
                    }

                    @Override
                    public void onItemClick(DiagPageAdapter adapter, View view, int position) {
                        CarIconFragmentForAll.this.onGridItemClick(adapter, view, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.a(pageAdapter);
                recyclerView.setAdapter(delegateAdapter);
                pageAdapter.setColumnCount(gridColumns);
                EditText text = searchEdit;
                if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
                    searchKeyword = "";
                    pageAdapter.setData(carLists.get(4), searchEdit.getText().toString());
                } else {
                    pageAdapter.setData(carLists.get(4), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(4, pageAdapter);
            } else {
                if (tab4Adapter == null) {
                    tab4Page = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab4Grid = (GridView) tab4Page.findViewById(R.id.gridview);
                    tab4Adapter = new DiagnoseGridAdapter(mContext, this,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide);
                    tab4Grid.setAdapter(tab4Adapter);
                    tab4Grid.setOnItemClickListener(carItemListener);
                    tab4Grid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(tab4Grid);
                }
                tab4Grid.setNumColumns(columns);
                tab4Adapter.setColumns(columns, null, new Object[0]);
                if (refreshData) {
                    // refreshData alone is not enough. keyAt turns the main pager position into a
                    // tab id: with main pages 1, 2 and 4 at position 2, the id is 4 and the list
                    // is filled. mainViews is the map of an earlier build.
                    SparseArray<View> currentViews = mainViews;
                    // only fill the list while tab 4 is the visible page
                    if (currentViews != null && currentViews.keyAt(mainPager.getCurrentItem()) == 4) {
                        tab4Adapter.setData(carLists.get(4), GDApplication.DEFAULT_KEYWORD);
                    }
                }
                pageAdapters.put(4, tab4Adapter);
                views.put(4, tab4Page);
            }
        }
        // Rebuilt from scratch on every call, adapter included. It uses setItems rather than
        // setData and does not check refreshData, so the tab 29 list is always applied.
        if (TabConfig.hasTab(set, 29)) {
            tab29Page = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
            views.put(29, tab29Page);
            tab29Grid = (GridView) tab29Page.findViewById(R.id.gridview);
            tab29Grid.setNumColumns(columns);
            tab29Adapter = new DiagnoseGridAdapter(mContext, this,
                    AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                            : R.layout.diagnose_caricon_item_glide);
            tab29Grid.setAdapter(tab29Adapter);
            tab29Grid.setOnItemClickListener(carItemListener);
            tab29Grid.setOnItemLongClickListener(carItemListener);
            tab29Adapter.setItems(carLists.get(29));
            pageAdapters.put(29, tab29Adapter);
        }
        if (TabConfig.hasTab(set, 3)) {
            // In passenger-car mode, tab 3 is one grid with region buttons. Otherwise it holds a
            // series tab strip and pager.
            if (ProductConfig.isPassengerCarMode(mContext)) {
                if (passengerAdapter == null) {
                    passengerPage = inflater.inflate(R.layout.item_grid_diagnose_passenger_car_viewpage, null);
                    passengerGrid = (GridView) passengerPage.findViewById(R.id.gridview);
                    passengerAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            R.layout.diagnose_caricon_item_glide, passengerGrid);
                    passengerGrid.setAdapter(passengerAdapter);
                    passengerGrid.setOnItemClickListener(carItemListener);
                    passengerGrid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(passengerGrid);
                }
                LinearLayout selectorLayout = (LinearLayout) passengerPage.findViewById(R.id.passenger_car_selector);
                passengerGrid.setNumColumns(columns);
                passengerAdapter.setColumns(columns, selectorLayout, new Object[]{Float.valueOf(0.15F)});
                TextView euroPart = (TextView) passengerPage.findViewById(R.id.euro_part);
                // Each region button is tagged with its region's tab id, the same ids the region
                // pages use below: USA 5, Europe 6, Asia 7, China 8, and 2 for all. A click passes
                // that id to setSelectedButton together with all five buttons. The listeners are
                // attached again on every call.
                euroPart.setTag(Integer.valueOf(6));
                TextView usaPart = (TextView) passengerPage.findViewById(R.id.usa_part);
                usaPart.setTag(Integer.valueOf(5));
                TextView asiaPart = (TextView) passengerPage.findViewById(R.id.asia_part);
                asiaPart.setTag(Integer.valueOf(7));
                TextView chinaPart = (TextView) passengerPage.findViewById(R.id.china_part);
                chinaPart.setTag(Integer.valueOf(8));
                TextView allPart = (TextView) passengerPage.findViewById(R.id.all_part);
                allPart.setTag(Integer.valueOf(2));
                final List<TextView> regionButtons = new ArrayList<>();
                regionButtons.add(chinaPart);
                regionButtons.add(usaPart);
                regionButtons.add(euroPart);
                regionButtons.add(allPart);
                regionButtons.add(asiaPart);
                allPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedButton(regionButtons, 2);
                    }
                });
                euroPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedButton(regionButtons, 6);
                    }
                });
                usaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedButton(regionButtons, 5);
                    }
                });
                asiaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedButton(regionButtons, 7);
                    }
                });
                chinaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedButton(regionButtons, 8);
                    }
                });
                // The first fill uses the tab 2 list, the same id that the all button carries.
                if (refreshData) {
                    passengerAdapter.setData(carLists.get(2), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(3, passengerAdapter);
                views.put(3, passengerPage);
            } else {
                if (seriesPage == null) {
                    seriesPage = inflater.inflate(R.layout.carseries_europro_caricon_fragment, null);
                    seriesTabs = (PagerSlidingTabStrip) seriesPage.findViewById(R.id.carseries_tabs_caricon);
                    seriesTabs.setIndicatorColorResource(R.color.red);
                    seriesTabs.setUnderlineHeight(2);
                    seriesTabs.setIndicatorHeight(3);
                    seriesTabs.setIsdividerPaddingShow(false);
                    seriesTabs.setTextSize(20);
                    seriesTabs.setShouldExpand(false);
                    seriesTabs.setTabPaddingLeftRight(30);
                    seriesPager = (MyViewPager) seriesPage.findViewById(R.id.carseries_viewPager);
                }
                // The inner pages come from createSeriesViews with getCarListMap(), not the
                // carLists argument. The pager adapter is replaced on each call, and the selection
                // is restored from getSeriesPosition().
                seriesViews = createSeriesViews(set, getCarListMap(), columns, refreshData);
                seriesPagerAdapter = new TabPagerAdapter(seriesViews, getActivity());
                seriesPager.setAdapter(seriesPagerAdapter);
                seriesTabs.setViewPager(seriesPager);
                seriesTabs.setOnPageChangeListener(seriesPageListener);
                seriesPager.setCurrentItem(getSeriesPosition());
                seriesTabs.setSelectedTab(getSeriesPosition());
                seriesPagerAdapter.notifyDataSetChanged();
                views.put(3, seriesPage);
            }
        }
        // Tab 14 takes one of three forms. Demo mode, without byZxName or simple mode, uses a
        // recycler with category buttons. List style uses nested heavy-duty sub-tabs or a single
        // grid. Grid-page style uses a recycler without the buttons.
        if (TabConfig.hasTab(set, 14)) {
            if (isDemoMode && !byZxName && !isSimpleMode) {
                if (heavydutyAdapter == null || forceRebuild) {
                    // Inflated once unless forceRebuild is set. The button scroll bar is made
                    // visible, and all ten category buttons share clickListener.
                    // deactivateMainButtons runs before allButton is activated, so only the all
                    // filter starts selected.
                    heavydutyPage = inflater.inflate(R.layout.heavyduty_icon_grid_page, null);
                    ((ScrollView) heavydutyPage.findViewById(R.id.scroll_cars)).setVisibility(View.VISIBLE);
                    allButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_all);
                    allButton.setOnClickListener(clickListener);
                    rvButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_rv);
                    rvButton.setOnClickListener(clickListener);
                    truckButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_truck);
                    truckButton.setOnClickListener(clickListener);
                    busButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_bus);
                    busButton.setOnClickListener(clickListener);
                    constructionButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_construction);
                    constructionButton.setOnClickListener(clickListener);
                    agricButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_agric);
                    agricButton.setOnClickListener(clickListener);
                    trailerButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_trailer);
                    trailerButton.setOnClickListener(clickListener);
                    engineButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_engine);
                    engineButton.setOnClickListener(clickListener);
                    absButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_abs);
                    absButton.setOnClickListener(clickListener);
                    transButton = (IconButton) heavydutyPage.findViewById(R.id.btn_heavyduty_trans);
                    transButton.setOnClickListener(clickListener);
                    deactivateMainButtons();
                    allButton.setActivated(true);
                    RecyclerView recyclerView = (RecyclerView) heavydutyPage.findViewById(R.id.rcv_car_page);
                    recyclerView.setVisibility(View.VISIBLE);
                    int itemCount = carLists.get(14) == null ? 1 : carLists.get(14).size() + 1;
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    recyclerView.setLayoutManager(manager);
                    GridLayoutHelper layoutHelper = new GridLayoutHelper(gridColumns);
                    layoutHelper.a(false);
                    layoutHelper.g(10);
                    layoutHelper.i(10);
                    layoutHelper.a(new GridLayoutHelper.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    heavydutyAdapter = new DiagPageAdapter(mContext, layoutHelper, itemCount);
                    heavydutyAdapter.setItems(carLists.get(14));
                    heavydutyAdapter.setOnItemActionListener(new DiagPageAdapter.OnItemActionListener() {
                        @Override
                        public boolean onItemLongClick(DiagPageAdapter adapter, View view, int position) {
                            return CarIconFragmentForAll.this.onCarItemLongClick(adapter, view, position);
                        }

                        @Override
                        public void onItemClick(DiagPageAdapter adapter, View view, int position) {
                            // Item clicks go to handleGridItemClick with 40, not to
                            // onGridItemClick as on the other recycler pages.
                            CarIconFragmentForAll.this.handleGridItemClick(adapter, view, position, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.a(heavydutyAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                views.put(14, heavydutyPage);
                heavydutyAdapter.setColumnCount(gridColumns);
                // fillHeavydutyList runs on every call, whatever refreshData is, after the column
                // count has been updated.
                fillHeavydutyList(carLists);
                pageAdapters.put(14, heavydutyAdapter);
            } else if (!AppUtils.isGridPageStyle(mContext) || byZxName || isSimpleMode) {
                // Sub-tabs need isHeavydutyTabs, a non-empty heavydutyKey and byZxAsian unset.
                // This form is inflated fresh on each call and adds no tab 14 entry to
                // pageAdapters.
                if (isHeavydutyTabs && !AppUtils.isNullText(heavydutyKey) && !byZxAsian) {
                    heavydutyPage = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
                    heavydutyTabs = (HeavydutyPagerSlidingTabStrip) heavydutyPage.findViewById(R.id.heavyduty_tabs_caricon);
                    heavydutyTabs.setIndicatorColorResource(R.color.red);
                    heavydutyTabs.setUnderlineHeight(2);
                    heavydutyTabs.setIndicatorHeight(3);
                    heavydutyTabs.setIsdividerPaddingShow(false);
                    heavydutyTabs.setTextSize(20);
                    heavydutyPager = (MyViewPager) heavydutyPage.findViewById(R.id.heavyduty_viewPager);
                    heavydutyViews = createHeavydutyViews(set, getCarListMap(), columns, refreshData);
                    heavydutyPagerAdapter = new HeavydutyPagerAdapter(heavydutyViews, getActivity());
                    heavydutyPager.setAdapter(heavydutyPagerAdapter);
                    heavydutyTabs.setViewPager(heavydutyPager);
                    heavydutyTabs.setOnPageChangeListener(heavydutyPageListener);
                    heavydutyPager.setCurrentItem(getCurrentHeavydutyPosition());
                    heavydutyTabs.setSelectedTab(getCurrentHeavydutyPosition());
                    heavydutyPagerAdapter.notifyDataSetChanged();
                    views.put(14, heavydutyPage);
                } else {
                    // The single grid is built once; its data is pushed only when refreshData is
                    // true.
                    if (heavydutyGridAdapter == null) {
                        heavydutyPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                        heavydutyGrid = (GridView) heavydutyPage.findViewById(R.id.gridview);
                        heavydutyGridAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                                AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                        : R.layout.diagnose_caricon_item_glide);
                        heavydutyGrid.setAdapter(heavydutyGridAdapter);
                        heavydutyGrid.setOnItemClickListener(carItemListener);
                        heavydutyGrid.setOnItemLongClickListener(carItemListener);
                        setupGridScroll(heavydutyGrid);
                    }
                    heavydutyGridAdapter.setColumns(columns, null, new Object[0]);
                    heavydutyGrid.setNumColumns(columns);
                    views.put(14, heavydutyPage);
                    if (refreshData) {
                        heavydutyGridAdapter.setData(carLists.get(14), GDApplication.DEFAULT_KEYWORD);
                    }
                    pageAdapters.put(14, heavydutyGridAdapter);
                }
            } else {
                // itemCount is computed before the rebuild check but used only when a new adapter
                // is made. An existing adapter keeps its size and gets its list through
                // fillHeavydutyList.
                int itemCount = carLists.get(14) == null ? 1 : carLists.get(14).size() + 1;
                if (heavydutyAdapter == null || forceRebuild) {
                    heavydutyPage = inflater.inflate(R.layout.car_icon_grid_page, null);
                    RecyclerView recyclerView = (RecyclerView) heavydutyPage.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    recyclerView.setLayoutManager(manager);
                    GridLayoutHelper layoutHelper = new GridLayoutHelper(gridColumns);
                    layoutHelper.a(false);
                    layoutHelper.g(10);
                    layoutHelper.i(10);
                    layoutHelper.a(new GridLayoutHelper.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    heavydutyAdapter = new DiagPageAdapter(mContext, layoutHelper, itemCount);
                    heavydutyAdapter.setItems(carLists.get(14));
                    heavydutyAdapter.setOnItemActionListener(new DiagPageAdapter.OnItemActionListener() {
                        @Override
                        public boolean onItemLongClick(DiagPageAdapter adapter, View view, int position) {
                            return CarIconFragmentForAll.this.onCarItemLongClick(adapter, view, position);
                        }

                        @Override
                        public void onItemClick(DiagPageAdapter adapter, View view, int position) {
                            CarIconFragmentForAll.this.handleGridItemClick(adapter, view, position, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.a(heavydutyAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                views.put(14, heavydutyPage);
                heavydutyAdapter.setColumnCount(gridColumns);
                fillHeavydutyList(carLists);
                pageAdapters.put(14, heavydutyAdapter);
            }
        }
        if (TabConfig.hasTab(set, 16)) {
            // The reset configuration is read under RESET_CONFIG_PREFIX plus the saved heavy-duty
            // serial, falling back to the reset_configration value. A non-empty
            // Demo_Json_special_function property in json.properties wins over both. The loop
            // reads getHotPictures() directly, so the JSON must parse into a DisplayMode that has
            // that list.
            String hdSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            String resetConfig = PreferenceHelper.getInstance(mContext).getString(PrefKeys.RESET_CONFIG_PREFIX + hdSerialNo,
                    PreferenceHelper.getInstance(mContext).getString("reset_configration"));
            String demoJson = IconUtils.readProperty(mContext, "json.properties", "Demo_Json_special_function");
            String json = !StringUtil.isEmpty(demoJson) ? demoJson : resetConfig;
            DisplayMode displayMode = new Gson().fromJson(json, DisplayMode.class);
            hdResetItems.clear();
            // Each hot picture becomes one FunctionItem, with 1 as the fifth argument for every
            // entry, in the JSON's order.
            for (int i = 0; i < displayMode.getHotPictures().size(); i++) {
                HotPicture picture = (HotPicture) displayMode.getHotPictures().get(i);
                hdResetItems.add(new FunctionItem(picture.getFunctionName(), picture.getPicUrl(), picture.getPicTitle(),
                        picture.getLinkUrl(), 1, picture.getPicName(), picture.getVirtualDiagSofts(),
                        picture.getFunctionRemark()));
            }
            // The page, list and adapter are all created anew on each call. A no_data view shows
            // when the list is empty. The grid uses matco_icon_size columns, default 6, not the
            // columns computed above.
            hdResetPage = inflater.inflate(R.layout.hd_reset_view, null);
            hdResetList = (RecyclerView) hdResetPage.findViewById(R.id.rv_reset);
            hdResetAdapter = new HDResetAdapter(R.layout.diagnose_caricon_item_glide, hdResetItems, mContext);
            hdResetAdapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
            final int iconSize = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
            hdResetList.setLayoutManager(new GridLayoutManager(mContext, iconSize));
            hdResetList.setAdapter(hdResetAdapter);
            hdResetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // A click within 1000 ms of the previous one is ignored, so a double tap opens
                    // only one dialog. The dialog shows the clicked item's title and content, with
                    // go-diagnose and cancel buttons.
                    if (AppUtils.isFastClick(1000L)) {
                        return;
                    }
                    final AlertDialogHelper dialog = new AlertDialogHelper(mContext,
                            ((FunctionItem) resetItems.get(position)).getTitle(),
                            ((FunctionItem) resetItems.get(position)).getContent(), true, true);
                    dialog.setPositiveButton(R.string.go_diagnose, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming dismisses the dialog, hides the reset tip, and stores a
                            // JSON copy as selectedResetItem. It then shows the item's software
                            // list in rv_reset_item with the same icon-size column count. An empty
                            // software list shows the no_data view.
                            dialog.dismiss();
                            resetTipView.setVisibility(View.GONE);
                            final List<CarSoftwareItem> softList = new ArrayList<>();
                            String itemJson = new Gson().toJson(resetItems.get(position));
                            CarIconFragmentForAll.this.selectedResetItem = new Gson().fromJson(itemJson, FunctionItem.class);
                            if (!StringUtil.isEmpty(((FunctionItem) resetItems.get(position)).getSoftList())) {
                                softList.addAll(((FunctionItem) resetItems.get(position)).getSoftList());
                            }
                            resetItemList = (RecyclerView) resetItemView.findViewById(R.id.rv_reset_item);
                            resetItemList.setVisibility(View.VISIBLE);
                            BaseQuickAdapter<CarSoftwareItem, BaseViewHolder> softAdapter = new CarHDPRO2Adapter(
                                    R.layout.diagnose_caricon_item_glide, softList, mContext);
                            resetItemList.setLayoutManager(new GridLayoutManager(mContext, iconSize));
                            resetItemList.setAdapter(softAdapter);
                            softAdapter.setNewData(softList);
                            softAdapter.setEmptyView(CarIconFragmentForAll.this.getActivity().getLayoutInflater()
                                    .inflate(R.layout.no_data, null, false));
                            softAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter softListAdapter, View itemView, int softPosition) {
                                    CarSoftwareItem soft = softList.get(softPosition);
                                    // Only software installed for the current serial can start. In
                                    // that case the virtual soft id in DiagnoseConstants is set
                                    // from the virtual id with its first two characters dropped,
                                    // and the CarIconInfo is read from the database. serialNo is
                                    // filled in preferences if still empty, then virtual diagnosis
                                    // starts. Otherwise the download tip appears with the software
                                    // name.
                                    if (CarTypeConst.getInstance(mContext)
                                            .isSoftwareInstalled(AppUtils.getSerialNo(CarIconFragmentForAll.this.getActivity()),
                                                    soft.getVirSoftPackageId())) {
                                        DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(soft.getVirtualId()
                                                .substring(2));
                                        CarIconInfo carIcon = CarInfoDatabase.getInstance(mContext).getSession()
                                                .getCarIconDao()
                                                .findCarIcon(AppUtils.getSerialNo(CarIconFragmentForAll.this.getActivity()),
                                                        soft.getVirSoftPackageId(), null);
                                        if (TextUtils.isEmpty(PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                                .getString("serialNo"))) {
                                            PreferenceHelper.getInstance(mContext).putString("serialNo", carIcon.getSerialNo());
                                        }
                                        CarIconFragmentForAll.this.startVirtualDiagnose(carIcon, soft.getVirtualId(),
                                                soft.getVirSoftName());
                                    } else {
                                        CarIconFragmentForAll.this.showDownloadTip(CarIconFragmentForAll.this.getActivity(),
                                                R.string.vinscan_download_tip, soft.getVirSoftName());
                                    }
                                }
                            });
                        }
                    });
                    dialog.setNegativeButton(R.string.btn_canlce, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            views.put(16, hdResetPage);
        }
        if (TabConfig.hasTab(set, 17)) {
            // The motorcycle grid is built once. The isMatcoEdition build uses gridColumns; others
            // use columns.
            if (motoAdapter == null) {
                motoPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                motoGrid = (GridView) motoPage.findViewById(R.id.gridview);
                motoAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                        AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                : R.layout.diagnose_caricon_item_glide, motoGrid);
                motoGrid.setAdapter(motoAdapter);
                motoGrid.setOnItemClickListener(carItemListener);
                motoGrid.setOnItemLongClickListener(carItemListener);
                setupGridScroll(motoGrid);
            }
            if (GDApplication.isMatcoEdition()) {
                motoAdapter.setColumns(gridColumns, null, new Object[0]);
                motoGrid.setNumColumns(gridColumns);
            } else {
                motoAdapter.setColumns(columns, null, new Object[0]);
                motoGrid.setNumColumns(columns);
            }
            views.put(17, motoPage);
            if (refreshData) {
                if (!byZxName && !isSimpleMode) {
                    // Applies in demo mode without byZxName or simple mode. The tab 17 list is
                    // replaced when it is absent, empty, or already starts with an MT_ item. The
                    // replacement has one supported MT_ entry per throttle_moto_list name. It is
                    // put into carLists, which is the caller's own array when one was passed, so
                    // the caller sees it too.
                    if (isDemoMode && (carLists == null || carLists.get(17) == null
                            || carLists != null && carLists.get(17) != null && carLists.get(17).size() == 0 || carLists
                            != null && carLists.get(17) != null && carLists.get(17).size() != 0
                            && "MT_".equals(carLists.get(17).get(0).getSoftPackageId()))) {
                        String[] names = getResources().getStringArray(R.array.throttle_moto_list);
                        List<CarIconInfo> list = new ArrayList<>();
                        for (int i = 0; i < names.length; i++) {
                            CarIconInfo info = new CarIconInfo();
                            info.setSoftPackageId("MT_");
                            info.setName(names[i]);
                            info.setDisplayName(names[i]);
                            info.setSupported(Boolean.valueOf(true));
                            list.add(info);
                        }
                        motoAdapter.setDemoMode(true);
                        carLists.put(17, list);
                    } else if (isDemoMode && carLists != null && carLists.get(17) != null && carLists.get(17).size() == 1
                            && "MT_DEMO".equals(carLists.get(17).get(0).getSoftPackageId())) {
                        String[] names = getResources().getStringArray(R.array.throttle_moto_list);
                        for (int i = 0; i < names.length; i++) {
                            if (!"MT_DEMO".equals(names[i])) {
                                CarIconInfo info = new CarIconInfo();
                                info.setSoftPackageId("MT_");
                                info.setName(names[i]);
                                info.setDisplayName(names[i]);
                                info.setSupported(Boolean.valueOf(true));
                                carLists.get(17).add(info);
                            }
                        }
                        motoAdapter.setDemoMode(true);
                    } else {
                        motoAdapter.setDemoMode(false);
                    }
                }
                // setData runs after the demo handling, so it receives the replaced or extended
                // list.
                motoAdapter.setData(carLists.get(17), GDApplication.DEFAULT_KEYWORD);
            }
            pageAdapters.put(17, motoAdapter);
        }
        if (TabConfig.hasTab(set, 20)) {
            // The is_EV_server preference, false by default, chooses between the car menu page and
            // the EV tab pages.
            if (PreferenceHelper.getInstance(mContext).getBoolean("is_EV_server", false)) {
                setupCarMenu(inflater, views);
            } else {
                createEvTabViews(carLists, refreshData, forceRebuild, columns, gridColumns, inflater, views);
            }
        }
        // Region tabs 5 to 8 appear when the build is neither a truck edition nor in passenger-car
        // mode, or whenever byZxAsian is set. Example: a truck edition with byZxAsian still gets
        // tab 5.
        if (TabConfig.hasTab(set, 5) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || TabConfig.hasTab(set, 5) && byZxAsian) {
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                // The USA recycler, its layout helper and its page are built once, gated on
                // usaRecycler being null. The adapter is made only if usaPageAdapter is also null.
                // Later calls reuse all of them and only refresh items, column count and data.
                if (usaRecycler == null) {
                    usaLayoutHelper = new GridLayoutHelper(gridColumns);
                    usaLayoutHelper.a(false);
                    usaLayoutHelper.g(10);
                    usaLayoutHelper.i(10);
                    usaLayoutHelper.a(new GridLayoutHelper.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 0) {
                                if (AppUtils.isPadStyle(mContext)) {
                                    return 1;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    usaPage = inflater.inflate(R.layout.car_icon_grid_page, null);
                    usaRecycler = (RecyclerView) usaPage.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    usaRecycler.setLayoutManager(manager);
                    int itemCount = carLists.get(5) == null ? 1 : carLists.get(5).size() + 1;
                    if (usaPageAdapter == null) {
                        usaPageAdapter = new DiagPageAdapter(mContext, usaLayoutHelper, itemCount);
                        if (AppUtils.isPadStyle(mContext)) {
                            usaPageAdapter.setCompactHeader(true);
                        }
                        usaPageAdapter.setOnItemActionListener(new DiagPageAdapter.OnItemActionListener() {
                            @Override
                            public boolean onItemLongClick(DiagPageAdapter adapter, View view, int position) {
                                return CarIconFragmentForAll.this.onCarItemLongClick(adapter, view, position);
                            }

                            @Override
                            public void onItemClick(DiagPageAdapter adapter, View view, int position) {
                                CarIconFragmentForAll.this.onGridItemClick(adapter, view, position);
                            }
                        });
                        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                        delegateAdapter.a(usaPageAdapter);
                        usaRecycler.setAdapter(delegateAdapter);
                    }
                }
                usaLayoutHelper.h(gridColumns);
                usaPageAdapter.setItems(carLists.get(5));
                usaPageAdapter.setColumnCount(gridColumns);
                views.put(5, usaPage);
                EditText text = searchEdit;
                if (text != null && !TextUtils.isEmpty(text.getText().toString())) {
                    searchKeyword = "";
                    usaPageAdapter.setData(carLists.get(5), searchEdit.getText().toString());
                } else {
                    usaPageAdapter.setData(carLists.get(5), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(5, usaPageAdapter);
            } else {
                if (usaAdapter == null) {
                    usaPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    usaGrid = (GridView) usaPage.findViewById(R.id.gridview);
                    usaAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide, usaGrid);
                    usaGrid.setAdapter(usaAdapter);
                    usaGrid.setOnItemClickListener(carItemListener);
                    usaGrid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(usaGrid);
                }
                usaAdapter.setColumns(columns, null, new Object[0]);
                usaGrid.setNumColumns(columns);
                views.put(5, usaPage);
                if (refreshData) {
                    usaAdapter.setData(carLists.get(5), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(5, usaAdapter);
            }
        }
        if (TabConfig.hasTab(set, 6) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || TabConfig.hasTab(set, 6) && byZxAsian) {
            // In grid-page style, the Europe, Asia, China, 22 and 12 pages are inflated anew on
            // each call. Each is handed to createRegionPageAdapter with its tab id and
            // gridColumns. Their GridView forms use the build-once pattern.
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                europePage = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(6, europePage);
                pageAdapters.put(6, createRegionPageAdapter(europePage, carLists, 6, gridColumns));
            } else {
                if (europeAdapter == null) {
                    europePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    europeGrid = (GridView) europePage.findViewById(R.id.gridview);
                    europeAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide, europeGrid);
                    europeGrid.setAdapter(europeAdapter);
                    europeGrid.setOnItemClickListener(carItemListener);
                    europeGrid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(europeGrid);
                }
                europeAdapter.setColumns(columns, null, new Object[0]);
                europeGrid.setNumColumns(columns);
                views.put(6, europePage);
                if (refreshData) {
                    europeAdapter.setData(carLists.get(6), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(6, europeAdapter);
            }
        }
        if (TabConfig.hasTab(set, 7) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || TabConfig.hasTab(set, 7) && byZxAsian) {
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                asiaPage = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(7, asiaPage);
                pageAdapters.put(7, createRegionPageAdapter(asiaPage, carLists, 7, gridColumns));
            } else {
                if (asiaAdapter == null) {
                    asiaPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    asiaGrid = (GridView) asiaPage.findViewById(R.id.gridview);
                    asiaAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide, asiaGrid);
                    asiaGrid.setAdapter(asiaAdapter);
                    asiaGrid.setOnItemClickListener(carItemListener);
                    asiaGrid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(asiaGrid);
                }
                asiaAdapter.setColumns(columns, null, new Object[0]);
                asiaGrid.setNumColumns(columns);
                views.put(7, asiaPage);
                if (refreshData) {
                    asiaAdapter.setData(carLists.get(7), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(7, asiaAdapter);
            }
        }
        if (TabConfig.hasTab(set, 8) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || TabConfig.hasTab(set, 8) && byZxAsian) {
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                chinaPage = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(8, chinaPage);
                pageAdapters.put(8, createRegionPageAdapter(chinaPage, carLists, 8, gridColumns));
            } else {
                if (chinaAdapter == null) {
                    chinaPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    chinaGrid = (GridView) chinaPage.findViewById(R.id.gridview);
                    chinaAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide, chinaGrid);
                    chinaGrid.setAdapter(chinaAdapter);
                    chinaGrid.setOnItemClickListener(carItemListener);
                    chinaGrid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(chinaGrid);
                }
                chinaAdapter.setColumns(columns, null, new Object[0]);
                chinaGrid.setNumColumns(columns);
                views.put(8, chinaPage);
                if (refreshData) {
                    chinaAdapter.setData(carLists.get(8), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(8, chinaAdapter);
            }
        }
        // Tab 22 takes the recycler form on pad style rather than grid-page style, and it is not
        // subject to the truck or passenger checks.
        if (TabConfig.hasTab(set, 22)) {
            if (AppUtils.isPadStyle(mContext) && !byZxName && !isSimpleMode) {
                tab22Page = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(22, tab22Page);
                pageAdapters.put(22, createRegionPageAdapter(tab22Page, carLists, 22, gridColumns));
            } else {
                if (tab22Adapter == null) {
                    tab22Page = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab22Grid = (GridView) tab22Page.findViewById(R.id.gridview);
                    tab22Adapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide, tab22Grid);
                    tab22Grid.setAdapter(tab22Adapter);
                    tab22Grid.setOnItemClickListener(carItemListener);
                    tab22Grid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(tab22Grid);
                }
                tab22Adapter.setColumns(columns, null, new Object[0]);
                tab22Grid.setNumColumns(columns);
                views.put(22, tab22Page);
                if (refreshData) {
                    tab22Adapter.setData(carLists.get(22), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(22, tab22Adapter);
            }
        }
        // Tab 23 has only the GridView form: built once, with data only on refresh.
        if (TabConfig.hasTab(set, 23)) {
            if (tab23Adapter == null) {
                tab23Page = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                tab23Grid = (GridView) tab23Page.findViewById(R.id.gridview);
                tab23Adapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                        AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                : R.layout.diagnose_caricon_item_glide, tab23Grid);
                tab23Grid.setAdapter(tab23Adapter);
                tab23Grid.setOnItemClickListener(carItemListener);
                tab23Grid.setOnItemLongClickListener(carItemListener);
                setupGridScroll(tab23Grid);
            }
            tab23Adapter.setColumns(columns, null, new Object[0]);
            tab23Grid.setNumColumns(columns);
            views.put(23, tab23Page);
            if (refreshData) {
                tab23Adapter.setData(carLists.get(23), GDApplication.DEFAULT_KEYWORD);
            }
            pageAdapters.put(23, tab23Adapter);
        }
        // Needs the reset tab enabled and byZxAsian unset, and is stored under key 13. The grid
        // form is built when neither reset-limited nor reset-group applies, or when either applies
        // together with compact mode. Example: a reset-limited build outside compact mode skips
        // it.
        if (AppUtils.isResetTabEnabled(mContext) && !byZxAsian) {
            if (!GDApplication.isResetLimited() && !AppUtils.isResetGroupDevice(mContext)
                    || GDApplication.isResetLimited() && isCompactMode
                    || AppUtils.isResetGroupDevice(mContext) && isCompactMode) {
                if (resetAdapter == null) {
                    resetPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    resetGrid = (GridView) resetPage.findViewById(R.id.gridview);
                    // The euro-reset layout is used when neither the isMatcoTheme theme nor pad
                    // style applies and euro-reset style is on. Without euro-reset style the glide
                    // layout is used, and the matco layout covers the remaining cases.
                    int itemLayout = !AppUtils.isMatcoTheme(getActivity()) && !AppUtils.isPadStyle(getActivity())
                            ? AppUtils.isEuroResetStyle(mContext) ? R.layout.diagnose_caricon_item_euro_reset
                            : R.layout.diagnose_caricon_item_glide
                            : R.layout.diagnose_caricon_item_matco;
                    resetAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian, itemLayout);
                    resetAdapter.setResetMode(true);
                }
                // Unlike the other grids, the adapter, listeners and scroll setup are attached
                // again on every call, even when the adapter is reused.
                views.put(13, resetPage);
                resetGrid.setAdapter(resetAdapter);
                resetGrid.setOnItemClickListener(carItemListener);
                resetGrid.setOnItemLongClickListener(carItemListener);
                setupGridScroll(resetGrid);
                if (GDApplication.isMatcoEdition()) {
                    resetAdapter.setColumns(gridColumns, null, new Object[0]);
                    resetGrid.setNumColumns(gridColumns);
                } else {
                    // The column count is forced to 5 for the five-column reset edition or
                    // euro-reset style; otherwise columns is used.
                    resetGrid.setNumColumns(!GDApplication.isFiveColumnReset() && !AppUtils.isEuroResetStyle(mContext)
                            ? columns : 5);
                    resetAdapter.setColumns(!GDApplication.isFiveColumnReset() && !AppUtils.isEuroResetStyle(mContext)
                            ? columns : 5, null, new Object[0]);
                }
                if (refreshData) {
                    List<CarIconInfo> list = carLists.get(13);
                    // When MULODO is hidden, the first entry with that package id, matched in any
                    // case, is removed from the list held in carLists. The removal therefore
                    // persists in the caller's array. The loop stops after one removal.
                    if (GDApplication.isMulodoHidden() && list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if ("MULODO".equalsIgnoreCase(list.get(i).getSoftPackageId())) {
                                list.remove(i);
                                break;
                            }
                        }
                    }
                    resetAdapter.setData(list, GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(13, resetAdapter);
            }
            // The red theme replaces any tab 13 page put above and makes a new resetAdapter on
            // every call, even when the grid block was skipped. showSpecialItems then fills the
            // page from the tab 13 list, whatever refreshData is.
            if (AppUtils.isRedTheme(mContext)) {
                resetPage = inflater.inflate(R.layout.red_diagnose_fragment, null);
                views.put(13, resetPage);
                parkingBrakeLayout = (LinearLayout) resetPage.findViewById(R.id.layout_parking_brake);
                serviceResetLayout = (LinearLayout) resetPage.findViewById(R.id.layout_service_reset);
                batteryCodingLayout = (LinearLayout) resetPage.findViewById(R.id.layout_battery_coding);
                batteryCodingText = (TextView) resetPage.findViewById(R.id.tv_battery_coding);
                serviceResetText = (TextView) resetPage.findViewById(R.id.tv_service_reset);
                parkingBrakeText = (TextView) resetPage.findViewById(R.id.tv_parking_brake);
                topContainer = resetPage.findViewById(R.id.top_container);
                resetGrid = (GridView) resetPage.findViewById(R.id.gridview_red);
                resetGrid.setNumColumns(columns);
                resetAdapter = new DiagnoseGridAdapter(mContext, this, byZxAsian, R.layout.diagnose_caricon_item_glide);
                resetAdapter.setRedStyle(true, "1");
                resetGrid.setAdapter(resetAdapter);
                resetGrid.setOnItemClickListener(carItemListener);
                resetGrid.setOnItemLongClickListener(carItemListener);
                setupGridScroll(resetGrid);
                resetAdapter.setColumns(columns, null, new Object[0]);
                showSpecialItems(carLists.get(13));
                pageAdapters.put(13, resetAdapter);
            }
        }
        // Hidden in compact mode and built once. Clicks dispatch on the clicked item's name string
        // resource, so each tool's action is tied to the string it was created with. M station
        // reuses startObdDiagnose, and clear-software passes false. The list is rebuilt on every
        // call, and the grid always shows 6 columns.
        if (TabConfig.hasTab(set, 36) && !isCompactMode) {
            if (toolsAdapter == null) {
                toolsPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                toolsGrid = (GridView) toolsPage.findViewById(R.id.gridview);
                toolsAdapter = new DiagSectionAdapter(mContext);
                toolsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (((FunctionItem) toolItemAdapter.getItems().get(position)).getNameRes()) {
                            case R.string.can_analyzer:
                                ToolLauncher.getInstance().openCanAnalyzer();
                                break;
                            case R.string.m_station:
                                startObdDiagnose();
                                break;
                            case R.string.mine_firmware_fix:
                                ToolLauncher.getInstance().openFirmwareFix();
                                break;
                            case R.string.mine_vehicle_voltage:
                                ToolLauncher.getInstance().openVehicleVoltage();
                                break;
                            case R.string.obd_pin_check:
                                ToolLauncher.getInstance().openObdPinCheck();
                                break;
                            case R.string.setting_onekey_clear_txt:
                                IconUtils.clearSoftware(CarIconFragmentForAll.this.getActivity(), false);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            toolsGrid.setNumColumns(6);
            // Order is fixed: voltage and pin check, then M station when enabled, then firmware
            // fix, then CAN analyzer when supported. OBFCM and clear-software follow only outside
            // the lite version.
            boolean showExtraTools = !AppUtils.isLiteVersion();
            List<FunctionItem> tools = new ArrayList<>();
            tools.add(new FunctionItem(R.string.mine_vehicle_voltage, com.launch.core.R.drawable.vehicle_voltage));
            tools.add(new FunctionItem(R.string.obd_pin_check, com.launch.core.R.drawable.pin_detection));
            if (GDApplication.isMStationEnabled()) {
                tools.add(new FunctionItem(R.string.m_station, com.launch.core.R.drawable.m_stastion));
            }
            tools.add(new FunctionItem(R.string.mine_firmware_fix, com.launch.core.R.drawable.firmware_recovery));
            if (AppUtils.isCanAnalyzerSupported(mContext)) {
                tools.add(new FunctionItem(R.string.can_analyzer, R.drawable.can_analyzer));
            }
            if (showExtraTools) {
                tools.add(new FunctionItem(R.string.str_obfcm_diagnostic, com.launch.core.R.drawable.vehicle_voltage));
                tools.add(new FunctionItem(R.string.setting_onekey_clear_txt, com.launch.core.R.drawable.software_clear));
            }
            toolsAdapter.setItems(tools);
            toolsGrid.setAdapter(toolsAdapter);
            views.put(36, toolsPage);
        }
        // Tab 38 gets only an empty View, and is hidden in compact mode.
        if (TabConfig.hasTab(set, 38) && !isCompactMode) {
            views.put(38, new View(getActivity()));
        }
        if (TabConfig.hasTab(set, 12)) {
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                tab12Page = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(12, tab12Page);
                pageAdapters.put(12, createRegionPageAdapter(tab12Page, carLists, 12, gridColumns));
            } else {
                if (tab12Adapter == null) {
                    tab12Page = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab12Grid = (GridView) tab12Page.findViewById(R.id.gridview);
                    tab12Adapter = new DiagnoseGridAdapter(mContext, this, byZxAsian,
                            AppUtils.isMatcoTheme(mContext) ? R.layout.diagnose_caricon_item_matco
                                    : R.layout.diagnose_caricon_item_glide);
                    tab12Grid.setAdapter(tab12Adapter);
                    tab12Grid.setOnItemClickListener(carItemListener);
                    tab12Grid.setOnItemLongClickListener(carItemListener);
                    setupGridScroll(tab12Grid);
                }
                tab12Adapter.setColumns(columns, null, new Object[0]);
                tab12Grid.setNumColumns(columns);
                views.put(12, tab12Page);
                if (refreshData) {
                    tab12Adapter.setData(carLists.get(12), GDApplication.DEFAULT_KEYWORD);
                }
                pageAdapters.put(12, tab12Adapter);
            }
        }
        // Tab 32 is rebuilt in full on every call: a heavy-duty style strip and pager whose pages
        // come from createGroupViews. The selection is restored from getGroupPosition(). No
        // pageAdapters entry is made.
        if (TabConfig.hasTab(set, 32)) {
            groupPage = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
            groupTabs = (HeavydutyPagerSlidingTabStrip) groupPage.findViewById(R.id.heavyduty_tabs_caricon);
            groupTabs.setIndicatorColorResource(R.color.red);
            groupTabs.setUnderlineHeight(2);
            groupTabs.setIndicatorHeight(3);
            groupTabs.setIsdividerPaddingShow(false);
            groupTabs.setTextSize(20);
            groupPager = (MyViewPager) groupPage.findViewById(R.id.heavyduty_viewPager);
            groupViews = createGroupViews(set, getCarListMap(), columns, refreshData);
            groupPagerAdapter = new GroupPagerAdapter(groupViews, getActivity());
            groupPager.setAdapter(groupPagerAdapter);
            groupTabs.setViewPager(groupPager);
            groupTabs.setOnPageChangeListener(groupPageListener);
            groupPager.setCurrentItem(getGroupPosition());
            groupTabs.setSelectedTab(getGroupPosition());
            groupPagerAdapter.notifyDataSetChanged();
            views.put(32, groupPage);
        }
        TabConfig.hasTab(set, 31);
        // Insertion order does not matter here. SparseArray keeps its keys sorted, so pages come
        // out in ascending tab id order, for example 0, 2, 5, 6. Position-to-id lookups such as
        // keyAt rely on that order.
        return views;
    }
}
