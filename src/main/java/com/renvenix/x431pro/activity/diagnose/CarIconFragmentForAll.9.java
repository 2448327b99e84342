/*
 * Shows vehicle icons for diagnosis and runs the steps around them. It picks which saved icon
 * indexes apply to the current mode, loads car data directly or after a brand or area request, and
 * queries the product category to show or hide a category layout. It also wires the paid-mode
 * plugin's register, authenticate and certificate callbacks. Public mode flags (isGuardTheft,
 * isMaintenanceMode, commonlyMode, areaDisplayMode, brandDisplayMode) decide what getIndexArray
 * and loadCarIcons do, so they must be set before those run. Most plugin callbacks end by
 * refreshing the grid item at the current position so it shows the latest result.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;

import base.core.common.prefs.PreferenceHelper;
import base.core.common.utils.LogUtils;
import base.core.common.utils.ToastUtils;
import base.core.common.utils.language.LanguageConstants;
import base.core.common.utils.language.LanguageUtils;
import base.core.framework.event.ActivityCallback;
import diag.report.adapter.DiagnoseGridAdapter;
import diag.report.adapter.DiagnoseListHolder;
import base.core.pro.activity.diagnose.data.CarTabTitles;
import base.core.pro.activity.diagnose.data.DiagnosePositionManager;
import base.core.pro.activity.diagnose.loader.CheckAuthorizationUtils;
import base.core.pro.activity.home.listener.DiagnoseUiListener;
import base.core.pro.dialog.ConfirmDialog;
import base.core.pro.module.account.model.LoginInfo;
import base.core.pro.module.car.model.CarSeriesInfo;
import base.core.pro.module.history.VehicleDataResult;
import base.core.pro.module.product.action.ProductAction;
import base.core.pro.module.product.model.ProductCategoryResult;
import base.core.pro.module.vds.AuthCallbacks;
import app.cherry.report.PluginManager;
import base.core.pro.module.vds.VdsConfig;
import base.core.pro.module.vds.VdsLogger;
import base.core.pro.utils.DiagnoseUtils;
import base.core.pro.utils.EvConfig;
import base.core.pro.utils.SerialNoUtils;
import base.core.pro.utils.model.CarIconInfo;
import base.core.pro.utils.vehicle.CarTypeConst;
import base.core.pro.widget.dialog.AlertDialogHelper;
import base.core.pro.widget.dialog.DialogUtil;
import base.core.pro.widget.dialog.ListSelectDialog;
import base.core.pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 该类用来创建车型图标的Fragment。
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseListHolder, DiagnoseUiListener,
        ActivityCallback {

    public AlertDialogHelper tipsDialog;
    public ListSelectDialog selectDialog;
    public boolean isFirstShow;
    public IconButton btnAllCars;
    public IconButton btnTruck;
    public IconButton btnPassengerCar;
    public IconButton btnMechanics;
    public DiagnoseGridAdapter allCarsAdapter;
    public DiagnoseGridAdapter truckAdapter;
    public DiagnoseGridAdapter passengerCarAdapter;
    public DiagnoseGridAdapter mechanicsAdapter;
    public PagerSlidingTabStrip pagerTabStrip;
    public GridView carGrid1;
    /**
     * Created once on first registration and then reused, so repeated calls to
     * registerPageListener can remove the same instance before adding it again.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * When non-null, loadCarIcons skips the brand and area requests and hands this data straight
     * to loadCarData.
     */
    public VehicleDataResult vehicleData;
    public RelativeLayout bottomBar;
    public View headerView;
    public IconButton maintenanceButton;
    public IconButton heavyDutyButton;
    public IconButton agricultureButton;
    public boolean isRefreshing;
    public IconButton motorcycleButton;
    public IconButton chassisButton;
    /** 当前语言。 */
    public String currentLanguage;
    public IconButton bmsButton;
    /** 备用语言。 */
    public String secondLanguage;
    public IconButton evButton;
    public MyViewPager viewPager;
    public IconButton tpmsButton;
    public MyViewPager secondPager;
    /**
     * Shown by checkProductCategory and dismissed by its callbacks, so it must exist before that
     * method runs.
     */
    public LoadingDialog loadingDialog;
    public IconButton adasButton;
    /**
     * Together with brandDisplayMode, makes getIndexArray request car indexes with argument 1 and
     * makes loadCarIcons fetch area data first when online.
     */
    public boolean areaDisplayMode;
    public IconButton immoButton;
    public MyViewPager thirdPager;
    public boolean brandDisplayMode;
    public IconButton backButton;
    public RecyclerView recyclerView;
    /**
     * Package id handed to CheckAuthorizationUtils by checkAuthorization.
     */
    public String softPackageId;
    /**
     * Must be set before checkProductCategory, which calls its category query without a null
     * check.
     */
    public ProductAction productAction;
    public LinearLayout searchLayout;
    public LinearLayout historyLayout;
    /**
     * Used both for loading car data and for the product-category query; special serial numbers
     * skip that query entirely.
     */
    public String serialNo;
    public LinearLayout emptyLayout;
    public AlertDialogHelper deleteDialog;
    /**
     * Replaced with a new instance on each initAuthCallbacks call; the auth callbacks reach it
     * through an accessor.
     */
    public PluginManager pluginManager;
    public DiagnoseGridAdapter secondAdapter;
    public TextView hintLabel;
    public RelativeLayout contentLayout;
    public TextView footerLabel;
    public LinearLayout bottomLayout;
    public TextView batteryCodingText;
    public List<CarIconInfo> carIconList;
    public View footerView;
    public CarTypeConst vehicleInfo;
    public boolean isSearchMode;
    public CarSeriesInfo carSeriesInfo;
    public GridView carGrid2;
    public GridView carGrid3;
    public DiagnoseGridAdapter thirdAdapter;
    /**
     * Stays null until initExitDialog builds it.
     */
    public ConfirmDialog exitDialog = null;
    /**
     * Starts at -1, which is outside any valid list position.
     */
    public int selectedIndex = -1;
    public boolean isInitialized = false;
    /**
     * Selects argument 4 instead of 0 for the index queries in getIndexArray, except for car
     * indexes in area or brand display mode.
     */
    public boolean commonlyMode = false;
    public boolean isAuthRequest = false;
    /**
     * Checked first in getIndexArray, so it takes priority over isMaintenanceMode when both are
     * set.
     */
    public boolean isGuardTheft = false;
    public boolean isMaintenanceMode = false;
    public boolean isDataChanged = false;
    public int columnCount = 2;
    public Map<String, CarIconInfo> itemCache = new HashMap<>();
    public List<CarIconInfo> iconList = new ArrayList<>();

    /**
     * Picks the index set for the current mode in a fixed priority: guard-theft, then maintenance,
     * then the plain car list.
     */
    public final Set<Integer> getIndexArray() {
        LogUtils.d("diag_log", new Object[]{"getIndexArray.isGuardTheft=" + this.isGuardTheft});
        Set<Integer> indexSet = new HashSet<Integer>();
        if (isGuardTheft) {
            // Argument is 4 in commonly-used mode, otherwise 0; the same rule holds for the
            // maintenance branch below.
            indexSet = DiagnosePositionManager.getInstance(getActivity()).getGuardTheftIndexes(commonlyMode ? 4 : 0);
        } else if (isMaintenanceMode) {
            indexSet = DiagnosePositionManager.getInstance(getActivity()).getMaintenanceIndexes(commonlyMode ? 4 : 0);
        } else {
            // Area or brand display wins over commonlyMode here: with areaDisplayMode and
            // commonlyMode both true, getCarIndexes receives 1, not 4.
            indexSet = DiagnosePositionManager.getInstance(getActivity())
                    .getCarIndexes((areaDisplayMode || brandDisplayMode) ? 1 : commonlyMode ? 4 : 0);
        }
        return indexSet;
    }

    /** 分品牌或分区展示且在线时先请求数据，否则直接加载车型。 */
    public void loadCarIcons() {
        // The && binds tighter than ||, so the direct load runs when neither display mode is set,
        // when vehicleData is already present, or when the network is down. For example,
        // brandDisplayMode true, vehicleData null and online goes to requestBrandData instead.
        if (!brandDisplayMode && !areaDisplayMode || vehicleData != null || !DiagnoseUtils.isNetworkAvailable(mContext)) {
            DiagnosePositionManager.getInstance(getActivity()).loadCarData(serialNo, loadListener, vehicleData);
        } else if (brandDisplayMode) {
            requestBrandData();
        } else if (areaDisplayMode) {
            requestAreaData();
        }
    }

    /**
     * 通过调用后台接口判断当前产品类别，然后根据判断后显示或隐藏对应的界面。
     */
    public final void checkProductCategory() {
        // Returns before the loading dialog is shown, so special serial numbers leave the category
        // layout as it is.
        if (SerialNoUtils.isSpecialSerialNo(serialNo)) {
            return;
        }
        loadingDialog.show();
        // The query needs the stored user id; without a saved login the method stops after
        // dismissing progress.
        LoginInfo info = (LoginInfo) PreferenceHelper.getInstance(mContext).getObject(LoginInfo.class);
        if (null == info) {
            DialogUtil.dismissProgress(mContext);
            return;
        }
        // The query takes the serial number and user id; the result arrives in the subscriber
        // below, which owns dismissing the loading dialog.
        productAction.queryProductCategory(
                serialNo, info.getUser_id()).b(g.b.s.b_2.b()).a(g.b.l.b.a_2.a()).a(
                new g.b.i_2<ProductCategoryResult>() {

                    @Override
                    public void onNext(ProductCategoryResult result) {
                        // Dismissed first so the dialog closes for any result, whether successful
                        // or not.
                        CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
                        // Code 0 means the query succeeded; only then is the layout's visibility
                        // changed.
                        if (result != null && result.getCode() == 0) {
                            // Categories 1 and 2 hide the category layout; any other category
                            // value shows it.
                            if (result.getPdt_category() == 1 || result.getPdt_category() == 2) {
                                // The layout may be null, in which case the visibility change is
                                // skipped.
                                if (null == CarIconFragmentForAll.getCategoryLayout(CarIconFragmentForAll.this)) {
                                    return;
                                }
                                CarIconFragmentForAll.getCategoryLayout(CarIconFragmentForAll.this).setVisibility(View.GONE);
                            } else {
                                if (null == CarIconFragmentForAll.getCategoryLayout(CarIconFragmentForAll.this)) {
                                    return;
                                }
                                CarIconFragmentForAll.getCategoryLayout(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-success result leaves the layout untouched.
                            if (null != result) {
                                result.getMessage();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed only when the accessor returns a non-null
                        // context.
                        if (null != CarIconFragmentForAll.getErrorCheckContext(CarIconFragmentForAll.this)) {
                            CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
                        }
                    }

                    @Override
                    public void onSubscribe(g.b.m.b_2 d) {

                    }
                });
    }

    public final void checkAuthorization() {
        // A new checker is created on every call, with this fragment passed as its callback
        // target.
        new CheckAuthorizationUtils(mContext, softPackageId, this).check();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (inputMethodManager != null && getActivity().getCurrentFocus() != null) {
            // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
            inputMethodManager.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void registerPageListener() {
        // The listener is registered only outside simplified mode and only while the EV tab is
        // visible.
        if (!(GDApplication.isSimplifiedMode())) {

            if (!EvConfig.isEvTabHidden()) {
                if (pageChangeListener == null) {
                    pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The tab title for index 1 of CarTabTitles is compared with the
                            // selected page's title to detect that tab.
                            String evTitle = CarIconFragmentForAll.this.getString(CarTabTitles.getTitleRes(1));
                            // 选中该标题页时切换模式并跳到下一页
                            if (CarIconFragmentForAll.getPagerAdapter(CarIconFragmentForAll.this)
                                    .getPageTitle(position).equals(evTitle)) {
                                // Entering EV mode happens before the linked pager moves on, so
                                // the next page is shown in the new mode.
                                CarIconFragmentForAll.enterEvMode(CarIconFragmentForAll.this);
                                CarIconFragmentForAll.getLinkedViewPager(CarIconFragmentForAll.this)
                                        .setCurrentItem(position + 1);
                            }
                        }
                    };
                }
                // Removing first keeps the pager from holding the same listener twice when this
                // method runs again.
                viewPager.removeOnPageChangeListener(pageChangeListener);
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
        }
    }

    /**
     * 处理奇瑞收费模式的各种鉴权等回调。
     */
    public final void initAuthCallbacks() {
        // Callbacks refer to the manager through an accessor, so they always use the latest
        // instance created here.
        pluginManager = new PluginManager(mContext);
        pluginManager.setAuthCallbacks(new AuthCallbacks() {

            @Override
            public void onStatusChanged() {
                CarIconFragmentForAll all = CarIconFragmentForAll.this;
                // The current item is read from the adapter view at the current position and
                // redrawn with the new status.
                CarIconFragmentForAll.refreshGridItem(all, CarIconFragmentForAll.getCarAdapterView(all),
                        CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this),
                        (CarIconInfo) CarIconFragmentForAll.getCarAdapterView(CarIconFragmentForAll.this)
                                .getItemAtPosition(CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this)));
            }

            /**
             * 收费模式请求证书。
             * @param isSuccess 是否请求证书成功
             */
            @Override
            public void onRequestCertificate(boolean isSuccess) {
                // The certificate result is saved in preferences before any message is shown, so
                // later reads see it even if the UI step fails.
                PreferenceHelper.getInstance(CarIconFragmentForAll.getCertDialogContext(CarIconFragmentForAll.this))
                        .put("CHERY_REQUEST_CERTIFICATE_RESULT", isSuccess);
                if (isSuccess) {
                    ToastUtils.showShort(CarIconFragmentForAll.getSuccessContext(CarIconFragmentForAll.this),
                            R.string.chery_vds_r156_request_certificate_success);
                } else {
                    ToastUtils.showShort(CarIconFragmentForAll.getFailureContext(CarIconFragmentForAll.this),
                            R.string.chery_vds_r156_request_certificate_failed);
                }
                CarIconFragmentForAll all = CarIconFragmentForAll.this;
                CarIconFragmentForAll.refreshGridItem(all, CarIconFragmentForAll.getCarAdapterView(all),
                        CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this),
                        (CarIconInfo) CarIconFragmentForAll.getCarAdapterView(CarIconFragmentForAll.this)
                                .getItemAtPosition(CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this)));
            }

            /**
             * 收费模式鉴权回调。
             * @param isSuccess 是否鉴权成功
             * @param code 错误码
             * @param msg msg
             */
            @Override
            public void onAuthenticate(boolean isSuccess, int code, String msg) {
                VdsLogger.getInstance(CarIconFragmentForAll.getAuthLogContext(CarIconFragmentForAll.this)).log(
                        "VDS_", "onAuthenticate..isSuccess=" + isSuccess + "---Code=" + code + "---msg=" + msg, true);
                DialogUtil.dismissProgress(CarIconFragmentForAll.getAuthDialogContext(CarIconFragmentForAll.this));
                if (isSuccess) {
                    ToastUtils.showShort(
                            CarIconFragmentForAll.getAuthSuccessContext(CarIconFragmentForAll.this),
                            R.string.chery_vds_authenticate_success);
                    // When a certificate is still needed, a progress dialog is shown and the
                    // method returns; the grid refresh then comes from onRequestCertificate once
                    // the certificate result arrives.
                    if (VdsConfig.needRequestCertificate(CarIconFragmentForAll.getRequestContext(CarIconFragmentForAll.this))) {
                        DialogUtil.showProgress(CarIconFragmentForAll.getCertSuccessContext(CarIconFragmentForAll.this),
                                R.string.chery_vds_r156_request_certificate);
                        CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).requestCertificate();
                        return;
                    }
                } else {
                    // Failure codes take different paths. Code 6 shows a failure toast and
                    // refreshes, 8 shows a dialog with the server message and returns, 9 returns
                    // silently, and any other code shows a server-error toast and refreshes.
                    switch (code) {
                        case 6:
                            ToastUtils.showShort(CarIconFragmentForAll.getAuthFailedContext(CarIconFragmentForAll.this),
                                    R.string.chery_vds_authenticate_fail);
                            break;
                        case 8:
                            CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).showAuthFailDialog(
                                    CarIconFragmentForAll.getAuthFailDialogContext(CarIconFragmentForAll.this),
                                    CarIconFragmentForAll.getTitleContext(CarIconFragmentForAll.this)
                                            .getString(R.string.common_title_tips),
                                    CarIconFragmentForAll.getFailTipContext(CarIconFragmentForAll.this)
                                            .getString(R.string.chery_vds_authenticate_fail_not, msg));
                            // Returns without refreshing the grid item, unlike codes 6 and the
                            // default case.
                            return;
                        case 9:
                            return;
                        default:
                            ToastUtils.showShort(
                                    CarIconFragmentForAll.getAuthServerErrorContext(CarIconFragmentForAll.this),
                                    R.string.chery_vds_authenticate_server_error);
                            break;
                    }
                }
                CarIconFragmentForAll all = CarIconFragmentForAll.this;
                CarIconFragmentForAll.refreshGridItem(all, CarIconFragmentForAll.getCarAdapterView(all),
                        CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this),
                        (CarIconInfo) CarIconFragmentForAll.getCarAdapterView(CarIconFragmentForAll.this)
                                .getItemAtPosition(CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this)));
            }

            /**
             * 收费模式注册回调。
             * @param isSuccess 是否注册成功
             * @param code code
             * @param msg msg
             */
            @Override
            public void onRegistered(boolean isSuccess, int code, String msg) {
                VdsLogger.getInstance(CarIconFragmentForAll.getLoginContext(CarIconFragmentForAll.this)).log(
                        "VDS_", "onRegistered..isSuccess=" + isSuccess + "---Code=" + code + "---msg=" + msg, true);
                // The registration progress is closed first so that only one progress dialog is
                // visible when authentication starts.
                DialogUtil.dismissProgress(CarIconFragmentForAll.getRegisterProgressContext(CarIconFragmentForAll.this));
                if (isSuccess) {
                    DialogUtil.showProgress(CarIconFragmentForAll.getAuthenticatingContext(CarIconFragmentForAll.this),
                            R.string.chery_vds_authenticating);
                    // The auth target is the stored car serial number, empty when none was saved,
                    // together with the car adapter view.
                    CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).setAuthTarget(
                            PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).getString("carSerialNo", ""),
                            CarIconFragmentForAll.getCarAdapterView(CarIconFragmentForAll.this));

                    // Authenticates with the saved login user name and the plugin's own pad serial
                    // number; the outcome comes back through onAuthenticate, which does the grid
                    // refresh.
                    CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).authenticate(
                            CarIconFragmentForAll.getCertContext(CarIconFragmentForAll.this),
                            PreferenceHelper.getInstance(CarIconFragmentForAll.getLoginUserContext(CarIconFragmentForAll.this))
                                    .getValue("login_username"),
                            CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).getPadSerialNo(), true);
                    ToastUtils.showLong(CarIconFragmentForAll.getRegisterOkContext(CarIconFragmentForAll.this),
                            R.string.register_ok);
                } else {
                    switch (code) {
                        // Codes 2 and 6 both show the generic registration-error dialog and leave
                        // the grid as it is.
                        case 2:
                        case 6:
                            CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).showRegisterErrorDialog(
                                    CarIconFragmentForAll.getRegisterErrorContext(CarIconFragmentForAll.this),
                                    CarIconFragmentForAll.this.getString(R.string.common_title_tips),
                                    CarIconFragmentForAll.this.getString(R.string.erp_register_error_tips));
                            break;
                        // Code 3 follows the same authenticate steps as a successful registration,
                        // with a different toast first.
                        case 3:
                            // 设备已经存在，直接认证
                            ToastUtils.showLong(CarIconFragmentForAll.getPadExistsContext(CarIconFragmentForAll.this),
                                    R.string.chery_vds_pad_exits);
                            DialogUtil.showProgress(CarIconFragmentForAll.getPadAuthContext(CarIconFragmentForAll.this),
                                    R.string.chery_vds_authenticating);
                            CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).setAuthTarget(
                                    PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).getString("carSerialNo", ""),
                                    CarIconFragmentForAll.getCarAdapterView(CarIconFragmentForAll.this));
                            CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).authenticate(
                                    CarIconFragmentForAll.getPadLoginContext(CarIconFragmentForAll.this),
                                    PreferenceHelper.getInstance(CarIconFragmentForAll.getPadUserContext(CarIconFragmentForAll.this))
                                            .getValue("login_username"),
                                    CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).getPadSerialNo(), true);
                            break;
                        default:
                            // A non-empty message shows the generic registration-error dialog; an
                            // empty message records a failed auth result, shows a server-error
                            // toast and refreshes the grid item.
                            if (!TextUtils.isEmpty(msg)) {
                                CarIconFragmentForAll.getPluginManager(CarIconFragmentForAll.this).showRegisterErrorDialog(
                                        CarIconFragmentForAll.getLoginErrorContext(CarIconFragmentForAll.this),
                                        CarIconFragmentForAll.this.getString(R.string.common_title_tips),
                                        CarIconFragmentForAll.this.getString(R.string.erp_register_error_tips));
                            } else {
                                PreferenceHelper.getInstance(CarIconFragmentForAll.getFailPrefContext(CarIconFragmentForAll.this))
                                        .put("CHERY_AUTHENTICATE_RESULT", false);
                                ToastUtils.showShort(CarIconFragmentForAll.getServerErrorContext(CarIconFragmentForAll.this),
                                        R.string.chery_vds_authenticate_server_error);
                                CarIconFragmentForAll all = CarIconFragmentForAll.this;
                                CarIconFragmentForAll.refreshGridItem(all, CarIconFragmentForAll.getCarAdapterView(all),
                                        CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this),
                                        (CarIconInfo) CarIconFragmentForAll.getCarAdapterView(CarIconFragmentForAll.this)
                                                .getItemAtPosition(CarIconFragmentForAll.getCurrentPosition(CarIconFragmentForAll.this)));
                            }
                            break;
                    }
                }
            }
        });
    }

    public final void initLanguage() {
        String languageCode;
        String second;
        // Chinese is split by country. TW uses traditional Chinese with the default language as
        // backup, HK uses the HK variant with the default backup, and every other country uses
        // simplified Chinese for both fields.
        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (LanguageUtils.getCountry().equalsIgnoreCase("TW")) {
                languageCode = LanguageConstants.ZH_TW;
                currentLanguage = LanguageUtils.convertLanguage(languageCode);
                second = LanguageUtils.convertLanguage(LanguageConstants.DEFAULT_LANGUAGE);
            } else if (!LanguageUtils.getCountry().equalsIgnoreCase("HK")) {
                currentLanguage = LanguageUtils.convertLanguage(LanguageConstants.ZH_CN);
                // In this branch the backup language equals the current one, so there is no
                // distinct fallback.
                second = currentLanguage;
            } else {
                languageCode = LanguageConstants.ZH_HK;
                currentLanguage = LanguageUtils.convertLanguage(languageCode);
                second = LanguageUtils.convertLanguage(LanguageConstants.DEFAULT_LANGUAGE);
            }
        } else {
            // Non-Chinese locales use the device language; for example "fr" gives
            // convertLanguage("fr") as current and the converted default language as backup.
            languageCode = LanguageUtils.getLanguage();
            currentLanguage = LanguageUtils.convertLanguage(languageCode);
            second = LanguageUtils.convertLanguage(LanguageConstants.DEFAULT_LANGUAGE);
        }
        // Set once after the branches, so every path ends with secondLanguage filled.
        secondLanguage = second;
    }

    /**
     * Builds one enabled icon entry per string in the throttle array, using the string as both
     * display name and soft name with an empty icon path. An empty array gives an empty list.
     */
    public final List<CarIconInfo> buildThrottleList() {
        String[] throttleNames = getResources().getStringArray(R.array.throttle_hd_list);
        List<CarIconInfo> throttleIcons = new ArrayList<CarIconInfo>();
        for (int i = 0; i < throttleNames.length; i++) {
            CarIconInfo iconInfo = new CarIconInfo();
            iconInfo.setIconPath("");
            iconInfo.setName(throttleNames[i]);
            iconInfo.setSoftName(throttleNames[i]);
            iconInfo.setEnabled(true);
            throttleIcons.add(iconInfo);
        }
        return throttleIcons;
    }

    public final void initExitDialog() {
        // Confirming finishes the host activity; this must run before exitDialog is used, since
        // the field starts as null.
        exitDialog = new ConfirmDialog(mContext) {

            @Override
            public void onConfirm() {
                CarIconFragmentForAll.this.getActivity().finish();
            }
        };
    }

    public final void resetUpdateParameters() {
        LogUtils.d("diag_log", new Object[]{"initRequestUpdateDataParameter enter."});
        // The first-usage time is set to now, while the update-request flag, update times and both
        // not-updated counts are reset to false or zero.
        PreferenceHelper.getInstance(mContext).put("outlineFirstUsageTime", System.currentTimeMillis());
        PreferenceHelper.getInstance(mContext).put("isRequestUpdateDataOK", false);
        PreferenceHelper.getInstance(mContext).put("update_time", 0L);
        PreferenceHelper.getInstance(mContext).put("remind_update_time", 0L);
        PreferenceHelper.getInstance(mContext).put("unupdateSoftwareNum", 0);
        PreferenceHelper.getInstance(mContext).put("unupdateSoftwareNumForHeavyduty", 0);
        // The broadcast is sent after all preferences are written, so receivers that read the
        // counts see the reset zeros.
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
    }

}
