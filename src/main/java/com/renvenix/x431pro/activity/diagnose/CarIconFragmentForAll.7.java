/*
 * Holds the state of a fragment that shows vehicle icon data through many GridViews,
 * RecyclerViews, a ViewPager with tab strips, icon buttons and button bars, along with the
 * adapters, helpers and dialogs tied to them. The two static SparseArrays are the only state
 * shared by every instance; every other field belongs to one fragment object. All fields are
 * public and mutable, so any code holding a reference can change them directly.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import e.c.a.a.m.e_2;
import shared.core.bridge.callback.ActivityCallback;
import shared.core.pro.feature.menu.AuthHelper;
import shared.core.pro.feature.menu.MenuItemModel;
import app.cherry.report.PluginManager;
import shared.core.pro.feature.vehicle.store.VehicleInfoStore;
import shared.core.pro.feature.vin.helper.VinDiagnoseHelper;
import shared.core.pro.helper.ui.AdapterHelper;
import shared.core.pro.helper.ui.AlertDialogHelper;
import shared.core.pro.helper.ui.CarSoftTree;
import shared.core.pro.helper.ui.TabController;
import shared.core.pro.model.cartype.CarTypeConst;
import shared.core.pro.model.icon.CarIconInfo;
import shared.core.pro.ui.DialogHelper;
import shared.core.pro.ui.car.holder.CarLayoutHolder;
import shared.core.pro.ui.car.listener.DiagnoseUiListener;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagSectionAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import shared.core.pro.ui.diagnose.callback.DiagnoseCallbacks;
import shared.core.pro.ui.diagnose.pager.BasePagerAdapter;
import shared.core.pro.ui.diagnose.pager.HeavyDutyPagerAdapter;
import shared.core.pro.ui.diagnose.pager.HeavyDutyPagerHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Being a BaseFragment and also a DiagnoseCallbacks, DiagnoseUiListener and ActivityCallback, one
 * object can be passed wherever any of those four types is expected.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {
    /** Icon lists kept across fragment instances, keyed by an int index */
    public static SparseArray<List<CarIconInfo>> cachedCarListMain;
    /**
     * Static like cachedCarListMain, so whatever is stored here outlives a single fragment and is
     * visible to all instances; with no initializer it starts null, and readers must allow for
     * that before the first assignment.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListSecondary;
    /**
     * Pager adapters, grids and grid adapters below start null because nothing here assigns them;
     * reading one before assignment throws a NullPointerException.
     */
    public BasePagerAdapter pagerAdapterOne;
    public GridView detailGridOne;
    public DiagnoseGridAdapter detailAdapterOne;
    public GridView extraGridOne;
    public TabController refreshController;
    public GridView detailGridTwo;
    public DiagnoseGridAdapter detailAdapterTwo;
    public GridView extraGridTwo;
    public AdapterHelper adapterHelper;
    public ClearEditText searchEdit;
    public GridView detailGridThree;
    public DiagnoseGridAdapter detailAdapterThree;
    public View extraViewOne;
    public boolean commonlyMode;
    public TextView titleView;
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
    public DiagSectionAdapter sectionAdapter;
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
    public HeavyDutyPagerAdapter heavyDutyPagerAdapter;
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
    public EventReceiver eventReceiver;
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
    public e_2 layoutHelper;
    public GridView mainGridFour;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public View detailViewTen;
    public RelativeLayout buttonBarOne;
    public GridView mainGridFive;
    public boolean isRemoteMode;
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
    public boolean dialogShown;
    public View detailViewSeventeen;
    public IconButton sectionButtonFive;
    public View mainViewFive;
    public CarSoftTree carSoftTree;
    public View detailViewEighteen;
    public IconButton sectionButtonSix;
    /**
     * serialNo, carSerialNo and heavyDutySerialNo are independent Strings that all start null, so
     * a null check or a null-safe comparison is needed before calling methods on them.
     */
    public String serialNo;
    public View detailViewNineteen;
    public IconButton sectionButtonSeven;
    public String carSerialNo;
    public View detailViewTwenty;
    public AlertDialogHelper menuDialog;
    public AlertDialogHelper deleteDialog;
    public MyViewPager viewPager;
    public String heavyDutySerialNo;
    public VehicleInfoStore vehicleInfoStore;
    public String carBrand;
    public String currentSeries;
    public TabController tabController;
    public PluginManager pluginManager;
    public DiagnoseGridAdapter listAdapterOne;
    public RelativeLayout contentLayout;
    public AdapterView<?> adapterView;
    public LinearLayout bottomLayout;
    public DiagnoseGridAdapter listAdapterTwo;
    /**
     * Starts null, like vehicleInfoStore and vinDiagnoseHelper above it.
     */
    public CarTypeConst vehicleInfo;
    public DiagnoseGridAdapter listAdapterThree;
    public VinDiagnoseHelper vinDiagnoseHelper;
    public DiagnoseGridAdapter listAdapterFour;
    public boolean searchMode;
    public RelativeLayout centerLayout;
    /**
     * Starts at -1, outside the 0-based range of any list or adapter position, so the starting
     * value cannot match a real item, such as the first one at index 0.
     */
    public int selectedIndex = -1;
    public boolean isEditing = false;
    /**
     * These initial values are spelled out but equal Java's defaults, so removing them would not
     * change behaviour: every flag from isEditing down to needLoadCarIcon starts false.
     */
    public boolean dataLoaded = false;
    public boolean afterRefresh = false;
    public boolean goLoadingData = false;
    public boolean carOnly = false;
    /**
     * Starts at 0, the first position of a 0-based tab or page index.
     */
    public int tabIndex = 0;
    public boolean commonUiMode = false;
    public boolean evMode = false;
    public boolean needLoadCarIcon = false;
    /**
     * Created as an empty ArrayList, so code can iterate or add items without first checking for
     * null; an empty list simply yields no iterations.
     */
    public List<MenuItemModel> menuItems = new ArrayList<>();
    /**
     * These three caches are set to null on purpose and stay null until assigned, unlike
     * menuItems, itemCache and iconList, which start as empty collections.
     */
    public SparseArray<View> viewCacheOne = null;
    public SparseArray<View> viewCacheTwo = null;
    public SparseArray<View> viewCacheThree = null;
    /**
     * A HashMap keyed by String holds at most one CarIconInfo per key; a put with an existing key
     * replaces the earlier value, and HashMap also allows one null key.
     */
    public Map<String, CarIconInfo> itemCache = new HashMap<>();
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

}
