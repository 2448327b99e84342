/*
 * Builds a screen of virtual diagnostic software from a two-level menu fetched from a server.
 * There is one tab per top-level menu, and each page shows a list of second-level menus beside a
 * grid of software items filtered by a shared search box. onActivityCreated issues request 50007:
 * doInBackground fetches the menu and onSuccess caches its JSON in preferences under the
 * serial number. setupPagers builds pages from whatever JSON is already cached (or a demo
 * property) through buildHeavydutyMenuViews and buildCarMenuViews, and again once a new menu is cached. Picking a second-level menu or
 * typing refilters through searchVirtualSofts on a worker thread, and tapping a downloaded item
 * opens it through openDiagnose. The search text is saved to preferences on pause, on state save
 * and on view destruction, and restored on creation.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import lib.core.app.ui.UpgradeBundles;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;

import app.platform.common.net.http.RequestException;
import lib.common.core.prefs.PreferenceHelper;
import e.core.framework.log.Logger;
import e.h.h.g.ToastUtils;
import app.common.framework.util.lang.LanguageConstants;
import e.h.h.g.j.LanguageUtils;
import app.common.support.text.StringHelper;
import lib.app.pro.common.ApiUrls;
import e.core.pro.config.AppChannel;
import app.account.LoginUtils;
import core.lib.pro.module.menu.bean.CarMenuContainer;
import app.core.pro.model.hd.bean.CarSoftwareItem;
import core.base.diag.model.car.request.CarDataRequest;
import app.common.pro.ui.caricon.CarIconManager;
import diagcore.ui.cars.page.CarPageHolder;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import e.h.x.a.t.p.BasePagerAdapter;
import app.core.diag.ui.car.paging.DiagnosePositionManager;
import app.core.pro.screen.diag.tab.HeavydutyPagerAdapter;
import app.common.pro.ui.speech.result.SpeechDiagnoseResult;
import app.common.pro.ui.widget.text.CarLayoutHolder;
import app.util.AppUtils;
import e.core.pro.utils.IconUtils;
import core.lib.pro.utils.ListUtils;
import core.app.pro.common.PinyinUtils;
import app.base.util.StringUtil;
import e.core.pro.utils.ViewStyleUtils;
import diagcore.model.car.CarIconInfo;
import lib.app.pro.util.db.manager.CarIconRepository;
import app.core.diag.util.car.CarTypeConst;
import e.h.x.h.diagnose.AppConfig;
import app.common.pro.utils.statistics.StatisticsUtils;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import core.base.diag.widget.dialog.BaseDialog;
import app.common.pro.view.dialog.TipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CarIconFragmentForPublicMenu extends BaseFragment implements DiagnoseCallbacks {
    /**
     * Adapter for the outer viewPager, holding pageViews; that map only ever gets the single
     * container page that buildHeavydutyMenuViews returns.
     */
    public BasePagerAdapter pagerAdapter;
    public ClearEditText searchEdit;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Outer pages keyed by page key. getCurrentPageIndex and onResume translate between these keys
     * and pager indexes.
     */
    public SparseArray<View> pageViews;
    public PagerSlidingTabStrip tabs;
    public MyViewPager viewPager;
    public HeavydutyPagerAdapter heavydutyPagerAdapter;
    public MyViewPager heavydutyViewPager;
    /**
     * Last search text, persisted under getSearchPrefKey() and restored into searchEdit on
     * creation.
     */
    public String searchKey;
    public RelativeLayout searchView;
    public String carSerialNo;
    public String heavydutySerialNo;
    public RelativeLayout headLayout;
    public View heavydutyView;
    /**
     * secondMenuList, singleMenuList and itemView are reassigned on every loop pass of
     * buildCarMenuViews, so after a build they point at the last page's views.
     */
    public RecyclerView secondMenuList;
    public RecyclerView singleMenuList;
    public boolean searchEdited;
    public CarLayoutHolder searchTextWatcher;
    /**
     * One inflated page per top-level menu, keyed by that menu's index (0, 1, 2...).
     */
    public SparseArray<View> heavydutyPageViews;
    public HeavydutyPagerSlidingTabStrip heavydutyTabs;
    public String serialNo;
    /**
     * Created lazily in buildCarMenuViews.
     */
    public SparseArray<CarPageHolder> menuCache;
    public View itemView;
    /**
     * Set by loadLanguageNames; pinyinFull is sent as the language argument of the menu request in
     * doInBackground.
     */
    public String pinyinShort;
    public String pinyinFull;
    /**
     * Watchers added to searchEdit by buildCarMenuViews, kept so they can be detached.
     */
    private final List<SearchTextWatcher> pageSearchWatchers = new ArrayList<>();

    /**
     * Starts with an empty search key and no views; the views are assigned later in
     * onCreateFragmentView and setupPagers.
     */
    public CarIconFragmentForPublicMenu() {
        String str = "";
        this.searchKey = str;
        this.searchEdited = false;
        this.tabs = null;
        this.pageViews = null;
        this.heavydutyPageViews = null;
        // Attached to the inner tab strip so that switching top-level tabs drops focus from the
        // search box, which hides the keyboard through the focus listener set in setupPagers.
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (CarIconFragmentForPublicMenu.this.searchEdit != null) {
                    CarIconFragmentForPublicMenu.this.searchEdit.clearFocus();
                    // Leaving the box non-focusable keeps it from grabbing focus again until a
                    // click runs showSoftKeyboard, which turns focusability back on.
                    CarIconFragmentForPublicMenu.this.searchEdit.setFocusable(false);
                }
            }
        };
    }

    /**
     * Receives a filtered list. It can be called on the caller's thread (empty keyword) or on a
     * worker thread, so an implementation that touches views must post to the UI thread itself.
     */
    public interface SoftFilterCallback {
        void onDataLoaded(List<CarSoftwareItem> list);
    }

    // Filters the software list by keyword on a worker thread; Chinese names also match their pinyin.
    public void searchVirtualSofts(final List<CarSoftwareItem> list, String keyword, final SoftFilterCallback callback) {
        // An empty keyword returns the very same list instance synchronously on the calling
        // thread, with no copy and no worker thread.
        if (TextUtils.isEmpty(keyword)) {
            callback.onDataLoaded(list);
            return;
        }
        // A fresh result list for each call, handed to the callback only after every item has been
        // checked.
        final List<CarSoftwareItem> selectedSofts = new ArrayList<>();
        // The source is copied on the calling thread so later changes to it do not disturb the search.
        final List<CarSoftwareItem> source = new ArrayList<>(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CarSoftwareItem item : source) {
                    // The language is read for each item, so the Chinese rules apply to every item
                    // when the app language is "zh", whatever the item's name.
                    if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                        if (TextUtils.isEmpty(item.getVirSoftName())) {
                            continue;
                        } else {
                            String name = item.getVirSoftName();
                            // The character class removes ASCII and full-width punctuation and
                            // spaces, so a name like "Truck (HD)" becomes "TruckHD" before the
                            // pinyin conversion and the plain-name match.
                            String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                            Pattern p = Pattern.compile(regEx);
                            String selectName = p.matcher(name).replaceAll("").trim();
                            String nameFull = PinyinUtils.toPinyin(selectName);
                            String abbName = PinyinUtils.toPinyinInitials(selectName);
                            // An item is kept when a pinyin form is non-empty and the keyword
                            // appears case-insensitively in the full pinyin or the initials,
                            // case-sensitively in the stripped name, or, where the channel allows
                            // raw-name search, case-insensitively in the unstripped name.
                            if ((!TextUtils.isEmpty(nameFull) || !TextUtils.isEmpty(abbName)) && (nameFull.toLowerCase().contains(keyword.toLowerCase()) || abbName.toLowerCase().contains(keyword.toLowerCase()) || selectName.contains(keyword) || (AppChannel.isRawNameSearch() && item.getVirSoftName().toLowerCase().contains(keyword.toLowerCase())))) {
                                selectedSofts.add(item);
                            }
                        }
                    } else if (item.getVirSoftPackageId().contains("RESET") && !TextUtils.isEmpty(item.getVirSoftName())) {
                        String result = ViewStyleUtils.getResetSoftName(CarIconFragmentForPublicMenu.this.mContext, item.getVirSoftPackageId(), item.getVirSoftName()).toLowerCase();
                        if (result.contains(keyword.toLowerCase())) {
                            selectedSofts.add(item);
                        }
                    } else if (StringUtil.isEmpty(item.getVirSoftName())) {
                        // A nameless item cannot match: the "load data failed" toast is shown on the
                        // main thread and the search goes on with the next item, so the callback
                        // still gets the result.
                        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
                        ToastUtils.show(CarIconFragmentForPublicMenu.this.mContext, R.string.load_data_failed);
                        } });
                        continue;
                    } else if (item.getVirSoftName().toLowerCase().contains(keyword.toLowerCase())) {
                        selectedSofts.add(item);
                    }
                }
                callback.onDataLoaded(selectedSofts);
            }
        }).start();
    }

    /**
     * Builds one page per top-level menu, keyed by its index, each with a second-level menu list
     * and a software grid. It filters with the search text ("" when search is off) and adds a
     * listener to searchEdit when there is one. Every page registers its own SearchTextWatcher on the same box,
     * so one keystroke refilters every page.
     */
    public SparseArray<View> buildCarMenuViews(final CarMenuContainer menu) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> result = new SparseArray<>();
        if (this.menuCache == null) {
            this.menuCache = new SparseArray<>();
        }
        removePageSearchWatchers();
        for (int i = 0; i < menu.getCommerCarMenus().size(); i++) {
            this.itemView = inflater.inflate(R.layout.item_diagnose_car_viewpage_hdpro, null);
            this.secondMenuList = (RecyclerView) this.itemView.findViewById(R.id.rv_car_second_menus);
            this.singleMenuList = (RecyclerView) this.itemView.findViewById(R.id.rv_car_single);
            final TraditionalDiagnosisHDPROAdapter secondMenuAdapter = new TraditionalDiagnosisHDPROAdapter(R.layout.item_traditional_diagnosis, menu.getCommerCarMenus().get(i).getCarSecondMenus(), getActivity());
            this.secondMenuList.setLayoutManager(new LinearLayoutManager(this.mContext, 1, false));
            this.secondMenuList.addItemDecoration(new DividerItemDecoration(this.mContext, 1));
            // selectedSofts is the page's unfiltered source for searches. softList is the filtered
            // list shown by softAdapter and indexed by the grid click listener. Both are shared
            // with the click listener and the search watcher.
            final List<CarSoftwareItem> selectedSofts = new ArrayList<>();
            this.secondMenuList.setAdapter(secondMenuAdapter);
            final List<CarSoftwareItem> softList = new ArrayList<>();
            final CarHDPRO2Adapter softAdapter = new CarHDPRO2Adapter(R.layout.item_txt, softList, this.mContext);
            // Grid column count comes from the "matco_icon_size" preference and defaults to 6.
            int columns = PreferenceHelper.getInstance(this.mContext).getInt("matco_icon_size", 6);
            this.singleMenuList.setLayoutManager(new GridLayoutManager(this.mContext, columns));
            this.singleMenuList.setAdapter(softAdapter);
            // With second-level menus present, the first one is marked checked and its software is
            // filtered by the current search text, so a restored search applies as soon as the
            // page is built.
            if (menu.getCommerCarMenus().get(i).getCarSecondMenus() != null && menu.getCommerCarMenus().get(i).getCarSecondMenus().size() != 0) {
                selectedSofts.addAll(menu.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts());
                menu.getCommerCarMenus().get(i).getCarSecondMenus().get(0).setChecked(true);
                searchVirtualSofts(menu.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(), getSearchText(), new SoftFilterCallback() {
                    @Override
                    public void onDataLoaded(final List<CarSoftwareItem> data) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // softList starts empty here, so after appending it holds exactly the
                                // filtered result.
                                softList.addAll(data);
                                softAdapter.setNewData(softList);
                            }
                        });
                    }
                });
                this.secondMenuList.setVisibility(View.VISIBLE);
            } else {
                if (menu.getCommerCarMenus().get(i).getVirtualDiagSofts() != null && menu.getCommerCarMenus().get(i).getVirtualDiagSofts().size() != 0) {
                    selectedSofts.addAll(menu.getCommerCarMenus().get(i).getVirtualDiagSofts());
                    searchVirtualSofts(menu.getCommerCarMenus().get(i).getVirtualDiagSofts(), getSearchText(), new SoftFilterCallback() {
                        @Override
                        public void onDataLoaded(final List<CarSoftwareItem> data) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    softList.addAll(data);
                                    softAdapter.setNewData(softList);
                                }
                            });
                        }
                    });
                } else {
                    // A null or empty list goes straight to the adapter, and selectedSofts stays
                    // empty, so later searches on this page show nothing.
                    softAdapter.setNewData(menu.getCommerCarMenus().get(i).getVirtualDiagSofts());
                }
                this.secondMenuList.setVisibility(View.GONE);
            }
            // The listener gets the page index i, because its own position parameter is the
            // second-level row.
            secondMenuAdapter.setOnItemClickListener(new CarMenuClickListener(menu, i, secondMenuAdapter, selectedSofts, softAdapter, softList));
            softAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (CarIconFragmentForPublicMenu.this.searchEdit != null) {
                        CarIconFragmentForPublicMenu.this.searchEdit.clearFocus();
                    }
                    // Only software recorded as downloaded for this device serial and package id
                    // can be opened; anything else gets the download tip.
                    if (CarTypeConst.getInstance(CarIconFragmentForPublicMenu.this.mContext).isSoftDownloaded(AppUtils.getSerialNo(CarIconFragmentForPublicMenu.this.getActivity()), softList.get(position).getVirSoftPackageId())) {
                        // Package ids starting with "BMS_" set the diagnosis type to
                        // "ENERGY_DIAG". Any other package has its virtual id, minus the first two
                        // characters, packed into DiagnoseConstants.vir_HD_SoftID.
                        if (softList.get(position).getVirSoftPackageId().startsWith("BMS_")) {
                            Logger.debug(new Object[]{"\u65b0\u80fd\u6e90 \u68c0\u8f66"});
                            AppConfig.getInstance().setDiagType("ENERGY_DIAG");
                        } else {
                            Logger.debug(new Object[]{"\u91cd\u5361 \u68c0\u8f66"});
                            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(softList.get(position).getVirtualId().substring(2));
                        }
                        // The local icon record is looked up by serial and package id. If it is
                        // missing, the tap is only logged and nothing opens.
                        CarIconInfo carIconEntity = CarIconRepository.getInstance(CarIconFragmentForPublicMenu.this.mContext).getDaoSession().getCarIconDao().query(AppUtils.getSerialNo(CarIconFragmentForPublicMenu.this.getActivity()), softList.get(position).getVirSoftPackageId(), null);
                        if (carIconEntity == null) {
                            Logger.error("cycode", "carIcon == null ,\u5e8f\u5217\u53f7\uff1a" + AppUtils.getSerialNo(CarIconFragmentForPublicMenu.this.getActivity()) + "\uff0cpackid:" + softList.get(position).getVirSoftPackageId());
                        } else {
                            CarIconFragmentForPublicMenu.this.openDiagnose(carIconEntity, softList.get(position).getVirtualId(), softList.get(position).getVirSoftName());
                        }
                    } else {
                        // The software name is formatted into the download message shown by
                        // showDownloadTip.
                        CarIconFragmentForPublicMenu.this.showDownloadTip(CarIconFragmentForPublicMenu.this.getActivity(), R.string.vinscan_download_tip, softList.get(position).getVirSoftName());
                    }
                }
            });
            // Each page's watcher refilters that page's selectedSofts into its softList.
            SearchTextWatcher searchWatcher = new SearchTextWatcher(selectedSofts, softList, softAdapter);
            if (this.searchEdit != null) this.searchEdit.addTextChangedListener(searchWatcher);
            this.pageSearchWatchers.add(searchWatcher);
            // The page is stored under its menu index, matching the tab titles in carMenuList.
            result.put(i, this.itemView);
        }
        return result;
    }

    /**
     * Returns one entry, key 14, holding the container view whether or not a menu was loaded. Menu
     * JSON comes from the preference PUBLIC_MENU_KEY plus the heavy-duty serial, falling back to
     * the "HDPRO_NewEnergyMenu" preference. A non-empty "Demo_Json_publicmenu" property in
     * json.properties overrides both.
     */
    public SparseArray<View> buildHeavydutyMenuViews(Set<Integer> pageKeys) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> result = new SparseArray<>();
        String serial = PreferenceHelper.getInstance(this.mContext).getString("heavydutySerialNo");
        String menuJson = PreferenceHelper.getInstance(this.mContext).getString(ApiUrls.PUBLIC_MENU_KEY + serial, PreferenceHelper.getInstance(this.mContext).getString("HDPRO_NewEnergyMenu"));
        String jsonMenu = IconUtils.readProperty(this.mContext, "json.properties", "Demo_Json_publicmenu");
        if (!StringUtil.isEmpty(jsonMenu)) {
            menuJson = jsonMenu;
        }
        this.heavydutyView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, (ViewGroup) null);
        // With no JSON only a no-network toast is shown, and the returned container has no tabs or
        // pages wired up.
        if (menuJson.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.hdpro_menu_nonet));
        } else {
            CarMenuContainer menu = (CarMenuContainer) new Gson().fromJson(menuJson, CarMenuContainer.class);
            List<String> carMenuList = new ArrayList<>();
            // Tab titles are collected in menu order, so tab i matches page key i from
            // buildCarMenuViews.
            for (int i = 0; i < menu.getCommerCarMenus().size(); i++) {
                carMenuList.add(menu.getCommerCarMenus().get(i).getCarMenuName());
                if (i == 0 && menu.getCommerCarMenus().get(i).getCarSecondMenus() != null && menu.getCommerCarMenus().get(i).getCarSecondMenus().size() != 0) {
                    // Move the demo software to the front of the first second-level menu
                    for (int j = 0; j < menu.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts().size(); j++) {
                        // Each match is swapped with index 0, and the item formerly at 0 moves to
                        // the match's slot. With matches at 2 and 5, the one at 5 ends first and
                        // the one at 2 ends at 5.
                        if (menu.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts().get(j).getVirSoftPackageId().equals("HD_DEMO")) {
                            Logger.debug("cycode", new Object[]{"\u627e\u5230HD_DEMO " + j});
                            Collections.swap(menu.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(), 0, j);
                        }
                    }
                }
            }
            this.heavydutyTabs = (HeavydutyPagerSlidingTabStrip) this.heavydutyView.findViewById(R.id.heavyduty_tabs_caricon);
            // Full width (-1 is MATCH_PARENT) and a fixed height of 80 pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 80);
            this.heavydutyTabs.setLayoutParams(layoutParams);
            this.heavydutyTabs.setBackgroundColor(ContextCompat.getColor(this.mContext, com.iwall.cybersdk.R.color.white));
            this.heavydutyTabs.setIndicatorColorResource(R.color.backage_hdpro_select);
            this.heavydutyTabs.setUnderlineHeight(2);
            this.heavydutyTabs.setIndicatorHeight(3);
            this.heavydutyTabs.setIsdividerPaddingShow(false);
            this.heavydutyTabs.setTextSize(20);
            this.heavydutyViewPager = (MyViewPager) this.heavydutyView.findViewById(R.id.heavyduty_viewPager);
            // The pages are built only after the demo item is moved, so the first page's grid
            // shows it first.
            this.heavydutyPageViews = buildCarMenuViews(menu);
            this.headLayout = (RelativeLayout) this.heavydutyView.findViewById(R.id.heavyduty_diagnose_head);
            this.heavydutyPagerAdapter = new HeavydutyPagerAdapter(this.heavydutyPageViews, getActivity(), carMenuList);
            // The tab header is hidden when there is one top-level menu or none.
            if (ListUtils.isEmpty(carMenuList) || carMenuList.size() == 1) {
                this.headLayout.setVisibility(View.GONE);
            }
            this.heavydutyViewPager.setAdapter(this.heavydutyPagerAdapter);
            this.heavydutyTabs.setViewPager(this.heavydutyViewPager);
            this.heavydutyTabs.setOnPageChangeListener(this.pageChangeListener);
            // Always opens on the first tab; the strip highlight is set to match.
            this.heavydutyViewPager.setCurrentItem(0);
            this.heavydutyTabs.selectTab(0);
            this.heavydutyPagerAdapter.notifyDataSetChanged();
        }
        result.put(14, this.heavydutyView);
        return result;
    }

    /**
     * tipId is formatted into the msgId string. Confirming opens the upgrade centre (inside the
     * shell MainActivity through its "show_update" broadcast); cancelling only closes the dialog.
     */
    public final void showDownloadTip(Activity activity, int msgId, String tipId) {
        BaseDialog dialog = new AlertDialogHelper(activity) {
            @Override
            public void onPositiveClick(View v, int which) {
                super.onPositiveClick(v, which);
                // the shell (MainActivity) shows the upgrade centre on show_update; from the home screen it opens here
                if (!(CarIconFragmentForPublicMenu.this.getActivity().getParent() instanceof MainActivity)) {
                    AppUtils.launchActivity(CarIconFragmentForPublicMenu.this.getActivity(), UpgradeActivity.class,
                            UpgradeBundles.create(CarIconFragmentForPublicMenu.this.getActivity()));
                    return;
                }
                Intent mIntent = new Intent("show_update");
                CarIconFragmentForPublicMenu.this.getActivity().sendBroadcast(mIntent);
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

    /**
     * Refilters one page on every text change. Results are applied on the UI thread because
     * searchVirtualSofts may call back from a worker thread.
     */
    public class SearchTextWatcher implements TextWatcher {
        public final CarHDPRO2Adapter softAdapter;
        public final List<CarSoftwareItem> selectedSofts;
        public final List<CarSoftwareItem> softList;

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
            CarIconFragmentForPublicMenu.this.searchVirtualSofts(this.selectedSofts, s.toString(), new SoftFilterCallback() {
                @Override
                public void onDataLoaded(final List<CarSoftwareItem> data) {
                    CarIconFragmentForPublicMenu.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // softList is cleared and refilled in place instead of replaced,
                            // because the grid click listener holds this same instance and indexes
                            // it by tapped position.
                            SearchTextWatcher.this.softList.clear();
                            SearchTextWatcher.this.softList.addAll(data);
                            SearchTextWatcher.this.softAdapter.setNewData(SearchTextWatcher.this.softList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles taps on a page's second-level list. The field position is the top-level menu index;
     * onItemClick's parameter of the same name, which hides it, is the tapped second-level row.
     */
    public class CarMenuClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final CarHDPRO2Adapter softAdapter;
        public final CarMenuContainer menuContainer;
        public final int position;
        public final TraditionalDiagnosisHDPROAdapter secondMenuAdapter;
        public final List<CarSoftwareItem> selectedSofts;
        public final List<CarSoftwareItem> softList;

        public CarMenuClickListener(CarMenuContainer menuContainer, int position, TraditionalDiagnosisHDPROAdapter secondMenuAdapter, List<CarSoftwareItem> selectedSofts, CarHDPRO2Adapter softAdapter, List<CarSoftwareItem> softList) {
            this.menuContainer = menuContainer;
            this.position = position;
            this.secondMenuAdapter = secondMenuAdapter;
            this.selectedSofts = selectedSofts;
            this.softAdapter = softAdapter;
            this.softList = softList;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (CarIconFragmentForPublicMenu.this.searchEdit != null) {
                CarIconFragmentForPublicMenu.this.searchEdit.clearFocus();
            }
            // Every row is unchecked before the tapped one is checked, so only one row is ever
            // checked; notifyDataSetChanged redraws the highlight.
            for (int i = 0; i < this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().size(); i++) {
                this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(i).setChecked(false);
            }
            this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(position).setChecked(true);
            this.secondMenuAdapter.notifyDataSetChanged();
            // selectedSofts is emptied and refilled so later keystrokes filter the newly chosen
            // menu instead of the previous one.
            this.selectedSofts.clear();
            if (this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(position).getVirtualDiagSofts() != null && this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(position).getVirtualDiagSofts().size() != 0) {
                this.selectedSofts.addAll(this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(position).getVirtualDiagSofts());
                // The new menu's software is filtered with the current search text, so an active
                // search stays applied after switching menus.
                CarIconFragmentForPublicMenu.this.searchVirtualSofts(this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(position).getVirtualDiagSofts(), getSearchText(), new CarMenuDataCallback());
            } else {
                // A null or empty menu goes straight to the adapter and leaves selectedSofts
                // empty.
                this.softAdapter.setNewData(this.menuContainer.getCommerCarMenus().get(this.position).getCarSecondMenus().get(position).getVirtualDiagSofts());
            }
        }

        /**
         * Posts the result to the UI thread and replaces softList in place, keeping it in step
         * with what the grid shows.
         */
        public class CarMenuDataCallback implements SoftFilterCallback {
            public CarMenuDataCallback() {
            }

            @Override
            public void onDataLoaded(final List<CarSoftwareItem> data) {
                CarIconFragmentForPublicMenu.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarMenuClickListener.this.softList.clear();
                        CarMenuClickListener.this.softList.addAll(data);
                        CarMenuClickListener.this.softAdapter.setNewData(CarMenuClickListener.this.softList);
                    }
                });
            }
        }
    }

    @Override
    public void speechPrintInfo() {
        super.speechPrintInfo();
    }

    @Override
    public SpeechDiagnoseResult speechGotoTraditionDiagnose(String outCal) {
        // No speech shortcut into traditional diagnosis is offered here.
        return null;
    }

    @Override
    public void onDataLoaded() {
    }

    /**
     * Page key 0 is the slot under which DiagnosePositionManager stores this screen's position.
     */
    public final int getDefaultPageKey() {
        return 0;
    }

    public final Set<Integer> getPageKeys() {
        Set<Integer> pageKeys = new HashSet<>();
        return DiagnosePositionManager.getInstance(getActivity()).getPageKeys(0);
    }

    /**
     * Maps the stored position, a page key, to an index in pageViews, building pageViews first if
     * needed. It falls back to key 2, then to index 0. With pageViews holding only key 14, a
     * stored 14 gives index 0, and a stored 3 finds neither key and gives 0.
     */
    public final int getCurrentPageIndex() {
        int result = DiagnosePositionManager.getInstance(getActivity()).getPosition(getDefaultPageKey());
        if (this.pageViews == null) {
            this.pageViews = buildHeavydutyMenuViews(getPageKeys());
        }
        int index = this.pageViews.indexOfKey(result);
        if (index < 0) {
            index = this.pageViews.indexOfKey(2);
        }
        if (index < 0) {
            return 0;
        }
        return index;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLanguageNames();
        // Starts the menu fetch. The pages built below in setupPagers use the JSON already in
        // preferences; onSuccess rebuilds them when the answer brings a new menu.
        request(50007);
        // These serials are read here only for the debug log.
        this.serialNo = PreferenceHelper.getInstance(this.mContext).getString("serialNo");
        this.carSerialNo = PreferenceHelper.getInstance(this.mContext).getString("carSerialNo");
        this.heavydutySerialNo = PreferenceHelper.getInstance(this.mContext).getString("heavydutySerialNo");
        Logger.debug("cycode", new Object[]{"carSerialNo=" + this.carSerialNo + ",heavydutySerialNo=" + this.heavydutySerialNo + ",currentSerial=" + this.serialNo});
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.searchView = (RelativeLayout) inflater.inflate(R.layout.search_view, (ViewGroup) null);
        // The search box is set up only when all three checks allow search; otherwise searchEdit
        // stays null and the null checks elsewhere skip it.
        if (!AppUtils.isSearchDisabled(this.mContext) && !GDApplication.isNoSearchEdition() && !GDApplication.isNoSearchVariant()) {
            this.searchEdit = (ClearEditText) this.searchView.findViewById(R.id.edit_search);
            // No text watcher exists yet, so setting the restored text filters nothing now.
            // buildCarMenuViews later reads it through getText() and applies it as the initial
            // filter.
            this.searchKey = PreferenceHelper.getInstance(this.mContext).getString(getSearchPrefKey());
            this.searchEdit.setHint(R.string.please_input_key_main);
            this.searchView.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            Drawable leftDrawable = this.mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(this.mContext) || AppUtils.isArtiMiniStyle(this.mContext)) {
                leftDrawable = this.mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                this.searchEdit.setBackground(this.mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            this.searchEdit.setCompoundDrawables(leftDrawable, null, null, null);
            String str = this.searchKey;
            if (str != null) {
                this.searchEdit.setText(str);
            }
            // Clearing the box also clears the in-memory key and the stored preference, so the old
            // search is not restored later.
            this.searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    CarIconFragmentForPublicMenu.this.searchKey = "";
                    PreferenceHelper.getInstance(CarIconFragmentForPublicMenu.this.mContext).putString(CarIconFragmentForPublicMenu.this.getSearchPrefKey(), "");
                }
            });
        }
        // Must run last, because building the pages reads searchEdit.
        setupPagers();
    }

    /**
     * For zh-TW and zh-HK the short name is the regional code and the full name is the default.
     * Other Chinese locales use the mainland code for both. Any other language uses its own code
     * as the short name and the default as the full name.
     */
    public final void loadLanguageNames() {
        String fullName;
        String abbName;
        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (LanguageUtils.getCountry().equalsIgnoreCase("TW")) {
                abbName = LanguageUtils.convertLanguage(LanguageConstants.LANGUAGE_TW);
                fullName = LanguageUtils.convertLanguage(LanguageConstants.LANGUAGE_DEFAULT);
            } else if (LanguageUtils.getCountry().equalsIgnoreCase("HK")) {
                abbName = LanguageUtils.convertLanguage(LanguageConstants.LANGUAGE_HK);
                fullName = LanguageUtils.convertLanguage(LanguageConstants.LANGUAGE_DEFAULT);
            } else {
                abbName = LanguageUtils.convertLanguage(LanguageConstants.LANGUAGE_CN);
                fullName = abbName;
            }
        } else {
            abbName = LanguageUtils.convertLanguage(LanguageUtils.getLanguage());
            fullName = LanguageUtils.convertLanguage(LanguageConstants.LANGUAGE_DEFAULT);
        }
        this.pinyinShort = abbName;
        this.pinyinFull = fullName;
    }

    @Override
    public void onSuccess(int reqId, Object result) {
        // A null result is ignored, as is any request id other than 50007.
        CarMenuContainer contrainer = (CarMenuContainer) result;
        if (contrainer == null) {
            return;
        }
        if (reqId == 50007) {
            // Only a response with code 0 is cached. It is stored under the serial in the
            // response, and the pages are rebuilt from it when it differs from what was cached.
            if (contrainer.getCode() == 0) {
                Logger.debug("cycode", new Object[]{"获取服务器【一二级】 成功 非空\n" + result});
                String jsonMenu = new Gson().toJson(result);
                PreferenceHelper preferences = PreferenceHelper.getInstance(this.mContext);
                boolean changed = !jsonMenu.equals(preferences.getString(ApiUrls.PUBLIC_MENU_KEY + contrainer.getSerialNo()));
                preferences.putString(ApiUrls.PUBLIC_MENU_KEY + contrainer.getSerialNo(), jsonMenu);
                if (changed && getView() != null) {
                    setupPagers();
                }
                return;
            }
            Logger.debug("cycode", new Object[]{"获取服务器【一二级】 null"});
        }
    }

    @Override
    public Object doInBackground(int reqId) throws RequestException {
        if (reqId != 50007) {
            return super.doInBackground(reqId);
        }
        CarDataRequest carMenuRequest = new CarDataRequest(getActivity());
        // Arguments are the heavy-duty serial, the app channel, 1, the stored "user_id" and
        // pinyinFull.
        return carMenuRequest.getPublicMenu(PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo"), AppChannel.getChannel(), 1, PreferenceHelper.getInstance(this.mContext).getString("user_id"), this.pinyinFull);
    }

    public final void setupPagers() {
        // With no device serial stored, the shared car icon cache is cleared.
        if (StringUtil.isEmpty(PreferenceHelper.getInstance(this.mContext).getString("serialNo"))) {
            SparseArray<List<CarIconInfo>> sparseArray = MainActivity.carListCache;
            if (sparseArray != null) {
                sparseArray.clear();
            }
        }
        // The outer pager gets only the single container page keyed 14; the real tabs live inside
        // it.
        this.pageViews = buildHeavydutyMenuViews(getPageKeys());
        this.pagerAdapter = new BasePagerAdapter(this.pageViews, getActivity());
        this.viewPager.setAdapter(this.pagerAdapter);
        int orientation = getResources().getConfiguration().orientation;
        // The outer tab strip is styled for the orientation even though onCreateFragmentView hides
        // it.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int padding = 25;
                // In compact style, a landscape strip with exactly six tabs drops its side padding
                // from 25 to 5.
                if (GDApplication.isCompactTabStyle() && this.tabs.getChildCount() == 6) {
                    padding = 5;
                }
                this.tabs.setTabPaddingLeftRight(padding);
                if (!GDApplication.isCompactTabStyle()) {
                    if (!GDApplication.keepsDefaultTabTextSize()) {
                        this.tabs.setTextSize(IconUtils.getDimensionSize(this.mContext, (int) R.dimen.pager_sliding_tab_textsize_land));
                    }
                } else {
                    this.tabs.setTabPaddingTop(10);
                    this.tabs.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                }
            }
        } else {
            this.tabs.setTabPaddingLeftRight(12);
            if (!GDApplication.isCompactTabStyle()) {
                if (AppUtils.isSmallScreen(this.mContext)) {
                    this.tabs.setTabPaddingTop(5);
                    this.tabs.setTextSize(16);
                } else {
                    this.tabs.setTextSize(IconUtils.getDimensionSize(this.mContext, (int) R.dimen.pager_sliding_tab_textsize_port));
                }
            } else {
                this.tabs.setTabPaddingTop(10);
                this.tabs.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            }
        }
        setLetfMenuVisibility(0);
        this.tabs.setViewPager(this.viewPager);
        this.pagerAdapter.notifyDataSetChanged();
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            // Only marks that the text was edited. It is kept in a field so onDestroyView can
            // detach it.
            this.searchTextWatcher = new CarLayoutHolder() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!CarIconFragmentForPublicMenu.this.searchEdited) {
                        CarIconFragmentForPublicMenu.this.searchEdited = true;
                    }
                }
            };
            this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus, for example after a tab switch or an item tap, hides the soft
                    // keyboard.
                    if (!hasFocus) {
                        ((InputMethodManager) CarIconFragmentForPublicMenu.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            this.searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click makes the box focusable again and shows the keyboard.
                    CarIconFragmentForPublicMenu.this.showSoftKeyboard();
                }
            });
        }
    }

    @Override
    public void rightBottomClickEvent(int eventType, View v) {
        super.rightBottomClickEvent(eventType, v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isVisible();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewPager and tabs must be found here, because onActivityCreated, which runs after the
        // view exists, uses them in setupPagers.
        View view = inflater.inflate(R.layout.diag_caricon_fragment, container, false);
        this.viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        this.tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);
        ((RelativeLayout) view.findViewById(R.id.tabs_caricon_area)).setVisibility(View.GONE);
        this.tabs.setVisibility(View.GONE);
        setTitle(getBundle().getString("activity_title"));
        this.tabs.setIsdividerPaddingShow(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the car icon manager's fragment reference and resets the "isRemoteSelectModel"
        // flag when the fragment goes away.
        if (AppUtils.usesCarIconManager(this.mContext)) {
            CarIconManager.getInstance().setCarIconFragment((CarIconFragmentForAll) null);
        }
        PreferenceHelper.getInstance(this.mContext).putBoolean("isRemoteSelectModel", false);
    }

    @Override
    public void onDestroyView() {
        Logger.debug("yhx", new Object[]{"onDestroyView enter."});
        super.onDestroyView();
        // The search text is saved before the box is hidden and detached.
        saveSearchKey();
        removePageSearchWatchers();
        setLetfMenuVisibility(0);
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            clearEditText.setVisibility(View.GONE);
            CarLayoutHolder textWatcher = this.searchTextWatcher;
            if (textWatcher != null) {
                // Detaches the edit-tracking watcher and the focus listener added in setupPagers.
                this.searchEdit.removeTextChangedListener(textWatcher);
                this.searchTextWatcher = null;
            }
            this.searchEdit.setOnFocusChangeListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowChange(int windowMode, int visibility) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the search, records the page for statistics under the name
        // "CarIconFragmentForAll", and leaves the box non-focusable until the next click.
        saveSearchKey();
        StatisticsUtils.recordPage(getActivity(), "CarIconFragmentForAll");
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            this.searchEdit.clearFocus();
            this.searchEdit.setFocusable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a title menu, the search view goes into the title bar unless search is disabled, in
        // which case the right title menu is hidden.
        if (AppUtils.isTitleMenuEnabled(this.mContext)) {
            if (AppUtils.isSearchDisabled(this.mContext) || GDApplication.isNoSearchEdition() || GDApplication.isNoSearchVariant()) {
                resetRightTitleMenuVisible(false);
            } else {
                resetTitleRightMenu(this.searchView);
            }
            ClearEditText clearEditText = this.searchEdit;
            if (clearEditText != null) {
                clearEditText.setVisibility(View.VISIBLE);
            }
            // The box is shown again, then hidden if the current page's key is one of the listed
            // keys; getCurrentPageIndex is evaluated again for each comparison.
            if (this.searchEdit != null && this.pageViews != null && (this.pageViews.keyAt(getCurrentPageIndex()) == 1 || this.pageViews.keyAt(getCurrentPageIndex()) == 44 || this.pageViews.keyAt(getCurrentPageIndex()) == 38 || this.pageViews.keyAt(getCurrentPageIndex()) == 18 || this.pageViews.keyAt(getCurrentPageIndex()) == 30 || this.pageViews.keyAt(getCurrentPageIndex()) == 19 || this.pageViews.keyAt(getCurrentPageIndex()) == 31)) {
                this.searchEdit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSearchKey();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning true consumes every touch that reaches the root view, so it does not pass on
        // to whatever lies behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.debug("cycode", new Object[]{"ontouch enter."});
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    public final String getSearchPrefKey() {
        // One fixed key, shared by save, restore and clear.
        return "search_key";
    }

    /**
     * Uses the live box text when the box exists, otherwise the in-memory key. An empty or null
     * key is stored as "".
     */
    public final void saveSearchKey() {
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            this.searchKey = clearEditText.getText().toString();
        }
        if (!StringHelper.isEmpty(this.searchKey)) {
            PreferenceHelper.getInstance(this.mContext).putString(getSearchPrefKey(), this.searchKey);
        } else {
            PreferenceHelper.getInstance(this.mContext).putString(getSearchPrefKey(), "");
        }
    }

    /**
     * Focusability is restored first because pageChangeListener and onPause turn it off;
     * searchEdit must be non-null.
     */
    public void showSoftKeyboard() {
        if (!this.searchEdit.hasFocus()) {
            this.searchEdit.setFocusable(true);
            this.searchEdit.setFocusableInTouchMode(true);
            this.searchEdit.requestFocus();
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.searchEdit, 0);
    }

    public void openDiagnose(CarIconInfo carIcon, String virtualId, String virSofwareName) {
        // An unavailable icon only shows a tip and opens nothing.
        if (!carIcon.isAvailable()) {
            AppUtils.showUnavailableTip(getActivity(), carIcon.getCarName());
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("versionlist", carIcon.getVersionList());
        bundle.putString("carname", carIcon.getCarName());
        // In custom car name mode the two listed packages use their Chinese name; every other case
        // uses getDisplayName.
        bundle.putString("carname_zh", (!AppUtils.isCustomCarNameMode(this.mContext) || (!"CHANGCHENGZY".equals(carIcon.getSoftPackageId()) && !"CHANGCHENGNRJZY".equals(carIcon.getSoftPackageId()))) ? carIcon.getDisplayName(this.mContext) : carIcon.getCarNameZh());
        bundle.putString("softpackageid", carIcon.getSoftPackageId());
        bundle.putString("serialNum", carIcon.getSerialNo());
        bundle.putString("areaId", carIcon.getAreaId());
        bundle.putString("virtualId", virtualId);
        bundle.putString("virSoftName", virSofwareName);
        String strPackID = carIcon.getSoftPackageId();
        // EOBDEVI in input mode records input type "4" in the bundle and a global constant before
        // it opens like any other package.
        if ("EOBDEVI".equalsIgnoreCase(strPackID) && GDApplication.isEobdInputMode()) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
            bundle.putString("model", "4");
        }
        if (getActivity() instanceof CarIconActivity) {
            // This package opens diagnosis under the "write_vin" extra without storing the
            // bundle in AppConfig.
            if ("HD_DFLZSYOLZY".equalsIgnoreCase(strPackID)) {
                AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
            } else {
                // The bundle is stored globally before the diagnosis type is checked, so the
                // learning path and the default path both find it.
                AppConfig.getInstance().setDiagBundle(bundle);
                if (AppConfig.getInstance().isDiagType("LEARN_DIAG")) {
                    // Learning diagnosis needs a login check; without a login nothing opens.
                    if (!LoginUtils.checkLogin(this.mContext, 4)) {
                        return;
                    }
                    if (PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                        BaseDialog tipDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip, false, false, R.string.not_show_again) {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                if (which == 1) {
                                    // The tip stays enabled exactly when the not-show-again
                                    // box was left unchecked.
                                    PreferenceHelper.getInstance(CarIconFragmentForPublicMenu.this.getActivity()).putBoolean("is_show_tip_study_diag", !isCheck);
                                }
                            }
                        };
                        tipDialog.setViewMode(0);
                        tipDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarIconFragmentForPublicMenu.this.setLetfMenuVisibility(0);
                                CarIconFragmentForPublicMenu.this.hideSearchBox();
                                AppUtils.startActivity(CarIconFragmentForPublicMenu.this.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                            }
                        });
                        tipDialog.show();
                    } else {
                        setLetfMenuVisibility(0);
                        hideSearchBox();
                        AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                    }
                    // Each learning-mode path hides the search box itself, so the shared step
                    // after the branches is skipped.
                    return;
                }
                // Any other type is reset to the default before launching, except for a
                // "BMS_" package, so a type set earlier, such as "ENERGY_DIAG", does not
                // carry over.
                if (strPackID == null || !strPackID.startsWith("BMS_")) {
                    AppConfig.getInstance().setDiagType(AppConfig.DIAG_TYPE_DEFAULT);
                }
                AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
            }
        } else {
            // Outside CarIconActivity, version selection opens in place.
            // commitAllowingStateLoss commits even after the host has saved its state.
            Fragment fragment = new SelectSoftVersionFragment();
            fragment.setArguments(bundle);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
            }
        }
        // On the shared path the search box is hidden once diagnosis or version selection has
        // been started.
        setLetfMenuVisibility(0);
        hideSearchBox();
    }

    /** The text of the search box, "" when search is off (no box). */
    public final String getSearchText() {
        return this.searchEdit == null ? "" : this.searchEdit.getText().toString();
    }

    private void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private void removePageSearchWatchers() {
        if (this.searchEdit != null) {
            for (SearchTextWatcher watcher : this.pageSearchWatchers) {
                this.searchEdit.removeTextChangedListener(watcher);
            }
        }
        this.pageSearchWatchers.clear();
    }

    /** Hides the search box once a diagnosis opens (nothing to hide when search is off). */
    public final void hideSearchBox() {
        if (this.searchEdit != null) {
            this.searchEdit.setVisibility(View.GONE);
        }
    }
}
