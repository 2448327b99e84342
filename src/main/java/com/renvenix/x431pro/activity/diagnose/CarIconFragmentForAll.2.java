/*
 * Drives the vehicle-selection screen's tab buttons and scan shortcuts from one shared click
 * listener. Each tab click clears the activation state of its own button group and activates the
 * clicked button. It then loads the car list for that type from the car-type data source and hands
 * it to the matching page adapter with a search filter. In demo mode, an empty EV, BMS or
 * heavy-duty result is replaced or extended with entries built from string-array resources, and
 * setLoading(true) is called on that adapter. The VIN scan button runs a chain of guard checks
 * before scanning, the QR button picks its path by scan mode, and all fragment state is reached
 * through static helpers that take this instance, plus the global GDApplication.searchText.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import lib.common.base.storage.PreferenceHelper;
import lib.common.base.log.Logger;
import lib.common.framework.callback.ActivityCallback;
import diag.report.adapter.DiagPageAdapter;
import lib.common.diag.module.car.callback.DiagnoseCallbacks;
import lib.common.diag.module.car.callback.ScanResultCallback;
import lib.common.diag.module.ui.listener.DiagnoseUiListener;
import lib.common.diag.model.menu.MenuItemModel;
import e.h.x.h.diagnose.AppConfig;
import lib.common.diag.util.info.CarIconInfo;
import lib.common.diag.util.cartype.CarTypeConst;
import lib.common.diag.util.ClickUtils;
import lib.common.diag.util.AppUtils;
import lib.common.diag.widget.dialog.AdapterHelper;
import lib.common.diag.widget.dialog.AlertDialogHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * All click handling lives in clickListener, which never touches these fields directly; it reads
 * and writes fragment state through static helpers that take this instance as their first
 * argument.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener,
        ActivityCallback {

    public AlertDialogHelper menuData;
    public int selectedIndex = -1;
    public boolean flagQ = false;
    public String carSerialNo;
    public CarTypeConst vehicleInfo;

    public boolean commonlyMode = false;

    public boolean flagV = false;
    public boolean isEditing = false;
    public IconAdapter iconAdapter;

    public boolean dialogShown;

    public MyViewPager carPager;
    public MyViewPager heavydutyPager;
    public MyViewPager evPager;
    public LinearLayout tabContainer;

    public GridView gridTab1;
    public GridView gridTab2;
    public DiagPageAdapter adapterTab2;

    public GridView gridTab3;

    public AdapterHelper adapterHelper;
    public GridView gridTab4;
    public GridView gridTab5;

    public DiagPageAdapter adapterTab5;
    public GridView gridTab6;

    public DiagPageAdapter adapterTab6;

    public DiagPageAdapter adapterTab7;

    public DiagPageAdapter adapterTab8;

    public List<MenuItemModel> carItems = new ArrayList<MenuItemModel>();
    public String serialNo;

    public String areaName;
    public View activeTab;

    public DiagPageAdapter adapterL1;

    /**
     * Static, so one SparseArray is shared by every instance of this fragment rather than held per
     * instance; no initialiser is given, so it is null until something assigns it.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListMain;
    public String heavyDutySerialNo;
    public boolean hidePrivateBySetting = false;

    public View carAllTab;

    public View carTab;

    public View contentRowThree;

    public AlertDialogHelper deleteDialog;

    public View contentRowFour;


    /**
     * One listener serves every tab, scan and input button, with the view id choosing the branch;
     * an id with no case falls to default and the click does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ev:   // EV车辆
                    Logger.log("evtag", "click btn_ev.");
                    // Resets the EV/BMS button group before activating this button, then shows the
                    // EV list view and hides the BMS grid, so the two never show at the same time
                    // after either click.
                    CarIconFragmentForAll.clearMainTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getEvButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.getEvRecycler(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                    CarIconFragmentForAll.getBmsGrid(CarIconFragmentForAll.this).setVisibility(View.GONE);

                    // The last argument is the negation of AppUtils.isRestricted for the EV
                    // context, so it is true only when that check reports false; EV uses
                    // loadCarsSorted with getFilterText, unlike the passenger-car tabs.
                    List<CarIconInfo> evList = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCarsSorted(CarTypeConst.TYPE_EV, CarIconFragmentForAll.getFilterText(CarIconFragmentForAll.this),
                            !AppUtils.isRestricted(CarIconFragmentForAll.getEvContext(CarIconFragmentForAll.this)));
                    // in demo mode without data, fill the list with the demo entries from resources
                    if (CarIconFragmentForAll.isDemoMode(CarIconFragmentForAll.this) && (evList == null || evList.isEmpty())) {
                        // Each resource string becomes both name and display name of an enabled
                        // entry with category "EV". For example, a three-item array yields three
                        // entries in array order. No type is set on these entries, unlike the BMS
                        // demo entries.
                        String[] throttle_ev_list = getResources().getStringArray(R.array.throttle_ev_list);
                        evList = new ArrayList<>();
                        for (int i = 0; i < throttle_ev_list.length; i++) {
                            CarIconInfo carInfo = new CarIconInfo();
                            carInfo.setCategory("EV");
                            carInfo.setName(throttle_ev_list[i]);
                            carInfo.setDisplayName(throttle_ev_list[i]);
                            carInfo.setEnabled(true);
                            evList.add(carInfo);
                        }
                        // setLoading(true) is reached only when the list was replaced by demo
                        // entries. Every other path, including a non-empty real list, calls
                        // setLoading(false), so a demo state left from an earlier click is
                        // cleared.
                        CarIconFragmentForAll.getEvPageAdapter(CarIconFragmentForAll.this).setLoading(true);
                    } else {
                        CarIconFragmentForAll.getEvPageAdapter(CarIconFragmentForAll.this).setLoading(false);
                    }

                    // Non-empty text in the search box takes precedence. Only when the box is null
                    // or empty does the global GDApplication.searchText act as the filter. The
                    // null check must come first because the text is read from the same view.
                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getEvPageAdapter(CarIconFragmentForAll.this).filterItems(evList,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        CarIconFragmentForAll.getEvPageAdapter(CarIconFragmentForAll.this).filterItems(evList, GDApplication.searchText);
                    }
                    break;

                // Follows the same steps as the EV branch but makes the BMS grid visible and hides
                // the EV list view.
                case R.id.btn_bms:  // BMS车辆
                    CarIconFragmentForAll.clearMainTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getBmsButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.getEvRecycler(CarIconFragmentForAll.this).setVisibility(View.GONE);
                    CarIconFragmentForAll.getBmsGrid(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);

                    // Uses loadCars rather than the loadCarsSorted call of the EV branch, with the
                    // same negated restriction argument.
                    List<CarIconInfo> bmsList = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCars(CarTypeConst.TYPE_BMS, CarIconFragmentForAll.getFilterText(CarIconFragmentForAll.this),
                            !AppUtils.isRestricted(CarIconFragmentForAll.getBmsContext(CarIconFragmentForAll.this)));
                    // Same demo condition as EV: demo mode is on and the loaded list is null or
                    // empty.
                    if(CarIconFragmentForAll.isDemoMode(CarIconFragmentForAll.this) && (bmsList == null || bmsList.isEmpty())){
                        String[] throttle_bms_list = getResources().getStringArray(R.array.throttle_bms_list);
                        bmsList = new ArrayList<>();
                        for (int i = 0; i < throttle_bms_list.length; i++) {
                            CarIconInfo carInfo = new CarIconInfo();
                            carInfo.setCategory("BMS");
                            // BMS demo entries get TYPE_BMS as their type in addition to the "BMS"
                            // category.
                            carInfo.setType(CarTypeConst.TYPE_BMS);
                            carInfo.setName(throttle_bms_list[i]);
                            carInfo.setDisplayName(throttle_bms_list[i]);
                            carInfo.setEnabled(true);
                            bmsList.add(carInfo);
                        }
                        CarIconFragmentForAll.getBmsAdapter(CarIconFragmentForAll.this).setLoading(true);
                    }else{
                        CarIconFragmentForAll.getBmsAdapter(CarIconFragmentForAll.this).setLoading(false);
                    }

                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getBmsAdapter(CarIconFragmentForAll.this).filterItems(bmsList,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        // With no local search text the list goes in through setItems. So
                        // GDApplication.searchText is not applied on this tab, while the EV, car
                        // and heavy-duty tabs pass it to filterItems.
                        CarIconFragmentForAll.getBmsAdapter(CarIconFragmentForAll.this).setItems(bmsList);
                    }
                    break;

                case R.id.btn_diagnose_car_all:
                    // Resets the group handled by clearTabSelection, the helper shared by the four
                    // buttons that fill the all-car adapter.
                    CarIconFragmentForAll.clearTabSelection(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getCarAllButton(CarIconFragmentForAll.this).setActivated(true);
                    // TYPE_HEAVYDUTY is passed as a second type next to TYPE_ALL, and the
                    // restriction argument is taken from getActivity(). Only this tab uses
                    // loadCarsSorted; the mechanics, truck and passenger-car tabs call loadCars
                    // with the same argument shape.
                    List<CarIconInfo> multiTypeCars = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCarsSorted(CarTypeConst.TYPE_ALL, CarTypeConst.TYPE_HEAVYDUTY,
                            CarIconFragmentForAll.getFilterKeyword(CarIconFragmentForAll.this), !AppUtils.isRestricted(getActivity()));
                    // Same search precedence as the EV tab. These four tabs all write into
                    // getAllCarAdapter, so the last one clicked decides what that adapter shows.
                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars, GDApplication.searchText);
                    }
                    break;

                case R.id.btn_diagnose_car_mechanics:
                    CarIconFragmentForAll.clearTabSelection(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getMechanicsButton(CarIconFragmentForAll.this).setActivated(true);
                    // Same as the all-car tab but with TYPE_MECHANICS as the primary type and
                    // loadCars instead of loadCarsSorted.
                    List<CarIconInfo> multiTypeCars1 = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCars(CarTypeConst.TYPE_MECHANICS, CarTypeConst.TYPE_HEAVYDUTY,
                            CarIconFragmentForAll.getFilterKeyword(CarIconFragmentForAll.this), !AppUtils.isRestricted(getActivity()));
                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars1,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars1, GDApplication.searchText);
                    }
                    break;

                case R.id.btn_diagnose_car_truck:   // 卡车
                    CarIconFragmentForAll.clearTabSelection(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getCarTruckButton(CarIconFragmentForAll.this).setActivated(true);
                    // Same argument shape with TYPE_TRUCK as the primary type.
                    List<CarIconInfo> multiTypeCars2 = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCars(CarTypeConst.TYPE_TRUCK, CarTypeConst.TYPE_HEAVYDUTY,
                            CarIconFragmentForAll.getFilterKeyword(CarIconFragmentForAll.this), !AppUtils.isRestricted(getActivity()));
                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars2,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars2, GDApplication.searchText);
                    }
                    break;

                case R.id.btn_diagnose_car_passengercar:    // 客车
                    CarIconFragmentForAll.clearTabSelection(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getPassengerCarButton(CarIconFragmentForAll.this).setActivated(true);
                    // Same argument shape with TYPE_PASSENGER_CAR as the primary type.
                    List<CarIconInfo> multiTypeCars3 = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCars(CarTypeConst.TYPE_PASSENGER_CAR, CarTypeConst.TYPE_HEAVYDUTY,
                            CarIconFragmentForAll.getFilterKeyword(CarIconFragmentForAll.this), !AppUtils.isRestricted(getActivity()));
                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars3,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        CarIconFragmentForAll.getAllCarAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars3, GDApplication.searchText);
                    }
                    break;

                case R.id.btn_heavyduty_all:
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getHeavydutyAllButton(CarIconFragmentForAll.this).setActivated(true);
                    // Copies the stored "heavydutySerialNo" preference into the fragment before
                    // any list is loaded, so each click on this tab picks up the latest saved
                    // value.
                    CarIconFragmentForAll.setHeavydutySerialNo(CarIconFragmentForAll.this,
                            PreferenceHelper.of(CarIconFragmentForAll.getPrefContext(CarIconFragmentForAll.this)).getString("heavydutySerialNo"));
                    // The last argument is always false here instead of the negated
                    // AppUtils.isRestricted result the other tabs pass.
                    List<CarIconInfo> multiTypeCars4 = CarIconFragmentForAll.getCarTypeData(CarIconFragmentForAll.this)
                            .loadCars(CarTypeConst.TYPE_HEAVYDUTY, CarIconFragmentForAll.getFilterKeyword(CarIconFragmentForAll.this), false);
                    // Demo handling has three cases: a null or empty result is replaced by the
                    // default list; a result of exactly one entry with category "HD_DEMO" is
                    // extended; anything else counts as loaded.
                    if(CarIconFragmentForAll.isDemoMode(CarIconFragmentForAll.this) && (multiTypeCars4 == null || multiTypeCars4.isEmpty())){
                        CarIconFragmentForAll.getHeavydutyPageAdapter(CarIconFragmentForAll.this).setLoading(true);
                        // setLoading(true) is called first, then the loaded result is discarded in
                        // favour of getHeavydutyDefaultList.
                        multiTypeCars4 = CarIconFragmentForAll.getHeavydutyDefaultList(CarIconFragmentForAll.this);
                    }else if (CarIconFragmentForAll.isDemoMode(CarIconFragmentForAll.this) && multiTypeCars4 != null && multiTypeCars4.size() == 1
                            && "HD_DEMO".equals(multiTypeCars4.get(0).getCategory())){
                        // add the demo entries from resources, except "DEMO" itself
                        String[] mecDemoList = getResources().getStringArray(R.array.throttle_hd_list);
                        // Appends to the list that loadCars returned. For example, with resource
                        // strings "DEMO", "A" and "B", "DEMO" is skipped and the list grows from
                        // one entry to three: the HD_DEMO entry, then A, then B.
                        for (int i = 0; i < mecDemoList.length; i++) {
                            if(mecDemoList[i].equals("DEMO")){
                                continue;
                            }
                            CarIconInfo carInfo = new CarIconInfo();
                            // Appended entries carry an empty category, not "HD_DEMO", so only the
                            // first entry of the list holds that category.
                            carInfo.setCategory("");
                            carInfo.setName(mecDemoList[i]);
                            carInfo.setDisplayName(mecDemoList[i]);
                            carInfo.setEnabled(true);
                            multiTypeCars4.add(carInfo);
                        }
                        CarIconFragmentForAll.getHeavydutyPageAdapter(CarIconFragmentForAll.this).setLoading(true);
                    }else{
                        CarIconFragmentForAll.getHeavydutyPageAdapter(CarIconFragmentForAll.this).setLoading(false);
                    }
                    // Same search precedence as the EV tab, applied to the heavy-duty page
                    // adapter.
                    if (CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString())) {
                        CarIconFragmentForAll.getHeavydutyPageAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars4,
                                CarIconFragmentForAll.getSearchInput(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        CarIconFragmentForAll.getHeavydutyPageAdapter(CarIconFragmentForAll.this).filterItems(multiTypeCars4, GDApplication.searchText);
                    }
                    break;

                // Heavy-duty sub-type buttons only move the activated state and call
                // refreshTabLayout; no list is loaded inside this handler.
                case R.id.btn_heavyduty_bus:
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getBusButton(CarIconFragmentForAll.this).setActivated(true);
                    // refreshTabLayout runs after setActivated, so the newly activated button is
                    // already set when the layout refreshes.
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_truck:
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getHeavyTruckButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_agric:      // 农业机械（农机）
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getAgricButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_construction:
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getConstructionButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_engine: // 发动机
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getEngineButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_trans:  // 变速器
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getTransButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_abs:    // ABS/EBS
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getAbsButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_trailer:
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getTrailerButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.btn_heavyduty_rv:
                    CarIconFragmentForAll.clearHeavydutyTabs(CarIconFragmentForAll.this);
                    CarIconFragmentForAll.getRvButton(CarIconFragmentForAll.this).setActivated(true);
                    CarIconFragmentForAll.refreshTabLayout(CarIconFragmentForAll.this);
                    break;

                case R.id.img_vinscan_obd:
                    // A tap that ClickUtils reports as a fast repeat is dropped before any other
                    // check runs.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Stops here when isBlocked is true for the scan context.
                    if (AppUtils.isBlocked(CarIconFragmentForAll.getScanContext(CarIconFragmentForAll.this))) {
                        return;
                    }
                    // Proceeds only when the device is ready and checkPermission with argument 0
                    // passes. If either check fails, the handler does nothing more.
                    if (AppUtils.isDeviceReady(getActivity())) {
                        if (AppUtils.checkPermission(getActivity(), 0)) {
                            // With a serial number already present, the OBD VIN scan starts at
                            // once. Otherwise a scan runs first through AppConfig, and the VIN
                            // scan starts from its callback.
                            if (AppUtils.hasSerialNo(CarIconFragmentForAll.getDialogContext(CarIconFragmentForAll.this))) {
                                CarIconFragmentForAll.startObdVinScan(CarIconFragmentForAll.this);
                            } else {
                                AppConfig.getInstance().startScan(CarIconFragmentForAll.getHostContext(CarIconFragmentForAll.this),
                                        new ScanResultCallback() {

                                    @Override
                                    public void onResult(String serialno) {
                                        // The serialno argument is not read. The call to onResult
                                        // alone is what starts the VIN scan.
                                        CarIconFragmentForAll.startObdVinScan(CarIconFragmentForAll.this);
                                    }
                                });

                            }
                        }
                    }
                    break;

                case R.id.img_vinscan_input:    // 输入车型信息
                    // Opens manual input directly, without the debounce or device checks the OBD
                    // scan button applies.
                    CarIconFragmentForAll.openVinInputDialog(CarIconFragmentForAll.this);
                    break;
                case R.id.scan_qrcodes:
                    // getScanMode is called once for each comparison. Value 1 opens the in-app
                    // scanner, value 2 is passed to handleScanModeTwo, and any other value only
                    // logs.
                    if (CarIconFragmentForAll.getScanMode(CarIconFragmentForAll.this) == 1) {
                        // 扫码
                        Intent Intencodes = new Intent(getActivity(), CustomScanCodeActivity.class);
                        Intencodes.putExtra("decode_mode", 333);
                        // The host activity starts the scanner, so the result arrives in the
                        // activity's onActivityResult with request code 17, not in this
                        // fragment's.
                        getActivity().startActivityForResult(Intencodes, 17);
                    } else if (CarIconFragmentForAll.getScanMode(CarIconFragmentForAll.this) == 2) {
                        // Mode 2 is handled entirely by handleScanModeTwo, with no checks of its
                        // own in this branch.
                        CarIconFragmentForAll.handleScanModeTwo(CarIconFragmentForAll.this);
                    }  else{
                        // Any scan mode other than 1 or 2 is only logged under the "scantag" tag,
                        // and the click has no other effect.
                        Logger.log("scantag", "二维码，系统参数异常");
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
