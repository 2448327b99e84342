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
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;

import libs.shared.basics.log.Logger;
import libs.shared.basics.prefs.PreferenceHelper;
import libs.shared.diag.channel.AppChannel;
import libs.shared.diag.data.menu.MenuItemModel;
import libs.shared.diag.data.vehicle.store.VehicleInfoStore;
import libs.shared.diag.data.webremote.manager.WebRemoteManager;
import libs.shared.diag.ui.caricon.ConfigManager;
import libs.shared.diag.ui.caricon.adapter.CarIconAdapter;
import libs.shared.diag.ui.caricon.callback.DiagnoseCallbacks;
import libs.shared.diag.ui.caricon.pager.BasePagerAdapter;
import libs.shared.diag.ui.caricon.session.DiagnoseSession;
import libs.shared.diag.ui.config.ConfigUpdater;
import libs.shared.diag.ui.config.TitleConfigUpdater;
import libs.shared.diag.ui.multiwindow.MultiWindowObserver;
import libs.shared.diag.ui.search.listener.DiagnoseUiListener;
import libs.shared.diag.ui.search.listener.DiagnoseUiNotifier;
import libs.shared.diag.ui.search.watcher.CarLayoutHolder;
import libs.shared.diag.ui.share.helper.ReportShareHelper;
import libs.shared.diag.utils.AppUtils;
import libs.shared.diag.utils.StringUtil;
import libs.shared.diag.utils.cartype.CarTypeConst;
import libs.shared.diag.utils.stats.PageTracker;
import libs.shared.diag.widget.dialog.AlertDialogHelper;
import libs.shared.diag.widget.dialog.CarSoftTree;
import libs.shared.diag.widget.dialog.TabController;
import libs.shared.framework.events.ActivityCallbackManager;
import libs.shared.framework.util.ActivityCallback;
import libs.shared.framework.util.DisplayUtils;
import libs.shared.framework.util.ServiceRegistry;
import libs.shared.remote.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {
	public BasePagerAdapter pagerAdapter;
	public AlertDialogHelper deleteDialog;
	public GridView batteryBoxGrid;
	public ClearEditText searchEdit;
	public TextView titleView;
	public GridView engineGridView;
	public IconButton btnPassengerCar;
	public GridView carGrid;
	public View carGridPageView;
	public CarIconAdapter carAdapter;
	public View localPageView;
	public CarIconAdapter localAdapter;
	public View remotePageView;
	public CarIconAdapter remoteAdapter;
	public SystemDialogReceiver statusReceiver;
	public CarIconAdapter specialAdapter;
	public GridView mainGrid;
	public BasePagerAdapter localPagerAdapter;
	public View specialPageView;
	public GridView extraGrid;
	public BasePagerAdapter remotePagerAdapter;
	public View headerView;
	public GridView otherGrid;
	public RelativeLayout contentLayout;
	public RelativeLayout centerLayout;
	public RelativeLayout sideLayout;
	public IconButton bottomLeftButton;
	public CarLayoutHolder diagnoseManager;
	public View contentView;
	public CarSoftTree carSoftTree;
	public String carSerialNo;
	public View multiWindowView;
	public String heavyDutySerialNo;
	public ReportShareHelper loaderHolder;
	public MyViewPager viewPager;
	public TabController loadingDialog;
	public TabController tabDialog;
	public boolean isLearnMode;
	public IconButton backIconButton;
	public MyViewPager subViewPager;
	public boolean playbackMode;
	public String areaName;
	public DiagnoseSession diagSession;
	public VehicleInfoStore vehicleInfoStore;
	public View emptyView;
	public LinearLayout bottomLayout;
	public String softPackageId;
	public LinearLayout headerLayout;
	public String vehicleName;
	public LinearLayout batteryCodingLayout;
	public AlertDialogHelper menuData;
	public RelativeLayout bottomBar;
	public LinearLayout bottomLayout2;
	public int pageIndex;
	public Handler handler;
	public boolean hasRightTopButton;
	public CarTypeConst vehicleInfo;
	public CarIconAdapter searchAdapter;
	/**
	 * Starts at -1, so no item is selected until one is chosen.
	 */
	public int selectedIndex = -1;
	public String searchKeyword = ""; // 搜索关键字
	public boolean isFiltering = false;
	public boolean commonlyMode = false;
	public boolean isFavoriteMode = false;
	public boolean isRemoteMode = false;
	public boolean isWebRemoteMode = false;
	public boolean isLocked = false;
	/**
	 * Derived in onCreateFragmentView as isRemoteMode or isWebRemoteMode. It is also written to
	 * preferences as "isRemoteSelectModel", and onDestroy resets that value to false.
	 */
	public boolean isRemoteSelect = false;
	public DiagnoseUiNotifier callbackListener = null;
	public boolean isEditing = false;
	public int playbackType = 0;
	public boolean isGuardTheft = false;
	public boolean isNewEnergy = false;
	/**
	 * Set only in web remote mode, and only when the arguments carry a non-empty
	 * WebRemoteManager.EXTRA_TARGET.
	 */
	public boolean hasWebRemoteTarget = false;
	public List<MenuItemModel> carItems = new ArrayList<>();
	public PagerSlidingTabStrip tabStrip = null;
	/**
	 * Only ever reset to false in the code shown, when the remote selection dialog is first
	 * created.
	 */
	public boolean dialogShown = false;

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
}
