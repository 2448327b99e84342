/*
 * Builds the second-level grid of tool icons for one tool group, chosen by the packageName string
 * in the fragment's bundle, and starts the matching tool when an icon is tapped. onActivityCreated
 * first reads packageName and sets the title through loadPackageTitle, then fills the margin and
 * text-style fields through initDimensions, and only then calls the superclass. buildToolList
 * reads those fields, so they must already be set when it runs. buildToolList checks which
 * companion packages are installed, adds one IconItem per installed tool plus an optional
 * product-manual item, styles every item and gives each item that has no listener yet the
 * onItemClick handler. onItemClick identifies the tapped item by comparing its displayed text with
 * string resources and hands off to ToolLauncher, ImmoActionHelper or ImmoProgramLauncher, while
 * getGridSpans supplies four span counts that depend on window mode and window percentage.
 */
package com.renvenix.x431pro.activity.tools;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiIconFragment;

import base.lib.common.ui.ToastUtil;
import e.h.x.h.diagnose.AppConfig;
import base.lib.pro.module.ImmoActionHelper;
import app.core.diag.ui.car.paging.DiagnosePositionManager;
import base.lib.pro.module.manual.viewer.ManualViewer;
import app.core.pro.screen.ToolLauncher;
import base.lib.pro.utils.CommonUtils;
import base.lib.pro.utils.ImmoCodeUtil;
import base.lib.pro.utils.immo.ImmoProgramLauncher;
import base.lib.pro.widget.IconItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Second-level tool list for sensor/multimeter/oscilloscope/battery/immobilizer groups.
 */
public class ToolsSecondFragment extends MutiIconFragment {
    /**
     * Read from the bundle key "packageName" in loadPackageTitle. It selects both the title and
     * which branch of buildToolList runs, and a value matching no branch yields an empty list.
     */
    public String packageName;
    /**
     * textSize, typeface and the two paddings are set as constants in initDimensions and are
     * passed to setTextStyle only in the themed branches of buildToolList.
     */
    public int textSize;
    public int textPaddingStart;
    public int textPaddingTop;
    public Typeface typeface;
    /**
     * Horizontal margin for the tool items. initDimensions sets it to 15 on compact screens, to 0
     * for no-margin layouts, and otherwise to the truncated home_page_item_margin_value dimension.
     */
    public int itemMargin;
    /**
     * Top margin applied only to items built in the themed branches.
     */
    public int marginTop;

