/*
 * Drives the vehicle-selection screen. onActivityCreated builds the loading dialogs, search bar,
 * receivers and bus registration, and reads serial numbers and flags from preferences. Later calls
 * keep the per-tab grid adapters and car lists in step. The keys held in tabViews,
 * categoryTabViews and bmsTabViews choose which adapter or list a refresh, filter or position
 * lookup acts on, so those sparse arrays must agree with the adapter fields. Search text is saved
 * under a preference key and restored into the search box. A handler message with what equal to 1
 * reapplies that text and refreshes the layout.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;

import lib.core.base.log.LogUtil;
import lib.core.base.prefs.PreferencesManager;
import lib.core.bus.event.BusEvent;
import lib.core.bus.rx.RxBus;
import lib.core.bus.rx.RxSubscriber;
import lib.core.location.LocationSettingHelper;
import lib.core.location.LocationSettingOptions;
import lib.core.location.model.LocationInfo;
import lib.core.location.util.LocationUtils;
import lib.core.app.config.FeatureGate;
import lib.core.app.config.StartupController;
import lib.core.app.data.auth.AuthConfig;
import lib.core.app.data.download.model.DownloadInfo;
import lib.core.app.data.entity.MenuItemModel;
import lib.core.app.stats.StatsTracker;
import lib.core.app.ui.UpgradeBundles;
import diag.report.adapter.DiagnoseGridAdapter;
import lib.core.app.ui.diagnose.area.PackageAreaLoader;
import lib.core.app.ui.diagnose.carselect.AreaLoaderCallback;
import lib.core.app.ui.diagnose.carselect.FilterableAdapter;
import lib.core.app.ui.diagnose.position.DiagnosePositionManager;
import lib.core.app.ui.diagnose.position.PositionHelper;
import lib.core.app.ui.host.callback.DiagnoseHost;
import lib.core.app.ui.host.callback.DiagnoseHostListener;
import lib.core.app.ui.locate.report.LocationReporter;
import lib.core.app.utils.AppUtils;
import lib.core.app.utils.CarNameMatcher;
import lib.core.app.utils.CommonUtils;
import lib.core.app.utils.bundle.DiagnoseBundleBuilder;
import lib.core.app.utils.model.CarIconInfo;
import lib.core.app.utils.vehicle.CarIconDataManager;
import lib.core.app.widget.dialog.BaseDialog;
import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the area-loader callback, as a host listener registered with the owning activity, and as
 * a bus subscriber for the event ids listed in onActivityCreated.
 */
public class CarIconFragmentForAll extends BaseFragment implements AreaLoaderCallback, DiagnoseHostListener, RxSubscriber {

