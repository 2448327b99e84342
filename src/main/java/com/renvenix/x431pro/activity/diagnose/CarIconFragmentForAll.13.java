/*
 * Runs the car-icon diagnose page. It handles results that come back from scan and input screens
 * and builds the page for car group 20 in one of three layouts. It also edits the shared car
 * groups and saves a few preference values. handleActivityResult first passes each result to the
 * plugin delegate when DiagPermissionChecker allows it, then branches on the request code to show
 * certificate data, confirm a scanned VIN, start a VIN diagnose, or open software after a plate
 * scan. setupCarGridPage writes its root view into the caller's pageViews and its adapter into the
 * pageAdapters field, both under key 20, so later search and paging code can reach that page.
 * Flags set elsewhere (carOnly, isRemoteMode, restrictedMode) and the searchEdit text decide which
 * layout and which data are used.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.huawei.hms.ml.scan.HmsScan;

import e.c.a.a.a_2;
import e.c.a.a.m.e_2;
import lib.shared.bridge.callback.ActivityCallback;
import lib.shared.common.check.ClickGuard;
import lib.shared.framework.storage.PreferenceHelper;
import lib.shared.framework.util.Logger;
import lib.shared.framework.util.ToastUtils;
import lib.shared.pro.activity.certificate.CertificateInfo;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import lib.shared.pro.activity.diagnose.callback.CarPageHolder;
import lib.shared.pro.activity.diagnose.callback.DiagnoseCallbacks;
import lib.shared.pro.activity.diagnose.constant.DiagKeys;
import lib.shared.pro.activity.diagnose.pager.BasePagerAdapter;
import lib.shared.pro.activity.diagnose.pager.DiagPagerAdapter;
import lib.shared.pro.activity.plate.PlateRecordSaver;
import lib.shared.pro.activity.ui.holder.CarLayoutHolder;
import lib.shared.pro.activity.ui.listener.DiagnoseUiListener;
import lib.shared.pro.config.ApiUrls;
import lib.shared.pro.config.AppRuntime;
import lib.shared.pro.module.menu.MenuItemModel;
import app.cherry.report.DiagPermissionChecker;
import app.cherry.report.PluginManager;
import lib.shared.pro.module.recognition.check.VinValidator;
import lib.shared.pro.module.vin.helper.VinDiagnoseHelper;
import lib.shared.pro.utils.AppUtils;
import lib.shared.pro.utils.caricon.CarIconInfo;
import lib.shared.pro.utils.caricon.repository.CarIconRepository;
import lib.shared.pro.utils.cartype.CarTypeConst;
import lib.shared.pro.utils.config.AppConfig;
import lib.shared.pro.widget.dialog.AlertDialogHelper;
import lib.shared.pro.widget.dialog.BaseDialog;
import lib.shared.pro.widget.dialog.VinInputDialog;
import lib.shared.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener,ActivityCallback{
    public CarLayoutHolder diagnoseManager;
    public PluginManager pluginManager;
    /**
     * Created lazily in handleActivityResult the first time a VIN diagnose is started, then reused
     * for later scans.
     */
    public VinDiagnoseHelper dataModel;
    public ClearEditText searchEdit;
    /**
     * carGridAdapter backs the plain GridView layout and is created only once; bmsGridAdapter
     * belongs to the carOnly layout and is recreated whenever that layout's view is rebuilt.
     */
    public DiagnoseGridAdapter carGridAdapter;
    public DiagnoseGridAdapter extraGridAdapter;
    public DiagnoseGridAdapter bmsGridAdapter;
    public boolean modeFlag;
    public boolean stateFlag = false;
    public View activeTab;
    public boolean isRemoteMode = false;
    public boolean restrictedMode = false;
    public boolean commonlyMode = false;
    /**
     * bmsGrid exists only in the carOnly layout, where it starts hidden behind the EV recycler.
     */
    public GridView carGrid, bmsGrid;
	public GridView secondaryGrid;
    public DiagPagerAdapter heavyDutyPagerAdapter2;
    public DiagPageAdapter evPageAdapter;
    public IconButton middleTabButton;
    public BasePagerAdapter adapter;
    public MyViewPager viewPager;
    public MyViewPager secondPager;
    public MyViewPager thirdPager;
    public CarTypeConst vehicleInfo;
    /**
     * Root view of page 20 for whichever layout last built it; in the carOnly layout a non-null
     * value lets setupCarGridPage reuse the view unless forceRebuild is passed.
     */
    public View contentRowSixteen;
    /**
     * The two tab buttons of the carOnly layout; both share clickListener, and the EV button
     * starts activated.
     */
    public IconButton backIconButton;
    public IconButton bmsButtonSecond;
    public RecyclerView evRecycler;
    public RecyclerView carRecycler;
    /**
     * Key used to look up the software entry after a plate scan and to query the BMS car list.
     */
    public String serialNo;
    public String carSerialNo;
    public AppRuntime carIconCallback = null;
    public String areaName;
    public int selectedIndex = -1;
    public String heavyDutySerialNo;
    /**
     * Cleared to empty by setupCarGridPage whenever the search box holds text, because the
     * adapters are then filtered by the box text directly.
     */
    public String searchKeyword = ""; //搜索关键字
    /**
     * setupCarGridPage stores the page 20 adapter under key 20, replacing any earlier entry for
     * that page.
     */
    public SparseArray<CarPageHolder> pageAdapters; //各页面对应的adapter
    /**
     * Reset to false once searchRunnable has run its filter.
     */
    public boolean searchPending = false;
    /**
     * Together with isRemoteMode and restrictedMode off, selects the EV/BMS two-tab layout, and
     * allows built-in default lists when the stored lists are empty.
     */
    public boolean carOnly;
    public boolean dataReady;
    public LinearLayout bottomLayout;
    public RelativeLayout bottomBar;
    public List<MenuItemModel> carItems = new ArrayList<>();

    /**
     * Receives every activity result. The plugin delegate sees it first, then the switch acts on
     * known request codes; any other code reaches only the plugin delegate.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding happens before the switch and for any request code, so the plugin also gets
        // the results that are handled below.
        if (DiagPermissionChecker.isEnabled(mContext)) {
            if (pluginManager != null && pluginManager.getDelegate() != null) {
                pluginManager.getDelegate().dispatchResult(requestCode, resultCode, data);
            }
        }
        switch (requestCode) {
            case 16: //二维码扫描返回
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The scanned lines arrive under key strRet; CertificateInfo.fillData
                        // parses them and returns whether parsing succeeded.
                        ArrayList<String> strRet = bundle.getStringArrayList("strRet");
                        Logger.debug("lina", "二维码扫描结果是：\n" + strRet);
                        CertificateInfo certificateInfo = new CertificateInfo();
                        boolean isSuccess = certificateInfo.fillData(strRet);
                        Logger.debug("lina", "客户完整信息为：" + certificateInfo.toString(mContext));
                        // A failed parse ends silently without opening any screen.
                        if (!isSuccess) {
                            return;
                        }
                        // The parsed certificate is passed as a Serializable extra under key data
                        // and shown by JPCertificateDataShowActivity.
                        Intent certificateIntent = new Intent(getActivity(), JPCertificateDataShowActivity.class);
                        Bundle bundleExtra = new Bundle();
                        bundleExtra.putSerializable("data", certificateInfo);
                        certificateIntent.putExtras(bundleExtra);
                        getActivity().startActivity(certificateIntent);
                    }
                }
                break;
            case 17://华为扫码返回结果
                if (resultCode == Activity.RESULT_OK) {
                    // Results arrive as a Parcelable array under scanResult, and each element is
                    // treated as an HmsScan.
                    Parcelable[] parcelableArrayExtra = data.getParcelableArrayExtra("scanResult");
                    Logger.debug("marek", "obj.length:" + (parcelableArrayExtra == null ? 0 : parcelableArrayExtra.length));
                    if (parcelableArrayExtra != null && parcelableArrayExtra.length > 0) {
                        // Only a single scanned code is acted on; two or more codes are only
                        // logged.
                        if (parcelableArrayExtra.length == 1) {
                            // The raw value is trimmed first, so spaces around the code do not
                            // fail the VIN check.
                            String vin = ((HmsScan) parcelableArrayExtra[0]).getOriginalValue().trim();
                            Logger.debug("marek", "vin:" + vin);

                            if (parcelableArrayExtra[0] != null && !TextUtils.isEmpty(vin)) {
                                if (!TextUtils.isEmpty(vin)) {
                                    // Only a value that VinValidator accepts is offered in the
                                    // confirm dialog; any other value is shown in a toast after
                                    // the wrong-VIN message.
                                    if (VinValidator.isValid(vin)) {
                                        // The dialog is prefilled with the scanned value.
                                        // onConfirm receives the value from the dialog, and that
                                        // value, not the scanned one, becomes the VIN used for
                                        // diagnosis.
                                        final VinInputDialog vinDlg = new VinInputDialog(mContext,
                                                mContext.getString(R.string.title_recognize_vin), vin, R.layout.layout_dialog_inputvin) {

                                            @Override
                                            public void onConfirm(String vin) {
                                                // The VIN is kept in the static DiagnoseConstants
                                                // field, which is the same value passed to
                                                // startDiagnose below.
                                                DiagnoseConstants.VIN_CODE = vin;
                                                if (dataModel == null) {
                                                    dataModel = new VinDiagnoseHelper();
                                                }
                                                dataModel.startDiagnose(CarIconFragmentForAll.this.getActivity(), DiagnoseConstants.VIN_CODE, false);
                                            }

                                            // Cancelling starts no diagnose and leaves VIN_CODE
                                            // unchanged.
                                            @Override
                                            public void onCancel(String vin) {
                                            }
                                        };
                                        vinDlg.showDialog(false, true);
                                    } else {
                                        ToastUtils.showMessage(getActivity(), getString(R.string.vin_wrong_result) + "\n" + vin);
                                    }
                                } else {
                                    ToastUtils.showMessage(getActivity(), "扫描结果是空，无数据！");
                                }
                            }
                        } else {//多个二维码
                            Logger.debug("marek", "多二维码");
                        }
                    }
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // AppConfig is reset on every OK result, even when no extras came back and no
                    // diagnose starts.
                    AppConfig.getInstance().reset();
                    if (extras != null) {
                        // The VIN comes from the result extra and is appended to the stored
                        // vin_list before the diagnose starts with it.
                        DiagnoseConstants.VIN_CODE = extras.getString("result");
                        AppUtils.appendToList(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
                        if (dataModel == null) {
                            dataModel = new VinDiagnoseHelper();
                        }
                        dataModel.startDiagnose(getActivity(), DiagnoseConstants.VIN_CODE, false);
                    }
                }
                break;
            // When plate checking is on, both OK and non-OK results open the software found for
            // serialNo; only an OK result that carries extras also records the plate.
            case 4866:
                if (resultCode == Activity.RESULT_OK) {
                    if (AppUtils.isPlateCheckEnabled(mContext)) {
                        // The software entry is looked up by serialNo with TYPE_SOFTWARE.
                        // openSoftware runs before the plate is validated, so a rejected plate
                        // still leaves the software opened.
                        CarIconInfo carIconInfo = CarIconRepository.getInstance(mContext).getDatabase().getCarIconDao().findCar(serialNo, DiagKeys.TYPE_SOFTWARE, null);
                        openSoftware(carIconInfo);
                        Bundle extras = data.getExtras();
                        if (extras != null) {// 获取车牌号码
                            String plateNo = extras.getString("result");//车牌号
                            // A plate that ClickGuard.isValidPlate rejects shows a hint toast and
                            // returns before any plate field or record changes.
                            if (!ClickGuard.isValidPlate(plateNo)) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.input_plate_number_tip));
                                return;
                            }
                            // The plate number and its photo path go into static DiagnoseConstants
                            // fields, then PlateRecordSaver stores the pair.
                            DiagnoseConstants.LICENSEPLATE = plateNo;
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");//扫描得到的车牌号照片存储路径
                            PlateRecordSaver plateRecordSaver = new PlateRecordSaver(getActivity());
                            plateRecordSaver.save(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plateNo);
                        }
                    }
                } else {
                    if (AppUtils.isPlateCheckEnabled(mContext)) {
                        CarIconInfo carIconInfo = CarIconRepository.getInstance(mContext).getDatabase().getCarIconDao().findCar(serialNo, DiagKeys.TYPE_SOFTWARE, null);
                        openSoftware(carIconInfo);
                    }
                }
                break;
        }
    }
	
	/**
	 * 将DEMO、ECUAID车系插入到分组中的指定位置，其余车系追加到分组末尾
	 * @param groupId 分组索引
	 * @param carIconInfo 车系实体
	 * @param customModels 未使用
	 */
    public final void addCarToGroup(int groupId, CarIconInfo carIconInfo, List<String> customModels) {

        // Nothing happens when the static MainActivity.carIconGroups or the requested group is
        // null. The group list is changed in place, so every reader of the shared groups sees the
        // insert.
        if (MainActivity.carIconGroups != null && MainActivity.carIconGroups.get(groupId) != null) {
            if ("DEMO".equalsIgnoreCase(carIconInfo.getSoftId())) {
                // DEMO is always inserted at index 2. This needs the group to hold at least two
                // entries already, since List.add at index 2 throws IndexOutOfBoundsException
                // otherwise.
                MainActivity.carIconGroups.get(groupId).add(2, carIconInfo);
            } else if ("ECUAID".equalsIgnoreCase(carIconInfo.getSoftId())) {
                // ECUAID goes to index 2 unless DEMO already sits there, in which case it goes
                // just after DEMO. For example, [A,B,DEMO,C] becomes [A,B,DEMO,ECUAID,C], and
                // [A,B,DEMO] becomes [A,B,DEMO,ECUAID] through the append branch. A group of two
                // or fewer entries gets it appended.
                if (MainActivity.carIconGroups.get(groupId).size() > 2) {
                    if (!"DEMO".equalsIgnoreCase(MainActivity.carIconGroups.get(groupId).get(2).getSoftId())) {
                        MainActivity.carIconGroups.get(groupId).add(2, carIconInfo);
                    } else {
                        if (MainActivity.carIconGroups.get(groupId).size() > 3) {
                            MainActivity.carIconGroups.get(groupId).add(3, carIconInfo);
                        } else {
                            MainActivity.carIconGroups.get(groupId).add(carIconInfo);
                        }
                    }
                } else {
                    MainActivity.carIconGroups.get(groupId).add(carIconInfo);
                }
            } else {
                // Every other soft ID is appended in arrival order.
                MainActivity.carIconGroups.get(groupId).add(carIconInfo);
            }

        }
    }

    /**
     * 按类型保存数据到本地配置
     * @param type 1 或 3，其他类型不保存
     * @param data 保存的值
     * @param name 键名后缀
     */
    public final void saveUrlPreference(int type, String data, String name) {
        // The stored key is the type's prefix followed by name. For example, type 3 with name x is
        // stored under PREF_KEY_TYPE_3 + x. Any type other than 1 or 3 writes nothing.
        switch (type) {
            case 1:
                PreferenceHelper.getInstance(mContext).putString(ApiUrls.PREF_KEY_TYPE_1 + name, data);
                break;
            case 3:
                PreferenceHelper.getInstance(mContext).putString(ApiUrls.PREF_KEY_TYPE_3 + name, data);
                break;
        }
    }

    /**更新对话框*/
    public final void showUpdateDialog(final Activity activity, int resourceID, String versionName) {
        // A positive click broadcasts the show_update action through the fragment's own activity,
        // not the activity argument, so the fragment has to be attached at that moment. A negative
        // click only closes the dialog.
        BaseDialog dialog = new AlertDialogHelper(activity) {
            @Override
            public void onPositiveClick(View paramView, int reason) {
                super.onPositiveClick(paramView, reason);
                Intent showUpdate = new Intent("show_update");
                CarIconFragmentForAll.this.getActivity().sendBroadcast(showUpdate);
            }

            @Override
            public void onNegativeClick(View paramView, int reason) {
                super.onNegativeClick(paramView, reason);
            }
        };
        dialog.setTitle(R.string.remind_update_title);
        // versionName fills the format arguments of the resourceID string.
        dialog.setMessage(activity.getString(resourceID, versionName));
        dialog.setNegativeButton(R.string.btn_canlce, true, null);
        dialog.setPositiveButton(R.string.go_upgradeCenter, true, null);
        dialog.setStyle(2);
        dialog.show();
    }

    /**
     * Reads searchEdit when it runs, not when it is created, so it always filters with the latest
     * text, then marks the pending search as done.
     */
    public Runnable searchRunnable = new Runnable() {//输入框搜索方法

        @Override
        public void run() {
            filterCurrentAreaCars(searchEdit.getText().toString(), true);
            searchPending = false;
        }
    };
    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    /**
     * 传递参数并结束当前页面
     */
    public final void exitWithBundle(Bundle bundle) {
        // The bundle is handed to SessionManager and the session is launched before the host
        // activity finishes.
        SessionManager.getInstance().setExtras(bundle);
        SessionManager.getInstance().launch();
        getActivity().finish();

    }

    /**
     * @param groupedCars  按分组存放的{@link CarIconInfo}集合
     * @param pageDirty    是否刷新适配器数据
     * @param forceRebuild 主动重新构建
     * @param gridColumns  GridView列数
     * @param gridSpan     网格跨度列数
     * @param inflater     {@link LayoutInflater}管理器
     * @param pageViews    viewpager页管理
     * @function 构建分组20的车标页面
     */
    public final void setupCarGridPage(SparseArray<List<CarIconInfo>> groupedCars, final boolean pageDirty, boolean forceRebuild, int gridColumns, int gridSpan, LayoutInflater inflater, SparseArray<View> pageViews) {
        // Picks one of three layouts. carOnly with neither remote nor restricted mode gives an EV
        // recycler plus a BMS grid with tab buttons. Otherwise a recycler page is used when
        // AppUtils.useRecyclerCarPage allows it and neither mode is on. Every other case gets a
        // plain GridView.
        if (carOnly && !isRemoteMode && !restrictedMode) {
            // The carOnly view is reused across calls until forceRebuild is passed. Reuse keeps
            // the existing evPageAdapter and bmsGridAdapter, which are only refreshed with data
            // further down.
            if (contentRowSixteen == null || forceRebuild) {
                contentRowSixteen = inflater.inflate(R.layout.ev_icon_grid_page, null);
                backIconButton = (IconButton) contentRowSixteen.findViewById(R.id.btn_ev);
                backIconButton.setOnClickListener(clickListener);
                bmsButtonSecond = (IconButton) contentRowSixteen.findViewById(R.id.btn_bms);
                bmsButtonSecond.setOnClickListener(clickListener);
                resetTabButtons();
                // After resetTabButtons, the EV button is activated, the EV recycler is shown and
                // the BMS grid is hidden, so the page opens on the EV list.
                backIconButton.setActivated(true);
                evRecycler = (RecyclerView) contentRowSixteen.findViewById(R.id.rcv_car_page);
                evRecycler.setVisibility(View.VISIBLE);
                bmsGrid = (GridView) contentRowSixteen.findViewById(R.id.grid_car_page);
                bmsGrid.setVisibility(View.GONE);
                // The count given to DiagPageAdapter is the group size plus one; for example, 12
                // cars give 13, and a missing group gives 1. The override below returns 2 for
                // position 0 and 1 for every other position.
                int tempInt = 1;
                if (groupedCars.get(20) != null) {
                    tempInt += groupedCars.get(20).size();
                }
                VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
                evRecycler.setLayoutManager(virtualLayoutManager);
                e_2 gridHelper = new e_2(gridSpan);
                gridHelper.a(false);
                gridHelper.g(10);
                gridHelper.i(10);
                gridHelper.a(new e_2.b_2() {
                    @Override
                    public int b(int position) {
                        if (position == 0) {
                            return 2;
                        }
                        return 1;
                    }
                });
                evPageAdapter = new DiagPageAdapter(mContext, gridHelper, tempInt);
                evPageAdapter.setCarList(groupedCars.get(20));
                // Taps on EV items go to handleGridItemClick with 42, while the recycler-only
                // layout uses onGridItemClick. Long presses in both go to onCarItemLongClick.
                evPageAdapter.setItemListener(new DiagPageAdapter.ItemListener() {
                    @Override
                    public boolean onItemLongClick(DiagPageAdapter adapter, View itemView, int position) {
                        return onCarItemLongClick(adapter, itemView, position);
                    }

                    @Override
                    public void onItemClick(DiagPageAdapter adapter, View itemView, int position) {
                        handleGridItemClick(adapter, itemView, position, 42);
                    }
                });

                a_2 delegateAdapter = new a_2(virtualLayoutManager, true);
                delegateAdapter.a(evPageAdapter);
                evRecycler.setAdapter(delegateAdapter);
                // The BMS adapter is set up with gridSpan columns and shares itemClickListener for
                // taps and long presses with the plain grid layout.
                bmsGridAdapter = new DiagnoseGridAdapter(mContext);
                bmsGridAdapter.configure(gridSpan, null, new Object[0]);
                bmsGrid.setAdapter(bmsGridAdapter);
                bmsGrid.setOnItemClickListener(itemClickListener);
                bmsGrid.setOnItemLongClickListener(itemClickListener);
                setupGridScroll(bmsGrid);
                bmsGrid.setNumColumns(gridSpan);
            }
            // Registered on every call, whether the view was rebuilt or reused, so pageViews
            // always holds the current root.
            pageViews.put(20, contentRowSixteen);
            evPageAdapter.setSpanCount(gridSpan);
            // With search text, the EV group is filtered by that text and the default-list
            // substitution below is skipped. Without it, GDApplication.iconFilter is applied after
            // any substitution.
            if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                searchKeyword = "";
                evPageAdapter.update(groupedCars.get(20), searchEdit.getText().toString());
            } else {
                // The built-in EV list replaces group 20 when the group is null, empty, or its
                // first entry has an empty soft ID. Each item gets category EV, the array text as
                // name and display name, and the default flag. It is written back into
                // groupedCars, so the caller's map changes too.
                if (carOnly && (groupedCars == null || groupedCars.get(20) == null || (groupedCars != null && groupedCars.get(20) != null && groupedCars.get(20).size() == 0)
                        || (groupedCars != null && groupedCars.get(20) != null && groupedCars.get(20).size() != 0 && "".equals(groupedCars.get(20).get(0).getSoftId())))) {
                    String[] evCarArray = getResources().getStringArray(R.array.throttle_ev_list);


                    List<CarIconInfo> carIconInfoList = new ArrayList<>();
                    for (int i = 0; i < evCarArray.length; i++) {
                        final CarIconInfo carIconInfo = new CarIconInfo();
                        carIconInfo.setCategory("EV");
                        carIconInfo.setName(evCarArray[i]);
                        carIconInfo.setDisplayName(evCarArray[i]);
                        carIconInfo.setDefault(true);
                        carIconInfoList.add(carIconInfo);
                    }
                    evPageAdapter.setDefaultData(true);
                    groupedCars.put(20, carIconInfoList);
                } else {
                    evPageAdapter.setDefaultData(false);
                }
                evPageAdapter.update(groupedCars.get(20), GDApplication.iconFilter);
            }
            pageAdapters.put(20, evPageAdapter);
            // The BMS list comes from vehicleInfo for DEFAULT_TYPE and serialNo; the third
            // argument is true only when the app is not in offline mode.
            List<CarIconInfo> db_carlist = vehicleInfo.queryCars(CarTypeConst.DEFAULT_TYPE, serialNo, !AppUtils.isOfflineMode(mContext), new Object[0]);
            // A null or empty BMS result is replaced with built-in items of type DEFAULT_TYPE, and
            // the adapter is told it holds default data. This list is local and is not stored in
            // groupedCars.
            if (carOnly && (db_carlist == null || db_carlist.isEmpty())) {
                String[] bmsCarArray = getResources().getStringArray(R.array.throttle_bms_list);
                db_carlist = new ArrayList<>();
                for (int i = 0; i < bmsCarArray.length; i++) {
                    final CarIconInfo carIconInfo = new CarIconInfo();
                    carIconInfo.setCategory("BMS");
                    carIconInfo.setType(CarTypeConst.DEFAULT_TYPE);
                    carIconInfo.setName(bmsCarArray[i]);
                    carIconInfo.setDisplayName(bmsCarArray[i]);
                    carIconInfo.setDefault(true);
                    db_carlist.add(carIconInfo);
                }
                bmsGridAdapter.setDefaultData(true);
            } else {
                bmsGridAdapter.setDefaultData(false);
            }
            // Search text filters the BMS list. Without it, the full list is set and every item is
            // shown.
            if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                bmsGridAdapter.update(db_carlist, searchEdit.getText().toString());
            } else {
                bmsGridAdapter.setItems(db_carlist);
                bmsGridAdapter.setShowAll(true);
            }
        } else {
            // This view and its adapter are created fresh on every call, unlike the other two
            // layouts, so each call replaces the page 20 entries in pageViews and pageAdapters.
            if (AppUtils.useRecyclerCarPage(mContext) && !isRemoteMode && !restrictedMode) {
                contentRowSixteen = inflater.inflate(R.layout.car_icon_grid_page, null);
                pageViews.put(20, contentRowSixteen);
                RecyclerView rcvCarPage = (RecyclerView) contentRowSixteen.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutVGrid = new VirtualLayoutManager(mContext);
                rcvCarPage.setLayoutManager(layoutVGrid);
                e_2 gridHelper = new e_2(gridSpan);
                gridHelper.a(false);
                gridHelper.g(10);
                gridHelper.i(10);
                gridHelper.a(new e_2.b_2() {
                    @Override
                    public int b(int position) {
                        if (position == 0) {
                            // In compact layout position 0 returns 1 like every other position;
                            // otherwise it returns 2. The adapter is also put into compact mode
                            // under the same check.
                            if (AppUtils.isCompactLayout(mContext)) {
                                return 1;
                            } else {
                                return 2;
                            }
                        }
                        return 1;
                    }
                });

                int count = 1;
                if (groupedCars.get(20) != null) {
                    count += groupedCars.get(20).size();
                }
                DiagPageAdapter carIconGridAdapter = new DiagPageAdapter(mContext, gridHelper, count);
                if (AppUtils.isCompactLayout(mContext)) {
                    carIconGridAdapter.setCompactMode(true);
                }
                carIconGridAdapter.setCarList(groupedCars.get(20));
                carIconGridAdapter.setItemListener(new DiagPageAdapter.ItemListener() {
                    @Override
                    public boolean onItemLongClick(DiagPageAdapter adapter, View itemView, int position) {
                        return onCarItemLongClick(adapter, itemView, position);
                    }

                    @Override
                    public void onItemClick(DiagPageAdapter adapter, View itemView, int position) {
                        // Taps here go to onGridItemClick, not the handleGridItemClick path used
                        // by the EV page.
                        onGridItemClick(adapter, itemView, position);
                    }
                });

                a_2 delegateAdapter = new a_2(layoutVGrid, true);
                delegateAdapter.a(carIconGridAdapter);
                rcvCarPage.setAdapter(delegateAdapter);

                carIconGridAdapter.setSpanCount(gridSpan);
                if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchKeyword = "";
                    carIconGridAdapter.update(groupedCars.get(20), searchEdit.getText().toString());
                } else {
                    if (carOnly && (groupedCars == null || groupedCars.get(20) == null || (groupedCars != null && groupedCars.get(20) != null && groupedCars.get(20).size() == 0)
                            || (groupedCars != null && groupedCars.get(20) != null && groupedCars.get(20).size() != 0 && "".equals(groupedCars.get(20).get(0).getSoftId())))) {
                        String[] evCarArray = getResources().getStringArray(R.array.throttle_ev_list);


                        List<CarIconInfo> carIconInfoList = new ArrayList<>();
                        for (int i = 0; i < evCarArray.length; i++) {
                            final CarIconInfo carIconInfo = new CarIconInfo();
                            carIconInfo.setCategory("EV");
                            carIconInfo.setName(evCarArray[i]);
                            carIconInfo.setDisplayName(evCarArray[i]);
                            carIconInfo.setDefault(true);
                            carIconInfoList.add(carIconInfo);
                        }
                        carIconGridAdapter.setDefaultData(true);
                        groupedCars.put(20, carIconInfoList);
                    } else {
                        carIconGridAdapter.setDefaultData(false);
                    }
                    carIconGridAdapter.update(groupedCars.get(20), GDApplication.iconFilter);
                }
                pageAdapters.put(20, carIconGridAdapter);
            } else {

                // The GridView and its adapter are built only on the first call and reused
                // afterwards; forceRebuild does not affect this layout.
                if (carGridAdapter == null) {
                    contentRowSixteen = inflater.inflate(
                            R.layout.item_grid_diagnose_viewpage, null);
                    carGrid = (GridView) contentRowSixteen
                            .findViewById(R.id.gridview);
                    // The item layout is chosen by AppUtils.useAltItemLayout, and the adapter also
                    // receives this fragment and commonlyMode.
                    carGridAdapter = new DiagnoseGridAdapter(
                            mContext, this, commonlyMode, AppUtils.useAltItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide);
                    carGrid.setAdapter(carGridAdapter);
                    carGrid.setOnItemClickListener(itemClickListener);
                    carGrid.setOnItemLongClickListener(itemClickListener);
                    setupGridScroll(carGrid);
                }
                // GDApplication.useSpanColumns chooses gridSpan, otherwise gridColumns, and the
                // same value goes to both the adapter and the GridView so they agree.
                if (GDApplication.useSpanColumns()) {
                    carGridAdapter.configure(gridSpan, null, new Object[0]);
                    carGrid.setNumColumns(gridSpan);
                } else {
                    carGridAdapter.configure(gridColumns, null, new Object[0]);
                    carGrid.setNumColumns(gridColumns);
                }
                pageViews.put(20, contentRowSixteen);

                // Data is pushed only when pageDirty is set; otherwise the adapter keeps its
                // earlier items. This layout applies iconFilter and never the search box text.
                if (pageDirty) {
                    carGridAdapter.update(groupedCars.get(20),
                            GDApplication.iconFilter);
                }
                pageAdapters.put(20, carGridAdapter);
            }
        }
    }

}