    /**
     * Returns a new list on every call, so items are never reused between calls. Within a group,
     * the order of the if-blocks fixes the grid order. A group whose packages are all missing
     * returns an empty list.
     */
    @Override
    public List<IconItem> buildToolList() {
        List<IconItem> toolItemList = new ArrayList<>();
        IconItem toolItem;
        Map<String, Boolean> map;
        // Any of the three battery package names opens the same battery group, which then lists
        // every one of the three that is installed, not only the one that was requested.
        if ("com.renvenix.batterytest".equals(packageName) || "com.renvenix.battery".equals(packageName) || "com.renvenix.bst360".equals(packageName)) {
            map = CommonUtils.getInstallStates(mContext, "com.renvenix.batterytest", "com.renvenix.battery", "com.renvenix.bst360");
            // The non-themed branch uses fixed drawable ids. The themed branch resolves icons from
            // theme attributes and also applies the text style and top margin.
            if (!GDApplication.isThemedUi()) {
                // Checking for null before reading the Boolean avoids a NullPointerException from
                // auto-unboxing when the map has no entry for the key.
                if (map.get("com.renvenix.batterytest") != null && map.get("com.renvenix.batterytest")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(R.drawable.tools_multimeter_old);
                    toolItem.setTitle(R.string.battery_name1);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.battery") != null && map.get("com.renvenix.battery")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(R.drawable.tools_multimeter_new);
                    toolItem.setTitle(R.string.battery_name2);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.bst360") != null && map.get("com.renvenix.bst360")) {
                    toolItem = new IconItem(mContext);
                    // The icon depends on whether the app runs as the euro version, and the title
                    // depends on the alternate-brand check. onItemClick makes the same brand
                    // choice, so its text comparison still matches this item.
                    toolItem.setIcon(CommonUtils.isEuroVersion(mContext) ? R.drawable.tools_bst360_euro : R.drawable.tools_bst360);
                    toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_maxbattery : R.string.battery_name3);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);

                    // The manual item is appended directly after the tool it documents, and only
                    // when that tool is installed. It is built with getActivity() and uses the
                    // home-page margin instead of itemMargin.
                    if (AppConfig.isProductManualSupported()) {
                        toolItem = new IconItem(getActivity());
                        toolItem.setIcon(R.drawable.home_page_product_manual);
                        toolItem.setTitle(R.string.product_manual);
                        int margin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                        toolItem.setSizeAndMargin(1, margin);
                        toolItem.setColor("#3a3b3d");
                        // Because this item gets its own listener here, the loop at the end of the
                        // method leaves it alone and never routes its taps to onItemClick.
                        toolItem.setOnClickListener(_v -> {
                            // isFastClick drops a tap that follows the previous one too closely,
                            // so a double tap opens the viewer only once.
                            if (CommonUtils.isFastClick()) {
                                return;
                            }
                            // The string prefix picks which manual ManualViewer opens, and the
                            // localized product_manual string is passed along with it.
                            ManualViewer.open(getActivity(), "bst360_user_manual_", getString(R.string.product_manual));
                        });
                        toolItemList.add(toolItem);
                    }
                }
            } else {
                // Here the tools use the theme-resolved icons. Unlike the non-themed branch, no
                // product-manual item is added.
                if (map.get("com.renvenix.batterytest") != null && map.get("com.renvenix.batterytest")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.getAttrResId(mContext, R.attr.tools_batterycheck_normal));
                    toolItem.setTitle(R.string.battery_name1);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.battery") != null && map.get("com.renvenix.battery")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.getAttrResId(mContext, R.attr.tools_batterycheck_normal_new));
                    toolItem.setTitle(R.string.battery_name2);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }


