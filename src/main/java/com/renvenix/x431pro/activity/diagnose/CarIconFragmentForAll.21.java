/*
 * Runs the vehicle-selection screen. On each resume it reads stored preference flags and its own
 * mode fields to choose one of two paths: a full load of car data (online, local, SD card,
 * playback, or a device-session connect), or a redraw of adapters that already hold data. It then
 * restores the visible page, the title and search widgets, the serial-number bookkeeping and the
 * update checks. Server replies reach onSuccess, which writes them as JSON strings into
 * preferences under a prefix plus a serial number. The three position getters turn type keys kept
 * by DiagnosePositionManager into tab indices.
 */
package com.renvenix.x431pro.activity.diagnose;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.history.HistoricalRecordsFragment;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.google.gson.Gson;

import core.app.common.log.Logger;
import core.app.common.prefs.PreferenceHelper;
import core.app.net.callback.ActivityCallback;
import core.app.pro.config.ApiUrls;
import core.app.pro.config.AppRuntime;
import core.app.pro.logic.DialogHelper;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import core.app.pro.logic.diagnose.connect.DiagConnectionManager;
import core.app.pro.logic.diagnose.page.CarPageHolder;
import core.app.pro.logic.diagnose.page.DiagnoseCallbacks;
import core.app.pro.logic.diagnose.position.DiagnosePositionManager;
import core.app.pro.logic.diagnose.position.TabPositionHelper;
import core.app.pro.logic.event.manager.DeviceEventManager;
import core.app.pro.logic.serial.SerialNoManager;
import core.app.pro.logic.ui.listener.DiagnoseUiListener;
import core.app.pro.logic.update.ConfigUpdater;
import core.app.pro.logic.update.ProConfigUpdater;
import core.app.pro.model.menu.MenuItemModel;
import core.app.pro.model.remote.bean.CarMenuContainer;
import core.app.pro.model.remote.bean.DisplayMode;
import core.app.pro.model.remote.bean.HotPicture;
import core.app.pro.utils.AppUtils;
import core.app.pro.utils.IconUtils;
import core.app.pro.utils.cartype.CarTypeConst;
import core.app.pro.utils.diagnose.AppConfig;
import core.app.pro.utils.soft.CarIconItem;
import core.app.pro.widget.dialog.AlertDialogHelper;
import core.app.pro.widget.dialog.DiagnoseMenuWindow;
import core.app.pro.widget.dialog.TabController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three callback interfaces. onResume passes this object to DeviceEventManager and
 * SerialNoManager as a listener, so events from them can arrive while the fragment is resumed.
 */
