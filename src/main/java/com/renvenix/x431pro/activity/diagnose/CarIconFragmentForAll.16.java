/*
 * Runs the tabbed grid of vehicle software icons on the diagnose home screen. refreshLayout
 * restyles the tab strip, the pager background and the title for the current orientation and
 * window style. When asked, it also rebuilds the tab page views and the pager adapter from the
 * selected indexes and the car list. deleteItem handles a long press on an icon: on the first tab
 * it can open a pin or delete menu, and elsewhere it asks for confirmation and then removes a
 * software package together with any merged child versions before reloading. The many
 * CarGridAdapter fields are the grids that stopAllTasks halts together, and checkRapidClick uses
 * lastClickTime to reject repeated taps.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import lib.core.base.utils.lang.LanguageUtils;
import lib.core.framework.callback.ActivityCallback;
import lib.core.pro.activity.diagnose.DiagnoseTypeMap;
import lib.core.pro.activity.diagnose.adapter.CarGridAdapter;
import lib.core.pro.activity.diagnose.callback.DiagnoseCallbacks;
import lib.core.pro.activity.diagnose.pager.BasePagerAdapter;
import lib.core.pro.activity.diagnose.pager.DiagnosePositionManager;
import lib.core.pro.activity.home.listener.DiagnoseUiListener;
import lib.core.pro.config.AppChannel;
import lib.core.pro.config.PopupMenuUtil;
import lib.core.pro.model.menu.MenuItemModel;
import lib.core.pro.utils.AppUtils;
import lib.core.pro.utils.IconUtils;
import lib.core.pro.utils.car.CarIconInfo;
import lib.core.pro.utils.db.CarIconDatabase;
import lib.core.pro.utils.record.SoftwareRecordHelper;
import lib.core.pro.utils.settings.AppConfig;
import lib.core.pro.widget.dialog.AlertDialogHelper;
import lib.core.pro.widget.dialog.ConfirmDialogListener;
import lib.core.pro.widget.dialog.WaitDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {

    /**
     * refreshLayout replaces this with a new adapter on every tab rebuild, so any reference held
     * elsewhere points to the old adapter after a rebuild.
     */
    public BasePagerAdapter pagerAdapter;
    public CarGridAdapter ecuAdapter17;
    public AlertDialogHelper alertDialog;
    public CarGridAdapter euroGridAdapter;
    public WaitDialog waitDialog;
    public CarGridAdapter slotButtonThree;
    public TextView titleView;
    public CarGridAdapter leftAdapter;
    public CarGridAdapter commercialVehicleAdapter;
    public CarGridAdapter batteryBoxAdapter;
    public CarGridAdapter heavyDutyAdapter;
    public CarGridAdapter adapterTab2;
    public CarGridAdapter adapterTab24;
    public CarGridAdapter adapterTab5;
    public CarGridAdapter adapterTab25;
    public CarGridAdapter adapterTab6;
    public CarGridAdapter adapterTab26;
    public CarGridAdapter adapterTab7;
    public CarGridAdapter adapterTab27;
    public CarGridAdapter adapterTab8;
    public CarGridAdapter adapterTab28;
    public CarGridAdapter resetAdapter;
    public GridView carGridView;
    /**
     * Row that holds the divide2 and divide3 views. refreshLayout hides them in portrait and shows
     * them in landscape, and skips that step while this field is null.
     */
    public View contentRowTwentySix;
    public String currentSoftId;
    public String currentSerialNo;
    public MyViewPager viewPager;
    public MyViewPager subViewPager;
    public MyViewPager extraViewPager;
    public String currentPath;
    public String currentName;
    public AlertDialogHelper tipDialog;
    /**
     * deleteItem sets this just before it opens the pin or delete popup, so the menu listener can
     * tell which icon was long pressed. It keeps that icon until the next long press on the first
     * tab.
     */
    public CarIconInfo selectedItem;
    public CarGridAdapter carListAdapter;
    public RelativeLayout contentLayout;
    public CarGridAdapter softListAdapter;
    public GridView softGridView;
    public CarGridAdapter favoriteAdapter;
    public TextView hintTextView;
    public CarGridAdapter recentAdapter;
    public CarGridAdapter localAdapter;
    public CarGridAdapter upgradeAdapter;
    /**
     * deleteItem uses this to look up the CarIconInfo of a merge parent, or of each merged child,
     * by serial number and package id.
     */
    public CarIconDatabase vehicleInfo;
    public CarGridAdapter searchAdapter;
    public CarGridAdapter ScreenReceiver;
    public CarGridAdapter maintenanceAdapter;
    public CarGridAdapter specialFunctionAdapter;
    public CarGridAdapter adapterType22;
    public CarGridAdapter adapterType23;
    public CarGridAdapter newEnergyAdapter;
    public boolean commonlyMode = false;
    public boolean isEditMode = false;
    public boolean isRefreshing = false;
    public List<MenuItemModel> carItems = new ArrayList<>();

    public PagerSlidingTabStrip tabStrip = null;

    /**
     * Tab page views keyed by an integer index. refreshLayout rebuilds the map only when it is
     * already non-null, so the first build has to happen outside the code shown here. deleteItem
     * reads key 29 from it.
     */
    public SparseArray<View> tabViews = null;

    /**
     * Time in milliseconds of the last click that checkRapidClick accepted. It starts at 0, so the
     * gap on the first call is very large and that first click is always accepted.
     */
    public long lastClickTime = 0L;

    public Map<String, CarIconInfo> carIconMap = new HashMap<>();

    /**
     * Applies the orientation-specific styling first, then optionally rebuilds the pages.
     * refreshTab requests the rebuild, and isGetVehicleInfo is only passed on to createIconViews.
     * An orientation that is neither portrait nor landscape skips all styling but still reaches
     * the rebuild step.
     */
    public final void refreshLayout(boolean refreshTab, boolean isGetVehicleInfo) {
        LinearLayout rootLayout = tabStrip.getTabsContainer();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The pager background and the strip text size change only for the themed home.
            // Without it, only tab padding, per-tab text and the title are adjusted, and the
            // existing background stays.
            if (AppUtils.isThemedHome(mContext)) {
                if (GDApplication.isMultiWindowStyle()) {
                    viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResourceId(mContext, com.renvenix.x431.diag.R.attr.backgroud)));
                    tabStrip.setTextSize(20);
                } else {
                    if (AppUtils.useThemeBackground(getActivity()) || GDApplication.isWhiteStyle()) {
                        viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResourceId(mContext, com.renvenix.x431.diag.R.attr.backgroud)));
                        tabStrip.setTextSize(22);
                    } else {
                        viewPager.setBackground(getResources().getDrawable(com.renvenix.x431.diag.R.drawable.home_page_main_bg_port));
                        tabStrip.setTextSize(IconUtils.getDimenValue(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port));
                    }
                }
            }
            // In portrait the horizontal tab padding is always 12, whatever the style; landscape
            // picks the padding from the multi-window state.
            tabStrip.setTabPaddingLeftRight(12);
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                View contentView = rootLayout.getChildAt(i);
                TextView tvTitle = contentView.findViewById(com.renvenix.x431.diag.R.id.tab_textview);
                // In multi-window style each tab gets 10 px vertical padding and the strip
                // switches to equal widths; otherwise the vertical padding is 5 and the text size
                // comes from the portrait dimension.
                if (GDApplication.isMultiWindowStyle()) {
                    tvTitle.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                    tvTitle.setPadding(12, 10, 12, 10);
                    tabStrip.setSameWidth(true);
                } else {
                    tvTitle.setTextSize(IconUtils.getDimenValue(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port));
                    tvTitle.setPadding(12, 5, 12, 5);
                }
            }
            if (titleView != null) {
                titleView.setTextSize(22);
            }
            // Portrait hides both divider rows and the landscape branch makes them visible again,
            // so rotating back and forth toggles them.
            if (contentRowTwentySix != null) {
                RelativeLayout divide2 = contentRowTwentySix.findViewById(com.renvenix.x431.diag.R.id.divide2);
                RelativeLayout divide3 = contentRowTwentySix.findViewById(com.renvenix.x431.diag.R.id.divide3);
                divide2.setVisibility(View.GONE);
                divide3.setVisibility(View.GONE);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the theme background takes priority over white style, and white style
            // gets a plain white color. Portrait instead gives both cases the theme attribute
            // background.
            if (AppUtils.isThemedHome(mContext)) {
                if (!GDApplication.isMultiWindowStyle()) {
                    if (AppUtils.useThemeBackground(getActivity())) {
                        viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResourceId(mContext, com.renvenix.x431.diag.R.attr.backgroud)));
                        tabStrip.setTextSize(26);
                    } else if (GDApplication.isWhiteStyle()) {
                        viewPager.setBackgroundColor(getResources().getColor(com.iwall.cybersdk.R.color.white));
                        tabStrip.setTextSize(26);
                    } else {
                        viewPager.setBackground(getResources().getDrawable(com.renvenix.x431.diag.R.drawable.home_page_main_bg_land));
                        tabStrip.setTextSize(IconUtils.getDimenValue(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land));
                    }
                } else {
                    viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResourceId(mContext, com.renvenix.x431.diag.R.attr.backgroud)));
                    tabStrip.setTextSize(20);
                }
            }
            // Horizontal tab padding drops to 5 only in multi-window style when the strip itself
            // has 6 child views; every other case uses the help_layout_margintop dimension.
            if (GDApplication.isMultiWindowStyle() && tabStrip.getChildCount() == 6) {
                tabStrip.setTabPaddingLeftRight(5);
            } else {
                tabStrip.setTabPaddingLeftRight(IconUtils.getDimenValue(mContext, com.renvenix.x431.diag.R.dimen.help_layout_margintop));
            }
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                View contentView = rootLayout.getChildAt(i);
                TextView tvTitle = contentView.findViewById(com.renvenix.x431.diag.R.id.tab_textview);
                if (GDApplication.isMultiWindowStyle()) {
                    tvTitle.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                    // tab width depends on the share of the screen and the number of tabs
                    switch (windowPercent) {
                        // At 67 a fixed width of 205 is used only with six tabs, and any other
                        // count gets padding 25 with equal widths. At 100 every count gets equal
                        // widths. A percent with no matching case leaves width and padding as they
                        // were; only the text size changes.
                        case 67:
                            if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabWidth(205);
                            } else {
                                tvTitle.setPadding(25, 10, 25, 10);
                                tabStrip.setSameWidth(true);
                            }
                            break;
                        case 100:
                            tvTitle.setPadding(25, 10, 25, 10);
                            tabStrip.setSameWidth(true);
                            break;
                        // Example at 50: five tabs get width 185 each, six tabs get 155, and any
                        // other count falls back to padding 25 with equal widths.
                        case 50:
                            if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                tabStrip.setTabWidth(185);
                            } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabWidth(155);
                            } else {
                                tvTitle.setPadding(25, 10, 25, 10);
                                tabStrip.setSameWidth(true);
                            }
                            break;
                        // At 33 every tab count gets a fixed width, 125, 105 or 159, so the
                        // equal-width mode is never used here.
                        case 33:
                            if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                tabStrip.setTabWidth(125);
                            } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabWidth(105);
                            } else {
                                tabStrip.setTabWidth(159);
                            }
                            break;
                    }
                } else if (!GDApplication.isFixedTabStyle()) {
                    tvTitle.setTextSize(IconUtils.getDimenValue(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land));
                    tvTitle.setPadding(25, 5, 25, 5);
                }
            }
            if (titleView != null) {
                titleView.setTextSize(26);
            }
            if (contentRowTwentySix != null) {
                RelativeLayout divide2 = contentRowTwentySix.findViewById(com.renvenix.x431.diag.R.id.divide2);
                RelativeLayout divide3 = contentRowTwentySix.findViewById(com.renvenix.x431.diag.R.id.divide3);
                divide2.setVisibility(View.VISIBLE);
                divide3.setVisibility(View.VISIBLE);
            }
        }
        // The selected indexes are read before the old views are cleared. The rebuild runs only
        // while tabViews is non-null, so refreshTab true with a null map does nothing.
        if (refreshTab) {
            Set<Integer> indexSet = getSelectedIndexes();
            if (tabViews != null) {
                tabViews.clear();
                tabViews = null;
                // The heavy-duty mode flag is passed to createIconViews together with the car list
                // map and the selected indexes.
                boolean isJumpToHeavyDuty = AppUtils.isHeavyDutyMode(mContext);
                tabViews = createIconViews(indexSet, getCarListMap(), isJumpToHeavyDuty, isGetVehicleInfo);
                pagerAdapter = new BasePagerAdapter(tabViews, getActivity());
                viewPager.setAdapter(pagerAdapter);
                // The strip is bound to the new pager adapter only at a window percent of 100. At
                // other percents the page change listener is still set, but no new setViewPager
                // call is made.
                if (getWindowPercent() == 100) {
                    tabStrip.setViewPager(viewPager);
                }
                tabStrip.setOnPageChangeListener(mainPageListener);
                // Moves the pager to the tab that getSelectedTabIndex reports, rather than leaving
                // it on whatever page the new adapter starts at, and then notifies the adapter.
                int index = getSelectedTabIndex();
                viewPager.setCurrentItem(index);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    // true when called again within the given interval since the last accepted click
    public synchronized boolean checkRapidClick(long minTimeBetweenClicks) {
        // Synchronized so that concurrent callers read and update lastClickTime as one step.
        // Example with minTimeBetweenClicks 500 and the last accepted click at 1000: a call at
        // 1300 returns true and leaves 1000 stored, while a call at 1600 sees a gap of 600,
        // returns false and stores 1600.
        long curClickTime = System.currentTimeMillis();
        // A gap of zero or less, meaning the same millisecond or a clock moved backwards, counts
        // as accepted and resets the stored time. A limit of zero or less never reports a rapid
        // click.
        if (curClickTime - lastClickTime > 0 && curClickTime - lastClickTime < minTimeBetweenClicks) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * Returns false for every key, so this fragment never claims a key event.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Handles a long press on an icon and always returns true, whether it shows a menu, a hint or
     * a confirm dialog, or does nothing. Passing isToDelete true skips the pin menu and goes
     * straight to the deletion path.
     */
    public final boolean deleteItem(CarIconInfo itemSelected, int tabIndex, boolean isToDelete) {
        // long press on the first tab opens the pin / delete menu
        if (IconUtils.isPinSupported() && !isToDelete && getSelectedTabIndex() == 0) {
            // On the first tab, a tabIndex of 0 is consumed without any menu.
            if (tabIndex == 0) {
                return true;
            }
            selectedItem = itemSelected;
            int stringArrayId = 0;
            // A topFlag of 1 selects the unpin label and any other value selects the topping
            // label; the second menu entry is always delete.
            if (selectedItem.getTopFlag() == 1) {
                stringArrayId = com.renvenix.x431.diag.R.string.unpin;
            } else {
                stringArrayId = com.renvenix.x431.diag.R.string.topping;
            }
            PopupMenuUtil.showMenu(getActivity(), new int[] {stringArrayId, com.renvenix.x431.diag.R.string.btn_del}, switchListener);
            return true;
        }
        // When the tab map holds an entry at key 29, no deletion is offered and the call returns
        // true without showing anything.
        View selectContent = tabViews.get(29, null);
        if (selectContent == null) {
            // Package ids that are empty, MT_ or EV are left alone; only other ids reach the
            // delete logic.
            if (!"".equals(itemSelected.getSoftPackageId()) && !"MT_".equals(itemSelected.getSoftPackageId()) && !"EV".equals(itemSelected.getSoftPackageId())) {
                // A merged child is never deleted directly. The user only gets a hint naming its
                // merge parent, which is found from the serial number, vehicle path and area id.
                if (AppUtils.isMergedChild(itemSelected.getSoftPackageId(), itemSelected.getVehiclePath())) {
                    // a merged child version cannot be deleted on its own, only show a hint
                    String isChildVersion = AppUtils.getMergeParentId(itemSelected.getSerialNo(), itemSelected.getVehiclePath(), itemSelected.getAreaId());
                    CarIconInfo carIconInfo = vehicleInfo.findCarIcon(itemSelected.getSerialNo(), isChildVersion);
                    String versionName;
                    // Names are shown in Chinese only when the language code is zh, ignoring case,
                    // and in English otherwise. The same choice repeats in each branch below.
                    if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                        versionName = carIconInfo.getChineseName(mContext);
                    } else {
                        versionName = carIconInfo.getEnglishName();
                    }
                    String message = String.format(getString(com.renvenix.x431.diag.R.string.delete_merge_child_tip), versionName);
                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper(mContext);
                    alertDialogHelper.showMessage(mContext.getResources().getString(com.renvenix.x431.diag.R.string.dialog_title_default), message);
                } else {
                    // The merged child id list decides between a plain confirm and a confirm for a
                    // parent with children; null and empty both mean there are no merged children.
                    final List<String> selectedCarIds = AppUtils.getMergedChildIds(itemSelected.getVehiclePath(), itemSelected.getSoftPackageId());
                    if (selectedCarIds == null || selectedCarIds.isEmpty()) {
                        String fileName = "";
                        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                            fileName = itemSelected.getChineseName(mContext);
                        } else {
                            fileName = itemSelected.getEnglishName();
                        }
                        String message = String.format(getString(com.renvenix.x431.diag.R.string.dialog_content_delthissoftfile), fileName);
                        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                // On confirm the steps run in order: mark the data ready, drop the
                                // software record for the vehicle path, delete the icon, then
                                // refresh. If the list can refresh, it reloads when cars or
                                // software remain and otherwise only refreshes progress; if it
                                // cannot, the position manager is updated.
                                setDataReady(CarIconFragmentForAll.this, true);
                                SoftwareRecordHelper.deleteRecord(itemSelected.getVehiclePath());
                                getDataModel(CarIconFragmentForAll.this).deleteCarIcon(itemSelected.getSerialNo(), itemSelected.getSoftPackageId());
                                if (AppUtils.canRefreshList((Context) getActivity())) {
                                    if (hasCarsInList(CarIconFragmentForAll.this) || hasSoftwareItems(CarIconFragmentForAll.this)) {
                                        loadDiagnoseData();
                                    } else {
                                        refreshProgress();
                                    }
                                } else {
                                    DiagnosePositionManager.getInstance(getActivity()).update();
                                }
                            }
                        };
                        confirmDialogListener.show(mContext, mContext.getResources().getString(com.renvenix.x431.diag.R.string.dialog_title_default), message, true);
                        // The style change is applied after show, and only in learn builds where
                        // the LEARN_DIAG setting is true.
                        if (GDApplication.isLearnVersion() && AppConfig.getInstance().getBoolean("LEARN_DIAG")) {
                            confirmDialogListener.setStyle(0);
                        }
                    } else {
                        // list the names of the merged child versions that are deleted with the parent
                        StringBuffer fileMergeVersion = new StringBuffer();
                        // Child names are joined with a separator, and the last one ends with a
                        // full stop mark. Example with ids A, B and C where C is not found: after
                        // A and B the buffer reads "A,B,", and at C the trailing comma is
                        // replaced, giving "A,B.". A missing middle id is simply skipped.
                        for (int i = 0; i < selectedCarIds.size(); i++) {
                            String fileName = "";
                            CarIconInfo carIconInfo = vehicleInfo.findCarIcon(itemSelected.getSerialNo(), selectedCarIds.get(i));
                            if (carIconInfo != null) {
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    fileName = carIconInfo.getChineseName(mContext);
                                } else {
                                    fileName = carIconInfo.getEnglishName();
                                }
                                // The new energy suffix is added when the id is a key in
                                // newEnergyTypes, or when it starts with EV_ and the name does not
                                // already contain the suffix. The map match appends without
                                // checking for the suffix.
                                if (DiagnoseTypeMap.newEnergyTypes.get(selectedCarIds.get(i)) != null
                                        || (selectedCarIds.get(i).startsWith("EV_") && !fileName.contains(mContext.getString(com.renvenix.x431.diag.R.string.diagnose_new_energy_text)))) {
                                    fileName += mContext.getString(com.renvenix.x431.diag.R.string.diagnose_new_energy_text);
                                }
                                if (i != selectedCarIds.size() - 1) {
                                    fileMergeVersion.append(fileName).append(AppChannel.isChinese() ? "、" : ",");
                                } else {
                                    fileMergeVersion.append(fileName).append(AppChannel.isChinese() ? "。" : ".");
                                }

                            } else if (i == selectedCarIds.size() - 1 && i != 0 && fileMergeVersion.length() > 0) {
                                fileMergeVersion.replace(fileMergeVersion.length() - 1, fileMergeVersion.length(), "");
                                fileMergeVersion.append(AppChannel.isChinese() ? "。" : ".");
                            }
                        }
                        String versionName;
                        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                            versionName = itemSelected.getChineseName(mContext);
                        } else {
                            versionName = itemSelected.getEnglishName();
                        }
                        // The message is built as tip1 with the parent name, then a space, the
                        // child list, and tip2, which takes the parent name twice.
                        String message = String.format(getString(com.renvenix.x431.diag.R.string.delete_merge_parent_tip1), versionName) + " " + fileMergeVersion.toString();
                        message += String.format(getString(com.renvenix.x431.diag.R.string.delete_merge_parent_tip2), versionName, versionName);
                        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                setDataReady(CarIconFragmentForAll.this, true);
                                // Every merged child icon is deleted before the parent's software
                                // record and icon; the refresh choice after that matches the
                                // single-package case.
                                for (String id : selectedCarIds) {
                                    getDataModel(CarIconFragmentForAll.this).deleteCarIcon(itemSelected.getSerialNo(), id);
                                }
                                SoftwareRecordHelper.deleteRecord(itemSelected.getVehiclePath());
                                getDataModel(CarIconFragmentForAll.this).deleteCarIcon(itemSelected.getSerialNo(), itemSelected.getSoftPackageId());
                                if (AppUtils.canRefreshList((Context) getActivity())) {
                                    if (hasCarsInList(CarIconFragmentForAll.this) || hasSoftwareItems(CarIconFragmentForAll.this)) {
                                        loadDiagnoseData();
                                    } else {
                                        refreshProgress();
                                    }
                                } else {
                                    DiagnosePositionManager.getInstance(getActivity()).update();
                                }
                            }
                        };
                        confirmDialogListener.show(mContext, mContext.getResources().getString(com.renvenix.x431.diag.R.string.dialog_title_default), message, true);
                        if (GDApplication.isLearnVersion() && AppConfig.getInstance().getBoolean("LEARN_DIAG")) {
                            confirmDialogListener.setStyle(0);
                        }
                    }
                }
            }
            // Both the handled path and the path with an entry at key 29 return true, so callers
            // always treat the long press as handled.
            return true;
        }
        return true;
    }

    // stops every car list adapter
    public final void stopAllTasks() {
        // Each adapter field is checked because it may still be null; every non-null one gets
        // stopLoading(true). A newly added adapter field is only stopped if it is also added to
        // this list.
        if (carListAdapter != null) {
            carListAdapter.stopLoading(true);
        }
        if (softListAdapter != null) {
            softListAdapter.stopLoading(true);
        }
        if (localAdapter != null) {
            localAdapter.stopLoading(true);
        }
        if (searchAdapter != null) {
            searchAdapter.stopLoading(true);
        }
        if (ScreenReceiver != null) {
            ScreenReceiver.stopLoading(true);
        }
        if (maintenanceAdapter != null) {
            maintenanceAdapter.stopLoading(true);
        }
        if (upgradeAdapter != null) {
            upgradeAdapter.stopLoading(true);
        }
        if (recentAdapter != null) {
            recentAdapter.stopLoading(true);
        }
        if (specialFunctionAdapter != null) {
            specialFunctionAdapter.stopLoading(true);
        }
        if (ecuAdapter17 != null) {
            ecuAdapter17.stopLoading(true);
        }
        if (adapterType22 != null) {
            adapterType22.stopLoading(true);
        }
        if (adapterType23 != null) {
            adapterType23.stopLoading(true);
        }
        if (batteryBoxAdapter != null) {
            batteryBoxAdapter.stopLoading(true);
        }
        if (commercialVehicleAdapter != null) {
            commercialVehicleAdapter.stopLoading(true);
        }
        if (leftAdapter != null) {
            leftAdapter.stopLoading(true);
        }
        if (slotButtonThree != null) {
            slotButtonThree.stopLoading(true);
        }

        if (newEnergyAdapter != null) {
            newEnergyAdapter.stopLoading(true);
        }
        if (adapterTab24 != null) {
            adapterTab24.stopLoading(true);
        }
        if (adapterTab27 != null) {
            adapterTab27.stopLoading(true);
        }
        if (adapterTab25 != null) {
            adapterTab25.stopLoading(true);
        }
        if (adapterTab28 != null) {
            adapterTab28.stopLoading(true);
        }
        if (adapterTab26 != null) {
            adapterTab26.stopLoading(true);
        }
        if (euroGridAdapter != null) {
            euroGridAdapter.stopLoading(true);
        }
        if (heavyDutyAdapter != null) {
            heavyDutyAdapter.stopLoading(true);
        }
        if (resetAdapter != null) {
            resetAdapter.stopLoading(true);
        }
        if (adapterTab2 != null) {
            adapterTab2.stopLoading(true);
        }
        if (adapterTab7 != null) {
            adapterTab7.stopLoading(true);
        }
        if (adapterTab5 != null) {
            adapterTab5.stopLoading(true);
        }
        if (adapterTab6 != null) {
            adapterTab6.stopLoading(true);
        }
        if (adapterTab8 != null) {
            adapterTab8.stopLoading(true);
        }
    }

    @Override
    public long getDelayMillis() {
        return 0L;
    }
}
