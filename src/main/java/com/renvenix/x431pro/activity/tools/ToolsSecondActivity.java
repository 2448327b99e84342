/*
 * Shows a second-level tools screen for one tool family, chosen by the "packageName" intent extra,
 * and lists only the companion apps of that family that are installed on the device. onCreate
 * picks the title, sets style defaults, binds the container and calls buildToolItems.
 * buildToolItems checks which apps are installed, makes a ToolItemView for each one in toolItems,
 * pads them with filler cells into displayItems and hands those to ToolListRenderer for the first
 * row. A click comes back through forwardItemClick into launchToolForView, which knows the tapped
 * item only by its label text and asks ToolLauncher to start the matching tool code. The themed
 * and compact home-page flags from GDApplication change the icons, the styling and how many cells
 * and rows are added.
 */
package com.renvenix.x431pro.activity.tools;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.core.pro.screen.ToolLauncher;
import app.util.AppUtils;
import lib.common.app.widget.ToolItemView;
import lib.common.app.widget.ToolListRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Layout rows and style values are public mutable fields that onCreate fills and buildToolItems
 * reads, so none of them hold useful values before onCreate has run.
 */
public class ToolsSecondActivity extends BaseActivity {


    /**
     * Bound from R.id.container after the content view is set. buildToolItems appends its rows
     * here at the very end, so this must be bound before that call.
     */
    public LinearLayout containerLayout;
    /**
     * Created anew on every buildToolItems call and passed to ToolListRenderer as the row that
     * receives all rendered tool cells.
     */
    public LinearLayout firstRow;
    /**
     * Built with the same layout params as firstRow and attached to the container, but
     * buildToolItems adds no cells to it.
     */
    public LinearLayout secondRow;
    /**
     * Holds five empty cells under a weightSum of 5, and is attached only when the home page is
     * not compact.
     */
    public LinearLayout bottomRow;
    /**
     * One entry per installed companion app of the current family, added in a fixed check order;
     * it is cleared at the start of each build.
     */
    public  List<ToolItemView> toolItems;
    /**
     * toolItems plus filler cells; this list, not toolItems, is what gets rendered.
     */
    public List<ToolItemView> displayItems;
    /**
     * Raw packageName extra, possibly null when the extra is absent; every comparison calls equals
     * on the literal, so null simply matches nothing.
     */
    public String toolPackage;
    /**
     * textGravity, textTypeface, textSize and textPadding are set in initStyleDefaults and applied
     * through setTextStyle only in the themed branches.
     */
    public  int textGravity;
    public int textSize;
    public Typeface textTypeface;
    /**
     * Margin passed to setWeight for real tool items, 0 by default, while filler cells use
     * R.dimen.home_page_item_margin_value instead.
     */
    public int itemMargin;
    /**
     * Pixel size of R.dimen.home_page_margin_top truncated to int, applied with setTopMargin only
     * to themed items.
     */
    public int topMargin;
    public int textPadding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolPackage = this.getIntent().getStringExtra("packageName");
        // Default title. Each known family below overrides it, and any other value, including
        // null, keeps R.string.management.
        int resId = R.string.management;
        if ("com.renvenix.sensor".equals(toolPackage)||"com.renvenix.signal".equals(toolPackage)){
            resId = R.string.tool_item_name_sensor;
        }else if ("com.renvenix.batterytest".equals(toolPackage)||"com.renvenix.battery".equals(toolPackage)){
            resId = R.string.tool_item_name_battery_detection;
        }else if ("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)){
            resId = R.string.tool_item_name_multimeter;
        }else if ("com.renvenix.oscilloscope".equals(toolPackage)){
            resId = R.string.tool_item_name_oscillograph;
        }
        // Must come before buildToolItems, because themed items read the style fields at the
        // moment they are created.
        initStyleDefaults();
        setTitleAndContentView(resId, 0, R.layout.home_page_activity, new int[0]);
        // Works only after setTitleAndContentView has inflated R.layout.home_page_activity; before
        // that, findViewById would return null.
        containerLayout = findViewById(R.id.container);
        // The background comes from the home_page_bg theme attribute, resolved to a resource id
        // through AppUtils, so it follows the active theme.
        containerLayout.setBackground(mContext.getResources().getDrawable(AppUtils.resolveAttrResId(mContext,R.attr.home_page_bg)));
        // On the themed home page the title bar is hidden, and the rows below fill the screen.
        if (GDApplication.isThemedHomePage()){
            setTitleBarVisible(false);
        }
        // Must be created before buildToolItems, which calls clear() on it first.
        toolItems = new ArrayList();
        // On the first run all three rows are still null, so only the container is actually
        // emptied here.
        clearViews();
        buildToolItems();

    }

    /**
     * Fills the shared style fields with defaults: centered text, the default typeface, size 22
     * and padding 10, plus the top margin read from resources.
     */
    public final void initStyleDefaults() {
        itemMargin=0;
        topMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        mContext.getResources().getDimension(R.dimen.dp_35);
        textGravity=Gravity.CENTER;
        textTypeface=Typeface.DEFAULT;
        textSize=22;
        textPadding=10;
    }

    /**
     * Works in three stages: collect the installed tools into toolItems, pad them into
     * displayItems and render them into firstRow, then build bottomRow and attach every row to
     * containerLayout. It makes new rows but never empties the container, so a second call without
     * clearViews would stack a second set of rows.
     */
    public final void buildToolItems() {
        ToolItemView item;
        // Shared by firstRow, secondRow and bottomRow: MATCH_PARENT in both directions with weight
        // 1.0 each, so the attached rows split the container's space evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        firstRow = new LinearLayout(this.mContext);
        firstRow.setLayoutParams(params);
        secondRow = new LinearLayout(this.mContext);
        secondRow.setLayoutParams(params);
        Map<String, Boolean> installProducts;
        // Clearing keeps a rebuild from repeating entries left over from an earlier call.
        toolItems.clear();
        // Each family branch asks AppUtils which of its packages are installed. Every map lookup
        // is null-checked first, because a missing key yields null and unboxing it inside the &&
        // would throw.
        if ("com.renvenix.sensor".equals(toolPackage)||"com.renvenix.signal".equals(toolPackage)) {
            installProducts = AppUtils.checkAppsInstalled(mContext, "com.renvenix.sensor", "com.renvenix.signal");
            // Outside the themed home page, items use fixed drawables and get no text style or top
            // margin.
            if(!GDApplication.isThemedHomePage()){
                if (installProducts.get("com.renvenix.sensor") != null && installProducts.get("com.renvenix.sensor")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_sensor_old);
                    item.setTitle(R.string.sensor_name1);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.signal")!=null&& installProducts.get("com.renvenix.signal")) {

                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_sensor_new);
                    item.setTitle(R.string.sensor_name2);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
            }else{
                // Themed variant: icons are resolved from theme attributes and each item also gets
                // the shared text style and topMargin.
                if (installProducts.get("com.renvenix.sensor")!=null&& installProducts.get("com.renvenix.sensor")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(AppUtils.resolveAttrResId(mContext,R.attr.tools_sensor_normal));
                    item.setTitle(R.string.sensor_name1);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.signal")!=null&& installProducts.get("com.renvenix.signal")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(AppUtils.resolveAttrResId(mContext,R.attr.tools_sensor_normal_new));
                    item.setTitle(R.string.sensor_name2);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
            }
        }else if ("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)) {
            // The multimeter entry checks the same two packages as the sensor family and shows
            // them under multimeter titles. In themed mode both items share the
            // tools_multimeter_normal icon.
            installProducts = AppUtils.checkAppsInstalled(mContext, "com.renvenix.sensor", "com.renvenix.signal");
            if(!GDApplication.isThemedHomePage()){
                if (installProducts.get("com.renvenix.sensor") != null && installProducts.get("com.renvenix.sensor")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_sensor_old);
                    item.setTitle(R.string.multimeter_name1);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.signal")!=null&& installProducts.get("com.renvenix.signal")) {

                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_sensor_new);
                    item.setTitle(R.string.multimeter_name2);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
            }else{
                if (installProducts.get("com.renvenix.sensor")!=null&& installProducts.get("com.renvenix.sensor")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(AppUtils.resolveAttrResId(mContext,R.attr.tools_multimeter_normal));
                    item.setTitle(R.string.multimeter_name1);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.signal")!=null&& installProducts.get("com.renvenix.signal")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(AppUtils.resolveAttrResId(mContext,R.attr.tools_multimeter_normal));
                    item.setTitle(R.string.multimeter_name2);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
            }
        }else if ("com.renvenix.batterytest".equals(toolPackage)||"com.renvenix.battery".equals(toolPackage)||"com.renvenix.bst360".equals(toolPackage)) {
            // The battery family uses checkPackagesInstalled with three packages, so up to three
            // items result, in the order batterytest, battery, bst360.
            installProducts = AppUtils.checkPackagesInstalled(mContext, "com.renvenix.batterytest", "com.renvenix.battery", "com.renvenix.bst360");
            if(!GDApplication.isThemedHomePage()){
                if (installProducts.get("com.renvenix.batterytest") != null && installProducts.get("com.renvenix.batterytest")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_multimeter_old);
                    item.setTitle(R.string.battery_name1);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.battery")!=null&& installProducts.get("com.renvenix.battery")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_multimeter_new);
                    item.setTitle(R.string.battery_name2);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.bst360")!=null&& installProducts.get("com.renvenix.bst360")) {

                    item = new ToolItemView(this.mContext);
                    item.setIcon(R.drawable.tools_bst360);
                    item.setTitle(R.string.battery_name3);
                    item.setWeight(1.0f, itemMargin);
                    toolItems.add(item);
                }
            }else{
                if (installProducts.get("com.renvenix.batterytest")!=null&& installProducts.get("com.renvenix.batterytest")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(AppUtils.resolveAttrResId(mContext,R.attr.tools_batterycheck_normal));
                    item.setTitle(R.string.battery_name1);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.battery")!=null&& installProducts.get("com.renvenix.battery")) {
                    item = new ToolItemView(this.mContext);
                    item.setIcon(AppUtils.resolveAttrResId(mContext,R.attr.tools_batterycheck_normal_new));
                    item.setTitle(R.string.battery_name2);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
                if (installProducts.get("com.renvenix.bst360")!=null&& installProducts.get("com.renvenix.bst360")) {

                    item = new ToolItemView(this.mContext);
                    // The bst360 item keeps a fixed drawable even in themed mode; only its text
                    // style and margin follow the theme.
                    item.setIcon(R.drawable.tools_bst360);
                    item.setTitle(R.string.battery_name3);
                    item.setWeight(1.0f, itemMargin);
                    item.setTextStyle(textGravity,textTypeface,textSize,textPadding);
                    item.setTopMargin(topMargin);
                    toolItems.add(item);
                }
            }
        }else if ("com.renvenix.oscilloscope".equals(toolPackage)) {
            // Oscilloscope items ignore the themed flag. They always use fixed drawables, and no
            // text style or top margin is set.
            installProducts = AppUtils.checkPackagesInstalled(mContext, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope", "com.renvenix.scope");
            if (installProducts.get("com.renvenix.oscilloscope") != null && installProducts.get("com.renvenix.oscilloscope")) {
                item = new ToolItemView(this.mContext);
                item.setIcon(R.drawable.tools_oscilloscope_old);
                item.setTitle(R.string.oscilloscope_name1);
                item.setWeight(1.0f, itemMargin);
                toolItems.add(item);
            }
            if (installProducts.get("com.micsig.tbook.tbookscope") != null && installProducts.get("com.micsig.tbook.tbookscope")) {
                item = new ToolItemView(this.mContext);
                item.setIcon(R.drawable.tools_oscilloscope_new);
                item.setTitle(R.string.oscilloscope_name2);
                item.setWeight(1.0f, itemMargin);
                toolItems.add(item);
            }
            if (installProducts.get("com.renvenix.scope") != null && installProducts.get("com.renvenix.scope")) {
                item = new ToolItemView(this.mContext);
                item.setIcon(R.drawable.tools_oscilloscope_o2_2);
                item.setTitle(R.string.oscilloscope_name3);
                item.setWeight(1.0f, itemMargin);
                toolItems.add(item);
            }
        }else if ("com.micsig.tbook.tbookscope".equals(toolPackage)) {
            // When toolPackage is the second oscilloscope package, the same two-package check
            // runs, but without the third oscilloscope entry.
            installProducts = AppUtils.checkAppsInstalled(mContext, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope");
            if (installProducts.get("com.renvenix.oscilloscope") != null && installProducts.get("com.renvenix.oscilloscope")) {
                item = new ToolItemView(this.mContext);
                item.setIcon(R.drawable.tools_oscilloscope_old);
                item.setTitle(R.string.oscilloscope_name1);
                item.setWeight(1.0f, itemMargin);
                toolItems.add(item);
            }
            if (installProducts.get("com.micsig.tbook.tbookscope") != null && installProducts.get("com.micsig.tbook.tbookscope")) {
                item = new ToolItemView(this.mContext);
                item.setIcon(R.drawable.tools_oscilloscope_new);
                item.setTitle(R.string.oscilloscope_name2);
                item.setWeight(1.0f, itemMargin);
                toolItems.add(item);
            }
        }
        // A fresh list on every build, so displayItems never holds cells from an earlier render.
        displayItems = new ArrayList();
        int length = 0;
        new ArrayList<ToolItemView>();
        // Pad the row with empty placeholder cells so it always holds four entries
        if (toolItems.size() == length) {
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            Toast.makeText(this.mContext, R.string.tips_not_installed_all, Toast.LENGTH_SHORT).show();
        }
        else if(toolItems.size()==1){
            this.displayItems.add(toolItems.get(0));
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            item = new ToolItemView(this.mContext, true);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
        }
        else if(toolItems.size()==2){
            this.displayItems.add(toolItems.get(0));
            this.displayItems.add(toolItems.get(1));
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
        }
        else if(toolItems.size()==3){
            this.displayItems.add(toolItems.get(0));
            this.displayItems.add(toolItems.get(1));
            this.displayItems.add(toolItems.get(2));
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
        }
        // Outside the themed home page, one more filler is appended, so the row ends with five
        // cells. For example, one installed tool becomes 1 + 3 + 1, while the themed page keeps
        // four.
        if(!GDApplication.isThemedHomePage()){
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            this.displayItems.add(item);
        }
        // The listener ignores the index and passes only the clicked view, so which tool launches
        // depends entirely on that view's label text.
        ToolListRenderer.renderItems((BaseActivity)mContext,this.displayItems,firstRow,new ToolListRenderer.OnToolClickListener() {
            @Override
            public void onToolClick(int index, View itemView) {
                ToolsSecondActivity.forwardItemClick(ToolsSecondActivity.this, itemView);
            }
        });
        // bottomRow reuses the shared params; its weightSum of 5 matches the five weight-1.0
        // fillers added below.
        bottomRow = new LinearLayout(this.mContext);
        bottomRow.setWeightSum(5.0f);
        bottomRow.setLayoutParams(params);
        // On the compact home page, bottomRow gets no cells and is never attached to the
        // container.
        if(!GDApplication.isCompactHomePage()){
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            bottomRow.addView(item.getView());
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            bottomRow.addView(item.getView());
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            bottomRow.addView(item.getView());
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            bottomRow.addView(item.getView());
            item = new ToolItemView(this.mContext, false);
            item.setWeight(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            bottomRow.addView(item.getView());
        }
        // Rows are attached in a fixed top-to-bottom order: firstRow, secondRow, then bottomRow if
        // it is used.
        containerLayout.addView(firstRow);
        containerLayout.addView(secondRow);
        if(!GDApplication.isCompactHomePage()){
            containerLayout.addView(bottomRow);
        }
    }

    /**
     * Reads the label from the view's R.id.text child and compares it with string resources in a
     * fixed order. The first match picks the integer code passed to ToolLauncher.launchTool, and a
     * label that matches nothing launches nothing. Because matching is by displayed text, two
     * resources that resolve to the same string would always go to the earlier branch.
     */
    public final void launchToolForView(View view) {
        TextView wc = view.findViewById(R.id.text);
        if(getString(R.string.sensor_name1).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,2097152);
        }else if(getString(R.string.sensor_name2).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,6291456);
        }else if(getString(R.string.multimeter_name1).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,4194304);
        }else if(getString(R.string.multimeter_name2).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,12582912);
        }else if(getString(R.string.battery_name1).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,8388608);
        }else if(getString(R.string.battery_name2).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,3145728);
        }else if(getString(R.string.oscilloscope_name1).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,262144);
        }else if(getString(R.string.oscilloscope_name2).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,25165824);
        }else if(getString(R.string.battery_name3).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,50331648);
        }else if(getString(R.string.current_clamp_name).equals(wc.getText().toString())){
            ToolLauncher.getInstance().launchTool(mContext,805306368);
        }else if(getString(R.string.oscilloscope_name3).equals(wc.getText().toString())){
            // The codes in this chain are opaque here; only ToolLauncher interprets them,
            // including this Integer.MIN_VALUE one.
            ToolLauncher.getInstance().launchTool(mContext,Integer.MIN_VALUE);
        }
    }
    /**
     * Static bridge that the anonymous click listener in buildToolItems uses to reach the instance
     * method.
     */
    public static void forwardItemClick(ToolsSecondActivity activity, View view) {
        activity.launchToolForView(view);
    }

    /**
     * Each null check lets this run before the rows exist, as it does in onCreate. It removes the
     * child views but keeps the row objects themselves.
     */
    public void clearViews() {
        if (this.containerLayout != null) {
            this.containerLayout.removeAllViews();
        }
        if (this.firstRow != null) {
            this.firstRow.removeAllViews();
        }
        if (this.secondRow != null) {
            this.secondRow.removeAllViews();
        }
        if (this.bottomRow != null) {
            this.bottomRow.removeAllViews();
        }
    }
    /**
     * The lifecycle overrides only delegate to BaseActivity. Nothing is saved or released here, so
     * the rows are built only from onCreate.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
