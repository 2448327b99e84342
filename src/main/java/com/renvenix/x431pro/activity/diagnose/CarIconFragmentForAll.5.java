/*
 * Shows vehicle icons grouped into keyed tabs of a pager and rebuilds those tabs whenever a car
 * icon load finishes. The loader hands a SparseArray of icon lists to carLoadListener. The
 * listener first loads an optional serif typeface on an IO thread and then, on the main thread,
 * prunes the lists, builds one view per tab and fills tabViews. Depending on the mode it attaches
 * a new pager adapter and jumps to a requested tab. searchRunnable reruns the search from the
 * current search box text, and the pager and tab state fields are shared across repeated loads.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import e.h.j.g.RequestListener;
import diag.report.adapter.CarListHolder;
import e.h.x.a.t.p.CarIconLoader;
import e.h.x.a.t.p.CarPagerAdapter;
import e.h.x.a.t.t.CarGroup;
import e.h.x.a.t.t.CarIconCallback;
import e.h.x.a.t.u.CarIconViewHelper;
import e.h.x.a.x.b.DiagnoseListener;
import e.h.x.c.DiagnoseConfig;
import e.h.x.h.FontUtils;
import e.h.x.h.SettingsUtils;
import e.h.x.h.l2.CarIcon;
import e.h.x.h.o2.SoftPackageManager;
import e.h.x.i.s.CarMenuPopup;
import e.h.x.i.s.LoadingDialogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarIconFragmentForAll extends BaseFragment implements CarIconCallback, DiagnoseListener, RequestListener {
	public CarListHolder carListHolder;
	public View headerView;
	public CarListHolder recentCarHolder;
	public PagerSlidingTabStrip tabStrip;
	public GridView commonGrid;
	public CarPagerAdapter pagerAdapter;
	public GridView searchGrid;
	public IconButton homeButton;
	public View emptyView;
	public String carName;
	public String carSerialNo;
	public IconButton backButton;
	public MyViewPager mainPager;
	public MyViewPager storePager;
	public boolean firstLoad;
	public IconButton editButton;
	public MyViewPager searchPager;
	public boolean dataChanged;
	public String vehiclePath;
	public View footerView;
	public LinearLayout bottomLayout;
	public SparseArray<CarGroup> groupItems;
	public String softPackageId;
	public CarMenuPopup menuPopup;
	public CarIcon selectedIcon;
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
	public int selectedIndex = -1;
	public boolean editMode = false;
	public boolean searchMode = false;
	public boolean selectMode = false;
	/**
	 * Starts null, but the load callback clears it without a null check, so it has to be assigned
	 * before the first load result arrives. After each load it holds the tab views under the same
	 * keys that createIconViews produced.
	 */
	public SparseArray<View> tabViews = null;
	public long lastClickTime = 0L;

	// Runs the search with the text currently in the search box
	public Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			CarIconFragmentForAll all = CarIconFragmentForAll.this;
			searchCars(all, getSearchEdit(all).getText().toString(), true);
			// The pending flag is cleared only after the search has run, so any code that checks
			// it sees the search as pending until the search call returns.
			setSearchPending(CarIconFragmentForAll.this, false);
		}
	};

	/**
	 * Receives finished icon loads. The result is a SparseArray keyed by tab, and the code below
	 * treats key 4 specially.
	 */
	public CarIconLoader.OnLoadListener carLoadListener = new CarIconLoader.OnLoadListener() {
		@Override
		public void onProgress(int progress) {
		}

		@Override
		public synchronized void onLoaded(final SparseArray<List<CarIcon>> lists) {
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
													LoadingDialogUtils.close(getContextForLoading(fragment));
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
																	((CarIcon) ((List) getCarLists(fragment).get(4)).get(0)).getSoftPackageId().equals("Commonly_used_add")) {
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
														List<CarIcon> fragmentItems = (List<CarIcon>) getCarLists(fragment).get(4);
														for (int i = 0; i < fragmentItems.size(); i++) {
															fragmentItems.get(i).setSelectState(0);
															getSoftPackageManager(fragment).updateIcon(
																				fragmentItems.get(i),
																				fragmentItems.get(i).getAreaId(),
																				false);
														}
														getCarLists(fragment).put(4, new ArrayList<CarIcon>());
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

													// Only these modes build a new adapter here. The
													// other modes rely on the adapter already present,
													// which is refreshed by notifyDataSetChanged further
													// down.
													if (isPlaybackMode(fragment) ||
																	isScrollableTabs(fragment) ||
																	isCommonMode(fragment) ||
																	isVirtualMode(fragment)) {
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
														setPagerAdapter(fragment, new CarPagerAdapter(fragment.tabViews, fragment.getActivity()));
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

	public Map<String, CarIcon> iconMap = new HashMap<>();

}
