/*
 * Builds the grid of tool tiles on the tools home screen and routes taps on them. On each resume,
 * buildToolItems picks the tiles from the launch mode passed in the arguments, the product edition
 * and channel, and which tool packages report as enabled. clearRows then empties the container,
 * and layoutToolRows arranges the tiles into rows of a fixed width for the current orientation.
 * Configuration and multi-window changes keep the built tiles and only redo the rows, with
 * updateColumnCount first adjusting the landscape width. Every tile click goes to handleToolClick,
 * which finds the tool by its displayed label. The fields are shared by these steps, so
 * buildToolItems must run before any layout pass or click.
 */
package com.renvenix.x431pro.activity.tools;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import e.h.e.b.ClickGuard;
import lib.common.core.prefs.PreferenceHelper;
import e.h.h.g.j.LanguageUtils;
import core.common.data.system.language.ProductConstants;
import core.app.pro.logic.DialogHelper;
import app.core.pro.screen.ToolLauncher;
import e.core.pro.config.AppChannel;
import app.cherry.report.DiagPermissionChecker;
import core.common.app.feature.tool.model.PackageInfo;
import core.common.app.feature.tpms.TirePressureManager;
import e.h.x.h.diagnose.AppConfig;
import app.core.pro.activity.ActivityNavigator;
import app.util.AppUtils;
import lib.common.app.widget.ToolItemView;
import lib.common.app.widget.ToolListRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ToolsFragmentNewUI extends BaseFragment {

    /**
     * Number of columns per row in landscape. updateColumnCount may change it to a value from 2 to
     * 5 from the window percentage, but only on some devices.
     */
    public int columnCount = 5;
    /**
     * Number of columns per row in portrait. Nothing in this class changes it.
     */
    public int defaultColumnCount = 3;
    /**
     * Minimum number of rows in landscape. layoutToolRows adds empty rows to the container until
     * it holds this many.
     */
    public int minRowCount = 3;
    /**
     * Despite the name, this is the minimum number of rows in portrait. layoutToolRows pads the
     * container with empty rows until it holds this many.
     */
    public int compactColumnCount = 5;
    /**
     * Set when the arguments carry type "0". It selects the electric-vehicle tile set and title,
     * and it changes how the battery, oscilloscope and multimeter labels are routed in
     * handleToolClick. Nothing in this class resets it.
     */
    public boolean electricVehicleMode;
    /**
     * Set when the arguments carry type "1". It adds ADAS tiles before the tiles of whichever
     * edition branch then runs, and it sets the title.
     */
    public boolean extensionMode;
    /**
     * Set when the arguments carry type "2". It limits the tiles to two renderer-made items and
     * takes the top place in the title choice.
     */
    public boolean onlineSupportMode;

    /**
     * Tiles in display order, filled left to right and top to bottom. buildToolItems rebuilds it
     * on every resume, and layout passes in between reuse the same objects.
     */
    public List<ToolItemView> toolItems;
    /**
     * Tiles of the row being filled during layoutToolRows. After the loop it still holds the last
     * row, and the padding step relies on that.
     */
    public List<ToolItemView> currentRow;
    /**
     * Shared row parameters, MATCH_PARENT both ways with weight 1.0, so every row, full or empty,
     * gets an equal share of the container. buildToolItems creates them, so layout depends on that
     * method having run.
     */
    public LinearLayout.LayoutParams rowLayoutParams;
    /**
     * Row view currently being filled. layoutToolRows also reuses it for the filler rows at the
     * end.
     */
    public LinearLayout currentRowLayout;
    /**
     * Container looked up through the activity in buildToolItems. Every row view is added as its
     * child, and clearRows removes them.
     */
    public LinearLayout toolsContainer;
    /**
     * Maps a package name to its enabled flag. Looking up a name that is absent returns null,
     * which is why most checks test for null before unboxing. Some branches replace the whole map
     * with a hand-built one. The fallback checks add true entries for the tools they find.
     */
    public Map<String, Boolean> packageEnabled;
    /**
     * Enabled flags for the fallback packages. It is filled only in the electric-vehicle path;
     * otherwise it stays the empty map made at the start of buildToolItems.
     */
    public Map<String, Boolean> fallbackPackageEnabled;
    /**
     * Tool descriptions from ToolLauncher, keyed by integer. handleToolClick reads package names
     * from it again, so a click depends on buildToolItems having filled it.
     */
    public SparseArray<PackageInfo> packageInfoMap;

    /**
     * Inflates the page without attaching it. The tile container is found later by id through the
     * activity, not through this returned view.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the landscape column count before the first layout, which happens in onResume after
        // this.
        updateColumnCount();
        // Each type value sets only its own flag, so at most one flag is set per call. A missing
        // bundle or a missing type leaves all three false.
        if (getBundle() != null && getBundle().getString("type") != null && "0".equals(getBundle().getString("type"))) {
            electricVehicleMode = true;
        }
        if (getBundle() != null && getBundle().getString("type") != null && "1".equals(getBundle().getString("type"))) {
            extensionMode = true;
        }
        if (getBundle() != null && getBundle().getString("type") != null && "2".equals(getBundle().getString("type"))) {
            onlineSupportMode = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows a fixed priority: online support, then extension, then electric
        // vehicle, then the default tools title. For example, type "1" gives the extension title.
        setTitle(onlineSupportMode ? R.string.online_support : (extensionMode ? R.string.extension_module : (electricVehicleMode ? R.string.electric_vehicle_toolbox : com.launch.core.R.string.home_tool_text)));
        //设置支持多任务处理的标志为true
        setEnableMultitasking(true);
        // Tiles are rebuilt on every resume, so the package-enabled checks run again each time the
        // screen returns. The same call also finds toolsContainer and creates rowLayoutParams,
        // which the next two calls need.
        buildToolItems();
        // Old rows are removed first; otherwise the new rows would be added after them.
        clearRows();
        layoutToolRows();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports to the navigator that this screen is being left, using ToolsFragmentNew's class
        // name.
        ActivityNavigator.leaveFragment(getActivity(), ToolsFragmentNew.class.getName());
        // Undoes the multitasking flag that onResume turned on, so the flag is set only while this
        // screen is resumed.
        setEnableMultitasking(false);
    }

    @Override
    public void rightTitleClickEvent(int resId, View v) {
        super.rightTitleClickEvent(resId, v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //define layout
        clearRows();
        // Tiles are reused here, not rebuilt. layoutToolRows reads the orientation again and picks
        // the widths for it. This needs buildToolItems to have run already, because toolItems and
        // rowLayoutParams come from it.
        layoutToolRows();
    }

    @Override
    public void onMultiWindowChange(int mask, int windowPercent) {
        super.onMultiWindowChange(mask, windowPercent);
        // The window share may have changed, so the landscape column count is recomputed before
        // the rows are redone.
        updateColumnCount();
        //define layout
        clearRows();
        layoutToolRows();
    }

    /**
     * define rows when container changed.
     */
    public final void layoutToolRows() {
        // The orientation is read once, and both the column count and the minimum row count follow
        // from it.
        boolean landscape = ClickGuard.isLandscape(mContext);
        // Portrait gives 3 columns and at least 5 rows. Landscape gives columnCount columns and at
        // least 3 rows.
        int colunmS = landscape ? columnCount : defaultColumnCount;
        int rowS = landscape ? minRowCount : compactColumnCount;
        for (int i = 0; i < toolItems.size(); i++) {
            // A new row starts at every multiple of the column count. With 3 columns that means
            // indexes 0, 3, 6 and so on. The new row view goes into the container right away, even
            // before it holds any tiles.
            if (i % colunmS == 0) {
                currentRowLayout = new LinearLayout(mContext);
                currentRowLayout.setLayoutParams(rowLayoutParams);
                toolsContainer.addView(currentRowLayout);
                currentRow = new ArrayList<ToolItemView>();
            }
            currentRow.add(toolItems.get(i));
            // A row is rendered as soon as it holds a full column count of tiles, with clicks
            // forwarded to handleToolClick. A partly filled last row is left for the padding step
            // below.
            if (currentRow.size() == colunmS) {
                // The EuroV3 product uses its own row renderer. Both renderers receive the same
                // row and send clicks to handleToolClick.
                if (GDApplication.isEuroV3()) {
                    ToolListRenderer.renderEuroV3Row((BaseActivity) getActivity(), currentRow, currentRowLayout, new ToolListRenderer.OnToolClickListener() {

                        @Override
                        public void onToolClick(int pos, View view) {
                            handleToolClick(view);
                        }
                    });
                } else {
                    ToolListRenderer.renderRow((BaseActivity) getActivity(), currentRow, currentRowLayout, new ToolListRenderer.OnToolClickListener() {

                        @Override
                        public void onToolClick(int pos, View view) {
                            handleToolClick(view);
                        }
                    });
                }

            }
        }
        // Pads and renders a partly filled last row. Example: 7 tiles in portrait start rows at 0,
        // 3 and 6, so the third row holds one tile and gets two placeholders to reach 3. A full
        // last row has a size equal to the column count, so it is skipped because it was already
        // rendered. currentRow is null only before the first layout.
        if (currentRow != null && currentRow.size() < colunmS) {
            // Placeholders are created fresh each time, one for every missing column.
            for (int i = currentRow.size(); i < colunmS; i++) {
                currentRow.add(ToolListRenderer.createPlaceholderItem(mContext));
            }
            if (GDApplication.isEuroV3()) {
                ToolListRenderer.renderEuroV3Row((BaseActivity) getActivity(), currentRow, currentRowLayout, new ToolListRenderer.OnToolClickListener() {
                    @Override
                    public void onToolClick(int pos, View view) {
                        handleToolClick(view);
                    }
                });
            } else {
                ToolListRenderer.renderRow((BaseActivity) getActivity(), currentRow, currentRowLayout, new ToolListRenderer.OnToolClickListener() {
                    @Override
                    public void onToolClick(int pos, View view) {
                        handleToolClick(view);
                    }
                });
            }
        }
        // Adds empty rows until the minimum row count is reached. With equal weights, this keeps a
        // short list from spreading its rows over the whole container. In the example above, 3
        // rows in portrait get 2 more to reach 5. In landscape, 10 tiles in 5 columns make 2 rows,
        // and one empty row brings the count to 3.
        if (toolsContainer.getChildCount() < rowS) {
            for (int i = toolsContainer.getChildCount(); i < rowS; i++) {
                currentRowLayout = new LinearLayout(mContext);
                currentRowLayout.setLayoutParams(rowLayoutParams);
                toolsContainer.addView(currentRowLayout);
            }
        }
    }

    /**
     * Builds toolItems, in display order, from the launch mode, the edition and channel, and the
     * enabled state of the tool packages. The branches are tried in a fixed order: electric
     * vehicle, online support, browser only, EuroV3, Eurotab3 or basic Euro, and then the standard
     * or home-tools path. Every branch except the CAN analyzer one returns early, so the
     * key-program and insulation-tester steps at the end run only on the standard and home-tools
     * paths. The method also sets toolsContainer, packageInfoMap and rowLayoutParams, which layout
     * and clicks depend on.
     */
    public final void buildToolItems() {
        packageEnabled = new HashMap<String, Boolean>();
        fallbackPackageEnabled = new HashMap<String, Boolean>();
        toolItems = new ArrayList<ToolItemView>();
        int toolsContainerId = abbi.io.abbisdk.R.id.container;
        // Resets the title bar's right-hand menu to a single button each time the tiles are
        // rebuilt.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The container is looked up through the activity, not through this fragment's own view.
        // Every later layout pass adds its rows here.
        toolsContainer = (LinearLayout) getActivity().findViewById(toolsContainerId);
        if (AppChannel.hasMainBackground(mContext)) {
            toolsContainer.setBackgroundResource(R.drawable.main_bg);
        }
        if (GDApplication.isEuroV3()) {
            // EuroV3 adds a fixed inset of 20 pixels on every side.
            toolsContainer.setPadding(20, 20, 20, 20);
        }
        // Every package name below is read from this map by integer key, so each of these keys
        // must be present. handleToolClick reads some of the same keys again.
        packageInfoMap = ToolLauncher.getInstance().getPackageInfos(mContext);
        String oscillographPackage = packageInfoMap.get(0x40000).getPkgeName();
        final String oscillographNewPackage = packageInfoMap.get(0x1800000).getPkgeName();
        final String sensorPackage = packageInfoMap.get(0x200000).getPkgeName();
        final String sensorV3Package = packageInfoMap.get(0x600000).getPkgeName();
        final String multimeterPackage = packageInfoMap.get(0x400000).getPkgeName();
        final String multimeterV3Package = packageInfoMap.get(0xc00000).getPkgeName();
        final String batteryPackage = packageInfoMap.get(0x800000).getPkgeName();
        final String batteryV3Package = packageInfoMap.get(0x300000).getPkgeName();
        final String endoscopePackage = packageInfoMap.get(0x80000).getPkgeName();
        final String browserPackage = packageInfoMap.get(0x2000).getPkgeName();
        final String photographPackage = packageInfoMap.get(0x100000).getPkgeName();
        final String CURRENT_CLAMP_PACKAGE = "com.renvenix.currentclamp";
        // rowLayoutParams is created only here, so layoutToolRows cannot run before this method.
        rowLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        toolItems.clear();
        // The fallback packages are checked up front only in the electric-vehicle path. Later
        // branches make their own local checks.
        if (GDApplication.isElectricVehicleEdition() || electricVehicleMode) {
            fallbackPackageEnabled = AppUtils.checkPackagesEnabled(mContext, "com.renvenix.xxoscilloscope", "com.renvenix.multimeter", CURRENT_CLAMP_PACKAGE, "com.renvenix.bst360");
        }
        // A single enabled check covers every main tool package. The edition overrides below then
        // narrow the result.
        packageEnabled = AppUtils.checkPackagesEnabled(mContext, new String[]{oscillographPackage, oscillographNewPackage, "com.renvenix.scope", sensorPackage, multimeterPackage, batteryPackage, batteryV3Package,
                "com.renvenix.bst360", endoscopePackage, sensorV3Package, multimeterV3Package, "com.xhorse.assembly", "com.newchip.salaunch.insulationtester"});
        // The edition overrides force packages off after the check, whatever their real state.
        // Editions can overlap, and each one applies its own set of packages.
        if (AppUtils.isEuroBasicEdition(mContext)) {
            packageEnabled.put(oscillographPackage, false);
            packageEnabled.put(oscillographNewPackage, false);
            packageEnabled.put("com.renvenix.scope", false);
            packageEnabled.put(sensorPackage, false);
            packageEnabled.put(sensorV3Package, false);
            packageEnabled.put(multimeterPackage, false);
            packageEnabled.put(multimeterV3Package, false);
        }
        if (AppUtils.isEuroTpmsEdition(mContext)) {
            packageEnabled.put(oscillographPackage, false);
            packageEnabled.put(oscillographNewPackage, false);
            packageEnabled.put("com.renvenix.scope", false);
            packageEnabled.put(sensorPackage, false);
            packageEnabled.put(sensorV3Package, false);
            packageEnabled.put(batteryPackage, false);
            packageEnabled.put(batteryV3Package, false);
            packageEnabled.put(multimeterPackage, false);
            packageEnabled.put(multimeterV3Package, false);
        }
        if (AppUtils.isEuroPro5Edition(mContext)) {
            packageEnabled.put(oscillographPackage, false);
            packageEnabled.put(oscillographNewPackage, false);
            packageEnabled.put("com.renvenix.scope", false);
            packageEnabled.put(sensorPackage, false);
            packageEnabled.put(sensorV3Package, false);
            packageEnabled.put(multimeterPackage, false);
            packageEnabled.put(multimeterV3Package, false);
        }
        // In this edition the battery packages of both generations, and the bst360 package, are
        // forced off.
        if (AppUtils.isNoBatteryEdition(mContext)) {
            packageEnabled.put(batteryPackage, false);
            packageEnabled.put(batteryV3Package, false);
            packageEnabled.put("com.renvenix.bst360", false);
        }
        // Extension mode adds its tiles first and does not return, so the tiles of the matching
        // edition branch come after them.
        if (extensionMode) {
            if (GDApplication.hasAdasExtension()) {
                // This renderer-made tile is given its own click listener, which opens the ADAS
                // module.
                toolItems.add(ToolListRenderer.createItem(getActivity(), 85, new Object[]{}).setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).setOnItemClickListener(v -> DialogHelper.getInstance().openAdasModule(getActivity())));
            }
            // The second ADAS tile is added whether or not the extension check above passed, and
            // it gets no listener of its own here.
            ToolItemView adasItemView = new ToolItemView(getActivity());
            adasItemView.setIcon(R.drawable.home_page_adas_diag);
            adasItemView.setName(R.string.adas);
            toolItems.add(adasItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        }

        // Electric-vehicle tiles. This block always ends with a return, so none of the tiles or
        // steps after it are added.
        if (GDApplication.isElectricVehicleEdition() || electricVehicleMode) {
            // The current-clamp tile is appended first, and on Eurotab3 the inserts at index 0
            // below push it towards the end.
            if (fallbackPackageEnabled.get(CURRENT_CLAMP_PACKAGE) != null && fallbackPackageEnabled.get(CURRENT_CLAMP_PACKAGE)) {
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 805306368));
            }
            // On Eurotab3, the oscilloscope and then the multimeter are inserted at index 0, and
            // later the HV battery tile is too, so the last one inserted comes first. Example with
            // the clamp and all tools enabled: [clamp], then [scope, clamp], then [multimeter,
            // scope, clamp], then [HV battery, multimeter, scope, clamp].
            if (fallbackPackageEnabled.get("com.renvenix.xxoscilloscope") != null && fallbackPackageEnabled.get("com.renvenix.xxoscilloscope")) {
                if (AppUtils.isEurotab3(mContext)) {
                    /**Eurotab III 将示波器放在第一位**/
                    toolItems.add(0, ToolLauncher.getInstance().createItem(getActivity(), -1073741824));
                } else {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), -1073741824));
                }
            }
            if (fallbackPackageEnabled.get("com.renvenix.multimeter") != null && fallbackPackageEnabled.get("com.renvenix.multimeter")) {
                if (AppUtils.isEurotab3(mContext)) {
                    /**Eurotab III 将万用表放在第一位**/
                    toolItems.add(0, ToolLauncher.getInstance().createItem(getActivity(), 1610612736));
                } else {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 1610612736));
                }
            }
            /**电池检测**/
            if (AppUtils.isEurotab3(mContext) || AppUtils.isEuroBasicEdition(mContext)) {
                ToolItemView toolItemView1 = new ToolItemView(mContext);
                toolItemView1.setIcon(com.launch.core.R.drawable.tools_bst360_new);
                toolItemView1.setItemColor("#3a3b3d");
                toolItemView1.setName(R.string.hv_battery_diagnose);
                toolItems.add(0, toolItemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            } else {
                if (fallbackPackageEnabled.get("com.renvenix.bst360") != null && fallbackPackageEnabled.get("com.renvenix.bst360")) {
                    ToolItemView itemView1 = new ToolItemView(mContext);
                    itemView1.setIcon(com.launch.core.R.drawable.tools_bst360_new);
                    itemView1.setName(R.string.tool_item_name_battery_detection);
                    toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }

            }
            // The insulation-tester flag here comes from the main package check, not from the
            // fallback map.
            if (electricVehicleMode) {
                if (packageEnabled.get("com.newchip.salaunch.insulationtester")) {
                    ToolItemView itemView1 = new ToolItemView(mContext);
                    itemView1.setIcon(R.drawable.es200_insulation_euro);
                    itemView1.setName(R.string.es200_insulation_common);
                    toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
            }

            // In the electric-vehicle edition, the immobilizer tile is always added and marked
            // restricted. The key-program tile depends on its package being enabled.
            if (GDApplication.isElectricVehicleEdition()) {
                if (packageEnabled.get("com.xhorse.assembly") != null && packageEnabled.get("com.xhorse.assembly")) {
                    ToolItemView itemView1 = new ToolItemView(mContext);
                    itemView1.setIcon(com.launch.core.R.drawable.key_programming);
                    itemView1.setName(R.string.key_program);
                    toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
                ToolItemView itemView2 = new ToolItemView(mContext);
                itemView2.setIcon(com.launch.core.R.drawable.icon_prog3);
                itemView2.setName(R.string.applications_Immobilizer);
                itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                itemView2.markRestricted();
                toolItems.add(itemView2);
                if (!electricVehicleMode && packageEnabled.get("com.newchip.salaunch.insulationtester")) {
                    ToolItemView itemView1 = new ToolItemView(mContext);
                    itemView1.setIcon(R.drawable.eurov3_es200_insulation_tester);
                    itemView1.setName(R.string.es200_insulation_common);
                    toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
            }
            return;
        }
        // Online support shows exactly two renderer-made items and then returns.
        if (onlineSupportMode) {
            //在线技术支持
            ToolItemView itemViewOnlineSupport = ToolListRenderer.createItem(getActivity(), 86, new Object[]{});
            toolItems.add(itemViewOnlineSupport.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            ToolItemView itemVideoHelp = ToolListRenderer.createItem(getActivity(), 87, new Object[]{});
            toolItems.add(itemVideoHelp.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            return;
        } else if (AppUtils.isBrowserOnlyEdition(mContext)) {
            //浏览器 拍照
            packageEnabled = new HashMap<String, Boolean>();
            // The browser-only edition replaces packageEnabled with a map holding only the browser
            // and photograph entries. That map is what stays in the field after the return.
            packageEnabled.put(browserPackage, true);
            packageEnabled.put(photographPackage, true);
            ToolItemView itemView = new ToolItemView(getActivity());
            itemView.setIcon(R.drawable.tools_browser);
            itemView.setName(R.string.tool_item_name_browser);
            toolItems.add(itemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            // The photograph tile depends on the gallery app being installed, not on
            // packageEnabled.
            if (SystemAppTools.getAppsIsExist(getActivity(), "com.android.gallery3d")) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.tools_photograph);
                itemView1.setName(R.string.tool_item_name_photograph);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            return;
        } else if (GDApplication.isEuroV3()) {
            //同时存在多个示波器组合模式
            if (packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    || packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")
                    || packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)

                    || packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    && packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")) {
                // Reached when at least two of the three oscilloscope packages are enabled; the
                // last clause, all three enabled, is already covered by the first one. This branch
                // has no else, so with only one package enabled EuroV3 shows no oscilloscope tile.
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.eurov3_oscilloscope_normal);
                itemView1.setName(R.string.tool_item_name_oscillograph);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (packageEnabled.get(sensorPackage) != null && packageEnabled.get(sensorPackage) ||
                    packageEnabled.get(sensorV3Package) != null && packageEnabled.get(sensorV3Package)) {
                // One sensor tile is added when either sensor generation is enabled. Its label is
                // matched in handleToolClick together with the combined sensor label.
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.eurov3_sensor_normal);
                itemView1.setName(R.string.sensor_eurov3);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (packageEnabled.get(multimeterPackage) != null && packageEnabled.get(multimeterPackage)
                    || packageEnabled.get(multimeterV3Package) != null && packageEnabled.get(multimeterV3Package)) {
                // One multimeter tile is added when either multimeter generation is enabled.
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.eurov3_multimeter_normal);
                itemView1.setName(R.string.tool_item_name_multimeter);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            /**不检查直接添加钥匙匹配**/
            ToolItemView itemView2 = new ToolItemView(mContext);
            itemView2.setIcon(R.drawable.eurov3_icon_prog3);
            itemView2.setName(R.string.applications_Immobilizer);
            toolItems.add(itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));

            // The key-program tile is added inside this branch because the branch returns before
            // the shared step at the end of the method.
            if (packageEnabled.get("com.xhorse.assembly") != null && packageEnabled.get("com.xhorse.assembly")) {
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.eurov3_key_programming);
                toolItemView.setName(R.string.key_program);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            // The fallback packages are checked here because the electric-vehicle check above did
            // not run. Each one found is also recorded as true in packageEnabled.
            Map<String, Boolean> fallbackMap = AppUtils.checkPackagesEnabled(mContext, "com.renvenix.xxoscilloscope", "com.renvenix.multimeter", CURRENT_CLAMP_PACKAGE, "com.newchip.salaunch.insulationtester");
            if (fallbackMap.get("com.renvenix.xxoscilloscope") != null && fallbackMap.get("com.renvenix.xxoscilloscope")) {
                packageEnabled.put("com.renvenix.xxoscilloscope", true);
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.eurov3_tools_oscilloscope_newenery);
                toolItemView.setName(R.string.oscilloscope_newenery_eurov3);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (fallbackMap.get("com.renvenix.multimeter") != null && fallbackMap.get("com.renvenix.multimeter")) {
                packageEnabled.put("com.renvenix.multimeter", true);
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.eurov3_tools_multimeter_newenery);
                toolItemView.setName(R.string.multimeter_newenery_eurov3);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (fallbackMap.get("com.newchip.salaunch.insulationtester") != null && fallbackMap.get("com.newchip.salaunch.insulationtester")) {
                ToolItemView itemView1 = new ToolItemView(mContext);
                itemView1.setIcon(R.drawable.eurov3_es200_insulation_tester);
                itemView1.setName(R.string.es200_insulation_eurov3);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (fallbackMap.get(CURRENT_CLAMP_PACKAGE) != null && fallbackMap.get(CURRENT_CLAMP_PACKAGE)) {
                packageEnabled.put(CURRENT_CLAMP_PACKAGE, true);
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.eurov3_current_clamp);
                toolItemView.setName(R.string.current_clamp_eurov3);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            // Here the bst360 flag alone decides the battery tile; the battery packages are not
            // consulted.
            if (packageEnabled.get("com.renvenix.bst360") != null && packageEnabled.get("com.renvenix.bst360")) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.eurov3_batterycheck_normal);
                itemView1.setName(R.string.tool_item_name_battery_detection);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (packageEnabled.get(endoscopePackage) != null && packageEnabled.get(endoscopePackage)) {
                ToolItemView itemView1 = new ToolItemView(mContext);
                itemView1.setIcon(R.drawable.eurov3_endoscopy_normal);
                itemView1.setName(R.string.tool_item_name_endoscope);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            // The TPMS and ADAS tiles are always added last in this edition, and the method
            // returns.
            ToolItemView toolItemView = new ToolItemView(mContext);
            toolItemView.setIcon(R.drawable.eurov3_tpms_img);
            toolItemView.setName(R.string.tire_pressure_diag);
            toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            ToolItemView adasItemView = new ToolItemView(mContext);
            adasItemView.setIcon(R.drawable.home_page_adas_diag);
            adasItemView.setName(R.string.home_adas_diag_text);
            toolItems.add(adasItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            return;
        } else if (AppUtils.isEurotab3(mContext) || AppUtils.isEuroBasicEdition(mContext)) {
            // Default TPMS label. The tile below uses the Eurotab3 label instead when that edition
            // applies.
            int tpmsNameId = R.string.tire_pressure_diag;
            if (packageEnabled.get(oscillographPackage) && packageEnabled.get(oscillographNewPackage)
                    || packageEnabled.get(oscillographPackage) && packageEnabled.get("com.renvenix.scope")
                    || packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    || packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    && packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")) {
                // When two or more oscilloscope packages are enabled, they collapse into one
                // launcher-made tile. Otherwise each enabled package gets its own tile.
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 262144));
            } else {
                // The older oscilloscope package gets a tile built here, labelled
                // oscilloscope_name1. handleToolClick launches that label with the same key as the
                // combined tile.
                if (packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)) {
                    ToolItemView itemView = new ToolItemView(getActivity());
                    itemView.setIcon(R.drawable.tools_multimeter_old);
                    itemView.setName(R.string.oscilloscope_name1);
                    toolItems.add(itemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
                if (packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 25165824));
                }
                if (packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), Integer.MIN_VALUE));
                }
            }

            // This branch offers only the newer sensor generation.
            if (packageEnabled.get(sensorV3Package)) {
                ToolItemView itemView2 = new ToolItemView(getActivity());
                itemView2.setIcon(R.drawable.s2_2_eurotabiii);
                itemView2.setName(R.string.sensor_name2);
                toolItems.add(itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            if (packageEnabled.get("com.renvenix.bst360")) {
                ToolItemView itemView2 = new ToolItemView(mContext);
                itemView2.setIcon(R.drawable.bst360_eurotabiii);
                itemView2.setName(R.string.battery_name3);
                toolItems.add(itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            // The endoscope tile is marked restricted before it is added, like the other
            // restricted tiles in this method.
            if (packageEnabled.get(endoscopePackage) != null && packageEnabled.get(endoscopePackage)) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.tools_endoscopy_normal);
                itemView1.setName(R.string.tool_item_name_endoscope);
                itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                itemView1.markRestricted();
                toolItems.add(itemView1);
            }
            // A TPMS tile is always added here. Eurotab3 gets its own label, which handleToolClick
            // compares case-sensitively.
            ToolItemView toolItemView = new ToolItemView(mContext);
            toolItemView.setIcon(R.drawable.icon_tpms_img_euro);
            toolItemView.setName(AppUtils.isEurotab3(mContext) ? R.string.tire_pressure_diag_eurotabiii : tpmsNameId);
            toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            // Basic Euro adds a restricted immobilizer tile between the TPMS and cat601s tiles.
            if (AppUtils.isEuroBasicEdition(mContext)) {
                ToolItemView itemView2 = new ToolItemView(mContext);
                itemView2.setIcon(R.drawable.icon_prog3_euro);
                itemView2.setName(R.string.applications_Immobilizer);
                itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                itemView2.markRestricted();
                toolItems.add(itemView2);
            }
            /**cat601s模块默认添加**/
            ToolItemView itemView2 = new ToolItemView(mContext);
            itemView2.setIcon(R.drawable.icon_cat_601s);
            itemView2.setName(R.string.cat_601s);
            toolItems.add(itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));

            // Item type 113 comes from ToolListRenderer and is added only when
            // AppUtils.showsDtcTool allows it.
            if (AppUtils.showsDtcTool(mContext)) {
                toolItems.add(ToolListRenderer.createItem(getActivity(), 113, new Object[]{}).setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
            return;
        } else if (DiagPermissionChecker.isCanAnalyzerEnabled(mContext) && AppChannel.isCanAnalyzerChannel()) {
            // The CAN analyzer branch does not return, so the standard tiles below follow its
            // tile. The icon is resolved by name at run time, and getIdentifier returns 0 if no
            // drawable has that name.
            ToolItemView canItemView = new ToolItemView(getActivity());
            canItemView.setIcon(mContext.getResources().getIdentifier("home_page_can_analyzer", "drawable", mContext.getPackageName()));
            canItemView.setName(R.string.can_analyzer);
            toolItems.add(canItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        }

        //标准版逻辑适配
        if (!AppUtils.isHomeToolsEdition(mContext) && !AppUtils.isHomeToolsLiteEdition(mContext)) {
            // For these channels the older oscilloscope name is set to null, so every later lookup
            // through oscillographPackage uses null instead of that package's name.
            if ((AppChannel.isSignalSourceChannel() || AppUtils.isEurotab3(mContext) || AppChannel.isSuperSystemChannel())) {
                oscillographPackage = null;
            }
            // In the simplified edition the battery packages are forced off, and a TPMS tile comes
            // before the measuring tools.
            if (GDApplication.isSimplifiedEdition()) {
                //简化版
                packageEnabled.put(batteryPackage, false);
                packageEnabled.put(batteryV3Package, false);
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(com.launch.core.R.drawable.icon_tpms_img);
                toolItemView.setName(R.string.tire_pressure_diag);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }

            if (packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    || packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")
                    || packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    || packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)
                    && packageEnabled.get(oscillographNewPackage) != null && packageEnabled.get(oscillographNewPackage)
                    && packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")) {
                // Same two-of-three rule as the earlier branches: one combined launcher tile, or
                // otherwise one tile for each enabled package.
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 262144));
            } else {
                if (packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage)) {
                    ToolItemView itemView = new ToolItemView(getActivity());
                    itemView.setIcon(R.drawable.tools_multimeter_old);
                    itemView.setName(R.string.oscilloscope_name1);
                    toolItems.add(itemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
                if (packageEnabled.get(oscillographNewPackage)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 25165824));
                }
                if (packageEnabled.get("com.renvenix.scope") != null && packageEnabled.get("com.renvenix.scope")) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), Integer.MIN_VALUE));
                }
            }
            // When both sensor generations are enabled, one built tile labelled
            // tool_item_name_sensor is shown, and handleToolClick opens the older sensor package
            // for it. With only one generation enabled, that generation gets its own launcher-made
            // tile.
            if (packageEnabled.get(sensorPackage) && packageEnabled.get(sensorV3Package)) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.tools_sensor_normal);
                itemView1.setName(R.string.tool_item_name_sensor);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            } else {
                if (packageEnabled.get(sensorPackage) != null && packageEnabled.get(sensorPackage)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 2097152));
                }
                if (packageEnabled.get(sensorV3Package) != null && packageEnabled.get(sensorV3Package)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 6291456));
                }
            }
            // When both multimeter generations are enabled, one built tile is shown, and
            // handleToolClick opens it on the multimeter screen. With only one enabled, it gets
            // its own launcher tile.
            if (packageEnabled.get(multimeterPackage) && packageEnabled.get(multimeterV3Package)) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.tools_multimeter_normal);
                itemView1.setName(R.string.tool_item_name_multimeter);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            } else {
                if (packageEnabled.get(multimeterPackage) != null && packageEnabled.get(multimeterPackage)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 4194304));
                }
                if (packageEnabled.get(multimeterV3Package) != null && packageEnabled.get(multimeterV3Package)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 12582912));
                }
            }
            // Any two of the three battery packages give one combined battery-detection tile. For
            // example, the older battery package together with bst360 gives that single tile.
            // Separate tiles appear only when at most one of the three is enabled.
            if (packageEnabled.get(batteryPackage) && packageEnabled.get(batteryV3Package)
                    || packageEnabled.get(batteryPackage) && packageEnabled.get("com.renvenix.bst360")
                    || packageEnabled.get(batteryV3Package) && packageEnabled.get("com.renvenix.bst360")) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.tools_batterycheck_normal);
                itemView1.setName(R.string.tool_item_name_battery_detection);
                toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            } else {
                if (packageEnabled.get(batteryPackage) != null && packageEnabled.get(batteryPackage)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 8388608));
                }
                if (packageEnabled.get(batteryV3Package) != null && packageEnabled.get(batteryV3Package)) {
                    toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 3145728));
                }
                if (packageEnabled.get("com.renvenix.bst360") != null && packageEnabled.get("com.renvenix.bst360")) {
                    ToolItemView itemView2 = new ToolItemView(mContext);
                    // The bst360 icon is the Euro icon when isEuroIconEdition holds. Otherwise it
                    // is the new icon if any listed edition flag or the standard channel applies,
                    // and the old icon if none do.
                    itemView2.setIcon(AppUtils.isEuroIconEdition(mContext) ? R.drawable.tools_bst360_euro : (((AppUtils.usesBst360NewIcon(mContext) || AppChannel.isStandardChannel()) || (GDApplication.isBst360NewIconEdition() || GDApplication.isImmoBst360Edition()) || (GDApplication.isNoImmoBst360Edition() || GDApplication.isImmoBst360LiteEdition())) ? com.launch.core.R.drawable.tools_bst360_new : R.drawable.tools_bst360));
                    itemView2.setName(R.string.battery_name3);
                    toolItems.add(itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
            }
            // The immobilizer tile needs at least one enabling condition from the first group and
            // none of the excluded editions that follow. The simplified edition is always
            // excluded.
            if ((AppChannel.isStandardChannel() && !GDApplication.isKeyProgramDisabled() && !AppUtils.isImmoDisabledEdition(mContext) && !AppUtils.isImmoHiddenEdition(mContext) && !AppUtils.isImmoExcludedEdition(mContext)
                    || GDApplication.isProEdition() && !GDApplication.isProEuroEdition() && !GDApplication.isProLiteEdition()
                    || AppChannel.isOverseasChannel() && !GDApplication.isEuroEdition()
                    || GDApplication.isImmoEdition() || GDApplication.isEuroV3() || GDApplication.isImmoBst360Edition() || GDApplication.isImmoBst360LiteEdition())
                    && !(GDApplication.isNoImmoBst360Edition() || GDApplication.isNoImmoEdition())
                    && !(AppUtils.isEuroBasicEdition(mContext) || AppUtils.isEuroTpmsEdition(mContext) || AppUtils.isEuroPro5Edition(mContext))
                    && !(GDApplication.isNoImmoToolboxEdition() || AppUtils.isNoBatteryEdition(mContext) || AppUtils.isImmoRemovedEdition(mContext)) && !GDApplication.isSimplifiedEdition()) {
                ToolItemView itemView2 = new ToolItemView(mContext);
                itemView2.setIcon(com.launch.core.R.drawable.icon_prog3);
                itemView2.setName(R.string.applications_Immobilizer);
                itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                itemView2.markRestricted();
                toolItems.add(itemView2);
            }
            // The endoscope tile is marked restricted before it is added.
            if (packageEnabled.get(endoscopePackage) != null && packageEnabled.get(endoscopePackage)) {
                ToolItemView itemView1 = new ToolItemView(getActivity());
                itemView1.setIcon(R.drawable.tools_endoscopy_normal);
                itemView1.setName(R.string.tool_item_name_endoscope);
                itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                itemView1.markRestricted();
                toolItems.add(itemView1);
            }
            // The TPMS tile depends on region. The TPMS Euro edition gets only TPMS. The Euro
            // immo, toolbox and default editions also get the immobilizer unless the language
            // equals NO_IMMO_LANGUAGE. Other Euro editions follow a similar rule with an added
            // Pro5 check.
            if (AppUtils.isEuroTpmsEdition(mContext)) {
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.icon_tpms_img_euro);
                toolItemView.setName(R.string.tire_pressure_diag);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            } else if (AppUtils.isEuroImmoEdition(mContext) || AppUtils.isEuroToolboxEdition(mContext) || AppUtils.isEuroDefaultEdition()) {
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.icon_tpms_img_euro);
                toolItemView.setName(R.string.tire_pressure_diag);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                if (ProductConstants.NO_IMMO_LANGUAGE.equalsIgnoreCase(LanguageUtils.getLanguage())) {
                    //do nothing.
                } else {
                    ToolItemView itemView2 = new ToolItemView(mContext);
                    itemView2.setIcon(R.drawable.icon_prog3_euro);
                    itemView2.setName(R.string.applications_Immobilizer);
                    itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    itemView2.markRestricted();
                    toolItems.add(itemView2);
                }
            } else if (GDApplication.isEuroEdition() || (AppUtils.isEuroRegionEdition(mContext) && !AppUtils.isEuroTpmsEdition(mContext)) || GDApplication.isProEuroEdition()) {
                ToolItemView toolItemView = new ToolItemView(mContext);
                toolItemView.setIcon(R.drawable.icon_tpms_img_euro);
                toolItemView.setName(AppUtils.isEurotab3(mContext) ? R.string.tire_pressure_diag_eurotabiii : R.string.tire_pressure_diag);
                toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                // The stored soft name lets a device running the Pro5 app match even when
                // isEuroPro5Edition is false. Only Pro5 with the NO_IMMO language skips the
                // immobilizer here.
                String softName = PreferenceHelper.getInstance(mContext).getString("apk_soft_name");
                if ((AppUtils.isEuroPro5Edition(mContext) || "X431_EURO_PRO5_APP".equals(softName))
                        && ProductConstants.NO_IMMO_LANGUAGE.equalsIgnoreCase(LanguageUtils.getLanguage())) {
                    //do nothing.
                } else {
                    ToolItemView itemView2 = new ToolItemView(mContext);
                    itemView2.setIcon(R.drawable.icon_prog3_euro);
                    itemView2.setName(R.string.applications_Immobilizer);
                    itemView2.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    itemView2.markRestricted();
                    toolItems.add(itemView2);
                }
            }
            // Toolbox and no-battery editions add the browser tile, plus the photograph tile when
            // the gallery app exists.
            if (AppUtils.isEuroToolboxEdition(mContext) || AppUtils.isNoBatteryEdition(mContext)) {
                //浏览器 拍照
                ToolItemView itemView = new ToolItemView(getActivity());
                itemView.setIcon(R.drawable.tools_browser);
                itemView.setName(R.string.tool_item_name_browser);
                toolItems.add(itemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                if (SystemAppTools.getAppsIsExist(getActivity(), "com.android.gallery3d")) {
                    ToolItemView itemView1 = new ToolItemView(getActivity());
                    itemView1.setIcon(R.drawable.tools_photograph);
                    itemView1.setName(R.string.tool_item_name_photograph);
                    toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
            }
            // An extra tile keyed 16777216 follows when the older oscilloscope package is enabled.
            // handleToolClick launches the same key for the ignition-analysis label.
            if (packageEnabled.get(oscillographPackage) != null && packageEnabled.get(oscillographPackage) && !AppChannel.isSignalSourceChannel() && !GDApplication.isEuroV3()) {
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 16777216));
            }
            // Fallback packages for the standard path. Each one found is also recorded as true in
            // packageEnabled before its tile is added.
            Map<String, Boolean> fallbackMap = AppUtils.checkPackagesEnabled(mContext, "com.renvenix.xxoscilloscope", "com.renvenix.multimeter", CURRENT_CLAMP_PACKAGE);
            if (fallbackMap.get(CURRENT_CLAMP_PACKAGE) != null && fallbackMap.get(CURRENT_CLAMP_PACKAGE)) {
                packageEnabled.put(CURRENT_CLAMP_PACKAGE, true);
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 805306368));
            }
            if (fallbackMap.get("com.renvenix.xxoscilloscope") != null && fallbackMap.get("com.renvenix.xxoscilloscope")) {
                packageEnabled.put("com.renvenix.xxoscilloscope", true);
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), -1073741824));
            }
            if (fallbackMap.get("com.renvenix.multimeter") != null && fallbackMap.get("com.renvenix.multimeter")) {
                packageEnabled.put("com.renvenix.multimeter", true);
                toolItems.add(ToolLauncher.getInstance().createItem(getActivity(), 1610612736));
            }
            // Because && binds tighter than ||, the language test applies only to the Pro5 part.
            // The showsCat601s case does not depend on language.
            if (AppUtils.showsCat601s(mContext) || AppUtils.isEuroPro5Edition(mContext) && LanguageUtils.getLanguage().equalsIgnoreCase(ProductConstants.CAT601S_LANGUAGE)) {
                ToolItemView itemView = new ToolItemView(mContext);
                itemView.setIcon(R.drawable.icon_cat_601s);
                itemView.setName(R.string.cat_601s);
                toolItems.add(itemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
        } else {
            // Home-tools editions replace packageEnabled with a map of only the browser,
            // photograph and endoscope entries. The key-program and insulation-tester checks after
            // this block then find no entry and add nothing.
            packageEnabled = new HashMap<String, Boolean>();
            packageEnabled.put(browserPackage, true);
            packageEnabled.put(photographPackage, true);
            packageEnabled.put(endoscopePackage, true);
            ToolItemView browserItemView = new ToolItemView(getActivity());
            browserItemView.setIcon(mContext.getResources().getIdentifier("home_page_tools_browser", "drawable", mContext.getPackageName()));
            browserItemView.setName(R.string.tool_item_name_browser);
            toolItems.add(browserItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            // The endoscope tile needs either the gallery app or the camera app, and it is marked
            // restricted.
            if (SystemAppTools.getAppsIsExist(getActivity(), "com.android.gallery3d")
                    || SystemAppTools.getAppsIsExist(getActivity(), "com.renvenix.uvccamera")) {
                ToolItemView endoscopeItemView = new ToolItemView(getActivity());
                endoscopeItemView.setIcon(mContext.getResources().getIdentifier("home_page_tools_endoscopy", "drawable", mContext.getPackageName()));
                endoscopeItemView.setName(R.string.tool_item_name_endoscope);
                endoscopeItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                endoscopeItemView.markRestricted();
                toolItems.add(endoscopeItemView);
            }
            // The photograph tile needs the gallery app, or the CAN analyzer channel.
            if (SystemAppTools.getAppsIsExist(getActivity(), "com.android.gallery3d") || AppChannel.isCanAnalyzerChannel()) {
                ToolItemView photographItemView = new ToolItemView(getActivity());
                photographItemView.setIcon(mContext.getResources().getIdentifier("home_page_tools_photograph", "drawable", mContext.getPackageName()));
                photographItemView.setName(R.string.tool_item_name_photograph);
                toolItems.add(photographItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
        }
        // The shared key-program step, reached only by the standard, CAN analyzer and home-tools
        // paths. It adds the tile when key programming is not disabled and the package is enabled.
        if (!GDApplication.isKeyProgramDisabled()) {
            if (!onlineSupportMode) {
                if (packageEnabled.get("com.xhorse.assembly") != null && packageEnabled.get("com.xhorse.assembly")) {
                    ToolItemView toolItemView = new ToolItemView(mContext);
                    toolItemView.setIcon(com.launch.core.R.drawable.key_programming);
                    toolItemView.setName(R.string.key_program);
                    toolItems.add(toolItemView.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
            }
        }
        // The shared insulation-tester step. The icon depends on whether the edition uses Euro
        // icons.
        if (packageEnabled.get("com.newchip.salaunch.insulationtester") != null
                && packageEnabled.get("com.newchip.salaunch.insulationtester")) {
            ToolItemView itemView1 = new ToolItemView(mContext);
            itemView1.setIcon(AppUtils.isEuroIconEdition(mContext) ? R.drawable.es200_insulation_euro : R.drawable.eurov3_es200_insulation_tester);
            itemView1.setName(R.string.es200_insulation_common);
            toolItems.add(itemView1.setWeightAndMargin(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        }

    }

    /**
     * Routes a tile click by reading the tile's label and comparing it with localized string
     * resources in a fixed order. Most comparisons ignore case. The first match either launches a
     * ToolLauncher key, opens ToolsSecondFragment or ToolsSecondActivity with a package name, or
     * calls a DialogHelper action. Because matching is by text, a tile is routed only if its label
     * equals one of these strings in the current language. Two labels with the same text both go
     * to the check that comes first. A label that matches nothing does nothing.
     */
    public final void handleToolClick(View v) {
        // The tile's label view. toolName and the repeated getText calls below read the same text.
        TextView textView = (TextView) v.findViewById(androidx.work.R.id.text);
        String toolName = textView.getText().toString();
        // The endoscope is sent straight to the launcher, and the method returns.
        if (getString(R.string.tool_item_name_endoscope).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 524288);
            return;
        }
        //示波器
        if (getString(R.string.tool_item_name_oscillograph).equalsIgnoreCase(textView.getText().toString()) && !electricVehicleMode) {
            // Reached for the combined oscilloscope tile outside electric-vehicle mode. The second
            // screen opens with the older oscilloscope package from packageInfoMap, so that map
            // must already be filled.
            String pkgName = packageInfoMap.get(0x40000).getPkgeName();
            Bundle bundle1 = new Bundle();
            bundle1.putString("packageName", pkgName);
            replaceFragment(ToolsSecondFragment.class.getName(), bundle1);
            return;
        }
        // With embedded tools, the second screen opens with a fixed package name. Otherwise the
        // launcher gets the same key that buildToolItems used to create this tile.
        if (getString(R.string.oscilloscope_name2).equalsIgnoreCase(textView.getText().toString())) {
            if (AppChannel.usesEmbeddedTools()) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("packageName", "com.micsig.tbook.tbookscope");
                replaceFragment(ToolsSecondFragment.class.getName(), bundle1);
            } else {
                ToolLauncher.getInstance().launch(mContext, 25165824);
            }
            return;
        }
        if (getString(R.string.oscilloscope_name3).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, Integer.MIN_VALUE);
            return;
        }
        // The older oscilloscope's label uses the same key as the combined launcher tile.
        if (getString(R.string.oscilloscope_name1).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 262144);
            return;
        }
        if (getString(R.string.tool_item_name_ignitionanalysis).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 16777216);
            return;
        }
        // The combined sensor label and the EuroV3 sensor label both open the older sensor
        // package. isToolsActivityMode decides whether it opens as an activity or as a fragment.
        if (getString(R.string.tool_item_name_sensor).equalsIgnoreCase(toolName) || getString(R.string.sensor_eurov3).equalsIgnoreCase(toolName)) {
            String pkgName = packageInfoMap.get(0x200000).getPkgeName();
            if (GDApplication.isToolsActivityMode()) {
                /**调用Activity跳转*/
                Intent sensorIntent = new Intent(mContext, ToolsSecondActivity.class);
                sensorIntent.putExtra("packageName", pkgName);
                mContext.startActivity(sensorIntent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("packageName", pkgName);
                replaceFragment(ToolsSecondFragment.class.getName(), bundle);
            }
            return;
        }
        if (getString(R.string.sensor_name1).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 2097152);
            return;
        }
        // With embedded tools, the newer sensor opens on the second screen with a fixed package
        // name. Otherwise it goes to the launcher.
        if (getString(R.string.sensor_name2).equalsIgnoreCase(textView.getText().toString())) {
            if (AppChannel.usesEmbeddedTools()) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("packageName", "com.renvenix.signal");
                replaceFragment(ToolsSecondFragment.class.getName(), bundle2);
            } else {
                ToolLauncher.getInstance().launch(mContext, 6291456);
            }
            return;
        }
        // Combined multimeter tile, outside electric-vehicle mode. Here the packageName extra
        // holds an activity class name rather than a package name.
        if ((getString(R.string.tool_item_name_multimeter).equalsIgnoreCase(toolName)) && !electricVehicleMode) {
            String pkgName = "com.renvenix.multimeter.MultimeterActivity";
            if (GDApplication.isToolsActivityMode()) {
                Intent multiMeterIntent = new Intent(mContext, ToolsSecondActivity.class);
                multiMeterIntent.putExtra("packageName", "com.renvenix.multimeter.MultimeterActivity");
                mContext.startActivity(multiMeterIntent);
            } else {
                Bundle bundle3 = new Bundle();
                bundle3.putString("packageName", pkgName);
                replaceFragment(ToolsSecondFragment.class.getName(), bundle3);
            }
            return;
        }
        if (getString(R.string.multimeter_name1).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 4194304);
            return;
        }
        if (getString(R.string.multimeter_name2).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 12582912);
            return;
        }
        // For the battery-detection label, the electric-vehicle edition or mode launches the same
        // key as the non-embedded bst360 path below. Otherwise the older battery package opens on
        // the second screen, as an activity or a fragment.
        if (getString(R.string.tool_item_name_battery_detection).equalsIgnoreCase(textView.getText().toString())) {
            String pkgName = packageInfoMap.get(0x800000).getPkgeName();
            if (GDApplication.isElectricVehicleEdition() || electricVehicleMode) {
                ToolLauncher.getInstance().launch(mContext, 50331648);
            } else if (GDApplication.isToolsActivityMode()) {
                Intent intent = new Intent(mContext, ToolsSecondActivity.class);
                intent.putExtra("packageName", pkgName);
                mContext.startActivity(intent);
            } else {
                Bundle bundle4 = new Bundle();
                bundle4.putString("packageName", pkgName);
                replaceFragment(ToolsSecondFragment.class.getName(), bundle4);
            }
            return;
        }
        // The HV battery tile opens a dialog action instead of a package.
        if (getString(R.string.hv_battery_diagnose).equalsIgnoreCase(textView.getText().toString())) {
            new DialogHelper((BaseActivity) getActivity()).openHvBatteryDiagnose();
            return;
        }
        if (getString(R.string.battery_name1).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 8388608);
            return;
        }
        if (getString(R.string.battery_name2).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 3145728);
            return;
        }
        if (getString(R.string.tool_item_name_browser).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 8192);
            return;
        }
        // From here on the checks form one if-else chain, so at most one branch runs and no return
        // is needed.
        if (getString(R.string.tool_item_name_photograph).equalsIgnoreCase(textView.getText().toString())) {
            ToolLauncher.getInstance().launch(mContext, 1048576);
        } else if (getString(R.string.battery_name3).equalsIgnoreCase(textView.getText().toString())) {
            String pkgName = "com.renvenix.bst360";
            // bst360 needs its app installed, or a tip is shown. Without embedded tools it goes to
            // the launcher; with them it opens on the second screen.
            if (!AppUtils.isAppInstalled(mContext, pkgName)) {
                AppUtils.showUnavailableTip(getActivity(), getString(R.string.battery_name3));
                return;
            }
            if (!AppChannel.usesEmbeddedTools()) {
                ToolLauncher.getInstance().launch(mContext, 50331648);
                return;
            }
            Bundle bundle4 = new Bundle();
            bundle4.putString("packageName", pkgName);
            replaceFragment(ToolsSecondFragment.class.getName(), bundle4);
        } else if (getString(R.string.current_clamp_name).equalsIgnoreCase(toolName)
                || getString(R.string.current_clamp_eurov3).equalsIgnoreCase(toolName) || getString(R.string.hv_current_clamp).equalsIgnoreCase(toolName)) {
            ToolLauncher.getInstance().launch(mContext, 805306368);
        } else if (getString(R.string.oscilloscope_newenery).equalsIgnoreCase(toolName) || getString(R.string.hv_oscilloscope).equalsIgnoreCase(toolName)
                || getString(R.string.oscilloscope_newenery_eurov3).equalsIgnoreCase(toolName)) {
            // Three oscilloscope labels, including the electric-vehicle and EuroV3 names, all map
            // to the same launcher key.
            ToolLauncher.getInstance().launch(mContext, -1073741824);
        } else if (getString(R.string.tool_item_name_multimeter_newenery).equalsIgnoreCase(toolName) || getString(R.string.hv_multimeter).equalsIgnoreCase(toolName)
                || getString(R.string.multimeter_newenery_eurov3).equalsIgnoreCase(toolName)) {
            ToolLauncher.getInstance().launch(mContext, 1610612736);
        } else if (getString(R.string.tire_pressure_diag).equalsIgnoreCase(textView.getText().toString())
                || getString(R.string.tire_pressure_diag_eurotabiii).equals(textView.getText().toString())) {
            // The TPMS manager is told the request came from the tools page before the dialog
            // opens. The Eurotab3 label is compared case-sensitively, and the other label ignoring
            // case.
            TirePressureManager.getInstance(mContext).setFromTools(true);
            new DialogHelper((BaseActivity) getActivity()).openTpms();
        } else if (getString(R.string.applications_Immobilizer).equalsIgnoreCase(textView.getText().toString())) {
            // Three checks run in order: the immobilizer is blocked, the software is missing, or
            // the prog module is not ready. Each one stops the click, and the last also shows a
            // tip. Only when all three pass is the IMMO_PROG module launched.
            if (new DialogHelper((BaseActivity) getActivity()).checkImmoBlocked()) {
                return;
            }
            if (new DialogHelper((BaseActivity) getActivity()).checkImmoSoftware()) {
                return;
            }
            if (!AppUtils.isImmoProgReady(mainActivity)) {
                AppUtils.showUnavailableTip(getActivity(), "RESETPROG");
                return;
            }
            AppConfig.getInstance().launchModule(getActivity(), "IMMO_PROG", 0);
        } else if (getString(R.string.cat_601s).equalsIgnoreCase(textView.getText().toString())) {
            // When the cat601s app is installed, it is launched by explicit component with the
            // main action. Otherwise a tip names the tool.
            if (AppUtils.isAppInstalled(mContext, "com.smartsafe.cat601s")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.smartsafe.cat601s", "com.smartsafe.cat601s.WelcomeActivity"));
                intent.setAction(Intent.ACTION_MAIN);
                mContext.startActivity(intent);
            } else {
                AppUtils.showUnavailableTip(getActivity(), getString(R.string.cat_601s));
            }
        } else if (getString(R.string.home_adas_diag_text).equalsIgnoreCase(textView.getText().toString())) {
            new DialogHelper((BaseActivity) getActivity()).openAdas();
        } else if (getString(R.string.key_program).equalsIgnoreCase(textView.getText().toString())) {
            new DialogHelper((BaseActivity) getActivity()).openKeyProgram();
        } else if (getString(R.string.mine_customer_service_title).equalsIgnoreCase(textView.getText().toString())) {
            new DialogHelper((BaseActivity) getActivity()).openCustomerService();
        } else if (getString(com.launch.core.R.string.setting_onekey_feedback_txt).equalsIgnoreCase(textView.getText().toString())) {
            new DialogHelper((BaseActivity) getActivity()).openFeedback();
        } else if (getString(R.string.can_analyzer).equalsIgnoreCase(textView.getText().toString())) {
            new DialogHelper((BaseActivity) getActivity()).openCanAnalyzer();
        } else if (getString(R.string.es200_insulation_eurov3).equalsIgnoreCase(toolName) || getString(R.string.es200_insulation_common).equalsIgnoreCase(toolName)) {
            // Both insulation-tester labels launch key 20.
            ToolLauncher.getInstance().launch(mContext, 20);
        }
    }

    /**
     * Sets columnCount from the inherited windowPercent, on Eurotab3 or on devices with
     * multi-window columns. 33 gives 2, 50 gives 3, 67 gives 4 and 100 gives 5; any other value
     * keeps the current count. Only landscape uses the result, since portrait uses
     * defaultColumnCount.
     */
    public final void updateColumnCount() {
        if (AppUtils.isEurotab3(mContext) || AppUtils.supportsMultiWindowColumns(mContext)) {
            switch (windowPercent) {
                case 33: {
                    columnCount = 2;
                    break;
                }
                case 50: {
                    columnCount = 3;
                    break;
                }
                case 67: {
                    columnCount = 4;
                    break;
                }
                case 100: {
                    columnCount = 5;
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Detaches every tile from its row, then removes the rows themselves. The same ToolItemView
     * objects are passed to the row renderer again on the next layout, and a view that still has a
     * parent cannot be added to another. Before buildToolItems has found the container, this does
     * nothing.
     */
    public void clearRows() {
        if (toolsContainer != null) {
            for (int i = 0; i < toolsContainer.getChildCount(); i++) {
                if (toolsContainer.getChildAt(i) instanceof ViewGroup) {
                    ((ViewGroup) toolsContainer.getChildAt(i)).removeAllViews();
                }
            }
            toolsContainer.removeAllViews();
        }
    }

}