                if (map.get("com.renvenix.bst360") != null && map.get("com.renvenix.bst360")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(R.drawable.tools_bst360);
                    toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_maxbattery : R.string.battery_name3);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }
            }
        } else if ("com.renvenix.sensor".equals(packageName) || "com.renvenix.signal".equals(packageName)) {
            // The sensor group covers both sensor package names and reads the install states
            // through getInstallMap.
            map = CommonUtils.getInstallMap(mContext, "com.renvenix.sensor", "com.renvenix.signal");
            if (!GDApplication.isThemedUi()) {
                if (map.get("com.renvenix.sensor") != null && map.get("com.renvenix.sensor")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(R.drawable.tools_sensor_old);
                    toolItem.setTitle(R.string.sensor_name1);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.signal") != null && map.get("com.renvenix.signal")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.isAlternateBrand(mContext) ? R.drawable.tools_sensor_new_mm3 : R.drawable.tools_sensor_new);
                    toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_maxsensor : R.string.sensor_name2);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);

                    if (AppConfig.isProductManualSupported()) {
                        toolItem = new IconItem(getActivity());
                        toolItem.setIcon(R.drawable.home_page_product_manual);
                        toolItem.setTitle(R.string.product_manual);
                        int margin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                        toolItem.setSizeAndMargin(1, margin);
                        toolItem.setColor("#3a3b3d");
                        toolItem.setOnClickListener(_v -> {
                            if (CommonUtils.isFastClick()) {
                                return;
                            }
                            ManualViewer.open(getActivity(), "s2_2_user_manual_", getString(R.string.product_manual));
                        });
                        toolItemList.add(toolItem);
                    }
                }
            } else {

                if (map.get("com.renvenix.sensor") != null && map.get("com.renvenix.sensor")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.getAttrResId(mContext, R.attr.tools_sensor_normal));
                    toolItem.setTitle(R.string.sensor_name1);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.signal") != null && map.get("com.renvenix.signal")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.getAttrResId(mContext, R.attr.tools_sensor_normal_new));
                    toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_maxsensor : R.string.sensor_name2);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }
            }
        } else if ("com.renvenix.multimeter.MultimeterActivity".equals(packageName)) {
            // The multimeter group looks up the same two packages as the sensor group, so its
            // items appear or disappear with those installs. Only the titles and themed icons
            // differ.
            map = CommonUtils.getInstallMap(mContext, "com.renvenix.sensor", "com.renvenix.signal");
            if (!GDApplication.isThemedUi()) {
                if (map.get("com.renvenix.sensor") != null && map.get("com.renvenix.sensor")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(R.drawable.tools_sensor_old);
                    toolItem.setTitle(R.string.multimeter_name1);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.signal") != null && map.get("com.renvenix.signal")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.isAlternateBrand(mContext) ? R.drawable.tools_sensor_new_mm3 : R.drawable.tools_sensor_new);
                    toolItem.setTitle(R.string.multimeter_name2);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItemList.add(toolItem);
                }
            } else {

                if (map.get("com.renvenix.sensor") != null && map.get("com.renvenix.sensor")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.getAttrResId(mContext, R.attr.tools_multimeter_normal));
                    toolItem.setTitle(R.string.multimeter_name1);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }

                if (map.get("com.renvenix.signal") != null && map.get("com.renvenix.signal")) {
                    toolItem = new IconItem(mContext);
                    toolItem.setIcon(CommonUtils.getAttrResId(mContext, R.attr.tools_multimeter_normal));
                    toolItem.setTitle(R.string.multimeter_name2);
                    toolItem.setSizeAndMargin(1, itemMargin);
                    toolItem.setTextStyle(textSize, typeface, textPaddingStart, textPaddingTop);
                    toolItem.setTopMargin(marginTop);
                    toolItemList.add(toolItem);
                }
            }
        } else if ("com.renvenix.oscilloscope".equals(packageName) || "com.micsig.tbook.tbookscope".equals(packageName)) {
            // All three scope packages are looked up, although only two package names lead into
            // this group.
            map = CommonUtils.getInstallStates(mContext, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope", "com.renvenix.scope");
            if (map.get("com.renvenix.oscilloscope") != null && map.get("com.renvenix.oscilloscope")) {
                toolItem = new IconItem(mContext);
                toolItem.setIcon(R.drawable.tools_oscilloscope_old);
                toolItem.setTitle(R.string.oscilloscope_name1);
                toolItem.setSizeAndMargin(1, itemMargin);
                toolItemList.add(toolItem);
            }
            if (map.get("com.micsig.tbook.tbookscope") != null && map.get("com.micsig.tbook.tbookscope")) {
                toolItem = new IconItem(mContext);
                toolItem.setIcon(CommonUtils.isAlternateBrand(mContext) ? R.drawable.tools_oscilloscope_new_mm3 : R.drawable.tools_oscilloscope_new);
                toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_max4cscope : R.string.oscilloscope_name2);
                toolItem.setSizeAndMargin(1, itemMargin);
                toolItemList.add(toolItem);
            }

            if (map.get("com.renvenix.scope") != null && map.get("com.renvenix.scope")) {
                toolItem = new IconItem(mContext);
                toolItem.setIcon(CommonUtils.isAlternateBrand(mContext) ? R.drawable.tools_oscilloscope_o2_2_mm3 : R.drawable.tools_oscilloscope_o2_2);
                toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_max4cscopea : R.string.oscilloscope_name3);
                toolItem.setSizeAndMargin(1, itemMargin);
                toolItemList.add(toolItem);
            }


            // The manual item here depends only on one scope package and on AppConfig. It is
            // appended after all the scope items, so it always comes last.
            if (map.get("com.micsig.tbook.tbookscope") != null && map.get("com.micsig.tbook.tbookscope") && AppConfig.isProductManualSupported()) {
                toolItem = new IconItem(getActivity());
                toolItem.setIcon(R.drawable.home_page_product_manual);
                toolItem.setTitle(R.string.product_manual);
                int margin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                toolItem.setSizeAndMargin(1, margin);
                toolItem.setColor("#3a3b3d");
                toolItem.setOnClickListener(_v -> {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    ManualViewer.open(getActivity(), "o2_1_user_manual_", getString(R.string.product_manual));
                });
                toolItemList.add(toolItem);
            }
        } else if ("name_immo_eurotabiii".equals(packageName)) {
            // This group adds two fixed items with no install check, both using the home-page
            // margin.
            toolItem = new IconItem(mContext);
            toolItem.setIcon(R.drawable.key_matching_euro);
            toolItem.setTitle(R.string.key_matching_euro);
            int margin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            toolItem.setSizeAndMargin(1, margin);
            toolItemList.add(toolItem);

            toolItem = new IconItem(mContext);
            toolItem.setIcon(R.drawable.icon_prog3_euro);
            toolItem.setTitle(R.string.applications_Immobilizer_euro);
            margin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            toolItem.setSizeAndMargin(1, margin);
            // markSpecial is applied only to the second item, which tells it apart from the
            // key-matching item.
            toolItem.markSpecial();
            toolItemList.add(toolItem);
        } else if ("com.micsig.tbook.tbookscope".equals(packageName)) {
            map = CommonUtils.getInstallMap(mContext, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope");
            if (map.get("com.renvenix.oscilloscope") != null && map.get("com.renvenix.oscilloscope")) {
                toolItem = new IconItem(mContext);
                toolItem.setIcon(R.drawable.tools_oscilloscope_old);
                toolItem.setTitle(R.string.oscilloscope_name1);
                toolItem.setSizeAndMargin(1, itemMargin);
                toolItemList.add(toolItem);
            }
            if (map.get("com.micsig.tbook.tbookscope") != null && map.get("com.micsig.tbook.tbookscope")) {
                toolItem = new IconItem(mContext);
                toolItem.setIcon(CommonUtils.isAlternateBrand(mContext) ? R.drawable.tools_oscilloscope_new_mm3 : R.drawable.tools_oscilloscope_new);
                toolItem.setTitle(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_max4cscope : R.string.oscilloscope_name2);
                toolItem.setSizeAndMargin(1, itemMargin);
                toolItemList.add(toolItem);
            }
        }
        // The style choice is made per item, but it depends only on the context, so every item in
        // the list gets the same style.
        for (IconItem toolItem1 : toolItemList) {
            if (CommonUtils.isAlternateItemStyle(mContext)) {
                toolItem1.applyAlternateStyle();
            } else {
                toolItem1.applyDefaultStyle();
            }
            // Only items without a listener are wired. For example, if the battery group finds one
            // package installed and manuals are supported, the list holds the tool item and the
            // manual item, and only the tool item receives onItemClick.
            if (toolItem1.getOnClickListener() == null) {
                toolItem1.setOnClickListener(this::onItemClick);
            }
        }
        return toolItemList;
    }

    /**
     * Title and dimensions are loaded before the superclass call, so packageName and the style
     * fields are already set for any list building that follows.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        loadPackageTitle();
        initDimensions();
        super.onActivityCreated(savedInstanceState);
        if(GDApplication.isCompactScreen()){
            // setPadding takes pixel values, so compact screens get a fixed 20-pixel inset on all
            // four sides, whatever the screen density.
            contentView.setPadding(20,20,20,20);
        }
        // The background is resolved from the home_page_bg theme attribute, so it follows the
        // current theme.
        contentView.setBackground(mContext.getResources().getDrawable(CommonUtils.getAttrResId(mContext, R.attr.home_page_bg)));
    }

    @Override
    public int[] getGridSpans() {
        // Always returns exactly four entries. Only window mode with a windowPercent of 33, 50 or
        // 67 changes the values. For example, window mode at 50 gives {3,3,5,4}, while 100, any
        // other percent such as 40, and non-window mode all give {3,5,5,3}.
        int[] spans = new int[4];
        if (CommonUtils.isWindowMode(mContext)) {
            if (windowPercent == 33) {
                spans[0] = 3;
                spans[1] = 2;
                spans[2] = 5;
                spans[3] = 4;
            } else if (windowPercent == 50) {
                spans[0] = 3;
                spans[1] = 3;
                spans[2] = 5;
                spans[3] = 4;
            } else if (windowPercent == 67) {
                spans[0] = 3;
                spans[1] = 4;
                spans[2] = 5;
                spans[3] = 4;
            } else if (windowPercent == 100) {
                spans[0] = 3;
                spans[1] = 5;
                spans[2] = 5;
                spans[3] = 3;
            } else {
                spans[0] = 3;
                spans[1] = 5;
                spans[2] = 5;
                spans[3] = 3;
            }
        } else {
            spans[0] = 3;
            spans[1] = 5;
            spans[2] = 5;
            spans[3] = 3;
        }
        return spans;
    }


    public final void loadPackageTitle() {
        // A missing key gives null, and every literal.equals(null) check below is false, so a null
        // package falls through to the management title.
        packageName = getBundle().getString("packageName");
        int resId;
        if ("com.renvenix.sensor".equals(packageName)) {
            resId = R.string.tool_item_name_sensor;
        } else if ("com.renvenix.batterytest".equals(packageName) || "com.renvenix.battery".equals(packageName)) {
            resId = R.string.tool_item_name_battery_detection;
        } else if ("com.renvenix.multimeter.MultimeterActivity".equals(packageName)) {
            resId = R.string.tool_item_name_multimeter;
        } else if ("com.renvenix.oscilloscope".equals(packageName)) {
            resId = R.string.tool_item_name_oscillograph;
        } else if ("com.renvenix.signal".equals(packageName)) {
            resId = R.string.sensor_name2;
        } else if ("com.renvenix.bst360".equals(packageName)) {
            resId = R.string.battery_name3;
        } else if ("name_immo_eurotabiii".equals(packageName)) {
            resId = R.string.immo_text;
        } else if ("com.micsig.tbook.tbookscope".equals(packageName)) {
            resId = R.string.oscilloscope_name2;
        } else {
            resId = R.string.management;
        }
        setTitle(resId);

    }

    public final void initDimensions() {
        // The margin is reset first, so the no-margin case keeps 0 when neither branch below
        // assigns a value.
        itemMargin = 0;
        if (GDApplication.isCompactScreen()) {
            itemMargin = 15;
        } else if (!GDApplication.isNoMarginLayout()) {
            // The float dimension is cast with truncation, so a value of 24.75 pixels becomes 24.
            itemMargin = (int) getActivity().getResources().getDimension(R.dimen.home_page_item_margin_value);
        }
        marginTop = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        mContext.getResources().getDimension(R.dimen.dp_35);
        // These fixed values are passed straight to setTextStyle in the themed branches.
        textSize = 17;
        typeface = Typeface.DEFAULT;
        textPaddingStart = 22;
        textPaddingTop = 10;
    }

    /**
     * Identifies the tapped item only by the text of its R.id.text view, compared
     * case-insensitively with each candidate string in turn. The first match wins, so the order of
     * branches matters, and text that matches nothing does nothing.
     */
    public final void onItemClick(View view) {
        TextView tv = view.findViewById(R.id.text);
        String title = tv.getText().toString();
        if (getString(R.string.sensor_name1).equalsIgnoreCase(tv.getText().toString())) { // Sensor
            ToolLauncher.getInstance().launch(mContext, 2097152);
        } else if ((getString(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_maxsensor : R.string.sensor_name2)).equalsIgnoreCase(tv.getText().toString())) { // Sensor
            ToolLauncher.getInstance().launch(mContext, 6291456);
        } else if (getString(R.string.multimeter_name1).equalsIgnoreCase(tv.getText().toString())) { // Multimeter
            ToolLauncher.getInstance().launch(mContext, 4194304);
        } else if (getString(R.string.multimeter_name2).equalsIgnoreCase(tv.getText().toString())) { // Multimeter
            ToolLauncher.getInstance().launch(mContext, 12582912);
        } else if (getString(R.string.battery_name1).equalsIgnoreCase(tv.getText().toString())) { // Battery
            ToolLauncher.getInstance().launch(mContext, 8388608);
        } else if (getString(R.string.battery_name2).equalsIgnoreCase(tv.getText().toString())) { // Battery
            ToolLauncher.getInstance().launch(mContext, 3145728);
        } else if (getString(R.string.oscilloscope_name1).equalsIgnoreCase(tv.getText().toString())) { // Oscilloscope
            ToolLauncher.getInstance().launch(mContext, 262144);
        } else if ((getString(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_max4cscope : R.string.oscilloscope_name2)).equalsIgnoreCase(tv.getText().toString())) { // Oscilloscope
            ToolLauncher.getInstance().launch(mContext, 25165824);
        } else if ((getString(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_matco_maxbattery : R.string.battery_name3)).equalsIgnoreCase(tv.getText().toString())) { // Battery
            ToolLauncher.getInstance().launch(mContext, 50331648);
        } else if ((getString(CommonUtils.isAlternateBrand(mContext) ? R.string.tool_item_name_max4cscopea : R.string.oscilloscope_name3)).equalsIgnoreCase(tv.getText().toString())) { // Oscilloscope
            ToolLauncher.getInstance().launch(mContext, Integer.MIN_VALUE);
        } else if (getString(R.string.key_program_euro).equalsIgnoreCase(title)) {
            new ImmoActionHelper((BaseActivity) getActivity()).openKeyProgram();
        } else if (getString(R.string.key_matching_euro).equalsIgnoreCase(title)) {
            // The support check runs before any state is changed. Unsupported devices only see a
            // toast, and the position is not set.
            if (!ImmoCodeUtil.isSupported()) {
                ToastUtil.show(mContext, R.string.unsupport_immo_code);
                return;
            }
            // The diagnose position is recorded before the key-matching screen opens, so the
            // screen starts with that position already set.
            DiagnosePositionManager.getInstance(mContext).setPosition(15, 0);
            new ImmoActionHelper((BaseActivity) getActivity()).openKeyMatching();
        } else if (getString(R.string.applications_Immobilizer_euro).equalsIgnoreCase(title)) {
            // Each guard returns early, in order. A blocked helper stops everything, and a special
            // mode that handles the action stops the normal launch.
            ImmoActionHelper dialog = new ImmoActionHelper((BaseActivity) getActivity());
            if (dialog.isBlocked()) {
               return;
            }

            if (dialog.handledBySpecialMode()) {
                return;
            }

            // Availability is checked against mainActivity. When it is available,
            // ImmoProgramLauncher opens "IMMO_PROG"; otherwise, the fallback starts the
            // "RESETPROG" function.
            if (CommonUtils.isImmoProgAvailable((mainActivity))) {
                ImmoProgramLauncher immoFragment = ImmoProgramLauncher.getInstance();
                immoFragment.open((getActivity()), "IMMO_PROG", 0);
            } else {
                CommonUtils.startFunction((getActivity()), "RESETPROG");
            }

        }
    }


}