public class CarIconFragmentForAll extends BaseFragment implements
        DiagnoseCallbacks, DiagnoseUiListener,
        ActivityCallback {
    public TabPositionHelper firstPositionHelper;
    public DiagnoseMenuWindow menuWindow;
    public ClearEditText searchEdit;
    public boolean menuInitialized;
    public DiagnoseGridAdapter extraGridAdapter;
    public DiagnoseGridAdapter commercialVehicleAdapter;
    public SparseArray<View> bottomTabViews;
    public SparseArray<View> pageViews;
    public DiagPageAdapter carIconGridAdapter;
    public DiagPageAdapter secondIconGridAdapter;
    public DiagnoseGridAdapter passengerAdapter;
    public DiagnoseGridAdapter motorAdapter;
    public DiagnoseGridAdapter heavydutyAdapter;
    public GridView leftGrid;
    public TabPositionHelper secondPositionHelper;
    public RecyclerView passengerRecycler;
    public GridView rightGrid;
    public boolean refreshOnOpen;// 界面打开 刷新数据
    public DialogHelper carIconHelper;
    public IconButton leftIconButton;
    public IconButton rightIconButton;
    public View headerView;
    public boolean afterRefresh;
    public IconButton searchIconButton;
    public String softId;
    public String softName;
    public MyViewPager viewPager;
    public TabController loadingDialog;
    public IconButton backIconButton;
    public MyViewPager secondViewPager;
    public TabController productDialog;
    public boolean sdCardMode;// SD卡 进入标识
    public IconButton menuIconButton;
    public MyViewPager thirdViewPager;
    public boolean playbackMode; // 回放模式
    public String serialNo;
    public DiagConnectionManager diagSession;
    public View contentView;
    public String heavyDutySerialNo;
    /**
     * Keyed by tab key, not by tab index. Callers first turn an index into a key with
     * tabViews.keyAt and then look up the page holder here.
     */
    public SparseArray<CarPageHolder> pageAdapters;
    public String carSerialNo;
    public boolean dataReady;
    public AlertDialogHelper menuData;
    public DiagnoseGridAdapter leftAdapter;
    public RelativeLayout topLayout;
    public DiagnoseGridAdapter secondGridAdapter;
    public int pageCount;
    public GridView thirdGrid;
    public boolean hasRightTopButton;
    public CarTypeConst areaConst;
    public boolean carOnly;
    public RelativeLayout titleLayout;
    public DiagnoseGridAdapter machineryAdapter;
    public AppRuntime carIconCallback = null;
    public int selectedIndex = -1;
    /**
     * Created when the fragment object is constructed, so it posts to the looper of the thread
     * that built the fragment.
     */
    public Handler handler = new Handler();
    public boolean carGuideMode = false;
    public boolean commonlyMode = false;
    public boolean tabTitleShown = false;
    public boolean isRemoteMode = false;//是否远程诊断模式
    public boolean isHostMode = false;
    public boolean goloMode = false;
    public boolean isEditing = false;
    /**
     * Read only in playback mode: value 1 loads playback data, and any other value loads the
     * playback record list.
     */
    public int playbackType = 0;
    public boolean tabRefreshing = false;
    public List<MenuItemModel> carItems = new ArrayList<>();
    /**
     * Null until filled. onResume calls keyAt on it with the selected tab index to get the key of
     * the current page.
     */
    public SparseArray<View> tabViews = null;
    public SparseArray<View> categoryTabViews = null;
    public Map<String, CarIconItem> carIconItemMap = new HashMap<>();

    @Override
    public void onResume() {
        super.onResume();

        // 刷新诊断数据
        dataReady = PreferenceHelper.getInstance(mContext).getBoolean(
                commonlyMode ? "refresh_diagnostics_add"
                        : "refresh_diagnostics", false);
        // The position callback is set on every resume, before any of the loads below start.
        DiagnosePositionManager.getInstance(getActivity()).setPositionCallback(positionCallback);
        if (!dataReady) {
            initViews();
            // The helper is built lazily and only when the host is a BaseActivity. Otherwise it
            // stays null and the refresh is skipped.
            if (carIconHelper == null
                    && getActivity() instanceof BaseActivity) {
                carIconHelper = new DialogHelper(
                        (BaseActivity) getActivity());
            }
            if (carIconHelper != null) {
                carIconHelper.refresh();
            }
            // Cleared on the full-load path. It is set back to true only in the redraw branch
            // further down.
            afterRefresh = false;
            // The local-handling branch runs unless all of these hold: area package mode, no SD
            // card or playback entry, a session object, network and login. Example: area package
            // mode, online, logged in, session present, normal entry → the else branch prepares
            // and connects the session instead.
            if (!GDApplication.isAreaPackageMode() || sdCardMode
                    || playbackMode
                    || diagSession == null || !IconUtils.hasNetwork(mContext) || !IconUtils.isLogin(mContext)) {
                if (!playbackMode) {
                    if (sdCardMode) {
                        sdCardDiagnoseEnterWrap();
                    } else {
                        // need_refresh defaults to true, so the first resume takes a full online
                        // or local refresh. It is written false right after the refresh starts, so
                        // later resumes fall to the else branch.
                        if (PreferenceHelper.getInstance(mContext).getBoolean(
                                "need_refresh", true) && !GDApplication.isAreaPackageMode()
                        ) {
                            loadingDialog.dismiss();
                            loadingDialog.show();
                            if (AppUtils.isNetworkAvailable((Context) getActivity())) {
                                DiagnosePositionManager.getInstance(mContext)
                                        .refreshOnline();
                            } else {
                                DiagnosePositionManager.getInstance(mContext)
                                        .refreshLocal();
                            }
                            PreferenceHelper.getInstance(mContext).putBoolean("need_refresh",
                                    false);
                        } else {
                            // 没有车型数据时显示加载框
                            if (isRemoteMode || isHostMode
                                    || getCarListMap() == null
                                    || (null != leftAdapter && (leftAdapter.getData() == null || leftAdapter.getData().size() == 0))
                                    || AppUtils.isIconGridMode(mContext)
                                    && (null != carIconGridAdapter && (carIconGridAdapter
                                    .getItems() == null || carIconGridAdapter.getItems().size() == 0))) {
                                loadingDialog.dismiss();
                                loadingDialog.show();
                            }
                            if (AppUtils.isNetworkAvailable((Context) getActivity())) {
                                if (!sdCardMode && !playbackMode) {
                                    refreshProgress();
                                } else {
                                    loadDiagnoseData();
                                }
                            } else {
                                DiagnosePositionManager.getInstance(getActivity())
                                        .loadLocalCarList();
                            }
                        }
                    }
                } else {
                    // Playback entry skips all car-list loading and picks the data source by
                    // playbackType.
                    if (playbackType == 1)
                        loadPlaybackData();
                    else
                        loadPlaybackRecords();
                }

            } else {
                // The session is prepared before connect. The loading dialog is shown between the
                // two calls so it is visible while the connection runs.
                diagSession.prepare();
                loadingDialog.dismiss();
                loadingDialog.show();
                diagSession.connect();
            }
        } else {
            // Redraw path. Only the car-only screen in display mode 2 rebuilds its tab data; the
            // other grids just get a change notification.
            if (carOnly && PreferenceHelper.getInstance(getActivity()).getDisplayMode() == 2
                    && carIconGridAdapter != null) {
                refreshTabData(false);
                carIconGridAdapter.notifyDataSetChanged();
            }
            if (secondGridAdapter != null) {
                secondGridAdapter.notifyDataSetChanged();
            }

            // Tab key 4 is the page whose contents are filtered by the search text. When text is
            // present, list 4 of getCarListMap is filtered again. Any exception is caught and
            // printed so the rest of resume still runs, for example when tabViews is null or the
            // index is out of range.
            try {// 第四页有搜索内容时重新过滤数据
                if (tabViews.keyAt(getSelectedTabIndex()) == 4
                        && !TextUtils.isEmpty(searchEdit.getText()
                        .toString())) {
                    pageAdapters
                            .get(tabViews.keyAt(getSelectedTabIndex()))
                            .filter((List) getCarListMap().get(4),
                                    searchEdit.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the redraw as done and writes the refresh flag back to false. The next resume
            // then takes the full-load path unless the flag is set true again.
            afterRefresh = true;
            PreferenceHelper.getInstance(mContext).putBoolean(
                    commonlyMode ? "refresh_diagnostics_add"
                            : "refresh_diagnostics", false);

        }
        // Registration depends only on the event setting, not on which load path ran above.
        if (AppUtils.isEventEnabled(mContext)) {
            DeviceEventManager.getInstance().register(this, this);
        }
        // On return from editing outside host and remote modes, the cached VIN and history
        // fragments are dropped. Then the config updater that matches the build (lite/standalone
        // or full) is run.
        if (isEditing && !isHostMode && !isRemoteMode) {
            AppConfig.getInstance().clearFragment(getActivity(),
                    InputVinFragment.class.getName());
            AppConfig.getInstance().clearFragment(getActivity(),
                    HistoricalRecordsFragment.class.getName());
            if ((GDApplication.isLiteVersion() || AppUtils.isStandalone())) {
                ProConfigUpdater.getInstance(mContext).update();
            } else {
                ConfigUpdater.getInstance(mContext).update();
            }
        }
        // The default tag is restored only for local sessions. Host and remote modes keep whatever
        // tag they set.
        if (!isHostMode && !isRemoteMode) {
            AppConfig.getInstance()
                    .setTag(AppConfig.DEFAULT_TAG);
        }
        // Called with both flags false on every resume, after the data path has been chosen.
        refreshLayout(false, false);


        // 设置切换的初始界面
        if (null != viewPager) {
            if (!sdCardMode && !playbackMode) {
                refreshOnOpen = true;
            }
            // In area package mode, the bundle's package_area_id chooses pages 2 to 5. Example:
            // PAGE3_AREA_ID → setCurrentItem(3). An id that matches none of the four leaves the
            // page as it was, while a missing id falls back to the selected tab.
            if (GDApplication.isAreaPackageMode() && !sdCardMode && !playbackMode) {

                if (bundle != null && null != bundle.getString("package_area_id")) {
                    String packageArea = bundle.getString("package_area_id");
                    if (packageArea.equals(CarTypeConst.PAGE2_AREA_ID)) {
                        viewPager.setCurrentItem(2);
                    } else if (packageArea.equals(CarTypeConst.PAGE3_AREA_ID)) {
                        viewPager.setCurrentItem(3);
                    } else if (packageArea.equals(CarTypeConst.PAGE4_AREA_ID)) {
                        viewPager.setCurrentItem(4);
                    } else if (packageArea.equals(CarTypeConst.PAGE5_AREA_ID)) {
                        viewPager.setCurrentItem(5);
                    }
                } else {
                    viewPager.setCurrentItem(getSelectedTabIndex());
                }
            } else {
                // storeEnabledFlag is a string parsed as a boolean. When the store is enabled and
                // open_store is present, the last page is shown. The category check starts only if
                // the product dialog is not already showing.
                if (Boolean.parseBoolean(GDApplication.storeEnabledFlag) && null != bundle
                        && bundle.getString("open_store") != null) {
                    viewPager.setCurrentItem(viewPager.getAdapter()
                            .getCount() - 1);
                    if (!productDialog.isShowing()) {
                        checkProductCategory();
                    }
                } else {
                    viewPager.setCurrentItem(getSelectedTabIndex());
                }
            }

        }

        // The title view is added only on a phone layout of a mixed product. The cast requires the
        // host to be a GoloFunctionActivity whenever goloMode is on.
        if (goloMode && !GDApplication.isHeavyDutyOnly() && !AppUtils.isPadLayout(mContext) && !GDApplication.isMotorOnly()) {
            ((GoloFunctionActivity) getActivity())
                    .addTitleLeftView(titleLayout);
        }
        // On a phone layout of a mixed product the title right menu is rebuilt; otherwise that
        // menu is hidden.
        if (AppUtils.isTitleSearchEnabled(mContext)) {
            if ((!AppUtils.isPadLayout(mContext) && !GDApplication
                    .isHeavyDutyOnly() && !GDApplication.isMotorOnly())) {
                resetTitleRightMenu(titleLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }
            if (null != searchEdit && !carOnly || goloMode) {
                searchEdit.setVisibility(View.VISIBLE);
            }
            // For tab keys 1, 44, 38, 18, 30, 19 and 31, both the search field and the title
            // search button are hidden, overriding the visibility set just above.
            if (null != searchEdit && null != tabViews
                    && (tabViews.keyAt(getSelectedTabIndex()) == 1
                    || tabViews.keyAt(getSelectedTabIndex()) == 44
                    || tabViews.keyAt(getSelectedTabIndex()) == 38
                    || tabViews.keyAt(getSelectedTabIndex()) == 18
                    || tabViews.keyAt(getSelectedTabIndex()) == 30
                    || tabViews.keyAt(getSelectedTabIndex()) == 19
                    || tabViews.keyAt(getSelectedTabIndex()) == 31)) {
                searchEdit.setVisibility(View.GONE);
                titleLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
            }
        }
        // Either condition hides the search field last, so it overrides every visibility choice
        // made above.
        if (hasRightTopButton || GDApplication.isSearchHidden()) {
            if (null != searchEdit) {
                searchEdit.setVisibility(View.GONE);
            }
        }

        // 判断车型信息是否更新
        String temp = PreferenceHelper.getInstance(mContext).getString(
                "carSerialNo");
        String heavtyTmp = PreferenceHelper.getInstance(mContext).getString(
                "heavydutySerialNo");
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils
                .isEmpty(temp))
                || !temp.equals(carSerialNo)
                || (!TextUtils.isEmpty(heavyDutySerialNo) && TextUtils
                .isEmpty(heavtyTmp))
                || !heavtyTmp.equals(heavyDutySerialNo)
        ) {
            resetUpdateParameters();
            carSerialNo = temp;
            heavyDutySerialNo = heavtyTmp;
        }
        // The serial number is re-read on every resume, so the serial monitor below always gets
        // the current stored value.
        serialNo = PreferenceHelper.getInstance(mContext).getString(
                "serialNo");
        // Auto update starts only on a non-demo device with the full online build.
        if (AppUtils.isAutoUpdateEnabled(mContext)
                && !AppUtils.isDemoDevice(mContext) && !GDApplication.isLiteVersion()
                && !GDApplication.isOfflineVersion()) {
            carIconCallback.start();
        }
        if (AppUtils.isSerialMonitorEnabled(mContext)) {
            SerialNoManager.getInstance().setListener(this);
            SerialNoManager.getInstance().setSerialNo(serialNo);
        }

        // Passing windowPercent as both the old and new value reapplies the current multi-window
        // sizing.
        onMultiWindowChange(windowPercent, windowPercent);
        // In recycler layout the root view takes focus so it receives key events.
        if (AppUtils.isRecyclerLayout(mContext)) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // On back, if the truck list is hidden, it is shown again, the passenger list
                    // is hidden, and the key is consumed. In every other case false is returned so
                    // the activity handles back as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && getTruckRecycler(CarIconFragmentForAll.this) != null
                            && getPassengerRecycler(CarIconFragmentForAll.this) != null) {
                        if (getTruckRecycler(CarIconFragmentForAll.this).getVisibility() == View.GONE) {
                            getTruckRecycler(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                            getPassengerRecycler(CarIconFragmentForAll.this).setVisibility(View.GONE);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The search text is stored after the superclass saves its state.
        saveSearchText();
    }

    @Override
    public void onSuccess(int methodid, Object paramObject) {
        // methodid selects the request: 50005 carries hot-picture data for special functions, and
        // 50007 carries the first and second level category data.
        switch (methodid) {
            // 特殊功能热门车型
            case 50005:
                DisplayMode hotResponse = (DisplayMode) paramObject;
                // A null result returns at once, and nothing is cached.
                if (hotResponse == null)
                    return;
                if (hotResponse.getCode() == 0) {
                    Logger.log("cycode", new Object[]{"获取服务器【特殊功能】 成功 非空"});
                    String strData = new Gson().toJson(paramObject);
                    // The first hot picture's serial number is used as the key. An empty list
                    // stores nothing.
                    if (!hotResponse.getHotPictures().isEmpty()) {
                        saveSpecialItem(3, strData, ((HotPicture) hotResponse.getHotPictures().get(0)).getSerialNo());
                    }
                } else if (hotResponse.getCode() == 405) {
                    PreferenceHelper.getInstance(mContext).putString(
                            ApiUrls.HOT_PICTURE_PREFIX
                                    + PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo"), "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}");
                } else if (hotResponse.getCode() == 409) {
                    PreferenceHelper.getInstance(mContext).putString(
                            ApiUrls.HOT_PICTURE_PREFIX
                                    + PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo"), "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"配置出错，请联系产品经理确认。\"}");
                } else {
                    Logger.log("cycode", new Object[]{"获取服务器【特殊功能】 null"});
                }
                break;
            case 50007:
                // A null body returns without caching. A non-zero code is only logged.
                CarMenuContainer firstTabCategory = (CarMenuContainer) paramObject;
                if (firstTabCategory == null)
                    return;
                if (firstTabCategory.getCode() == 0) {
                    Logger.log("cycode", new Object[]{"获取服务器【一二级】 成功 非空\n" + paramObject});
                    String strData = new Gson().toJson(paramObject);
                    // The category JSON is stored under CATEGORY_PREFIX plus the serial number
                    // from the response itself, not a serial read from preferences.
                    PreferenceHelper.getInstance(mContext).putString(
                            ApiUrls.CATEGORY_PREFIX
                                    + firstTabCategory.getSerialNo(), strData);
                } else {
                    Logger.log("cycode", new Object[]{"获取服务器【一二级】 null"});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // 消费触摸事件，不让其传到下层界面
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.log("yhx", new Object[]{"ontouch enter."});
                return true;
            }
        });
        super.onViewCreated(view, bundle);
    }

    /**
     * 获取当前重卡界车类的位置
     *
     * @return
     */
    public final int getCurrentHeavydutyPosition() {

        // Turns the stored heavy-duty type key into its index in bottomTabViews.
        // SparseArray.indexOfKey returns a negative number when the key is absent, and that value
        // is returned unchanged. A null map gives 0.
        int position = DiagnosePositionManager.getInstance(getActivity())
                .getHeavydutyType();

        if (null != bottomTabViews) {
            position = bottomTabViews.indexOfKey(position);
        } else {
            position = 0;
        }
        Logger.log("yhx",
                new Object[]{"getCurrentHeavydutyPosition.position="
                        + position});
        return position;
    }
    //第二页选项的位置
    public final int getCurrentSecondPosition() {
        // Same key-to-index step for categoryTabViews. A null map gives 0, and an absent key gives
        // the negative result of indexOfKey.
        int position = DiagnosePositionManager.getInstance(getActivity())
                .getSecondType();
        if (null != categoryTabViews)
            position = categoryTabViews.indexOfKey(position);
        else
            position = 0;
        Logger.log("yhx",
                new Object[]{"getCurrentHeavydutyPosition.position="
                        + position});
        return position;
    }
    //第三页选项的位置
    public final int getCurrentThirdPosition() {
        // Unlike the two getters above, this one also returns 0 for an empty map and clamps a
        // negative result to 0. Example: type 7 not among the keys → indexOfKey is negative → 0.
        int position = DiagnosePositionManager.getInstance(getActivity())
                .getThirdType();
        if (pageViews != null && pageViews.size() > 0)
            position = pageViews.indexOfKey(position);
        else
            position = 0;
        if (position < 0) {
            position = 0;
        }
        return position;
    }

}
