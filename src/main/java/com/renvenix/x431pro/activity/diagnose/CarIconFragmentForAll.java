/*
 * Holds the state of a screen that shows vehicle icons as paged tabs of grids, lists and recycler
 * views, with keyword search and a tab strip that can hide itself. The class is a BaseFragment and
 * also implements three callback interfaces, so diagnosis events and async results can arrive on
 * the same object that owns this state. Search runs through a runnable that filters the current
 * area's cars by the text in the search box and then refreshes the tab data. A visibility listener
 * shows or hides the pager tab strip on state changes. Two static sparse arrays of car lists are
 * shared by every instance of the class.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import diagcore.logic.loader.DataLoader;
import diagcore.logic.menu.MenuDataManager;
import e.core.pro.module.menu.MenuItemModel;
import diagcore.logic.remote.client.DiagRequestManager;
import diagcore.model.car.CarIconInfo;
import diagcore.stats.UserStatistics;
import diagcore.ui.FragmentHelper;
import diag.report.adapter.DiagnoseGridAdapter;
import diagcore.ui.cars.page.CarPageHolder;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import e.h.x.a.t.p.BasePagerAdapter;
import e.h.x.a.t.p.CarIconLoader;
import diagcore.ui.cars.util.CarIconSorter;
import diagcore.ui.dialog.base.LoadingHelper;
import diagcore.ui.widget.tab.listener.VisibilityStateListener;
import diagcore.widget.dialog.ChoiceDialog;
import diagcore.widget.dialog.NoticeDialog;
import thirdparty.recycler.util.RecyclerHelper;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.text.TextUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import lib.common.core.prefs.PreferenceHelper;
import e.core.framework.log.Logger;
import app.diagnose.util.LogUtil;
import app.core.common.util.LogUtils;
import app.core.link.util.ActivityCallback;
import diag.report.adapter.DiagPageAdapter;
import lib.common.diag.module.car.callback.ScanResultCallback;
import core.app.pro.logic.ui.listener.DiagnoseUiListener;
import e.h.x.h.diagnose.AppConfig;
import app.core.diag.util.car.CarTypeConst;
import lib.common.diag.util.ClickUtils;
import app.util.AppUtils;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import android.content.Context;
import android.widget.Toast;
import app.core.pro.config.AppRuntime;
import diag.report.adapter.DiagnoseListHolder;
import app.core.diag.ui.car.paging.DiagnosePositionManager;
import core.lib.app.ui.config.ConfigUpdater;
import app.core.diag.ui.config.ConfigUpdaterHelper;
import app.core.diag.ui.software.SoftwareListLoader;
import e.core.pro.utils.IconUtils;
import java.util.HashMap;
import java.util.Map;
import android.content.BroadcastReceiver;
import android.view.inputmethod.InputMethodManager;
import lib.core.app.control.DiagnoseController;
import lib.core.app.control.DiagnoseStarter;
import lib.core.app.ui.diagnose.adapter.BaseIconAdapter;
import lib.core.app.util.store.IconStore;
import lib.core.app.view.dialog.InputDialog;
import lib.core.app.view.dialog.LoginDialog;
import android.graphics.Typeface;
import diag.report.adapter.CarListHolder;
import e.h.x.a.t.t.CarGroup;
import e.h.x.a.t.u.CarIconViewHelper;
import e.h.x.c.DiagnoseConfig;
import e.h.x.h.FontUtils;
import e.h.x.h.SettingsUtils;
import e.h.x.h.o2.SoftPackageManager;
import e.h.x.i.s.CarMenuPopup;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.Set;
import com.renvenix.x431pro.activity.MainActivity;
import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;
import lib.common.pro.activity.auth.VdsAuthChecker;
import lib.common.pro.activity.diagnose.NewEnergyCarTable;
import diag.report.adapter.DiagSectionAdapter;
import shared.core.app.ui.diagnose.car.DiagItemClickListener;
import e.core.pro.config.AppChannel;
import lib.common.pro.config.LocaleConfig;
import app.cherry.report.DiagDetails;
import app.cherry.report.DiagDetailsCache;
import app.cherry.report.DiagPermissionChecker;
import app.cherry.report.DiagSelectionStore;
import core.lib.app.data.vehicle.store.VehicleInfoStore;
import core.lib.pro.utils.ErpUtil;
import app.base.util.StringUtil;
import lib.common.pro.utils.history.CarHistoryStore;
import lib.core.pro.widget.dialog.ConfirmDialogListener;
import lib.common.pro.widget.dialog.DiagnoseDialog;
import lib.common.pro.widget.dialog.PopupDialog;
import java.io.File;
import shared.core.pro.feature.menu.AuthHelper;
import app.cherry.report.PluginManager;
import app.core.pro.feature.vin.helper.VinDiagnoseHelper;
import shared.core.pro.helper.ui.CarSoftTree;
import core.app.pro.logic.DialogHelper;
import app.common.pro.ui.widget.text.CarLayoutHolder;
import shared.core.pro.ui.diagnose.pager.HeavyDutyPagerHelper;
import app.core.pro.activity.diagnose.session.SessionHelper;
import app.core.pro.module.feature.api.FeatureApi;
import app.core.pro.widget.dialog.LoadingDialog;
import app.core.pro.widget.dialog.MessageDialog;
import app.common.framework.util.lang.LanguageConstants;
import base.core.pro.activity.diagnose.data.CarTabTitles;
import base.core.pro.activity.diagnose.loader.CheckAuthorizationUtils;
import base.core.pro.module.account.model.LoginInfo;
import base.core.pro.module.car.model.CarSeriesInfo;
import base.core.pro.module.history.VehicleDataResult;
import base.core.pro.module.product.action.ProductAction;
import base.core.pro.module.product.model.ProductCategoryResult;
import base.core.pro.module.vds.AuthCallbacks;
import base.core.pro.module.vds.VdsConfig;
import base.core.pro.module.vds.VdsLogger;
import base.core.pro.utils.DiagnoseUtils;
import base.core.pro.utils.EvConfig;
import base.core.pro.utils.SerialNoUtils;
import base.core.pro.widget.dialog.ListSelectDialog;
import java.util.HashSet;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import launch.base.device.launcher.AppLauncher;
import launch.base.diag.ui.car.adapter.BaseCarIconAdapter;
import launch.base.diag.ui.car.listener.ImmoSearchTarget;
import launch.base.diag.ui.input.watcher.SimpleTextWatcher;
import launch.base.diag.utils.DiagSettings;
import e.core.common.util.DisplayUtils;
import launch.base.diag.utils.SerialUtils;
import launch.base.diag.utils.navigation.FragmentStack;
import launch.base.diag.widget.DialogState;
import launch.base.support.tools.StringChecks;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import core.common.app.model.vehicle.bean.CarSecondMenu;
import core.common.app.model.vehicle.bean.CommerCarMenu;
import core.common.app.util.DiagUtils;
import core.base.chat.db.DatabaseManager;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import app.core.base.util.lang.LocaleHelper;
import app.core.link.util.TextChecker;
import app.core.pro.config.PrefKeys;
import app.core.pro.config.ProductConfig;
import app.core.pro.model.hd.bean.CarSoftwareItem;
import app.core.pro.model.hd.bean.DisplayMode;
import app.core.pro.model.hd.bean.HotPicture;
import app.core.pro.model.item.FunctionItem;
import app.core.pro.model.item.FunctionItemManager;
import app.core.pro.screen.ToolLauncher;
import app.core.pro.screen.diag.SoftwareUpdatePage;
import app.core.pro.screen.diag.special.ObdCheckHelper;
import app.core.pro.screen.diag.special.SpecialFunctionHelper;
import app.core.pro.screen.diag.tab.HeavydutyPagerAdapter;
import app.core.pro.screen.remote.RemoteDiagnoseCnPage;
import app.core.pro.screen.remote.RemoteDiagnosePage;
import app.core.pro.util.CarListMarker;
import app.core.pro.util.VinFeature;
import app.core.pro.util.config.AppConfig2;
import app.core.pro.widget.dialog.SerialSelectDialog;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.huawei.hms.ml.scan.HmsScan;
import e.h.e.b.ClickGuard;
import lib.shared.pro.activity.certificate.CertificateInfo;
import lib.shared.pro.activity.diagnose.constant.DiagKeys;
import lib.shared.pro.activity.plate.PlateRecordSaver;
import lib.app.pro.common.ApiUrls;
import lib.shared.pro.module.recognition.check.VinValidator;
import lib.app.pro.util.db.manager.CarIconRepository;
import core.base.diag.widget.dialog.BaseDialog;
import lib.shared.pro.widget.dialog.VinInputDialog;
import core.lib.remote.SessionManager;
import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;
import core.lib.diag.DiagnoseSession;
import core.lib.pro.activity.diagnose.constants.SoftIds;
import core.lib.pro.activity.diagnose.listener.LoginCallback;
import core.lib.pro.activity.diagnose.pager.CategoryPagerAdapter;
import core.lib.pro.activity.record.DiagRecordManager;
import core.lib.pro.activity.record.callback.SelectCallback;
import core.lib.pro.config.Constant;
import core.lib.pro.config.FeatureChecker;
import core.lib.pro.module.menu.bean.CarMenuContainer;
import core.lib.pro.module.session.holder.DiagSessionHolder;
import core.lib.pro.utils.CarNameUtils;
import core.lib.pro.utils.ChainStore;
import core.lib.pro.utils.LibInfo;
import core.lib.pro.utils.ListUtils;
import app.util.StorageUtils;
import app.common.pro.view.dialog.TipDialog;
import core.lib.pro.widget.dialog.VersionSelector;
import java.util.Collections;
import com.renvenix.x431pro.activity.BaseActivity;
import core.app.pro.common.PinyinUtils;
import core.app.pro.common.ResetNameUtils;
import core.app.pro.common.StringUtils;
import lib.core.app.data.download.model.DownloadInfo;
import core.app.pro.ui.diagnose.helper.CarEventHelper;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.view.KeyEvent;
import lib.core.pro.activity.diagnose.DiagnoseTypeMap;
import lib.core.pro.config.PopupMenuUtil;
import lib.core.pro.utils.record.SoftwareRecordHelper;
import shared.core.app.module.diag.launch.DiagLaunchManager;
import shared.core.app.ui.diagnose.car.CarClickReportTask;
import shared.core.app.util.CarListFilter;
import shared.core.app.util.PackageVersionInfo;
import shared.core.app.util.task.TaskExecutor;
import java.util.Locale;
import android.content.DialogInterface;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import app.platform.common.net.http.RequestException;
import core.base.diag.ui.carlist.ConfigManager;
import core.base.diag.ui.carlist.helper.CarIconController;
import core.base.diag.model.area.bean.CarAreaInfo;
import core.base.diag.model.car.request.CarDataRequest;
import android.graphics.drawable.Drawable;
import android.os.Message;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import lib.core.bus.event.BusEvent;
import lib.core.bus.rx.RxBus;
import lib.core.location.LocationSettingHelper;
import lib.core.location.LocationSettingOptions;
import lib.core.location.model.LocationInfo;
import lib.core.location.util.LocationUtils;
import lib.core.app.config.FeatureGate;
import lib.core.app.data.auth.AuthConfig;
import lib.core.app.stats.StatsTracker;
import lib.core.app.ui.UpgradeBundles;
import lib.core.app.ui.diagnose.area.PackageAreaLoader;
import lib.core.app.ui.host.callback.DiagnoseHost;
import lib.core.app.ui.locate.report.LocationReporter;
import lib.core.app.utils.CarNameMatcher;
import base.lib.pro.utils.CommonUtils;
import lib.core.app.utils.bundle.DiagnoseBundleBuilder;
import android.view.ViewGroup;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import libs.shared.diag.data.webremote.manager.WebRemoteManager;
import libs.shared.diag.ui.config.TitleConfigUpdater;
import libs.shared.diag.ui.multiwindow.MultiWindowObserver;
import libs.shared.diag.ui.share.helper.ReportShareHelper;
import libs.shared.diag.utils.stats.PageTracker;
import libs.shared.framework.events.ActivityCallbackManager;
import libs.shared.framework.util.ServiceRegistry;
import android.view.MotionEvent;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.history.HistoricalRecordsFragment;
import core.app.pro.logic.diagnose.position.TabPositionHelper;
import core.app.pro.logic.event.manager.DeviceEventManager;
import core.app.pro.logic.serial.SerialNoManager;
import core.app.pro.logic.update.ProConfigUpdater;
import core.app.pro.widget.dialog.DiagnoseMenuWindow;
import core.lib.app.data.connect.ConnectResult;
import core.lib.app.ui.config.LocalConfigUpdater;
import core.lib.app.ui.speech.result.SpeechResult;
import core.lib.app.ui.speech.tip.SpeechHelper;
import common.core.diag.feature.battery.control.BmsManager;
import common.core.diag.module.diagnose.handler.DiagnoseHandler;
import com.renvenix.x431pro.utils.db.CarIconDao;

/**
 * Being a BaseFragment and three listener types at once lets one object be registered as a
 * fragment, a diagnosis event listener and an async result listener, so all of these callbacks
 * reach the fields declared here.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {

    /**
     * The search box text is read when the runnable runs, not when it is created or posted, so
     * whatever keyword is in the box at that moment is used. Filtering runs first and the tab
     * refresh second, both within the same run.
     */
    /**
     * Searches the current text of the search box, then clears the pending flag so a later change
     * can schedule another run. It reads the box without a null check, so it must only run once
     * that view exists.
     */
    // Runs the search with the text currently in the search box
    /**
     * When run, searches with the keyword box's current text, passing true, and clears isSearching
     * only after searchCarIcon returns. Whoever posts it must therefore have set the flag
     * beforehand.
     */
    /**
     * Reads searchEdit when it runs, not when it is created, so it always filters with the latest
     * text, then marks the pending search as done.
     */
    /**
     * Reads the search text when it runs, not when it is posted, so the filter always uses the
     * latest input; afterwards the tab data is refreshed without the flag passed as true to the
     * filter.
     */
    public Runnable searchRunnable = new Runnable() {//输入框搜索方法
        @Override
        public void run() {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            // The keyword is passed to the filter together with the flag true.
            // The text is read when the runnable fires, not when it is posted, so a delayed post
            // uses whatever was typed last.
            CarIconFragmentForAll.filterCurrentAreaCars(all, CarIconFragmentForAll.getSearchEdit(all).getText().toString(), true);
            // The refresh follows the filter, with the flag false.
            CarIconFragmentForAll.refreshTabData(CarIconFragmentForAll.this, false);
            // The pending flag is cleared only after the search has run, so any code that checks
            // it sees the search as pending until the search call returns.
            // Cleared only after setAdapter returns, so the flag stays true for the whole time the
            // adapter is being rebuilt.
            searchPending = false;
        }
    };
    /**
     * These car lists are static, so every instance of this fragment sees the same two arrays.
     * They keep their contents for as long as the class stays loaded, not just for one fragment
     * instance. Each array maps an int key to a list of icons.
     */
    /**
     * Static, so one SparseArray is shared by every instance of this fragment rather than held per
     * instance; no initialiser is given, so it is null until something assigns it.
     */
    /** Icon lists kept across fragment instances, keyed by an int index */
    /**
     * Shared by every instance of the fragment. saveCarLists writes it only when storeInMainCache
     * is set.
     */
    /**
     * Category-keyed lists that getCarListMap returns in commonly mode; static, so every instance
     * of this fragment shares them.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListMain;
    /**
     * Static, so one cache is shared by every instance of this fragment and outlives any single
     * one.
     */
    /**
     * Static like cachedCarListMain, so whatever is stored here outlives a single fragment and is
     * visible to all instances; with no initializer it starts null, and readers must allow for
     * that before the first assignment.
     */
    /**
     * Shared by every instance of the fragment. saveCarLists writes it in remote or
     * external-select mode when storeInMainCache is off.
     */
    /**
     * Category-keyed lists that getCarListMap returns in remote or record mode when commonly mode
     * is off; also static and shared.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListSecondary;
    /**
     * refreshLayout replaces this with a new adapter on every tab rebuild, so any reference held
     * elsewhere points to the old adapter after a rebuild.
     */
    public BasePagerAdapter pagerAdapter;
    public GridView carGrid1;
    public DiagnoseGridAdapter gridAdapter1;
    // Buttons and grids
    public GridView carGrid2;
    public LoadingDialog waitDialog;
    public GridView carGrid3;
    public DiagnoseGridAdapter gridAdapter2;
    public GridView carGrid4;
    public NoticeDialog noticeDialog;
    // Search
    public ClearEditText searchEdit;
    public GridView carGrid5;
    public DiagnoseGridAdapter gridAdapter3;
    public View pageView1;
    public TextView titleView;
    public GridView carGrid6;
    public DiagnoseGridAdapter gridAdapter4;
    public View pageView2;
    public IconButton iconButton1;
    public GridView carGrid7;
    public DiagnoseGridAdapter gridAdapter5;
    public View pageView3;
    public IconButton iconButton2;
    public GridView carGrid8;
    public DiagnoseGridAdapter gridAdapter6;
    public View pageView4;
    public IconButton iconButton3;
    /**
     * The tab views are keyed by int in a SparseArray, which maps int keys without boxing them. A
     * lookup of a missing key returns null, so callers must handle a key that has no view.
     */
    /**
     * Maps pager position to tab key through keyAt(position). The main listener reads it on every
     * selection, and its key order decides which branches run.
     */
    /**
     * Starts null, but the load callback clears it without a null check, so it has to be assigned
     * before the first load result arrives. After each load it holds the tab views under the same
     * keys that createIconViews produced.
     */
    /**
     * Keyed by tab id; `keyAt(selectedTabIndex(...))` turns the selected tab position into that
     * id, and 4, 15, 20 and 29 get special handling below. It starts null, so clicking a grid
     * before it is assigned throws a NullPointerException.
     */
    /**
     * handleGridItemClick reads the key at the selected tab's position to tell which page a header
     * tap came from.
     */
    /**
     * Tab views keyed by list key, so keyAt of a tab index gives the key whose list that tab
     * shows.
     */
    /**
     * Tab page views keyed by an integer index. refreshLayout rebuilds the map only when it is
     * already non-null, so the first build has to happen outside the code shown here. deleteItem
     * reads key 29 from it.
     */
    /**
     * Index is the tab position and key is the tab category. The search refresh requires this to
     * be non-null once searchEdit exists.
     */
    /**
     * showCarTypeDialog reads keyAt(0) from this when its dialog closes, so it must be assigned
     * before that dialog is shown.
     */
    /**
     * Keys are tab type ids, such as 2, 15 or 17, in display order. refreshAdapters maps the
     * selected position to a key with keyAt.
     */
    /**
     * Null until filled. onResume calls keyAt on it with the selected tab index to get the key of
     * the current page.
     */
    /** 创建 存放Tabview的数组 */
    public SparseArray<View> tabViews;
    public GridView carGrid9;
    public DiagnoseGridAdapter gridAdapter7;
    public View pageView5;
    public IconButton iconButton4;
    /**
     * The extra tab views are kept apart from tabViews, each again keyed by int.
     */
    public SparseArray<View> extraTabViews;
    public GridView carGrid10;
    public DiagSectionAdapter groupAdapter;
    public DiagnoseGridAdapter gridAdapter8;
    public DiagnoseGridAdapter gridAdapter9;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabs;
    public View pageView6;
    public DiagPageAdapter listAdapter1;
    public DiagnoseGridAdapter gridAdapter10;
    public DiagnoseGridAdapter gridAdapter11;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabs2;
    public View pageView7;
    public DiagPageAdapter listAdapter2;
    public DiagnoseGridAdapter gridAdapter12;
    public DiagnoseGridAdapter gridAdapter13;
    public BasePagerAdapter tabPagerAdapter;
    public View pageView8;
    public DiagPageAdapter listAdapter3;
    public DiagnoseGridAdapter gridAdapter14;
    public DiagnoseGridAdapter gridAdapter15;
    public BasePagerAdapter iconPagerAdapter;
    public View pageView9;
    public DiagPageAdapter listAdapter4;
    public DiagnoseGridAdapter gridAdapter16;
    public DiagnoseGridAdapter gridAdapter17;
    public PagerSlidingTabStrip pagerTabStrip1;
    public View pageView10;
    public RelativeLayout panelLayout1;
    public SystemDialogReceiver screenReceiver;
    public DiagnoseGridAdapter gridAdapter18;
    public PagerSlidingTabStrip pagerTabStrip2;
    public View pageView11;
    public RecyclerView recyclerView1;
    public GridView carGrid11;
    public BasePagerAdapter secondPagerAdapter;
    public View pageView12;
    public RecyclerView recyclerView2;
    public GridView carGrid12;
    public BasePagerAdapter thirdPagerAdapter;
    public View pageView13;
    public RecyclerView recyclerView3;
    public GridView carGrid13;
    public View pageView14;
    public RecyclerHelper recyclerHelper;
    public GridView carGrid14;
    /**
     * Created once on first registration and then reused, so repeated calls to
     * registerPageListener can remove the same instance before adding it again.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public View pageView15;
    public RelativeLayout panelLayout2;
    public GridView carGrid15;
    public boolean dataReady;
    public View pageView16;
    public RelativeLayout panelLayout3;
    public GridView carGrid16;
    public MenuDataManager menuDataManager;
    public View pageView17;
    public RelativeLayout panelLayout4;
    public RecyclerView recyclerView4;
    public FragmentHelper fragmentHelper;
    public View pageView18;
    public IconButton iconButton5;
    public View pageView19;
    public View pageView20;
    public IconButton iconButton6;
    public View pageView21;
    public View pageView22;
    public IconButton iconButton7;
    public View pageView23;
    public boolean afterRefresh;
    public View pageView24;
    public IconButton iconButton8;
    public View pageView25;
    public boolean hasGuidePage;
    public View pageView26;
    public IconButton iconButton9;
    public View pageView27;
    public ChoiceDialog choiceDialog;
    public View pageView28;
    public IconButton iconButton10;
    public String carSerialNo;
    public View pageView29;
    public IconButton iconButton11;
    /**
     * Reloaded from the "carSerialNo" preference when a non-heavy-duty item is tapped;
     * finishWithBundle tries it first when looking up the library.
     */
    public String carSerialNo2;
    public LoadingHelper loadingHelper;
    public View pageView30;
    public IconButton iconButton12;
    public MyViewPager viewPager1;
    public LoadingDialog optionDialog;
    public View pageView31;
    public IconButton iconButton13;
    public MyViewPager viewPager2;
    public LoadingDialog optionDialog2;
    public View pageView32;
    public IconButton iconButton14;
    public MyViewPager viewPager3;
    public boolean evMode;
    public View pageView33;
    public IconButton iconButton15;
    public MyViewPager viewPager4;
    public boolean hasTwoIcon;
    public View pageView34;
    public IconButton iconButton16;
    public MyViewPager viewPager5;
    public View pageView35;
    public RecyclerView recyclerView5;
    /**
     * Reloaded from the "heavydutySerialNo" preference when a heavy-duty area item is tapped;
     * finishWithBundle uses it as the second library lookup key.
     */
    /**
     * Reloaded from preferences by getAdapterItems, so any value set here is overwritten on that
     * call.
     */
    public String heavyDutySerialNo;
    public CarIconLoader carIconLoader;
    public View pageView36;
    public RecyclerView recyclerView6;
    public DiagRequestManager requestManager;
    public View pageView37;
    public LinearLayout rowLayout1;
    /**
     * serialNo, carSerialNo and heavyDutySerialNo are independent Strings that all start null, so
     * a null check or a null-safe comparison is needed before calling methods on them.
     */
    /**
     * Used both for loading car data and for the product-category query; special serial numbers
     * skip that query entirely.
     */
    /**
     * Key used to look up the software entry after a plate scan and to query the BMS car list.
     */
    /**
     * When carOnly is set, an "EV" item is ignored while this is empty.
     */
    public String serialNo;
    public LinearLayout rowLayout2;
    /**
     * Page holders are also keyed by int, one holder per page key.
     */
    public SparseArray<CarPageHolder> pageHolders;
    public View pageView38;
    public LinearLayout rowLayout3;
    public String areaName;
    public boolean dualHeavyDutyFlag;
    public View pageView39;
    public LinearLayout rowLayout4;
    public LoadingDialog waitDialog2;
    public DataLoader dataLoader;
    public CarIconInfo carIconInfo;
    public DiagnoseGridAdapter gridAdapter19;
    public TextView hintLabel;
    public RelativeLayout panelLayout5;
    public AdapterView<?> adapterView;
    public CarIconSorter carIconSorter;
    public DiagnoseGridAdapter gridAdapter20;
    public TextView footerLabel;
    public LinearLayout rowLayout5;
    public GridView carGrid17;
    public DiagnoseGridAdapter gridAdapter21;
    public TextView contentLabel;
    public int pageIndex;
    public GridView carGrid18;
    public DiagnoseGridAdapter gridAdapter22;
    public List<CarIconInfo> carList;
    public GridView carGrid19;
    public DiagnoseGridAdapter gridAdapter23;
    public View pageView40;
    public boolean diagnosable;
    public GridView carGrid20;
    public DiagnoseGridAdapter gridAdapter24;
    public GridView carGrid21;
    public DiagnoseGridAdapter gridAdapter25;
    public GridView carGrid22;
    public DiagnoseGridAdapter gridAdapter26;
    public GridView carGrid23;
    public DiagnoseGridAdapter gridAdapter27;
    public boolean hasLoadedRecords;
    public GridView carGrid24;
    public DiagnoseGridAdapter gridAdapter28;
    public GridView carGrid25;
    public DiagnoseGridAdapter gridAdapter29;
    public GridView carGrid26;
    public DiagnoseGridAdapter gridAdapter30;
    /**
     * Checked first in getIndexArray, so it takes priority over isMaintenanceMode when both are
     * set.
     */
    /**
     * When set, openSoftware selects "GUARD_THEFT" mode and does not set any refresh preference.
     */
    public boolean isGuardTheft;
    public GridView carGrid27;
    public DiagnoseGridAdapter gridAdapter31;
    public GridView carGrid28;
    /**
     * This car list array belongs to the instance, unlike the two static arrays above, so it is
     * rebuilt along with each fragment.
     */
    public SparseArray<List<CarIconInfo>> carListSparse;
    public GridView carGrid29;
    public DiagnoseGridAdapter gridAdapter32;
    public GridView carGrid30;
    public RelativeLayout panelLayout6;
    public GridView carGrid31;
    public DiagnoseGridAdapter gridAdapter33;
    public GridView carGrid32;
    /**
     * The statistics object stays null until something assigns it, so any use before then must
     * check for null.
     */
    public UserStatistics userStatistics = null;
    /**
     * Starts at -1, which lies below every valid list position (0 and up). It therefore stands for
     * "nothing selected" until a real index is stored.
     */
    /**
     * Starts at -1, which is below every valid index.
     */
    /**
     * Starts at -1, outside the 0-based range of any list or adapter position, so the starting
     * value cannot match a real item, such as the first one at index 0.
     */
    /**
     * Starts at -1, which is outside any valid list index, so a lookup by this value must be
     * guarded until a real index is stored.
     */
    /**
     * Starts at -1, which is outside any valid list position.
     */
    /**
     * Starts at -1 before any selection is recorded.
     */
    /**
     * Starts at -1, so no item is selected until one is chosen.
     */
    public int selectedIndex = -1;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment. It throws if that thread has no Looper.
     */
    public Handler mainHandler = new Handler();
    /**
     * The mode and state flags from here on all start false. Each must be set explicitly before it
     * has any effect.
     */
    /**
     * Checked first in finishWithBundle; when set, the selection goes back as the activity result
     * and no library path is resolved.
     */
    public boolean isLocked = false;
    public boolean isBMSMode = false;
    /**
     * Selects argument 4 instead of 0 for the index queries in getIndexArray, except for car
     * indexes in area or brand display mode.
     */
    /**
     * When this flag, isRemoteMode or remoteSelectMode is true, setupTabsAndSearch neither builds
     * the page views nor binds the tab strip to the pager.
     */
    /**
     * Chooses which refresh preference openSoftware sets to true: "refresh_diagnostics_add" when
     * set, "refresh_diagnostics" otherwise.
     */
    /**
     * Read only when the extra-tab adapters are constructed, so changing it later leaves existing
     * adapters unchanged; it also lets tab 5 load data whatever page chinaSeriesPager shows.
     */
    /** 是否在常用软件中 */
    public boolean commonlyMode = false;
    /**
     * Together with isRemoteMode and restrictedMode off, selects the EV/BMS two-tab layout, and
     * allows built-in default lists when the stored lists are empty.
     */
    // State flags
    public boolean carOnly = false;
    /**
     * When set, openSoftware takes the Chinese name from CarNameUtils and prepares the soft id,
     * instead of using the item's local name.
     */
    public boolean hasRightTopButton = false;
    /**
     * Reset to false once searchRunnable has run its filter.
     */
    public boolean searchPending = false;
    public boolean initialized = false;
    /**
     * The counter starts at zero for each new fragment instance.
     */
    public int loadCount = 0;
    public boolean refreshPending = false;
    public boolean tabsCreated = false;
    public boolean recordsLoaded = false;
    /**
     * The car item list starts as an empty, non-null list, so it can be added to or iterated at
     * once.
     */
    /**
     * Starts empty while selectedFilter starts null, so code reading them must cope with no
     * filters loaded and no filter chosen.
     */
    // Data lists
    public List<MenuItemModel> carItems = new ArrayList<>();
    /**
     * No filter item is selected until one is assigned.
     */
    /**
     * When non-null, openVirtualSoftware copies its funId into
     * DiagnoseConstants.DATA_TYPE_HD_FUNID.
     */
    public MenuItemModel selectedFilter = null;
    /**
     * The tab strip and the three page view arrays start null and have to be assigned before they
     * are used.
     */
    public PagerSlidingTabStrip tabStrip = null;
    /**
     * Stays null until setupTabsAndSearch builds it in the normal mode, and updateSerialNo,
     * updateBottomButtons and getDefaultTabIndex map pager positions to tab keys through it.
     */
    public SparseArray<View> pageViews = null;
    public SparseArray<View> carPageViews = null;
    public SparseArray<View> heavyDutyPageViews = null;
    /**
     * The listener is created together with the fragment and refers back to it through
     * CarIconFragmentForAll.this. It acts only when the tab strip auto-hide setting is on and the
     * fragment has a pager tab strip.
     */
    public VisibilityStateListener tabVisibilityListener = new VisibilityStateListener() {
        // State 0 hides the tab strip, state 1 shows it again
        @Override
        public void onStateChanged(int state) {
            // The pager tab strip is handled as a HorizontalScrollView, so only View-level calls
            // such as setVisibility are made on it.
            HorizontalScrollView view;
            int visibility;
            // Any state other than 0 comes through here, but only state 1 goes on to change
            // anything. Other values return without a change.
            if (state != 0) {
                // The method returns early when the state is not 1, when auto-hide is turned off,
                // or when there is no strip to change.
                if (state != 1 || !GDApplication.isTabStripAutoHide() || CarIconFragmentForAll.getPagerTabStrip(CarIconFragmentForAll.this) == null) {
                    return;
                }
                view = CarIconFragmentForAll.getPagerTabStrip(CarIconFragmentForAll.this);
                // 0 is View.VISIBLE, so the strip is shown again.
                visibility = 0;
            } else {
                // Before hiding, the same two checks run: the auto-hide setting and a non-null
                // strip.
                if (!GDApplication.isTabStripAutoHide() || CarIconFragmentForAll.getPagerTabStrip(CarIconFragmentForAll.this) == null) {
                    return;
                }
                view = CarIconFragmentForAll.getPagerTabStrip(CarIconFragmentForAll.this);
                // 8 is View.GONE, so the strip takes no space in the layout, rather than only
                // becoming invisible.
                visibility = 8;
            }
            // Both branches end in this one call, with the view and visibility each branch chose.
            view.setVisibility(visibility);
        }
    };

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
    /**
     * All click handling lives in clickListener, which never touches these fields directly; it reads
     * and writes fragment state through static helpers that take this instance as their first
     * argument.
     */

    public AlertDialogHelper menuData;
    public boolean flagQ = false;
    /**
     * Starts null, like vehicleInfoStore and vinDiagnoseHelper above it.
     */
    // Model / serial data
    /**
     * deleteItem uses this to look up the CarIconInfo of a merge parent, or of each merged child,
     * by serial number and package id.
     */
    public CarTypeConst vehicleInfo;


    public boolean flagV = false;
    public boolean isEditing = false;
    public DiagnoseGridAdapter iconAdapter;

    /**
     * Only ever reset to false in the code shown, when the remote selection dialog is first
     * created.
     */
    public boolean dialogShown;

    public MyViewPager carPager;
    public MyViewPager heavydutyPager;
    public MyViewPager evPager;
    public LinearLayout tabContainer;

    public GridView gridTab1;
    public GridView gridTab2;

    public GridView gridTab3;

    public GridView gridTab4;
    public GridView gridTab5;

    public GridView gridTab6;





    public View activeTab;

    public DiagPageAdapter adapterL1;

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
                    // passes (without the permission it asks the user for it). If either check
                    // fails, the handler does nothing more.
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

    /*
     * Backs a diagnose screen that shows car icons across three view pagers (main, BMS and bottom
     * diagnose), keeping their tabs, adapters, serial numbers and flags as fields shared with the rest
     * of the class. Each pager has its own page-change listener, and only onPageSelected does any
     * work. A listener turns the selected position into a tab key through its SparseArray of tab
     * views, then uses that key to choose which search controls to show, which cached car list to
     * filter, which serial number to write to preferences and which loaders or config updates to
     * start. The tab SparseArrays must be filled before a pager can fire its listener, because every
     * listener calls keyAt on them without a null check. Every listener also saves the selected tab
     * key through DiagnosePositionManager.
     */
    public GridView mGridView;
    public boolean dataloading;
    public View headLayout;
    public View mContentRowFrame;
    public SparseArray<View> bottomTabViews;
    public DiagnoseGridAdapter gridAdapter;
    public BasePagerAdapter carPagerAdapter;
    public GridView mainGridView;
    public String mSerialNo;
    public MyViewPager mainViewPager;
    public MyViewPager bmsViewPager;
    public LoadingDialog tabController;
    /**
     * The two tab buttons of the carOnly layout; both share clickListener, and the EV button
     * starts activated.
     */
    public IconButton backIconButton;
    public MyViewPager bottomViewPager;
    public String diagnoseCarName;
    public View footerView;
    public LinearLayout tabLayout;
    public AlertDialogHelper networkDialog;
    public CarTypeConst carType;
    public AppRuntime carIconCallback = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * posted work runs on that thread.
     */
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    public Handler uiHandler = new Handler();
    public boolean canLogIn = false;
    public boolean isClickNet = false;
    public boolean isRemote = false;
    public boolean isFfoadPreload = false;
    public boolean isSaveData = false;
    public int isSelectArea = 0;
    public boolean mIsHeavyDuty = false;
    /**
     * Holds the BMS pager's tabs the same way as tabViews. bmsPageListener calls keyAt on it
     * without first checking for null.
     */
    public SparseArray<View> bmsTabViews = null;
    /**
     * A plain HashMap with String keys and no synchronization.
     */
    /**
     * HashMap keyed by string: putting a second entry under an existing key replaces the first.
     */
    /**
     * A HashMap keyed by String holds at most one CarIconInfo per key; a put with an existing key
     * replaces the earlier value, and HashMap also allows one null key.
     */
    /**
     * updateBottomButtons only looks at its size: bottom button 2 is enabled whenever it holds at
     * least one entry.
     */
    /**
     * Soft id to item, rebuilt from scratch by every setItemList call.
     */
    /**
     * Items whose checked state was switched on by select-all, keyed by soft package id; confirm
     * is enabled only while it is non-empty, and cancel clears it.
     */
    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    /**
     * Main pager listener. Only onPageSelected does work; the other two callbacks are empty.
     */
    public ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // The first tab with key 0 is not a car tab
            if (position == 0 && tabViews.keyAt(0) == 0) {
                // Returning here leaves the maintenance tab and the bottom menu as they were,
                // because both are handled only at the end of this method.
                UpdateLogin(CarIconFragmentForAll.this);
                return;
            }
            // The search, filter, preference and loader steps run only when preloaded or when a
            // car list cache exists. The maintenance tab and bottom menu steps further down run in
            // either case.
            if (isPreloaded(CarIconFragmentForAll.this)
                    || getCarListCache(CarIconFragmentForAll.this) != null) {
                // Dropping focus and focusability here means the search box does not keep focus or
                // the keyboard from the page that was just left.
                if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                    getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                    getSearchEdit(CarIconFragmentForAll.this).setFocusable(false);
                }
                if (AppUtils.isTitleSearchEnabled(getSearchCheckContext(CarIconFragmentForAll.this))
                        && getSearchEdit(CarIconFragmentForAll.this) != null) {
                    // These tabs have no search box
                    if (tabViews.keyAt(position) != 1 && tabViews.keyAt(position) != 44
                            && tabViews.keyAt(position) != 38
                            && tabViews.keyAt(position) != 18
                            && tabViews.keyAt(position) != 30
                            && tabViews.keyAt(position) != 19
                            && tabViews.keyAt(position) != 16
                            && tabViews.keyAt(position) != 31) {
                        // Key 13 is the only searchable key that can still hide the box, and only
                        // when AppUtils.isSearchHiddenForTab says so.
                        if (tabViews.keyAt(position) == 13
                                && AppUtils.isSearchHiddenForTab(getTabCheckContext(CarIconFragmentForAll.this))) {
                            getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.GONE);
                        } else if (isTitleSearchMode(CarIconFragmentForAll.this)
                                && !isRemoteViewpager(CarIconFragmentForAll.this)) {
                            if (!isRemoteViewpager(CarIconFragmentForAll.this)) {
                                // In title search mode the edit_search_btn in the title layout is
                                // shown instead of the inline search box.
                                getTitleLayout(CarIconFragmentForAll.this)
                                        .findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                            }
                        } else {
                            getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On keys without search, the box is hidden in every mode. In title search
                        // mode the title buttons are also hidden, the head view comes back and the
                        // text is emptied, so a later visit to key 4 filters by
                        // GDApplication.searchKeyword rather than by old box text.
                        getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.GONE);
                        if (isTitleSearchMode(CarIconFragmentForAll.this)) {
                            getTitleLayout(CarIconFragmentForAll.this)
                                    .findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                            if (getHeadView(CarIconFragmentForAll.this) != null) {
                                getHeadView(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                            }
                            getTitleLayout(CarIconFragmentForAll.this)
                                    .findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                            getSearchEdit(CarIconFragmentForAll.this).setText("");
                        }
                    }
                }
                // Key 4 is filtered directly only while the refreshed flag is false. Setting the
                // flag afterwards sends later selections to refreshSecPager. Example: first visit
                // with "ab" typed leads to setFilterText("") and then a filter of cache entry 4 by
                // "ab"; the second visit calls refreshSecPager(position, false).
                if (!isCarListRefreshed(CarIconFragmentForAll.this)
                        && tabViews.keyAt(position) == 4
                        && getCarListCache(CarIconFragmentForAll.this) != null
                        && getCarListAdapter(CarIconFragmentForAll.this) != null) {
                    if (getSearchEdit(CarIconFragmentForAll.this) != null
                            && !TextUtils.isEmpty(getSearchEdit(CarIconFragmentForAll.this).getText().toString())) {
                        // The stored filter text is reset before filtering, so only the text in
                        // the box applies to this pass.
                        setFilterText(CarIconFragmentForAll.this, "");
                        getCarListAdapter(CarIconFragmentForAll.this)
                                .filter((List) getCarListCache(CarIconFragmentForAll.this).get(4),
                                        getSearchEdit(CarIconFragmentForAll.this).getText().toString());
                    } else {
                        // With an empty or missing search box, the global
                        // GDApplication.searchKeyword is used instead.
                        getCarListAdapter(CarIconFragmentForAll.this)
                                .filter((List) getCarListCache(CarIconFragmentForAll.this).get(4),
                                        GDApplication.searchKeyword);
                    }
                    setCarListRefreshed(CarIconFragmentForAll.this, true);
                } else {
                    refreshSecPager(CarIconFragmentForAll.this, position, false);
                }
                // Helper editions and helper mode go through ConfigUpdaterHelper, and every other
                // build goes through ConfigUpdater. Both are called with false here, while key 44
                // below passes true.
                if (isNeedConfigUpdate(CarIconFragmentForAll.this)) {
                    if (!GDApplication.isHelperEdition() && !AppUtils.isHelperMode()) {
                        ConfigUpdater.getInstance(getConfigUpdaterContext(CarIconFragmentForAll.this))
                                .updateErrorList(false);
                    } else {
                        ConfigUpdaterHelper.getInstance(getConfigHelperContext(CarIconFragmentForAll.this))
                                .updateErrorList(false);
                    }
                }
                // Key 14 copies the stored heavydutySerialNo into the shared "serialNo" preference
                // and sets is_select_heavyduty_area to true.
                if (tabViews.keyAt(position) == 14) {
                    CarIconFragmentForAll all = CarIconFragmentForAll.this;
                    setHeavyDutySerialNo(all, PreferenceHelper.getInstance(all.getActivity()).getString("heavydutySerialNo", ""));
                    PreferenceHelper.getInstance(getHeavyDutyAreaContext(CarIconFragmentForAll.this))
                            .putBoolean("is_select_heavyduty_area", true);
                    PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                            .putString("serialNo", getHeavyDutySerialNo(CarIconFragmentForAll.this));
                    if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                        getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                    }
                } else {
                    Context context;
                    // Any key outside this list switches "serialNo" to the stored carSerialNo and
                    // sets the heavy-duty flag to false. Key 2 does the same only on legacy or
                    // helper editions. Keys 1, 4, 44, 18, 30, 19 and 31 leave both preferences
                    // unchanged. Example: key 9 writes carSerialNo, while key 2 on any other
                    // edition writes nothing.
                    if (tabViews.keyAt(position) != 1 && tabViews.keyAt(position) != 4
                            && tabViews.keyAt(position) != 2
                            && tabViews.keyAt(position) != 44
                            && tabViews.keyAt(position) != 18
                            && tabViews.keyAt(position) != 30
                            && tabViews.keyAt(position) != 19
                            && tabViews.keyAt(position) != 31) {
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        setCarSerialNo(all, PreferenceHelper.getInstance(all.getActivity()).getString("carSerialNo", ""));
                        context = getCarAreaContext(CarIconFragmentForAll.this);
                        PreferenceHelper.getInstance(context).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                .putString("serialNo", getCarSerialNo(CarIconFragmentForAll.this));
                    } else if (tabViews.keyAt(position) == 2
                            && (GDApplication.isLegacyEdition() || GDApplication.isHelperEdition())) {
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        setCarSerialNo(all, PreferenceHelper.getInstance(all.getActivity()).getString("carSerialNo", ""));
                        context = getCarModelAreaContext(CarIconFragmentForAll.this);
                        PreferenceHelper.getInstance(context).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                .putString("serialNo", getCarSerialNo(CarIconFragmentForAll.this));
                    }
                }
                // Key 44 refreshes the error list with true and the special functions on both
                // paths. updateRepair runs only on the non-helper path.
                if (tabViews.keyAt(position) == 44) {
                    if (!GDApplication.isHelperEdition() && !AppUtils.isHelperMode()) {
                        ConfigUpdater.getInstance(getErrorListContext(CarIconFragmentForAll.this)).updateErrorList(true);
                        ConfigUpdater.getInstance(getSpecialFuncContext(CarIconFragmentForAll.this)).updateSpecialFuc();
                        ConfigUpdater.getInstance(getRepairContext(CarIconFragmentForAll.this)).updateRepair();
                    } else {
                        ConfigUpdaterHelper.getInstance(getHelperErrorListContext(CarIconFragmentForAll.this))
                                .updateErrorList(true);
                        ConfigUpdaterHelper.getInstance(getHelperSpecialFuncContext(CarIconFragmentForAll.this))
                                .updateSpecialFuc();
                    }
                }
                // Saves the tab key, not the pager index, together with the current serial number.
                DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity())
                        .saveMainPosition(tabViews.keyAt(position), getCurrentSerialNo(CarIconFragmentForAll.this));
                // Key 38 has three cases. When IconUtils.isActivated is false, a
                // SoftwareListLoader result is stored as the network dialog. When activated and
                // online, that dialog, if one was stored, is shown unless it is already showing.
                // When activated and offline, the download button is updated and a network error
                // toast appears.
                if (tabViews.keyAt(position) == 38) {
                    if (!IconUtils.isActivated(getActivationContext(CarIconFragmentForAll.this))) {
                        CarIconFragmentForAll all = CarIconFragmentForAll.this;
                        setNetworkDialog(all, new SoftwareListLoader(getLoaderContext(all)).load());
                    } else if (IconUtils.isNetworkAvailable(getNetworkContext(CarIconFragmentForAll.this))) {
                        // A repeat within 3000 ms returns at once. This skips the loader,
                        // maintenance tab and bottom menu steps below.
                        if (CarIconFragmentForAll.this.checkRapidClick(3000L)) {
                            return;
                        }
                        if (getNetworkDialog(CarIconFragmentForAll.this) != null
                                && !getNetworkDialog(CarIconFragmentForAll.this).isShowing()) {
                            showNetworkDialog(CarIconFragmentForAll.this);
                        }
                    } else {
                        // The preference key is "pdt_category" followed by the serial number. Only
                        // the values "1" and "2" hide the download button; any other value,
                        // including a missing one, shows it. The toast appears in both cases.
                        String isNeverLogin = PreferenceHelper.getInstance(getPrefsContext(CarIconFragmentForAll.this))
                                .getValue("pdt_category" + getSerialNo(CarIconFragmentForAll.this));
                        if (!"1".equals(isNeverLogin) && !"2".equals(isNeverLogin)) {
                            if (getDownloadButton(CarIconFragmentForAll.this) != null) {
                                getDownloadButton(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                            }
                        } else if (getDownloadButton(CarIconFragmentForAll.this) != null) {
                            getDownloadButton(CarIconFragmentForAll.this).setVisibility(View.GONE);
                        }
                        Toast.makeText(getFragmentContext(CarIconFragmentForAll.this),
                                R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                }
                // Per-tab loading needs the isFfEnabled flag, must not be in preload view or
                // select-area pager mode, and needs a data loader to be present.
                if (GDApplication.isFfEnabled() && !isPreloadView(CarIconFragmentForAll.this)
                        && !isSelectAreaViewPager(CarIconFragmentForAll.this)
                        && getDataLoader(CarIconFragmentForAll.this) != null) {
                    // When a force load is pending, nothing is loaded and only
                    // isForceLoadSmoke(this, false) is called. Otherwise keys 6, 5, 7 and 8 each
                    // start one loader, and any other key loads nothing.
                    if (!isForceLoadPending(CarIconFragmentForAll.this)) {
                        if (tabViews.keyAt(position) == 6) {
                            getDataLoader(CarIconFragmentForAll.this).loadCheckEngine();
                        } else if (tabViews.keyAt(position) == 5) {
                            getDataLoader(CarIconFragmentForAll.this).loadAdvanceMonitor();
                        } else if (tabViews.keyAt(position) == 7) {
                            getDataLoader(CarIconFragmentForAll.this).loadFreezeFrame();
                        } else if (tabViews.keyAt(position) == 8) {
                            getDataLoader(CarIconFragmentForAll.this).loadVinDiagnose();
                        }
                    } else {
                        isForceLoadSmoke(CarIconFragmentForAll.this, false);
                    }
                }
            }
            // Runs even when the cache block above was skipped. The main tab view is visible only
            // on key 18 and hidden on every other key.
            if (GDApplication.isMaintenanceEnabled() && getMainTabView(CarIconFragmentForAll.this) != null) {
                if (tabViews.keyAt(position) == 18) {
                    getMainTabView(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
                } else {
                    getMainTabView(CarIconFragmentForAll.this).setVisibility(View.GONE);
                }
            }
            // Unless the bottom menu is fixed, it shows only in delete mode and on key 4, so a
            // delete begun there can be finished on returning. A fixed menu is restored instead of
            // being toggled.
            if (!isBottomMenuFixed(CarIconFragmentForAll.this)) {
                if (isLogined(CarIconFragmentForAll.this) && tabViews.keyAt(position) == 4) {
                    setBottomMenuVisibility(true);
                } else {
                    setBottomMenuVisibility(false);
                }
            } else {
                restoreBottomMenu(CarIconFragmentForAll.this);
            }
        }
    };

    /**
     * Starts at 0, so no earlier click time is recorded at first.
     */
    /**
     * Starts at 0, so the first call to isFastDoubleClick always sees a gap far above 300 ms and
     * accepts the click.
     */
    /**
     * Time in milliseconds of the last click that checkRapidClick accepted. It starts at 0, so the
     * gap on the first call is very large and that first click is always accepted.
     */
    public long lastClickTime = 0L;

    /**
     * BMS pager listener. Only onPageSelected does work.
     */
    public ViewPager.OnPageChangeListener bmsPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                getSearchEdit(CarIconFragmentForAll.this).setFocusable(false);
            }
            DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity())
                    .saveBmsPosition(bmsTabViews.keyAt(position));
            Logger.debug("dbg", new Object[]{"bmsViewPagerListener.onPageSelected enter.position=" + position});
            if (getSearchEdit(CarIconFragmentForAll.this) != null
                    && !TextUtils.isEmpty(getSearchEdit(CarIconFragmentForAll.this).getText().toString())) {
                SparseArray<View> tabs = bmsTabViews;
                // The empty check guards keyAt, which needs at least one tab.
                if (tabs != null && tabs.size() != 0) {
                    SparseArray pagerHolders = getPagerHolderCache(CarIconFragmentForAll.this);
                    CarIconFragmentForAll all = CarIconFragmentForAll.this;
                    // The holder is looked up by tab key from getBmsCurrentItem, not by the
                    // position argument. It is cast to CarPageHolder, and the car list with the
                    // same key is passed to its filter.
                    CarPageHolder pagerHolder = (CarPageHolder) pagerHolders.get(all.bmsTabViews.keyAt(getBmsCurrentItem(all)));
                    SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                    CarIconFragmentForAll current = CarIconFragmentForAll.this;
                    pagerHolder.filter((List) carLists.get(current.bmsTabViews.keyAt(getBmsCurrentItem(current))),
                            getSearchEdit(CarIconFragmentForAll.this).getText().toString());
                }
            }
        }
    };

    /**
     * Bottom diagnose pager listener. Only onPageSelected does work.
     */
    public ViewPager.OnPageChangeListener diagPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            if (getSearchEdit(CarIconFragmentForAll.this) != null) {
                getSearchEdit(CarIconFragmentForAll.this).clearFocus();
                getSearchEdit(CarIconFragmentForAll.this).setFocusable(false);
            }
            // Refresh the list of the selected page with its cached car list
            if (position != 0) {
                // Positions 1 to 4 use cache keys 5 to 8 with adapters tab1 to tab4. Position 0
                // uses key 2 with adapter tab0. Positions 5 and above skip this step. Example:
                // position 3 leads to key 7, and getAdapterTab3 filters cache entry 7 only if that
                // entry is not null.
                int key;
                DiagnoseListHolder adapter;
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position == 4 && getAdapterTab4(CarIconFragmentForAll.this) != null
                                    && getCarListCache(CarIconFragmentForAll.this) != null) {
                                SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                                key = 8;
                                if (carLists.get(8) != null) {
                                    adapter = getAdapterTab4(CarIconFragmentForAll.this);
                                    adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                            GDApplication.searchKeyword);
                                }
                            }
                        } else if (getAdapterTab3(CarIconFragmentForAll.this) != null
                                && getCarListCache(CarIconFragmentForAll.this) != null) {
                            SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                            key = 7;
                            if (carLists.get(7) != null) {
                                adapter = getAdapterTab3(CarIconFragmentForAll.this);
                                adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                        GDApplication.searchKeyword);
                            }
                        }
                    } else if (getAdapterTab2(CarIconFragmentForAll.this) != null
                            && getCarListCache(CarIconFragmentForAll.this) != null) {
                        SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                        key = 6;
                        if (carLists.get(6) != null) {
                            adapter = getAdapterTab2(CarIconFragmentForAll.this);
                            adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                    GDApplication.searchKeyword);
                        }
                    }
                } else if (getAdapterTab1(CarIconFragmentForAll.this) != null
                        && getCarListCache(CarIconFragmentForAll.this) != null) {
                    SparseArray carLists = getCarListCache(CarIconFragmentForAll.this);
                    key = 5;
                    if (carLists.get(5) != null) {
                        adapter = getAdapterTab1(CarIconFragmentForAll.this);
                        adapter.filter((List) getCarListCache(CarIconFragmentForAll.this).get(key),
                                GDApplication.searchKeyword);
                    }
                }
            } else if (getAdapterTab0(CarIconFragmentForAll.this) != null
                    && getCarListCache(CarIconFragmentForAll.this) != null
                    && getCarListCache(CarIconFragmentForAll.this).get(2) != null) {
                getAdapterTab0(CarIconFragmentForAll.this)
                        .filter((List) getCarListCache(CarIconFragmentForAll.this).get(2), GDApplication.searchKeyword);
            }
            // Saves the bottom tab key for the position argument.
            DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity())
                    .saveDiagPosition(bottomTabViews.keyAt(position));
            // A non-empty search box overrides the keyword filter above. The page holder and the
            // car list for the current diagnose item's tab key are filtered with the box text.
            if (getSearchEdit(CarIconFragmentForAll.this) != null
                    && !TextUtils.isEmpty(getSearchEdit(CarIconFragmentForAll.this).getText().toString())) {
                SparseArray<View> tabs = bottomTabViews;
                if (tabs != null && tabs.size() != 0) {
                    try {
                        ((CarPageHolder) getPagerHolderCache(CarIconFragmentForAll.this)
                                .get(bottomTabViews.keyAt(getDiagCurrentItem(CarIconFragmentForAll.this))))
                                .filter((List) getCarListCache(CarIconFragmentForAll.this)
                                                .get(bottomTabViews.keyAt(getDiagCurrentItem(CarIconFragmentForAll.this))),
                                        getSearchEdit(CarIconFragmentForAll.this).getText().toString());
                    } catch (Exception e) {
                        // Any exception during this second filter is printed and then ignored, so
                        // a selection never fails because of it.
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /*
     * Drives a screen of diagnostic software icons split across a car pager and a heavy-duty pager,
     * with search, a collect toggle and reactions to software and login broadcasts. The page listeners
     * refill the selected tab's adapter from a keyed tab-list map, record the tab in CarDataManager,
     * and rerun the search whenever the search box holds text. The broadcast receiver empties and
     * reloads the icon lists when serial numbers or software change, choosing an online or local
     * source by network state. The choice listener acts on selectedIcon, so that field must be set
     * before a choice is reported. All of these callbacks share state through the public fields below.
     */
    /**
     * Implements the icon-click, search and data callbacks itself, so widgets and loaders call back
     * into this fragment; the anonymous listeners reach its state through static helpers that take the
     * fragment as their first argument.
     */
    public LoginDialog loginDialog;
    public InputDialog inputDialog;
    public GridView carGridView;
    /**
     * These initial values are spelled out but equal Java's defaults, so removing them would not
     * change behaviour: every flag from isEditing down to needLoadCarIcon starts false.
     */
    public boolean dataLoaded;
    public IconButton backButton;
    public IconButton searchButton;
    public IconButton homeButton;
    /**
     * Tab keys mapped to views in pager order; carPageChangeListener reads keyAt(position) to
     * learn which tab key the shown page stands for.
     */
    public SparseArray<View> carTabViews;
    public DiagnoseGridAdapter firstPageAdapter;
    public DiagnoseGridAdapter userAdapter;
    public DiagnoseGridAdapter secondPageAdapter;
    public DiagnoseGridAdapter localAdapter;
    public DiagnoseGridAdapter thirdPageAdapter;
    public DiagnoseGridAdapter demoAdapter;
    public DiagnoseGridAdapter fourthPageAdapter;
    public DiagnoseGridAdapter updateAdapter;
    public DiagnoseGridAdapter fifthPageAdapter;
    public GridView heavydutyGridView;
    public GridView searchGridView;
    public GridView otherGridView;
    public View headerView;
    public String softId;
    public String softName;
    public IconButton refreshButton;
    public MyViewPager carViewPager;
    public boolean searching;
    public IconButton favoriteButton;
    public MyViewPager heavydutyViewPager;
    /**
     * Icon that collectChoiceListener toggles, saves or opens; it is dereferenced there without a
     * null check, so it must be set before that listener runs.
     */
    public CarIconInfo selectedIcon;
    public RelativeLayout rootLayout;
    public IconStore iconStore;
    public DiagnoseController controller = null;
    public int selectedPosition = -1;
    public boolean refreshing = false;
    public boolean carLoading = false;
    public boolean heavydutyLoading = false;
    public boolean paused = false;
    public List<CarSoftwareItem> softItems = new ArrayList<>();
    /**
     * Combined tab list used to turn heavy-duty page positions into search page indexes; null or
     * empty turns that mapping off.
     */
    public SparseArray<View> allTabViews = null;
    public SparseArray<View> heavydutyTabViews = null;
    public Map<String, CarIconInfo> iconMap = new HashMap<>();

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    public ViewPager.OnPageChangeListener carPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            // Removing focus and focusability on every page change stops the search box from
            // keeping the keyboard on the new page; showKeyboardRunnable makes it focusable again.
            if (CarIconFragmentForAll.getSearchEdit(all) != null) {
                CarIconFragmentForAll.getSearchEdit(all).clearFocus();
                CarIconFragmentForAll.getSearchEdit(all).setFocusable(false);
            }
            // With the offset layout the first page is hidden, so pages are shifted by one
            int page = CarIconFragmentForAll.isTabOffset(all) ? position + 1 : position;
            // Each page picks an adapter and the key of its list in the tab-list map; with the
            // offset layout, position 0 becomes page 1, so secondPageAdapter gets the list under
            // key 5. Pages past 4 leave adapter null and nothing is refilled.
            BaseIconAdapter adapter = null;
            int key = 0;
            switch (page) {
                case 0:
                    adapter = all.firstPageAdapter;
                    key = 2;
                    break;
                case 1:
                    adapter = all.secondPageAdapter;
                    key = 5;
                    break;
                case 2:
                    adapter = all.thirdPageAdapter;
                    key = 6;
                    break;
                case 3:
                    adapter = all.fourthPageAdapter;
                    key = 7;
                    break;
                case 4:
                    adapter = all.fifthPageAdapter;
                    key = 8;
                    break;
                default:
                    break;
            }
            // When the map or the keyed list is missing, the adapter keeps showing its current
            // items.
            if (adapter != null && CarIconFragmentForAll.getTabItemLists(all) != null
                    && CarIconFragmentForAll.getTabItemLists(all).get(key) != null) {
                adapter.updateItems((List) CarIconFragmentForAll.getTabItemLists(all).get(key), GDApplication.iconDisplayMode);
            }
            // The stored tab is read from carTabViews at the raw position, not at the shifted
            // page.
            DiagnosePositionManager.getInstance(all.getActivity()).setCarTab(all.carTabViews.keyAt(position));
            if (CarIconFragmentForAll.isTabOffset(all)) {
                CarIconFragmentForAll.updateCarPage(all);
            }
            // Text in the search box means results must be rebuilt for the newly selected tab; an
            // empty box leaves the plain list shown.
            if (CarIconFragmentForAll.getSearchEdit(all) != null
                    && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchEdit(all).getText().toString())) {
                CarIconFragmentForAll.refreshSearch(all);
            }
        }
    };

    /**
     * Works like the car listener but refills no adapter; it only records the tab and, during a
     * search, shows the matching search page.
     */
    public ViewPager.OnPageChangeListener heavydutyPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            if (CarIconFragmentForAll.getSearchEdit(all) != null) {
                CarIconFragmentForAll.getSearchEdit(all).clearFocus();
                CarIconFragmentForAll.getSearchEdit(all).setFocusable(false);
            }
            // The tab key is read from categoryTabViews at the raw position, so that array must
            // follow pager order and be set before the pager fires.
            DiagnosePositionManager.getInstance(all.getActivity()).setHeavydutyTab(all.categoryTabViews.keyAt(position));
            Logger.debug("diag", new Object[]{"heavydutyViewPagerListener.onPageSelected enter.position=" + position});
            if (CarIconFragmentForAll.getSearchEdit(all) != null
                    && !TextUtils.isEmpty(CarIconFragmentForAll.getSearchEdit(all).getText().toString())) {
                // Search paging needs the combined tab list; when it is null or empty the current
                // search page stays as it is.
                SparseArray<View> tabs = all.allTabViews;
                if (tabs != null && tabs.size() != 0) {
                    // Heavy-duty pages follow the car pages in the combined search result
                    int offset = all.allTabViews.keyAt(0) != 1 ? all.allTabViews.size() - 1
                            : all.allTabViews.size() - 2 - (all.allTabViews.size()
                            - (all.allTabViews.indexOfKey(14) + 1));
                    int index = offset + position;
                    // A failure in showSearchPage is logged and swallowed, so the page change
                    // itself still completes.
                    try {
                        CarIconFragmentForAll.showSearchPage(all, index);
                    } catch (Exception e) {
                        Logger.error("diag", e);
                    }
                }
            }
        }
    };


    /**
     * Restores the focusability that page changes switch off, requests focus only if the box lacks
     * it, then asks for the soft keyboard.
     */
    public Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            if (!CarIconFragmentForAll.getSearchEdit(all).hasFocus()) {
                CarIconFragmentForAll.getSearchEdit(all).setFocusable(true);
                CarIconFragmentForAll.getSearchEdit(all).setFocusableInTouchMode(true);
                CarIconFragmentForAll.getSearchEdit(all).requestFocus();
            }
            // input_method is the system service name for InputMethodManager.
            InputMethodManager inputManager = (InputMethodManager) all.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput returns false when the request is not accepted; forceSoftInput is then
            // used as a fallback.
            if (!inputManager.showSoftInput(CarIconFragmentForAll.getSearchEdit(all), 0)) {
                all.forceSoftInput(CarIconFragmentForAll.getSearchEdit(all));
            }
        }
    };

    /**
     * Dispatches on the intent action string; actions not named below are ignored.
     */
    public final BroadcastReceiver softsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            String action = intent.getAction();
            Logger.debug("diag", new Object[]{"action=" + action});
            // Compares the serial numbers saved in preferences with the ones this fragment last
            // used; any difference means the loaded icon lists are stale.
            if (action.equals("softs_updated")) {
                String newCarSerialNo = PreferenceHelper.getInstance(CarIconFragmentForAll.getHostContext(all)).getString("carSerialNo");
                String newHeavydutySerialNo = PreferenceHelper.getInstance(CarIconFragmentForAll.getAppContext(all)).getString("heavydutySerialNo");
                if (!TextUtils.isEmpty(CarIconFragmentForAll.getCarSerialNo(all)) && TextUtils.isEmpty(newCarSerialNo)
                        || !newCarSerialNo.equals(CarIconFragmentForAll.getCarSerialNo(all))
                        || !TextUtils.isEmpty(CarIconFragmentForAll.getHeavydutySerialNo(all))
                        && TextUtils.isEmpty(newHeavydutySerialNo)
                        || !newHeavydutySerialNo.equals(CarIconFragmentForAll.getHeavydutySerialNo(all))) {
                    // Old data is cleared before the new serials are stored and a refresh starts,
                    // online when a network is available and from local software otherwise.
                    CarIconFragmentForAll.clearCarData(all);
                    CarIconFragmentForAll.setCarSerialNo(all, newCarSerialNo);
                    CarIconFragmentForAll.setHeavydutySerialNo(all, newHeavydutySerialNo);
                    if (AppUtils.isNetworkConnected((Context) all.getActivity())) {
                        DiagnosePositionManager.getInstance(all.getActivity()).refreshOnlineSofts();
                    } else {
                        DiagnosePositionManager.getInstance(all.getActivity()).refreshLocalSofts();
                    }
                    // need_refresh is reset once the refresh has been requested, whichever source
                    // was used.
                    PreferenceHelper.getInstance(CarIconFragmentForAll.getActivityContext(all)).putBoolean("need_refresh", false);
                }
            } else if (action.equals("login")) {
                // Setting the field to null after closing means a later LoginActivityKeyBack
                // broadcast finds no dialog and reopens nothing.
                if (CarIconFragmentForAll.getLoginDialog(all) != null
                        && CarIconFragmentForAll.getLoginDialog(all).isShowing()) {
                    CarIconFragmentForAll.getLoginDialog(all).cancel();
                    CarIconFragmentForAll.getLoginDialog(all).dismiss();
                    CarIconFragmentForAll.setLoginDialog(all, (LoginDialog) null);
                }
            } else if (action.equals("LoginActivityKeyBack")) {
                // Shows again only a dialog that is still held but hidden; after a login the field
                // is null and this branch does nothing.
                if (CarIconFragmentForAll.getLoginDialog(all) != null
                        && !CarIconFragmentForAll.getLoginDialog(all).isShowing()) {
                    CarIconFragmentForAll.getLoginDialog(all).show();
                }
            } else if (action.equals("login_change_serialno")) {
                // Acts only while the serial view exists and its panel is visible; otherwise the
                // broadcast is dropped.
                if (CarIconFragmentForAll.getSerialView(all) == null
                        || !CarIconFragmentForAll.getSerialPanel(all).isShown()) {
                    return;
                }
                CarIconFragmentForAll.resetSerial(all);
                // Dismissing and then showing leaves the wait dialog visible whether or not it was
                // already up.
                CarIconFragmentForAll.getWaitDialog(all).dismiss();
                CarIconFragmentForAll.getWaitDialog(all).show();
                // The serial number changed, so every list shown so far is stale
                if (CarIconFragmentForAll.getAllCarsAdapter(all) != null) {
                    // Each adapter gets a new empty list and is notified, so no icon from the
                    // previous serial stays on screen; adapters that are null are skipped.
                    CarIconFragmentForAll.getAllCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getAllCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getCarItemLists(all) != null) {
                    // The list kept under key 4 in the car item lists is emptied as well.
                    CarIconFragmentForAll.getCarItemLists(all).put(4, new ArrayList<>());
                }
                if (CarIconFragmentForAll.getUserCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getUserCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getUserCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getChinaCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getChinaCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getChinaCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getAsiaCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getAsiaCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getAsiaCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getEuropeCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getEuropeCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getEuropeCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getAmericaCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getAmericaCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getAmericaCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getSpecialCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getSpecialCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getSpecialCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getPublicCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getPublicCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getPublicCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getHeavydutyCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getHeavydutyCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getHeavydutyCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getTruckCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getTruckCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getTruckCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getBusCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getBusCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getBusCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getMachineryCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getMachineryCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getMachineryCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getEnergyCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getEnergyCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getEnergyCarsAdapter(all).notifyDataSetChanged();
                }
                if (CarIconFragmentForAll.getMotorCarsAdapter(all) != null) {
                    CarIconFragmentForAll.getMotorCarsAdapter(all).setItems(new ArrayList());
                    CarIconFragmentForAll.getMotorCarsAdapter(all).notifyDataSetChanged();
                }
                // With a network, the offset layout reloads heavy-duty software and the normal
                // layout car software; without one, local software is loaded.
                if (AppUtils.isNetworkConnected((Context) all.getActivity())) {
                    if (CarIconFragmentForAll.isTabOffset(all)) {
                        DiagnosePositionManager.getInstance(all.getActivity()).refreshHeavydutySofts();
                    } else {
                        DiagnosePositionManager.getInstance(all.getActivity()).refreshCarSofts();
                    }
                } else {
                    DiagnosePositionManager.getInstance(all.getActivity()).loadLocalSofts();
                }
            } else if (action.equals("softs_added")) {
                if (AppUtils.isNetworkConnected((Context) all.getActivity())) {
                    // A new load starts only when neither car nor heavy-duty loading is in
                    // progress; otherwise reloadCarIcons is called instead of starting a second
                    // load.
                    if (!CarIconFragmentForAll.isLoadingCars(all)
                            && !CarIconFragmentForAll.isLoadingHeavyduty(all)) {
                        all.loadCarIcons();
                    } else {
                        all.reloadCarIcons();
                    }
                } else {
                    DiagnosePositionManager.getInstance(all.getActivity()).loadLocalSofts();
                }
            }
        }
    };

    /**
     * Choice 0 toggles the collected state of selectedIcon and choice 1 opens it; any other value
     * does nothing.
     */
    public DiagnoseStarter.OnChoiceListener collectChoiceListener = new DiagnoseStarter.OnChoiceListener() {
        @Override
        public void onChoice(int choice) {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            if (choice == 0) {
                // Toggle the collect state of the selected icon
                int sortMode = PreferenceHelper.getInstance(all.getActivity()).getSortMode();
                // The collect list update depends on the sort mode: mode 0 rebuilds it with
                // refreshCollectList(true) in both directions, while modes 1 and 2 re-sort the
                // list under key 2 when an icon is added and call refreshCollectList(false) when
                // one is removed. Other modes only save the new state.
                if (all.selectedIcon.getCollectState().intValue() == 0) {
                    all.selectedIcon.setCollectState(Integer.valueOf(1));
                    if (sortMode == 0) {
                        CarIconFragmentForAll.refreshCollectList(all, true);
                    } else if (sortMode == 1 || sortMode == 2) {
                        DiagnoseStarter.sortCollected((List) CarIconFragmentForAll.getCarItemLists(all).get(2));
                    }
                } else {
                    all.selectedIcon.setCollectState(Integer.valueOf(0));
                    if (sortMode == 0) {
                        CarIconFragmentForAll.refreshCollectList(all, true);
                    } else if (sortMode == 1 || sortMode == 2) {
                        CarIconFragmentForAll.refreshCollectList(all, false);
                    }
                }
                // The new state is saved through the icon store before the collect adapter is
                // notified, whichever way it changed.
                CarIconFragmentForAll.getIconStore(all).save(all.selectedIcon);
                CarIconFragmentForAll.getCollectAdapter(all).notifyDataSetChanged();
            } else if (choice == 1) {
                CarIconFragmentForAll.openIcon(all, all.selectedIcon, 0, true);
            }
        }
    };

    public int pageMode = 2;

    /*
     * Shows vehicle icons grouped into keyed tabs of a pager and rebuilds those tabs whenever a car
     * icon load finishes. The loader hands a SparseArray of icon lists to carLoadListener. The
     * listener first loads an optional serif typeface on an IO thread and then, on the main thread,
     * prunes the lists, builds one view per tab and fills tabViews. Depending on the mode it attaches
     * a new pager adapter and jumps to a requested tab. searchRunnable reruns the search from the
     * current search box text, and the pager and tab state fields are shared across repeated loads.
     */
	public CarListHolder carListHolder;
	public CarListHolder recentCarHolder;
	public GridView commonGrid;
	public GridView searchGrid;
	public View emptyView;
	public String carName;
	public MyViewPager mainPager;
	public MyViewPager storePager;
	public boolean firstLoad;
	public IconButton editButton;
	public MyViewPager searchPager;
	public boolean dataChanged;
	public String vehiclePath;
	public LinearLayout bottomLayout;
	public SparseArray<CarGroup> groupItems;
	/**
	 * Package id handed to CheckAuthorizationUtils by checkAuthorization.
	 */
	public String softPackageId;
	public CarMenuPopup menuPopup;
	public CarListHolder searchCarHolder;
	public RelativeLayout bottomMenu;
	public CarIconViewHelper viewHelper;
	public GridView firstAreaGrid;
	public GridView secondAreaGrid;
	public GridView thirdAreaGrid;
	public GridView fourthAreaGrid;
	public SoftPackageManager softPackageManager;
	public GridView fifthAreaGrid;
	public GridView sixthAreaGrid;
	public RelativeLayout topLayout;
	public boolean editMode = false;
	public boolean searchMode = false;


	/**
	 * Receives finished icon loads. The result is a SparseArray keyed by tab, and the code below
	 * treats key 4 specially.
	 */
	public CarIconLoader.OnLoadListener carLoadListener = new CarIconLoader.OnLoadListener() {
		@Override
		public void onProgress(int progress) {
		}

		@Override
		public synchronized void onLoaded(final SparseArray<List<CarIconInfo>> lists) {
			// Emits a single empty string only as a signal that the font step is done. Creating
			// the typeface from assets runs on an IO thread, and every view change happens in
			// onNext on the main thread.
			Observable.create(
							new ObservableOnSubscribe<String>() {
								@Override
								public void subscribe(ObservableEmitter<String> subscriber) {
									if (FontUtils.isSerifFontEnabled()) {
										GDApplication.serifTypeface = Typeface.createFromAsset(getContextForFont(CarIconFragmentForAll.this).getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
									}
									// onComplete is never emitted, so onNext is the only path that
									// updates the views.
									subscriber.onNext("");
								}
							}).
							subscribeOn(Schedulers.io()).
							observeOn(AndroidSchedulers.mainThread()).
							subscribe(
											new Observer<String>() {
												@Override
												public void onNext(String value) {
													final CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
													LoadingDialog.close(getContextForLoading(fragment));
													// The loading dialog is closed and the data is
													// marked loaded before the isAdded check. A detached
													// fragment still records that its data arrived, even
													// though none of its views are touched.
													setDataLoaded(fragment, true);
													if (!fragment.isAdded()) {
														return;
													}
													SparseArray data0 = lists;
													// A null result still dismisses the dialog, so the
													// user is not left waiting on an empty load.
													if (data0 == null) {
														getLoadingDialog(fragment).dismiss();
														return;
													}
													setCarLists(fragment, data0); // Load data
													// Drop the two leading "add" entries of the commonly used list
													if ((isCommonMode(fragment) || isVirtualMode(fragment)) &&
																	getCarLists(fragment) != null &&
																	getCarLists(fragment).get(4) != null &&
																	((List) getCarLists(fragment).get(4)).size() >= 2 &&
																	((CarIconInfo) ((List) getCarLists(fragment).get(4)).get(0)).getSoftPackageId().equals("Commonly_used_add")) {
														((List) getCarLists(fragment).get(4)).remove(0);
														((List) getCarLists(fragment).get(4)).remove(0);
													}

													removeHiddenItems(fragment);

													setRefreshing(fragment, false);
													Set<Integer> set = getTabSet(fragment);
													// Cleared before refilling so that tabs from an
													// earlier load which are missing from this one do
													// not linger.
													fragment.tabViews.clear();

													// With no area counts left, the items of tab 4 are reset and the tab is emptied
													if (GDApplication.isPackageAreaMode() &&
																	getCarLists(fragment).get(4) != null &&
																	((List) getCarLists(fragment).get(4)).size() > 0 &&
																	getAreaCountInfo(fragment) != null &&
																	getAreaCountInfo(fragment).getFirstAreaCount() == 0 &&
																	getAreaCountInfo(fragment).getSecondAreaCount() == 0 &&
																	getAreaCountInfo(fragment).getThirdAreaCount() == 0 &&
																	getAreaCountInfo(fragment).getFourthAreaCount() == 0) {
														List<CarIconInfo> fragmentItems = (List<CarIconInfo>) getCarLists(fragment).get(4);
														for (int i = 0; i < fragmentItems.size(); i++) {
															fragmentItems.get(i).setSelectState(0);
															getSoftPackageManager(fragment).updateIcon(
																				fragmentItems.get(i),
																				fragmentItems.get(i).getAreaId(),
																				false);
														}
														getCarLists(fragment).put(4, new ArrayList<CarIconInfo>());
													}

													SparseArray<View> views;
													if (TextUtils.isEmpty(getSearchEdit(fragment).getText().toString())) { // No search

														// With an empty search box the views are built with
														// the third argument true. A search uses false
														// instead and then selects the first tab that has
														// results.
														views = fragment.createIconViews(set, getCarLists(fragment), true, false);
													} else {

														// While a search is shown, the right title menu is
														// hidden in the hidden, simple or narrow title
														// modes, unless it is forced on.
														if ((SettingsUtils.isTitleMenuHidden(getContextForTitle(fragment)) ||
																		GDApplication.isSimpleTitleMode()
																		|| GDApplication.isNarrowTitleMode())
																		&&
																		!isTitleMenuForced(fragment)) {
															fragment.resetRightTitleMenuVisible(false);
														}
														views = fragment.createIconViews(set, getCarLists(fragment), false, false);
														// Select the tab found for the search result
														int currentItem = findFirstNonEmptyTab(fragment, views);
														selectTab(fragment, currentItem, false);

													}
													// keyAt and valueAt copy each view under its
													// original key, so a gap in the keys, such as 0, 2
													// and 4, is kept as it is.
													for (int i = 0; i < views.size(); i++) {
														int key = views.keyAt(i);
														fragment.tabViews.put(key, views.valueAt(i));
													}

													// Every mode builds a new adapter over the new
													// pages, so the pager and the tabs agree.
													{
														if (isScrollableTabs(fragment)) {
															getTabStrip(fragment).setTabPaddingLeftRight(50);
															getTabStrip(fragment).setShouldExpand(false);
															removeHiddenTabs(fragment);
														}
														setFirstLoad(fragment, false);
														// The tab index is read before the new adapter is
														// attached and is set again afterwards, so the
														// rebuilt pager reopens on the same position.
														int selectedPosition = getCurrentTabIndex(fragment);
														setPagerAdapter(fragment, new BasePagerAdapter(fragment.tabViews, fragment.getActivity()));
														getViewPager(fragment).setAdapter(getPagerAdapter(fragment));
														getTabStrip(fragment).setViewPager(getViewPager(fragment));
														getTabStrip(fragment).setOnPageChangeListener(
																		getPageChangeListener(fragment));
														getViewPager(fragment).setCurrentItem(selectedPosition);
														if (GDApplication.isSameWidthTabs()) {
															getTabStrip(fragment).setSameWidth(true);
														}

													}
													// In a plain browse, where no car is chosen, the
													// search is empty, no vehicle is auto-selected and
													// no special mode is active, the dialog stays open.
													// The exceptions are when the current tab's key is 4
													// or when auto-search already has a car.
													if ((getSelectedCarHolder(fragment) == null ||
																	getSelectedCarHolder(fragment).getCurrentCar() == null) &&
																	TextUtils.isEmpty(
																					getSearchEdit(fragment).getText().toString()) &&
																	(!SettingsUtils.isAutoVehicleSelect(getContextForVehicle(fragment)) ||
																			getVehicleHolder(fragment) == null ||
																			getVehicleHolder(fragment).getVehicle() == null) &&
																	!isScrollableTabs(fragment) && !isExternalEntry(fragment) && !isCommonMode(fragment) && !isVirtualMode(fragment)) {

														SparseArray<View> tabs = fragment.tabViews;
														// The && operators bind tighter than ||, so this
														// reads as (tabs present and the current key is 4)
														// or (auto-search on with a current car). keyAt maps
														// the tab index to its key: with keys {0, 2, 4} and
														// current index 2, the key is 4.
														if (tabs != null && tabs.keyAt(getCurrentTabIndex(fragment)) == 4 || DiagnoseConfig.isAutoSearchEnabled(getContextForAutoSearch(fragment)) && getAutoCarHolder(fragment) != null && getAutoCarHolder(fragment).getCurrentCar() != null) {
															getLoadingDialog(fragment).dismiss();
														}

													} else {
														getLoadingDialog(fragment).dismiss();
													}


													if (GDApplication.isPackageAreaMode() &&
																	!isAreaSelectLocked(fragment) && !isBrandSelectLocked(fragment)) {
														if (getArgumentsForAreaCheck(fragment) != null &&
																		getArgumentsForAreaId(fragment).getString("package_area_id") != null) {
															setAreaJumped(fragment, true);
															String package_area_id = getArgumentsForAreaRead(fragment).getString("package_area_id");
															// Jump to the tab of the package area passed in the arguments
															if (package_area_id.equals(SoftPackageManager.FIRST_AREA_ID)) {
																getViewPager(fragment).setCurrentItem(2);
															} else if (package_area_id.equals(SoftPackageManager.SECOND_AREA_ID)) {
																getViewPager(fragment).setCurrentItem(3);
															} else if (package_area_id.equals(SoftPackageManager.THIRD_AREA_ID)) {
																getViewPager(fragment).setCurrentItem(4);
															} else if (package_area_id.equals(SoftPackageManager.FOURTH_AREA_ID)) {
																getViewPager(fragment).setCurrentItem(5);
															}
															// Removing the argument makes the jump happen once,
															// so later reloads keep the page the user chose.
															getArgumentsForAreaRemove(fragment).remove("package_area_id");
														}
													} else if (Boolean.parseBoolean(
																	GDApplication.openStoreFlag) &&
																	getArgumentsForStoreCheck(fragment) != null && getArgumentsForStoreFlag(fragment).getString("open_store") != null) {
														// The store is taken to be the last page, so with
														// six pages this selects index 5. The flag is then
														// removed so the jump does not repeat.
														getViewPager(fragment).setCurrentItem(getViewPager(fragment).getAdapter().getCount() - 1);
														getArgumentsForStoreRemove(fragment).remove("open_store");
													}

													getPagerAdapter(fragment).notifyDataSetChanged();
													getUiHandler(fragment).postDelayed(
																	new Runnable() {
																		@Override
																		public void run() {
																		}
																	}, 5000L);

													if (!TextUtils.isEmpty(
																	getSearchEdit(fragment).getText().toString())) {
														// Moves the cursor to the end of the restored search
														// text so that further typing appends to it.
														getSearchEdit(fragment).setSelection(
																		getSearchEdit(fragment).getText().toString().length());
													}
													refreshProgress(fragment);
												}

												@Override
												public void onComplete() {
												}

												@Override
												public void onError(Throwable e) {
													e.printStackTrace();
												}

												@Override
												public void onSubscribe(Disposable disposable) {
												}
											});
		}
	};



    /*
     * Shows installed vehicle software as icons in tabbed grids and routes taps and long presses on
     * those icons. The click listener checks, in order, for a running remote session, missing network,
     * tab-switch entries, the add/remove entries of tab 4, and then either starts a diagnosis (with an
     * optional VDS authentication step that picks an ERP code) or toggles the item's checked state
     * while selecting. The long-press handler builds a localized delete prompt and, on confirmation,
     * removes the software and any merged child entries before refreshing the list. Both handlers read
     * and change fragment state through static helpers that take the fragment: the per-tab item map,
     * the selected-items map, the main grid adapter and the edit, search and filter flags. `tabViews`
     * must be filled before any click, because every branch reads its keys.
     */
    /**
     * Implements three callback interfaces so the fragment can receive diagnose, UI and activity
     * events. Most public view and adapter fields have no initializer and stay null until assigned.
     * Only the fields from `currentIndex` down to `itemClickListener` start with values.
     */
    public GridView firstGridView;
    public DiagnoseGridAdapter firstGridAdapter;
    public GridView secondGridView;
    public DiagnoseGridAdapter secondGridAdapter;
    public PopupDialog popupDialog;
    public GridView thirdGridView;
    public DiagnoseGridAdapter thirdGridAdapter;
    public GridView fourthGridView;
    public DiagnoseGridAdapter fourthGridAdapter;
    public GridView fifthGridView;
    public GridView sixthGridView;
    public DiagnoseGridAdapter fifthGridAdapter;
    public GridView seventhGridView;
    public DiagnoseGridAdapter sixthGridAdapter;
    public GridView eighthGridView;
    public DiagSectionAdapter sectionAdapter;
    public DiagnoseGridAdapter seventhGridAdapter;
    public View firstView;
    public DiagnoseGridAdapter eighthGridAdapter;
    public DiagnoseGridAdapter ninthGridAdapter;
    public View secondView;
    public View thirdView;
    public View fourthView;
    public View fifthView;
    public RelativeLayout firstLayout;
    public View sixthView;
    public View seventhView;
    public View eighthView;
    public GridView ninthGridView;
    public View ninthView;
    public GridView tenthGridView;
    public View tenthView;
    public View eleventhView;
    public View twelfthView;
    public View thirteenthView;
    public View fourteenthView;
    public View fifteenthView;
    public View sixteenthView;
    public String firstText;
    public View seventeenthView;
    public String secondText;
    public View eighteenthView;
    public IconButton firstIconButton;
    public MyViewPager firstViewPager;
    public View nineteenthView;
    public MyViewPager secondViewPager;
    public DiagnoseDialog diagnoseDialog;
    public View twentiethView;
    public IconButton secondIconButton;
    public View twentyFirstView;
    public IconButton thirdIconButton;
    public MyViewPager thirdViewPager;
    public View twentySecondView;
    public View twentyThirdView;
    public String thirdText;
    public View twentyFourthView;
    public VehicleInfoStore vehicleInfoStore;
    public View twentyFifthView;
    public LinearLayout linearLayout;
    public String fourthText;
    public String fifthText;
    public View twentySixthView;
    public AlertDialogHelper alertDialogHelper;
    public CarIconInfo currentCarIcon;
    public DiagnoseGridAdapter tenthGridAdapter;
    public RelativeLayout secondLayout;
    public DiagnoseGridAdapter eleventhGridAdapter;
    public GridView eleventhGridView;
    public DiagnoseGridAdapter twelfthGridAdapter;
    public TextView textView;
    public DiagnoseGridAdapter thirteenthGridAdapter;
    public DiagnoseGridAdapter fourteenthGridAdapter;
    public DiagnoseGridAdapter fifteenthGridAdapter;
    public CarTypeConst carTypeConst;
    public DiagnoseGridAdapter sixteenthGridAdapter;
    public DiagnoseGridAdapter seventeenthGridAdapter;
    public DiagnoseGridAdapter eighteenthGridAdapter;
    public DiagnoseGridAdapter nineteenthGridAdapter;
    public DiagnoseGridAdapter twentiethGridAdapter;
    public GridView twelfthGridView;
    public DiagnoseGridAdapter twentyFirstGridAdapter;
    public DiagnoseGridAdapter twentySecondGridAdapter;
    public DiagnoseGridAdapter twentyThirdGridAdapter;
    /**
     * Starts at -1, which is below every valid list or grid index.
     */
    public int currentIndex = -1;
    public boolean firstFlag = false;
    public boolean secondFlag = false;
    public boolean thirdFlag = false;
    /**
     * Starts as an empty list rather than null, so callers can iterate it before anything is
     * added.
     */
    /**
     * Created as an empty ArrayList, so code can iterate or add items without first checking for
     * null; an empty list simply yields no iterations.
     */
    public List<MenuItemModel> menuItems = new ArrayList<>();
    /**
     * One listener serves every grid, and `adapterView` tells which grid was touched. Its state
     * goes through static accessors that take the fragment, not through fields of this anonymous
     * class.
     */
    public DiagItemClickListener itemClickListener = new DiagItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Checked before anything else, so a tap during a remote session records no usage,
            // changes no preferences and starts no authentication.
            if (MainActivity.isRemoteDiagRunning()) {
                ToastUtils.showMessage(CarIconFragmentForAll.this.getActivity(),
                        R.string.remotediag_wait_for_other);
                return;
            }
            // The network is only checked when `AppUtils.needsNetwork` asks for it; otherwise an
            // offline tap goes on normally.
            if (AppUtils.needsNetwork(getAppContext(CarIconFragmentForAll.this))
                    && !IconUtils.isNetworkAvailable(getNetworkContext(CarIconFragmentForAll.this))) {
                ToastUtils.showTip(getToastContext(CarIconFragmentForAll.this), R.string.common_network_unavailable);
                return;
            }
            // The tapped grid and position are stored before any branch can return, so they always
            // match the last tap, even one that only switches tabs.
            setClickedGridView(CarIconFragmentForAll.this, adapterView);
            setClickedPosition(CarIconFragmentForAll.this, position);
            // The cast assumes every adapter behind these grids holds `CarIconInfo` items. Any
            // other item type would throw `ClassCastException` here.
            CarIconInfo arrayItem = (CarIconInfo) adapterView.getItemAtPosition(position);
            boolean multiType = isMultiTypeMode(CarIconFragmentForAll.this);
            // In multi-type mode the `MT_` and `BMS` entries are not cars but tab switches. For
            // example, `BMS` selects tab 2, `MT_` selects tab 1, and the tap then ends without
            // launching anything.
            int bmsTab = 2;
            if (multiType && ("MT_".equals(arrayItem.getCode()) || "BMS".equals(arrayItem.getCode()))) {
                int tab = !"BMS".equals(arrayItem.getCode()) ? 1 : bmsTab;
                setCurrentTab(CarIconFragmentForAll.this, tab);
                return;
            }
            // Tab 4 holds the commonly used cars with their add and remove entries
            if (tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) == 4) {
                // The add entry is ignored while editing. Otherwise it sets a refresh flag and
                // opens the selection screen.
                if ("Commonly_used_add".equals(arrayItem.getCode())) {
                    if (isEditMode(CarIconFragmentForAll.this)) {
                        return;
                    }
                    // The preference key depends on the mode: `refresh_diagnostics_add` when
                    // commonly-used mode is already on, and `refresh_diagnostics` otherwise.
                    PreferenceHelper.getInstance(getHeaderContext(CarIconFragmentForAll.this))
                            .putBoolean(isCommonlyUsed(CarIconFragmentForAll.this) ? "refresh_diagnostics_add"
                            : "refresh_diagnostics", true);
                    Intent intent = new Intent(CarIconFragmentForAll.this.getActivity(),
                            CommonlyUsedSelectActivity.class);
                    intent.putExtra("CommonlyUsed", "CommonlyUsed");
                    // These extras are presence markers: each value is the same string as its key,
                    // so the receiver only needs to test whether the key exists.
                    if (hasGuardTheft(CarIconFragmentForAll.this)) {
                        intent.putExtra("guard_theft", "guard_theft");
                    }
                    if (hasNewEnergy(CarIconFragmentForAll.this)) {
                        Logger.log("devlog", new Object[]{"here===="});
                        intent.putExtra("newEnergy", "newEnergy");
                    }
                    CarIconFragmentForAll.this.getActivity().startActivity(intent);
                    return;
                }
                // The remove entry switches tab 4 into edit mode instead of deleting anything
                // straight away.
                if ("Commonly_used_remove".equals(arrayItem.getCode())) {
                    if (isEditMode(CarIconFragmentForAll.this)) {
                        return;
                    }
                    setEditPending(CarIconFragmentForAll.this, true);
                    // The map must hold a list for the selected tab id; a missing entry would make
                    // `list2` null and the loop would throw.
                    SparseArray carItemMap = getCarItemMap(CarIconFragmentForAll.this);
                    List list2 = (List) carItemMap.get(tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)));
                    // Every check mark is cleared on entry, so an earlier selection never carries
                    // into a new edit session.
                    for (int i7 = 0; i7 < list2.size(); i7++) {
                        ((CarIconInfo) list2.get(i7)).setChecked(false);
                    }
                    // The first item of a tab list holds the list-wide `hasSelection` flag. The
                    // same item is updated again when single items are toggled further down.
                    if (list2.size() > 0) {
                        ((CarIconInfo) list2.get(0)).setHasSelection(false);
                    }
                    // Button 2 starts disabled and is only enabled once an item is checked in the
                    // selection branch below.
                    getMainGridAdapter(CarIconFragmentForAll.this).setEditMode(true);
                    CarIconFragmentForAll.this.setBottomMenuVisibility(true);
                    CarIconFragmentForAll.this.resetBottomRightEnable(2, false);
                    List<CarIconInfo> arrayList2 = getMainGridAdapter(CarIconFragmentForAll.this).getItems();
                    // Only real cars (not demo, ECUAID or the add/remove entries) can be removed
                    boolean hasRemovable = false;
                    // The loop index runs over the adapter's item count but reads the tab-4 list,
                    // so both lists are expected to be the same length. `DEMO` is matched after
                    // upper-casing, but `ECUAID` and the two commonly-used codes must match
                    // exactly.
                    if (arrayList2 != null && !arrayList2.isEmpty()) {
                        for (int i8 = 0; i8 < arrayList2.size(); i8++) {
                            if (!"DEMO".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode().toUpperCase())
                                    && !"ECUAID".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode())
                                    && !"Commonly_used_add".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode())
                                    && !"Commonly_used_remove".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode())) {
                                // Stops at the first removable car. For example, a list of [DEMO,
                                // ECUAID, Commonly_used_add, Commonly_used_remove] never reaches
                                // this line.
                                hasRemovable = true;
                                break;
                            }
                        }
                    }
                    // Button 0 is enabled only when at least one real car could be removed; with
                    // only the demo and special entries it stays disabled.
                    if (hasRemovable) {
                        CarIconFragmentForAll.this.resetBottomRightEnable(0, true);
                    } else {
                        CarIconFragmentForAll.this.resetBottomRightEnable(0, false);
                    }
                    return;
                }
            }
            // The launch path runs outside commonly-used mode, unless edit mode is on with tab 4
            // selected. Every other case falls through to the check toggling further down.
            if (!isCommonlyUsed(CarIconFragmentForAll.this)
                    && (!isEditMode(CarIconFragmentForAll.this)
                    || tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) != 4)) {
                // Usage is recorded only from the normal grid view, so taps in search or filter
                // results do not change the usage record.
                if (!isSearchMode(CarIconFragmentForAll.this) && !isFilterMode(CarIconFragmentForAll.this)) {
                    getPositionManager(CarIconFragmentForAll.this).recordUsage(arrayItem, arrayItem.getSerialNo(), true);
                }
                // `getArea()` must be non-null here. Its value chooses which stored serial is
                // copied into the shared `serialNo` preference and sets the
                // `is_select_heavyduty_area` flag to match.
                boolean heavyDuty = arrayItem.getArea().equalsIgnoreCase(CarTypeConst.HEAVY_DUTY_AREA);
                // Holds the ERP code passed to `authenticate`. It stays an empty string when the
                // category is not 1, 2 or 3.
                String string = "";
                PreferenceHelper serialPrefs;
                String serialNo;
                if (heavyDuty) {
                    setHeavyDutySerial(CarIconFragmentForAll.this, PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).getString("heavydutySerialNo", ""));
                    PreferenceHelper.getInstance(getHeavyContext(CarIconFragmentForAll.this)).putBoolean("is_select_heavyduty_area", true);
                    serialPrefs = PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity());
                    serialNo = getHeavyDutySerial(CarIconFragmentForAll.this);
                } else {
                    setCarSerial(CarIconFragmentForAll.this, PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).getString("carSerialNo", ""));
                    PreferenceHelper.getInstance(getCarAreaContext(CarIconFragmentForAll.this)).putBoolean("is_select_heavyduty_area", false);
                    serialPrefs = PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity());
                    serialNo = getCarSerialKey(CarIconFragmentForAll.this);
                }
                // `serialNo` is overwritten on every launch tap, and `authenticate` below reads it
                // back. It becomes an empty string when the chosen serial key was never stored.
                serialPrefs.putString("serialNo", serialNo);
                // In ERP reset mode the stored ERP value is replaced with an empty string before
                // any authentication runs.
                if (AppUtils.isErpResetMode(getDetailContext(CarIconFragmentForAll.this))) {
                    ErpUtil.update("");
                }
                // Items whose code the checker supports always end at the return below, so they
                // never reach the pre-check or `handleItemTap` paths.
                if (DiagPermissionChecker.isEnabled(getRegionContext(CarIconFragmentForAll.this))
                        && DiagPermissionChecker.isSupported(getRegionCodeContext(CarIconFragmentForAll.this), arrayItem.getCode())) {
                    DiagSelectionStore.select(arrayItem.getCode(), getDiagContext(CarIconFragmentForAll.this));
                    // After loading, any details file the cache points to is deleted and the cache
                    // is cleared, so the next load for this code starts fresh.
                    DiagDetailsCache.load(getDiagSelectionContext(CarIconFragmentForAll.this), arrayItem.getCode());
                    DiagDetails details = DiagDetailsCache.current;
                    if (details != null && !TextUtils.isEmpty(details.getDiagDetailsPath())) {
                        File file = new File(DiagDetailsCache.current.getDiagDetailsPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    DiagDetailsCache.current = null;
                    // Authentication needs both the auth requirement and a live network. If either
                    // is missing, the else branch shows an error and stores a false result.
                    if (VdsAuthChecker.isAuthRequired(getErpContext(CarIconFragmentForAll.this))
                            && IconUtils.isNetworkAvailable(getErpNetContext(CarIconFragmentForAll.this))) {
                        PreferenceHelper erpPrefs = PreferenceHelper.getInstance(getErpPrefsContext(CarIconFragmentForAll.this));
                        String erpKey = "ERP_SERVICE_STATION_CODE_LOGIN";
                        // Without a login ERP code the result is stored as false and only a tip is
                        // shown; `authenticate` is not called.
                        if (TextUtils.isEmpty(erpPrefs.getValue("ERP_SERVICE_STATION_CODE_LOGIN"))) {
                            PreferenceHelper.getInstance(getAuthPrefsContext(CarIconFragmentForAll.this))
                                    .putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                            getDialogUtil(CarIconFragmentForAll.this)
                                    .showTip(getDialogContext(CarIconFragmentForAll.this),
                                    CarIconFragmentForAll.this.getString(R.string.common_title_tips),
                                    CarIconFragmentForAll.this.getString(R.string.chery_vds_authenticate_not_input_erp));
                        } else {
                            // Each car category may have its own ERP code, else the login code is used
                            int category = DiagSelectionStore.carCategory;
                            PreferenceHelper prefs;
                            if (category != 1) {
                                if (category != 2) {
                                    if (category == 3) {
                                        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getNewEnergyContext(CarIconFragmentForAll.this))
                                                .getValue("NEW_ENERGY_CAR_ERP"))) {
                                            prefs = PreferenceHelper.getInstance(getNewEnergyPrefs(CarIconFragmentForAll.this));
                                            erpKey = "NEW_ENERGY_CAR_ERP";
                                        } else {
                                            prefs = PreferenceHelper.getInstance(getNewEnergyFallbackContext(CarIconFragmentForAll.this));
                                        }
                                        string = prefs.getValue(erpKey);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getCommercialPrefsContext(CarIconFragmentForAll.this))
                                            .getValue("COMMERCIAL_CAR_ERP"))) {
                                        prefs = PreferenceHelper.getInstance(getCommercialPrefs(CarIconFragmentForAll.this));
                                        erpKey = "COMMERCIAL_CAR_ERP";
                                    } else {
                                        prefs = PreferenceHelper.getInstance(getCommercialContext(CarIconFragmentForAll.this));
                                    }
                                    string = prefs.getValue(erpKey);
                                }
                            } else {
                                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getPassengerPrefsContext(CarIconFragmentForAll.this))
                                        .getValue("PASSENGER_CAR_ERP"))) {
                                    prefs = PreferenceHelper.getInstance(getPassengerPrefs(CarIconFragmentForAll.this));
                                    erpKey = "PASSENGER_CAR_ERP";
                                } else {
                                    prefs = PreferenceHelper.getInstance(getPassengerContext(CarIconFragmentForAll.this));
                                }
                                string = prefs.getValue(erpKey);
                            }
                            // Passes the serial stored a few steps earlier together with the
                            // chosen ERP code, then shows the registering progress message.
                            getDialogUtil(CarIconFragmentForAll.this)
                                    .authenticate(PreferenceHelper.getInstance(getSerialPrefs(CarIconFragmentForAll.this)).getValue("serialNo"), string);
                            LoadingDialog.show(getRegisterContext(CarIconFragmentForAll.this),
                                    R.string.chery_vds_registerting);
                        }
                    } else {
                        // The message depends on the network: a network error when the network is
                        // down, otherwise a not-logged-in error. This branch is also reached when
                        // the network is up but authentication is not required.
                        String string2 = CarIconFragmentForAll.this.getString(!IconUtils.isNetworkAvailable(getAuthNetContext(CarIconFragmentForAll.this))
                                ? R.string.chery_vds_authenticate_net_error
                                : R.string.chery_vds_authenticate_not_login_error);
                        PreferenceHelper.getInstance(getAuthResultContext(CarIconFragmentForAll.this))
                                .putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                        getDialogUtil(CarIconFragmentForAll.this)
                                .showAlert(getAuthDialogContext(CarIconFragmentForAll.this),
                                CarIconFragmentForAll.this.getString(R.string.common_title_tips),
                                string2);
                    }
                    return;
                }
                // For codes the checker does not support, a stale `CHERY_AUTHENTICATE_RESULT` is
                // reset to false whenever the checker is enabled.
                if (DiagPermissionChecker.isEnabled(getRegionResetContext(CarIconFragmentForAll.this))) {
                    PreferenceHelper.getInstance(getRegionPrefs(CarIconFragmentForAll.this)).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                }
                // The pre-check route needs all three settings and skips `DEMO` and `EOBD2` in any
                // letter case. Those two codes, or any missing setting, go to `handleItemTap`
                // instead.
                if (AppUtils.isPreDiagCheckEnabled(getPreCheckContext(CarIconFragmentForAll.this))
                        && AppUtils.isPreDiagCheckReady(getLoginContext(CarIconFragmentForAll.this)) && AppChannel.diagnosePreCheck
                        && !"DEMO".equalsIgnoreCase(arrayItem.getCode()) && !"EOBD2".equalsIgnoreCase(arrayItem.getCode())) {
                    openDiagnose(CarIconFragmentForAll.this);
                    return;
                }
                handleItemTap(CarIconFragmentForAll.this, adapterView, position, arrayItem);
                return;
            }
            // In edit mode the demo and `ECUAID` entries cannot be checked. The `DEMO` test
            // upper-cases the code; `ECUAID` is compared ignoring case.
            if (isEditMode(CarIconFragmentForAll.this) && ("DEMO".equals(arrayItem.getCode().toUpperCase())
                    || "ECUAID".equalsIgnoreCase(arrayItem.getCode()))) {
                return;
            }
            // Picks the list whose check states drive the bottom buttons. Tab 15 uses the
            // commercial vehicle list, and new-energy commonly-used mode then uses key 20 instead;
            // the later assignment wins.
            List arrayList = (List) getCarItemMap(CarIconFragmentForAll.this).get(
                    tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)));
            if (tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) == 15) {
                arrayList = getCommercialVehicleList(CarIconFragmentForAll.this);
            }
            if (hasNewEnergy(CarIconFragmentForAll.this)
                    && isCommonlyUsed(CarIconFragmentForAll.this)) {
                arrayList = (List) getCarItemMap(CarIconFragmentForAll.this).get(20);
            }
            // The selected-items map is keyed by code, so two items sharing a code share one
            // entry. `arrayList.get(0)` needs a non-null, non-empty list, even though the null
            // check only comes further down.
            if (arrayItem.isChecked()) {
                arrayItem.setChecked(false);
                getSelectedItems(CarIconFragmentForAll.this).remove(arrayItem.getCode());
                // Only when the last checked item is unchecked are the list-wide flag and button 2
                // turned off.
                if (getSelectedItems(CarIconFragmentForAll.this).size() == 0) {
                    ((CarIconInfo) arrayList.get(0)).setHasSelection(false);
                    CarIconFragmentForAll.this.resetBottomRightEnable(2, false);
                }
            } else {
                arrayItem.setChecked(true);
                getSelectedItems(CarIconFragmentForAll.this).put(arrayItem.getCode(), arrayItem);
                // Right after the put the map cannot be empty, so this branch always runs and
                // enables button 2.
                if (getSelectedItems(CarIconFragmentForAll.this).size() > 0) {
                    ((CarIconInfo) arrayList.get(0)).setHasSelection(true);
                    CarIconFragmentForAll.this.resetBottomRightEnable(2, true);
                }
            }
            // Button 0 becomes a select-all or unselect-all toggle. For example, with 3 items and
            // 2 checked it shows select; once all 3 are checked it shows unselect in the checked
            // state.
            if (arrayList != null) {
                int size = 0;
                for (int i6 = 0; i6 < arrayList.size(); i6++) {
                    if (((CarIconInfo) arrayList.get(i6)).isChecked()) {
                        size++;
                    }
                }
                if (size != arrayList.size()) {
                    CarIconFragmentForAll.this.resetBottomRightViewText(0, R.string.common_select);
                    CarIconFragmentForAll.this.setBottomRightCheck(0, false);
                } else {
                    CarIconFragmentForAll.this.setBottomRightCheck(0, true);
                    CarIconFragmentForAll.this.resetBottomRightViewText(0, R.string.common_unselect);
                }
            }
            // In edit mode only the main adapter is redrawn; otherwise `refreshGridSelection`
            // updates the selection display.
            if (isEditMode(CarIconFragmentForAll.this)) {
                getMainGridAdapter(CarIconFragmentForAll.this).notifyDataSetChanged();
            } else {
                refreshGridSelection(CarIconFragmentForAll.this);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i2, long j2) {
            final CarIconInfo carIconInfo = (CarIconInfo) adapterView.getItemAtPosition(i2);
            // In commonly-used mode, and in edit mode on tab 4, the press is consumed with no
            // dialog.
            if (!isCommonlyUsed(CarIconFragmentForAll.this)) {
                if (isEditMode(CarIconFragmentForAll.this) && tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) == 4) {
                    return true;
                }
                // No delete prompt for the add/remove entries, for `MT_`, or when
                // `AppUtils.needsNetwork` is true.
                if (!"Commonly_used_add".equals(carIconInfo.getCode()) && !"Commonly_used_remove".equals(carIconInfo.getCode())
                        && !AppUtils.needsNetwork(getLongClickContext(CarIconFragmentForAll.this)) && !"MT_".equals(carIconInfo.getCode())) {
                    // The icon's layout is passed as the anchor view of the confirm dialogs shown
                    // below.
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.caricon);
                    // While `tabViews` holds key 29, long presses show nothing.
                    if (CarIconFragmentForAll.this.tabViews.get(29, null) == null) {
                        // For a merged child the user only sees a tip naming its parent. Nothing
                        // is deleted, and if the parent is not found no dialog appears.
                        if (AppUtils.isMergedChild(carIconInfo.getCode(), carIconInfo.getFilePath())) {
                            // A merged child cannot be deleted by itself, only its parent can
                            String str = AppUtils.getMergedParentCode(carIconInfo.getSerialNo(),
                                    carIconInfo.getFilePath(),
                                    carIconInfo.getArea());
                            CarIconInfo cachedItem = getPositionManager(CarIconFragmentForAll.this)
                                    .findCar(carIconInfo.getSerialNo(), str);
                            if (cachedItem != null) {
                                String string6;
                                // Chinese names come from `getLocalizedName` when the language is
                                // `zh`; every other language uses `getName`.
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    string6 = cachedItem.getLocalizedName(getChildNameContext(CarIconFragmentForAll.this));
                                } else {
                                    string6 = cachedItem.getName();
                                }
                                // `&&` binds tighter than `||`, so a `NewEnergyCarTable` hit
                                // always appends the new-energy text. An `EV_` prefix appends it
                                // only when the name does not already contain it. For example,
                                // code `EV_X` named "Foo" gives "Foo" followed by that text.
                                String displayName = NewEnergyCarTable.map.get(str) != null || str.startsWith("EV_")
                                        && !string6.contains(getChildEnergyCheckContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text))
                                        ? string6 + getChildEnergyTextContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text) : string6;
                                String str5 = String.format(CarIconFragmentForAll.this.getString(R.string.delete_merge_child_tip),
                                        displayName);
                                AlertDialogHelper iMenuItem = new AlertDialogHelper(getDeleteDialogContext(CarIconFragmentForAll.this));
                                if (GDApplication.isCustomStyle()) {
                                    iMenuItem.setButtonStyle(0);
                                }
                                iMenuItem.show(getDeleteTitleContext(CarIconFragmentForAll.this).getResources()
                                        .getString(R.string.dialog_title_default), str5);
                            }
                        } else {
                            // A parent with merged children gets the long prompt; software with no
                            // children gets the single-file prompt in the else branch.
                            final List tempSubitemCodeList = AppUtils.getMergedChildCodes(carIconInfo.getFilePath(), carIconInfo.getCode());
                            if (tempSubitemCodeList != null && !tempSubitemCodeList.isEmpty()) {
                                // Build the list of merged child names shown in the delete prompt
                                StringBuffer buffer = new StringBuffer();
                                for (int i4 = 0; i4 < tempSubitemCodeList.size(); i4++) {
                                    CarIconInfo subitem = getPositionManager(CarIconFragmentForAll.this)
                                            .findCar(carIconInfo.getSerialNo(), (String) tempSubitemCodeList.get(i4));
                                    String ending = "\u3002";
                                    if (subitem != null) {
                                        String subitemName;
                                        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                            subitemName = subitem.getLocalizedName(getSubitemNameContext(CarIconFragmentForAll.this));
                                        } else {
                                            subitemName = subitem.getName();
                                        }
                                        // A child with an empty name is skipped with no separator.
                                        // If it is the last child, the buffer keeps the separator
                                        // left by the child before it.
                                        if (StringUtil.isEmpty(subitemName)) {
                                            continue;
                                        }
                                        if (NewEnergyCarTable.map.get(tempSubitemCodeList.get(i4)) != null || ((String) tempSubitemCodeList.get(i4))
                                                .startsWith("EV_")
                                                && !subitemName.contains(getSubitemEnergyCheckContext(CarIconFragmentForAll.this)
                                                .getString(R.string.diagnose_new_energy_text))) {
                                            subitemName = subitemName + getSubitemEnergyTextContext(CarIconFragmentForAll.this)
                                                    .getString(R.string.diagnose_new_energy_text);
                                        }
                                        int lastIndex = tempSubitemCodeList.size() - 1;
                                        buffer.append(subitemName);
                                        // The separator and ending follow
                                        // `LocaleConfig.isChineseLocale`, while the names above
                                        // follow `LanguageUtils` returning `zh`; the two checks
                                        // are separate.
                                        boolean chinese = LocaleConfig.isChineseLocale();
                                        // Every child but the last gets a separator and skips the
                                        // ending; only the last named child appends the ending.
                                        if (i4 != lastIndex) {
                                            buffer.append(chinese ? "\u3001" : ",");
                                            continue;
                                        }
                                        if (!chinese) {
                                            ending = ".";
                                        }
                                    } else {
                                        // A missing child only matters when it is last, is not the
                                        // only child and the buffer has text. The trailing
                                        // separator is then swapped for the ending; for example,
                                        // [A, B, missing] gives "A, B.".
                                        if (i4 != tempSubitemCodeList.size() - 1 || i4 == 0 || buffer.length() <= 0) {
                                            continue;
                                        }
                                        buffer.replace(buffer.length() - 1, buffer.length(), "");
                                        if (!LocaleConfig.isChineseLocale()) {
                                            ending = ".";
                                        }
                                    }
                                    buffer.append(ending);
                                }
                                String string5;
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    string5 = carIconInfo.getLocalizedName(getParentNameContext(CarIconFragmentForAll.this));
                                } else {
                                    string5 = carIconInfo.getName();
                                }
                                if (NewEnergyCarTable.map.get(carIconInfo.getCode()) != null || carIconInfo.getCode().startsWith("EV_")
                                        && !string5.contains(getParentEnergyCheckContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text))) {
                                    string5 = string5 + getParentEnergyTextContext(CarIconFragmentForAll.this)
                                            .getString(R.string.diagnose_new_energy_text);
                                }
                                // The message is tip1 with the parent name, a space, the child
                                // list, then tip2 with the parent name filled in twice.
                                String string4 = String.format(CarIconFragmentForAll.this.getString(R.string.delete_merge_parent_tip1),
                                        string5) + " " + buffer.toString();
                                String message = string4
                                        + String.format(CarIconFragmentForAll.this.getString(R.string.delete_merge_parent_tip2),
                                        string5, string5);
                                // Cancelling does nothing; only confirming deletes.
                                ConfirmDialogListener confirm2 = new ConfirmDialogListener() {
                                    @Override
                                    public void onCancel() {}

                                    @Override
                                    public void onConfirm() {
                                        // The deleting message is shown before the work starts and
                                        // is not closed by any code in this listener.
                                        LoadingDialog.showMessage(getMergeDeleteProgressContext(CarIconFragmentForAll.this),
                                                CarIconFragmentForAll.this.getResources()
                                                .getString(R.string.delete_now));
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<String> emitter) {
                                                // All children are removed before the parent's
                                                // history entry and the parent itself, and one value
                                                // is emitted once all removals are done.
                                                for (String subitemCode : (List<String>) tempSubitemCodeList) {
                                                    getPositionManager(CarIconFragmentForAll.this).removeCar(carIconInfo.getSerialNo(), subitemCode);
                                                }
                                                CarHistoryStore.remove(carIconInfo.getFilePath());
                                                getPositionManager(CarIconFragmentForAll.this).removeCar(carIconInfo.getSerialNo(), carIconInfo.getCode());
                                                emitter.onNext("");
                                            }
                                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                            @Override
                                            public void onNext(String str) {
                                                // If the activity allows it, the list refreshes in
                                                // place: the full car list normally, or the filtered
                                                // list in search or filter mode. Otherwise the
                                                // position manager reloads its data.
                                                setRefreshPendingFlag(CarIconFragmentForAll.this, true);
                                                if (AppUtils.canRefreshInPlace(CarIconFragmentForAll.this.getActivity())) {
                                                    if (!isSearchMode(CarIconFragmentForAll.this)
                                                            && !isFilterMode(CarIconFragmentForAll.this)) {
                                                        CarIconFragmentForAll.this.refreshCarList();
                                                    } else {
                                                        CarIconFragmentForAll.this.refreshFilteredList();
                                                    }
                                                } else {
                                                    DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity()).reload();
                                                }
                                                // The search box is cleared of focus and made
                                                // unfocusable, so it does not take input again after
                                                // the list changes.
                                                if (getSearchInput(CarIconFragmentForAll.this) != null) {
                                                    getSearchInput(CarIconFragmentForAll.this).clearFocus();
                                                    getSearchInput(CarIconFragmentForAll.this).setFocusable(false);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {}

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed deletion is only printed to the stack
                                                // trace; it sets no refresh flag and refreshes
                                                // nothing.
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onSubscribe(Disposable disposable) {}
                                        });
                                    }
                                };
                                // The dialog is shown first; the custom style with `LEARN_DIAG`
                                // then changes its style afterwards.
                                confirm2.show(getMergeDeleteDialogContext(CarIconFragmentForAll.this), relativeLayout,
                                        getMergeDeleteTitleContext(CarIconFragmentForAll.this).getResources()
                                        .getString(R.string.dialog_title_default), message, true);
                                if (GDApplication.isCustomStyle() && AppConfig.getInstance().isEnabled("LEARN_DIAG")) {
                                    confirm2.setDialogStyle(0);
                                }
                            } else {
                                // Software with no merged children uses the same naming and
                                // new-energy suffix rules as the parent prompt.
                                String string5;
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    string5 = carIconInfo.getLocalizedName(getSoftNameContext(CarIconFragmentForAll.this));
                                } else {
                                    string5 = carIconInfo.getName();
                                }
                                String displayName = NewEnergyCarTable.map.get(carIconInfo.getCode()) != null || carIconInfo.getCode().startsWith("EV_")
                                        && !string5.contains(getSoftEnergyCheckContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text))
                                        ? string5 + getSoftEnergyTextContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text) : string5;
                                String str4 = String.format(CarIconFragmentForAll.this.getString(R.string.dialog_content_delthissoftfile),
                                        displayName);
                                ConfirmDialogListener confirm3 = new ConfirmDialogListener() {
                                    @Override
                                    public void onCancel() {}

                                    @Override
                                    public void onConfirm() {
                                        LoadingDialog.showMessage(getSoftDeleteProgressContext(CarIconFragmentForAll.this),
                                                CarIconFragmentForAll.this.getResources()
                                                .getString(R.string.delete_now));
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<String> emitter) {
                                                // Removes the history entry for the file path before
                                                // the car entry, then emits one value to start the
                                                // same refresh as the merged case.
                                                CarHistoryStore.remove(carIconInfo.getFilePath());
                                                getPositionManager(CarIconFragmentForAll.this).removeCar(carIconInfo.getSerialNo(), carIconInfo.getCode());
                                                emitter.onNext("");
                                            }
                                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                            @Override
                                            public void onNext(String str) {
                                                setRefreshPendingFlag(CarIconFragmentForAll.this, true);
                                                if (AppUtils.canRefreshInPlace(CarIconFragmentForAll.this.getActivity())) {
                                                    if (!isSearchMode(CarIconFragmentForAll.this)
                                                            && !isFilterMode(CarIconFragmentForAll.this)) {
                                                        CarIconFragmentForAll.this.refreshCarList();
                                                    } else {
                                                        CarIconFragmentForAll.this.refreshFilteredList();
                                                    }
                                                } else {
                                                    DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity()).reload();
                                                }
                                                if (getSearchInput(CarIconFragmentForAll.this) != null) {
                                                    getSearchInput(CarIconFragmentForAll.this).clearFocus();
                                                    getSearchInput(CarIconFragmentForAll.this).setFocusable(false);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {}

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onSubscribe(Disposable disposable) {}
                                        });
                                    }
                                };
                                // Anchored to the pressed icon's layout, like the merged prompt,
                                // and restyled after showing under the same two conditions.
                                confirm3.show(getSoftDeleteDialogContext(CarIconFragmentForAll.this), relativeLayout,
                                        getSoftDeleteTitleContext(CarIconFragmentForAll.this).getResources()
                                        .getString(R.string.dialog_title_default), str4, true);
                                if (GDApplication.isCustomStyle() && AppConfig.getInstance().isEnabled("LEARN_DIAG")) {
                                    confirm3.setDialogStyle(0);
                                }
                            }
                        }
                    }
                }
            }
            // The press is reported as handled even when no dialog was shown.
            return true;
        }
    };

    /*
     * Holds the state of a fragment that shows vehicle icon data through many GridViews,
     * RecyclerViews, a ViewPager with tab strips, icon buttons and button bars, along with the
     * adapters, helpers and dialogs tied to them. The two static SparseArrays are the only state
     * shared by every instance; every other field belongs to one fragment object. All fields are
     * public and mutable, so any code holding a reference can change them directly.
     */
    /**
     * Being a BaseFragment and also a DiagnoseCallbacks, DiagnoseUiListener and ActivityCallback, one
     * object can be passed wherever any of those four types is expected.
     */
    /**
     * Pager adapters, grids and grid adapters below start null because nothing here assigns them;
     * reading one before assignment throws a NullPointerException.
     */
    public BasePagerAdapter pagerAdapterOne;
    public GridView detailGridOne;
    public DiagnoseGridAdapter detailAdapterOne;
    public GridView extraGridOne;
    public LoadingDialog refreshController;
    public GridView detailGridTwo;
    public DiagnoseGridAdapter detailAdapterTwo;
    public GridView extraGridTwo;
    public GridView detailGridThree;
    public DiagnoseGridAdapter detailAdapterThree;
    public View extraViewOne;
    public GridView detailGridFour;
    public DiagnoseGridAdapter detailAdapterFour;
    public View extraViewTwo;
    public IconButton btnAllCars;
    public GridView detailGridFive;
    public DiagnoseGridAdapter detailAdapterFive;
    public View extraViewThree;
    public IconButton btnMechanics;
    public GridView detailGridSix;
    public DiagnoseGridAdapter detailAdapterSix;
    public View extraViewFour;
    public IconButton bottomLeftButton;
    /**
     * Without an initializer this cache starts null, which is the same starting value viewCacheOne
     * to viewCacheThree get from their explicit null.
     */
    public SparseArray<View> viewCacheFour;
    public GridView detailGridSeven;
    public DiagnoseGridAdapter detailAdapterSeven;
    public View extraViewFive;
    public IconButton bottomRightButton;
    public SparseArray<View> viewCacheFive;
    public GridView detailGridEight;
    public DiagnoseGridAdapter extraAdapterOne;
    public DiagnoseGridAdapter mainAdapterOne;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabsOne;
    public View detailViewOne;
    public DiagPageAdapter pageAdapterOne;
    public DiagnoseGridAdapter extraAdapterTwo;
    public DiagnoseGridAdapter mainAdapterTwo;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabsTwo;
    public View detailViewTwo;
    public DiagPageAdapter pageAdapterTwo;
    public DiagnoseGridAdapter extraAdapterThree;
    public DiagnoseGridAdapter mainAdapterThree;
    public View detailViewThree;
    public DiagPageAdapter pageAdapterThree;
    public DiagnoseGridAdapter extraAdapterFour;
    public DiagnoseGridAdapter mainAdapterFour;
    public HeavyDutyPagerHelper heavyDutyPagerHelper;
    public View detailViewFour;
    public DiagPageAdapter pageAdapterFour;
    public DiagnoseGridAdapter extraAdapterFive;
    public DiagnoseGridAdapter mainAdapterFive;
    public PagerSlidingTabStrip pagerTabsOne;
    public View detailViewFive;
    public RelativeLayout containerLayout;
    /**
     * Starts null like the other object fields; receiverRegistered further down is a separate flag
     * that is only initialised here, not derived from this field.
     */
    public SystemDialogReceiver eventReceiver;
    public DiagnoseGridAdapter mainAdapterSix;
    public PagerSlidingTabStrip pagerTabsTwo;
    public View detailViewSix;
    public RecyclerView recyclerOne;
    public GridView mainGridOne;
    public BasePagerAdapter pagerAdapterTwo;
    public View detailViewSeven;
    public RecyclerView recyclerTwo;
    public GridView mainGridTwo;
    public BasePagerAdapter pagerAdapterThree;
    public View detailViewEight;
    public RecyclerView recyclerThree;
    public GridView mainGridThree;
    public View detailViewNine;
    public GridLayoutHelper layoutHelper;
    public GridView mainGridFour;
    public View detailViewTen;
    public RelativeLayout buttonBarOne;
    public GridView mainGridFive;
    public View detailViewEleven;
    public RelativeLayout buttonBarTwo;
    public GridView mainGridSix;
    public AuthHelper authHelper;
    public View detailViewTwelve;
    public RelativeLayout buttonBarThree;
    public RecyclerView recyclerView;
    public DialogHelper dialogHelper;
    public View detailViewThirteen;
    public IconButton sectionButtonOne;
    public View mainViewOne;
    public CarLayoutHolder carLayoutHolder;
    public View detailViewFourteen;
    public IconButton sectionButtonTwo;
    public View mainViewTwo;
    public View detailViewFifteen;
    public IconButton sectionButtonThree;
    public View mainViewThree;
    /**
     * This flag and dialogShown have no initializer, so both start false under Java defaults.
     */
    public boolean needAuthDialog;
    public View detailViewSixteen;
    public IconButton sectionButtonFour;
    public View mainViewFour;
    public View detailViewSeventeen;
    public IconButton sectionButtonFive;
    public View mainViewFive;
    public CarSoftTree carSoftTree;
    public View detailViewEighteen;
    public IconButton sectionButtonSix;
    public View detailViewNineteen;
    public IconButton sectionButtonSeven;
    public View detailViewTwenty;
    public AlertDialogHelper menuDialog;
    public MyViewPager viewPager;
    public String carBrand;
    public String currentSeries;
    /**
     * Replaced with a new instance on each initAuthCallbacks call; the auth callbacks reach it
     * through an accessor.
     */
    public PluginManager pluginManager;
    public DiagnoseGridAdapter listAdapterOne;
    public RelativeLayout contentLayout;
    public DiagnoseGridAdapter listAdapterTwo;
    public DiagnoseGridAdapter listAdapterThree;
    public VinDiagnoseHelper vinDiagnoseHelper;
    public DiagnoseGridAdapter listAdapterFour;
    public RelativeLayout centerLayout;
    public boolean goLoadingData = false;
    /**
     * Starts at 0, the first position of a 0-based tab or page index.
     */
    public int tabIndex = 0;
    public boolean commonUiMode = false;
    public boolean needLoadCarIcon = false;
    /**
     * These three caches are set to null on purpose and stay null until assigned, unlike
     * menuItems, itemCache and iconList, which start as empty collections.
     */
    public SparseArray<View> viewCacheOne = null;
    public SparseArray<View> viewCacheTwo = null;
    public SparseArray<View> viewCacheThree = null;
    /**
     * Unlike itemCache, an ArrayList keeps insertion order and allows duplicates, so the same
     * CarIconInfo can appear here more than once.
     */
    public List<CarIconInfo> iconList = new ArrayList<>();
    /**
     * Starts false and is changed only by code that assigns it directly, because nothing in this
     * class derives it from eventReceiver.
     */
    public boolean receiverRegistered = false;


    /*
     * Holds the state of a fragment that shows lists of CarIcon entries: many public view, adapter,
     * dialog and flag fields, icon lists bucketed by int in carListMap, a string-keyed icon cache and
     * a list of CarFilter entries. It extends BaseFragment and also acts as an OnEntryListener,
     * ViewCallback and BaseListener, so other parts of the diagnose flow can call back into it. Search
     * text reaches the adapters through searchRunnable, which reads the edit field when it runs and
     * passes the text to setAdapter. getListByType chooses which carListMap bucket to use from the
     * mode reported by DiagModeConfig, so carListMap must be filled before it returns anything but an
     * empty list.
     */
    /**
     * 诊断车型选择Fragment
     */
    public MessageDialog firstMessageDialog;
    public IconButton firstButton;
    public DiagnoseGridAdapter firstAdapter;
    public DiagPageAdapter firstListAdapter;
    public DiagPageAdapter secondListAdapter;
    public RelativeLayout firstRelativeLayout;
    public GridView firstGrid;
    public RecyclerView firstRecycler;
    public IconButton secondButton;
    public MyViewPager firstPager;
    public LoadingDialog firstLoadingDialog;
    public IconButton thirdButton;
    public MyViewPager secondPager;
    public LoadingDialog secondLoadingDialog;
    public IconButton fourthButton;
    public boolean fourthFlag;
    public IconButton fifthButton;
    public MyViewPager thirdPager;
    public boolean fifthFlag;
    public IconButton sixthButton;
    public RecyclerView secondRecycler;
    public RecyclerView thirdRecycler;
    public FeatureApi featureApi;
    public LinearLayout firstLinearLayout;
    public LinearLayout secondLinearLayout;
    public SparseArray<CarPageHolder> pageEntries;
    public LinearLayout thirdLinearLayout;
    public boolean sixthFlag;
    public LinearLayout fourthLinearLayout;
    public MessageDialog secondMessageDialog;
    public TextView firstLabel;
    public RelativeLayout secondRelativeLayout;
    public SessionHelper sessionHelper;
    public DiagnoseGridAdapter fourthAdapter;
    public TextView secondLabel;
    public LinearLayout fifthLinearLayout;
    public GridView secondGrid;
    public DiagnoseGridAdapter fifthAdapter;
    public TextView thirdLabel;
    public int position;
    public GridView thirdGrid;
    public DiagnoseGridAdapter sixthAdapter;
    public List<CarIconInfo> dataList;
    public GridView fourthGrid;
    public DiagnoseGridAdapter seventhAdapter;
    public GridView fifthGrid;
    public DiagnoseGridAdapter eighthAdapter;
    public GridView sixthGrid;
    public DiagnoseGridAdapter ninthAdapter;
    public GridView seventhGrid;
    public DiagnoseGridAdapter tenthAdapter;
    public DiagnoseGridAdapter eleventhAdapter;
    public boolean seventhFlag;
    public GridView eighthGrid;
    public DiagnoseGridAdapter twelfthAdapter;
    public DiagnoseGridAdapter thirteenthAdapter;
    public DiagnoseGridAdapter fourteenthAdapter;
    public boolean eighthFlag;
    public GridView ninthGrid;
    public DiagnoseGridAdapter fifteenthAdapter;
    public GridView tenthGrid;
    public GridView eleventhGrid;
    public DiagnoseGridAdapter sixteenthAdapter;
    public GridView twelfthGrid;
    public RelativeLayout thirdRelativeLayout;
    public GridView thirteenthGrid;
    public DiagnoseGridAdapter seventeenthAdapter;
    public GridView fourteenthGrid;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and anything posted here, such as searchRunnable, runs on that
     * thread.
     */
    /**
     * Built in onActivityCreated, so messages sent before that point have no handler to receive
     * them.
     */
    /**
     * Created when the fragment object is constructed, so it posts to the looper of the thread
     * that built the fragment.
     */
    public Handler handler = new Handler();
    public String sixthText = "";
    public boolean ninthFlag = false;
    public boolean tenthFlag = false;
    public boolean eleventhFlag = false;
    public boolean twelfthFlag = false;
    public boolean thirteenthFlag = false;
    public boolean fourteenthFlag = false;
    public int counter = 0;
    public boolean fifteenthFlag = false;
    public boolean sixteenthFlag = false;
    /**
     * Starts at 2, the same key getListByType falls back to for modes outside 40 to 43.
     */
    public int currentType = 2;
    public boolean seventeenthFlag = false;

    /**
     * Returns the icon list stored for the current diagnose mode; key 2 is used for any other mode.
     */
    public final List<CarIconInfo> getListByType() {
        // Starting from an empty list means a null or empty carListMap gives callers an empty,
        // modifiable list rather than null.
        List<CarIconInfo> list = new ArrayList<>();
        if (carListMap == null || carListMap.size() == 0) {
            return list;
        }
        // The mode is read again on every call, so a mode change takes effect on the next call
        // without rebuilding carListMap.
        int type = DiagnosePositionManager.getInstance(mContext).getMode();
        // Modes 40 to 43 map to keys 5 to 8, each key being the mode minus 35; for example mode 42
        // reads key 7, while mode 2 or any other value falls through to key 2.
        switch (type) {
            case 40:
                list = carListMap.get(5);
                break;
            case 41:
                list = carListMap.get(6);
                break;
            case 42:
                list = carListMap.get(7);
                break;
            case 43:
                list = carListMap.get(8);
                break;
            default:
                list = carListMap.get(2);
                break;
        }
        // SparseArray.get returns null for a key it does not hold, so a filled map that lacks the
        // chosen key makes this method return null, and callers that iterate the result should
        // check for that.
        return list;
    }


    /*
     * Shows vehicle icons for diagnosis and runs the steps around them. It picks which saved icon
     * indexes apply to the current mode, loads car data directly or after a brand or area request, and
     * queries the product category to show or hide a category layout. It also wires the paid-mode
     * plugin's register, authenticate and certificate callbacks. Public mode flags (isGuardTheft,
     * isMaintenanceMode, commonlyMode, areaDisplayMode, brandDisplayMode) decide what getIndexArray
     * and loadCarIcons do, so they must be set before those run. Most plugin callbacks end by
     * refreshing the grid item at the current position so it shows the latest result.
     */
    /**
     * 该类用来创建车型图标的Fragment。
     */

    public AlertDialogHelper tipsDialog;
    public ListSelectDialog selectDialog;
    public boolean isFirstShow;
    public IconButton btnTruck;
    public IconButton btnPassengerCar;
    public DiagnoseGridAdapter allCarsAdapter;
    public DiagnoseGridAdapter truckAdapter;
    public DiagnoseGridAdapter passengerCarAdapter;
    public DiagnoseGridAdapter mechanicsAdapter;
    public PagerSlidingTabStrip pagerTabStrip;
    /**
     * When non-null, loadCarIcons skips the brand and area requests and hands this data straight
     * to loadCarData.
     */
    public VehicleDataResult vehicleData;
    public RelativeLayout bottomBar;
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
    public IconButton tpmsButton;
    /**
     * Shown by checkProductCategory and dismissed by its callbacks, so it must exist before that
     * method runs.
     */
    /** 加载窗口 */
    public LoadingDialog loadingDialog;
    public IconButton adasButton;
    /**
     * Together with brandDisplayMode, makes getIndexArray request car indexes with argument 1 and
     * makes loadCarIcons fetch area data first when online.
     */
    public boolean areaDisplayMode;
    public IconButton immoButton;
    public boolean brandDisplayMode;
    /**
     * Must be set before checkProductCategory, which calls its category query without a null
     * check.
     */
    public ProductAction productAction;
    public LinearLayout searchLayout;
    public LinearLayout historyLayout;
    public LinearLayout emptyLayout;
    public DiagnoseGridAdapter secondAdapter;
    public TextView batteryCodingText;
    public List<CarIconInfo> carIconList;
    public boolean isSearchMode;
    public CarSeriesInfo carSeriesInfo;
    public DiagnoseGridAdapter thirdAdapter;
    /**
     * Stays null until initExitDialog builds it.
     */
    public ConfirmDialogListener exitDialog = null;
    public boolean isInitialized = false;
    public boolean isAuthRequest = false;
    public boolean isMaintenanceMode = false;
    public boolean isDataChanged = false;
    public int columnCount = 2;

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
            LoadingDialog.dismissProgress(mContext);
            return;
        }
        // The query takes the serial number and user id; the result arrives in the subscriber
        // below, which owns dismissing the loading dialog.
        productAction.queryProductCategory(
                serialNo, info.getUser_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ProductCategoryResult>() {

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
                    public void onSubscribe(Disposable d) {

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
                            // The title of the EV tab (key 20 of CarTabTitles) is compared with
                            // the selected page's title to detect that tab.
                            String evTitle = CarIconFragmentForAll.this.getString(CarTabTitles.getTitleRes(20));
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
                LoadingDialog.dismissProgress(CarIconFragmentForAll.getAuthDialogContext(CarIconFragmentForAll.this));
                if (isSuccess) {
                    ToastUtils.showShort(
                            CarIconFragmentForAll.getAuthSuccessContext(CarIconFragmentForAll.this),
                            R.string.chery_vds_authenticate_success);
                    // When a certificate is still needed, a progress dialog is shown and the
                    // method returns; the grid refresh then comes from onRequestCertificate once
                    // the certificate result arrives.
                    if (VdsConfig.needRequestCertificate(CarIconFragmentForAll.getRequestContext(CarIconFragmentForAll.this))) {
                        LoadingDialog.showProgress(CarIconFragmentForAll.getCertSuccessContext(CarIconFragmentForAll.this),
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
                LoadingDialog.dismissProgress(CarIconFragmentForAll.getRegisterProgressContext(CarIconFragmentForAll.this));
                if (isSuccess) {
                    LoadingDialog.showProgress(CarIconFragmentForAll.getAuthenticatingContext(CarIconFragmentForAll.this),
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
                            LoadingDialog.showProgress(CarIconFragmentForAll.getPadAuthContext(CarIconFragmentForAll.this),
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
        exitDialog = new ConfirmDialogListener(mContext) {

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


    /*
     * Lets the user pick vehicle diagnostic software from tabbed pages of car icons and lists, keeping
     * a search box, the per-tab adapters and the bottom buttons in step. setupTabsAndSearch builds
     * pageViews, a sparse array keyed by tab key whose index order matches the pager positions, so
     * keyAt(position) turns a pager page into a tab key. It also wires the tab strip and the search
     * box listeners. The refresh methods read the search box text as their filter and fall back to
     * GDApplication.defaultSearchKey when it is empty. updateSerialNo and saveSearchText write the
     * active serial number and the search text back to PreferencesManager.
     */
    public DiagnoseGridAdapter adapterType17;
    public MenuItemModel carFilter;
    public IconButton firstCarButton;
    public IconButton secondCarButton;
    public IconButton thirdCarButton;
    public IconButton fourthCarButton;
    public SparseArray<View> immoPageViews;
    public DiagnoseGridAdapter adapterType39;
    public DiagnoseGridAdapter adapterType40;
    public DiagnoseGridAdapter carIconAdapter;
    public DiagPageAdapter carListAdapter;
    public DiagnoseGridAdapter adapterType41;
    public DiagnoseGridAdapter adapterType42;
    public DiagPageAdapter evListAdapter;
    public DiagnoseGridAdapter adapterType43;
    public DiagnoseGridAdapter extraCarIconAdapter;
    public DiagnoseGridAdapter bmsAdapter;
    public BasePagerAdapter secondaryPagerAdapter;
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
    public MyViewPager secondaryViewPager;
    public RecyclerView secondRecyclerView;
    public View sixthPanel;
    public SparseArray<ImmoSearchTarget> immoSearchTargets;
    public LinearLayout extraLayout;
    public MenuItemModel secondaryCarFilter;
    public CarTypeConst softwareQuery;
    /**
     * Changes two things: saveSearchText stores an empty string instead of the typed keyword, and
     * refreshBmsAndEvLists fills an empty EV result with placeholder entries.
     */
    public boolean throttleMode;
    public DiagnoseGridAdapter spareCarIconAdapter;
    public boolean tabRefreshPending = false;
    public boolean remoteSelectMode = false;
    /**
     * Read only in playback mode: value 1 loads playback data, and any other value loads the
     * playback record list.
     */
    public int playbackType = 0;
    public boolean hasLoaded = false;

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
            if (SerialUtils.isChanged(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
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
            if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                removeHiddenItems();
                refreshSearchKeyByPosition(getSelectedTabIndex(), false);
            }
            carPagerAdapter = new BasePagerAdapter(pageViews, getActivity());
            viewPager.setAdapter(carPagerAdapter);
        }
        // An orientation other than portrait or landscape skips both sizing branches and keeps the
        // strip's current padding and text size.
        int orientation = getResources().getConfiguration().orientation;
        int compactPadding = 5;
        TextView view;
        float titleSize;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        // Without the car-type page (page 24, whose four buttons these are) the lists are loaded
        // again from the database instead.
        if (firstCarButton == null) {
            DiagnosePositionManager.getInstance(getActivity()).reload();
            return;
        }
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
        switch (DiagnosePositionManager.getInstance(mContext).getCurrentTabType()) {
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
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        heavyDutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        ViewPager pager = viewPager;
        if (pager != null) {
            int currentItem = pager.getCurrentItem();
            SparseArray<View> array = pageViews;
            PreferenceHelper prefs;
            String serial;
            // Example: pages with keys {2, 14} and current item 1 give key 14. The heavy-duty flag
            // is set to true and heavydutySerialNo becomes the stored serialNo. Any other key
            // stores carSerialNo and clears the flag.
            if (array != null && array.keyAt(currentItem) == 14) {
                PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                prefs = PreferenceHelper.getInstance(mContext);
                serial = heavyDutySerialNo;
            } else {
                PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                prefs = PreferenceHelper.getInstance(mContext);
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
        PreferenceHelper prefs;
        String key;
        String value;
        // The value goes under the key from getSearchKey(), so each search context keeps its own
        // text. An empty keyword, or throttleMode, stores an empty string, which clears the saved
        // search.
        if (!StringChecks.isEmpty(this.searchKeyword) && !throttleMode) {
            prefs = PreferenceHelper.getInstance(mContext);
            key = getSearchKey();
            value = this.searchKeyword;
        } else {
            prefs = PreferenceHelper.getInstance(mContext);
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
            List<CarIconInfo> list = softwareQuery.findSoftware(CarTypeConst.EV_TYPE, serialNo, !DiagSettings.isHeavyDuty(mContext), new Object[0]);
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
            List<CarIconInfo> list = softwareQuery.findSoftware(CarTypeConst.EV_TYPE, serialNo, !DiagSettings.isHeavyDuty(mContext), new Object[0]);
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
            List<CarIconInfo> list = softwareQuery.findBmsSoftware(CarTypeConst.BMS_TYPE, serialNo, !DiagSettings.isHeavyDuty(mContext), new Object[0]);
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
                    info.setSoftType(CarTypeConst.BMS_TYPE);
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
        int tabKey = DiagnosePositionManager.getInstance(getActivity()).getLastTab(getSearchKeyType());
        // With no array given, page views are built on the spot without tab grouping and from the
        // car list map for the current duty mode, only so the key can be looked up.
        if (array == null) {
            array = buildPageViews(getSelectedIndexes(), DiagnosePositionManager.getInstance(getActivity()).getCarListMap(!DiagSettings.isHeavyDuty((Context) getActivity())), false, false);
        }
        // Example: with keys {2, 4, 14} and last tab 14 the result is 2. With last tab 9 it falls
        // back to key 2 at index 0. If key 2 is missing as well, 0 is returned.
        int indexOfKey = array.indexOfKey(tabKey);
        if (indexOfKey < 0) {
            indexOfKey = array.indexOfKey(2);
        }
        return indexOfKey < 0 ? 0 : indexOfKey;
    }

    /*
     * Builds the tab pages of a vehicle-icon diagnosis screen and wires their click and search
     * handling. createCarTabViews inflates one page per commercial-car menu, each with a second-menu
     * list and a grid of virtual software items filtered by the text in searchEdit. A grid click
     * checks whether the package is downloaded, sets the diagnosis mode, looks up the stored icon
     * record and opens the software, or else shows a download tip. createHeavydutyTabViews builds up
     * to three grid pages keyed 33, 34 and 35, reusing views and adapters across calls and reloading
     * data only when asked. Both builders share the lazily created pageAdapters map, and searchEdit
     * must already be set before createCarTabViews runs.
     */
    /**
     * The public fields hold the views and adapters built here so that later calls reuse them instead
     * of inflating again. A null leftAdapter, commercialVehicleAdapter or batteryBoxAdapter is what
     * marks that page as not yet built.
     */
	public GridView gridView, iconGridSix;
	public View contentRowThirtySix;
	public IconButton btnSection7;
	public boolean tabFlag = false;
	public IconButton btnSection8;

	public View bottomLeftView;
	/**
	 * secondMenuRecycler and softRecycler are overwritten on every loop pass, so after
	 * createCarTabViews returns they point at the last page's views.
	 */
	public RecyclerView secondMenuRecycler;
	public RecyclerView softRecycler;
	public RelativeLayout bottomLayout3;
	public View commercialVehiclePage;
	public GridView commercialVehicleGrid;

	public View batteryBoxPage;
	public GridView batteryBoxGrid;
	public DiagnoseGridAdapter batteryBoxAdapter;

	/** Watchers added to searchEdit by createCarTabViews, kept so the next build can detach them. */
	public final List<SearchTextWatcher> carTabWatchers = new ArrayList<>();

	/**
	 * Returns one page per CommerCarMenu, keyed by its index 0..n-1; an empty menu list gives an
	 * empty array. Every call attaches one text watcher per page to searchEdit and detaches those
	 * of the earlier call.
	 */
	public SparseArray<View> createCarTabViews(CarMenuContainer suitableCarModels) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		SparseArray<View> carTabViews = new SparseArray<View>();
		for (SearchTextWatcher watcher : carTabWatchers) {
			searchEdit.removeTextChangedListener(watcher);
		}
		carTabWatchers.clear();

		if (pageAdapters == null) {
			pageAdapters = new SparseArray<CarPageHolder>();
		}
		for (int i = 0; i < suitableCarModels.getCommerCarMenus().size(); i++) {
			bottomLeftView = inflater.inflate(R.layout.item_diagnose_car_viewpage_yier, null);
			secondMenuRecycler = (RecyclerView) bottomLeftView.findViewById(R.id.rv_car_second_menus);
			softRecycler = (RecyclerView) bottomLeftView.findViewById(R.id.rv_car_single);

			// The adapter gets the menu's second-menu list itself, so the checked flag set below
			// shows up in this list.
			TraditionalDiagnosisHDPROAdapter secondMenuAdapter = new TraditionalDiagnosisHDPROAdapter(R.layout.item_traditional_diagnosis, ((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getCarSecondMenus(), getActivity());//二级菜单
			secondMenuRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
			secondMenuRecycler.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
			secondMenuRecycler.setAdapter(secondMenuAdapter);

			// virtualSofts keeps the unfiltered items of the selected second menu for later
			// refiltering. softItems is the filtered list behind the grid, and click positions
			// index into it.
			final List<CarSoftwareItem> virtualSofts = new ArrayList<>();//二级菜单上对应的图标
			final List<CarSoftwareItem> softItems = new ArrayList<>();
			final CarHDPRO2Adapter gridAdapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide,softItems, mContext);
			// Grid column count comes from a stored preference and falls back to 6.
			int size = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size",6);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,size);
			softRecycler.setLayoutManager(gridLayoutManager);
			softRecycler.setAdapter(gridAdapter);
			// When second menus exist, the first one is preselected and its items fill the grid,
			// filtered by whatever text is already in the search box, and the second-menu list is
			// shown.
			if(((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getCarSecondMenus() != null &&
					((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getCarSecondMenus().size() != 0){
				virtualSofts.addAll(((CarSecondMenu) ((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getCarSecondMenus().get(0)).getVirtualDiagSofts());
				((CarSecondMenu) ((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getCarSecondMenus().get(0)).setChecked(true);
				searchCars(((CarSecondMenu) ((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getCarSecondMenus().get(0)).getVirtualDiagSofts(), searchEdit.getText().toString(), new CarIconFragmentForPublicMenu.SoftFilterCallback() {
					@Override
					public void onDataLoaded(final List<CarSoftwareItem> softs) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// softItems starts empty on this page, so the first callback fills
								// it, and the same list object is handed to the adapter.
								softItems.addAll(softs);
								gridAdapter.setNewData(softItems);
							}
						});
					}
				});
				secondMenuRecycler.setVisibility(View.VISIBLE);
			}else{
				// Without second menus, the car menu's own item list feeds the grid and the
				// second-menu list is hidden.
				if(((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getVirtualDiagSofts() != null &&
						((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getVirtualDiagSofts().size() != 0){
					virtualSofts.addAll(((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getVirtualDiagSofts());
					searchCars(((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getVirtualDiagSofts(), searchEdit.getText().toString(), new CarIconFragmentForPublicMenu.SoftFilterCallback() {
						@Override
						public void onDataLoaded(final List<CarSoftwareItem> softs) {
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									softItems.addAll(softs);
									gridAdapter.setNewData(softItems);
								}
							});
						}
					});
				}else{
					// Reached when the menu's item list is null or empty; that value goes to the
					// grid as it is, and softItems stays empty.
					gridAdapter.setNewData(((CommerCarMenu) suitableCarModels.getCommerCarMenus().get(i)).getVirtualDiagSofts());
				}
				secondMenuRecycler.setVisibility(View.GONE);
			}
			// The listener gets the page index and both lists, so picking another second menu can
			// replace the items this page's grid shows.
			secondMenuAdapter.setOnItemClickListener(new SecondMenuItemClickListener(suitableCarModels,i,secondMenuAdapter,virtualSofts,gridAdapter,softItems));//二级目录上
			gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					if(searchEdit != null)
					searchEdit.clearFocus();
					// The download check uses the device serial number and the item's package id.
					// Position is read from softItems, which is the list the grid displays.
					if (CarTypeConst.getInstance(contextForSoftCheck(CarIconFragmentForAll.this)).isSoftwareDownloaded(DiagUtils.getSerialNo(getActivity()), softItems.get(position).getVirSoftPackageId())) {
						// A package id starting with "BMS_" switches to energy diagnosis mode. Any
						// other package sets vir_HD_SoftID from the virtual id with its first two
						// characters removed, so "ABxyz" is passed on as "xyz".
						if (softItems.get(position).getVirSoftPackageId().startsWith("BMS_")) { //新能源
							LogUtil.debug(new Object[]{"新能源 检车"});
							AppConfig.getInstance().setDiagMode("ENERGY_DIAG");
						} else {
							LogUtil.debug(new Object[]{"重卡 检车"});
							DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(softItems.get(position).getVirtualId().substring(2));
						}
						// The icon record is found by serial number and package id. If it is
						// missing, only an error is logged and nothing opens, although the mode or
						// soft id above has already been set.
						CarIconInfo carIcon = DatabaseManager.getInstance(contextForDatabase(CarIconFragmentForAll.this)).getSession().getCarIconDao().findCarIcon(DiagUtils.getSerialNo(getActivity()), softItems.get(position).getVirSoftPackageId(), null);
						if (carIcon == null) {
							LogUtil.error("softcheck", "carIcon == null ,序列号：" + DiagUtils.getSerialNo(getActivity()) + "，packid:" + softItems.get(position).getVirSoftPackageId());
						} else {
							openVirtualSoftware(carIcon, softItems.get(position).getVirtualId(), softItems.get(position).getVirSoftName());
						}
					} else {
						CarIconFragmentForAll.showDownloadTip(CarIconFragmentForAll.this, getActivity(), R.string.vinscan_download_tip, softItems.get(position).getVirSoftName());
					}
			}});
			// The watcher refilters virtualSofts into softItems when the text changes. Every page
			// adds its own watcher to the same edit box, so typing refilters all pages.
			SearchTextWatcher textWatcher = new SearchTextWatcher(virtualSofts, softItems, gridAdapter);
			searchEdit.addTextChangedListener(textWatcher);
			carTabWatchers.add(textWatcher);
			// Pages are keyed by loop index, matching the order of getCommerCarMenus.
			carTabViews.put(i, bottomLeftView);
		}

		return carTabViews;
	}

	/**
	 * Builds only the pages whose ids (33, 34, 35) are in suitableHDMenuSoftIds, and keys the
	 * result by those ids. Column count is applied on every call. Adapter data is replaced only
	 * when isRefreshData is true; otherwise each page keeps what it showed before.
	 */
	public SparseArray<View> createHeavydutyTabViews(final Set<Integer> suitableHDMenuSoftIds, SparseArray<List<CarIconInfo>> suitableMenuSoftMap,
														int columns, boolean isRefreshData) {
		LogUtil.debug("tablog", new Object[] { "getHeavydutyTabLists enter.isRefreshData=" + isRefreshData });
		LayoutInflater inflater = getActivity().getLayoutInflater();
		SparseArray<View> heavydutyCarTabViews = new SparseArray<View>();

		if (pageAdapters == null) {
			pageAdapters = new SparseArray<CarPageHolder>();
		}

		// A null map becomes an empty one, so each lookup below yields null instead of throwing.
		if (suitableMenuSoftMap == null) {
			suitableMenuSoftMap = new SparseArray<List<CarIconInfo>>();
		}
		// 33: passenger car page, 34: commercial vehicle page, 35: battery box page
		if (DiagnosePositionManager.contains(suitableHDMenuSoftIds, 33)) {
			// Only the first call inflates the page. Later calls reuse the same view and adapter,
			// so the page and its scroll setup survive a rebuild.
			if (leftAdapter == null) {
				contentRowThirtySix = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);

				iconGridSix = (GridView) contentRowThirtySix.findViewById(R.id.gridview);
				leftAdapter = new DiagnoseGridAdapter(mContext, CarIconFragmentForAll.this, commonlyMode,
						DiagUtils.isMatco(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide);
				iconGridSix.setAdapter(leftAdapter);
				iconGridSix.setOnItemClickListener(carIconItemListener);
				iconGridSix.setOnItemLongClickListener(carIconItemListener);
				setupGridScroll(iconGridSix);
			}

			// Columns go to both the adapter and the GridView on every call, so a column change
			// takes effect even without a data refresh.
			leftAdapter.updateColumns(columns, null, new Object[0]);
			iconGridSix.setNumColumns(columns);

			heavydutyCarTabViews.put(33, contentRowThirtySix);
			if (isRefreshData) {
				LogUtil.debug("tablog", new Object[] { "PASSENGER_CAR.list=" + suitableMenuSoftMap.get(33) });
				// If the map has no entry for 33, this passes null as the data.
				leftAdapter.setData(suitableMenuSoftMap.get(33), GDApplication.iconListMode);
			}
			pageAdapters.put(33, leftAdapter);
		}

		if (DiagnosePositionManager.contains(suitableHDMenuSoftIds, 34)) {
			PreferenceHelper preferences = PreferenceHelper.getInstance(mContext);
			preferences.getString("carSerialNo");
			preferences.getString("heavydutySerialNo");

			// As with the passenger page, the view and adapter are created once and then reused.
			if (commercialVehicleAdapter == null) {
				commercialVehiclePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);

				commercialVehicleGrid = (GridView) commercialVehiclePage.findViewById(R.id.gridview);
				commercialVehicleAdapter = new DiagnoseGridAdapter(mContext, CarIconFragmentForAll.this, commonlyMode,
						DiagUtils.isMatco(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide);
				commercialVehicleGrid.setAdapter(commercialVehicleAdapter);
				commercialVehicleGrid.setOnItemClickListener(carIconItemListener);
				commercialVehicleGrid.setOnItemLongClickListener(carIconItemListener);
				setupGridScroll(commercialVehicleGrid);

			}

			// Same column update as for page 33, applied before any data reload.
			commercialVehicleAdapter.updateColumns(columns, null, new Object[0]);
			commercialVehicleGrid.setNumColumns(columns);

			heavydutyCarTabViews.put(34, commercialVehiclePage);
			if (isRefreshData) {
				LogUtil.debug("tablog", new Object[] { "COMMERCIAL_VEHICLE.list=" + suitableMenuSoftMap.get(34) });
				commercialVehicleAdapter.setData(suitableMenuSoftMap.get(34), GDApplication.iconListMode);
			}
			pageAdapters.put(34, commercialVehicleAdapter);
		}

		if (DiagnosePositionManager.contains(suitableHDMenuSoftIds, 35)) {
			// Battery box page follows the same create-once pattern, sharing carIconItemListener
			// with the other grids.
			if (batteryBoxAdapter == null) {
				batteryBoxPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				batteryBoxGrid = (GridView) batteryBoxPage.findViewById(R.id.gridview);
				batteryBoxAdapter = new DiagnoseGridAdapter(mContext, CarIconFragmentForAll.this, commonlyMode,
						DiagUtils.isMatco(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide);
				batteryBoxGrid.setAdapter(batteryBoxAdapter);
				batteryBoxGrid.setOnItemClickListener(carIconItemListener);
				batteryBoxGrid.setOnItemLongClickListener(carIconItemListener);
				setupGridScroll(batteryBoxGrid);
			}
			// Columns are refreshed here as for the other two pages.
			batteryBoxAdapter.updateColumns(columns, null, new Object[0]);
			batteryBoxGrid.setNumColumns(columns);

			heavydutyCarTabViews.put(35, batteryBoxPage);
			if (isRefreshData) {
				LogUtil.debug("tablog", new Object[] { "BATTERYBOX.list=" + suitableMenuSoftMap.get(35) });
				batteryBoxAdapter.setData(suitableMenuSoftMap.get(35), GDApplication.iconListMode);
			}
			pageAdapters.put(35, batteryBoxAdapter);
		}
		// Only the pages whose ids were present are in the result; a page built earlier but not
		// requested this time is left out of the array, though its adapter stays in pageAdapters.
		return heavydutyCarTabViews;
	}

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
    /**
     * The fragment passes itself as the callback to the adapters and helpers it creates. Its public
     * fields hold both the views and the adapters of every tab. A null adapter field means that tab's
     * page has not been built yet, and that is exactly what the build-once checks in createBstTabViews
     * test.
     */
    public GridView specialGrid;
    public DiagnoseGridAdapter motoAdapter;
    public GridView motoGrid;
    public DiagnoseGridAdapter tab12Adapter;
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
    public BasePagerAdapter groupPagerAdapter;
    public View remotePage;
    public DiagPageAdapter extraPageAdapter;
    public PagerSlidingTabStrip seriesTabs;
    public View tab29Page;
    public DiagnoseGridAdapter listAdapter;
    public PagerSlidingTabStrip chinaSeriesTabs;
    public View heavydutyPage;
    public RecyclerView usaRecycler;
    public GridView mainGrid;
    public BasePagerAdapter seriesPagerAdapter;
    public View seriesPage;
    public RecyclerView hdResetList;
    public BasePagerAdapter chinaSeriesPagerAdapter;
    public View usaPage;
    public RecyclerView carItemRecycler;
    public GridLayoutHelper usaLayoutHelper;
    public GridView recentGrid;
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
    public LoadingDialog tabControllerC;
    public View motoPage;
    public IconButton absButton;
    public LoadingDialog subTabController;
    public View tab12Page;
    public IconButton transButton;
    public MyViewPager groupPager;
    public View groupPage;
    public MyViewPager seriesPager;
    public IconButton extraButton;
    public MyViewPager chinaSeriesPager;
    public String currentSerialNo;
    public RecyclerView extraRecycler;
    public View toolsPage;
    public LinearLayout parkingBrakeLayout;
    public String heavydutyKey;
    public View passengerPage;
    public LinearLayout serviceResetLayout;
    public String brandName;
    public boolean isLoaded;
    public View chinaSeriesPage;
    public LinearLayout batteryCodingLayout;
    public DiagnoseGridAdapter ecuAdapter17;
    public RelativeLayout titleLayout;
    public SpecialFunctionHelper specialHelper;
    public DiagnoseGridAdapter tab4Adapter;
    public TextView serviceResetText;
    public DiagnoseGridAdapter tab29Adapter;
    public TextView parkingBrakeText;
    public GridView tab4Grid;
    // Grid adapters
    public DiagnoseGridAdapter heavydutyGridAdapter;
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
    /**
     * Stays -1 when the VIN page offers no QR entry; it is set only while tab 1 is being built.
     */
    public int qrScanType = -1;
    public boolean pageIndexChanged = false;
    public boolean byZxAsian = false;
    public boolean byZxName = false;
    public boolean isSimpleMode = false;
    public boolean isCompactMode = false;
    public boolean isRemoteTab = false;
    public int selectedCount = 0;
    public boolean isVinHidden = false;
    public boolean isEvMode = false;
    /**
     * Rebuilt from the reset JSON each time tab 16 is built and handed to hdResetAdapter's
     * constructor. It is cleared first, so rebuilding the tab does not append duplicates.
     */
    public List<MenuItemModel> hdResetItems = new ArrayList<>();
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
            // Portrait split-screen trimming needs API 24 or higher. It also needs one of three
            // signals: the parent activity reports multi-window mode, the activity itself does (it
            // runs on its own, opened from the home screen), or the MainActivity flag is
            // set while this is not a CarIconActivity. The window must not be at 100 percent.
            // Example at 50 percent outside isMatcoEdition: gridColumnCount becomes 3, and
            // columnCount drops by one, say from 4 to 3.
            if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode()
                    || getActivity().isInMultiWindowMode()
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
                || getActivity().isInMultiWindowMode()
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
        if (DiagnosePositionManager.hasTab(set, 1) && !byZxName && !isSimpleMode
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
            if (!DiagnosePositionManager.hasTab(set, 1) && AppUtils.isQrScanEnabled(mContext) && !isVinHidden && !byZxAsian) {
                vinScanPage = new View(getActivity());
                views.put(0, vinScanPage);
            }
        }
        // Tab 37 gets only an empty View as its page, with no adapter and no entry in
        // pageAdapters.
        if (DiagnosePositionManager.hasTab(set, 37)) {
            views.put(37, new View(getActivity()));
        }
        // Hidden in compact mode. The page and adapter are built once. Each call resets the
        // columns and feeds a one-item list holding a synthetic OBD check entry, whose name, short
        // name, title and display name all use the obd_check string. A click anywhere in this grid
        // calls startObdDiagnose, whatever the position.
        if (DiagnosePositionManager.hasTab(set, 18) && !isCompactMode) {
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
        if (DiagnosePositionManager.hasTab(set, 15) && AppUtils.isSeriesTabEnabled(mContext)) {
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
            chinaSeriesViews = createChinaSeriesViews(DiagnosePositionManager.getInstance(mContext).getSeriesTabs(byZxAsian ? 4 : 0),
                    seriesCarLists, columns, refreshData);
            chinaSeriesPagerAdapter = new BasePagerAdapter(chinaSeriesViews, getActivity());
            chinaSeriesPager.setAdapter(chinaSeriesPagerAdapter);
            chinaSeriesTabs.setViewPager(chinaSeriesPager);
            chinaSeriesTabs.setOnPageChangeListener(chinaSeriesPageListener);
            if (byZxAsian) {
                DiagnosePositionManager.getInstance(mContext).setSeriesIndex(40);
            }
            chinaSeriesPager.setCurrentItem(getChinaSeriesPosition());
            chinaSeriesTabs.setSelectedTab(getChinaSeriesPosition());
            chinaSeriesPagerAdapter.notifyDataSetChanged();
            views.put(15, chinaSeriesPage);
        }
        if (DiagnosePositionManager.hasTab(set, 19) && !isCompactMode) {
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
        if (DiagnosePositionManager.hasTab(set, 30) && !byZxName && !isSimpleMode) {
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
        if (DiagnosePositionManager.hasTab(set, 44) && !byZxName && !isSimpleMode) {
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
        if (DiagnosePositionManager.hasTab(set, 2) && (isEvMode || !IconUtils.isTruckEdition()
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
                    layoutHelper.setAutoExpand(false);
                    layoutHelper.setHGap(10);
                    layoutHelper.setVGap(10);
                    layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                    delegateAdapter.addAdapter(detailAdapterA);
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
        if (DiagnosePositionManager.hasTab(set, 4) && !GDApplication.isOtherTabHidden()) {
            if (AppUtils.isPadStyle(mContext) && !byZxName && !isSimpleMode) {
                tab4Page = inflater.inflate(R.layout.car_icon_grid_page, null);
                views.put(4, tab4Page);
                RecyclerView recyclerView = (RecyclerView) tab4Page.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                recyclerView.setLayoutManager(manager);
                GridLayoutHelper layoutHelper = new GridLayoutHelper(gridColumns);
                layoutHelper.setAutoExpand(false);
                layoutHelper.setHGap(10);
                layoutHelper.setVGap(10);
                layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                delegateAdapter.addAdapter(pageAdapter);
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
        if (DiagnosePositionManager.hasTab(set, 29)) {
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
        if (DiagnosePositionManager.hasTab(set, 3)) {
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
                seriesPagerAdapter = new BasePagerAdapter(seriesViews, getActivity());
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
        if (DiagnosePositionManager.hasTab(set, 14)) {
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
                    // The section buttons of the heavy-duty pages (btnSection1..10) and the vehicle-type
                    // buttons that getCarModelName reads are these ten buttons.
                    btnSection1 = allButton;
                    btnSection2 = rvButton;
                    btnSection3 = truckButton;
                    btnSection4 = busButton;
                    btnSection5 = constructionButton;
                    btnSection6 = agricButton;
                    btnSection7 = trailerButton;
                    btnSection8 = engineButton;
                    btnSection9 = absButton;
                    btnSection10 = transButton;
                    agriculturalButton = agricButton;
                    transmissionButton = transButton;
                    deactivateMainButtons();
                    allButton.setActivated(true);
                    RecyclerView recyclerView = (RecyclerView) heavydutyPage.findViewById(R.id.rcv_car_page);
                    recyclerView.setVisibility(View.VISIBLE);
                    int itemCount = carLists.get(14) == null ? 1 : carLists.get(14).size() + 1;
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    recyclerView.setLayoutManager(manager);
                    GridLayoutHelper layoutHelper = new GridLayoutHelper(gridColumns);
                    layoutHelper.setAutoExpand(false);
                    layoutHelper.setHGap(10);
                    layoutHelper.setVGap(10);
                    layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                    delegateAdapter.addAdapter(heavydutyAdapter);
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
                    layoutHelper.setAutoExpand(false);
                    layoutHelper.setHGap(10);
                    layoutHelper.setVGap(10);
                    layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                    delegateAdapter.addAdapter(heavydutyAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                views.put(14, heavydutyPage);
                heavydutyAdapter.setColumnCount(gridColumns);
                fillHeavydutyList(carLists);
                pageAdapters.put(14, heavydutyAdapter);
            }
        }
        if (DiagnosePositionManager.hasTab(set, 16)) {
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
            DisplayMode displayMode = new Gson().fromJson(StringUtil.isEmpty(json) ? "{}" : json, DisplayMode.class);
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
            // The reset tip and the software list of a chosen reset function are views of this page.
            resetTipView = hdResetPage.findViewById(R.id.reset_tip);
            resetItemView = hdResetPage;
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
                                        CarIconInfo carIcon = CarIconRepository.getInstance(mContext).getSession()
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
        if (DiagnosePositionManager.hasTab(set, 17)) {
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
        if (DiagnosePositionManager.hasTab(set, 20)) {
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
        if (DiagnosePositionManager.hasTab(set, 5) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || DiagnosePositionManager.hasTab(set, 5) && byZxAsian) {
            if (AppUtils.isGridPageStyle(mContext) && !byZxName && !isSimpleMode) {
                // The USA recycler, its layout helper and its page are built once, gated on
                // usaRecycler being null. The adapter is made only if usaPageAdapter is also null.
                // Later calls reuse all of them and only refresh items, column count and data.
                if (usaRecycler == null) {
                    usaLayoutHelper = new GridLayoutHelper(gridColumns);
                    usaLayoutHelper.setAutoExpand(false);
                    usaLayoutHelper.setHGap(10);
                    usaLayoutHelper.setVGap(10);
                    usaLayoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                        delegateAdapter.addAdapter(usaPageAdapter);
                        usaRecycler.setAdapter(delegateAdapter);
                    }
                }
                usaLayoutHelper.setSpanCount(gridColumns);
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
        if (DiagnosePositionManager.hasTab(set, 6) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || DiagnosePositionManager.hasTab(set, 6) && byZxAsian) {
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
        if (DiagnosePositionManager.hasTab(set, 7) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || DiagnosePositionManager.hasTab(set, 7) && byZxAsian) {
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
        if (DiagnosePositionManager.hasTab(set, 8) && !IconUtils.isTruckEdition() && !ProductConfig.isPassengerCarMode(mContext)
                || DiagnosePositionManager.hasTab(set, 8) && byZxAsian) {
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
        if (DiagnosePositionManager.hasTab(set, 22)) {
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
        if (DiagnosePositionManager.hasTab(set, 23)) {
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
        if (DiagnosePositionManager.hasTab(set, 36) && !isCompactMode) {
            if (toolsAdapter == null) {
                toolsPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                toolsGrid = (GridView) toolsPage.findViewById(R.id.gridview);
                toolsAdapter = new DiagSectionAdapter(mContext);
                toolsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (((FunctionItem) toolsAdapter.getItems().get(position)).getNameRes()) {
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
        if (DiagnosePositionManager.hasTab(set, 38) && !isCompactMode) {
            views.put(38, new View(getActivity()));
        }
        if (DiagnosePositionManager.hasTab(set, 12)) {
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
        if (DiagnosePositionManager.hasTab(set, 32)) {
            groupPage = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
            groupTabs = (HeavydutyPagerSlidingTabStrip) groupPage.findViewById(R.id.heavyduty_tabs_caricon);
            groupTabs.setIndicatorColorResource(R.color.red);
            groupTabs.setUnderlineHeight(2);
            groupTabs.setIndicatorHeight(3);
            groupTabs.setIsdividerPaddingShow(false);
            groupTabs.setTextSize(20);
            groupPager = (MyViewPager) groupPage.findViewById(R.id.heavyduty_viewPager);
            groupViews = createGroupViews(set, getCarListMap(), columns, refreshData);
            groupPagerAdapter = new BasePagerAdapter(groupViews, getActivity());
            groupPager.setAdapter(groupPagerAdapter);
            groupTabs.setViewPager(groupPager);
            groupTabs.setOnPageChangeListener(groupPageListener);
            groupPager.setCurrentItem(getGroupPosition());
            groupTabs.setSelectedTab(getGroupPosition());
            groupPagerAdapter.notifyDataSetChanged();
            views.put(32, groupPage);
        }
        DiagnosePositionManager.hasTab(set, 31);
        // Insertion order does not matter here. SparseArray keeps its keys sorted, so pages come
        // out in ascending tab id order, for example 0, 2, 5, 6. Position-to-id lookups such as
        // keyAt rely on that order.
        return views;
    }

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
    public CarLayoutHolder diagnoseManager;
    /**
     * Created lazily in handleActivityResult the first time a VIN diagnose is started, then reused
     * for later scans.
     */
    public VinDiagnoseHelper dataModel;
    /**
     * carGridAdapter backs the plain GridView layout and is created only once; bmsGridAdapter
     * belongs to the carOnly layout and is recreated whenever that layout's view is rebuilt.
     */
    public DiagnoseGridAdapter carGridAdapter;
    public DiagnoseGridAdapter extraGridAdapter;
    public DiagnoseGridAdapter bmsGridAdapter;
    public boolean modeFlag;
    public boolean stateFlag = false;
    public boolean restrictedMode = false;
    /**
     * bmsGrid exists only in the carOnly layout, where it starts hidden behind the EV recycler.
     */
    public GridView carGrid, bmsGrid;
	public GridView secondaryGrid;
    public BasePagerAdapter heavyDutyPagerAdapter2;
    public DiagPageAdapter evPageAdapter;
    public IconButton middleTabButton;
    public BasePagerAdapter adapter;
    /**
     * Root view of page 20 for whichever layout last built it; in the carOnly layout a non-null
     * value lets setupCarGridPage reuse the view unless forceRebuild is passed.
     */
    public View contentRowSixteen;
    public IconButton bmsButtonSecond;
    public RecyclerView evRecycler;
    public RecyclerView carRecycler;
    /**
     * Cleared to empty by setupCarGridPage whenever the search box holds text, because the
     * adapters are then filtered by the box text directly.
     */
    /**
     * The keyword starts as an empty string rather than null, so reading it never needs a null
     * check.
     */
    /**
     * Cleared to empty whenever a recycler page is filled from a search box that already holds
     * text.
     */
    /**
     * Last search key applied by filterCurrentAreaCars, which compares each new key against it.
     */
    // 搜索关键字
    public String searchKeyword = ""; //搜索关键字
    /**
     * setupCarGridPage stores the page 20 adapter under key 20, replacing any earlier entry for
     * that page.
     */
    /**
     * Keyed by menu soft id (33, 34, 35) in the heavy-duty builder. Whichever builder runs first
     * creates it.
     */
    /**
     * Maps a tab id to the adapter behind that tab's list. A fresh map replaces it on every
     * createBstTabViews call, so tabs dropped from the set lose their entry. Only list tabs are
     * entered; VIN, tools, remote, software update, HD reset, series and group pages get none.
     */
    /**
     * Page holders keyed by list key; SparseArray iterates these keys in ascending order, which
     * filterCurrentAreaCars relies on.
     */
    /**
     * Maps a category key such as 2, 5, 6, 7 or 8 to the adapter that shows it. createPageViews
     * fills it, and the search refresh reads it by tab key. Because it is a SparseArray,
     * valueAt(i) walks the keys in ascending order.
     */
    /**
     * Maps page keys to the adapters of those pages. It is created lazily by whichever builder
     * runs first, so both builders add to the same array: keys 24 to 28 for the heavy-duty tabs
     * and 39 to 43 for the extra tabs.
     */
    /**
     * Keyed by the same tab type ids as categoryTabViews; filterList looks up both with one key.
     */
    /**
     * Keyed by tab key, not by tab index. Callers first turn an index into a key with
     * tabViews.keyAt and then look up the page holder here.
     */
    public SparseArray<CarPageHolder> pageAdapters; //各页面对应的adapter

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
                GridLayoutHelper gridHelper = new GridLayoutHelper(gridSpan);
                gridHelper.setAutoExpand(false);
                gridHelper.setHGap(10);
                gridHelper.setVGap(10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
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

                DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
                delegateAdapter.addAdapter(evPageAdapter);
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
                GridLayoutHelper gridHelper = new GridLayoutHelper(gridSpan);
                gridHelper.setAutoExpand(false);
                gridHelper.setHGap(10);
                gridHelper.setVGap(10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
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

                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutVGrid, true);
                delegateAdapter.addAdapter(carIconGridAdapter);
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


    /*
     * Shows diagnosis-software icons in grids and tabbed pagers, and sends a tapped software item down
     * the right launch path. setupCarMenu turns a JSON menu read from preferences into category tabs
     * and registers that page under key 20 in the view and adapter maps. Taps go from onGridItemClick
     * to handleGridItemClick, which writes the active "serialNo" preference and then changes the
     * selected index, runs a login check, or passes the item on. openSoftware and openVirtualSoftware
     * build a Bundle and, depending on the remote, return and lock flags, give it to a session holder,
     * a version selector, DiagnoseActivity or a fragment. The public fields hold the view and mode
     * state that these methods and the static helpers they call share.
     */

    // UI references
    public LinearLayout bottomLayout2;


    // View holders / adapters
    public CategoryPagerAdapter heavyDutyPagerAdapter;

    /**
     * openSoftware creates a new VersionSelector here each time version selection is needed, so it
     * only ever refers to the most recent selector.
     */
    public VersionSelector adapterHelper;
    public MessageDialog messageDialog;




    public boolean isReturnMode = false;
    /**
     * Copied into the playback bundle as "dataType".
     */
    public int dataType = 0;
    /**
     * Stops finishWithBundle from closing the activity even when no remote session is active.
     */
    public boolean keepOpen = false;



    /**
     * Filled by createCarTabViews from the parsed heavy-duty menu; these are the pages behind the
     * category tabs.
     */
    public SparseArray<View> categoryTabViews = null;



    /**
     * Builds the heavy-duty category tabs and stores them in the tab slot with ID 20.
     */
    public final void setupCarMenu(LayoutInflater inflater, SparseArray<View> tabViewReferences) {
        // The menu key is HEAVYDUTY_JSON followed by the stored heavy-duty serial; when nothing is
        // stored under that key, the "HDPRO_NewEnergyMenu" preference is used instead.
        String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getValue("heavydutySerialNo");
        String heavydutyJson = PreferenceHelper.getInstance(mContext).getString(Constant.HEAVYDUTY_JSON + heavydutySerialNo, PreferenceHelper.getInstance(mContext).getValue("HDPRO_NewEnergyMenu"));
        // A non-empty demo menu from json.properties replaces whatever came from preferences.
        String demoHeavydutyJson = IconUtils.readProperty(mContext, "json.properties", "Demo_Json_publicmenu");
        if (!StringUtil.isEmpty(demoHeavydutyJson)) {
            heavydutyJson = demoHeavydutyJson;
        }
        // The page is inflated before the JSON check, so key 20 is always registered, even when
        // only the no-network toast is shown.
        contentRowSixteen = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
        if (heavydutyJson.equals("")) {
            ToastUtils.showShort(getActivity(), getString(R.string.hdpro_menu_nonet));
        } else {
            // Titles are collected in menu order, one per top-level menu, so they line up with the
            // pages that createCarTabViews builds from the same object.
            CarMenuContainer carjson = new Gson().fromJson(heavydutyJson, CarMenuContainer.class);

            List<String> categoryTitles = new ArrayList<>();
            for (int i = 0; i < carjson.getCommerCarMenus().size(); i++) {
                categoryTitles.add((carjson.getCommerCarMenus().get(i).getCarMenuName()));
                // Move the HD_DEMO software to the front of the first menu
                if (i == 0 && (carjson.getCommerCarMenus().get(i).getCarSecondMenus() != null && carjson.getCommerCarMenus().get(i).getCarSecondMenus().size() != 0)) {
                    // Each "HD_DEMO" match is swapped to index 0 of the first second-level menu's
                    // software list; for example, [A, B, HD_DEMO] with j = 2 becomes [HD_DEMO, B,
                    // A].
                    for (int j = 0; j < carjson.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts().size(); j++) {
                        if (carjson.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts().get(j).getVirSoftPackageId().equals("HD_DEMO")) {
                            Logger.debug("menuLog", new Object[]{"找到HD_DEMO " + j});
                            Collections.swap(carjson.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(), 0, j);
                        }
                    }
                }
            }

            heavyDutyTabs = (HeavydutyPagerSlidingTabStrip) contentRowSixteen.findViewById(R.id.heavyduty_tabs_caricon);
            bottomBar = (RelativeLayout) contentRowSixteen.findViewById(R.id.heavyduty_diagnose_head);
            // The tab strip is re-laid out at full width and a fixed height of 80 pixels, because
            // LayoutParams sizes are in pixels.
            heavyDutyTabs.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80));//重新设置tab的高度
            heavyDutyTabs.setBackgroundColor(ContextCompat.getColor(mContext, com.iwall.cybersdk.R.color.white));
            heavyDutyTabs.setIndicatorColorResource(R.color.backage_hdpro_select);
            heavyDutyTabs.setUnderlineHeight(2);
            heavyDutyTabs.setIndicatorHeight(3);
            heavyDutyTabs.setIsdividerPaddingShow(false);//是否现在tab之间的分隔线
            heavyDutyTabs.setTextSize(20);
            secondPager = (MyViewPager) contentRowSixteen.findViewById(R.id.heavyduty_viewPager);
            // 创建SecondCategory标签视图
            categoryTabViews = createCarTabViews(carjson);
            heavyDutyPagerAdapter = new CategoryPagerAdapter(categoryTabViews, getActivity(), categoryTitles);
            // Hide the tab header when there is at most one category
            if (ListUtils.isEmpty(categoryTitles) || categoryTitles.size() == 1) {
                bottomBar.setVisibility(View.GONE);
            }
            secondPager.setAdapter(heavyDutyPagerAdapter);
            // The tabs are bound to the pager before the page-change listener is added and before
            // item 0 is selected, so the first tab is highlighted when the page opens.
            heavyDutyTabs.setViewPager(secondPager);
            heavyDutyTabs.setOnPageChangeListener(heavyDutyPageChangeListener);
            secondPager.setCurrentItem(0);
            heavyDutyTabs.selectTab(0);
            heavyDutyPagerAdapter.notifyDataSetChanged();
        }
        // The adapter stored under 20 is whatever heavydutyGridAdapter holds at call time; this
        // method does not create it.
        tabViewReferences.put(20, contentRowSixteen);
        pageAdapters.put(20, heavydutyGridAdapter);
    }

    /**
     * If playbackMode is enabled, show a tip dialog for study/replay,
     * then switch to a bundle (serialNum, softPackageId, etc).
     * If playbackMode is disabled, delegate to onCarItemClick (normal diagnose flow).
     */
    public final void onSoftwareItemClick(AdapterView<?> parent, int position, CarIconInfo item) {
        if (playbackMode) {
            // The replay target receives the item's serial, package id and language, plus the
            // fragment's dataType.
            final Bundle bundle = new Bundle();
            bundle.putString("serialNum", item.getSerialNo());
            bundle.putString("softPackageId", item.getSoftPackageId());
            bundle.putString("software_language", item.getLanguage());
            bundle.putInt("dataType", dataType);
            // The preference defaults to true, so the tip is shown until the user confirms with
            // "not show again" ticked.
            boolean showTip = PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag_replay", true);
            if (showTip) {
                BaseDialog mUploadDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_replay_tip, false, false, R.string.not_show_again) {
                    @Override
                    public void onDialogResult(int result, boolean notShow) {
                        if (result == 1) {
                            // Only result 1 saves the choice: a ticked box stores false, and later
                            // taps go straight to switchToFragment.
                            PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).putBoolean("is_show_tip_study_diag_replay", !notShow);
                        }
                    }
                };
                mUploadDialog.setLayoutType(0);
                mUploadDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarIconFragmentForAll.switchToFragment(CarIconFragmentForAll.this, bundle);
                    }
                });

                mUploadDialog.show();
            } else {
                switchToFragment(bundle);
            }
        } else {
            onCarItemClick(parent, position);
        }
    }

    /**
     * Show keyboard and focus the given EditText
     */
    public void showKeyboard(EditText et) {
        et.requestFocus();
        // Puts the caret after the existing text, so typing appends to it.
        et.setSelection(et.getText().toString().length());
        InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Requests the keyboard implicitly first, then toggles it with SHOW_FORCED so that it
        // appears even when the implicit request is not honoured.
        imm2.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Turns the adapter's flag on while the grid is idle and off while it is being touch-scrolled.
     */
    public final void setupGridScroll(final GridView grid) {
        // The grid must already have a DiagnoseGridAdapter because of the cast; the flag starts
        // out true before any scrolling.
        DiagnoseGridAdapter adapter = (DiagnoseGridAdapter) grid.getAdapter();
        adapter.setPendingRefresh(true);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only the idle and touch-scroll states change the flag; a fling leaves it at the
                // value set by the preceding touch drag, which is false.
                if (i == SCROLL_STATE_IDLE) {
                    DiagnoseGridAdapter adapter = (DiagnoseGridAdapter) grid.getAdapter();
                    adapter.setPendingRefresh(true);
                } else if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    ((DiagnoseGridAdapter) grid.getAdapter()).setPendingRefresh(false);
                }
            }
        });

    }

    @Override
    public void onGridItemClick(DiagPageAdapter adapter, View v, int position) {
        // Uses icon index 0 for taps that arrive through this callback.
        handleGridItemClick(adapter, v, position, 0);
    }

    public void handleGridItemClick(DiagPageAdapter adapter, View v, final int position, final int index) {
        // Grid positions are one ahead of adapter items: position 0 is handled separately, and
        // position 3, for example, maps to item 2.
        final int i = position - 1;
        CarIconInfo item = (CarIconInfo) adapter.getItem(i);
        // On a sectioned adapter, the key of the selected tab decides a header tap: key 14 selects
        // index 0 and key 20 selects index 2, and both return before any serial or login work.
        if (position == 0) {
            if (adapter.hasSection()) {
                int selectedTabIndex = getSelectedTabIndex();
                int selectedTabIndexInGrid = tabViews.keyAt(selectedTabIndex);
                if (selectedTabIndexInGrid == 14) {
                    setSelectedIndex(0);
                    return;
                } else if (selectedTabIndexInGrid == 20) {
                    setSelectedIndex(2);
                    return;//点击自选按钮，也不需要登录校验、设置uuid serialno
                }
            }
            // The active "serialNo" is chosen before launching: tab 0 uses carSerialNo and any
            // other tab uses heavydutySerialNo, each falling back to the combined serial when
            // empty. For example, tab 1 with no heavy-duty serial writes the combined serial.
            String mix_serailno = PreferenceHelper.getInstance(mContext).getValue("carAndHeavydutySerialNo");
            String car_serailno = PreferenceHelper.getInstance(mContext).getValue("carSerialNo");
            String pd_serailno = PreferenceHelper.getInstance(mContext).getValue("heavydutySerialNo");
            if (getSelectedTabIndex() == 0) {
                PreferenceHelper.getInstance(mContext).putString("serialNo", (!TextUtils.isEmpty(car_serailno) ? car_serailno : mix_serailno));
            } else {
                PreferenceHelper.getInstance(mContext).putString("serialNo", (!TextUtils.isEmpty(pd_serailno) ? pd_serailno : mix_serailno));
            }
            // The serial preference has already been written when a blocked action returns here.
            if (AppUtils.isActionBlocked(mContext)) {
                return;
            }

            // The login callback calls selectTabByIndex whatever errorCode it receives; a user who
            // is already logged in goes straight to onIconSelected with the same index.
            if (!AppUtils.isLoggedIn(mContext)) {
                AppConfig.getInstance().checkLogin(mContext, new LoginCallback() {
                    @Override
                    public void onLoginResult(String errorCode) {
                        CarIconFragmentForAll.selectTabByIndex(CarIconFragmentForAll.this, index);
                    }
                });
            } else {
                onIconSelected(index);
            }
        } else {
            // In car-only mode, an item with an empty package id selects index 0, and "EV" selects
            // index 2, but only when serialNo is present.
            if (carOnly) {
                if ("".equals(item.getSoftPackageId())) {
                    setSelectedIndex(0);
                    return;
                } else if ("EV".equals(item.getSoftPackageId())) {
                    if (StringUtil.isEmpty(serialNo)) {
                        return;
                    }
                    setSelectedIndex(2);
                    return;//点击自选按钮，也不需要登录校验、设置uuid serialno
                }
            }
            // While remote diagnosis is running, any item tap only shows a toast.
            if (MainActivity.isRemoteRunning()) {
                ToastUtils.showLong(getActivity(), R.string.remotediag_wait_for_other);
                return;
            }
            // The item is marked as selected before its area decides which serial becomes active.
            vehicleInfo.markSelected(item, item.getSerialNo(), true);
            // The area id is compared ignoring case; heavy-duty items store the heavy-duty serial
            // and set the area flag to true, other items store the car serial and set it to false,
            // and a missing serial becomes "".
            if (item.getAreaId().equalsIgnoreCase(CarTypeConst.HEAVYDUTY_AREA_ID)) {
                heavyDutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
                PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);//选择重卡
                PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavyDutySerialNo);
            } else {
                carSerialNo2 = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);//选择小车
                PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo2);
            }
            // Receives the adapter index, which is one less than the tapped position.
            onAdapterItemClick(adapter, i);
        }
    }

    /**
     * Opens the selected software. Handles special input types, version selection
     * and the activity or fragment to start.
     */
    public void openSoftware(final CarIconInfo item) {
        // An unavailable item only shows a message with its car name, and no bundle is built.
        if (!item.isAvailable()) {
            AppUtils.showMessage(getActivity(), item.getCarName());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("versionlist", item.getVersionList());
        bundle.putString("carname", item.getCarName());
        if (hasRightTopButton) {
            bundle.putString("carname_zh", CarNameUtils.getCarName(mContext, item));
            CarNameUtils.prepareSoftId(mContext, item);
        } else {
            bundle.putString("carname_zh", item.getLocalName(mContext));
        }
        bundle.putString("softpackageid", item.getSoftPackageId());
        bundle.putString("serialNum", item.getSerialNo());
        bundle.putString("areaId", item.getAreaId());

        String softPackageId = item.getSoftPackageId();
        // Input type "4" applies to EOBDEVI on an EOBD device, or to ALT_SOFT_ID on an EOBD2
        // device. DIAG_INPUT_TYPE is static, so the value stays set for later launches.
        if (("EOBDEVI".equalsIgnoreCase(softPackageId) && GDApplication.isEobdDevice()) || (SoftIds.ALT_SOFT_ID.equalsIgnoreCase(softPackageId) && GDApplication.isEobd2Device())) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
            bundle.putString("model", "4");
        }
        // This runs after the EOBD check, so EOBDEVI on a device that is both EOBD and ERP ends up
        // with model "3".
        if ("EOBDEVI".equalsIgnoreCase(softPackageId) && AppUtils.isErpDevice(mContext)) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "3";
            bundle.putString("model", "3");
            ErpUtil.setValue("");
        }
        // The version selector applies only when the device needs it, the package is not
        // AUTOSEARCH, DEMO, EOBD or EOBD2, and remote or return mode is on. For any other package
        // in those modes, this branch takes priority over openBundle and finishWithBundle.
        if (AppUtils.needsVersionSelect(mContext)
                && !"AUTOSEARCH".equalsIgnoreCase(softPackageId)
                && !"DEMO".equalsIgnoreCase(softPackageId)
                && !"EOBD".equalsIgnoreCase(softPackageId)
                && !"EOBD2".equalsIgnoreCase(softPackageId)
                && (isRemoteMode || isReturnMode)) {
            adapterHelper = new VersionSelector(mContext);
            adapterHelper.setCallback(new SelectCallback() {
                @Override
                public void onSelect(int position, String version) {
                    // Only position 0 launches; other selections are ignored. The launch goes
                    // through launchWithBundle in virtual mode and through launchWithInfo
                    // otherwise.
                    switch (position) {
                        case 0:
                            if (CarIconFragmentForAll.isVirtualMode(CarIconFragmentForAll.this)) {
                                CarIconFragmentForAll.launchWithBundle(CarIconFragmentForAll.this, bundle);
                            } else {
                                CarIconFragmentForAll.launchWithInfo(CarIconFragmentForAll.this, item, bundle);
                            }
                            break;
                    }
                }
            });
            String serialno = item.getSerialNo();
            adapterHelper.show(true, DiagRecordManager.getInstance().getVersionInfo(serialno, softPackageId), item.getSerialNo(), softPackageId);
            // After the selector is shown, the serial is stored in ChainStore, and the package id
            // and a "yyyy-MM-dd HH:mm:ss" start time are stored in DiagRecordManager.
            ChainStore.getInstance().put("chain_serial_no", serialno);
            DiagRecordManager.getInstance().setSoftPackageId(softPackageId);
            DiagRecordManager.getInstance().setStartTime(AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        } else if (isRemoteMode) {
            openBundle(bundle);
        } else if (isReturnMode) {
            finishWithBundle(item, bundle);
        } else {
            if (getActivity() instanceof CarIconActivity) {
                // This package starts DiagnoseActivity with the bundle under "write_vin" and skips
                // the mode and refresh setup below.
                if ("HD_DFLZSYOLZY".equalsIgnoreCase(softPackageId)) {
                    AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
                } else {
                    AppConfig.getInstance().setBundle(bundle);
                    // In the LEARN_DIAG path, a failed feature check (id 4) returns silently.
                    // Otherwise both branches set a refresh preference and start DiagnoseActivity
                    // themselves, then return early so the default mode setup below is skipped.
                    if (AppConfig.getInstance().hasFlag("LEARN_DIAG")) {
                        if (!FeatureChecker.isAllowed(mContext, 4)) {
                            return;
                        }
                        boolean show_tip = PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true);
                        if (show_tip) {
                            BaseDialog mUploadDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip, false, false, R.string.not_show_again) {
                                @Override
                                public void onDialogResult(int result, boolean checkBox) {
                                    if (result == 1) {
                                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).putBoolean("is_show_tip_study_diag", !checkBox);
                                    }
                                }
                            };
                            mUploadDialog.setLayoutType(0);
                            mUploadDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarIconFragmentForAll.this.setLetfMenuVisibility(View.VISIBLE);
                                    CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this).setVisibility(View.GONE);
                                    // This branch chooses the refresh key from isHeavydutyMode,
                                    // whereas the no-tip branch chooses it from commonlyMode.
                                    PreferenceHelper.getInstance(CarIconFragmentForAll.getAppContext(CarIconFragmentForAll.this)).putBoolean(CarIconFragmentForAll.isHeavydutyMode(CarIconFragmentForAll.this) ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                    AppUtils.startActivity(CarIconFragmentForAll.this.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                }
                            });

                            mUploadDialog.show();
                        } else {
                            setLetfMenuVisibility(View.VISIBLE);
                            searchEdit.setVisibility(View.GONE);
                            PreferenceHelper.getInstance(mContext).putBoolean(!commonlyMode ? "refresh_diagnostics" : "refresh_diagnostics_add", true);
                            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                        }
                        return;
                    }
                    // In guard-theft mode the refresh preference is left untouched, so only the
                    // mode changes before launch.
                    AppConfig.getInstance().setMode(isGuardTheft ? "GUARD_THEFT" : AppConfig.MODE_DEFAULT);
                    if (!isGuardTheft) {
                        PreferenceHelper.getInstance(mContext).putBoolean(!commonlyMode ? "refresh_diagnostics" : "refresh_diagnostics_add", true);
                    }
                    AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                }
            } else {
                // Hosts other than CarIconActivity get a SelectSoftVersionFragment in the
                // container instead; commitAllowingStateLoss lets the swap go through even after
                // state has been saved, and nothing happens without a fragment manager.
                Fragment fragment = new SelectSoftVersionFragment();
                fragment.setArguments(bundle);
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
                }
            }
            // Reached only by the non-remote, non-return paths after a launch: the left menu is
            // shown, and the search box is hidden unless carOnly is set.
            setLetfMenuVisibility(View.VISIBLE);
            if (!carOnly) {
                searchEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the selection as the activity result when locked; otherwise hands the
     * bundle to the session holder and closes the activity.
     */
    public final void finishWithBundle(CarIconInfo item, Bundle bundle) {
        // Result code -1 is Activity.RESULT_OK, so the caller receives the bundle's extras as a
        // successful selection.
        if (isLocked) {
            Logger.info("selectLog", "---选择车型后返回----");
            getActivity().setResult(-1, new Intent().putExtras(bundle));
            getActivity().finish();
            return;
        }
        // The car serial is tried first; a heavy-duty item falls back to the heavy-duty serial. If
        // neither finds a library, DiagnoseSession.libPath keeps its previous value.
        LibInfo lib = CarTypeConst.getInstance(mContext).findLib(carSerialNo2, item.getSoftPackageId());
        if (lib == null && item.getAreaId().equalsIgnoreCase(CarTypeConst.HEAVYDUTY_AREA_ID)) {
            lib = CarTypeConst.getInstance(mContext).findLib(heavyDutySerialNo, item.getSoftPackageId());
        }
        if (lib != null) {
            DiagnoseSession.libPath = StorageUtils.resolvePath(lib.getLib_path());
        }
        DiagSessionHolder.getInstance().setBundle(bundle);
        // The bundle stays in DiagSessionHolder either way, and the activity closes only when no
        // SessionManager session is active and keepOpen is false.
        if (!SessionManager.active && !keepOpen) {
            getActivity().finish();
        }
    }

    /**
     * Opens virtual software mode
     *
     * @param item        CarIconInfo containing virtual software details
     * @param virId       virtual software id
     * @param virSoftName virtual software name
     */
    public void openVirtualSoftware(final CarIconInfo item, String virId, String virSoftName) {
        if (!item.isAvailable()) {
            AppUtils.showMessage(getActivity(), item.getCarName());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("versionlist", item.getVersionList());
        bundle.putString("carname", item.getCarName());
        // The Chinese name is used only when the alternate-name setting is on and the package is
        // CHANGCHENGZY or CHANGCHENGNRJZY; any other case uses the local name.
        bundle.putString("carname_zh", AppUtils.useAlternateCarName(mContext) && ("CHANGCHENGZY".equals(item.getSoftPackageId()) || "CHANGCHENGNRJZY".equals(item.getSoftPackageId())) ? item.getNameZh() : item.getLocalName(mContext));
        bundle.putString("softpackageid", item.getSoftPackageId());
        bundle.putString("serialNum", item.getSerialNo());
        bundle.putString("areaId", item.getAreaId());
        bundle.putString("virtualId", virId);
        bundle.putString("virSoftName", virSoftName);
        // Virtual launches default to input type "14"; EOBDEVI on an EOBD device overrides this
        // with "4".
        DiagnoseConstants.DIAG_INPUT_TYPE = "14";
        bundle.putString("model", "14");
        if (selectedFilter != null) {
            DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(selectedFilter.getFunId());
        }
        String softPackageId = item.getSoftPackageId();
        if ("EOBDEVI".equalsIgnoreCase(softPackageId) && GDApplication.isEobdDevice()) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
            bundle.putString("model", "4");
        }
        // Remote mode hands the bundle to SessionManager and starts it; return mode resolves the
        // library from the stored heavy-duty serial and fills DiagSessionHolder. Both then finish
        // the activity.
        if (isRemoteMode) {
            SessionManager.getInstance().setBundle(bundle);
            SessionManager.getInstance().start();
            SessionManager.getInstance().setActive(true);
        } else if (isReturnMode) {
            LibInfo lib = CarTypeConst.getInstance(mContext).findLib(PreferenceHelper.getInstance(getActivity()).getValue("heavydutySerialNo"), item.getSoftPackageId());
            if (lib != null) {
                DiagnoseSession.libPath = StorageUtils.resolvePath(lib.getLib_path());
            }
            DiagSessionHolder.getInstance().setBundle(bundle);
        } else {
            // The default path switches to virtual mode and starts DiagnoseActivity, then returns
            // without finishing the host activity.
            AppConfig.getInstance().setMode(AppConfig.MODE_VIRTUAL);
            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
            return;
        }
        getActivity().finish();
    }


    /*
     * Lets the user pick vehicle software from per-category car lists. Each list is shown by a page
     * holder in pageAdapters, stored under a numeric list key. Search text reaches the holders'
     * filterData through filterCurrentAreaCars or selectTab, and searchKeyword and selectedCategory
     * carry the last key and category between calls. In batch or edit mode, the filtered list of the
     * selected tab then sets the bottom select button's text, checked state and enablement on the UI
     * thread. Taps on restricted entries open a version picker or show a toast. searchCars filters raw
     * software items on a worker thread and hands the result to a callback.
     */
    public DiagnoseGridAdapter categoryAdapter;
    public DiagnoseGridAdapter carAdapter;
    public String areaCode;
    /**
     * deleteItem sets this just before it opens the pin or delete popup, so the menu listener can
     * tell which icon was long pressed. It keeps that icon until the next long press on the first
     * tab.
     */
    public CarIconInfo selectedItem;
    public DiagnoseGridAdapter commonAdapter;
    public CarEventHelper carItemHelper;
    /**
     * removeCarFromList edits this adapter's data list in place.
     */
    public DiagnoseGridAdapter commonlyUsedAdapter;
    public DiagnoseGridAdapter searchAdapter;
    public boolean refreshRequested;
    public boolean batchMode = false;
    public boolean listMode = false;
    public boolean commonlyUsedTab = false;
    /**
     * List key that page 3 filters against; selectTab replaces it with the tapped tab's tag.
     */
    public int selectedCategory = 2;

    // Removes the given car, or the first entry whose package id is in ecuList, from the commonly used list.
    public final void removeCarFromList(CarIconInfo carIcon, List<String> ecuList) {
        if (commonlyUsedAdapter.getDataList() != null) {
            // Walks backwards, so a removal never shifts an entry that is still to be visited.
            for (int i = commonlyUsedAdapter.getDataList().size() - 1; i >= 0; i--) {
                // A direct package-id match ends the whole scan after one removal. For example,
                // with ids [A, B, C] and carIcon B, only index 1 goes and the loop stops.
                if (carIcon.getSoftPackageId().equals(((CarIconInfo) commonlyUsedAdapter.getDataList().get(i)).getSoftPackageId())) {
                    commonlyUsedAdapter.getDataList().remove(i);
                    break;
                } else if (ecuList != null) {
                    // This break only leaves the ecuList loop, so the outer scan goes on to lower
                    // indices after an ecuList match.
                    for (String ecu : ecuList) {
                        if (ecu.equals(((CarIconInfo) commonlyUsedAdapter.getDataList().get(i)).getSoftPackageId())) {
                            commonlyUsedAdapter.getDataList().remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    public final void onCarItemClicked(Object target, int position) {
        CarIconInfo carIcon;
        // In tablet mode, outside remote and list mode, the target is a page adapter and the item
        // is read by position. Every other case passes an AdapterView.
        if (DiagnoseUtils.isTabletMode(mContext) && !isRemoteMode && !listMode) {
            carIcon = (CarIconInfo) ((DiagPageAdapter) target)
                    .getItem(position);
        } else {
            carIcon = (CarIconInfo) ((AdapterView<?>) target)
                    .getItemAtPosition(position);
        }
        // Restricted entries go down the version-picker or toast path. Unrestricted ones only show
        // the software tip.
        if (carIcon.isRestricted()) {
            // Only the package ids demo and eobd2, matched case-insensitively, may open the
            // version picker despite the restriction.
            if (carIcon.getSoftPackageId().equalsIgnoreCase("demo") || carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                // The fragment is detached when no fragment manager is available, so the tap is
                // dropped without any feedback.
                if (null == getFragmentManager())
                    return;
                SelectSoftVersionFragment versionFragment;
                Bundle data;
                // The picker's arguments carry the version list, both display names, the package
                // id and the area id under these keys.
                data = new Bundle();
                data.putString("versionlist", carIcon.getVersionList());
                data.putString("carname", carIcon.getName());
                data.putString("carname_zh", carIcon.getLocalizedName(mContext));
                data.putString("softpackageid",
                        carIcon.getSoftPackageId());
                data.putString("areaId",
                        carIcon.getAreaId());
                versionFragment = new SelectSoftVersionFragment();
                versionFragment.setArguments(data);
                getFragmentManager()
                        .beginTransaction()
                        .replace(com.renvenix.x431.diag.R.id.layout_fragment_contanier,
                                versionFragment).commit();
                // Once the container holds the picker, the left menu is shown and the search field
                // is hidden so it can't filter a list that is no longer on screen.
                setLetfMenuVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.GONE);
            } else {
                ToastUtils.showText(getActivity(), getResources().getString(com.renvenix.x431.diag.R.string.factory_restrict));
            }
        } else {
            DiagnoseUtils.showSoftwareTip(getActivity(), carIcon.getName());
        }
    }

    @Override
    public void onEvent(Object obj, int eventCode, Object... argObjects) {
        switch (eventCode) {
            // Event 146 marks a refresh as requested. When logged in, commonly-used or playback
            // mode reloads the diagnose data and other modes only refresh progress. When not
            // logged in, the position manager is started instead.
            case 146:
                refreshRequested = true;
                if (DiagnoseUtils.checkLogin((Context) getActivity())) {
                    if (commonlyMode || playbackMode) {
                        loadDiagnoseData();
                    } else {
                        refreshProgress();
                    }
                } else {
                    DiagnosePositionManager.getInstance(getActivity())
                            .start();
                }
                return;
            // Codes 629142 and 629143 add and remove serialNo on the primary channel. Codes
            // 10066323 and 10066324 do the same on the secondary channel. A null carItemHelper
            // makes all four no-ops, and any other code is ignored.
            case 629142:
                if (carItemHelper != null)
                    carItemHelper.addEvent(serialNo, CarEventHelper.CHANNEL_PRIMARY);
                return;
            case 629143:
                if (carItemHelper != null)
                    carItemHelper.removeEvent(serialNo, CarEventHelper.CHANNEL_PRIMARY);
                return;
            case 10066323:
                if (carItemHelper != null)
                    carItemHelper.addEvent(serialNo, CarEventHelper.CHANNEL_SECONDARY);
                return;
            case 10066324:
                if (carItemHelper != null)
                    carItemHelper.removeEvent(serialNo, CarEventHelper.CHANNEL_SECONDARY);
                return;
        }
    }

    // An empty search key restores every page's full list and updates the bottom select buttons;
    // otherwise only the current page is filtered.
    public final void filterCurrentAreaCars(String search, boolean isFinish) {
        // The work is skipped only when both keys are non-empty and equal. For example, a stored
        // "bmw" with a new "bmw" does nothing, while "" always runs so a cleared field restores
        // the full lists.
        if (TextUtils.isEmpty(search)
                || TextUtils.isEmpty(this.searchKeyword)
                || !search.equals(this.searchKeyword)) {
            this.searchKeyword = search;
            Logger.log("dev", new Object[]{"filterCurrentAreaCars enter.searchKey="
                    + search});
            // Without a list map there is nothing to filter, so the search field is cleared
            // instead.
            if (getCarListMap() == null) {
                searchEdit.setText("");
            } else if (pageAdapters == null) {
                return;
            } else if (TextUtils.isEmpty(search)) {
                for (int i = 0; i < pageAdapters.size(); i++) {
                    int idx = pageAdapters.keyAt(i);
                    // The page of key 20 is skipped; pages with higher keys are still restored.
                    if (idx == 20) {
                        continue;
                    }
                    // On the commonly-used tab, page 2 is refilled from list 20 rather than from
                    // its own key.
                    if (GDApplication.isCommonlyUsedEnabled() && commonlyUsedTab && idx == 2) {
                        Logger.log("dev", new Object[]{"here serchkey is null."});
                        pageAdapters.valueAt(i)
                                .filterData(
                                        getCarListMap().get(20),
                                        search);
                    } else if (idx == 3 && categoryAdapter != null) {
                        // Page 3 shows whichever category selectTab last picked, so it filters
                        // that category's list.
                        pageAdapters.valueAt(i)
                                .filterData(
                                        getCarListMap().get(selectedCategory),
                                        search);
                    } else if (idx == 39
                            || idx == 40
                            || idx == 41
                            || idx == 42
                            || idx == 43) {
                        refreshImmoSearch();
                    } else {
                        pageAdapters.valueAt(i).filterData(
                                getCarListMap().get(idx), search);
                    }
                    // After filtering, page 24 also rebuilds its car list.
                    if (idx == 24) {
                        refreshCarList();
                    } else if (carOnly && idx == 20) {
                        refreshBmsList();
                    }
                }
                // The bottom select button only matters in batch or edit mode. Tab key 15 builds
                // its list by type, and every other tab uses the list stored under its own key.
                if (batchMode || editMode) {
                    List<CarIconInfo> list;
                    if (tabViews.keyAt(getSelectedTabIndex()) == 15) {
                        list = getListByType();
                    } else {
                        list = getCarListMap().get(
                                tabViews.keyAt(getSelectedTabIndex()));
                    }
                    final List<CarIconInfo> tabList = list;
                    // The button state is set on the UI thread because it changes views owned by
                    // the activity.
                    getActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // For tab key 4 in car mode, the button stays enabled only if
                                    // some entry is not a placeholder. The loop counts up to
                                    // tabList's size but reads each entry from list 4 of the map.
                                    if (4 == tabViews
                                            .keyAt(getTabIndex(CarIconFragmentForAll.this))
                                            && isCarMode(CarIconFragmentForAll.this)) {
                                        // True when the tab holds at least one entry other than the demo and helper items.
                                        boolean hasRealCar = false;
                                        if (tabList != null
                                                && !tabList.isEmpty()) {
                                            for (int j = 0; j < tabList
                                                    .size(); j++)
                                                if (!"DEMO"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId()
                                                                .toUpperCase())
                                                        && !"ECUAID"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId())
                                                        && !"Commonly_used_add"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId())
                                                        && !"Commonly_used_remove"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId())) {
                                                    hasRealCar = true;
                                                    break;
                                                }
                                        }
                                        // The first entry's selected flag decides the label.
                                        // Unselected shows the select text and unchecks the
                                        // button, and selected shows the unselect text and checks
                                        // it.
                                        if (hasRealCar) {
                                            if (!tabList.get(0)
                                                    .isSelected()) {
                                                ((BaseActivity) getBottomLeftContext(CarIconFragmentForAll.this)).setBottomRightText(
                                                        0,
                                                        com.renvenix.x431.diag.R.string.common_select);
                                                ((BaseActivity) getBottomRightContext(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                        0, false);
                                            } else {
                                                ((BaseActivity) getBottomLeftContextAlt(CarIconFragmentForAll.this)).setBottomRightText(
                                                        0,
                                                        com.renvenix.x431.diag.R.string.common_unselect);
                                                ((BaseActivity) getBottomRightContextAlt(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                        0, true);
                                            }
                                            resetBottomRightEnable(0, true);
                                            return;
                                        }
                                    } else if (!isHeavyMode(CarIconFragmentForAll.this)) {
                                        if (tabList != null
                                                && tabList.size() > 0) {
                                            resetBottomRightEnable(0, true);
                                            return;
                                        }
                                    } else if (tabList != null
                                            && !tabList.isEmpty()) {
                                        if (!tabList.get(0).isSelected()) {
                                            ((BaseActivity) getLeftContextThird(CarIconFragmentForAll.this)).setBottomRightText(
                                                    0, com.renvenix.x431.diag.R.string.common_select);
                                            ((BaseActivity) getRightContextThird(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                    0, false);
                                        } else {
                                            ((BaseActivity) getLeftContextSecond(CarIconFragmentForAll.this)).setBottomRightText(
                                                    0, com.renvenix.x431.diag.R.string.common_unselect);
                                            ((BaseActivity) getRightContextSecond(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                    0, true);
                                        }
                                        resetBottomRightEnable(0, true);
                                        return;
                                    }
                                    // Every path that finds no usable entry ends here and disables
                                    // button 0. For example, a key-4 tab holding only DEMO and
                                    // ECUAID reaches this line.
                                    resetBottomRightEnable(0, false);
                                }
                            });
                }
                return;
            } else {
                // A new non-empty key refilters only the page currently shown by viewPager, not
                // every page.
                refreshSearchKeyByPosition(
                        viewPager.getCurrentItem(), isFinish);
            }
        }
    }

    /**
     * Each tab's tag holds its list key as an Integer. For tabs tagged 2, 3 and 5 with position 3,
     * only the second tab turns white on the pressed background, and the others go black with no
     * background.
     */
    public final void selectTab(List<TextView> tabs, int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (((Integer) tabs.get(i).getTag()).intValue() == position) {
                tabs.get(i).setTextColor(
                        getResources().getColor(com.iwall.cybersdk.R.color.white));
                tabs.get(i).setBackgroundResource(
                        com.renvenix.x431.diag.R.drawable.muti_left_item_bg_pressed_pad9);
            } else {
                tabs.get(i).setTextColor(
                        getResources().getColor(com.iwall.cybersdk.R.color.black));
                tabs.get(i).setBackgroundResource(0);
            }
        }
        // Recorded so that later filterCurrentAreaCars calls filter page 3 against this category.
        selectedCategory = position;
        if (getCarListMap() != null) {
            // The typed text takes priority. With an empty field, the app-wide last search key is
            // reused, so switching category keeps the previous filter.
            if (!StringUtils.isEmpty(searchEdit.getText()
                    .toString())) {
                categoryAdapter.filterData(getCarListMap().get(position),
                        searchEdit.getText().toString());
            } else {
                categoryAdapter.filterData(getCarListMap().get(position),
                        GDApplication.lastSearchKey);
            }
        }
    }

    // Filters the software list on a worker thread; Chinese locales also match pinyin spellings.
    public void searchCars(final List<CarSoftwareItem> dataList,
                           final String keyword, final CarIconFragmentForPublicMenu.SoftFilterCallback callback) {
        // An empty keyword returns the unfiltered list at once on the caller's thread. Otherwise
        // the callback runs later on the worker thread, so callers must not touch views inside it
        // directly.
        if (TextUtils.isEmpty(keyword)) {
            callback.onDataLoaded(dataList);
        } else {
            final List<CarSoftwareItem> filteredList = new ArrayList<>();
            // The source is copied on the calling thread so later changes to it do not disturb the search.
            final List<CarSoftwareItem> source = new ArrayList<>(dataList);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (CarSoftwareItem softwareItem : source) {
                        // The locale is read per item, and Chinese locales match by initials and
                        // full spelling as well as by name.
                        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                            String str = softwareItem.getVirSoftName();
                            if (TextUtils.isEmpty(str)) {
                                continue;
                            }
                            String strDest;
                            // Removes every character in the class, including newline and space,
                            // before the name is converted to pinyin.
                            Pattern p = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]");
                            Matcher m = p.matcher(str);
                            strDest = m.replaceAll("").trim();
                            String pinyinHead = PinyinUtils.getInitials(strDest);
                            String pinyinAll = PinyinUtils.getFullSpelling(strDest);

                            // Entries whose name yields neither initials nor a full spelling are
                            // skipped.
                            if (TextUtils.isEmpty(pinyinHead)
                                    && TextUtils.isEmpty(pinyinAll)) {
                                continue;
                            } else if (pinyinHead.toLowerCase().contains(
                                    keyword.toLowerCase())
                                    || pinyinAll.toLowerCase().contains(
                                    keyword.toLowerCase())
                                    || strDest.contains(keyword)
                                    || (AppChannel.isNameSearchEnabled() && softwareItem
                                    .getVirSoftName()
                                    .toLowerCase()
                                    .contains(keyword.toLowerCase()))) {
                                filteredList.add(softwareItem);
                            }
                        } else {
                            String softPackageId = softwareItem
                                    .getVirSoftPackageId();
                            // Package ids containing RESET are compared by their translated
                            // display name, not by the raw name.
                            if (softPackageId.contains("RESET")
                                    && !TextUtils.isEmpty(softwareItem
                                    .getVirSoftName())) {
                                String afterTrans = ResetNameUtils.translateName(
                                        getDownloadContext(CarIconFragmentForAll.this),
                                        softPackageId,
                                        softwareItem.getVirSoftName());
                                if (afterTrans
                                        .toLowerCase()
                                        .contains(keyword.toLowerCase())) {
                                    filteredList.add(softwareItem);
                                }
                            } else if (StringUtils.isEmpty(softwareItem
                                    .getVirSoftName())) {
                                // A nameless item cannot match: the "load data failed" toast is
                                // shown on the main thread and the search goes on with the next
                                // item, so the callback still gets the result.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showResource(getToastContext(CarIconFragmentForAll.this), com.renvenix.x431.diag.R.string.load_data_failed);
                                    }
                                });
                                continue;
                            } else if (softwareItem.getVirSoftName()
                                    .toLowerCase()
                                    .contains(keyword.toLowerCase())) {
                                filteredList.add(softwareItem);
                            }
                        }
                    }
                    // The filtered list keeps the order of dataList.
                    callback.onDataLoaded(filteredList);
                }
            }).start();

        }
    }

    public void setDownloadInfo(Map<String, DownloadInfo> infoMap) {
        // A null map leaves every page untouched. Otherwise only holders that are
        // DiagnoseListHolder instances receive the download info, and other page types ignore it.
        if (infoMap != null) {
            for (int i = 0; i < pageAdapters.size(); i++) {
                if (pageAdapters.valueAt(i) instanceof DiagnoseListHolder) {
                    ((DiagnoseListHolder) pageAdapters.valueAt(i)).setDownloadInfo(infoMap);
                }
            }
        }
    }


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

    public AlertDialogHelper alertDialog;
    public DiagnoseGridAdapter euroGridAdapter;
    public DiagnoseGridAdapter slotButtonThree;
    /**
     * Row that holds the divide2 and divide3 views. refreshLayout hides them in portrait and shows
     * them in landscape, and skips that step while this field is null.
     */
    public View contentRowTwentySix;
    public String currentSoftId;
    public MyViewPager subViewPager;
    public MyViewPager extraViewPager;
    public String currentPath;
    public String currentName;
    public DiagnoseGridAdapter softListAdapter;
    public GridView softGridView;
    public DiagnoseGridAdapter favoriteAdapter;
    public TextView hintTextView;
    public DiagnoseGridAdapter recentAdapter;
    public DiagnoseGridAdapter upgradeAdapter;
    public DiagnoseGridAdapter ScreenReceiver;
    public DiagnoseGridAdapter maintenanceAdapter;
    public DiagnoseGridAdapter specialFunctionAdapter;
    public DiagnoseGridAdapter newEnergyAdapter;
    public boolean isEditMode = false;




    /**
     * Maps a key string to car icon data for lookups by name.
     */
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
                    // and in English otherwise. The same choice repeats in each branch below. A
                    // parent missing from the database is named by its id.
                    if (carIconInfo == null) {
                        versionName = isChildVersion;
                    } else if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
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
        if (heavydutyAdapter != null) {
            heavydutyAdapter.stopLoading(true);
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

    /*
     * Shows vehicle software packages as icon grids grouped by integer category keys, filters them by
     * search text, and either launches the chosen package or hands it back to a remote session or an
     * external caller. createPageViews builds one reusable grid per category and records each adapter
     * in Adapters under its key. refreshSearchKeyByPosition then uses the key of the current tab in
     * tabViews to look up that adapter, and filters or resets it against getCurrentCarLists().
     * saveCarLists chooses which of three shared static maps holds a loaded car list, based on
     * storeInMainCache, isRemoteMode and isExternalSelectMode. Item clicks record progress, report the
     * click, check the trial period and then open the software.
     */
    /**
     * Acts as the diagnose UI callback, the search callback and the activity callback for the car
     * list. Most state is held in public fields that other classes in the package read and write
     * directly.
     */

    public DiagnoseGridAdapter categoryGridAdapter;
    public View carGridPageView;
    public BasePagerAdapter bottomTabAdapter;
    public View contentRowFifteen;
    public View subPageView;
    public View contentRowSeventeen;
    public View contentRowNineteen;
    public String titleText;
    public MyViewPager heavyDutyPager2;
    public boolean emulateMode;
    public DiagnoseGridAdapter gridFiveAdapter;
    public View contentRowFortyTwo;
    public GridView gridFive;
    public DiagnoseGridAdapter specialGridAdapter;
    /**
     * Replaced from DiagnosePositionManager in saveCarLists when AppUtils.needsCarListMap is true.
     */
    /**
     * Icon lists keyed by small ints; getListByType reads only keys 2 and 5 through 8, and when
     * this map is null or empty it returns a fresh empty list instead of reading it.
     */
    public SparseArray<List<CarIconInfo>> carListMap;
    /**
     * These three flags together pick the cache target in saveCarLists and the result path in
     * openCarVersionInfo.
     */
    public boolean storeInMainCache = false;
    public boolean isExternalSelectMode = false;
    /**
     * Read by switchToFragment: 0 picks the emulate selector, 3 picks the learn-special selector,
     * and any other value picks the video selector.
     */
    public int selectMode = 0;
    public boolean newEnergyMode = false;
    /**
     * Key of the car list that filters the category grid on tab 3. It defaults to 2.
     */
    public int selectedListKey = 2;

    /**
     * Builds or reuses a grid page for each of keys 2, 5, 6, 7 and 8 that categoryTypes holds, and
     * returns the pages keyed the same way. Views and adapters are inflated only once per
     * fragment, so later calls just update the column count and adapter configuration. When flag
     * is true, only the grid whose fixed pager slot (2→0, 5→1, 6→2, 7→3, 8→4) equals seriesPager's
     * current item receives data. The other grids keep their previous contents.
     */
    public SparseArray<View> createPageViews(Set<Integer> categoryTypes, SparseArray<List<CarIconInfo>> carListMap, int column,
                               boolean flag) {
        LayoutInflater inflaterLayout = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray<View>();
        // Adapters persists across calls, so existing entries are overwritten by key rather than
        // cleared.
        if (this.pageAdapters == null) {
            this.pageAdapters = new SparseArray<CarPageHolder>();
        }
        // A null map becomes empty, so a requested grid gets setData(null, ...) instead of a null
        // dereference on the map.
        if (carListMap == null) {
            carListMap = new SparseArray<List<CarIconInfo>>();
        }
        if (DiagnosePositionManager.containsPosition(categoryTypes, 2)) {
            // The null adapter marks the first call. After that the cached carGridPageView and
            // firstGridView are reused.
            if (firstGridAdapter == null) {
                carGridPageView = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                firstGridView = (GridView) carGridPageView
                        .findViewById(R.id.gridview);
                firstGridView.setAdapter(
                        firstGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                firstGridView.setOnItemClickListener(itemClickListener);
                firstGridView.setOnItemLongClickListener(itemClickListener);
            }
            firstGridView.setNumColumns(column);
            firstGridAdapter.configure(column, null, new Object[0]);
            pageViews.put(2, carGridPageView);
            // Example: with the pager on item 0, only key 2 loads carListMap.get(2).
            if (flag && seriesPager.getCurrentItem() == 0) {
                List<CarIconInfo> cars = carListMap.get(2);
                firstGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            pageAdapters.put(2, firstGridAdapter);
        }
        if (DiagnosePositionManager.containsPosition(categoryTypes, 5)) {
            if (gridFiveAdapter == null) {
                contentRowFifteen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                gridFive = (GridView) contentRowFifteen
                        .findViewById(R.id.gridview);
                gridFive.setAdapter(
                        gridFiveAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                gridFive.setOnItemClickListener(itemClickListener);
                gridFive.setOnItemLongClickListener(itemClickListener);
            }
            gridFive.setNumColumns(column);
            gridFiveAdapter.configure(column, null, new Object[0]);
            pageViews.put(5, contentRowFifteen);
            if (flag && seriesPager.getCurrentItem() == 1) {
                List<CarIconInfo> cars = carListMap.get(5);
                gridFiveAdapter.setData(cars, GDApplication.gridIconMode);
            }
            pageAdapters.put(5, gridFiveAdapter);
        }
        // Key 6 uses the sixth* fields and fills at pager item 2.
        if (DiagnosePositionManager.containsPosition(categoryTypes, 6)) {
            if (sixthGridAdapter == null) {
                contentRowSixteen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                sixthGridView = (GridView) contentRowSixteen
                        .findViewById(R.id.gridview);
                sixthGridView.setAdapter(
                        sixthGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                sixthGridView.setOnItemClickListener(itemClickListener);
                sixthGridView.setOnItemLongClickListener(itemClickListener);
            }
            sixthGridView.setNumColumns(column);
            sixthGridAdapter.configure(column, null, new Object[0]);
            pageViews.put(6, contentRowSixteen);
            if (flag && seriesPager.getCurrentItem() == 2) {
                List<CarIconInfo> cars = carListMap.get(6);
                sixthGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            pageAdapters.put(6, sixthGridAdapter);
        }
        // Key 7 is held in the fifthGridAdapter and fifthGridView fields as they stand, and fills
        // at pager item 3.
        if (DiagnosePositionManager.containsPosition(categoryTypes, 7)) {
            if (fifthGridAdapter == null) {
                contentRowSeventeen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                fifthGridView = (GridView) contentRowSeventeen
                        .findViewById(R.id.gridview);
                fifthGridView.setAdapter(
                        fifthGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                fifthGridView.setOnItemClickListener(itemClickListener);
                fifthGridView.setOnItemLongClickListener(itemClickListener);
            }
            fifthGridAdapter.configure(column, null, new Object[0]);
            fifthGridView.setNumColumns(column);
            pageViews.put(7, contentRowSeventeen);
            if (flag && seriesPager.getCurrentItem() == 3) {
                List<CarIconInfo> cars = carListMap.get(7);
                fifthGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            pageAdapters.put(7, fifthGridAdapter);
        }
        // Key 8 uses the eighth* fields and fills at pager item 4.
        if (DiagnosePositionManager.containsPosition(categoryTypes, 8)) {
            if (eighthGridAdapter == null) {
                contentRowNineteen = inflaterLayout.inflate(
                        R.layout.item_grid_diagnose_viewpage, null);
                eighthGridView = (GridView) contentRowNineteen
                        .findViewById(R.id.gridview);
                eighthGridView.setAdapter(
                        eighthGridAdapter = new DiagnoseGridAdapter(mContext, this, AppUtils.usesCustomItemLayout(mContext) ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide));
                eighthGridView.setOnItemClickListener(itemClickListener);
                eighthGridView.setOnItemLongClickListener(itemClickListener);
            }
            eighthGridAdapter.configure(column, null, new Object[0]);
            eighthGridView.setNumColumns(column);
            pageViews.put(8, contentRowNineteen);
            if (flag && seriesPager.getCurrentItem() == 4) {
                List<CarIconInfo> cars = carListMap.get(8);
                eighthGridAdapter.setData(cars, GDApplication.gridIconMode);
            }
            pageAdapters.put(8, eighthGridAdapter);
        }
        return pageViews;
    }

    /**
     * Walks the cached list for position from the end, so removing an entry never shifts an entry
     * not yet visited. The first entry found whose package id equals carInfo's is removed and ends
     * the whole walk. An entry whose id appears in myselfList is also removed, but the walk
     * continues. Example: ids [A,B,C], carInfo B, myselfList [C]: C is removed at i=2, B at i=1,
     * leaving [A].
     */
    public final void removeCarFromList(int position, CarIconInfo carInfo, List<String> myselfList) {
        // Nothing happens when the cache or that position's list is absent.
        if (MainActivity.carListCache != null && MainActivity.carListCache.get(position) != null) {
            for (int i = MainActivity.carListCache.get(position).size() - 1; i >= 0; i--) {
                if (carInfo.getSoftPackageId().equals(
                        MainActivity.carListCache.get(position).get(i).getSoftPackageId())) {
                    MainActivity.carListCache.get(position).remove(i);
                    break;
                }
                // The inner break leaves only the name loop, so one removal per index is enough
                // and the outer walk goes on at i-1.
                if (myselfList != null) {
                    for (String name : myselfList) {
                        if (name.equals(MainActivity.carListCache.get(position).get(i)
                                .getSoftPackageId())) {
                            MainActivity.carListCache.get(position).remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * position indexes tabViews. A non-empty search filters the matching adapter against the
     * current car lists. An empty search restores the full list only when showAllList is true. The
     * maintenance tab, key 15, always goes to refreshMaintenanceList instead.
     */
    public final void refreshSearchKeyByPosition(int position, boolean showAllList) {
        Logger.debug("yhx", new Object[]{"refreshSearchKeyByPosition enter.position=" + position});
        // tabs with these keys have no searchable car list
        if (searchEdit == null || getCurrentCarLists() == null
                || tabViews.keyAt(position) == 44
                || tabViews.keyAt(position) == 1
                || tabViews.keyAt(position) == 38
                || tabViews.keyAt(position) == 18
                || tabViews.keyAt(position) == 30
                || tabViews.keyAt(position) == 19) {
            return;
        }

        // When the first tab is key 0 or 1, that tab has no entry in Adapters, so the adapter
        // index is one less than the tab position. Otherwise the two line up. Only the reset path
        // uses i.
        int i = position - 1;
        if (tabViews.keyAt(0) != 1 && tabViews.keyAt(0) != 0) {
            i = position;
        }
        Logger.debug("yhx", new Object[]{"refreshSearchKeyByPosition enter.i=" + i});
        if (i < 0) {
            return;
        }
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            // The heavy-duty tab, key 14, is delegated to a second pager only when data is loaded
            // and a heavy-duty serial exists. Otherwise it falls through to the generic filter.
            if (secondPager != null
                    && dataLoaded
                    && tabViews.keyAt(position) == 14
                    && !AppUtils.isBlank(heavyDutySerialNo)) {
                // When the first key is 1, the expression reduces to indexOfKey(14)-1. Example: 5
                // tabs with key 14 at index 3 gives 5-2-(5-4)=2. Otherwise it is size-1, e.g. 4
                // for 5 tabs. The second pager's current page is then added to either result.
                int index = tabViews.keyAt(0) != 1
                        ? tabViews.size() - 1
                        : tabViews.size() - 2 - (tabViews.size() - (tabViews.indexOfKey(14) + 1));
                refreshSearchAtIndex(index + secondPager.getCurrentItem());
                return;
            }
            // The battery tab, key 32, filters the adapter of the page currently shown in the BMS
            // sub-pager with that page's own list. It does nothing if there are no BMS pages.
            if (heavyDutyPager2 != null && tabViews.keyAt(position) == 32) {
                if (bmsTabViews == null || bmsTabViews.size() == 0) {
                    return;
                }
                CarPageHolder holder = pageAdapters.get(bmsTabViews.keyAt(getBmsPageIndex()));
                List<CarIconInfo> cars = getCurrentCarLists().get(bmsTabViews.keyAt(getBmsPageIndex()));
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // For tab 3 with a bottom tab pager, the visible bottom page's key picks both the
            // adapter and its list. This branch takes precedence over the category grid branch
            // below.
            if (bottomTabAdapter != null && tabViews.keyAt(position) == 3) {
                if (bottomTabViews == null || bottomTabViews.size() == 0) {
                    return;
                }
                CarPageHolder holder = pageAdapters.get(bottomTabViews.keyAt(getBottomTabPageIndex()));
                List<CarIconInfo> cars = getCurrentCarLists().get(bottomTabViews.keyAt(getBottomTabPageIndex()));
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // Without a bottom pager, the tab 3 adapter is filtered against list selectedListKey
            // instead of list 3, and an empty grid skips filtering.
            if (categoryGridAdapter != null && tabViews.keyAt(position) == 3) {
                if (categoryGridAdapter.getData() == null || categoryGridAdapter.getData().size() == 0) {
                    return;
                }
                CarPageHolder holder = pageAdapters.get(tabViews.keyAt(position));
                List<CarIconInfo> cars = getCurrentCarLists().get(selectedListKey);
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // In new-energy mode, tab 2 is filtered against list 20 rather than list 2.
            if (GDApplication.isNewEnergyVersion() && newEnergyMode && tabViews.keyAt(position) == 2) {
                Logger.debug("yhx", new Object[]{"isNesEnergy here list=" + String.valueOf(getCurrentCarLists().get(20))});
                CarPageHolder holder = pageAdapters.get(tabViews.keyAt(position));
                List<CarIconInfo> cars = getCurrentCarLists().get(20);
                holder.filter(cars, searchEdit.getText().toString());
                return;
            }
            // In car-only mode, tab 20 searches its sub page through refreshSubPageSearch.
            if (carOnly && subPageView != null && tabViews.keyAt(position) == 20) {
                refreshSubPageSearch();
                return;
            }
            // The generic case filters the tab's adapter with the tab's own list. A tab without an
            // entry in Adapters (the car menu's page 20, whose category pages filter themselves as
            // the text changes) is left as it is.
            if (tabViews.keyAt(position) != 15) {
                CarPageHolder holder = pageAdapters.get(tabViews.keyAt(position));
                if (holder != null) {
                    holder.filter(getCurrentCarLists().get(tabViews.keyAt(position)), searchEdit.getText().toString());
                }
                return;
            }
        } else {
            // An empty search with showAllList false leaves the current, possibly filtered,
            // contents as they are.
            if (!showAllList) {
                return;
            }
            // The reset pairs the i-th adapter in ascending key order with its own key's list.
            // This works only if tab order after the offset matches that key order.
            if (tabViews.keyAt(position) != 15) {
                pageAdapters.valueAt(i).resetData(getCurrentCarLists().get(pageAdapters.keyAt(i)));
                return;
            }
        }
        // Reached only for key 15, with either search state.
        refreshMaintenanceList();
    }

    /**
     * Opens the selector fragment that matches selectMode and passes the bundle through unchanged.
     */
    public final void switchToFragment(Bundle bundle) {
        String fragmentName = DiagVideoSelectFragment.class.getName();
        if (selectMode == 0) {
            fragmentName = DiagtEmulateSelectFragment.class.getName();
        } else if (3 == selectMode) {
            fragmentName = LearnSpecialListSelectFragment.class.getName();
        }
        replaceFragment(fragmentName, bundle);
    }

    /**
     * Stores the map itself rather than a copy, so later edits through MainActivity.carListCache,
     * as in removeCarFromList, change what was saved here.
     */
    public final void saveCarLists(SparseArray<List<CarIconInfo>> carList) {
        if (AppUtils.needsCarListMap(mContext)) {
            carListMap = DiagnosePositionManager.getInstance(mContext)
                    .getCarListMap();
        }
        // The filter is given the map before it is stored, so whatever it changes is what every
        // cache sees.
        if (AppUtils.needsCarListFilter(mContext)) {
            CarListFilter.apply(carList, mContext);
        }
        // storeInMainCache wins over the mode flags. Normal mode, with neither remote, record nor
        // external-select set, uses the MainActivity cache. Any remote, record or external mode
        // uses the secondary cache.
        if (storeInMainCache) {
            cachedCarListMain = carList;
        } else if (!isRemoteMode && !isExternalSelectMode && !fromRecord) {
            MainActivity.carListCache = carList;
        } else {
            cachedCarListSecondary = carList;
        }
    }

    /**
     * Packs the chosen package's version list, names, id, serial and area into a bundle and
     * returns it to whoever requested the selection.
     */
    public final void openCarVersionInfo(CarIconInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("versionlist", info.getVersionList());
        bundle.putString("carname", info.getName());
        bundle.putString("carname_zh", info.getChineseName(mContext));
        bundle.putString("softpackageid", info.getSoftPackageId());
        bundle.putString("serialNum", info.getSerialNo());
        bundle.putString("areaId", info.getAreaId());
        // In remote mode, the bundle goes to the session and the waiting side is notified before
        // the activity finishes.
        if (isRemoteMode) {
            SessionManager.getInstance().putResult(bundle);
            SessionManager.getInstance().notifyResult();
        } else {
            // Outside both remote and external-select modes, the method returns without finishing
            // the activity.
            if (!isExternalSelectMode) {
                return;
            }
            // Looks the package up under carSerialNo2 first. Only packages in the default area are
            // retried under heavyDutySerialNo.
            PackageVersionInfo mPackageVersionInfo = CarTypeConst.getInstance(mContext)
                    .findVersion(carSerialNo2, info.getSoftPackageId());
            if (mPackageVersionInfo == null
                    && info.getAreaId().equalsIgnoreCase(
                    CarTypeConst.defaultAreaId)) {
                mPackageVersionInfo = CarTypeConst.getInstance(mContext)
                        .findVersion(heavyDutySerialNo, info.getSoftPackageId());
            }
            // When no version is found, DiagnoseSession.libPath keeps its previous value.
            if (mPackageVersionInfo != null) {
                DiagnoseSession.libPath = StorageUtils.resolvePath(mPackageVersionInfo.getLib_path());
            }
            DiagLaunchManager.getInstance().putResult(bundle);
        }
        // Reached only in remote or external-select mode.
        getActivity().finish();
    }

    /**
     * adapterView is either a DiagPageAdapter or an AdapterView, and position is resolved against
     * whichever it is. The click runs these steps in order: record the select-car step, set the
     * input type, send the report, check the trial, and finally launch in experience mode or open
     * the software.
     */
    public final void onCarItemClick(Object adapterView, int position) {
        // The select-car step is recorded only inside DiagnoseActivity, and only while no diagnose
        // step has been recorded yet.
        if (getActivity() instanceof DiagnoseActivity) {
            if (!AppConfig.getInstance().contains(
                    AppConfig.STEP_DIAGNOSE)) {
                AppConfig.getInstance().record(AppConfig.STEP_SELECT_CAR);
                AppConfig.getInstance().commit();
            }
        }
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        if (LanguageUtils.getCountry().equalsIgnoreCase("CN")) {
            if (!emulateMode && !playbackMode) {
                CarIconInfo clickItem = null;
                // The page adapter is used only in normal mode and only when the caller passed
                // one. Any other caller must pass an AdapterView.
                if (AppUtils.usesPageAdapter(mContext)
                        && !isRemoteMode
                        && !isExternalSelectMode
                        && adapterView instanceof DiagPageAdapter) {
                    clickItem = (CarIconInfo) ((DiagPageAdapter) adapterView).getCarItem(position);
                } else {
                    clickItem = (CarIconInfo) ((AdapterView<?>) adapterView)
                            .getItemAtPosition(position);
                }
                // The report runs on TaskExecutor with the application context, so it does not
                // hold the activity.
                if (clickItem != null) {
                    TaskExecutor.getInstance()
                            .execute(new CarClickReportTask(getActivity().getApplicationContext(),
                                    clickItem));
                }
            }
        }
        // a trial ends 28 days after its start time
        if (PreferenceHelper.getInstance(mContext).getBoolean("tryFlag",
                false)) {
            // A stored start time of 0 never expires. Experience mode skips the check entirely,
            // and an expired trial drops the click silently.
            if (!ApiUrls.experienceMode
                    && PreferenceHelper
                    .getInstance(mContext)
                    .getLong("tryFlagStartTime", 0L) != 0L
                    && (PreferenceHelper
                    .getInstance(mContext).getLong(
                            "tryFlagStartTime", 0L) + 2419200000L) < System
                    .currentTimeMillis()) {
                return;
            }
        }
        // The diagnose path is cleared before both launch routes, so a new session does not
        // inherit the previous one.
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
        if (ApiUrls.experienceMode) {
            onCarItemClicked(adapterView, position);
            return;
        }
        // The item is resolved again here because the report step above runs only for CN outside
        // emulate and playback modes.
        CarIconInfo carIconInfo = null;
        if (AppUtils.usesPageAdapter(mContext)
                && !isRemoteMode
                && !isExternalSelectMode
                && adapterView instanceof DiagPageAdapter) {
            carIconInfo = (CarIconInfo) ((DiagPageAdapter) adapterView).getCarItem(position);
        } else {
            carIconInfo = (CarIconInfo) ((AdapterView<?>) adapterView)
                    .getItemAtPosition(position);
        }
        openSoftware(carIconInfo);
    }

    /**
     * Splits the special items into three fixed reset entries, matched by package id ignoring case
     * and shown in their own layouts, and a grid of all remaining items.
     */
    public final void showSpecialItems(final List<CarIconInfo> items) {
        // A null or empty list hides only the special row. The three reset layouts and the grid
        // keep whatever state they had.
        if (items == null || items.size() == 0) {
            contentRowFortyTwo.setVisibility(View.GONE);
            return;
        }
        contentRowFortyTwo.setVisibility(View.VISIBLE);
        // carList is reused across calls and cleared first, so the grid never shows items from an
        // earlier call.
        if (carList == null) {
            carList = new ArrayList<CarIconInfo>();
        } else {
            carList.clear();
        }
        // Layouts are only ever made visible here. None is hidden again when a later list lacks
        // its id.
        for (CarIconInfo item : items) {
            String id = item.getSoftPackageId();
            if (id.equalsIgnoreCase("RESETBRAKE")) {
                bottomLayout.setVisibility(View.VISIBLE);
                footerLabel.setText(item.getName()
                        .toUpperCase(Locale.getDefault()));
            } else if (id.equalsIgnoreCase("RESETOIL")) {
                serviceResetLayout.setVisibility(View.VISIBLE);
                hintLabel.setText("SERVICE RESET");
            } else if (id.equalsIgnoreCase("RESETBMS")) {
                batteryCodingLayout.setVisibility(View.VISIBLE);
                batteryCodingText.setText(item.getName().toUpperCase(Locale.getDefault()));
            } else {
                carList.add(item);
            }
        }
        // Only the items that matched none of the three reset ids reach the grid.
        specialGridAdapter.setData(carList, GDApplication.gridIconMode);
    }

    /**
     * Long click on a car item: offers deletion. The first position is skipped.
     */
    public boolean onCarItemLongClick(DiagPageAdapter carListAdapter, View view, int position) {
        // Returning true consumes the long click, so a disabled setting also stops any default
        // long-click handling.
        if (AppUtils.isLongClickDisabled(mContext))
            return true;
        // Adapter position n maps to car index n-1, so position 0 has no car. Example: position 3
        // fetches getCarItem(2), while deleteItem still receives 3.
        int index = position - 1;
        if (position == 0) {
            return true;
        }
        CarIconInfo currentCar = (CarIconInfo) carListAdapter.getCarItem(index);
        return deleteItem(currentCar, position, false);
    }

    /**
     * Clears the activated state of the back button and the second BMS button together.
     */
    public final void resetTabButtons() {
        backIconButton.setActivated(false);
        bmsButtonSecond.setActivated(false);
    }

    /*
     * Builds and refreshes the grid pages of car icons for a vehicle diagnosis screen, and handles the
     * dialogs, background requests and configuration changes that go with them. Each numbered tab gets
     * an inflated grid view and a DiagnoseGridAdapter, created on first use and reused afterwards;
     * later calls only reapply the column count and, on request, the data. Every adapter is also
     * recorded in carPageHolders under a page key, and the page views are returned keyed the same way.
     * doInBackground serves numbered requests for the software list and the serial number information,
     * using values read from PreferenceHelper. A listener on a parent MainActivity rebuilds pages,
     * configuration, search filtering and layout when the device configuration changes.
     */
    /**
     * Implements three callback interfaces, so the fragment itself is handed to every
     * DiagnoseGridAdapter it creates and answers numbered background requests through doInBackground.
     */

	public GridView gridTab7;
	public GridView gridTab8;
	public View viewTab2;
	public View viewTab5;
	public View viewTab6;
	public View viewTab7;
	public View viewTab8;
	public DiagnoseGridAdapter adapterTab2;
	public DiagnoseGridAdapter adapterTab24;
	public DiagPageAdapter carIconGridAdapter;
	public DiagnoseGridAdapter adapterTab5;
	public DiagnoseGridAdapter adapterTab25;
	public DiagnoseGridAdapter adapterTab6;
	public DiagnoseGridAdapter adapterTab26;
	public DiagnoseGridAdapter adapterTab7;
	public DiagnoseGridAdapter adapterTab27;
	public DiagPageAdapter carListPageAdapter;
	public DiagnoseGridAdapter adapterTab8;
	public DiagnoseGridAdapter adapterTab28;
	public DiagnoseGridAdapter spareGridAdapter;
	public GridView gridTab24;
	public CarIconController carIconController;
	public GridView gridTab25;
	public GridView gridTab26;
	public GridView gridTab27;
	public GridView gridTab28;
	/**
	 * Only written by setPendingRefresh in the code shown here.
	 */
	public boolean pendingRefresh;
	public IconButton btnSection1;
	public View viewTab24;
	public IconButton btnSection2;
	public View viewTab25;
	public IconButton btnSection3;
	public View viewTab26;
	public IconButton btnSection4;
	public View viewTab27;
	public IconButton btnSection5;
	public View viewTab28;
	public IconButton btnSection6;
	public LoadingDialog firstPromptDialog;
	public IconButton btnSection9;
	public LoadingDialog secondPromptDialog;
	public IconButton btnSection10;
	public boolean loadingData;
	public MyViewPager fourthPager;
	public CarAreaInfo carAreaInfo;
	public AppRuntime appRuntime = null;
	/**
	 * When true, setItemList leaves out the items that AppConfig.isFiltered reports for their soft
	 * id.
	 */
	public boolean skipFiltered = false;
	public boolean listChanged = false;
	public boolean configUpdateNeeded = false;

	/**
	 * Builds the pages for heavy-duty tabs 24 to 28 that appear in enabledTabs and returns them
	 * keyed by tab number; tabs that are not enabled are left out of the result. A null model
	 * becomes an empty array, so model.get returns null and each adapter receives a null list when
	 * isRefreshData is true. Tab 24 is built differently: it uses its own layout with four filter
	 * buttons, sets columns through setGridColumns, and calls refreshCarList on every call, even
	 * when no data is refreshed.
	 */
	public SparseArray<View> createHeavydutyTabViews2(Set<Integer> enabledTabs,
													   SparseArray<List<CarIconInfo>> model, int column, boolean isRefreshData) {
		Logger.log("kvt", "getHeavydutyTabLists enter.isRefreshData=" + isRefreshData);
		LayoutInflater in = getActivity().getLayoutInflater();
		SparseArray<View> views = new SparseArray<View>();
		if (pageAdapters == null) {
			pageAdapters = new SparseArray<CarPageHolder>();
		}
		if (model == null) {
			model = new SparseArray<List<CarIconInfo>>();
		}
		if (DiagnosePositionManager.hasTab(enabledTabs, 24)) {
			// The null adapter is the only creation guard, so the view, grid and buttons are made
			// once per fragment instance and reused on later calls.
			if (adapterTab24 == null) {
				viewTab24 = in.inflate(
						R.layout.item_diagnose_car_viewpage, null);
				gridTab24 = (GridView) viewTab24.findViewById(R.id.gridview);
				adapterTab24 = new DiagnoseGridAdapter(
						mContext, this,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab24.setAdapter(adapterTab24);
				gridTab24.setOnItemClickListener(itemClickListener);
				gridTab24.setOnItemLongClickListener(itemClickListener);
				btnAllCars = (IconButton) viewTab24
						.findViewById(R.id.btn_diagnose_car_all);
				btnAllCars.setOnClickListener(clickListener);
				btnTruck = (IconButton) viewTab24
						.findViewById(R.id.btn_diagnose_car_truck);
				btnTruck.setOnClickListener(clickListener);
				btnPassengerCar = (IconButton) viewTab24
						.findViewById(R.id.btn_diagnose_car_passengercar);
				btnPassengerCar.setOnClickListener(clickListener);
				btnMechanics = (IconButton)viewTab24 .findViewById(R.id.btn_diagnose_car_mechanics);
				btnMechanics.setOnClickListener(clickListener);
				// Clearing all four buttons and then activating btnAllCars means a newly built
				// page always starts with only All Cars highlighted; this needs all four buttons
				// found first.
				deactivateMainButtons();
				btnAllCars.setActivated(true);
				// refreshCarList re-clicks these four buttons under its own names.
				firstCarButton = btnAllCars;
				secondCarButton = btnTruck;
				thirdCarButton = btnPassengerCar;
				fourthCarButton = btnMechanics;
			}
			// Runs on every call, not only at creation, so a new column count such as one after
			// rotation reaches reused pages.
			adapterTab24.setGridColumns(column, gridTab24);
			gridTab24.setNumColumns(column);
			views.put(24, viewTab24);
			if (isRefreshData) {
				adapterTab24.setDataList(model.get(24),GDApplication.carIconDisplayOption);
			}
			// Runs whether or not isRefreshData is set.
			refreshCarList();
			// Putting the same key again replaces the earlier entry, which is the same adapter on
			// reused pages.
			pageAdapters.put(24, adapterTab24);
		}

		// Tabs 25 to 28 share one grid layout, have no filter buttons and set columns through
		// setColumnCount.
		if (DiagnosePositionManager.hasTab(enabledTabs, 25)) {
			if (adapterTab25 == null) {
				viewTab25 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab25 = (GridView) viewTab25
						.findViewById(R.id.gridview);
				adapterTab25 = new DiagnoseGridAdapter(
						mContext, this,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab25.setAdapter(adapterTab25);
				gridTab25.setOnItemClickListener(itemClickListener);
				gridTab25.setOnItemLongClickListener(itemClickListener);
			}
			gridTab25.setNumColumns(column);
			adapterTab25.setColumnCount(column,null,new Object[0]);
			views.put(25, viewTab25);
			if (isRefreshData) {
				adapterTab25.setDataList(model.get(25),GDApplication.carIconDisplayOption);
			}
			pageAdapters.put(25, adapterTab25);
		}
		if (DiagnosePositionManager.hasTab(enabledTabs, 26)) {
			if (adapterTab26 == null) {
				viewTab26 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab26 = (GridView) viewTab26
						.findViewById(R.id.gridview);
				adapterTab26 = new DiagnoseGridAdapter(
						mContext, this,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab26.setAdapter(adapterTab26);
				gridTab26.setOnItemClickListener(itemClickListener);
				gridTab26.setOnItemLongClickListener(itemClickListener);
			}
			gridTab26.setNumColumns(column);
			adapterTab26.setColumnCount(column,null,new Object[0]);
			views.put(26, viewTab26);
			if (isRefreshData) {
				adapterTab26.setDataList(model.get(26),GDApplication.carIconDisplayOption);
			}
			pageAdapters.put(26, adapterTab26);
		}


		if (DiagnosePositionManager.hasTab(enabledTabs, 27)) {
			if (adapterTab27 == null) {
				viewTab27 = in.inflate(R.layout.item_grid_diagnose_viewpage,
						null);
				gridTab27 = (GridView) viewTab27.findViewById(R.id.gridview);
				adapterTab27 = new DiagnoseGridAdapter(
						mContext, this,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab27.setAdapter(adapterTab27);
				gridTab27.setOnItemClickListener(itemClickListener);
				gridTab27.setOnItemLongClickListener(itemClickListener);
			}
			adapterTab27.setColumnCount(column,null,new Object[0]);
			gridTab27.setNumColumns(column);
			views.put(27, viewTab27);
			if (isRefreshData) {
				adapterTab27.setDataList(model.get(27),GDApplication.carIconDisplayOption);
			}
			pageAdapters.put(27, adapterTab27);
		}

		if (DiagnosePositionManager.hasTab(enabledTabs, 28)) {
			if (adapterTab28 == null) {
				viewTab28 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab28 = (GridView) viewTab28
						.findViewById(R.id.gridview);
				adapterTab28 = new DiagnoseGridAdapter(
						mContext, this,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab28.setAdapter(adapterTab28);
				gridTab28.setOnItemClickListener(itemClickListener);
				gridTab28.setOnItemLongClickListener(itemClickListener);
			}
			adapterTab28.setColumnCount(column,null,new Object[0]);
			gridTab28.setNumColumns(column);
			views.put(28, viewTab28);
			if (isRefreshData) {
				adapterTab28.setDataList(model.get(28),GDApplication.carIconDisplayOption);
			}
			pageAdapters.put(28, adapterTab28);
		}

		return views;
	}

	/**
	 * Rebuilds itemCache from gridItems, which must not be null, and marks every kept item
	 * selected. Items that are not selectable are always skipped, and filtered ones are skipped
	 * too when skipFiltered is set. Example: three items with one unselectable gives a cache of
	 * two, and the method then checks the first list item and updates the bottom-right views. If
	 * no item is kept, the bottom-right views are left as they were.
	 */
	public void setItemList(List<CarIconInfo> gridItems) {
		itemCache.clear();
		for (CarIconInfo gd : gridItems) {
			if ((skipFiltered && AppConfig.isFiltered(gd.getSoftId()))
					|| !gd.isSelectable())
				continue;
			gd.setSelected(true);
			// When two items share a soft id, the later one replaces the earlier one in the cache.
			itemCache.put(gd.getSoftId(), gd);
		}

		// Switches bottom-right view 0 to the unselect text and checks it, and enables view 2,
		// only when at least one item was kept.
		if (itemCache.size() > 0) {
			gridItems.get(0).setChecked(true);
			resetBottomRightViewText(0, R.string.common_unselect);
			setBottomRightCheck(0, true);
			resetBottomRightEnable(2, true);
		}
	}


	/**
	 * All ten btnSection fields must be set before this is called, since each is dereferenced
	 * without a null check.
	 */
	public final void deactivateSectionButtons() {
		btnSection1.setActivated(false);
		btnSection2.setActivated(false);
		btnSection3.setActivated(false);
		btnSection4.setActivated(false);
		btnSection5.setActivated(false);
		btnSection6.setActivated(false);
		btnSection7.setActivated(false);
		btnSection8.setActivated(false);
		btnSection9.setActivated(false);
		btnSection10.setActivated(false);
	}


	// Pages for tabs 2, 5, 6, 7 and 8 are stored under the keys 39 to 43.
	public SparseArray<View> createExtraTabViews(Set<Integer> supportedTabs,
												  SparseArray<List<CarIconInfo>> catalog, int colSpan, boolean needsRefresh) {
		// Unlike the heavy-duty builder, an extra tab loads data only when chinaSeriesPager is on
		// that tab's position: 0 for tab 2, 1 for tab 5, 2 for tab 6, 3 for tab 7 and 4 for tab 8.
		// Example: with needsRefresh true and chinaSeriesPager on item 3, only adapterTab7 receives
		// catalog.get(7). The other enabled tabs still get their column count and their
		// page-holder entry.
		LayoutInflater in = getActivity().getLayoutInflater();
		SparseArray<View> tabsMap = new SparseArray<View>();
		if (pageAdapters == null) {
			pageAdapters = new SparseArray<CarPageHolder>();
		}
		if (catalog == null) {
			catalog = new SparseArray<List<CarIconInfo>>();
		}
		if (DiagnosePositionManager.hasTab(supportedTabs, 2)) {
			if (adapterTab2 == null) {
				viewTab2 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab2 = (GridView) viewTab2
						.findViewById(R.id.gridview);
				// commonlyMode is passed only here, at construction, so a later change to the
				// field reaches an adapter only if it is rebuilt.
				adapterTab2 = new DiagnoseGridAdapter(
						mContext, this, commonlyMode,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab2.setAdapter(adapterTab2);
				gridTab2.setOnItemClickListener(itemClickListener);
				gridTab2.setOnItemLongClickListener(itemClickListener);
			}
			gridTab2.setNumColumns(colSpan);
			adapterTab2.setColumnCount(colSpan,null,new Object[0]);
			tabsMap.put(39, viewTab2);
			if (needsRefresh) {
				// chinaSeriesPager is read here only when needsRefresh is true.
				if (chinaSeriesPager.getCurrentItem() == 0) {
					adapterTab2.setDataList(catalog.get(2),GDApplication.carIconDisplayOption);
				}
			}
			pageAdapters.put(39, adapterTab2);
		}

		if (DiagnosePositionManager.hasTab(supportedTabs, 5)) {
			if (adapterTab5 == null) {
				viewTab5 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab5 = (GridView) viewTab5
						.findViewById(R.id.gridview);
				adapterTab5 = new DiagnoseGridAdapter(
						mContext, this, commonlyMode,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab5.setAdapter(adapterTab5);
				gridTab5.setOnItemClickListener(itemClickListener);
				gridTab5.setOnItemLongClickListener(itemClickListener);
			}
			gridTab5.setNumColumns(colSpan);
			adapterTab5.setColumnCount(colSpan,null,new Object[0]);
			tabsMap.put(40, viewTab5);
			// Because of the short circuit, chinaSeriesPager is not read when commonlyMode is
			// true.
			if (commonlyMode || chinaSeriesPager.getCurrentItem() == 1) {

				if (needsRefresh) {
					adapterTab5.setDataList(catalog.get(5),GDApplication.carIconDisplayOption);
				}
			}
			pageAdapters.put(40, adapterTab5);
		}
		if (DiagnosePositionManager.hasTab(supportedTabs, 6)) {
			if (adapterTab6 == null) {
				viewTab6 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab6 = (GridView) viewTab6
						.findViewById(R.id.gridview);
				adapterTab6 = new DiagnoseGridAdapter(
						mContext, this, commonlyMode,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab6.setAdapter(adapterTab6);
				gridTab6.setOnItemClickListener(itemClickListener);
				gridTab6.setOnItemLongClickListener(itemClickListener);
			}
			gridTab6.setNumColumns(colSpan);
			adapterTab6.setColumnCount(colSpan,null,new Object[0]);
			tabsMap.put(41, viewTab6);
			if (needsRefresh) {
				if (chinaSeriesPager.getCurrentItem() == 2) {
					adapterTab6.setDataList(catalog.get(6),GDApplication.carIconDisplayOption);
				}
			}
			pageAdapters.put(41, adapterTab6);
		}

		if (DiagnosePositionManager.hasTab(supportedTabs, 7)) {
			if (adapterTab7 == null) {
				viewTab7 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab7 = (GridView) viewTab7
						.findViewById(R.id.gridview);
				adapterTab7 = new DiagnoseGridAdapter(
						mContext, this, commonlyMode,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab7.setAdapter(adapterTab7);
				gridTab7.setOnItemClickListener(itemClickListener);
				gridTab7.setOnItemLongClickListener(itemClickListener);
			}
			adapterTab7.setColumnCount(colSpan,null,new Object[0]);
			gridTab7.setNumColumns(colSpan);
			tabsMap.put(42, viewTab7);
			if (needsRefresh) {
				if (chinaSeriesPager.getCurrentItem() == 3) {
					adapterTab7.setDataList(catalog.get(7),GDApplication.carIconDisplayOption);
				}
			}
			pageAdapters.put(42, adapterTab7);
		}

		if (DiagnosePositionManager.hasTab(supportedTabs, 8)) {
			if (adapterTab8 == null) {
				viewTab8 = in.inflate(
						R.layout.item_grid_diagnose_viewpage, null);
				gridTab8 = (GridView) viewTab8
						.findViewById(R.id.gridview);
				adapterTab8 = new DiagnoseGridAdapter(
						mContext, this, commonlyMode,
						AppUtils.useAlternateIconLayout(mContext) ? R.layout.diagnose_caricon_item_matco
								: R.layout.diagnose_caricon_item_glide);
				gridTab8.setAdapter(adapterTab8);
				gridTab8.setOnItemClickListener(itemClickListener);
				gridTab8.setOnItemLongClickListener(itemClickListener);
			}
			adapterTab8.setColumnCount(colSpan,null,new Object[0]);
			gridTab8.setNumColumns(colSpan);
			tabsMap.put(43, viewTab8);
			if (needsRefresh) {
				if (chinaSeriesPager.getCurrentItem() == 4) {
					adapterTab8.setDataList(catalog.get(8),GDApplication.carIconDisplayOption);
				}
			}
			pageAdapters.put(43, adapterTab8);
		}
		return tabsMap;
	}

	/**
	 * Uses the four buttons found on the tab 24 page, so that page must already be built.
	 */
	public final void deactivateMainButtons() {
		btnAllCars.setActivated(false);
		btnTruck.setActivated(false);
		btnPassengerCar.setActivated(false);
		btnMechanics.setActivated(false);
	}

	@Override
	public Object doInBackground(int id) throws RequestException {
		String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
			String language = AppChannel.getLanguage();
		switch (id) {
			case 50007:
				return new CarDataRequest(getActivity()).requestSoftList(PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo"), AppChannel.getLanguage(),1, PreferenceHelper.getInstance(mContext).getString("user_id"), areaName);
			case 50005:
				initLanguage();
				return new CarDataRequest(mContext).requestSerialInfo(heavydutySerialNo, language,areaName);
			default:
				return super.doInBackground(id);
		}
	}

	public void setPendingRefresh(final boolean value) {
		pendingRefresh =value;
	}

	/**
	 * Has an effect only when the activity is hosted inside a MainActivity parent; otherwise no
	 * listener is registered.
	 */
	public final void registerConfigListener() {
		if (getActivity() != null && getActivity().getParent() != null
				&& getActivity().getParent() instanceof MainActivity) {
			((MainActivity) getActivity().getParent())
					.setOnConfigChangeListener(new ConfigChangeLayout.OnConfigChangeListener() {
						@Override
						public void onConfigChanged(Configuration newConfig) {
							// The checks run in a fixed order: a skip requested by the
							// application, then a visible fragment, then the multi-window case.
							// Each one returns before anything is rebuilt.
							if (GDApplication.shouldSkipConfigChange()) {
								return;
							}
							// the layout is only rebuilt while the fragment is hidden
							if (isVisible()) {
								return;
							}
							// The SDK 24 check has to come first, because isInMultiWindowMode
							// exists only from that API level. In a multi-window layout the
							// rebuild is not done here: message 1 is posted to the UI handler with
							// a 500 ms delay, unless the call counts as a rapid click, and the
							// rest of the method is skipped either way.
							if (Build.VERSION.SDK_INT >= 24 && getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode() && AppUtils.isMultiWindowLayout(getAppContext(CarIconFragmentForAll.this))) {
								if (!CarIconFragmentForAll.this.isRapidClick()){
									getUiHandler(CarIconFragmentForAll.this).sendEmptyMessageDelayed(1,500L);
								}
								return;
							}
							// Pages are refreshed first, then configuration updates are applied,
							// then any active search filter, then the layout, so the later steps
							// act on the refreshed pages.
							refreshCarPages(CarIconFragmentForAll.this);
							if (isConfigUpdateNeeded(CarIconFragmentForAll.this)) {
								// ConfigUpdater runs only when an update is flagged and neither
								// the application skip nor the AppUtils block applies;
								// ConfigManager below is notified in every case.
								if (!GDApplication.skipConfigUpdate() &&  !AppUtils.isConfigUpdateBlocked()) {
									ConfigUpdater.getInstance(getActivityContext(CarIconFragmentForAll.this)).onConfigurationChanged(newConfig);
								}
							}
							ConfigManager.getInstance().onConfigurationChanged(newConfig);
							// Applies a non-empty search text again so the filtered car list
							// survives the rebuild; the search field loses focus at the end
							// whether or not it held text.
							if (getSearchEditText(CarIconFragmentForAll.this) != null && !TextUtils.isEmpty(getSearchEditText(CarIconFragmentForAll.this).getText().toString())) {
								filterCurrentAreaCars(CarIconFragmentForAll.this, getSearchEditText(CarIconFragmentForAll.this).getText().toString(), false);
							}
							refreshLayout(CarIconFragmentForAll.this, true, true);

							if (getSearchEditText(CarIconFragmentForAll.this) != null) {
								getSearchEditText(CarIconFragmentForAll.this).clearFocus();
							}
						}
					});
		}
	}

	/**
	 * 根据当前界面模式刷新tab数据
	 */
	public final void refreshTabData(boolean isRefresh) {
		// Works on the car list stored under key 2, ordered according to the saved display mode.
		// Mode 0 sorts by logo: with isRefresh the sorted list goes to carIconGridAdapter, and
		// without it the sorted list is stored back into the map without touching the adapter.
		// Mode 1 applies the default order. Mode 2 applies the name order, after the default order
		// when isRefresh is false. Any other mode changes nothing.
		int displayMode = PreferenceHelper.getInstance(getActivity()).getDisplayMode();
		switch (displayMode) {
			case 0:{
				if (isRefresh) {
					carIconGridAdapter.setDataList(AppConfig.sortByLogo(getCarListMap().get(2)));
				} else {
					getCarListMap().put(2,AppConfig.sortByLogo(getCarListMap().get(2)));
				}
			}
			break;

			case 1:{
				AppConfig.sortDefault(getCarListMap().get(2));
			}
			break;

			case 2:{
				if (!isRefresh) {
					AppConfig.sortDefault(getCarListMap().get(2));
				}
				AppConfig.sortByName(getCarListMap().get(2));
			}
			break;
		}
	}
	/**
	 * 显示用户信息未完善的提醒对话框
	 */
	public final void showUserInfoDialog() {
		// The dialog has a single confirm action, which opens the user information screen through
		// AppUtils.openUserInfo.
		final BaseDialog dialog = new AlertDialogHelper(
				mContext,R.string.dialog_title_default
				,R.string.user_info_incomplete_tip
				,false);
		dialog.setConfirmButton(R.string.btn_confirm,true
				,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtils.openUserInfo(getActivity());
					}
				});
		dialog.show();
	}
	/**
	 * 显示车型选择对话弹出框
	 */
	public final void showCarTypeDialog() {
		// Both choices start CaptureActivity for a result with request code 16 and differ only in
		// the target_code_num extra: 5 for the normal car and 3 for the lite car. Because the
		// activity is started from getActivity(), the result arrives in the host activity and not
		// in this fragment.
		final AlertDialogHelper dialog = new AlertDialogHelper(mContext);
		dialog.setTitle(R.string.car_type);
		dialog.setContentView(R.layout.select_car_type);
		dialog.setCanceledOnTouchOutside(true);
		TextView typeNormalCar = (TextView) dialog
				.findViewById(R.id.normal_car);

		typeNormalCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CaptureActivity.class);
				intent.putExtra("target_code_num", 5);
				getActivity().startActivityForResult(intent, 16);
				// Dismissing after starting the scanner also fires the dismiss listener below.
				dialog.dismiss();
			}
		});
		TextView typeLiteCar = (TextView) dialog.findViewById(R.id.lite_car);
		typeLiteCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CaptureActivity.class);
				intent.putExtra("target_code_num", 3);
				getActivity().startActivityForResult(intent, 16);
				dialog.dismiss();
			}
		});
		dialog.show();
		// Attached after show() and run on every dismissal, whether an option was chosen or the
		// user tapped outside. When the first key in tabViews is 0, the main pager moves to page
		// 1.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (tabViews.keyAt(0) == 0) {
					getMainPager(CarIconFragmentForAll.this).setCurrentItem(1);
				}
			}
		});
	}

    /*
     * Drives the vehicle-selection screen. onActivityCreated builds the loading dialogs, search bar,
     * receivers and bus registration, and reads serial numbers and flags from preferences. Later calls
     * keep the per-tab grid adapters and car lists in step. The keys held in tabViews,
     * categoryTabViews and bmsTabViews choose which adapter or list a refresh, filter or position
     * lookup acts on, so those sparse arrays must agree with the adapter fields. Search text is saved
     * under a preference key and restored into the search box. A handler message with what equal to 1
     * reapplies that text and refreshes the layout.
     */
    /**
     * Acts as the area-loader callback, as a host listener registered with the owning activity, and as
     * a bus subscriber for the event ids listed in onActivityCreated.
     */

	/**
	 * Static, so the cached lists are shared by every instance of this fragment and outlive any
	 * single one.
	 */
	public static SparseArray<List<CarIconInfo>> carListCache;
	public DiagnoseGridAdapter adapterTabAll;
	public DiagnoseGridAdapter adapterTabTruck;
	public DiagnoseGridAdapter adapterTabPassenger;
	public DiagnoseGridAdapter adapterTabMechanics;
	/**
	 * Created and registered in onActivityCreated for the close-system-dialogs broadcast.
	 */
	public SystemDialogReceiver statusReceiver;
	public DiagnoseGridAdapter adapterTabIndustry;
	public GridView categoryGrid;
	public GridView brandGrid;
	public GridView diagnoseCommonGrid;
	/**
	 * Taken from the fragment bundle's package_area_id only when the area-package loader is
	 * created.
	 */
	public String packageAreaId;
	/**
	 * Despite its name, this is the second loading dialog; it uses the generic loading text rather
	 * than the car-icon loading text.
	 */
	// Dialogs and helpers
	public LoadingDialog callback;
	public boolean isHistoryMode;
	/**
	 * Stays null unless area-package mode is on and the fragment is in neither history, playback
	 * nor offline mode.
	 */
	public PackageAreaLoader diagSession;
	public DownloadInfo downloadInfo;
	public View loadingView;
	public TipDialog tipDialog;
	public DiagnoseGridAdapter adapterTab4;
	public DiagnoseGridAdapter adapterTab14;
	public boolean hideHomeButton;
	public DiagnoseGridAdapter adapterTab20;
	public DiagnoseGridAdapter adapterTab22;
	public DiagnoseGridAdapter adapterTab23;
	public boolean isBillingSupport;
	/**
	 * Made in onActivityCreated, which calls prepare and start on it right after initExitDialog.
	 */
	public AppRuntime iconCallback = null;
	/**
	 * Overwritten in onActivityCreated with the value saved under getSearchKey() when search is
	 * enabled.
	 */
	public String searchKey = "";
	public boolean isPlay = false;
	public boolean isSelectMode = false;
	public boolean isRemoteAssist = false;
	public boolean isOfflineMode = false;
	/**
	 * Set by casting the activity in onActivityCreated; the cast sits inside a try, so a failed
	 * cast leaves this null.
	 */
	public DiagnoseHost callbackListener = null;
	public boolean is4S = false;
	public boolean isCarout = false;

	/**
	 * Asks the user to turn on GPS and reports the location once it is available.
	 */
	public final void checkGpsLocation() {
		LocationSettingHelper helper = LocationSettingHelper.getInstance();
		Activity activity = getActivity();
		LocationSettingOptions options = new LocationSettingOptions();
		// Only asks for the location service when the device runs API 28 or later and location is
		// currently off; otherwise the flag is false.
		options.setCheckLocationService(Build.VERSION.SDK_INT >= 28 && !LocationUtils.isLocationEnabled(getActivity()));
		options.setTitle(getString(com.renvenix.location.R.string.gps_title));
		options.setMessage(getString(com.renvenix.x431.diag.R.string.turn_on_gps));
		// Not cancelable, so the user must answer the prompt before going on.
		options.setCancelable(false);
		helper.checkLocationSetting(activity, options, new LocationSettingHelper.Callback() {

			@Override
			public void onUnavailable() {
			}

			@Override
			public void onLocation(LocationInfo info) {
				// The fragment may be detached by the time a fix arrives; in that case the
				// location is dropped rather than reported.
				if (info != null && CarIconFragmentForAll.this.getActivity() != null) {
					LocationReporter.getInstance(CarIconFragmentForAll.this.getActivity()).report(info);
				}
			}
		});
	}

	@Override
	public void onHostRefresh() {
	}

	/**
	 * Refreshes the adapter of the currently selected tab.
	 */
	public final void refreshAdapters() {
		BaseAdapter adapter;
		// Converts the selected tab position into its type key. For example, position 1 with keys
		// [2, 7] gives key 7, so adapterTab7 is refreshed.
		int index = tabViews.keyAt(getSelectedTabIndex());
		switch (index) {
		case 2:
			adapter = adapterTab2;
			break;
		case 4:
			adapter = adapterTab4;
			break;
		case 5:
			adapter = adapterTab5;
			break;
		case 6:
			adapter = adapterTab6;
			break;
		case 7:
			adapter = adapterTab7;
			break;
		case 8:
			adapter = adapterTab8;
			break;
		case 14:
			adapter = adapterTab14;
			break;
		case 15:
			// Key 15 has no grid adapter here; only the list adapter is refreshed.
			refreshListAdapter();
			return;
		case 17:
			// Key 17 refreshes both the ECU grid adapter and the list adapter.
			ecuAdapter17.notifyDataSetChanged();
			refreshListAdapter();
			return;
		case 20:
			adapter = adapterTab20;
			break;
		case 22:
			adapter = adapterTab22;
			break;
		case 23:
			adapter = adapterTab23;
			break;
		default:
			// Keys with no adapter mapping are ignored, so adapter is never null when it reaches
			// the notify call below.
			return;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes the hidden entries from the list of tab 2.
	 */
	public final void removeHiddenItems() {
		// Works on the list stored under key 2, and only when both the map and that list exist.
		if (getCarListMap() != null && getCarListMap().get(2) != null) {
			// Walks from the end so a removal never shifts an element that has not been checked
			// yet. For example, with flags [1, 0, 1], index 2 is removed, then index 0, leaving
			// the single flag-0 entry.
			for (int i = getCarListMap().get(2).size() - 1; i >= 0; i--) {
				if (getCarListMap().get(2).get(i).getHideFlag().intValue() == 1) {
					getCarListMap().get(2).remove(i);
				}
			}
		}
	}

	public final void startAiDiagnose(int fromType) {
		// Restricted devices may start AI diagnosis only when feature 1 is allowed.
		if (AppUtils.isRestricted(mContext) && !FeatureGate.isAllowed(mContext, 1)) {
			return;
		}
		// Opens the diagnose activity only when diagnosis can start and the connection check
		// passes; otherwise nothing happens.
		if (CommonUtils.canStartDiagnose(getActivity()) && CommonUtils.checkConnectState(getActivity(), 0)) {
			CommonUtils.openActivity(getActivity(), DiagnoseActivity.class,
					DiagnoseBundleBuilder.create().putInt("AI_DIAG_FROM_CARICON", fromType));
		}
	}

	public void applyTabMode() {
		// Area-package mode takes precedence over commonlyMode, so common mode applies only outside
		// area-package mode.
		if (GDApplication.isAreaPackageMode()) {
			DiagnosePositionManager.getInstance(getActivity()).switchToAreaMode();
		} else if (commonlyMode) {
			DiagnosePositionManager.getInstance(getActivity()).switchToCommonMode();
		} else {
			DiagnosePositionManager.getInstance(getActivity()).switchToDefaultMode();
		}
	}

	/**
	 * Filters the current list by the text of the search box.
	 */
	public final void filterList(int partIndex) {
		// Position 0 of the second pager holds the combined grid. Its list comes from whichever of
		// the four type buttons is active, and other positions filter their own category list.
		if (getCurrentSecondPosition() == 0) {
			List<CarIconInfo> list;
			if (btnAllCars.isActivated()) {
				// When showing all cars is turned off, the query is limited by the last argument.
				list = vehicleInfo.queryAll(CarTypeConst.TYPE_ALL, CarTypeConst.TYPE_SERIAL,
						heavyDutySerialNo, !CommonUtils.isShowAllCars((Context) getActivity()));
				EditText text = searchEdit;
				if (text == null || TextUtils.isEmpty(text.getText().toString())) {
					// An empty or missing search box ends the call without filtering, so the grid
					// keeps whatever it already shows.
					return;
				}
			} else if (btnTruck.isActivated()) {
				list = vehicleInfo.queryByType(CarTypeConst.TYPE_TRUCK, CarTypeConst.TYPE_SERIAL,
						heavyDutySerialNo, !CommonUtils.isShowAllCars((Context) getActivity()));
				EditText text = searchEdit;
				if (text == null || TextUtils.isEmpty(text.getText().toString())) {
					return;
				}
			} else if (btnPassengerCar.isActivated()) {
				list = vehicleInfo.queryByType(CarTypeConst.TYPE_PASSENGER, CarTypeConst.TYPE_SERIAL,
						heavyDutySerialNo, !CommonUtils.isShowAllCars((Context) getActivity()));
				EditText text = searchEdit;
				if (text == null || TextUtils.isEmpty(text.getText().toString())) {
					return;
				}
			} else {
				if (!btnMechanics.isActivated()) {
					// If none of the four type buttons is active, nothing is filtered.
					return;
				}
				list = vehicleInfo.queryByType(CarTypeConst.TYPE_MECHANICS, CarTypeConst.TYPE_SERIAL,
						heavyDutySerialNo, !CommonUtils.isShowAllCars((Context) getActivity()));
				EditText text = searchEdit;
				if (text == null || TextUtils.isEmpty(text.getText().toString())) {
					return;
				}
			}
			// Reached only with a non-empty search box, so the text passed here is never empty.
			adapterTabAll.filter(list, searchEdit.getText().toString());
		} else {
			// Uses the category tab key at the current position to pick both the page adapter and
			// the matching car list.
			pageAdapters.get(categoryTabViews.keyAt(getCurrentSecondPosition())).filter(
					getCarListMap().get(categoryTabViews.keyAt(getCurrentSecondPosition())),
					searchEdit.getText().toString());
		}
	}

	/**
	 * Returns the heavy duty cars whose name matches the current model.
	 */
	public final List<CarIconInfo> getAdapterItems() {
		List<CarIconInfo> lists = new ArrayList<>();
		// Refreshes the cached heavy-duty serial from preferences before querying, which also
		// updates the field for other callers.
		heavyDutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
		List<CarIconInfo> list = vehicleInfo.queryBySerial(CarTypeConst.TYPE_SERIAL, heavyDutySerialNo, false);
		LogUtil.debug("dbg", "refreshClassifyData.list=" + list);
		// A null or empty query result yields an empty list, never null.
		if (list != null && !list.isEmpty()) {
			String name = getCarModelName();
			for (CarIconInfo carInfo : list) {
				// Keeps only the cars whose name matches the current model name.
				if (CarNameMatcher.matches(carInfo.getCarName(), name)) {
					lists.add(carInfo);
				}
			}
		}
		return lists;
	}

	/**
	 * Shows the purchase tip for heavy duty (0), motorcycle (1) or EV (2).
	 */
	public final void showPurchaseTipDialog(int type) {
		final boolean purchaseSupported = GDApplication.isPurchaseSupported();
		String tip;
		// Each type has two texts: a purchase tip when purchase is supported, otherwise a shared
		// template filled with that type's no-buy text.
		if (type == 0) {
			if (!purchaseSupported) {
				tip = getString(com.renvenix.x431.diag.R.string.throttle_heavy_tips3,
						getString(com.renvenix.x431.diag.R.string.t_hd_nobuy_tips));
			} else {
				tip = getString(com.renvenix.x431.diag.R.string.hd_purchase_tip);
			}
		} else if (type == 1) {
			if (!purchaseSupported) {
				tip = getString(com.renvenix.x431.diag.R.string.throttle_heavy_tips3,
						getString(com.renvenix.x431.diag.R.string.t_moto_nobuy_tips));
			} else {
				tip = getString(com.renvenix.x431.diag.R.string.motor_purchase_tip);
			}
		} else if (type == 2) {
			if (!purchaseSupported) {
				tip = getString(com.renvenix.x431.diag.R.string.throttle_heavy_tips3,
						getString(com.renvenix.x431.diag.R.string.t_ev_nobuy_tips));
			} else {
				tip = getString(com.renvenix.x431.diag.R.string.ev_purchase_tip);
			}
		} else {
			// Any type other than 0, 1 or 2 shows the dialog with an empty message.
			tip = "";
		}
		BaseDialog dialog = new TipDialog(getActivity(),
				getString(com.renvenix.x431.diag.R.string.common_title_tips), tip, true, true);
		dialog.setPositiveButton(com.renvenix.x431.diag.R.string.home_item_name_uptate, true, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clears the refresh_upgrade flag before opening the upgrade screen, then records
				// a stats event.
				PreferenceHelper.getInstance(CarIconFragmentForAll.getUpgradeContext(CarIconFragmentForAll.this))
						.putBoolean("refresh_upgrade", false);
				CommonUtils.launchActivity(CarIconFragmentForAll.this.getActivity(), UpgradeActivity.class,
						UpgradeBundles.create(CarIconFragmentForAll.this.getActivity()));
				StatsTracker.getInstance().onEvent(
						CommonUtils.getStatsId(CarIconFragmentForAll.getStatsContext(CarIconFragmentForAll.this)),
						"\u8f6f\u4ef6\u5347\u7ea7");
			}
		});
		// The button label depends on purchase support, but its click handler does nothing.
		dialog.setNegativeButton(getString(purchaseSupported ? com.renvenix.x431.diag.R.string.btn_confirm
				: com.renvenix.x431.diag.R.string.store), true, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		dialog.show();
	}

	public final int getCurrentBmsPosition() {
		int currentType = DiagnosePositionManager.getInstance(getActivity()).getCurrentType();
		// SparseArray.indexOfKey returns a negative number when the current type has no BMS tab.
		// With no BMS tabs array at all, the result is 0.
		int index = bmsTabViews != null ? bmsTabViews.indexOfKey(currentType) : 0;
		LogUtil.debug("dbg", "getCurrentBmsPostion.position=" + index);
		return index;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Message 1 resets search state, reapplies any non-empty search text to the
				// current area's cars, refreshes the layout, and drops focus from the search box.
				if (msg.what == 1) {
					CarIconFragmentForAll.resetSearchState(CarIconFragmentForAll.this);
					if (CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this) != null
							&& !TextUtils.isEmpty(CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this)
									.getText().toString())) {
						CarIconFragmentForAll all = CarIconFragmentForAll.this;
						CarIconFragmentForAll.filterCurrentAreaCars(all,
								CarIconFragmentForAll.getSearchEdit(all).getText().toString(), false);
					}
					CarIconFragmentForAll.refreshLayout(CarIconFragmentForAll.this, true, true);
					if (CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this) != null) {
						CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this).clearFocus();
					}
				}
			}
		};

		isBillingSupport = AppUtils.isCollapsibleSearch(mContext);
		Bundle bundle = getBundle();

		try {
			callbackListener = (DiagnoseHost) getActivity();
			if (callbackListener != null) {
				callbackListener.addListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// History and playback modes both pass the same remote flag to the two loading dialogs.
		boolean remote = isHistoryMode || playbackMode;
		loadingDialog = new LoadingDialog(getActivity(), false,
				getResources().getString(com.renvenix.x431.diag.R.string.caricon_loading), remote);
		callback = new LoadingDialog(getActivity(), false,
				getResources().getString(com.renvenix.x431.diag.R.string.string_loading), remote);
		// The area-package loader is only needed for live, online sessions in area-package mode.
		if (GDApplication.isAreaPackageMode() && !isHistoryMode && !playbackMode && !isOfflineMode) {
			diagSession = new PackageAreaLoader(getActivity(), this, loadingDialog);
			if (bundle != null && bundle.getString("package_area_id") != null) {
				diagSession.setPackageAreaId(bundle.getString("package_area_id"));
			}
		}

		// Subscribes to a fixed set of bus event ids; events outside this set are not delivered
		// here.
		RxBus.of(BusEvent.class).register(this, new int[] { 146, 629142, 629143, 10066323, 10066324 });

		if (PreferenceHelper.getInstance(mContext).getBoolean("is_EV_server", false)) {
			// Issues request 50007 only when the is_EV_server preference is set.
			request(50007);
		}

		if (!hideHomeButton) {
			addRightTopButtonHome();
		}

		initBottomView(new String[0], com.renvenix.x431.diag.R.string.common_select,
				com.renvenix.x431.diag.R.string.common_cancel, com.renvenix.x431.diag.R.string.button_ok);

		// The bottom menu starts hidden, and only common mode shows it, with its second right-hand
		// button disabled.
		setBottomMenuVisibility(false);

		if (commonlyMode) {
			setBottomMenuVisibility(true);
			resetBottomRightEnable(2, false);
		}

		// reset the cached upgrade parameters when the system language changed
		String currentLanguage = PreferenceHelper.getInstance(mContext).getString("currentLanguage");
		String language = CommonUtils.getLanguage(mContext);
		// On first run the language is only stored. Later, a change triggers the reset: stored
		// "en" and current "de" reset the parameters and store "de".
		if (!TextUtils.isEmpty(currentLanguage)) {
			if (!currentLanguage.equals(language)) {
				resetUpdateParameters();
				PreferenceHelper.getInstance(mContext).putString("currentLanguage", language);
			}
		} else {
			PreferenceHelper.getInstance(mContext).putString("currentLanguage", language);
		}

		// The exit tip runs once. It is skipped when already shown, and in simple or no-exit-tip
		// mode.
		if (CommonUtils.hasExitTip(mContext) && !CommonUtils.isExitTipShown(mContext) && !GDApplication.isSimpleMode()
				&& !GDApplication.isNoExitTip()) {
			initExitDialog();
			iconCallback = new AppRuntime(mContext);
			iconCallback.prepare();
			iconCallback.start();
		}

		carIconCallback = new AppRuntime(mContext);
		serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
		carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
		heavyDutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
		LogUtil.debug("dbg", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavyDutySerialNo
				+ ",currentSerial=" + serialNo);
		vehicleInfo = CarTypeConst.getInstance(mContext);
		// This preference drives dataLoaded, which defaults to false when it is absent.
		dataLoaded = PreferenceHelper.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bottomBar = (RelativeLayout) inflater.inflate(com.renvenix.x431.diag.R.layout.search_view, null);
		// the search bar onResume puts into the title (edition switch isTitleSearchEnabled)
		titleLayout = bottomBar;

		// Search is set up only when neither the device settings nor the application turn it off.
		// Otherwise searchEdit stays null.
		if (!CommonUtils.isSearchDisabled(mContext) && !GDApplication.isSearchUnsupported()
				&& !GDApplication.isKeywordSearchOff()) {
			// a box the fragment's own view shows (edition switch hasCarSearch) stays the one that filters
			if (searchEdit == null) {
				searchEdit = (ClearEditText) bottomBar.findViewById(com.renvenix.x431.diag.R.id.edit_search);
			}
			this.searchKey = PreferenceHelper.getInstance(mContext).getString(getSearchKey());

			searchEdit.setHint(com.renvenix.x431.diag.R.string.please_input_key_main);
			// When isBillingSupport is set, the search box starts collapsed behind a search button
			// in normal sessions. Remote sessions hide that button instead.
			if (isBillingSupport) {
				((ImageView) bottomBar.findViewById(com.renvenix.x431.diag.R.id.search_image))
						.setBackgroundResource(com.renvenix.x431.diag.R.drawable.th_car_search);
				if (!isRemoteMode && !isRemoteAssist) {
					// the search box stays collapsed until the search button is pressed
					bottomBar.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.GONE);
					bottomBar.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
							.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CarIconFragmentForAll.getSearchLayout(CarIconFragmentForAll.this)
									.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.VISIBLE);
							CarIconFragmentForAll.getSearchLayout(CarIconFragmentForAll.this)
									.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
							CarIconFragmentForAll.getSearchLayout(CarIconFragmentForAll.this)
									.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn).setVisibility(View.VISIBLE);
							CarIconFragmentForAll.getTabContentView(CarIconFragmentForAll.this).setVisibility(View.GONE);
						}
					});
					// Collapsing the search restores the tab content and clears the typed text.
					bottomBar.findViewById(com.renvenix.x431.diag.R.id.exit).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CarIconFragmentForAll.getSearchLayout(CarIconFragmentForAll.this)
									.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.GONE);
							CarIconFragmentForAll.getSearchLayout(CarIconFragmentForAll.this)
									.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.VISIBLE);
							CarIconFragmentForAll.getSearchLayout(CarIconFragmentForAll.this)
									.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn).setVisibility(View.GONE);
							CarIconFragmentForAll.getTabContentView(CarIconFragmentForAll.this).setVisibility(View.VISIBLE);
							CarIconFragmentForAll.getSearchEdit(CarIconFragmentForAll.this).setText("");
						}
					});
				} else {
					bottomBar.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
				}
			} else {
				bottomBar.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
			}
			// Request 50005 is issued whenever search is enabled, whichever layout branch was
			// taken.
			request(50005);

			Drawable searchDrawable = mContext.getResources()
					.getDrawable(com.renvenix.x431.diag.R.drawable.diagnose_search);
			if (CommonUtils.isArtiMini(mContext) || CommonUtils.isArtiMiniPro(mContext)) {
				searchDrawable = mContext.getResources().getDrawable(
						com.renvenix.x431.diag.R.drawable.diagnose_search_artimini);
				searchEdit.setBackground(mContext.getResources().getDrawable(
						com.renvenix.x431.diag.R.drawable.bottom_button_pressed_bg_artimini));
			}
			// The drawable must be given bounds before setCompoundDrawables, which does not
			// measure it.
			searchDrawable.setBounds(
					0,
					0,
					searchDrawable.getMinimumWidth(),
					searchDrawable.getMinimumHeight());
			searchEdit.setCompoundDrawables(searchDrawable, null, null, null);

			String searchKey = this.searchKey;
			// Restores the saved search text into the box.
			if (searchKey != null) {
				searchEdit.setText(searchKey);
			}

			searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {

				@Override
				public void onClear() {
					// Clearing the box also clears the saved search text, so the next launch
					// starts empty.
					CarIconFragmentForAll.setSearchKeyText(CarIconFragmentForAll.this, "");
					PreferenceHelper.getInstance(
							CarIconFragmentForAll.getAppContext(CarIconFragmentForAll.this)).putString(
							CarIconFragmentForAll.getSearchKeyName(CarIconFragmentForAll.this),
							"");
				}
			});
		}

		if (GDApplication.isPadXUpgrade()) {
			setBGNoTransparent(false);
			this.searchEdit.setTextSize(AppUtils.getTextSize(this.getActivity(), com.renvenix.x431.diag.R.dimen.common_text_size));
			this.searchEdit.setBackgroundResource(com.renvenix.x431.diag.R.drawable.padx_upgrade_search_bg);
			((ImageView) this.bottomBar.findViewById(com.renvenix.x431.diag.R.id.search_image))
					.setBackgroundResource(com.renvenix.x431.diag.R.drawable.padx_upgrade_car_search);
			this.tabStrip.setTextSize(AppUtils.getTextSize(getActivity(), com.renvenix.x431.diag.R.dimen.common_text_size));
		}

		// The ArtiMini style replaces the search background and the left icon set above.
		if (GDApplication.isArtiMiniStyle()) {
			searchEdit.setBackgroundResource(com.renvenix.x431.diag.R.drawable.edittext_bg);
			Drawable drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.search_icon_left);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			searchEdit.setCompoundDrawables(drawable, null, null, null);
		}

		try {
			// A failure to register the search receiver is logged and does not stop setup.
			registerSearchReceiver();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		if (GDApplication.isSimpleMode()) {
			setTopRightMenuVisibility(false);
		}

		statusReceiver = new SystemDialogReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// The receiver is registered on mContext, so it stays active until unregistered with that
		// same context.
		mContext.registerReceiver(statusReceiver, filter);

		if (AuthConfig.isEnabled(mContext)) {
			initAuthCallbacks();
		}

		// A guard_theft bundle entry turns guard mode on. Outside remote sessions, its absence
		// turns it off. Remote sessions without the entry leave the global flag unchanged.
		if (bundle != null && bundle.getString("guard_theft") != null) {
			LogUtil.debug("dbg", "isContainGuard=" + bundle.containsKey("guard_theft"));
			isGuardTheft = true;
			// The shared guard cache in MainActivity is cleared only when the global guard flag
			// actually flips, so repeated entries in the same mode keep it.
			if (!CarTypeConst.immoMode) {
				MainActivity.guardModeCache = null;
			}
			CarTypeConst.immoMode = true;
		} else if (!isRemoteAssist && !isRemoteMode) {
			isGuardTheft = false;
			if (CarTypeConst.immoMode) {
				MainActivity.guardModeCache = null;
			}
			CarTypeConst.immoMode = false;
		}
	}

    /*
     * Hosts the vehicle brand selection screen, which is a tab strip and view pager of car icon grids
     * that can run in normal, learn, playback, remote, web remote, anti-theft or new energy mode.
     * onCreateFragmentView reads the mode flags from the arguments and from global state, then
     * inflates the layout and sets up the tab strip, the title and the search box. The later lifecycle
     * callbacks undo that setup in turn. onPause and onDestroyView save the search text, and onDestroy
     * releases the session and receivers and clears the remote selection preference that creation set.
     * Several global flags (CarTypeConst.immoMode, CarTypeConst.newEnergyMode,
     * MainActivity.activeDialog) are shared with other screens and are rewritten here.
     */
	public GridView engineGridView;
	public View localPageView;
	public View remotePageView;
	public DiagnoseGridAdapter remoteAdapter;
	public BasePagerAdapter localPagerAdapter;
	public View specialPageView;
	public BasePagerAdapter remotePagerAdapter;
	public GridView otherGrid;
	public RelativeLayout sideLayout;
	public View multiWindowView;
	public ReportShareHelper loaderHolder;
	public LoadingDialog tabDialog;
	public boolean isLearnMode;
	public LinearLayout headerLayout;
	public String vehicleName;
	public boolean isFiltering = false;
	public boolean isFavoriteMode = false;
	public boolean isWebRemoteMode = false;
	/**
	 * Derived in onCreateFragmentView as isRemoteMode or isWebRemoteMode. It is also written to
	 * preferences as "isRemoteSelectModel", and onDestroy resets that value to false.
	 */
	public boolean isRemoteSelect = false;
	public boolean isNewEnergy = false;
	/**
	 * Set only in web remote mode, and only when the arguments carry a non-empty
	 * WebRemoteManager.EXTRA_TARGET.
	 */
	public boolean hasWebRemoteTarget = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * 屏幕方向改变监听事件
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Layout work is skipped when the fragment is hidden, because it would rebuild views
		// nobody is looking at.
		if (!isVisible()) {
			return;
		}
		// Because && binds tighter than ||, the multi-window branch needs API 24 or later (which
		// isInMultiWindowMode requires) and multi-window support. It also needs either a parent
		// activity that is in multi-window mode, or a host that is not a CarIconActivity while
		// MainActivity.isInMultiWindow is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode() || !(getActivity() instanceof CarIconActivity) && MainActivity.isInMultiWindow) && AppUtils.isMultiWindowSupported(mContext)) {
			// Quick repeated changes are debounced. Only one delayed message with what = 1 is
			// posted, and the handler acts on it after 500 ms.
			if (!isRapidClick()) {
				handler.sendEmptyMessageDelayed(1, 500L);
			}
		} else {
			// initViews runs first, so the updates below and the search filter work on the views
			// rebuilt for the new configuration.
			initViews();
			// This uses the same choice between ConfigUpdater and TitleConfigUpdater as onPause
			// and onDestroy, but here only the plain ConfigUpdater is told about the change.
			if (isEditing && !GDApplication.useTitleBarTabs() && !AppUtils.useAlternateConfig()) {
				ConfigUpdater.getInstance(mContext).onConfigurationChanged(newConfig);
			}
			if (!isMultiWindow) {
				ConfigManager.getInstance().onConfigurationChanged(newConfig);
			}
			// A search that is still typed in is applied again to the rebuilt grids, so a rotation
			// does not show the unfiltered list.
			if(searchEdit != null && (!TextUtils.isEmpty(searchEdit.getText().toString()))){
	        	filterCurrentAreaCars(searchEdit.getText().toString(), false);
	        }
			refreshLayout(true, true);
			if(searchEdit != null){
				searchEdit.clearFocus();
			}

		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no stored serial, the result is just hasSerialCheck. With a stored serial, it is
		// true when the serial check is on without the prefix check, or when the prefix check is
		// on and the serial lacks the fixed prefix. For example, with a stored serial, the prefix
		// check on and a serial that starts with the prefix, both terms are false, so the result
		// is false.
		hasRightTopButton = (PreferenceHelper.getInstance(mContext).getString("serialNo") == null) ? AppUtils.hasSerialCheck(mContext) : ((AppUtils.hasSerialCheck(mContext) && !AppUtils.hasSerialPrefixCheck(mContext)) || (AppUtils.hasSerialPrefixCheck(mContext) && !PreferenceHelper.getInstance(mContext).getString("serialNo").startsWith("98519")));
		    if (bundle != null && bundle.getString("CommonlyUsed") != null) {
			commonlyMode = true;
			// The copy status of the special-function pages follows the commonly-used mode.
			isHDCopyStatus = commonlyMode;
			// Commonly-used mode keeps its lists in the main cache, the one getCarListMap reads in it.
			storeInMainCache = true;
		}
		// Commonly used mode and normal mode keep separate refresh flags. Creation clears the flag
		// for the current mode, and the header click handler below sets it again.
		PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
		if (this.getArguments() != null && !StringUtil.isEmpty(getArguments().getString("isRemoteSelectVehicles"))) {
			isRemoteMode = true;
		}
		if (this.getArguments() != null && this.getArguments().getString("learn") != null) {
			isLearnMode = true;
			vehicleInfoStore = new VehicleInfoStore(getActivity());
		}
		if (this.getArguments() != null && this.getArguments().getString("playback") != null) {
			playbackMode = true;
			// playback keeps its lists apart from the car screen's (the secondary cache)
			fromRecord = true;
			playbackType = getArguments().getInt("type");
			vehicleInfoStore = new VehicleInfoStore(getActivity());
		}
		// parseBoolean yields false for null or any text other than "true" (case ignored), so the
		// store is created only when the flag is exactly that word.
		if ( Boolean.parseBoolean(GDApplication.vehicleStoreFlag)) {
		    vehicleInfoStore = new VehicleInfoStore(getActivity());
		}
		
		if (this.getArguments() != null && !StringUtil.isEmpty(this.getArguments().getString("isWebRemoteSelectVehicles"))) {
			isWebRemoteMode = true;
		    if (!StringUtil.isEmpty(getArguments().getString(WebRemoteManager.EXTRA_TARGET))) {
		    	hasWebRemoteTarget = true;
		    }
			// The helper is reset before it is bound to the current activity, so it starts without
			// state left from an earlier selection.
			if (SessionManager.webRemoteActive || hasWebRemoteTarget) {
				loaderHolder = ReportShareHelper.getInstance(getActivity());
				loaderHolder.reset();
				loaderHolder.bind(getActivity());
			}
			// The locked state is checked only inside web remote mode. It picks the wording of the
			// remote selection dialog below.
			if (this.getArguments() != null && !StringUtil.isEmpty(this.getArguments().getString("isNormalSelectVehicles"))) {
				isLocked = true;
			}
		}
		if (this.getArguments() != null && !StringUtil.isEmpty(this.getArguments().getString("guard_theft"))) {
			Logger.log("yhx", new Object[]{"web enter immo."});
			isGuardTheft = true;
			// The cached MainActivity.activeDialog is cleared only when the global immo flag
			// actually flips, so entering or leaving anti-theft mode drops a dialog built for the
			// other mode.
			if (!CarTypeConst.immoMode) {
				MainActivity.activeDialog = null;
			}
			CarTypeConst.immoMode = true;
		}else{
			isGuardTheft = false;
			if (CarTypeConst.immoMode) {
				MainActivity.activeDialog = null;
			}
			CarTypeConst.immoMode = false;
		}
		// 新能源
		if (this.getArguments() != null && !StringUtil.isEmpty(this.getArguments().getString("newEnergy"))) {
			Logger.log("yhx", new Object[]{"newEnergy."});
			isNewEnergy = true;
			// This follows the same rule as the immo flag: the cached dialog is cleared only when
			// the global new energy flag changes value.
			if (!CarTypeConst.newEnergyMode) {
				MainActivity.activeDialog = null;
			}
			CarTypeConst.newEnergyMode = true;
		}else{
			isNewEnergy = false;
			if (CarTypeConst.newEnergyMode) {
				MainActivity.activeDialog = null;
			}
			CarTypeConst.newEnergyMode = false;
		}
		isRemoteSelect = (isRemoteMode || isWebRemoteMode);
		PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel", isRemoteSelect);
		// 远程诊断弹框
		if (isRemoteSelect && deleteDialog == null) {
			deleteDialog = new AlertDialogHelper(getActivity());
			if (dialogShown) {
				dialogShown = false;
			}
			// The locked web remote case shows a general tips title with a brand selection prompt.
			// All other remote cases show the remote diagnosis title and a prompt to select remote
			// software.
			deleteDialog.showTips(isLocked ? com.renvenix.x431.diag.R.string.common_title_tips : com.launch.core.R.string.dialog_remotediag_handler_title,isLocked ? com.renvenix.x431.diag.R.string.select_car_brand : com.renvenix.x431.diag.R.string.please_select_remotediag_soft);
		}
		
		// The PadX layout and the default layout must both provide the ids looked up below, or the
		// casts and calls on them fail.
		// a box of this view's own is picked below; without one onActivityCreated takes the search bar's
		searchEdit = null;
		View view = inflater.inflate(GDApplication.usePadXLayout() ? com.renvenix.x431.diag.R.layout.diag_caricon_fragment_padx : com.renvenix.x431.diag.R.layout.diag_caricon_fragment, container, false);
		// On MStation builds, the software info header sets the refresh flag for the current mode
		// before it opens the description screen.
		if (GDApplication.isMStation()) {
			headerLayout = (LinearLayout) view.findViewById(com.renvenix.x431.diag.R.id.soft_info_mstation);
			headerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode?"refresh_diagnostics_add":"refresh_diagnostics", true);
					getActivity().startActivity(new Intent(getActivity(), MStationSoftwareDescriptionActivity.class));
				}
			});
		}
		viewPager = (MyViewPager) view.findViewById(com.renvenix.x431.diag.R.id.viewPager);
		// In title bar tab mode, a normal selection hides the in-page tab area and puts the tab
		// strip into a separate title layout handed to resetTitleMiddleMenu. A remote selection
		// keeps the strip in the page.
		if (GDApplication.useTitleBarTabs()) {
			View view1;
			if (!isRemoteSelect) {
				RelativeLayout topLay = (RelativeLayout) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_area);
				topLay.setVisibility(View.GONE);
				bottomLayout2 = (LinearLayout) inflater.inflate(com.renvenix.x431.diag.R.layout.diag_car_icon_title_tab, null);
				resetTitleMiddleMenu(bottomLayout2);
				view1 = bottomLayout2.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_title);
			} else {
				view1 = view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon);
			}
			tabStrip = (PagerSlidingTabStrip)view1;
			tabStrip.setCarIconTitleTheme(true);
			tabStrip.setTextSize(20);
			tabStrip.setShouldExpand(false);
		} else {
			tabStrip = (PagerSlidingTabStrip) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon);
			// For centered tab channels, the strip is centered in its RelativeLayout parent and
			// sized to its content.
			if (AppChannel.isCenteredTabs(mContext)) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				tabStrip.setLayoutParams(params);
			}
			RelativeLayout topLay = (RelativeLayout) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_area);
			if (AppUtils.useGrayTabBackground(getActivity())) {
				topLay.setBackgroundResource(com.renvenix.x431.diag.R.color.gray_backgroud);
			} else {
				int bpid = com.renvenix.x431.diag.R.color.car_icon_top_layout_bg;
				if(GDApplication.useTabTitleBackground()){
					bpid = com.renvenix.x431.diag.R.drawable.tab_title_background;
				}
				if(!GDApplication.usePadXLayout()){
					topLay.setBackgroundResource(bpid);
				}
				// The strip's own background is removed, so only the background of the surrounding
				// area shows.
				tabStrip.setBackgroundResource(0);
			}
			TextView title = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.tabs_title);
			if(AppUtils.useCustomDiagTitle(mContext)){
			    title.setText(com.renvenix.x431.diag.R.string.diagnose_hanteng_title);
			}
			if (GDApplication.showsAppNameTitle() || AppUtils.isCompactEdition(mContext) || AppUtils.isFleetEdition(mContext) || AppUtils.isWorkshopEdition(mContext) || AppUtils.isDealerEdition(mContext) || AppUtils.isOemEdition(mContext) || GDApplication.showsPlainTitle()) {
				title.setText(com.tencent.bugly.R.string.app_name);
			}
			if(AppUtils.useGroupTitle(mContext)){
			    title.setText(getActivity().getResources().getString(com.renvenix.x431.diag.R.string.diag_caricon_tabs_title_cheryholding));
			}
			// When any of these hold, the strip is hidden and the plain title is shown in its
			// place. forcesCarIconTabs can then turn the strip back on while the title stays
			// visible.
			if(AppUtils.hidesCarIconTabs(mContext) || AppUtils.useCustomDiagTitle(mContext) || hasRightTopButton
					|| GDApplication.showsPlainTitle()){
				tabStrip.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
			} else {
				tabStrip.setVisibility(View.VISIBLE);
				title.setVisibility(View.GONE);
			}
			if(AppUtils.forcesCarIconTabs(mContext)){
				tabStrip.setVisibility(View.VISIBLE);
			}
			if(AppUtils.usesDiagTabsTitle(mContext)){
			    title.setText(com.renvenix.x431.diag.R.string.diag_caricon_tabs_title);
			}
			if(AppUtils.hasCarSearch(mContext)){
			    searchEdit = (ClearEditText) view.findViewById(com.renvenix.x431.diag.R.id.edit_search_cars);
			    searchEdit.setVisibility(View.VISIBLE);
				titleView = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.reports);
				if(isRemoteMode || isWebRemoteMode || isFavoriteMode || commonlyMode){
					titleView.setVisibility(View.GONE);
				}else{
					titleView.setVisibility(View.VISIBLE);
				}
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtils.launchActivity(getActivity(), ReportsActivityForRed.class, null);
					}
				});
				// The keyword is restored from preferences under getSearchKey(), so a search
				// survives leaving and reopening the screen. A null result leaves the box empty.
				searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
				if (searchKeyword != null) {
					searchEdit.setText(searchKeyword);
				}
				// Clearing the box empties both the field and the stored keyword, so the next
				// visit opens without a filter.
				searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
					@Override
					public void onClear() {
						searchKeyword = "";
						PreferenceHelper.getInstance(mContext).putString(getSearchKey(),"");
					}
				});
			}
			// If both search options are enabled, this second box replaces the one assigned above,
			// and later code uses only this one.
			if(GDApplication.hasHttSearch() || GDApplication.hasHttSearchLite()){
				searchEdit = (ClearEditText) view.findViewById(com.renvenix.x431.diag.R.id.edit_search_cars_htt);
				searchEdit.setVisibility(View.VISIBLE);
				searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
				if (searchKeyword != null) {
					searchEdit.setText(searchKeyword);
				}
				searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
					@Override
					public void onClear() {
						searchKeyword = "";
						PreferenceHelper.getInstance(mContext).putString(getSearchKey(),"");
					}
				});
			}
		}
		tabStrip.setIsdividerPaddingShow(false);
		// With car search, the tab indicator is 8 high in the classic blue color. Without it, the
		// height is 0, so no indicator shows.
		if(AppUtils.hasCarSearch(mContext)){
			tabStrip.setIndicatorHeight(8);
			tabStrip.setIndicatorColorResource(com.renvenix.x431.diag.R.color.classic_blue);
			
		}else{
			tabStrip.setIndicatorHeight(0);
		}
		// These three calls run last, after viewPager and tabStrip have been assigned in every
		// branch above.
		registerPageListener();
		initTabs();
		registerConfigListener();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fragment is removed from ActivityCallbackManager, so no activity callbacks reach it
		// after it is destroyed.
		ServiceRegistry.get(ActivityCallbackManager.class).unregister(this);
		if (GDApplication.useTitleBarTabs()) {
			setTopMiddleMenuVisibility(false);
		}
		// unregisterReceiver throws if softsReceiver was never registered, so the failure is
		// caught and only printed.
		try {
		    mContext.unregisterReceiver(softsReceiver);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
		
		if (menuData != null) {
			menuData = null;
		}
		// The updater is released only in editing mode. The choice between ConfigUpdater and
		// TitleConfigUpdater must match the one used in onPause, or the wrong instance is
		// released.
		if (isEditing) {
			(!GDApplication.useTitleBarTabs() && !AppUtils.useAlternateConfig() ? ConfigUpdater.getInstance(mContext) : TitleConfigUpdater.getInstance(mContext)).release();
		}
		
		if (AppUtils.watchesMultiWindow(mContext)) {
		    MultiWindowObserver.getInstance().setCarIconFragment((CarIconFragmentForAll) null);
		}
		// The field is set to null after unregistering, so a later pass cannot unregister the same
		// receiver twice.
		if (statusReceiver != null) {
		    mContext.unregisterReceiver(statusReceiver);
		    statusReceiver = null;
		}
		// Learn and playback screens do not release the session here; only other modes do, and
		// only when the app keeps a diagnosis session.
		if (GDApplication.keepsDiagSession() && !isLearnMode && !playbackMode) {
			if (diagSession != null) {
			    diagSession.release();
			}
		}
		if (GDApplication.resetsImmoOnExit()) {
			CarTypeConst.immoMode = false;
		}
		// This undoes the value written during view creation, so other screens no longer see a
		// remote selection in progress.
		PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel", false);
	}

	@Override
	public void onDestroyView() {
		Logger.log("yhx", new Object[]{"onDestroyView enter."});
		super.onDestroyView();
		// The search text is saved before the watcher and listeners are detached, so the keyword
		// typed last is kept.
		saveSearchText();
		setLetfMenuVisibility(View.VISIBLE);
		if (searchEdit != null) {
			searchEdit.setVisibility(View.GONE);
			// The text watcher is removed and dropped, so later edits no longer drive filtering
			// through this manager.
			if (diagnoseManager != null) {
				searchEdit.removeTextChangedListener(diagnoseManager);
				diagnoseManager = null;
			}
			searchEdit.setOnFocusChangeListener(null);
		}
		loadingDialog.dismiss();
		// The notifier stops calling back into this fragment once its view is gone.
		if (callbackListener != null) {
			callbackListener.setListener(null);
		}
		if (GDApplication.resetsImmoOnExit()) {
			CarTypeConst.immoMode = false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled here, so the key-up does not run this work a second
		// time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (menuData != null) {
				menuData = null;
			}
			// Back first clears any search text, so the full list shows again.
			if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
				searchEdit.setText("");
			}
			// While remote diagnosis is running, Back only broadcasts a stop request and consumes
			// the key. The screen stays open and the remote session calls below are skipped.
			if (MainActivity.isRemoteDiagnosing()) {
				Intent sIntent = new Intent();
				sIntent.setAction("StopRemotoDiagnose");
				mContext.sendBroadcast(sIntent);
				return true; 
			} 
			// Outside an active remote diagnosis, Back ends the remote session or finishes the web
			// remote selection with no result before the default key handling runs.
			if (isRemoteMode) {
				SessionManager.getInstance().stopSession();
			} 
			if (isWebRemoteMode) {
				WebRemoteManager.getInstance().finishSelection((Bundle)null);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 多窗口适配屏幕改变事件
	 */
	@Override
	public void onMultiWindowChange(int wh, int ww) {
		// Devices without multi-window support ignore size changes completely.
		if (!AppUtils.isMultiWindowSupported(mContext)) {
			return;
		}
		if (multiWindowView != null) {
			// A wh value below 100 is passed as true, along with the raw value.
			ConfigManager.getInstance().onMultiWindowChange(wh < 100, wh);
		}
		// All three layouts share one params object. Any wh other than 33, 50, 67 or 100 keeps
		// MATCH_PARENT by WRAP_CONTENT. For example, wh of 50 gives 220 by 170 dp, each converted
		// to pixels.
		if (contentLayout != null && sideLayout != null && centerLayout != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			switch (wh) {
				case 33:
					layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(180.0F), DisplayUtils.dp2px(160.0F));
					break;
				case 50:
					layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(220.0F), DisplayUtils.dp2px(170.0F));
					break;
				case 67:
					layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(320.0F), DisplayUtils.dp2px(200.0F));
					break;
				case 100:
					layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(380.0F), DisplayUtils.dp2px(230.0F));
					break;
				default:
					break;
			}
			// setMargins takes pixel values, so these margins are 20 px whatever the screen
			// density.
			layoutParams.setMargins(20, 20, 20, 20);
			contentLayout.setLayoutParams(layoutParams);
			sideLayout.setLayoutParams(layoutParams);
			centerLayout.setLayoutParams(layoutParams);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// The session is paused before the search text is saved and page tracking ends.
		if (diagSession != null) {
		    diagSession.pause();
		}
		saveSearchText();
		PageTracker.onPageEnd(getActivity(), "CarIconFragmentForAll");
		if (isEditing) {
			(!GDApplication.useTitleBarTabs() && !AppUtils.useAlternateConfig() ? ConfigUpdater.getInstance(mContext) : TitleConfigUpdater.getInstance(mContext)).pause();
		}
		// The search box is made unfocusable, so it cannot grab focus or the keyboard while the
		// screen is in the background.
		if (searchEdit != null) {
			searchEdit.clearFocus();
			searchEdit.setFocusable(false);
		}
		if (GDApplication.dismissesSoftTreeOnPause()) {
			if (carSoftTree != null && carSoftTree.isShowing()) {
				carSoftTree.dismiss();
			}
		}
		// The config listener is registered again on every pause, just as it is at the end of view
		// creation.
		registerConfigListener();
	}

    /*
     * Runs the vehicle-selection screen. On each resume it reads stored preference flags and its own
     * mode fields to choose one of two paths: a full load of car data (online, local, SD card,
     * playback, or a device-session connect), or a redraw of adapters that already hold data. It then
     * restores the visible page, the title and search widgets, the serial-number bookkeeping and the
     * update checks. Server replies reach onSuccess, which writes them as JSON strings into
     * preferences under a prefix plus a serial number. The three position getters turn type keys kept
     * by DiagnosePositionManager into tab indices.
     */
    /**
     * Implements three callback interfaces. onResume passes this object to DeviceEventManager and
     * SerialNoManager as a listener, so events from them can arrive while the fragment is resumed.
     */
    public TabPositionHelper firstPositionHelper;
    public DiagnoseMenuWindow menuWindow;
    public boolean menuInitialized;
    public DiagnoseGridAdapter commercialVehicleAdapter;
    public DiagPageAdapter secondIconGridAdapter;
    public DiagnoseGridAdapter motorAdapter;
    public GridView leftGrid;
    public TabPositionHelper secondPositionHelper;
    public RecyclerView passengerRecycler;
    public GridView rightGrid;
    public boolean refreshOnOpen;// 界面打开 刷新数据
    public DialogHelper carIconHelper;
    public IconButton leftIconButton;
    public IconButton rightIconButton;
    public IconButton searchIconButton;
    public LoadingDialog productDialog;
    public boolean sdCardMode;// SD卡 进入标识
    public IconButton menuIconButton;
    /**
     * When set, onSoftwareItemClick builds a replay bundle instead of taking the normal diagnose
     * flow.
     */
    public boolean playbackMode; // 回放模式
    public DiagnoseGridAdapter leftAdapter;
    public int pageCount;
    public CarTypeConst areaConst;
    public DiagnoseGridAdapter machineryAdapter;
    public boolean carGuideMode = false;
    public boolean tabTitleShown = false;
    /**
     * openSoftware and openVirtualSoftware check remote mode before return mode, so when both are
     * set the remote path wins.
     */
    public boolean isRemoteMode = false;//是否远程诊断模式
    public boolean isHostMode = false;
    public boolean goloMode = false;
    public boolean tabRefreshing = false;
    public Map<String, CarIconInfo> carIconItemMap = new HashMap<>();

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

            // Tab key 4 is the page whose list the commonly-used selection adds to while this
            // screen waits, so list 4 of getCarListMap is shown again, filtered by the search
            // text. Any exception is caught and printed so the rest of resume still runs, for
            // example when tabViews is null or the index is out of range.
            try {
                if (tabViews.keyAt(getSelectedTabIndex()) == 4) {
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
                    if (!loadingDialog.isShowing()) {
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
        } else if (AppUtils.hasCarSearch(mContext) && null != searchEdit && !carOnly) {
            // With hasCarSearch the box above the tabs, hidden when a car was opened, shows again.
            searchEdit.setVisibility(View.VISIBLE);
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
                        // The reset page shows the special functions just received.
                        refreshLayout(true, false);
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
                    // The menu page shows the menus just received.
                    refreshLayout(true, false);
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


    /*
     * Drives a vehicle-software icon grid: it handles the bottom-bar select-all, confirm and cancel
     * buttons while the grid is in commonly-used or delete mode, answers a speech request to open a
     * diagnosis by vehicle name, and starts simulated, real or type-based connections. Selection lives
     * in each CarIconInfo's checked flag and is mirrored into itemCache, keyed by soft package id; the
     * confirm step later walks that selection to persist changes through a DAO. getSelectedTabIndex
     * and getCarListMap decide which category list a button acts on, based on the mode flags. Each
     * connect method shows loadingDialog, subscribes to a VehicleInfoStore request and hands any
     * non-null ConnectResult to DiagnosePositionManager.
     */

    public DiagnoseGridAdapter adapterPrimary;
    public DiagnoseGridAdapter adapterSecondary;
    public ConnectResult connectResult;
    public IconButton agriculturalButton;
    public IconButton transmissionButton;
    /**
     * Checked first by getSearchKey and getSearchKeyType, so it outranks playbackMode and
     * commonlyMode.
     */
    public boolean simulationMode;
    public String keyword;
    public LinearLayout footerLayout;
    public DiagnoseGridAdapter adapterType2;
    public DiagnoseGridAdapter adapterType4;
    public DiagnoseGridAdapter adapterType14;
    public DiagnoseGridAdapter adapterType5;
    public DiagnoseGridAdapter adapterType20;
    public DiagnoseGridAdapter adapterType6;
    public DiagnoseGridAdapter adapterType7;
    public DiagnoseGridAdapter adapterType8;
    public DiagnoseGridAdapter adapterType22;
    public DiagnoseGridAdapter adapterType23;
    /**
     * Turns the bottom-bar buttons into delete actions: select-all skips protected software,
     * confirm clears the commonly-used flag, and cancel leaves this mode instead of closing the
     * activity.
     */
    public boolean deleteMode = false;
    public boolean fromRecord = false;
    /**
     * Vehicle type code passed unchanged to requestByType by startConnectByType.
     */
    public int connectType = 0;

	/**
	 * Bottom-bar dispatcher: while editing, the click also goes to the remote or local config
	 * updater; in commonly or delete mode, id 0 toggles select-all on the current tab, id 2
	 * applies the selection and id 1 cancels.
	 */
	@Override
	public void rightBottomClickEvent(int viewId, View rightBottomView) {
		super.rightBottomClickEvent(viewId, rightBottomView);
		if(isEditing){
			// The remote ConfigUpdater is used only when neither the app-level local config nor
			// AppUtils local mode is on.
			if (!GDApplication.useLocalConfig() && !AppUtils.isLocalMode()) {
				 ConfigUpdater.getInstance(mContext).onBottomClick(viewId,rightBottomView);
			}else{
				 LocalConfigUpdater.getInstance(mContext).onBottomClick(viewId,rightBottomView);
			}
		}

		if (commonlyMode || deleteMode) {
			switch (viewId) {
			case 0:
				// Both start as the current tab's list; list may then be swapped for adapter data,
				// but selectList keeps the map or getListByType list, whose first item carries the
				// all-selected flag.
				List<CarIconInfo> list = this.getCarListMap().get(tabViews.keyAt(this.getSelectedTabIndex()));
				List<CarIconInfo> selectList = getCarListMap().get(tabViews.keyAt(this.getSelectedTabIndex()));
				// 15 号分类的列表由 getListByType() 提供
				if (tabViews.keyAt(this.getSelectedTabIndex()) == 15) {
					list = this.getListByType();
					selectList = this.getListByType();
				}

				// In commonly mode the items come from the adapter matching the tab key, and a key
				// without a branch keeps the map list; in delete mode they always come from
				// adapterType4.
				if (commonlyMode) {
					int key = tabViews.keyAt(this.getSelectedTabIndex());
					if (key == 2) {
						list = this.adapterType2.getData();
					} else if (key == 20) {
						list = this.adapterType20.getData();
					} else if (key == 4) {
						list = this.adapterType4.getData();
					} else if (key == 14) {
						list = this.adapterType14.getData();
					} else if (key == 5) {
						list = this.adapterType5.getData();
					} else if (key == 6) {
						list = this.adapterType6.getData();
					} else if (key == 7) {
						list = this.adapterType7.getData();
					} else if (key == 8) {
						list = this.adapterType8.getData();
					} else if (key == 15) {
						list = this.getListByType();
					} else if (key == 22) {
						list = this.adapterType22.getData();
					} else if (key == 23) {
						list = this.adapterType23.getData();
					}
				} else {
					list = this.adapterType4.getData();
				}
				boolean isSelectAll = false;
				// The button's label doubles as its state: if it reads the unselect label, this
				// click clears everything and relabels it select; otherwise it selects all and
				// relabels it unselect.
				String text = this.getBottomRightViewText(0);
				if (this.getString(R.string.common_unselect).equals(text)) {
					this.resetBottomRightViewText(0, this.getString(R.string.common_select));
					this.setBottomRightCheck(0, false);
					if (selectList != null && !selectList.isEmpty()) {
						selectList.get(0).setAllSelected(false);
					}
					isSelectAll = false;
				} else {
					this.resetBottomRightViewText(0, this.getString(R.string.common_unselect));
					this.setBottomRightCheck(0, true);
					if (selectList != null && !selectList.isEmpty()) {
						selectList.get(0).setAllSelected(true);
					}
					isSelectAll = true;
				}

				// Only items that change state are touched, so itemCache records transitions; in
				// delete mode protected packages are skipped and never enter the cache.
				if (list != null && !list.isEmpty()) {
					for (CarIconInfo info : list) {
						if (deleteMode && AppConfig.isProtectedSoft(info.getSoftPackageId())) {
							continue;
						}
						boolean flag = info.isChecked();
						if (isSelectAll) {
							if (!flag) {
								info.setChecked(true);
								itemCache.put(info.getSoftPackageId(), info);
							}
						} else {
							if (flag) {
								itemCache.remove(info.getSoftPackageId());
								info.setChecked(false);
							}
						}
					}
				}
				// Confirm (id 2) follows the cache size: for example, select-all in delete mode on
				// a tab holding only protected packages leaves the cache empty, so confirm stays
				// disabled.
				if (itemCache.size() == 0) {
					this.resetBottomRightEnable(2, false);
				} else {
					this.resetBottomRightEnable(2, true);
				}
				// Redraws every grid so the new check marks appear.
				this.refreshAdapters();
				break;
			case 2:
				// The loading dialog is shown before persisting; the delete path dismisses it in
				// its observer, while the add path ends by finishing the activity.
				loadingDialog.setMessage(getResources().getString(R.string.custom_diaglog_message));
				loadingDialog.show();
				if(deleteMode){
					 // Delete path: clears the collected list, then walks the item map; each
					 // checked entry loses its commonly-used and checked flags and is saved, and
					 // every entry gets category state 0 and is added to the collected list for
					 // the observer.
					 Observable.create(new ObservableOnSubscribe<String>() {
						@Override
						public void subscribe(ObservableEmitter<String> emitter){
							CarIconFragmentForAll.getSelectedList(CarIconFragmentForAll.this).clear();
							Set<String> keys = CarIconFragmentForAll.getItemMap(CarIconFragmentForAll.this).keySet();
							for (String key : keys) {
								CarIconInfo carInfo = (CarIconInfo) CarIconFragmentForAll.getItemMap(CarIconFragmentForAll.this).get(key);
								if (carInfo.isChecked()) {
									carInfo.setCommonlyUsed(false);
									carInfo.setChecked(false);
									// The package id is upper-cased before comparison, so "demo"
									// or "eobd2" in any case also takes the updateSoftState route,
									// with the flag false.
									if ("DEMO".equals(carInfo.getSoftPackageId().toUpperCase()) || "EOBD2".equals(carInfo.getSoftPackageId().toUpperCase())) {
										CarIconFragmentForAll.getCarIconDao(CarIconFragmentForAll.this).updateSoftState(carInfo.getSoftPackageId(), 2, false);
									} else {
										CarIconFragmentForAll.getCarIconDao(CarIconFragmentForAll.this).updateCarIcon(carInfo);
									}
								}
								CarIconFragmentForAll.getCarIconDao(CarIconFragmentForAll.this).updateCategoryState(carInfo, carInfo.getCategory(), Integer.valueOf(0));
								CarIconFragmentForAll.getSelectedList(CarIconFragmentForAll.this).add(carInfo);
							}
							// One empty value is emitted; it carries no data and only tells the
							// observer to refresh the UI.
							emitter.onNext("");
						}

					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
								@Override
								public void onSubscribe(Disposable d) {
								}

								@Override
								public void onNext(String value) {
									// Each collected item is removed from category 4 through
									// updateCarItem, and also from the search results when the
									// search box has text.
									for (int i = 0; i < CarIconFragmentForAll.getSelectedList(CarIconFragmentForAll.this).size(); i++) {
										CarIconFragmentForAll.updateCarItem(CarIconFragmentForAll.this, 4, (CarIconInfo) CarIconFragmentForAll.getSelectedList(CarIconFragmentForAll.this).get(i), null);
										if (!TextUtils.isEmpty(CarIconFragmentForAll.getSearchEditText(CarIconFragmentForAll.this).getText().toString())) {
											CarIconFragmentForAll.updateSearchItem(CarIconFragmentForAll.this, (CarIconInfo) CarIconFragmentForAll.getSelectedList(CarIconFragmentForAll.this).get(i), (List<CarIconInfo>) null);
										}
									}
									// After the updates, the map is cleared, the grid is redrawn,
									// the dialog is dismissed, confirm is disabled, select-all is
									// reset to unchecked, and edit mode and the bottom menu are
									// turned off.
									CarIconFragmentForAll.getItemMap(CarIconFragmentForAll.this).clear();
									CarIconFragmentForAll.getGridAdapter(CarIconFragmentForAll.this).notifyDataSetChanged();
									CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
									CarIconFragmentForAll.getSelectedList(CarIconFragmentForAll.this).clear();
									resetBottomRightEnable(2, false);
									CarIconFragmentForAll.this.setBottomRightCheck(0, false);
									CarIconFragmentForAll.this.resetBottomRightViewText(0, getString(R.string.common_select));
									CarIconFragmentForAll.getGridAdapter(CarIconFragmentForAll.this).setEditMode(false);
									CarIconFragmentForAll.setEditing(CarIconFragmentForAll.this, false);
									setBottomMenuVisibility(false);
								}

								@Override
								public void onError(Throwable e) {
									e.printStackTrace();
								}

								@Override
								public void onComplete() {

								}
							});

				}else{
					// Add path, on a new thread: each checked entry becomes commonly used and is
					// saved (DEMO and EOBD2 through updateSoftState with true), gets category
					// state 1, and is pushed to category 4 through notifyCarItem; unchecked
					// entries are left untouched.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Set<String> keys = CarIconFragmentForAll.getItemMap(CarIconFragmentForAll.this).keySet();
							for (String key : keys) {
								CarIconInfo carInfo = (CarIconInfo) CarIconFragmentForAll.getItemMap(CarIconFragmentForAll.this).get(key);
								if (carInfo.isChecked()) {
									carInfo.setCommonlyUsed(true);
									carInfo.setChecked(false);
									if ("DEMO".equals(carInfo.getSoftPackageId().toUpperCase()) || "EOBD2".equals(carInfo.getSoftPackageId().toUpperCase())) {
										CarIconFragmentForAll.getCarIconDao(CarIconFragmentForAll.this).updateSoftState(carInfo.getSoftPackageId(), 2, true);
									} else {
										CarIconFragmentForAll.getCarIconDao(CarIconFragmentForAll.this).updateCarIcon(carInfo);
									}
									CarIconFragmentForAll.getCarIconDao(CarIconFragmentForAll.this).updateCategoryState(carInfo, carInfo.getCategory(), Integer.valueOf(1));
									CarIconFragmentForAll.notifyCarItem(CarIconFragmentForAll.this, 4, carInfo, null);
								}
							}
							// Saved after the loop, so it stores the key-4 list as it stands once
							// every checked entry has been processed.
							AppConfig.saveCommonlyList(MainActivity.carListCache.get(4));
							CarIconFragmentForAll.getItemMap(CarIconFragmentForAll.this).clear();
							// Finishing the activity ends the flow; the loading dialog is not
							// dismissed on this path.
							CarIconFragmentForAll.this.getActivity().finish();
						}
					}).start();
				}

				break;
			case 1:
				// Cancel in delete mode unchecks every item of the current tab (the getListByType
				// list for key 15), clears the first item's all-selected flag, leaves edit and
				// delete mode and resets the select button; outside delete mode it just clears the
				// cache and closes the activity.
				if (deleteMode) {
			         itemCache.clear();
					List<CarIconInfo> list2 = this.getCarListMap().get(tabViews.keyAt(this.getSelectedTabIndex()));
					if (tabViews.keyAt(this.getSelectedTabIndex()) == 15) {
						list2 = this.getListByType();
					}
					for (int m = 0; m < list2.size(); m++) {
						list2.get(m).setChecked(false);
					}
					if (list2.size() > 0) {
						list2.get(0).setAllSelected(false);
					}
					adapterType4.setEditMode(false);
					deleteMode = false;
					setBottomMenuVisibility(false);
					this.resetBottomRightViewText(0, getString(R.string.common_select));
					this.setBottomRightCheck(0, false);
				} else {
					itemCache.clear();
					getActivity().finish();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void rightTitleClickEventPlus(String menuStr, View vView) {
		super.rightTitleClickEventPlus(menuStr, vView);
	}

	/**
	 * Result codes: 1 when a diagnosis is already running (after a spoken prompt), 0 when a match
	 * was opened, and 2 with a spoken message when no item of adapterType2 matched.
	 */
	@Override
	public SpeechResult speechGotoTraditionDiagnose(String error) {
		SpeechResult ttsResponse = new SpeechResult();
		if(MainActivity.isDiagnosing()) {
			SpeechHelper.getInstance().speak(R.string.exit_current_diagnose_frist);
			ttsResponse.setResult(1);
			return ttsResponse;
		}
		
		// Only adapterType2's items are searched, skipping null and unavailable ones; the first
		// item whose localized name equals the text, or whose alias matches it ignoring case,
		// wins.
		for (int i = 0; adapterType2 != null && adapterType2.getData() != null && i < adapterType2.getData().size(); i++) {
			CarIconInfo carInfo = (CarIconInfo) adapterType2.getData().get(i);
			if (carInfo == null) {
				continue;
			}

			if (!carInfo.isAvailable()) {
				continue;
			}
			if (carInfo.getName(mContext).equals(error) || carInfo.getAlias().equalsIgnoreCase(error)) {
				// Before starting, the stored serial for the item's area (heavy-duty or car) is
				// copied into the "serialNo" preference, and the heavy-duty flag is set to match.
				if (carInfo.getAreaType().equalsIgnoreCase(CarTypeConst.HEAVY_DUTY)) {
					heavyDutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
					PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
					PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavyDutySerialNo);
				} else {
					carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
					PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
					PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
				}
				// Inside CarIconActivity the diagnosis starts at once; in any other host the
				// version info screen opens instead.
				if (getActivity() instanceof CarIconActivity) {
					AppUtils.startDiagnose(getActivity(), carInfo.getSoftPackageId());
				} else {
					openCarVersionInfo(carInfo);
				}
				ttsResponse.setResult(0);
				return ttsResponse;
			}
		}

		// The spoken text is passed as both format arguments of the not-found message.
		ttsResponse.setContent(getString(R.string.speech_not_find_diag_soft, error, error));
		ttsResponse.setResult(2);
		return ttsResponse;
	}

	@Override
	public void speechPrintInfo() {
		super.speechPrintInfo();
	}
    /***
     * @return 返回搜索时需要的索引值
     */
    public final String getSearchKey() {
        // Precedence is simulation, then playback, then commonly, then default, in the same order
        // as getSearchKeyType; with simulationMode and commonlyMode both on, this gives
        // "search_key_simulation" and type 1.
        if (this.simulationMode) {
            return "search_key_simulation";
        }
        if (this.playbackMode) {
            return "search_key_playback";
        }
        if (commonlyMode) {
            return "search_key_commonly";
        }
        return "search_key";
    }
    
    /***
     * @return 返回搜索时需要的索引类型
     */
    public final int getSearchKeyType() {
        if (this.simulationMode) {
            return 1;
        }
        if (this.playbackMode) {
            return 3;
        }
        if (commonlyMode) {
            return 4;
        }
        return 0;
    }
    /***
     * @return 当前选中的tab在tabViews中的下标,找不到时依次退回到key为2的tab和0
     */
    public final int getSelectedTabIndex() {
        // The stored tab key for the current search-key type is looked up in tabViews, which is
        // built on first use; the result is an index, so callers turn it back into a key with
        // keyAt. Example: a stored key 7 that is missing, with key 2 at index 3, gives 3; with
        // neither key present it gives 0.
        int position = DiagnosePositionManager.getInstance(getActivity()).getTabKey(this.getSearchKeyType());
        if (this.tabViews == null) {
            this.tabViews = createIconViews(this.getSelectedIndexes(), DiagnosePositionManager.getInstance(getActivity()).getCategoryMap(!AppUtils.isSimpleMode(getActivity())), false, false);
        }
        int index = tabViews.indexOfKey(position);
        if (index < 0) {
        	index = tabViews.indexOfKey(2);
        }
        if (index < 0) {
        	index = 0;
        }
        return index;
    }

	/**
	 * 获取获取当前页面显示的车型list的map集合
	 *
	 * @return
	 */
	public final SparseArray<List<CarIconInfo>> getCarListMap() {
		// Commonly mode always wins; otherwise remote or record mode selects the secondary cache,
		// and normal mode uses the activity-wide MainActivity.carListCache.
		if (commonlyMode) {
			return cachedCarListMain;
		} else {
			return isRemoteMode || fromRecord ? cachedCarListSecondary : MainActivity.carListCache;
		}
	}

	/**
	 * 模拟连接处理
	 */
	public final void startSimulation() {
		// Dismissing and then showing again restarts the loading dialog even if it was already up.
		loadingDialog.dismiss();
		loadingDialog.show();
		vehicleInfoStore.requestSimulation().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ConnectResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ConnectResult result) {
						CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
						LoadingDialog.close(CarIconFragmentForAll.getSimulationDialog(CarIconFragmentForAll.this));
						if (result != null) {
							connectResult = result;
							connectResult.setSimulate(true);
							DiagnosePositionManager.getInstance(getActivity()).applyConnectResult(CarIconFragmentForAll.getSerialKey(CarIconFragmentForAll.this), CarIconFragmentForAll.getContentRow(CarIconFragmentForAll.this), connectResult);
						} else {
							Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable e) {
						// The callback can arrive after the fragment has detached, so nothing runs
						// without an activity; this path applies whatever connectResult was stored
						// by an earlier request, which may be null.
						if (getActivity() != null) {
							DiagnosePositionManager.getInstance(getActivity()).applyConnectResult(CarIconFragmentForAll.getSerialKey(CarIconFragmentForAll.this), CarIconFragmentForAll.getContentRow(CarIconFragmentForAll.this), connectResult);
							Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
							CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
						}

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * 真实连接处理
	 */
	public final void startRealConnect() {
		// Same flow as startSimulation, except that the result is marked not simulated and onError
		// applies nothing.
		loadingDialog.dismiss();
		loadingDialog.show();
		vehicleInfoStore.requestRealConnect().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ConnectResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ConnectResult result) {
						LoadingDialog.close(CarIconFragmentForAll.getRealConnectDialog(CarIconFragmentForAll.this));
						if (result != null) {
							connectResult = result;
							connectResult.setSimulate(false);
							DiagnosePositionManager.getInstance(getActivity()).applyConnectResult(CarIconFragmentForAll.getSerialKey(CarIconFragmentForAll.this), CarIconFragmentForAll.getContentRow(CarIconFragmentForAll.this), connectResult);
						} else {
							Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
						}
						// The loading dialog is dismissed after the result is handled, whether it
						// was null or not.
						CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
					}

					@Override
					public void onError(Throwable e) {
						if (getActivity() != null) {
							Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
							CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
						}

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * 根据车辆类型连接
	 */
	public final void startConnectByType() {
		// Same flow as startRealConnect, but the request is chosen by connectType and the
		// type-connect dialog is the one closed.
		loadingDialog.dismiss();
		loadingDialog.show();
		vehicleInfoStore.requestByType(connectType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ConnectResult>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ConnectResult result) {
				LoadingDialog.close(CarIconFragmentForAll.getTypeConnectDialog(CarIconFragmentForAll.this));
				if (result != null) {
					connectResult = result;
					connectResult.setSimulate(false);
					DiagnosePositionManager.getInstance(getActivity()).applyConnectResult(CarIconFragmentForAll.getSerialKey(CarIconFragmentForAll.this), CarIconFragmentForAll.getContentRow(CarIconFragmentForAll.this), connectResult);
				} else {
					Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
				}
				CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
			}

			@Override
			public void onError(Throwable e) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
					CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
				}

			}

			@Override
			public void onComplete() {

			}

		});
	}

	/**
	 * 获取车辆类型
	 *
	 * @return
	 */
	public final String getCarModelName() {
		// The first activated button in this fixed order wins, for example bus and engine both
		// active gives "Bus"; with none active the result is "Truck", the same as for the truck
		// button, and extraButton is never checked.
		if (truckButton.isActivated()) {
			return "Truck";
		} else if (busButton.isActivated()) {
			return "Bus";
		} else if (constructionButton.isActivated()) {
			return "Construction";
		} else if (agriculturalButton.isActivated()) {
			return "Agricultural";
		} else if (trailerButton.isActivated()) {
			return "Trailer";
		} else if (engineButton.isActivated()) {
			return "Engine";
		} else if (absButton.isActivated()) {
			return "ABS";
		} else if (transmissionButton.isActivated()) {
			return "Transmission";
		} else if (rvButton.isActivated()) {
			return "RV";
		}
		return "Truck";
	}


    /*
     * A fragment that holds the layout, grid, pager, dialog and vehicle fields for a diagnostics
     * screen, and reacts to the system broadcast sent when system dialogs close. Its inner receiver
     * reads the broadcast's "reason" extra. On the recent-apps key it cancels a showing alert dialog
     * unless dialogs are locked. On the home key it writes a refresh flag to preferences, then,
     * depending on online mode and the application's exit-on-home setting, stops the session, exits
     * the BMS manager and finishes the host, or dismisses a progress dialog.
     */


    public GridLayoutHelper gridLayoutHelper;


    public View view;

    public int type = -1;
    public String menuid;
    public List<MenuItemModel> menus = new ArrayList<>();

    public DiagnoseHandler diagnoseHandler;



    public boolean dialogLocked = false;

    /**
     * Handles only ACTION_CLOSE_SYSTEM_DIALOGS and ignores every other action.
     */
    public class SystemDialogReceiver extends BroadcastReceiver {

        public SystemDialogReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is dropped before getAction is called.
            if (intent == null) {
                return;
            }
            // Activity接收系统窗口关闭的广播
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                // A missing reason matches neither literal below, because each comparison calls
                // equals on the literal, so the broadcast is then ignored.
                String reason = intent
                        .getStringExtra("reason");
                if ("recentapps"
                        .equals(reason)) {
                    // 最近任务键
                    if (!CarIconFragmentForAll.isDialogLocked(CarIconFragmentForAll.this)) {
                        if (CarIconFragmentForAll.getAlertDialog(CarIconFragmentForAll.this) != null) {
                            // The dialog is cancelled only if it exists and is showing. After that
                            // the reference is cleared and true is passed to
                            // setRefreshPendingFlag.
                            if (CarIconFragmentForAll.getAlertDialog(CarIconFragmentForAll.this).isShowing()) {
                                CarIconFragmentForAll.getAlertDialog(CarIconFragmentForAll.this).cancel();
                                CarIconFragmentForAll.setAlertDialog(CarIconFragmentForAll.this, null);
                                CarIconFragmentForAll.setRefreshPendingFlag(CarIconFragmentForAll.this, true);
                            }
                        }
                    }
                } else if ("homekey"
                        .equals(reason)) {
                    // Home键
                    if (isAdded()) {
                        // The preference write runs only while the fragment is added. The key is
                        // "refresh_diagnostics_add" when isAddFlowActive is true and
                        // "refresh_diagnostics" otherwise, and the value is always true.
                        PreferenceHelper.getInstance(CarIconFragmentForAll.getHostContext(CarIconFragmentForAll.this))
                                .putBoolean(CarIconFragmentForAll.isAddFlowActive(CarIconFragmentForAll.this)
                                        ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    }
                    // Both branches act only when GDApplication.isExitOnHomeKey returns true;
                    // otherwise the home key only writes the flag.
                    if (CarIconFragmentForAll.isOnlineMode(CarIconFragmentForAll.this)) {
                        if (GDApplication.isExitOnHomeKey()) {
                            if (CarIconFragmentForAll.isSessionActive(CarIconFragmentForAll.this)) {
                                // The session is stopped only when it is active.
                                SessionManager.getInstance().stop();
                            }
                            if (CarIconFragmentForAll.isBmsPending(CarIconFragmentForAll.this)) {
                                // A null Bundle is passed to exit.
                                BmsManager.getInstance().exit((Bundle) null);
                            }

                            // Only a GoloFunctionActivity host is finished. Calling
                            // overridePendingTransition after finish applies the left-to-right
                            // animation to that exit.
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.activity_left_to_right_in, R.anim.activity_left_to_right_out);
                            }
                        }
                    } else {
                        if (GDApplication.isExitOnHomeKey()) {
                            // Outside online mode the progress dialog is dismissed instead of
                            // ending the session.
                            CarIconFragmentForAll.getProgressDialog(CarIconFragmentForAll.this).dismiss();
                        }
                    }

                }
            }
        }
    }

    /*
     * Static accessors. The pieces this class was merged from reach its state through
     * CarIconFragmentForAll.getX(fragment) and setX(fragment, value) calls. Each accessor returns
     * or sets the field (or calls the method) that its call sites mean; the context accessors all
     * hand out the fragment's context.
     */
    public static Context contextForDatabase(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context contextForSoftCheck(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getActivationContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getActivityContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAppContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthenticatingContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthFailDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthFailedContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthLogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthNetContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthPrefsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthResultContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthServerErrorContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getAuthSuccessContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getBmsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getBottomLeftContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getBottomLeftContextAlt(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getBottomRightContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getBottomRightContextAlt(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCarAreaContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCarModelAreaContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCertContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCertDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCertSuccessContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getChildEnergyCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getChildEnergyTextContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getChildNameContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCommercialContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCommercialPrefs(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getCommercialPrefsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getConfigHelperContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getConfigUpdaterContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getContextForAutoSearch(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getContextForFont(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getContextForLoading(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getContextForTitle(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getContextForVehicle(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDeleteDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDeleteTitleContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDetailContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDiagContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDiagSelectionContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getDownloadContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getErpContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getErpNetContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getErpPrefsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getErrorCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getErrorListContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getEvContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getFailPrefContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getFailTipContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getFailureContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getFragmentContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getHeaderContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getHeavyContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getHeavyDutyAreaContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getHelperErrorListContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getHelperSpecialFuncContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getHostContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLeftContextSecond(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLeftContextThird(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLoaderContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLoginContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLoginErrorContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLoginUserContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getLongClickContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getMergeDeleteDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getMergeDeleteProgressContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getMergeDeleteTitleContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getNetworkContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getNewEnergyContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getNewEnergyFallbackContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getNewEnergyPrefs(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPadAuthContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPadExistsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPadLoginContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPadUserContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getParentEnergyCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getParentEnergyTextContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getParentNameContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPassengerContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPassengerPrefs(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPassengerPrefsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPreCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPrefContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getPrefsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegionCodeContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegionContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegionPrefs(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegionResetContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegisterContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegisterErrorContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegisterOkContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRegisterProgressContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRepairContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRequestContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRightContextSecond(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getRightContextThird(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getScanContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSearchCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSerialPrefs(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getServerErrorContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSoftDeleteDialogContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSoftDeleteProgressContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSoftDeleteTitleContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSoftEnergyCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSoftEnergyTextContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSoftNameContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSpecialFuncContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getStatsContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSubitemEnergyCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSubitemEnergyTextContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSubitemNameContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getSuccessContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getTabCheckContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getTitleContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getToastContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static Context getUpgradeContext(CarIconFragmentForAll f) {
        return f.mContext;
    }

    public static void clearCarData(CarIconFragmentForAll f) {
        if (f.getCarListMap() != null) {
            f.getCarListMap().clear();
        }
        f.itemCache.clear();
    }

    public static void clearHeavydutyTabs(CarIconFragmentForAll f) {
        f.deactivateSectionButtons();
    }

    public static void clearMainTabs(CarIconFragmentForAll f) {
        f.resetTabButtons();
    }

    public static void clearTabSelection(CarIconFragmentForAll f) {
        f.deactivateMainButtons();
    }

    public static void enterEvMode(CarIconFragmentForAll f) {
        f.newEnergyMode = true;
        f.refreshBmsAndEvLists();
    }

    public static void filterCurrentAreaCars(CarIconFragmentForAll f, String search, boolean isFinish) {
        f.filterCurrentAreaCars(search, isFinish);
    }

    /**
     * With a search typed, every page shows the cars of its list that match the search; the first
     * page with a match is the one to show (0 when none matches).
     */
    public static int findFirstNonEmptyTab(CarIconFragmentForAll f, SparseArray<View> views) {
        SparseArray<List<CarIconInfo>> lists = f.getCarListMap();
        String text = f.searchEdit == null ? "" : f.searchEdit.getText().toString();
        int first = -1;
        for (int i = 0; i < views.size(); i++) {
            List<CarIconInfo> list = lists == null ? null : lists.get(views.keyAt(i));
            CarPageHolder holder = f.pageAdapters == null ? null : f.pageAdapters.get(views.keyAt(i));
            if (list == null || holder == null) {
                continue;
            }
            holder.filter(list, text);
            int shown = holder instanceof android.widget.Adapter ? ((android.widget.Adapter) holder).getCount()
                    : holder instanceof RecyclerView.Adapter ? ((RecyclerView.Adapter<?>) holder).getItemCount() - 1 : 0;
            if (first < 0 && shown > 0) {
                first = i;
            }
        }
        return Math.max(first, 0);
    }

    public static IconButton getAbsButton(CarIconFragmentForAll f) {
        return f.absButton;
    }

    public static DiagnoseGridAdapter getAdapterTab0(CarIconFragmentForAll f) {
        return f.firstGridAdapter;
    }

    public static DiagnoseGridAdapter getAdapterTab1(CarIconFragmentForAll f) {
        return f.gridFiveAdapter;
    }

    public static DiagnoseGridAdapter getAdapterTab2(CarIconFragmentForAll f) {
        return f.sixthGridAdapter;
    }

    public static DiagnoseGridAdapter getAdapterTab3(CarIconFragmentForAll f) {
        return f.fifthGridAdapter;
    }

    public static DiagnoseGridAdapter getAdapterTab4(CarIconFragmentForAll f) {
        return f.eighthGridAdapter;
    }

    public static IconButton getAgricButton(CarIconFragmentForAll f) {
        return f.agricButton;
    }

    public static AlertDialogHelper getAlertDialog(CarIconFragmentForAll f) {
        return f.alertDialog;
    }

    public static DiagnoseGridAdapter getAllCarAdapter(CarIconFragmentForAll f) {
        return f.adapterTabAll;
    }

    public static DiagnoseGridAdapter getAllCarsAdapter(CarIconFragmentForAll f) {
        return f.ecuAdapter17;
    }

    public static DiagnoseGridAdapter getAmericaCarsAdapter(CarIconFragmentForAll f) {
        return f.usaAdapter;
    }

    public static CarAreaInfo getAreaCountInfo(CarIconFragmentForAll f) {
        return f.carAreaInfo;
    }

    public static Bundle getArgumentsForAreaCheck(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static Bundle getArgumentsForAreaId(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static Bundle getArgumentsForAreaRead(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static Bundle getArgumentsForAreaRemove(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static Bundle getArgumentsForStoreCheck(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static Bundle getArgumentsForStoreFlag(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static Bundle getArgumentsForStoreRemove(CarIconFragmentForAll f) {
        return f.getArguments();
    }

    public static DiagnoseGridAdapter getAsiaCarsAdapter(CarIconFragmentForAll f) {
        return f.asiaAdapter;
    }

    public static CarListHolder getAutoCarHolder(CarIconFragmentForAll f) {
        return f.recentCarHolder;
    }

    public static DiagnoseGridAdapter getBmsAdapter(CarIconFragmentForAll f) {
        return f.bmsAdapter;
    }

    public static IconButton getBmsButton(CarIconFragmentForAll f) {
        return f.bmsButton;
    }

    public static int getBmsCurrentItem(CarIconFragmentForAll f) {
        return f.getBmsPageIndex();
    }

    public static GridView getBmsGrid(CarIconFragmentForAll f) {
        return f.bmsGrid;
    }

    public static IconButton getBusButton(CarIconFragmentForAll f) {
        return f.busButton;
    }

    public static DiagnoseGridAdapter getBusCarsAdapter(CarIconFragmentForAll f) {
        return f.tab23Adapter;
    }

    public static AdapterView<?> getCarAdapterView(CarIconFragmentForAll f) {
        return f.adapterView;
    }

    public static IconButton getCarAllButton(CarIconFragmentForAll f) {
        return f.btnAllCars;
    }

    public static CarIconDao getCarIconDao(CarIconFragmentForAll f) {
        return CarIconRepository.getInstance(f.mContext).getDatabase().getCarIconDao();
    }

    public static SparseArray<List<CarIconInfo>> getCarItemLists(CarIconFragmentForAll f) {
        return f.getCarListMap();
    }

    public static SparseArray<List<CarIconInfo>> getCarItemMap(CarIconFragmentForAll f) {
        return f.getCarListMap();
    }

    public static CarPageHolder getCarListAdapter(CarIconFragmentForAll f) {
        // the page of the commonly-used tab (key 4), filled when that tab is turned to
        return f.pageAdapters == null ? null : f.pageAdapters.get(4);
    }

    public static SparseArray<List<CarIconInfo>> getCarListCache(CarIconFragmentForAll f) {
        return f.getCarListMap();
    }

    public static SparseArray<List<CarIconInfo>> getCarLists(CarIconFragmentForAll f) {
        return f.getCarListMap();
    }

    public static String getCarSerialKey(CarIconFragmentForAll f) {
        return f.carSerialNo;
    }

    public static String getCarSerialNo(CarIconFragmentForAll f) {
        return f.carSerialNo;
    }

    public static IconButton getCarTruckButton(CarIconFragmentForAll f) {
        return f.btnTruck;
    }

    public static CarTypeConst getCarTypeData(CarIconFragmentForAll f) {
        return f.vehicleInfo;
    }

    public static GridView getCategoryLayout(CarIconFragmentForAll f) {
        return f.categoryGrid;
    }

    public static DiagnoseGridAdapter getChinaCarsAdapter(CarIconFragmentForAll f) {
        return f.chinaAdapter;
    }

    public static Runnable getClickRunnable(CarIconFragmentForAll f) {
        return f.showKeyboardRunnable;
    }

    public static DiagnoseGridAdapter getCollectAdapter(CarIconFragmentForAll f) {
        return f.tab4Adapter;
    }

    public static List<CarIconInfo> getCommercialVehicleList(CarIconFragmentForAll f) {
        return f.getCarListMap() == null ? null : f.getCarListMap().get(15);
    }

    public static IconButton getConstructionButton(CarIconFragmentForAll f) {
        return f.constructionButton;
    }

    public static RelativeLayout getContentRow(CarIconFragmentForAll f) {
        return f.contentLayout;
    }

    public static int getCurrentPosition(CarIconFragmentForAll f) {
        return f.selectedPosition;
    }

    public static String getCurrentSerialNo(CarIconFragmentForAll f) {
        return f.currentSerialNo;
    }

    public static int getCurrentTabIndex(CarIconFragmentForAll f) {
        return f.getSelectedTabIndex();
    }

    public static DataLoader getDataLoader(CarIconFragmentForAll f) {
        return f.dataLoader;
    }

    public static CarTypeConst getDataModel(CarIconFragmentForAll f) {
        return f.vehicleInfo;
    }

    public static int getDiagCurrentItem(CarIconFragmentForAll f) {
        return f.getBottomTabPageIndex();
    }

    public static PluginManager getDialogUtil(CarIconFragmentForAll f) {
        return f.pluginManager;
    }

    public static IconButton getDownloadButton(CarIconFragmentForAll f) {
        return f.bottomRightButton;
    }

    public static DiagPageAdapter getEnergyCarsAdapter(CarIconFragmentForAll f) {
        return f.evPageAdapter;
    }

    public static IconButton getEngineButton(CarIconFragmentForAll f) {
        return f.engineButton;
    }

    public static DiagnoseGridAdapter getEuropeCarsAdapter(CarIconFragmentForAll f) {
        return f.europeAdapter;
    }

    public static IconButton getEvButton(CarIconFragmentForAll f) {
        return f.evButton;
    }

    public static DiagPageAdapter getEvPageAdapter(CarIconFragmentForAll f) {
        return f.evPageAdapter;
    }

    public static RecyclerView getEvRecycler(CarIconFragmentForAll f) {
        return f.evRecycler;
    }

    public static String getFilterKeyword(CarIconFragmentForAll f) {
        return f.heavyDutySerialNo;
    }

    public static String getFilterText(CarIconFragmentForAll f) {
        return f.serialNo;
    }

    public static DiagnoseGridAdapter getGridAdapter(CarIconFragmentForAll f) {
        return f.tab4Adapter;
    }

    public static View getHeadView(CarIconFragmentForAll f) {
        return f.headLayout;
    }

    public static IconButton getHeavydutyAllButton(CarIconFragmentForAll f) {
        return f.allButton;
    }

    public static DiagnoseGridAdapter getHeavydutyCarsAdapter(CarIconFragmentForAll f) {
        return f.heavydutyGridAdapter;
    }

    public static List<CarIconInfo> getHeavydutyDefaultList(CarIconFragmentForAll f) {
        return f.buildThrottleList();
    }

    public static DiagPageAdapter getHeavydutyPageAdapter(CarIconFragmentForAll f) {
        return f.carListAdapter;
    }

    public static String getHeavyDutySerial(CarIconFragmentForAll f) {
        return f.heavyDutySerialNo;
    }

    public static String getHeavyDutySerialNo(CarIconFragmentForAll f) {
        return f.heavyDutySerialNo;
    }

    public static String getHeavydutySerialNo(CarIconFragmentForAll f) {
        return f.heavyDutySerialNo;
    }

    public static IconButton getHeavyTruckButton(CarIconFragmentForAll f) {
        return f.truckButton;
    }

    public static IconStore getIconStore(CarIconFragmentForAll f) {
        return f.iconStore;
    }

    public static Map<String, CarIconInfo> getItemMap(CarIconFragmentForAll f) {
        return f.itemCache;
    }

    public static MyViewPager getLinkedViewPager(CarIconFragmentForAll f) {
        return f.viewPager;
    }

    public static SparseArray<List<CarIconInfo>> getListMap(CarIconFragmentForAll f) {
        return f.getCarListMap();
    }

    public static LoadingDialog getLoadingDialog(CarIconFragmentForAll f) {
        return f.loadingDialog;
    }

    public static LoginDialog getLoginDialog(CarIconFragmentForAll f) {
        return f.loginDialog;
    }

    public static DiagnoseGridAdapter getMachineryCarsAdapter(CarIconFragmentForAll f) {
        return f.tab29Adapter;
    }

    public static DiagnoseGridAdapter getMainGridAdapter(CarIconFragmentForAll f) {
        return f.tab4Adapter;
    }

    public static MyViewPager getMainPager(CarIconFragmentForAll f) {
        return f.mainPager;
    }

    public static IconButton getMainTabView(CarIconFragmentForAll f) {
        return f.maintenanceButton;
    }

    public static IconButton getMechanicsButton(CarIconFragmentForAll f) {
        return f.btnMechanics;
    }

    public static DiagnoseGridAdapter getMotorCarsAdapter(CarIconFragmentForAll f) {
        return f.motoAdapter;
    }

    public static AlertDialogHelper getNetworkDialog(CarIconFragmentForAll f) {
        return f.networkDialog;
    }

    public static ViewPager.OnPageChangeListener getPageChangeListener(CarIconFragmentForAll f) {
        // the tab strip's listener of the main pager (the EV listener sits on the pager itself)
        return f.mainPageListener;
    }

    public static BasePagerAdapter getPagerAdapter(CarIconFragmentForAll f) {
        // The pager adapter in use is the one on the main pager (refreshLayout's pagerAdapter,
        // the load callback's, or setupTabsAndSearch's carPagerAdapter).
        return f.viewPager != null && f.viewPager.getAdapter() instanceof BasePagerAdapter
                ? (BasePagerAdapter) f.viewPager.getAdapter() : f.pagerAdapter;
    }

    public static SparseArray<CarPageHolder> getPagerHolderCache(CarIconFragmentForAll f) {
        return f.pageAdapters;
    }

    public static PagerSlidingTabStrip getPagerTabStrip(CarIconFragmentForAll f) {
        return f.pagerTabStrip;
    }

    public static IconButton getPassengerCarButton(CarIconFragmentForAll f) {
        return f.btnPassengerCar;
    }

    public static RecyclerView getPassengerRecycler(CarIconFragmentForAll f) {
        return f.passengerRecycler;
    }

    public static PluginManager getPluginManager(CarIconFragmentForAll f) {
        return f.pluginManager;
    }

    public static CarTypeConst getPositionManager(CarIconFragmentForAll f) {
        return f.vehicleInfo;
    }

    public static LoadingDialog getProgressDialog(CarIconFragmentForAll f) {
        return f.loadingDialog;
    }

    public static DiagnoseGridAdapter getPublicCarsAdapter(CarIconFragmentForAll f) {
        return f.tab12Adapter;
    }

    public static AlertDialogHelper getRealConnectDialog(CarIconFragmentForAll f) {
        return f.menuDialog;
    }

    public static IconButton getRvButton(CarIconFragmentForAll f) {
        return f.rvButton;
    }

    public static int getScanMode(CarIconFragmentForAll f) {
        return f.qrScanType;
    }

    public static ClearEditText getSearchEdit(CarIconFragmentForAll f) {
        return f.searchEdit;
    }

    public static ClearEditText getSearchEditText(CarIconFragmentForAll f) {
        return f.searchEdit;
    }

    public static ClearEditText getSearchInput(CarIconFragmentForAll f) {
        return f.searchEdit;
    }

    public static String getSearchKeyName(CarIconFragmentForAll f) {
        return f.getSearchKey();
    }

    public static LinearLayout getSearchLayout(CarIconFragmentForAll f) {
        return f.searchLayout;
    }

    public static Runnable getSearchRunnable(CarIconFragmentForAll f) {
        return f.searchRunnable;
    }

    public static CarListHolder getSelectedCarHolder(CarIconFragmentForAll f) {
        return f.searchCarHolder;
    }

    public static Map<String, CarIconInfo> getSelectedItems(CarIconFragmentForAll f) {
        return f.itemCache;
    }

    public static List<CarIconInfo> getSelectedList(CarIconFragmentForAll f) {
        return f.iconList;
    }

    public static String getSerialKey(CarIconFragmentForAll f) {
        return f.serialNo;
    }

    public static String getSerialNo(CarIconFragmentForAll f) {
        return f.serialNo;
    }

    public static View getSerialPanel(CarIconFragmentForAll f) {
        return f.headerView;
    }

    public static View getSerialView(CarIconFragmentForAll f) {
        return f.headerView;
    }

    public static AlertDialogHelper getSimulationDialog(CarIconFragmentForAll f) {
        return f.menuDialog;
    }

    public static SoftPackageManager getSoftPackageManager(CarIconFragmentForAll f) {
        return f.softPackageManager;
    }

    public static DiagnoseGridAdapter getSpecialCarsAdapter(CarIconFragmentForAll f) {
        return f.specialAdapter;
    }

    public static View getTabContentView(CarIconFragmentForAll f) {
        return f.contentView;
    }

    public static int getTabIndex(CarIconFragmentForAll f) {
        return f.tabIndex;
    }

    public static SparseArray<List<CarIconInfo>> getTabItemLists(CarIconFragmentForAll f) {
        return f.getCarListMap();
    }

    public static Set<Integer> getTabSet(CarIconFragmentForAll f) {
        return f.getIndexArray();
    }

    public static PagerSlidingTabStrip getTabStrip(CarIconFragmentForAll f) {
        return f.tabStrip;
    }

    public static RelativeLayout getTitleLayout(CarIconFragmentForAll f) {
        return f.titleLayout;
    }

    public static IconButton getTrailerButton(CarIconFragmentForAll f) {
        return f.trailerButton;
    }

    public static IconButton getTransButton(CarIconFragmentForAll f) {
        return f.transButton;
    }

    public static DiagnoseGridAdapter getTruckCarsAdapter(CarIconFragmentForAll f) {
        return f.tab22Adapter;
    }

    public static RecyclerView getTruckRecycler(CarIconFragmentForAll f) {
        return f.carRecycler;
    }

    public static AlertDialogHelper getTypeConnectDialog(CarIconFragmentForAll f) {
        return f.menuDialog;
    }

    public static Handler getUiHandler(CarIconFragmentForAll f) {
        return f.handler;
    }

    public static DiagnoseGridAdapter getUserCarsAdapter(CarIconFragmentForAll f) {
        return f.tab4Adapter;
    }

    public static CarListHolder getVehicleHolder(CarIconFragmentForAll f) {
        return f.carListHolder;
    }

    public static MyViewPager getViewPager(CarIconFragmentForAll f) {
        return f.viewPager;
    }

    public static LoadingDialog getWaitDialog(CarIconFragmentForAll f) {
        return f.waitDialog;
    }

    public static void handleItemTap(CarIconFragmentForAll f, AdapterView<?> parent, int position, CarIconInfo item) {
        f.onSoftwareItemClick(parent, position, item);
    }

    public static void handleScanModeTwo(CarIconFragmentForAll f) {
        f.openVinScanApp();
    }

    public static boolean hasCarsInList(CarIconFragmentForAll f) {
        return f.getCarListMap() != null && f.getCarListMap().size() > 0;
    }

    public static boolean hasGuardTheft(CarIconFragmentForAll f) {
        return f.isGuardTheft;
    }

    public static boolean hasNewEnergy(CarIconFragmentForAll f) {
        return f.isNewEnergy;
    }

    public static boolean hasSoftwareItems(CarIconFragmentForAll f) {
        return f.softItems != null && !f.softItems.isEmpty();
    }

    public static boolean isAddFlowActive(CarIconFragmentForAll f) {
        return f.commonlyMode;
    }

    public static boolean isAreaSelectLocked(CarIconFragmentForAll f) {
        return f.isLocked;
    }

    public static boolean isBmsPending(CarIconFragmentForAll f) {
        return f.isBMSMode;
    }

    public static boolean isBottomMenuFixed(CarIconFragmentForAll f) {
        return f.commonlyMode;
    }

    public static boolean isBrandSelectLocked(CarIconFragmentForAll f) {
        return f.isRemoteMode;
    }

    public static boolean isCarListRefreshed(CarIconFragmentForAll f) {
        return f.afterRefresh;
    }

    public static boolean isCarMode(CarIconFragmentForAll f) {
        return f.carOnly;
    }

    public static boolean isCommonlyUsed(CarIconFragmentForAll f) {
        return f.commonlyMode;
    }

    public static boolean isCommonMode(CarIconFragmentForAll f) {
        return f.commonlyMode;
    }

    public static boolean isConfigUpdateNeeded(CarIconFragmentForAll f) {
        return f.configUpdateNeeded;
    }

    public static boolean isDemoMode(CarIconFragmentForAll f) {
        return f.isDemoMode;
    }

    public static boolean isDialogLocked(CarIconFragmentForAll f) {
        return f.dialogLocked;
    }

    public static boolean isEditMode(CarIconFragmentForAll f) {
        return f.deleteMode;
    }

    public static boolean isExternalEntry(CarIconFragmentForAll f) {
        return f.isExternalSelectMode;
    }

    public static boolean isFilterMode(CarIconFragmentForAll f) {
        return f.isRemoteMode;
    }

    public static boolean isForceLoadPending(CarIconFragmentForAll f) {
        return f.dataloading;
    }

    public static void isForceLoadSmoke(CarIconFragmentForAll f, boolean value) {
        f.dataloading = value;
    }

    public static boolean isHeavydutyMode(CarIconFragmentForAll f) {
        return f.mIsHeavyDuty;
    }

    public static boolean isHeavyMode(CarIconFragmentForAll f) {
        return f.mIsHeavyDuty;
    }

    public static boolean isLoadingCars(CarIconFragmentForAll f) {
        return f.carLoading;
    }

    public static boolean isLoadingHeavyduty(CarIconFragmentForAll f) {
        return f.heavydutyLoading;
    }

    public static boolean isLogined(CarIconFragmentForAll f) {
        return f.deleteMode;
    }

    public static boolean isMultiTypeMode(CarIconFragmentForAll f) {
        return f.isBMSMode;
    }

    public static boolean isNeedConfigUpdate(CarIconFragmentForAll f) {
        return f.configUpdateNeeded;
    }

    public static boolean isOnlineMode(CarIconFragmentForAll f) {
        return f.isRemoteMode;
    }

    public static boolean isPreloaded(CarIconFragmentForAll f) {
        return f.isFfoadPreload;
    }

    public static boolean isPreloadView(CarIconFragmentForAll f) {
        return f.isFfoadPreload;
    }

    public static boolean isRemoteViewpager(CarIconFragmentForAll f) {
        return f.isRemoteMode;
    }

    public static boolean isScrollableTabs(CarIconFragmentForAll f) {
        return f.isLearnMode;
    }

    public static boolean isSearchMode(CarIconFragmentForAll f) {
        return f.isSearchMode;
    }

    public static boolean isSearchUpdating(CarIconFragmentForAll f) {
        return f.searchPending;
    }

    public static boolean isSelectAreaViewPager(CarIconFragmentForAll f) {
        return f.isSelectArea != 0;
    }

    public static boolean isSessionActive(CarIconFragmentForAll f) {
        return f.isRemoteMode;
    }

    public static boolean isTabOffset(CarIconFragmentForAll f) {
        return f.allTabViews != null && f.allTabViews.size() > 0 && f.allTabViews.keyAt(0) == 1;
    }

    public static boolean isTitleMenuForced(CarIconFragmentForAll f) {
        return f.hasRightTopButton;
    }

    public static boolean isTitleSearchMode(CarIconFragmentForAll f) {
        return f.searchMode;
    }

    public static boolean isVirtualMode(CarIconFragmentForAll f) {
        return f.isRemoteMode;
    }

    public static void launchWithBundle(CarIconFragmentForAll f, Bundle bundle) {
        f.exitWithBundle(bundle);
    }

    public static void launchWithInfo(CarIconFragmentForAll f, CarIconInfo item, Bundle bundle) {
        f.finishWithBundle(item, bundle);
    }

    public static void notifyCarItem(CarIconFragmentForAll f, int key, CarIconInfo item, List<String> ecuList) {
        // the car screen's list (the one the add path then saves as the commonly-used list)
        SparseArray<List<CarIconInfo>> lists = MainActivity.carListCache;
        if (lists == null || item == null) {
            return;
        }
        if (lists.get(key) == null) {
            lists.put(key, new ArrayList<CarIconInfo>());
        }
        if (!lists.get(key).contains(item)) {
            lists.get(key).add(item);
        }
    }

    public static void openDiagnose(CarIconFragmentForAll f) {
        CarIconInfo item = (CarIconInfo) f.adapterView.getItemAtPosition(f.selectedPosition);
        f.onSoftwareItemClick(f.adapterView, f.selectedPosition, item);
    }

    public static void openIcon(CarIconFragmentForAll f, CarIconInfo icon, int mode, boolean fromCollect) {
        f.openSoftware(icon);
    }

    public static void openVinInputDialog(CarIconFragmentForAll f) {
        f.openInputVin();
    }

    public static void refreshCarPages(CarIconFragmentForAll f) {
        f.refreshCarList();
    }

    public static void refreshCollectList(CarIconFragmentForAll f, boolean reload) {
        if (reload) {
            f.refreshCarList();
        } else {
            f.notifyTabAdapter();
        }
    }

    public static void refreshGridItem(CarIconFragmentForAll f, AdapterView<?> parent, int position, CarIconInfo item) {
        if (parent != null && parent.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    public static void refreshGridSelection(CarIconFragmentForAll f) {
        f.refreshAdapters();
    }

    public static void refreshLayout(CarIconFragmentForAll f, boolean refreshTab, boolean isGetVehicleInfo) {
        f.refreshLayout(refreshTab, isGetVehicleInfo);
    }

    public static void refreshProgress(CarIconFragmentForAll f) {
        f.redrawPages();
    }

    public static void refreshSearch(CarIconFragmentForAll f) {
        f.filterCurrentAreaCars(f.searchEdit.getText().toString(), true);
    }

    public static void refreshSecPager(CarIconFragmentForAll f, int position, boolean showAllList) {
        f.refreshSearchKeyByPosition(position, showAllList);
    }

    public static void refreshTabData(CarIconFragmentForAll f, boolean isRefresh) {
        f.refreshTabData(isRefresh);
    }

    public static void refreshTabLayout(CarIconFragmentForAll f) {
        f.refreshLayout(true, false);
    }

    public static void removeHiddenItems(CarIconFragmentForAll f) {
        f.removeHiddenItems();
    }

    public static void removeHiddenTabs(CarIconFragmentForAll f) {
        for (int i = f.tabViews.size() - 1; i >= 0; i--) {
            View tab = f.tabViews.valueAt(i);
            if (tab == null || tab.getVisibility() == View.GONE) {
                f.tabViews.removeAt(i);
            }
        }
    }

    public static void resetSearchState(CarIconFragmentForAll f) {
        f.searchPending = false;
    }

    public static void resetSerial(CarIconFragmentForAll f) {
        f.updateSerialNo();
    }

    public static void restoreBottomMenu(CarIconFragmentForAll f) {
        f.setBottomMenuVisibility(true);
    }

    public static int selectedTabIndex(CarIconFragmentForAll f) {
        return f.getSelectedTabIndex();
    }

    public static void selectTab(CarIconFragmentForAll f, int index, boolean smoothScroll) {
        f.viewPager.setCurrentItem(index, smoothScroll);
    }

    public static void selectTabByIndex(CarIconFragmentForAll f, int index) {
        f.viewPager.setCurrentItem(index);
    }

    public static void setAlertDialog(CarIconFragmentForAll f, AlertDialogHelper value) {
        f.alertDialog = value;
    }

    public static void setAreaJumped(CarIconFragmentForAll f, boolean value) {
        f.isLocked = value;
    }

    public static void setCarListRefreshed(CarIconFragmentForAll f, boolean value) {
        f.afterRefresh = value;
    }

    public static void setCarLists(CarIconFragmentForAll f, SparseArray<List<CarIconInfo>> lists) {
        f.saveCarLists(lists);
    }

    public static void setCarSerial(CarIconFragmentForAll f, String value) {
        f.carSerialNo = value;
    }

    public static void setCarSerialNo(CarIconFragmentForAll f, String value) {
        f.carSerialNo = value;
    }

    public static void setClickedGridView(CarIconFragmentForAll f, AdapterView<?> value) {
        f.adapterView = value;
    }

    public static void setClickedPosition(CarIconFragmentForAll f, int value) {
        f.selectedPosition = value;
    }

    public static void setCurrentTab(CarIconFragmentForAll f, int index) {
        f.viewPager.setCurrentItem(index);
    }

    public static void setDataLoaded(CarIconFragmentForAll f, boolean value) {
        f.dataLoaded = value;
    }

    public static void setDataReady(CarIconFragmentForAll f, boolean value) {
        f.dataReady = value;
    }

    public static void setEditing(CarIconFragmentForAll f, boolean value) {
        f.deleteMode = value;
    }

    public static void setEditPending(CarIconFragmentForAll f, boolean value) {
        f.deleteMode = value;
    }

    public static void setFilterText(CarIconFragmentForAll f, String value) {
        f.searchKeyword = value;
    }

    public static void setFirstLoad(CarIconFragmentForAll f, boolean value) {
        f.firstLoad = value;
    }

    public static void setHeavyDutySerial(CarIconFragmentForAll f, String value) {
        f.heavyDutySerialNo = value;
    }

    public static void setHeavydutySerialNo(CarIconFragmentForAll f, String value) {
        f.heavyDutySerialNo = value;
    }

    public static void setHeavyDutySerialNo(CarIconFragmentForAll f, String value) {
        f.heavyDutySerialNo = value;
    }

    public static void setLoginDialog(CarIconFragmentForAll f, LoginDialog value) {
        f.loginDialog = value;
    }

    public static void setNetworkDialog(CarIconFragmentForAll f, AlertDialogHelper value) {
        f.networkDialog = value;
    }

    public static void setPagerAdapter(CarIconFragmentForAll f, BasePagerAdapter value) {
        // it goes onto the main pager, where getPagerAdapter reads it back
        f.pagerAdapter = value;
        f.viewPager.setAdapter(value);
    }

    public static void setPendingRefreshFlag(CarIconFragmentForAll f, boolean value) {
        f.searchPending = value;
    }

    public static void setRefreshing(CarIconFragmentForAll f, boolean value) {
        f.refreshing = value;
    }

    public static void setRefreshPendingFlag(CarIconFragmentForAll f, boolean value) {
        f.refreshPending = value;
    }

    public static void setSearchKeyText(CarIconFragmentForAll f, String value) {
        f.searchKey = value;
    }

    public static void showDownloadTip(CarIconFragmentForAll f, Activity activity, int msgId, String tipId) {
        f.showDownloadTip(activity, msgId, tipId);
    }

    public static void showNetworkDialog(CarIconFragmentForAll f) {
        f.networkDialog.show();
    }

    public static void showSearchPage(CarIconFragmentForAll f, int index) {
        f.refreshSearchAtIndex(index);
    }

    public static void startObdVinScan(CarIconFragmentForAll f) {
        if (f.dataModel == null) {
            f.dataModel = new VinDiagnoseHelper();
        }
        f.dataModel.startDiagnose(f.getActivity(), "", true);
    }

    public static void switchToFragment(CarIconFragmentForAll f, Bundle bundle) {
        f.switchToFragment(bundle);
    }

    public static void updateCarItem(CarIconFragmentForAll f, int key, CarIconInfo item, List<String> ecuList) {
        f.removeCarFromList(key, item, ecuList);
    }

    public static void updateCarPage(CarIconFragmentForAll f) {
        f.refreshCarList();
    }

    public static void UpdateLogin(CarIconFragmentForAll f) {
        f.updateSerialNo();
    }

    @SuppressWarnings("unchecked")
    public static void updateSearchItem(CarIconFragmentForAll f, CarIconInfo item, List<?> ecuList) {
        f.removeCarFromList(item, (List<String>) ecuList);
    }

    /*
     * Members that the pieces call or read under a name that no piece declares. Each one hands
     * on to the member that does the work, or does it in the way its callers imply.
     */
    public Bundle bundle;
    public DiagItemClickListener carItemListener = itemClickListener;
    public DiagItemClickListener carIconItemListener = itemClickListener;
    public ViewPager.OnPageChangeListener heavydutyPageListener = heavydutyPageChangeListener;
    public ViewPager.OnPageChangeListener heavyDutyPageChangeListener = heavydutyPageChangeListener;
    public ViewPager.OnPageChangeListener seriesPageListener = diagPageListener;
    public ViewPager.OnPageChangeListener groupPageListener = bmsPageListener;
    public CarIconLoader.OnLoadListener loadListener = carLoadListener;
    public List<MenuItemModel> resetItems = hdResetItems;
    public View resetItemView;
    public View resetTipView;
    public RecyclerView resetItemList;
    public boolean isHDCopyStatus;

    /**
     * Remembers the chosen china-series page and, while a search is typed, filters that page's
     * list with it, like the other series pagers.
     */
    public ViewPager.OnPageChangeListener chinaSeriesPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            if (chinaSeriesViews == null || position >= chinaSeriesViews.size()) {
                return;
            }
            int key = chinaSeriesViews.keyAt(position);
            DiagnosePositionManager.getInstance(getActivity()).setSeriesIndex(key);
            CarPageHolder holder = pageAdapters == null ? null : pageAdapters.get(key);
            if (holder != null && searchEdit != null && getCarListMap() != null
                    && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                holder.filter(getCarListMap().get(key), searchEdit.getText().toString());
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bundle = getArguments();
    }

    public SparseArray<View> createIconViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array,
                                             boolean refreshData, boolean forceRebuild) {
        SparseArray<View> views = createBstTabViews(set, array, refreshData, forceRebuild);
        bindTabAdapters();
        return views;
    }

    public SparseArray<View> buildPageViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array,
                                            boolean refreshData, boolean forceRebuild) {
        return createIconViews(set, array, refreshData, forceRebuild);
    }

    /**
     * The grid adapter of each tab under the names the bottom bar and refreshAdapters read them by
     * (adapterType2 and adapterTab2 for tab 2 ...): the page holder of that tab when it is a grid
     * adapter. adapterTypeN is null for a tab without one; adapterTabN keeps what another page
     * builder set.
     */
    public final void bindTabAdapters() {
        adapterType2 = gridAdapterOf(2);
        adapterType4 = gridAdapterOf(4);
        adapterType5 = gridAdapterOf(5);
        adapterType6 = gridAdapterOf(6);
        adapterType7 = gridAdapterOf(7);
        adapterType8 = gridAdapterOf(8);
        adapterType14 = gridAdapterOf(14);
        adapterType20 = gridAdapterOf(20);
        adapterType22 = gridAdapterOf(22);
        adapterType23 = gridAdapterOf(23);
        adapterTab2 = adapterType2 != null ? adapterType2 : adapterTab2;
        adapterTab4 = adapterType4 != null ? adapterType4 : adapterTab4;
        adapterTab5 = adapterType5 != null ? adapterType5 : adapterTab5;
        adapterTab6 = adapterType6 != null ? adapterType6 : adapterTab6;
        adapterTab7 = adapterType7 != null ? adapterType7 : adapterTab7;
        adapterTab8 = adapterType8 != null ? adapterType8 : adapterTab8;
        adapterTab14 = adapterType14 != null ? adapterType14 : adapterTab14;
        adapterTab20 = adapterType20 != null ? adapterType20 : adapterTab20;
        adapterTab22 = adapterType22 != null ? adapterType22 : adapterTab22;
        adapterTab23 = adapterType23 != null ? adapterType23 : adapterTab23;
    }

    public final DiagnoseGridAdapter gridAdapterOf(int key) {
        CarPageHolder holder = pageAdapters == null ? null : pageAdapters.get(key);
        return holder instanceof DiagnoseGridAdapter ? (DiagnoseGridAdapter) holder : null;
    }

    public final void createEvTabViews(SparseArray<List<CarIconInfo>> groupedCars, boolean pageDirty, boolean forceRebuild,
                                       int gridColumns, int gridSpan, LayoutInflater inflater, SparseArray<View> pageViews) {
        setupCarGridPage(groupedCars, pageDirty, forceRebuild, gridColumns, gridSpan, inflater, pageViews);
    }

    public SparseArray<View> createSeriesViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array, int column, boolean refreshData) {
        return createPageViews(set, array, column, refreshData);
    }

    public SparseArray<View> createChinaSeriesViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array, int column, boolean refreshData) {
        return createExtraTabViews(set, array, column, refreshData);
    }

    public SparseArray<View> createHeavydutyViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array, int column, boolean refreshData) {
        return createHeavydutyTabViews2(set, array, column, refreshData);
    }

    public SparseArray<View> createGroupViews(Set<Integer> set, SparseArray<List<CarIconInfo>> array, int column, boolean refreshData) {
        return createHeavydutyTabViews(set, array, column, refreshData);
    }

    public void startVirtualDiagnose(CarIconInfo item, String virId, String virSoftName) {
        openVirtualSoftware(item, virId, virSoftName);
    }

    public void showSoftKeyboard(EditText et) {
        showKeyboard(et);
    }

    public void forceSoftInput(EditText et) {
        showKeyboard(et);
    }

    public final Set<Integer> getSelectedIndexes() {
        return getIndexArray();
    }

    public final SparseArray<List<CarIconInfo>> getCurrentCarLists() {
        return getCarListMap();
    }

    public final void saveSpecialItem(int type, String data, String name) {
        saveUrlPreference(type, data, name);
    }

    public final void registerSearchReceiver() {
        registerSoftReceiver();
    }

    public final void initViews() {
        setupTabsAndSearch();
    }

    /**
     * The tab strip as the view is created: its padding for the orientation and the main page
     * listener. The pages themselves are built by setupTabsAndSearch on resume, once the search
     * box exists.
     */
    public final void initTabs() {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        tabStrip.setTabPaddingLeftRight(portrait ? 12 : 25);
        tabStrip.setOnPageChangeListener(mainPageListener);
    }

    public final void refreshBmsList() {
        refreshBMSList();
    }

    public final void openBundle(Bundle bundle) {
        exitWithBundle(bundle);
    }

    public final boolean isRapidClick() {
        return checkRapidClick(300L);
    }

    public final void reloadCarIcons() {
        loadCarIcons();
    }

    public final void loadDiagnoseData() {
        loadCarIcons();
    }

    /**
     * On resume: the lists are loaded where the screen has none yet for its mode (e.g. the
     * commonly-used selection's own cache) or its pager has no pages yet (a selection opened again
     * over the cached lists, or lists cleared for a new serial number), and in remote and host selection,
     * which load theirs on every visit (onResume shows the loading dialog for them); otherwise the pages are redrawn.
     */
    public final void refreshProgress() {
        if (isRemoteMode || isHostMode || !hasCarsInList(this) || viewPager.getAdapter() == null) {
            loadDiagnoseData();
            return;
        }
        redrawPages();
    }

    /** Redraws every page of the pager from its holder (items, progress, checked states). */
    public final void redrawPages() {
        if (pageAdapters == null) {
            return;
        }
        for (int i = 0; i < pageAdapters.size(); i++) {
            CarPageHolder holder = pageAdapters.valueAt(i);
            if (holder instanceof BaseAdapter) {
                ((BaseAdapter) holder).notifyDataSetChanged();
            } else if (holder instanceof RecyclerView.Adapter) {
                ((RecyclerView.Adapter<?>) holder).notifyDataSetChanged();
            }
        }
    }

    public final void refreshFilteredList() {
        if (searchEdit != null) {
            filterCurrentAreaCars(searchEdit.getText().toString(), false);
        }
    }

    public final void refreshListAdapter() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshMaintenanceList() {
        filterPage(15);
    }

    public final void refreshSubPageSearch() {
        filterPage(20);
    }

    /**
     * Filters the page adapter of the given page key with the search text, or with the default
     * keyword when the search box is empty.
     */
    public final void filterPage(int key) {
        CarPageHolder holder = pageAdapters == null ? null : pageAdapters.get(key);
        if (holder == null || getCarListMap() == null) {
            return;
        }
        String text = searchEdit == null ? "" : searchEdit.getText().toString();
        holder.filter(getCarListMap().get(key), TextUtils.isEmpty(text) ? GDApplication.DEFAULT_KEYWORD : text);
    }

    /**
     * The pages of a search result are the page adapters in key order; index picks one of them.
     */
    public final void refreshSearchAtIndex(int index) {
        if (pageAdapters == null || index < 0 || index >= pageAdapters.size()) {
            return;
        }
        filterPage(pageAdapters.keyAt(index));
    }

    public final void onAdapterItemClick(DiagPageAdapter adapter, int position) {
        onCarItemClick(adapter, position);
    }

    public final void onIconSelected(int index) {
        viewPager.setCurrentItem(index);
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public final void setSelectedButton(List<TextView> buttons, int key) {
        selectTab(buttons, key);
    }

    public final void fillHeavydutyList(SparseArray<List<CarIconInfo>> carLists) {
        heavydutyAdapter.setItems(carLists.get(14));
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            heavydutyAdapter.setData(carLists.get(14), searchEdit.getText().toString());
        } else {
            heavydutyAdapter.setData(carLists.get(14), GDApplication.DEFAULT_KEYWORD);
        }
    }

    /**
     * Builds the recycler form of a region page (header row plus icon grid), as the USA page
     * does, and fills it with the list under key.
     */
    public final CarPageHolder createRegionPageAdapter(View page, SparseArray<List<CarIconInfo>> carLists, int key, int gridColumns) {
        RecyclerView recycler = (RecyclerView) page.findViewById(R.id.rcv_car_page);
        VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        int itemCount = carLists.get(key) == null ? 1 : carLists.get(key).size() + 1;
        DiagPageAdapter adapter = new DiagPageAdapter(mContext, new GridLayoutHelper(gridColumns), itemCount);
        adapter.setOnItemActionListener(new DiagPageAdapter.OnItemActionListener() {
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
        delegateAdapter.addAdapter(adapter);
        recycler.setAdapter(delegateAdapter);
        adapter.setItems(carLists.get(key));
        adapter.setColumnCount(gridColumns);
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            adapter.setData(carLists.get(key), searchEdit.getText().toString());
        } else {
            adapter.setData(carLists.get(key), GDApplication.DEFAULT_KEYWORD);
        }
        return adapter;
    }

    public final int getSeriesPosition() {
        return positionOf(seriesViews, DiagnosePositionManager.getInstance(getActivity()).getSeriesIndex());
    }

    public final int getChinaSeriesPosition() {
        return positionOf(chinaSeriesViews, DiagnosePositionManager.getInstance(getActivity()).getSeriesIndex());
    }

    public final int getGroupPosition() {
        return positionOf(groupViews, DiagnosePositionManager.getInstance(getActivity()).getBmsPosition());
    }

    /**
     * Index of a stored page key among the pages, 0 when there are no pages or the key is absent.
     */
    public static int positionOf(SparseArray<View> pages, int key) {
        int position = pages == null ? -1 : pages.indexOfKey(key);
        return position < 0 ? 0 : position;
    }

    public final int getBmsPageIndex() {
        return heavyDutyPager2 == null ? 0 : heavyDutyPager2.getCurrentItem();
    }

    public final int getBottomTabPageIndex() {
        return bottomViewPager == null ? 0 : bottomViewPager.getCurrentItem();
    }

    /**
     * Tells the user that the software must be downloaded first; the positive button opens the
     * upgrade centre.
     */
    public final void showDownloadTip(Activity activity, int msgId, String tipId) {
        AlertDialogHelper dialog = new AlertDialogHelper(activity) {
            @Override
            public void onPositiveClick(View v, int which) {
                super.onPositiveClick(v, which);
                // the shell (MainActivity) shows the upgrade centre on show_update; from the home screen it opens here
                if (!(CarIconFragmentForAll.this.getActivity().getParent() instanceof MainActivity)) {
                    CommonUtils.launchActivity(CarIconFragmentForAll.this.getActivity(), UpgradeActivity.class,
                            UpgradeBundles.create(CarIconFragmentForAll.this.getActivity()));
                    return;
                }
                Intent mIntent = new Intent("show_update");
                CarIconFragmentForAll.this.getActivity().sendBroadcast(mIntent);
            }

            @Override
            public void onNegativeClick(View v, int which) {
                super.onNegativeClick(v, which);
            }
        };
        dialog.setTitle(R.string.remind_update_title);
        dialog.setContentText(activity.getString(msgId, tipId));
        dialog.setNegativeButton(R.string.btn_canlce, true, null);
        dialog.setPositiveButton(R.string.go_upgradeCenter, true, (View.OnClickListener) null);
        dialog.setButtonStyle(2);
        dialog.show();
    }

    /*
     * Members the pieces call and no piece declares: the playback, SD-card, area and brand loads,
     * the position, remote-session and pin/delete callbacks, and the heavy-duty menu page's search
     * watcher and second-menu click listener.
     */

    /** Load results of the position manager reach the same callback as the screen's own loads. */
    public CarIconLoader.OnLoadListener positionCallback = carLoadListener;

    /** A remote session picked on the remote diagnosis page is handed back like a picked car. */
    public RemoteDiagnoseCnPage.Callback remoteCallback = new RemoteDiagnoseCnPage.Callback() {
        @Override
        public void onSessionSelected(Bundle session) {
            exitWithBundle(session);
        }
    };

    /** The long-press menu of a car: 0 pins or unpins it, 1 deletes it. */
    public PopupMenuUtil.OnMenuSelectListener switchListener = new PopupMenuUtil.OnMenuSelectListener() {
        @Override
        public void onMenuSelected(int index) {
            if (selectedItem == null) {
                return;
            }
            if (index == 0) {
                selectedItem.topFlag = selectedItem.getTopFlag() == 1 ? 0 : 1;
                CarIconRepository.getInstance(mContext).getDaoSession().getCarIconDao().updateCarIcon(selectedItem);
                DiagnosePositionManager.getInstance(mContext).reload();
            } else {
                deleteItem(selectedItem, getSelectedTabIndex(), true);
            }
        }
    };

    /** Playback of recorded diagnoses: the cars to choose the recording from. */
    public void loadPlaybackData() {
        DiagnosePositionManager.getInstance(mContext).loadCarData(serialNo, carLoadListener, vehicleData);
    }

    /** Playback records: only the cars whose folder holds a usage record. */
    public void loadPlaybackRecords() {
        SparseArray<List<CarIconInfo>> all = DiagnosePositionManager.getInstance(mContext).getCarListMap(true);
        SparseArray<List<CarIconInfo>> lists = new SparseArray<List<CarIconInfo>>();
        for (int i = 0; i < all.size(); i++) {
            List<CarIconInfo> recorded = new ArrayList<CarIconInfo>();
            for (CarIconInfo info : all.valueAt(i)) {
                if (info.getVehiclePath() != null && new File(info.getVehiclePath(), "record").exists()) {
                    recorded.add(info);
                }
            }
            lists.put(all.keyAt(i), recorded);
        }
        carLoadListener.onLoaded(lists);
    }

    /** Area display: the position manager switches to the area tabs, then the cars load. */
    public void requestAreaData() {
        DiagnosePositionManager.getInstance(mContext).switchToAreaMode();
        DiagnosePositionManager.getInstance(mContext).loadCarData(serialNo, carLoadListener, vehicleData);
    }

    /** Brand display: the default tabs, then the cars load. */
    public void requestBrandData() {
        DiagnosePositionManager.getInstance(mContext).switchToDefaultMode();
        DiagnosePositionManager.getInstance(mContext).loadCarData(serialNo, carLoadListener, vehicleData);
    }

    /** Diagnosis from the SD card: the software found on the device (no online refresh). */
    public void sdCardDiagnoseEnterWrap() {
        loadingDialog.dismiss();
        loadingDialog.show();
        DiagnosePositionManager.getInstance(mContext).loadLocalCarList();
    }

    /** Refilters a heavy-duty page's software when the search text changes. */
    public class SearchTextWatcher implements TextWatcher {
        public final List<CarSoftwareItem> selectedSofts;
        public final List<CarSoftwareItem> softList;
        public final CarHDPRO2Adapter softAdapter;

        public SearchTextWatcher(List<CarSoftwareItem> selectedSofts, List<CarSoftwareItem> softList, CarHDPRO2Adapter softAdapter) {
            this.selectedSofts = selectedSofts;
            this.softList = softList;
            this.softAdapter = softAdapter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchCars(selectedSofts, s.toString(), new CarIconFragmentForPublicMenu.SoftFilterCallback() {
                @Override
                public void onDataLoaded(final List<CarSoftwareItem> data) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            softList.clear();
                            softList.addAll(data);
                            softAdapter.setNewData(softList);
                        }
                    });
                }
            });
        }
    }

    /** A tap on a heavy-duty page's second-level menu: that menu's software fills the grid. */
    public class SecondMenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final CarMenuContainer menus;
        public final int menuIndex;
        public final TraditionalDiagnosisHDPROAdapter secondMenuAdapter;
        public final List<CarSoftwareItem> virtualSofts;
        public final CarHDPRO2Adapter gridAdapter;
        public final List<CarSoftwareItem> softItems;

        public SecondMenuItemClickListener(CarMenuContainer menus, int menuIndex, TraditionalDiagnosisHDPROAdapter secondMenuAdapter,
                                           List<CarSoftwareItem> virtualSofts, CarHDPRO2Adapter gridAdapter, List<CarSoftwareItem> softItems) {
            this.menus = menus;
            this.menuIndex = menuIndex;
            this.secondMenuAdapter = secondMenuAdapter;
            this.virtualSofts = virtualSofts;
            this.gridAdapter = gridAdapter;
            this.softItems = softItems;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (searchEdit != null) {
                searchEdit.clearFocus();
            }
            List<CarSecondMenu> secondMenus = menus.getCommerCarMenus().get(menuIndex).getCarSecondMenus();
            for (int i = 0; i < secondMenus.size(); i++) {
                secondMenus.get(i).setChecked(i == position);
            }
            secondMenuAdapter.notifyDataSetChanged();
            virtualSofts.clear();
            softItems.clear();
            List<CarSoftwareItem> softs = secondMenus.get(position).getVirtualDiagSofts();
            if (softs == null || softs.isEmpty()) {
                gridAdapter.setNewData(softItems);
                return;
            }
            virtualSofts.addAll(softs);
            searchCars(softs, searchEdit == null ? "" : searchEdit.getText().toString(), new CarIconFragmentForPublicMenu.SoftFilterCallback() {
                @Override
                public void onDataLoaded(final List<CarSoftwareItem> data) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            softItems.clear();
                            softItems.addAll(data);
                            gridAdapter.setNewData(softItems);
                        }
                    });
                }
            });
        }
    }

    /** The OBD check (and M-Station) tiles open the diagnose host on the OBD check software. */
    public void startObdDiagnose() {
        AppUtils.startDiagnose(getActivity(), ObdCheckHelper.OBD_CHECK_ID);
    }
}
