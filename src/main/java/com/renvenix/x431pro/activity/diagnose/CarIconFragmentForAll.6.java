/*
 * Shows installed vehicle software as icons in tabbed grids and routes taps and long presses on
 * those icons. The click listener checks, in order, for a running remote session, missing network,
 * tab-switch entries, the add/remove entries of tab 4, and then either starts a diagnosis (with an
 * optional VDS authentication step that picks an ERP code) or toggles the item's checked state
 * while selecting. The long-press handler builds a localized delete prompt and, on confirmation,
 * removes the software and any merged child entries before refreshing the list. Both handlers read
 * and change fragment state through static helpers that take the fragment: the per-tab item map,
 * the selected-items map, the main grid adapter and the edit, search and filter flags. `tabViews`
 * must be filled before any click, because every branch reads its keys.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import lib.common.core.prefs.PreferenceHelper;
import lib.common.core.util.Logger;
import lib.common.core.util.ToastUtils;
import lib.common.core.util.locale.LanguageUtils;
import lib.common.module.callback.ActivityCallback;
import lib.common.pro.activity.auth.VdsAuthChecker;
import lib.common.pro.activity.diagnose.NewEnergyCarTable;
import diag.report.adapter.DiagPageAdapter;
import diag.report.adapter.DiagSectionAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import lib.common.pro.activity.diagnose.listener.DiagnoseCallbacks;
import lib.common.pro.activity.diagnose.manager.DiagItemClickListener;
import lib.common.pro.activity.diagnose.manager.DiagnosePositionManager;
import lib.common.pro.activity.ui.listener.DiagnoseUiListener;
import lib.common.pro.config.AppChannel;
import lib.common.pro.config.LocaleConfig;
import app.cherry.report.DiagDetails;
import app.cherry.report.DiagDetailsCache;
import app.cherry.report.DiagPermissionChecker;
import app.cherry.report.DiagSelectionStore;
import lib.common.pro.logic.menu.MenuItemModel;
import lib.common.pro.logic.vehicle.model.VehicleInfoStore;
import lib.common.pro.utils.AppUtils;
import lib.common.pro.utils.ErpUtil;
import lib.common.pro.utils.IconUtils;
import lib.common.pro.utils.StringUtil;
import lib.common.pro.utils.car.CarIconInfo;
import lib.common.pro.utils.cartype.CarTypeConst;
import lib.common.pro.utils.history.CarHistoryStore;
import lib.common.pro.utils.settings.AppConfig;
import lib.common.pro.widget.dialog.AlertDialogHelper;
import lib.common.pro.widget.dialog.ConfirmDialogListener;
import lib.common.pro.widget.dialog.DiagnoseDialog;
import lib.common.pro.widget.dialog.PopupDialog;
import lib.common.pro.widget.dialog.TabController;

import g.b.f_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three callback interfaces so the fragment can receive diagnose, UI and activity
 * events. Most public view and adapter fields have no initializer and stay null until assigned.
 * Only the fields from `currentIndex` down to `itemClickListener` start with values.
 */
