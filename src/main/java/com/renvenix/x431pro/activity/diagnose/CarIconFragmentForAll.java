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
import diagbase.task.listener.AsyncResultListener;
import diagcore.logic.loader.DataLoader;
import diagcore.logic.menu.MenuDataManager;
import diagcore.logic.menu.MenuItemModel;
import diagcore.logic.remote.client.DiagRequestManager;
import diagcore.logic.vehicle.bean.VehicleInfo;
import diagcore.model.car.CarIconInfo;
import diagcore.model.icon.CarIconHelper;
import diagcore.stats.UserStatistics;
import diagcore.ui.FragmentHelper;
import diag.report.adapter.DiagnoseGridAdapter;
import diagcore.ui.cars.adapter.DiagnoseGroupAdapter;
import diagcore.ui.cars.adapter.DiagnoseListAdapter;
import diagcore.ui.cars.page.CarPageHolder;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import diagcore.ui.cars.pager.BasePagerAdapter;
import diagcore.ui.cars.pager.IconPagerAdapter;
import diagcore.ui.cars.pager.TabPagerAdapter;
import diagcore.ui.cars.util.CarIconLoader;
import diagcore.ui.cars.util.CarIconSorter;
import diagcore.ui.dialog.base.LoadingHelper;
import diagcore.ui.event.callback.DiagCallbackListener;
import diagcore.ui.event.callback.DiagEventListener;
import diagcore.ui.event.receiver.DiagStatusReceiver;
import diagcore.ui.widget.tab.listener.VisibilityStateListener;
import diagcore.widget.dialog.ChoiceDialog;
import diagcore.widget.dialog.NoticeDialog;
import diagcore.widget.dialog.OptionDialog;
import diagcore.widget.dialog.WaitDialog;
import thirdparty.recycler.util.RecyclerHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Being a BaseFragment and three listener types at once lets one object be registered as a
 * fragment, a diagnosis event listener and an async result listener, so all of these callbacks
 * reach the fields declared here.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks,
        DiagEventListener,
        AsyncResultListener {

    /**
     * The search box text is read when the runnable runs, not when it is created or posted, so
     * whatever keyword is in the box at that moment is used. Filtering runs first and the tab
     * refresh second, both within the same run.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            // The keyword is passed to the filter together with the flag true.
            CarIconFragmentForAll.filterCurrentAreaCars(all, CarIconFragmentForAll.getSearchEdit(all).getText().toString(), true);
            // The refresh follows the filter, with the flag false.
            CarIconFragmentForAll.refreshTabData(CarIconFragmentForAll.this, false);
        }
    };
    /**
     * These car lists are static, so every instance of this fragment sees the same two arrays.
     * They keep their contents for as long as the class stays loaded, not just for one fragment
     * instance. Each array maps an int key to a list of icons.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListMain;
    public static SparseArray<List<CarIconInfo>> cachedCarListSecondary;
    public BasePagerAdapter pagerAdapter;
    public GridView carGrid1;
    public DiagnoseGridAdapter gridAdapter1;
    public GridView carGrid2;
    public WaitDialog waitDialog;
    public GridView carGrid3;
    public DiagnoseGridAdapter gridAdapter2;
    public GridView carGrid4;
    public NoticeDialog noticeDialog;
    public ClearEditText searchEdit;
    public GridView carGrid5;
    public DiagnoseGridAdapter gridAdapter3;
    public View pageView1;
    public boolean playbackMode;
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
    public DiagnoseGroupAdapter groupAdapter;
    public DiagnoseGridAdapter gridAdapter8;
    public DiagnoseGridAdapter gridAdapter9;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabs;
    public View pageView6;
    public DiagnoseListAdapter listAdapter1;
    public DiagnoseGridAdapter gridAdapter10;
    public DiagnoseGridAdapter gridAdapter11;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabs2;
    public View pageView7;
    public DiagnoseListAdapter listAdapter2;
    public DiagnoseGridAdapter gridAdapter12;
    public DiagnoseGridAdapter gridAdapter13;
    public TabPagerAdapter tabPagerAdapter;
    public View pageView8;
    public DiagnoseListAdapter listAdapter3;
    public DiagnoseGridAdapter gridAdapter14;
    public DiagnoseGridAdapter gridAdapter15;
    public IconPagerAdapter iconPagerAdapter;
    public View pageView9;
    public DiagnoseListAdapter listAdapter4;
    public DiagnoseGridAdapter gridAdapter16;
    public DiagnoseGridAdapter gridAdapter17;
    public PagerSlidingTabStrip pagerTabStrip1;
    public View pageView10;
    public RelativeLayout panelLayout1;
    public ScreenReceiver screenReceiver;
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
    public DiagStatusReceiver statusReceiver;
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
    public String carSerialNo2;
    public LoadingHelper loadingHelper;
    public View pageView30;
    public IconButton iconButton12;
    public MyViewPager viewPager1;
    public OptionDialog optionDialog;
    public View pageView31;
    public IconButton iconButton13;
    public MyViewPager viewPager2;
    public OptionDialog optionDialog2;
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
    public String heavyDutySerialNo;
    public CarIconLoader carIconLoader;
    public View pageView36;
    public RecyclerView recyclerView6;
    public DiagRequestManager requestManager;
    public View pageView37;
    public LinearLayout rowLayout1;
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
    public WaitDialog waitDialog2;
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
    public Handler handler;
    public GridView carGrid19;
    public DiagnoseGridAdapter gridAdapter23;
    public View pageView40;
    public boolean diagnosable;
    public GridView carGrid20;
    public DiagnoseGridAdapter gridAdapter24;
    public CarIconHelper carIconHelper;
    public GridView carGrid21;
    public DiagnoseGridAdapter gridAdapter25;
    public GridView carGrid22;
    public DiagnoseGridAdapter gridAdapter26;
    public GridView carGrid23;
    public DiagnoseGridAdapter gridAdapter27;
    public boolean hasLoadedRecords;
    public HDResetAdapter resetAdapter;
    public GridView carGrid24;
    public DiagnoseGridAdapter gridAdapter28;
    public GridView carGrid25;
    public DiagnoseGridAdapter gridAdapter29;
    public VehicleInfo vehicleInfo;
    public GridView carGrid26;
    public DiagnoseGridAdapter gridAdapter30;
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
    public int selectedIndex = -1;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment. It throws if that thread has no Looper.
     */
    public Handler mainHandler = new Handler();
    /**
     * The keyword starts as an empty string rather than null, so reading it never needs a null
     * check.
     */
    public String searchKeyword = "";
    /**
     * The mode and state flags from here on all start false. Each must be set explicitly before it
     * has any effect.
     */
    public boolean isLocked = false;
    public boolean isRemoteMode = false;
    public boolean isBMSMode = false;
    public boolean commonlyMode = false;
    public boolean carOnly = false;
    public boolean hasRightTopButton = false;
    public boolean searchPending = false;
    public DiagCallbackListener callbackListener = null;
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
    public List<MenuItemModel> carItems = new ArrayList<>();
    /**
     * No filter item is selected until one is assigned.
     */
    public MenuItemModel selectedFilter = null;
    /**
     * The tab strip and the three page view arrays start null and have to be assigned before they
     * are used.
     */
    public PagerSlidingTabStrip tabStrip = null;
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
}