	/**
	 * Static, so the cached lists are shared by every instance of this fragment and outlive any
	 * single one.
	 */
	public static SparseArray<List<CarIconInfo>> carListCache;
	public DiagnoseGridAdapter ecuAdapter17;
	public ClearEditText searchEdit;
	public boolean dataLoaded;
	public IconButton btnAllCars;
	public View headerView;
	public IconButton btnTruck;
	public IconButton btnPassengerCar;
	public IconButton btnMechanics;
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
	public PositionHelper carAdapter;
	public GridView brandGrid;
	public GridView diagnoseCommonGrid;
	public RecyclerView recyclerView;
	public IconButton btnSection4;
	public IconButton btnSection5;
	public View emptyView;
	/**
	 * Taken from the fragment bundle's package_area_id only when the area-package loader is
	 * created.
	 */
	public String packageAreaId;
	public String areaName;
	public MyViewPager viewPager;
	public LoadingDialog loadingDialog;
	public MyViewPager secondPager;
	/**
	 * Despite its name, this is the second loading dialog; it uses the generic loading text rather
	 * than the car-icon loading text.
	 */
	public LoadingDialog callback;
	public boolean isHistoryMode;
	public IconButton backIconButton;
	public MyViewPager thirdPager;
	public boolean playbackMode;
	public String serialNo;
	/**
	 * Stays null unless area-package mode is on and the fragment is in neither history, playback
	 * nor offline mode.
	 */
	public PackageAreaLoader diagSession;
	public DownloadInfo downloadInfo;
	public View loadingView;
	public LinearLayout bottomLayout;
	/**
	 * Reloaded from preferences by getAdapterItems, so any value set here is overwritten on that
	 * call.
	 */
	public String heavyDutySerialNo;
	/**
	 * Keyed by the same tab type ids as categoryTabViews; filterList looks up both with one key.
	 */
	public SparseArray<FilterableAdapter> pageAdapters;
	public String carSerialNo;
	public TipDialog tipDialog;
	public DiagnoseGridAdapter adapterTab2;
	public RelativeLayout headerLayout;
	public DiagnoseGridAdapter adapterTab4;
	public GridView carGrid;
	public DiagnoseGridAdapter adapterTab14;
	/**
	 * Built in onActivityCreated, so messages sent before that point have no handler to receive
	 * them.
	 */
	public Handler handler;
	public DiagnoseGridAdapter adapterTab5;
	public boolean hideHomeButton;
	public DiagnoseGridAdapter adapterTab20;
	public CarIconDataManager vehicleInfo;
	public DiagnoseGridAdapter adapterTab6;
	public DiagnoseGridAdapter adapterTab7;
	public DiagnoseGridAdapter adapterTab8;
	public DiagnoseGridAdapter adapterTab22;
	public DiagnoseGridAdapter adapterTab23;
	public boolean isBillingSupport;
	public RelativeLayout bottomBar;
	/**
	 * Stays null until something assigns it; onActivityCreated calls prepare and start on it right
	 * after initExitDialog.
	 */
	public StartupController iconCallback = null;
	/**
	 * Starts at -1 before any selection is recorded.
	 */
	public int selectedIndex = -1;
	public Handler mainHandler = new Handler();
	/**
	 * Overwritten in onActivityCreated with the value saved under getSearchKey() when search is
	 * enabled.
	 */
	public String searchKey = "";
	public boolean isPlay = false;
	public boolean isCommon = false;
	public boolean isSelectMode = false;
	public boolean isRemoteMode = false;
	public boolean isRemoteAssist = false;
	public boolean isOfflineMode = false;
	/**
	 * Set by casting the activity in onActivityCreated; the cast sits inside a try, so a failed
	 * cast leaves this null.
	 */
	public DiagnoseHost callbackListener = null;
	public boolean isGuardTheft = false;
	public boolean is4S = false;
	public boolean isCarout = false;
	public List<MenuItemModel> carItems = new ArrayList<>();
	public PagerSlidingTabStrip tabStrip = null;
	/**
	 * Keys are tab type ids, such as 2, 15 or 17, in display order. refreshAdapters maps the
	 * selected position to a key with keyAt.
	 */
	public SparseArray<View> tabViews = null;
	public SparseArray<View> categoryTabViews = null;
	public SparseArray<View> bmsTabViews = null;
	/**
	 * Maps a key string to car icon data for lookups by name.
	 */
	public Map<String, CarIconInfo> carIconMap = new HashMap<>();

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
		// Area-package mode takes precedence over isCommon, so common mode applies only outside
		// area-package mode.
		if (GDApplication.isAreaPackageMode()) {
			DiagnosePositionManager.getInstance(getActivity()).switchToAreaMode();
		} else if (isCommon) {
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
				list = vehicleInfo.queryAll(CarIconDataManager.TYPE_ALL, CarIconDataManager.TYPE_SERIAL,
						heavyDutySerialNo, !CommonUtils.isShowAllCars((Context) getActivity()));
				EditText text = searchEdit;
				if (text == null || TextUtils.isEmpty(text.getText().toString())) {
					// An empty or missing search box ends the call without filtering, so the grid
					// keeps whatever it already shows.
					return;
				}
			} else if (btnTruck.isActivated()) {
				list = vehicleInfo.queryByType(CarIconDataManager.TYPE_TRUCK, CarIconDataManager.TYPE_SERIAL,
						heavyDutySerialNo, !CommonUtils.isShowAllCars((Context) getActivity()));
				EditText text = searchEdit;
				if (text == null || TextUtils.isEmpty(text.getText().toString())) {
					return;
				}
			} else if (btnPassengerCar.isActivated()) {
				list = vehicleInfo.queryByType(CarIconDataManager.TYPE_PASSENGER, CarIconDataManager.TYPE_SERIAL,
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
				list = vehicleInfo.queryByType(CarIconDataManager.TYPE_MECHANICS, CarIconDataManager.TYPE_SERIAL,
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
		heavyDutySerialNo = PreferencesManager.getInstance(mContext).getString("heavydutySerialNo");
		List<CarIconInfo> list = vehicleInfo.queryBySerial(CarIconDataManager.TYPE_SERIAL, heavyDutySerialNo, false);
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
				PreferencesManager.getInstance(CarIconFragmentForAll.getUpgradeContext(CarIconFragmentForAll.this))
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

		if (PreferencesManager.getInstance(mContext).getBoolean("is_EV_server", false)) {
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

		if (isCommon) {
			setBottomMenuVisibility(true);
			resetBottomRightEnable(2, false);
		}

		// reset the cached upgrade parameters when the system language changed
		String currentLanguage = PreferencesManager.getInstance(mContext).getString("currentLanguage");
		String language = CommonUtils.getLanguage(mContext);
		// On first run the language is only stored. Later, a change triggers the reset: stored
		// "en" and current "de" reset the parameters and store "de".
		if (!TextUtils.isEmpty(currentLanguage)) {
			if (!currentLanguage.equals(language)) {
				resetUpdateParameters();
				PreferencesManager.getInstance(mContext).putString("currentLanguage", language);
			}
		} else {
			PreferencesManager.getInstance(mContext).putString("currentLanguage", language);
		}

		// The exit tip runs once. It is skipped when already shown, and in simple or no-exit-tip
		// mode.
		if (CommonUtils.hasExitTip(mContext) && !CommonUtils.isExitTipShown(mContext) && !GDApplication.isSimpleMode()
				&& !GDApplication.isNoExitTip()) {
			initExitDialog();
			iconCallback.prepare();
			iconCallback.start();
		}

		serialNo = PreferencesManager.getInstance(mContext).getString("serialNo");
		carSerialNo = PreferencesManager.getInstance(mContext).getString("carSerialNo");
		heavyDutySerialNo = PreferencesManager.getInstance(mContext).getString("heavydutySerialNo");
		LogUtil.debug("dbg", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavyDutySerialNo
				+ ",currentSerial=" + serialNo);
		vehicleInfo = CarIconDataManager.getInstance(mContext);
		// This preference drives dataLoaded, which defaults to false when it is absent.
		dataLoaded = PreferencesManager.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bottomBar = (RelativeLayout) inflater.inflate(com.renvenix.x431.diag.R.layout.search_view, null);

		// Search is set up only when neither the device settings nor the application turn it off.
		// Otherwise searchEdit stays null.
		if (!CommonUtils.isSearchDisabled(mContext) && !GDApplication.isSearchUnsupported()
				&& !GDApplication.isKeywordSearchOff()) {
			searchEdit = (ClearEditText) bottomBar.findViewById(com.renvenix.x431.diag.R.id.edit_search);
			this.searchKey = PreferencesManager.getInstance(mContext).getString(getSearchKey());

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
					PreferencesManager.getInstance(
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
			if (!CarIconDataManager.isGuardMode) {
				MainActivity.guardModeCache = null;
			}
			CarIconDataManager.isGuardMode = true;
		} else if (!isRemoteAssist && !isRemoteMode) {
			isGuardTheft = false;
			if (CarIconDataManager.isGuardMode) {
				MainActivity.guardModeCache = null;
			}
			CarIconDataManager.isGuardMode = false;
		}
	}
}
