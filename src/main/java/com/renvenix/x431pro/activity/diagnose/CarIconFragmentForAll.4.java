/*
 * Drives a screen of diagnostic software icons split across a car pager and a heavy-duty pager,
 * with search, a collect toggle and reactions to software and login broadcasts. The page listeners
 * refill the selected tab's adapter from a keyed tab-list map, record the tab in CarDataManager,
 * and rerun the search whenever the search box holds text. The broadcast receiver empties and
 * reloads the icon lists when serial numbers or software change, choosing an online or local
 * source by network state. The choice listener acts on selectedIcon, so that field must be set
 * before a choice is reported. All of these callbacks share state through the public fields below.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import lib.core.app.bean.soft.SoftItem;
import lib.core.app.control.DiagnoseController;
import lib.core.app.control.DiagnoseStarter;
import lib.core.app.ui.diagnose.adapter.BaseIconAdapter;
import lib.core.app.ui.diagnose.adapter.CarIconAdapter;
import lib.core.app.ui.diagnose.data.CarDataManager;
import lib.core.app.ui.diagnose.listener.IconClickListener;
import lib.core.app.ui.widget.search.SearchCallback;
import lib.core.app.util.AppUtils;
import lib.core.app.util.model.CarIcon;
import lib.core.app.util.store.IconStore;
import lib.core.app.view.dialog.InputDialog;
import lib.core.app.view.dialog.LoginDialog;
import lib.core.base.callback.DataCallback;
import lib.core.common.log.Logger;
import lib.core.common.prefs.PreferencesHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the icon-click, search and data callbacks itself, so widgets and loaders call back
 * into this fragment; the anonymous listeners reach its state through static helpers that take the
 * fragment as their first argument.
 */
public class CarIconFragmentForAll extends BaseFragment implements IconClickListener, SearchCallback, DataCallback {
    public LoginDialog loginDialog;
    public InputDialog inputDialog;
    public GridView carGridView;
    public boolean dataLoaded;
    public IconButton backButton;
    public IconButton searchButton;
    public IconButton homeButton;
    /**
     * Tab keys mapped to views in pager order; carPageChangeListener reads keyAt(position) to
     * learn which tab key the shown page stands for.
     */
    public SparseArray<View> carTabViews;
    public CarIconAdapter firstPageAdapter;
    public CarIconAdapter userAdapter;
    public CarIconAdapter secondPageAdapter;
    public CarIconAdapter localAdapter;
    public CarIconAdapter thirdPageAdapter;
    public CarIconAdapter demoAdapter;
    public View footerView;
    public CarIconAdapter fourthPageAdapter;
    public CarIconAdapter updateAdapter;
    public CarIconAdapter fifthPageAdapter;
    public CarIconAdapter searchAdapter;
    public CarIconAdapter specialAdapter;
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
    public String searchKey;
    public LinearLayout tabLayout;
    public String heavydutySerialNo;
    public String carSerialNo;
    public LoginDialog messageDialog;
    /**
     * Icon that collectChoiceListener toggles, saves or opens; it is dereferenced there without a
     * null check, so it must be set before that listener runs.
     */
    public CarIcon selectedIcon;
    public RelativeLayout rootLayout;
    public IconStore iconStore;
    public DiagnoseController controller = null;
    public int selectedPosition = -1;
    public boolean refreshing = false;
    public boolean carLoading = false;
    public boolean heavydutyLoading = false;
    public boolean paused = false;
    public List<SoftItem> softItems = new ArrayList<>();
    /**
     * Combined tab list used to turn heavy-duty page positions into search page indexes; null or
     * empty turns that mapping off.
     */
    public SparseArray<View> allTabViews = null;
    public SparseArray<View> heavydutyTabViews = null;
    public Map<String, CarIcon> iconMap = new HashMap<>();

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
            CarDataManager.getInstance(all.getActivity()).setCarTab(all.carTabViews.keyAt(position));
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
            // The tab key is read from heavydutyTabViews at the raw position, so that array must
            // follow pager order and be set before the pager fires.
            CarDataManager.getInstance(all.getActivity()).setHeavydutyTab(all.heavydutyTabViews.keyAt(position));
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
     * Searches the current text of the search box, then clears the pending flag so a later change
     * can schedule another run. It reads the box without a null check, so it must only run once
     * that view exists.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            CarIconFragmentForAll.searchIcons(all, CarIconFragmentForAll.getSearchEdit(all).getText().toString(), true);
            CarIconFragmentForAll.setSearchPending(all, false);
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
            InputMethodManager inputManager = (InputMethodManager) all.getActivity().getSystemService("input_method");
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
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarIconFragmentForAll all = CarIconFragmentForAll.this;
            String action = intent.getAction();
            Logger.debug("diag", new Object[]{"action=" + action});
            // Compares the serial numbers saved in preferences with the ones this fragment last
            // used; any difference means the loaded icon lists are stale.
            if (action.equals("softs_updated")) {
                String newCarSerialNo = PreferencesHelper.getInstance(CarIconFragmentForAll.getHostContext(all)).getString("carSerialNo");
                String newHeavydutySerialNo = PreferencesHelper.getInstance(CarIconFragmentForAll.getAppContext(all)).getString("heavydutySerialNo");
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
                        CarDataManager.getInstance(all.getActivity()).refreshOnlineSofts();
                    } else {
                        CarDataManager.getInstance(all.getActivity()).refreshLocalSofts();
                    }
                    // need_refresh is reset once the refresh has been requested, whichever source
                    // was used.
                    PreferencesHelper.getInstance(CarIconFragmentForAll.getActivityContext(all)).putBoolean("need_refresh", false);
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
                        CarDataManager.getInstance(all.getActivity()).refreshHeavydutySofts();
                    } else {
                        CarDataManager.getInstance(all.getActivity()).refreshCarSofts();
                    }
                } else {
                    CarDataManager.getInstance(all.getActivity()).loadLocalSofts();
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
                    CarDataManager.getInstance(all.getActivity()).loadLocalSofts();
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
                int sortMode = PreferencesHelper.getInstance(all.getActivity()).getSortMode();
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
}
