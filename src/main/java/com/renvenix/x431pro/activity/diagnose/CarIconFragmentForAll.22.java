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
package com.renvenix.x431pro.activity.diagnose;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import core.lib.app.config.AppConfig;
import core.lib.app.data.connect.ConnectResult;
import core.lib.app.data.vehicle.store.VehicleInfoStore;
import core.lib.app.ui.config.ConfigUpdater;
import core.lib.app.ui.config.LocalConfigUpdater;
import diag.report.adapter.DiagnoseGridAdapter;
import core.lib.app.ui.diagnose.callback.DiagnoseCallbacks;
import core.lib.app.ui.diagnose.manager.BasePagerAdapter;
import core.lib.app.ui.diagnose.manager.DiagnosePositionManager;
import core.lib.app.ui.listener.diagnose.DiagnoseUiListener;
import core.lib.app.ui.speech.result.SpeechResult;
import core.lib.app.ui.speech.tip.SpeechHelper;
import core.lib.app.util.AppUtils;
import core.lib.app.util.car.CarIconInfo;
import core.lib.app.util.cartype.CarTypeConst;
import core.lib.app.widget.dialog.AlertDialogHelper;
import core.lib.app.widget.dialog.DialogUtil;
import core.lib.app.widget.dialog.TabController;
import core.lib.event.callback.ActivityCallback;
import core.lib.storage.prefs.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {

    /**
     * Category-keyed lists that getCarListMap returns in commonly mode; static, so every instance
     * of this fragment shares them.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListMain;
    /**
     * Category-keyed lists that getCarListMap returns in remote or record mode when commonly mode
     * is off; also static and shared.
     */
    public static SparseArray<List<CarIconInfo>> cachedCarListSecondary;
    public AlertDialogHelper deleteDialog;
    public GridView firstGridView;
    public GridView secondGridView;
    public DiagnoseGridAdapter adapterPrimary;
    public DiagnoseGridAdapter adapterSecondary;
    public View headerView;
    public BasePagerAdapter pagerAdapter;
    public RecyclerView recyclerView;
    public GridView thirdGridView;
    public ConnectResult connectResult;
    public IconButton rvButton;
    public IconButton truckButton;
    public IconButton busButton;
    public View footerView;
    public IconButton constructionButton;
    public IconButton agriculturalButton;
    public String areaName;
    public IconButton trailerButton;
    public String serialNo;
    public IconButton engineButton;
    public MyViewPager viewPager;
    /** 加载窗口 */
    public TabController loadingDialog;
    public IconButton absButton;
    public MyViewPager secondPager;
    public IconButton transmissionButton;
    /**
     * Checked first by getSearchKey and getSearchKeyType, so it outranks playbackMode and
     * commonlyMode.
     */
    public boolean simulationMode;
    public IconButton extraButton;
    public MyViewPager thirdPager;
    public boolean playbackMode;
    public String keyword;
    public VehicleInfoStore vehicleInfoStore;
    public LinearLayout headerLayout;
    public String heavyDutySerialNo;
    public View emptyView;
    public LinearLayout footerLayout;
    public String carSerialNo;
    public AlertDialogHelper menuDialog;
    public DiagnoseGridAdapter adapterType2;
    public RelativeLayout contentLayout;
    public DiagnoseGridAdapter adapterType4;
    public DiagnoseGridAdapter adapterType14;
    public DiagnoseGridAdapter adapterType5;
    public DiagnoseGridAdapter adapterType20;
    public CarTypeConst carTypeConst;
    public DiagnoseGridAdapter adapterType6;
    public GridView fourthGridView;
    public DiagnoseGridAdapter adapterType7;
    public DiagnoseGridAdapter adapterType8;
    public DiagnoseGridAdapter adapterType22;
    public DiagnoseGridAdapter adapterType23;
    public RelativeLayout bottomLayout;
    /** 是否在常用软件中 */
    public boolean commonlyMode = false;
    /**
     * Turns the bottom-bar buttons into delete actions: select-all skips protected software,
     * confirm clears the commonly-used flag, and cancel leaves this mode instead of closing the
     * activity.
     */
    public boolean deleteMode = false;
    public boolean isRemoteMode = false;
    public boolean fromRecord = false;
    public boolean isEditing = false;
    /**
     * Vehicle type code passed unchanged to requestByType by startConnectByType.
     */
    public int connectType = 0;
    /** 创建 存放Tabview的数组 */
    public SparseArray<View> tabViews = null;
    /**
     * Items whose checked state was switched on by select-all, keyed by soft package id; confirm
     * is enabled only while it is non-empty, and cancel clears it.
     */
    public Map<String, CarIconInfo> itemCache = new HashMap<String, CarIconInfo>();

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

					}).b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(new Observer<String>() {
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
							AppConfig.saveCommonlyList(MainActivity.carListMap.get(4));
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
		// and normal mode uses the activity-wide MainActivity.carListMap.
		if (commonlyMode) {
			return cachedCarListMain;
		} else {
			return isRemoteMode || fromRecord ? cachedCarListSecondary : MainActivity.carListMap;
		}
	}

	/**
	 * 模拟连接处理
	 */
	public final void startSimulation() {
		// Dismissing and then showing again restarts the loading dialog even if it was already up.
		loadingDialog.dismiss();
		loadingDialog.show();
		vehicleInfoStore.requestSimulation().b(Schedulers.b())
				.a(AndroidSchedulers.mainThread()).a(new Observer<ConnectResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ConnectResult result) {
						CarIconFragmentForAll.getLoadingDialog(CarIconFragmentForAll.this).dismiss();
						DialogUtil.close(CarIconFragmentForAll.getSimulationDialog(CarIconFragmentForAll.this));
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
		vehicleInfoStore.requestRealConnect().b(Schedulers.b())
				.a(AndroidSchedulers.mainThread()).a(new Observer<ConnectResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ConnectResult result) {
						DialogUtil.close(CarIconFragmentForAll.getRealConnectDialog(CarIconFragmentForAll.this));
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
		vehicleInfoStore.requestByType(connectType).b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(new Observer<ConnectResult>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ConnectResult result) {
				DialogUtil.close(CarIconFragmentForAll.getTypeConnectDialog(CarIconFragmentForAll.this));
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

}
