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
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import core.base.common.prefs.PreferenceHelper;
import core.base.common.log.Logger;
import core.base.common.net.error.RequestException;
import core.base.async.callback.ActivityCallback;
import core.base.diag.ui.carlist.ConfigManager;
import diag.report.adapter.DiagnoseGridAdapter;
import diag.report.adapter.DiagPageAdapter;
import core.base.diag.ui.carlist.helper.CarIconController;
import core.base.diag.ui.carlist.helper.DiagnosePositionManager;
import core.base.diag.ui.carlist.page.CarPageHolder;
import core.base.diag.ui.carlist.page.DiagnoseCallbacks;
import core.base.diag.ui.common.listener.DiagnoseUiListener;
import core.base.diag.ui.config.ConfigUpdater;
import core.base.diag.config.AppChannel;
import core.base.diag.config.AppConfig;
import core.base.diag.config.AppRuntime;
import core.base.diag.model.area.bean.CarAreaInfo;
import core.base.diag.model.car.request.CarDataRequest;
import core.base.diag.model.menu.MenuItemModel;
import core.base.diag.util.AppUtils;
import core.base.diag.util.caricon.CarIconInfo;
import core.base.diag.util.cartype.CarTypeConst;
import core.base.diag.widget.dialog.AlertDialogHelper;
import core.base.diag.widget.dialog.BaseDialog;
import core.base.diag.widget.dialog.PromptDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements three callback interfaces, so the fragment itself is handed to every
 * DiagnoseGridAdapter it creates and answers numbered background requests through doInBackground.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks,DiagnoseUiListener,ActivityCallback {

	public GridView gridTab7;
	public GridView gridTab8;
	public View viewTab2;
	public View viewTab5;
	public IconButton btnAllCars;
	public View viewTab6;
	public IconButton btnTruck;
	public View viewTab7;
	public IconButton btnPassengerCar;
	public View viewTab8;
	public IconButton btnMechanics;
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
	public ViewPager.OnPageChangeListener pageChangeListener;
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
	public String carSerialNo;
	public IconButton btnSection7;
	public String areaName;
	public IconButton btnSection8;
	public MyViewPager viewPager;
	public PromptDialog firstPromptDialog;
	public IconButton btnSection9;
	public MyViewPager secondPager;
	public PromptDialog secondPromptDialog;
	public IconButton btnSection10;
	public boolean dataReady;
	public MyViewPager thirdPager;
	public boolean loadingData;
	public MyViewPager fourthPager;
	public String serialNo;
	public CarAreaInfo carAreaInfo;
	/**
	 * Maps page keys to the adapters of those pages. It is created lazily by whichever builder
	 * runs first, so both builders add to the same array: keys 24 to 28 for the heavy-duty tabs
	 * and 39 to 43 for the extra tabs.
	 */
	public SparseArray<CarPageHolder> carPageHolders;
	public String searchKeyword;
	public CarTypeConst vehicleInfo;
	public GridView gridTab2;
	public GridView gridTab5;
	public GridView gridTab6;
	public AppRuntime appRuntime = null;
	/**
	 * Read only when the extra-tab adapters are constructed, so changing it later leaves existing
	 * adapters unchanged; it also lets tab 5 load data whatever page fourthPager shows.
	 */
	public boolean commonlyMode = false;
	/**
	 * When true, setItemList leaves out the items that AppConfig.isFiltered reports for their soft
	 * id.
	 */
	public boolean skipFiltered = false;
	public boolean hasLoaded = false;
	public boolean listChanged = false;
	public int selectedIndex = 0;
	public boolean configUpdateNeeded = false;
	public List<MenuItemModel> menuItems = new ArrayList<>();
	/**
	 * showCarTypeDialog reads keyAt(0) from this when its dialog closes, so it must be assigned
	 * before that dialog is shown.
	 */
	public SparseArray<View> tabViews = null;
	public SparseArray<View> categoryTabViews = null;
	/**
	 * Soft id to item, rebuilt from scratch by every setItemList call.
	 */
	public Map<String,CarIconInfo> itemCache = new HashMap<>();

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
		if (carPageHolders == null) {
			carPageHolders = new SparseArray<CarPageHolder>();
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
			carPageHolders.put(24, adapterTab24);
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
			carPageHolders.put(25, adapterTab25);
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
			carPageHolders.put(26, adapterTab26);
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
			carPageHolders.put(27, adapterTab27);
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
			carPageHolders.put(28, adapterTab28);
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
		// Unlike the heavy-duty builder, an extra tab loads data only when fourthPager is on that
		// tab's position: 0 for tab 2, 1 for tab 5, 2 for tab 6, 3 for tab 7 and 4 for tab 8.
		// Example: with needsRefresh true and fourthPager on item 3, only adapterTab7 receives
		// catalog.get(7). The other enabled tabs still get their column count and their
		// page-holder entry.
		LayoutInflater in = getActivity().getLayoutInflater();
		SparseArray<View> tabsMap = new SparseArray<View>();
		if (carPageHolders == null) {
			carPageHolders = new SparseArray<CarPageHolder>();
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
				// fourthPager is read here only when needsRefresh is true.
				if (fourthPager.getCurrentItem() == 0) {
					adapterTab2.setDataList(catalog.get(2),GDApplication.carIconDisplayOption);
				}
			}
			carPageHolders.put(39, adapterTab2);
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
			// Because of the short circuit, fourthPager is not read when commonlyMode is true.
			// When commonlyMode is false it is read even if needsRefresh is false, so it must be
			// set whenever tab 5 is enabled.
			if (commonlyMode || fourthPager.getCurrentItem() == 1) {

				if (needsRefresh) {
					adapterTab5.setDataList(catalog.get(5),GDApplication.carIconDisplayOption);
				}
			}
			carPageHolders.put(40, adapterTab5);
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
				if (fourthPager.getCurrentItem() == 2) {
					adapterTab6.setDataList(catalog.get(6),GDApplication.carIconDisplayOption);
				}
			}
			carPageHolders.put(41, adapterTab6);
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
				if (fourthPager.getCurrentItem() == 3) {
					adapterTab7.setDataList(catalog.get(7),GDApplication.carIconDisplayOption);
				}
			}
			carPageHolders.put(42, adapterTab7);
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
				if (fourthPager.getCurrentItem() == 4) {
					adapterTab8.setDataList(catalog.get(8),GDApplication.carIconDisplayOption);
				}
			}
			carPageHolders.put(43, adapterTab8);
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
}