public class CarIconFragmentForAll extends BaseFragment implements DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {
    public GridView firstGridView;
    public DiagnoseGridAdapter firstGridAdapter;
    public GridView secondGridView;
    public DiagnoseGridAdapter secondGridAdapter;
    public PopupDialog popupDialog;
    public GridView thirdGridView;
    public DiagnoseGridAdapter thirdGridAdapter;
    public GridView fourthGridView;
    public DiagnoseGridAdapter fourthGridAdapter;
    public GridView fifthGridView;
    public GridView sixthGridView;
    public DiagnoseGridAdapter fifthGridAdapter;
    public GridView seventhGridView;
    public DiagnoseGridAdapter sixthGridAdapter;
    public GridView eighthGridView;
    public DiagSectionAdapter sectionAdapter;
    public DiagnoseGridAdapter seventhGridAdapter;
    public View firstView;
    public DiagPageAdapter firstPageAdapter;
    public DiagnoseGridAdapter eighthGridAdapter;
    public DiagnoseGridAdapter ninthGridAdapter;
    public View secondView;
    public DiagPageAdapter secondPageAdapter;
    public View thirdView;
    public DiagPageAdapter thirdPageAdapter;
    public View fourthView;
    public DiagPageAdapter fourthPageAdapter;
    public View fifthView;
    public RelativeLayout firstLayout;
    public View sixthView;
    public View seventhView;
    public View eighthView;
    public GridView ninthGridView;
    public View ninthView;
    public GridView tenthGridView;
    public View tenthView;
    public View eleventhView;
    public View twelfthView;
    public View thirteenthView;
    public View fourteenthView;
    public View fifteenthView;
    public View sixteenthView;
    public String firstText;
    public View seventeenthView;
    public String secondText;
    public View eighteenthView;
    public IconButton firstIconButton;
    public MyViewPager firstViewPager;
    public View nineteenthView;
    public MyViewPager secondViewPager;
    public DiagnoseDialog diagnoseDialog;
    public View twentiethView;
    public IconButton secondIconButton;
    public View twentyFirstView;
    public IconButton thirdIconButton;
    public MyViewPager thirdViewPager;
    public View twentySecondView;
    public View twentyThirdView;
    public String thirdText;
    public View twentyFourthView;
    public VehicleInfoStore vehicleInfoStore;
    public View twentyFifthView;
    public LinearLayout linearLayout;
    public String fourthText;
    public String fifthText;
    public View twentySixthView;
    public AlertDialogHelper alertDialogHelper;
    public CarIconInfo currentCarIcon;
    public DiagnoseGridAdapter tenthGridAdapter;
    public RelativeLayout secondLayout;
    public DiagnoseGridAdapter eleventhGridAdapter;
    public GridView eleventhGridView;
    public DiagnoseGridAdapter twelfthGridAdapter;
    public TextView textView;
    public DiagnoseGridAdapter thirteenthGridAdapter;
    public DiagnoseGridAdapter fourteenthGridAdapter;
    public DiagnoseGridAdapter fifteenthGridAdapter;
    public CarTypeConst carTypeConst;
    public DiagnoseGridAdapter sixteenthGridAdapter;
    public DiagnoseGridAdapter seventeenthGridAdapter;
    public DiagnoseGridAdapter eighteenthGridAdapter;
    public DiagnoseGridAdapter nineteenthGridAdapter;
    public DiagnoseGridAdapter twentiethGridAdapter;
    public GridView twelfthGridView;
    public DiagnoseGridAdapter twentyFirstGridAdapter;
    public DiagnoseGridAdapter twentySecondGridAdapter;
    public DiagnoseGridAdapter twentyThirdGridAdapter;
    /**
     * Starts at -1, which is below every valid list or grid index.
     */
    public int currentIndex = -1;
    public boolean firstFlag = false;
    public boolean secondFlag = false;
    public boolean thirdFlag = false;
    /**
     * Starts as an empty list rather than null, so callers can iterate it before anything is
     * added.
     */
    public List<MenuItemModel> menuItems = new ArrayList<>();
    /**
     * Keyed by tab id; `keyAt(selectedTabIndex(...))` turns the selected tab position into that
     * id, and 4, 15, 20 and 29 get special handling below. It starts null, so clicking a grid
     * before it is assigned throws a NullPointerException.
     */
    public SparseArray<View> tabViews = null;
    public long lastClickTime = 0L;
    /**
     * HashMap keyed by string: putting a second entry under an existing key replaces the first.
     */
    public Map<String, CarIconInfo> itemCache = new HashMap<>();
    /**
     * One listener serves every grid, and `adapterView` tells which grid was touched. Its state
     * goes through static accessors that take the fragment, not through fields of this anonymous
     * class.
     */
    public DiagItemClickListener itemClickListener = new DiagItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Checked before anything else, so a tap during a remote session records no usage,
            // changes no preferences and starts no authentication.
            if (MainActivity.isRemoteDiagRunning()) {
                ToastUtils.showMessage(CarIconFragmentForAll.this.getActivity(),
                        R.string.remotediag_wait_for_other);
                return;
            }
            // The network is only checked when `AppUtils.needsNetwork` asks for it; otherwise an
            // offline tap goes on normally.
            if (AppUtils.needsNetwork(getAppContext(CarIconFragmentForAll.this))
                    && !IconUtils.isNetworkAvailable(getNetworkContext(CarIconFragmentForAll.this))) {
                ToastUtils.showTip(getToastContext(CarIconFragmentForAll.this), R.string.common_network_unavailable);
                return;
            }
            // The tapped grid and position are stored before any branch can return, so they always
            // match the last tap, even one that only switches tabs.
            setClickedGridView(CarIconFragmentForAll.this, adapterView);
            setClickedPosition(CarIconFragmentForAll.this, position);
            // The cast assumes every adapter behind these grids holds `CarIconInfo` items. Any
            // other item type would throw `ClassCastException` here.
            CarIconInfo arrayItem = (CarIconInfo) adapterView.getItemAtPosition(position);
            boolean multiType = isMultiTypeMode(CarIconFragmentForAll.this);
            // In multi-type mode the `MT_` and `BMS` entries are not cars but tab switches. For
            // example, `BMS` selects tab 2, `MT_` selects tab 1, and the tap then ends without
            // launching anything.
            int bmsTab = 2;
            if (multiType && ("MT_".equals(arrayItem.getCode()) || "BMS".equals(arrayItem.getCode()))) {
                int tab = !"BMS".equals(arrayItem.getCode()) ? 1 : bmsTab;
                setCurrentTab(CarIconFragmentForAll.this, tab);
                return;
            }
            // Tab 4 holds the commonly used cars with their add and remove entries
            if (tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) == 4) {
                // The add entry is ignored while editing. Otherwise it sets a refresh flag and
                // opens the selection screen.
                if ("Commonly_used_add".equals(arrayItem.getCode())) {
                    if (isEditMode(CarIconFragmentForAll.this)) {
                        return;
                    }
                    // The preference key depends on the mode: `refresh_diagnostics_add` when
                    // commonly-used mode is already on, and `refresh_diagnostics` otherwise.
                    PreferenceHelper.getInstance(getHeaderContext(CarIconFragmentForAll.this))
                            .putBoolean(isCommonlyUsed(CarIconFragmentForAll.this) ? "refresh_diagnostics_add"
                            : "refresh_diagnostics", true);
                    Intent intent = new Intent(CarIconFragmentForAll.this.getActivity(),
                            CommonlyUsedSelectActivity.class);
                    intent.putExtra("CommonlyUsed", "CommonlyUsed");
                    // These extras are presence markers: each value is the same string as its key,
                    // so the receiver only needs to test whether the key exists.
                    if (hasGuardTheft(CarIconFragmentForAll.this)) {
                        intent.putExtra("guard_theft", "guard_theft");
                    }
                    if (hasNewEnergy(CarIconFragmentForAll.this)) {
                        Logger.log("devlog", new Object[]{"here===="});
                        intent.putExtra("newEnergy", "newEnergy");
                    }
                    CarIconFragmentForAll.this.getActivity().startActivity(intent);
                    return;
                }
                // The remove entry switches tab 4 into edit mode instead of deleting anything
                // straight away.
                if ("Commonly_used_remove".equals(arrayItem.getCode())) {
                    if (isEditMode(CarIconFragmentForAll.this)) {
                        return;
                    }
                    setEditPending(CarIconFragmentForAll.this, true);
                    // The map must hold a list for the selected tab id; a missing entry would make
                    // `list2` null and the loop would throw.
                    SparseArray carItemMap = getCarItemMap(CarIconFragmentForAll.this);
                    List list2 = (List) carItemMap.get(tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)));
                    // Every check mark is cleared on entry, so an earlier selection never carries
                    // into a new edit session.
                    for (int i7 = 0; i7 < list2.size(); i7++) {
                        ((CarIconInfo) list2.get(i7)).setChecked(false);
                    }
                    // The first item of a tab list holds the list-wide `hasSelection` flag. The
                    // same item is updated again when single items are toggled further down.
                    if (list2.size() > 0) {
                        ((CarIconInfo) list2.get(0)).setHasSelection(false);
                    }
                    // Button 2 starts disabled and is only enabled once an item is checked in the
                    // selection branch below.
                    getMainGridAdapter(CarIconFragmentForAll.this).setEditMode(true);
                    CarIconFragmentForAll.this.setBottomMenuVisibility(true);
                    CarIconFragmentForAll.this.resetBottomRightEnable(2, false);
                    List<CarIconInfo> arrayList2 = getMainGridAdapter(CarIconFragmentForAll.this).getItems();
                    // Only real cars (not demo, ECUAID or the add/remove entries) can be removed
                    boolean hasRemovable = false;
                    // The loop index runs over the adapter's item count but reads the tab-4 list,
                    // so both lists are expected to be the same length. `DEMO` is matched after
                    // upper-casing, but `ECUAID` and the two commonly-used codes must match
                    // exactly.
                    if (arrayList2 != null && !arrayList2.isEmpty()) {
                        for (int i8 = 0; i8 < arrayList2.size(); i8++) {
                            if (!"DEMO".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode().toUpperCase())
                                    && !"ECUAID".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode())
                                    && !"Commonly_used_add".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode())
                                    && !"Commonly_used_remove".equals(((CarIconInfo) ((List) getCarItemMap(CarIconFragmentForAll.this).get(4)).get(i8)).getCode())) {
                                // Stops at the first removable car. For example, a list of [DEMO,
                                // ECUAID, Commonly_used_add, Commonly_used_remove] never reaches
                                // this line.
                                hasRemovable = true;
                                break;
                            }
                        }
                    }
                    // Button 0 is enabled only when at least one real car could be removed; with
                    // only the demo and special entries it stays disabled.
                    if (hasRemovable) {
                        CarIconFragmentForAll.this.resetBottomRightEnable(0, true);
                    } else {
                        CarIconFragmentForAll.this.resetBottomRightEnable(0, false);
                    }
                    return;
                }
            }
            // The launch path runs outside commonly-used mode, unless edit mode is on with tab 4
            // selected. Every other case falls through to the check toggling further down.
            if (!isCommonlyUsed(CarIconFragmentForAll.this)
                    && (!isEditMode(CarIconFragmentForAll.this)
                    || tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) != 4)) {
                // Usage is recorded only from the normal grid view, so taps in search or filter
                // results do not change the usage record.
                if (!isSearchMode(CarIconFragmentForAll.this) && !isFilterMode(CarIconFragmentForAll.this)) {
                    getPositionManager(CarIconFragmentForAll.this).recordUsage(arrayItem, arrayItem.getSerialNo(), true);
                }
                // `getArea()` must be non-null here. Its value chooses which stored serial is
                // copied into the shared `serialNo` preference and sets the
                // `is_select_heavyduty_area` flag to match.
                boolean heavyDuty = arrayItem.getArea().equalsIgnoreCase(CarTypeConst.HEAVY_DUTY_AREA);
                // Holds the ERP code passed to `authenticate`. It stays an empty string when the
                // category is not 1, 2 or 3.
                String string = "";
                PreferenceHelper serialPrefs;
                String serialNo;
                if (heavyDuty) {
                    setHeavyDutySerial(CarIconFragmentForAll.this, PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).getString("heavydutySerialNo", ""));
                    PreferenceHelper.getInstance(getHeavyContext(CarIconFragmentForAll.this)).putBoolean("is_select_heavyduty_area", true);
                    serialPrefs = PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity());
                    serialNo = getHeavyDutySerial(CarIconFragmentForAll.this);
                } else {
                    setCarSerial(CarIconFragmentForAll.this, PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity()).getString("carSerialNo", ""));
                    PreferenceHelper.getInstance(getCarAreaContext(CarIconFragmentForAll.this)).putBoolean("is_select_heavyduty_area", false);
                    serialPrefs = PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity());
                    serialNo = getCarSerialKey(CarIconFragmentForAll.this);
                }
                // `serialNo` is overwritten on every launch tap, and `authenticate` below reads it
                // back. It becomes an empty string when the chosen serial key was never stored.
                serialPrefs.putString("serialNo", serialNo);
                // In ERP reset mode the stored ERP value is replaced with an empty string before
                // any authentication runs.
                if (AppUtils.isErpResetMode(getDetailContext(CarIconFragmentForAll.this))) {
                    ErpUtil.update("");
                }
                // Items whose code the checker supports always end at the return below, so they
                // never reach the pre-check or `handleItemTap` paths.
                if (DiagPermissionChecker.isEnabled(getRegionContext(CarIconFragmentForAll.this))
                        && DiagPermissionChecker.isSupported(getRegionCodeContext(CarIconFragmentForAll.this), arrayItem.getCode())) {
                    DiagSelectionStore.select(arrayItem.getCode(), getDiagContext(CarIconFragmentForAll.this));
                    // After loading, any details file the cache points to is deleted and the cache
                    // is cleared, so the next load for this code starts fresh.
                    DiagDetailsCache.load(getDiagSelectionContext(CarIconFragmentForAll.this), arrayItem.getCode());
                    DiagDetails details = DiagDetailsCache.current;
                    if (details != null && !TextUtils.isEmpty(details.getDiagDetailsPath())) {
                        File file = new File(DiagDetailsCache.current.getDiagDetailsPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    DiagDetailsCache.current = null;
                    // Authentication needs both the auth requirement and a live network. If either
                    // is missing, the else branch shows an error and stores a false result.
                    if (VdsAuthChecker.isAuthRequired(getErpContext(CarIconFragmentForAll.this))
                            && IconUtils.isNetworkAvailable(getErpNetContext(CarIconFragmentForAll.this))) {
                        PreferenceHelper erpPrefs = PreferenceHelper.getInstance(getErpPrefsContext(CarIconFragmentForAll.this));
                        String erpKey = "ERP_SERVICE_STATION_CODE_LOGIN";
                        // Without a login ERP code the result is stored as false and only a tip is
                        // shown; `authenticate` is not called.
                        if (TextUtils.isEmpty(erpPrefs.getValue("ERP_SERVICE_STATION_CODE_LOGIN"))) {
                            PreferenceHelper.getInstance(getAuthPrefsContext(CarIconFragmentForAll.this))
                                    .putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                            getDialogUtil(CarIconFragmentForAll.this)
                                    .showTip(getDialogContext(CarIconFragmentForAll.this),
                                    CarIconFragmentForAll.this.getString(R.string.common_title_tips),
                                    CarIconFragmentForAll.this.getString(R.string.chery_vds_authenticate_not_input_erp));
                        } else {
                            // Each car category may have its own ERP code, else the login code is used
                            int category = DiagSelectionStore.carCategory;
                            PreferenceHelper prefs;
                            if (category != 1) {
                                if (category != 2) {
                                    if (category == 3) {
                                        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getNewEnergyContext(CarIconFragmentForAll.this))
                                                .getValue("NEW_ENERGY_CAR_ERP"))) {
                                            prefs = PreferenceHelper.getInstance(getNewEnergyPrefs(CarIconFragmentForAll.this));
                                            erpKey = "NEW_ENERGY_CAR_ERP";
                                        } else {
                                            prefs = PreferenceHelper.getInstance(getNewEnergyFallbackContext(CarIconFragmentForAll.this));
                                        }
                                        string = prefs.getValue(erpKey);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getCommercialPrefsContext(CarIconFragmentForAll.this))
                                            .getValue("COMMERCIAL_CAR_ERP"))) {
                                        prefs = PreferenceHelper.getInstance(getCommercialPrefs(CarIconFragmentForAll.this));
                                        erpKey = "COMMERCIAL_CAR_ERP";
                                    } else {
                                        prefs = PreferenceHelper.getInstance(getCommercialContext(CarIconFragmentForAll.this));
                                    }
                                    string = prefs.getValue(erpKey);
                                }
                            } else {
                                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getPassengerPrefsContext(CarIconFragmentForAll.this))
                                        .getValue("PASSENGER_CAR_ERP"))) {
                                    prefs = PreferenceHelper.getInstance(getPassengerPrefs(CarIconFragmentForAll.this));
                                    erpKey = "PASSENGER_CAR_ERP";
                                } else {
                                    prefs = PreferenceHelper.getInstance(getPassengerContext(CarIconFragmentForAll.this));
                                }
                                string = prefs.getValue(erpKey);
                            }
                            // Passes the serial stored a few steps earlier together with the
                            // chosen ERP code, then shows the registering progress message.
                            getDialogUtil(CarIconFragmentForAll.this)
                                    .authenticate(PreferenceHelper.getInstance(getSerialPrefs(CarIconFragmentForAll.this)).getValue("serialNo"), string);
                            TabController.show(getRegisterContext(CarIconFragmentForAll.this),
                                    R.string.chery_vds_registerting);
                        }
                    } else {
                        // The message depends on the network: a network error when the network is
                        // down, otherwise a not-logged-in error. This branch is also reached when
                        // the network is up but authentication is not required.
                        String string2 = CarIconFragmentForAll.this.getString(!IconUtils.isNetworkAvailable(getAuthNetContext(CarIconFragmentForAll.this))
                                ? R.string.chery_vds_authenticate_net_error
                                : R.string.chery_vds_authenticate_not_login_error);
                        PreferenceHelper.getInstance(getAuthResultContext(CarIconFragmentForAll.this))
                                .putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                        getDialogUtil(CarIconFragmentForAll.this)
                                .showAlert(getAuthDialogContext(CarIconFragmentForAll.this),
                                CarIconFragmentForAll.this.getString(R.string.common_title_tips),
                                string2);
                    }
                    return;
                }
                // For codes the checker does not support, a stale `CHERY_AUTHENTICATE_RESULT` is
                // reset to false whenever the checker is enabled.
                if (DiagPermissionChecker.isEnabled(getRegionResetContext(CarIconFragmentForAll.this))) {
                    PreferenceHelper.getInstance(getRegionPrefs(CarIconFragmentForAll.this)).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                }
                // The pre-check route needs all three settings and skips `DEMO` and `EOBD2` in any
                // letter case. Those two codes, or any missing setting, go to `handleItemTap`
                // instead.
                if (AppUtils.isPreDiagCheckEnabled(getPreCheckContext(CarIconFragmentForAll.this))
                        && AppUtils.isPreDiagCheckReady(getLoginContext(CarIconFragmentForAll.this)) && AppChannel.diagnosePreCheck
                        && !"DEMO".equalsIgnoreCase(arrayItem.getCode()) && !"EOBD2".equalsIgnoreCase(arrayItem.getCode())) {
                    openDiagnose(CarIconFragmentForAll.this);
                    return;
                }
                handleItemTap(CarIconFragmentForAll.this, adapterView, position, arrayItem);
                return;
            }
            // In edit mode the demo and `ECUAID` entries cannot be checked. The `DEMO` test
            // upper-cases the code; `ECUAID` is compared ignoring case.
            if (isEditMode(CarIconFragmentForAll.this) && ("DEMO".equals(arrayItem.getCode().toUpperCase())
                    || "ECUAID".equalsIgnoreCase(arrayItem.getCode()))) {
                return;
            }
            // Picks the list whose check states drive the bottom buttons. Tab 15 uses the
            // commercial vehicle list, and new-energy commonly-used mode then uses key 20 instead;
            // the later assignment wins.
            List arrayList = (List) getCarItemMap(CarIconFragmentForAll.this).get(
                    tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)));
            if (tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) == 15) {
                arrayList = getCommercialVehicleList(CarIconFragmentForAll.this);
            }
            if (hasNewEnergy(CarIconFragmentForAll.this)
                    && isCommonlyUsed(CarIconFragmentForAll.this)) {
                arrayList = (List) getCarItemMap(CarIconFragmentForAll.this).get(20);
            }
            // The selected-items map is keyed by code, so two items sharing a code share one
            // entry. `arrayList.get(0)` needs a non-null, non-empty list, even though the null
            // check only comes further down.
            if (arrayItem.isChecked()) {
                arrayItem.setChecked(false);
                getSelectedItems(CarIconFragmentForAll.this).remove(arrayItem.getCode());
                // Only when the last checked item is unchecked are the list-wide flag and button 2
                // turned off.
                if (getSelectedItems(CarIconFragmentForAll.this).size() == 0) {
                    ((CarIconInfo) arrayList.get(0)).setHasSelection(false);
                    CarIconFragmentForAll.this.resetBottomRightEnable(2, false);
                }
            } else {
                arrayItem.setChecked(true);
                getSelectedItems(CarIconFragmentForAll.this).put(arrayItem.getCode(), arrayItem);
                // Right after the put the map cannot be empty, so this branch always runs and
                // enables button 2.
                if (getSelectedItems(CarIconFragmentForAll.this).size() > 0) {
                    ((CarIconInfo) arrayList.get(0)).setHasSelection(true);
                    CarIconFragmentForAll.this.resetBottomRightEnable(2, true);
                }
            }
            // Button 0 becomes a select-all or unselect-all toggle. For example, with 3 items and
            // 2 checked it shows select; once all 3 are checked it shows unselect in the checked
            // state.
            if (arrayList != null) {
                int size = 0;
                for (int i6 = 0; i6 < arrayList.size(); i6++) {
                    if (((CarIconInfo) arrayList.get(i6)).isChecked()) {
                        size++;
                    }
                }
                if (size != arrayList.size()) {
                    CarIconFragmentForAll.this.resetBottomRightViewText(0, R.string.common_select);
                    CarIconFragmentForAll.this.setBottomRightCheck(0, false);
                } else {
                    CarIconFragmentForAll.this.setBottomRightCheck(0, true);
                    CarIconFragmentForAll.this.resetBottomRightViewText(0, R.string.common_unselect);
                }
            }
            // In edit mode only the main adapter is redrawn; otherwise `refreshGridSelection`
            // updates the selection display.
            if (isEditMode(CarIconFragmentForAll.this)) {
                getMainGridAdapter(CarIconFragmentForAll.this).notifyDataSetChanged();
            } else {
                refreshGridSelection(CarIconFragmentForAll.this);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i2, long j2) {
            final CarIconInfo carIconInfo = (CarIconInfo) adapterView.getItemAtPosition(i2);
            // In commonly-used mode, and in edit mode on tab 4, the press is consumed with no
            // dialog.
            if (!isCommonlyUsed(CarIconFragmentForAll.this)) {
                if (isEditMode(CarIconFragmentForAll.this) && tabViews.keyAt(selectedTabIndex(CarIconFragmentForAll.this)) == 4) {
                    return true;
                }
                // No delete prompt for the add/remove entries, for `MT_`, or when
                // `AppUtils.needsNetwork` is true.
                if (!"Commonly_used_add".equals(carIconInfo.getCode()) && !"Commonly_used_remove".equals(carIconInfo.getCode())
                        && !AppUtils.needsNetwork(getLongClickContext(CarIconFragmentForAll.this)) && !"MT_".equals(carIconInfo.getCode())) {
                    // The icon's layout is passed as the anchor view of the confirm dialogs shown
                    // below.
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.caricon);
                    // While `tabViews` holds key 29, long presses show nothing.
                    if (CarIconFragmentForAll.this.tabViews.get(29, null) == null) {
                        // For a merged child the user only sees a tip naming its parent. Nothing
                        // is deleted, and if the parent is not found no dialog appears.
                        if (AppUtils.isMergedChild(carIconInfo.getCode(), carIconInfo.getFilePath())) {
                            // A merged child cannot be deleted by itself, only its parent can
                            String str = AppUtils.getMergedParentCode(carIconInfo.getSerialNo(),
                                    carIconInfo.getFilePath(),
                                    carIconInfo.getArea());
                            CarIconInfo cachedItem = getPositionManager(CarIconFragmentForAll.this)
                                    .findCar(carIconInfo.getSerialNo(), str);
                            if (cachedItem != null) {
                                String string6;
                                // Chinese names come from `getLocalizedName` when the language is
                                // `zh`; every other language uses `getName`.
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    string6 = cachedItem.getLocalizedName(getChildNameContext(CarIconFragmentForAll.this));
                                } else {
                                    string6 = cachedItem.getName();
                                }
                                // `&&` binds tighter than `||`, so a `NewEnergyCarTable` hit
                                // always appends the new-energy text. An `EV_` prefix appends it
                                // only when the name does not already contain it. For example,
                                // code `EV_X` named "Foo" gives "Foo" followed by that text.
                                String displayName = NewEnergyCarTable.map.get(str) != null || str.startsWith("EV_")
                                        && !string6.contains(getChildEnergyCheckContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text))
                                        ? string6 + getChildEnergyTextContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text) : string6;
                                String str5 = String.format(CarIconFragmentForAll.this.getString(R.string.delete_merge_child_tip),
                                        displayName);
                                AlertDialogHelper iMenuItem = new AlertDialogHelper(getDeleteDialogContext(CarIconFragmentForAll.this));
                                if (GDApplication.isCustomStyle()) {
                                    iMenuItem.setButtonStyle(0);
                                }
                                iMenuItem.show(getDeleteTitleContext(CarIconFragmentForAll.this).getResources()
                                        .getString(R.string.dialog_title_default), str5);
                            }
                        } else {
                            // A parent with merged children gets the long prompt; software with no
                            // children gets the single-file prompt in the else branch.
                            final List tempSubitemCodeList = AppUtils.getMergedChildCodes(carIconInfo.getFilePath(), carIconInfo.getCode());
                            if (tempSubitemCodeList != null && !tempSubitemCodeList.isEmpty()) {
                                // Build the list of merged child names shown in the delete prompt
                                StringBuffer buffer = new StringBuffer();
                                for (int i4 = 0; i4 < tempSubitemCodeList.size(); i4++) {
                                    CarIconInfo subitem = getPositionManager(CarIconFragmentForAll.this)
                                            .findCar(carIconInfo.getSerialNo(), (String) tempSubitemCodeList.get(i4));
                                    String ending = "\u3002";
                                    if (subitem != null) {
                                        String subitemName;
                                        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                            subitemName = subitem.getLocalizedName(getSubitemNameContext(CarIconFragmentForAll.this));
                                        } else {
                                            subitemName = subitem.getName();
                                        }
                                        // A child with an empty name is skipped with no separator.
                                        // If it is the last child, the buffer keeps the separator
                                        // left by the child before it.
                                        if (StringUtil.isEmpty(subitemName)) {
                                            continue;
                                        }
                                        if (NewEnergyCarTable.map.get(tempSubitemCodeList.get(i4)) != null || ((String) tempSubitemCodeList.get(i4))
                                                .startsWith("EV_")
                                                && !subitemName.contains(getSubitemEnergyCheckContext(CarIconFragmentForAll.this)
                                                .getString(R.string.diagnose_new_energy_text))) {
                                            subitemName = subitemName + getSubitemEnergyTextContext(CarIconFragmentForAll.this)
                                                    .getString(R.string.diagnose_new_energy_text);
                                        }
                                        int lastIndex = tempSubitemCodeList.size() - 1;
                                        buffer.append(subitemName);
                                        // The separator and ending follow
                                        // `LocaleConfig.isChineseLocale`, while the names above
                                        // follow `LanguageUtils` returning `zh`; the two checks
                                        // are separate.
                                        boolean chinese = LocaleConfig.isChineseLocale();
                                        // Every child but the last gets a separator and skips the
                                        // ending; only the last named child appends the ending.
                                        if (i4 != lastIndex) {
                                            buffer.append(chinese ? "\u3001" : ",");
                                            continue;
                                        }
                                        if (!chinese) {
                                            ending = ".";
                                        }
                                    } else {
                                        // A missing child only matters when it is last, is not the
                                        // only child and the buffer has text. The trailing
                                        // separator is then swapped for the ending; for example,
                                        // [A, B, missing] gives "A, B.".
                                        if (i4 != tempSubitemCodeList.size() - 1 || i4 == 0 || buffer.length() <= 0) {
                                            continue;
                                        }
                                        buffer.replace(buffer.length() - 1, buffer.length(), "");
                                        if (!LocaleConfig.isChineseLocale()) {
                                            ending = ".";
                                        }
                                    }
                                    buffer.append(ending);
                                }
                                String string5;
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    string5 = carIconInfo.getLocalizedName(getParentNameContext(CarIconFragmentForAll.this));
                                } else {
                                    string5 = carIconInfo.getName();
                                }
                                if (NewEnergyCarTable.map.get(carIconInfo.getCode()) != null || carIconInfo.getCode().startsWith("EV_")
                                        && !string5.contains(getParentEnergyCheckContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text))) {
                                    string5 = string5 + getParentEnergyTextContext(CarIconFragmentForAll.this)
                                            .getString(R.string.diagnose_new_energy_text);
                                }
                                // The message is tip1 with the parent name, a space, the child
                                // list, then tip2 with the parent name filled in twice.
                                String string4 = String.format(CarIconFragmentForAll.this.getString(R.string.delete_merge_parent_tip1),
                                        string5) + " " + buffer.toString();
                                String message = string4
                                        + String.format(CarIconFragmentForAll.this.getString(R.string.delete_merge_parent_tip2),
                                        string5, string5);
                                // Cancelling does nothing; only confirming deletes.
                                ConfirmDialogListener confirm2 = new ConfirmDialogListener() {
                                    @Override
                                    public void onCancel() {}

                                    @Override
                                    public void onConfirm() {
                                        // The deleting message is shown before the work starts and
                                        // is not closed by any code in this listener.
                                        TabController.showMessage(getMergeDeleteProgressContext(CarIconFragmentForAll.this),
                                                CarIconFragmentForAll.this.getResources()
                                                .getString(R.string.delete_now));
                                        g.b.e_2.a(new g.b.g_2<String>() {
                                            @Override
                                            public void a(f_2<String> emitter) {
                                                // All children are removed before the parent's
                                                // history entry and the parent itself, and one value
                                                // is emitted once all removals are done.
                                                for (String subitemCode : (List<String>) tempSubitemCodeList) {
                                                    getPositionManager(CarIconFragmentForAll.this).removeCar(carIconInfo.getSerialNo(), subitemCode);
                                                }
                                                CarHistoryStore.remove(carIconInfo.getFilePath());
                                                getPositionManager(CarIconFragmentForAll.this).removeCar(carIconInfo.getSerialNo(), carIconInfo.getCode());
                                                emitter.onNext("");
                                            }
                                        }).b(g.b.s.b_2.b()).a(g.b.l.b.a_2.a()).a(new g.b.i_2<String>() {
                                            @Override
                                            public void onNext(String str) {
                                                // If the activity allows it, the list refreshes in
                                                // place: the full car list normally, or the filtered
                                                // list in search or filter mode. Otherwise the
                                                // position manager reloads its data.
                                                setRefreshPendingFlag(CarIconFragmentForAll.this, true);
                                                if (AppUtils.canRefreshInPlace(CarIconFragmentForAll.this.getActivity())) {
                                                    if (!isSearchMode(CarIconFragmentForAll.this)
                                                            && !isFilterMode(CarIconFragmentForAll.this)) {
                                                        CarIconFragmentForAll.this.refreshCarList();
                                                    } else {
                                                        CarIconFragmentForAll.this.refreshFilteredList();
                                                    }
                                                } else {
                                                    DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity()).reload();
                                                }
                                                // The search box is cleared of focus and made
                                                // unfocusable, so it does not take input again after
                                                // the list changes.
                                                if (getSearchInput(CarIconFragmentForAll.this) != null) {
                                                    getSearchInput(CarIconFragmentForAll.this).clearFocus();
                                                    getSearchInput(CarIconFragmentForAll.this).setFocusable(false);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {}

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed deletion is only printed to the stack
                                                // trace; it sets no refresh flag and refreshes
                                                // nothing.
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onSubscribe(g.b.m.b_2 disposable) {}
                                        });
                                    }
                                };
                                // The dialog is shown first; the custom style with `LEARN_DIAG`
                                // then changes its style afterwards.
                                confirm2.show(getMergeDeleteDialogContext(CarIconFragmentForAll.this), relativeLayout,
                                        getMergeDeleteTitleContext(CarIconFragmentForAll.this).getResources()
                                        .getString(R.string.dialog_title_default), message, true);
                                if (GDApplication.isCustomStyle() && AppConfig.getInstance().isEnabled("LEARN_DIAG")) {
                                    confirm2.setDialogStyle(0);
                                }
                            } else {
                                // Software with no merged children uses the same naming and
                                // new-energy suffix rules as the parent prompt.
                                String string5;
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    string5 = carIconInfo.getLocalizedName(getSoftNameContext(CarIconFragmentForAll.this));
                                } else {
                                    string5 = carIconInfo.getName();
                                }
                                String displayName = NewEnergyCarTable.map.get(carIconInfo.getCode()) != null || carIconInfo.getCode().startsWith("EV_")
                                        && !string5.contains(getSoftEnergyCheckContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text))
                                        ? string5 + getSoftEnergyTextContext(CarIconFragmentForAll.this)
                                        .getString(R.string.diagnose_new_energy_text) : string5;
                                String str4 = String.format(CarIconFragmentForAll.this.getString(R.string.dialog_content_delthissoftfile),
                                        displayName);
                                ConfirmDialogListener confirm3 = new ConfirmDialogListener() {
                                    @Override
                                    public void onCancel() {}

                                    @Override
                                    public void onConfirm() {
                                        TabController.showMessage(getSoftDeleteProgressContext(CarIconFragmentForAll.this),
                                                CarIconFragmentForAll.this.getResources()
                                                .getString(R.string.delete_now));
                                        g.b.e_2.a(new g.b.g_2<String>() {
                                            @Override
                                            public void a(f_2<String> emitter) {
                                                // Removes the history entry for the file path before
                                                // the car entry, then emits one value to start the
                                                // same refresh as the merged case.
                                                CarHistoryStore.remove(carIconInfo.getFilePath());
                                                getPositionManager(CarIconFragmentForAll.this).removeCar(carIconInfo.getSerialNo(), carIconInfo.getCode());
                                                emitter.onNext("");
                                            }
                                        }).b(g.b.s.b_2.b()).a(g.b.l.b.a_2.a()).a(new g.b.i_2<String>() {
                                            @Override
                                            public void onNext(String str) {
                                                setRefreshPendingFlag(CarIconFragmentForAll.this, true);
                                                if (AppUtils.canRefreshInPlace(CarIconFragmentForAll.this.getActivity())) {
                                                    if (!isSearchMode(CarIconFragmentForAll.this)
                                                            && !isFilterMode(CarIconFragmentForAll.this)) {
                                                        CarIconFragmentForAll.this.refreshCarList();
                                                    } else {
                                                        CarIconFragmentForAll.this.refreshFilteredList();
                                                    }
                                                } else {
                                                    DiagnosePositionManager.getInstance(CarIconFragmentForAll.this.getActivity()).reload();
                                                }
                                                if (getSearchInput(CarIconFragmentForAll.this) != null) {
                                                    getSearchInput(CarIconFragmentForAll.this).clearFocus();
                                                    getSearchInput(CarIconFragmentForAll.this).setFocusable(false);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {}

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onSubscribe(g.b.m.b_2 disposable) {}
                                        });
                                    }
                                };
                                // Anchored to the pressed icon's layout, like the merged prompt,
                                // and restyled after showing under the same two conditions.
                                confirm3.show(getSoftDeleteDialogContext(CarIconFragmentForAll.this), relativeLayout,
                                        getSoftDeleteTitleContext(CarIconFragmentForAll.this).getResources()
                                        .getString(R.string.dialog_title_default), str4, true);
                                if (GDApplication.isCustomStyle() && AppConfig.getInstance().isEnabled("LEARN_DIAG")) {
                                    confirm3.setDialogStyle(0);
                                }
                            }
                        }
                    }
                }
            }
            // The press is reported as handled even when no dialog was shown.
            return true;
        }
    };
}
