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
package com.renvenix.x431pro.activity.diagnose;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import core.common.framework.data.PreferencesManager;
import core.common.framework.log.LogUtil;
import core.common.link.callback.LinkCallback;
import core.common.app.ui.diagnose.adapter.CarIconGridAdapter;
import core.common.app.ui.diagnose.page.IconPageAdapter;
import core.common.app.ui.diagnose.page.CarIconHost;
import core.common.app.ui.diagnose.util.MenuSoftIdUtils;
import core.common.app.ui.main.listener.MainPageHost;
import core.common.app.model.car.CarItem;
import core.common.app.model.vehicle.bean.CarSecondMenu;
import core.common.app.model.vehicle.bean.CommerCarMenu;
import core.common.app.model.vehicle.bean.CommerCarMenus;
import core.common.app.model.vehicle.bean.VirtualDiagSoft;
import core.common.app.util.DiagUtils;
import core.common.app.util.db.CarIcon;
import core.common.app.util.db.dao.DatabaseManager;
import core.common.app.util.diagnose.AppConfig;
import core.common.app.util.soft.SoftwareManager;
import core.common.app.widget.tree.CarSoftTree;
import core.common.app.widget.tree.MenuData;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The public fields hold the views and adapters built here so that later calls reuse them instead
 * of inflating again. A null leftAdapter, commercialVehicleAdapter or batteryBoxAdapter is what
 * marks that page as not yet built.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconHost, MainPageHost, LinkCallback {
	public ClearEditText searchEdit;
	public String carSerialNo;
	public String heavyDutySerialNo;
	public CarIconGridAdapter carIconAdapter;
	public GridView gridView, iconGridSix;
	public MenuData menuData;
	public View contentRowThirtySix;
	public IconButton btnSection7;
	public CarIconGridAdapter leftAdapter;
	/**
	 * Keyed by menu soft id (33, 34, 35) in the heavy-duty builder. Whichever builder runs first
	 * creates it.
	 */
	public SparseArray<IconPageAdapter> pageAdapters;
	public boolean commonlyMode = false;
	public boolean tabFlag = false;
	public boolean dataReady;
	public String areaName;
	public String serialNo;
	public MyViewPager viewPager;
	public IconButton btnSection8;
	public SoftwareManager vehicleInfo;
	public CarSoftTree carSoftTree;

	public LinearLayout bottomLayout;
	public View bottomLeftView;
	/**
	 * secondMenuRecycler and softRecycler are overwritten on every loop pass, so after
	 * createCarTabViews returns they point at the last page's views.
	 */
	public RecyclerView secondMenuRecycler;
	public RecyclerView softRecycler;
	public RelativeLayout bottomLayout3;
	public List<CarItem> carItems = new ArrayList<CarItem>();
	public View commercialVehiclePage;
	public GridView commercialVehicleGrid;
	public CarIconGridAdapter commercialVehicleAdapter;

	public View batteryBoxPage;
	public GridView batteryBoxGrid;
	public CarIconGridAdapter batteryBoxAdapter;
	public GridView gridTab6;
	public Handler uiHandler = new Handler();

	/**
	 * Returns one page per CommerCarMenu, keyed by its index 0..n-1; an empty menu list gives an
	 * empty array. Every call attaches one more text watcher per page to searchEdit, so watchers
	 * from earlier calls stay attached.
	 */
	public SparseArray<View> createCarTabViews(CommerCarMenus suitableCarModels) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		SparseArray<View> carTabViews = new SparseArray<View>();

		if (pageAdapters == null) {
			pageAdapters = new SparseArray<IconPageAdapter>();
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
			final List<VirtualDiagSoft> virtualSofts = new ArrayList<>();//二级菜单上对应的图标
			final List<VirtualDiagSoft> softItems = new ArrayList<>();
			final CarHDPRO2Adapter gridAdapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide,softItems, mContext);
			// Grid column count comes from a stored preference and falls back to 6.
			int size = PreferencesManager.getInstance(mContext).getInt("matco_icon_size",6);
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
					public void onDataLoaded(List<VirtualDiagSoft> softs) {
						// softItems starts empty on this page, so the first callback fills it, and
						// the same list object is handed to the adapter.
						softItems.addAll(softs);
						gridAdapter.setNewData(softItems);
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
						public void onDataLoaded(List<VirtualDiagSoft> softs) {
							softItems.addAll(softs);
							gridAdapter.setNewData(softItems);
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
					if (SoftwareManager.getInstance(contextForSoftCheck(CarIconFragmentForAll.this)).isSoftwareDownloaded(DiagUtils.getSerialNo(getActivity()), softItems.get(position).getVirSoftPackageId())) {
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
						CarIcon carIcon = DatabaseManager.getInstance(contextForDatabase(CarIconFragmentForAll.this)).getSession().getCarIconDao().findCarIcon(DiagUtils.getSerialNo(getActivity()), softItems.get(position).getVirSoftPackageId(), null);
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
	public SparseArray<View> createHeavydutyTabViews(final Set<Integer> suitableHDMenuSoftIds, SparseArray<List<CarIcon>> suitableMenuSoftMap,
														int columns, boolean isRefreshData) {
		LogUtil.debug("tablog", new Object[] { "getHeavydutyTabLists enter.isRefreshData=" + isRefreshData });
		LayoutInflater inflater = getActivity().getLayoutInflater();
		SparseArray<View> heavydutyCarTabViews = new SparseArray<View>();

		if (pageAdapters == null) {
			pageAdapters = new SparseArray<IconPageAdapter>();
		}

		// A null map becomes an empty one, so each lookup below yields null instead of throwing.
		if (suitableMenuSoftMap == null) {
			suitableMenuSoftMap = new SparseArray<List<CarIcon>>();
		}
		// 33: passenger car page, 34: commercial vehicle page, 35: battery box page
		if (MenuSoftIdUtils.contains(suitableHDMenuSoftIds, 33)) {
			// Only the first call inflates the page. Later calls reuse the same view and adapter,
			// so the page and its scroll setup survive a rebuild.
			if (leftAdapter == null) {
				contentRowThirtySix = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);

				iconGridSix = (GridView) contentRowThirtySix.findViewById(R.id.gridview);
				leftAdapter = new CarIconGridAdapter(mContext, CarIconFragmentForAll.this, commonlyMode,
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

		if (MenuSoftIdUtils.contains(suitableHDMenuSoftIds, 34)) {
			PreferencesManager preferences = PreferencesManager.getInstance(mContext);
			preferences.getString("carSerialNo");
			preferences.getString("heavydutySerialNo");

			// As with the passenger page, the view and adapter are created once and then reused.
			if (commercialVehicleAdapter == null) {
				commercialVehiclePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);

				commercialVehicleGrid = (GridView) commercialVehiclePage.findViewById(R.id.gridview);
				commercialVehicleAdapter = new CarIconGridAdapter(mContext, CarIconFragmentForAll.this, commonlyMode,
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

		if (MenuSoftIdUtils.contains(suitableHDMenuSoftIds, 35)) {
			// Battery box page follows the same create-once pattern, sharing carIconItemListener
			// with the other grids.
			if (batteryBoxAdapter == null) {
				batteryBoxPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				batteryBoxGrid = (GridView) batteryBoxPage.findViewById(R.id.gridview);
				batteryBoxAdapter = new CarIconGridAdapter(mContext, CarIconFragmentForAll.this, commonlyMode,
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
}
