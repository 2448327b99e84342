/*
 * Lets the user pick vehicle software from per-category car lists. Each list is shown by a page
 * holder in pageAdapters, stored under a numeric list key. Search text reaches the holders'
 * filterData through filterCurrentAreaCars or selectTab, and searchKeyword and selectedCategory
 * carry the last key and category between calls. In batch or edit mode, the filtered list of the
 * selected tab then sets the bottom select button's text, checked state and enablement on the UI
 * thread. Taps on restricted entries open a version picker or show a toast. searchCars filters raw
 * software items on a worker thread and hands the result to a callback.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import core.app.common.callback.ActivityCallback;
import core.app.framework.utils.Logger;
import core.app.framework.utils.ToastUtils;
import core.app.framework.utils.locale.LanguageUtils;
import core.app.pro.common.DiagnoseUtils;
import core.app.pro.common.PinyinUtils;
import core.app.pro.common.ResetNameUtils;
import core.app.pro.common.StringUtils;
import core.app.pro.common.constant.CarTypeConst;
import core.app.pro.common.model.CarIconInfo;
import core.app.pro.config.AppChannel;
import core.app.pro.module.download.model.DownloadInfo;
import core.app.pro.module.soft.model.CarSoftwareItem;
import core.app.pro.ui.diagnose.adapter.CarIconPageAdapter;
import diag.report.adapter.DiagnoseGridAdapter;
import diag.report.adapter.DiagnoseListHolder;
import core.app.pro.ui.diagnose.helper.CarEventHelper;
import core.app.pro.ui.diagnose.manager.DiagnosePositionManager;
import core.app.pro.ui.diagnose.page.CarPageHolder;
import core.app.pro.ui.diagnose.page.DiagnoseCallbacks;
import core.app.pro.ui.widget.listener.DiagnoseUiListener;
import core.app.pro.view.helper.AdapterHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarIconFragmentForAll extends BaseFragment implements
        DiagnoseCallbacks, DiagnoseUiListener, ActivityCallback {
    public AdapterHelper adapterHelper;
    public ClearEditText searchEdit;
    public boolean dataLoaded;
    public DiagnoseGridAdapter categoryAdapter;
    public DiagnoseGridAdapter carAdapter;
    public GridView firstGridView;
    public GridView secondGridView;
    public GridView thirdGridView;
    public GridView fourthGridView;
    public GridView fifthGridView;
    public RecyclerView recyclerView;
    public View firstView;
    public View secondView;
    public View thirdView;
    public boolean afterRefresh;
    public View fourthView;
    public View fifthView;
    public String areaName;
    public String areaCode;
    public MyViewPager viewPager;
    public MyViewPager secondPager;
    public boolean commonlyMode;
    public MyViewPager thirdPager;
    public boolean playbackMode;
    public String serialNo;
    public LinearLayout bottomLayout;
    public String carSerialNo;
    /**
     * Page holders keyed by list key; SparseArray iterates these keys in ascending order, which
     * filterCurrentAreaCars relies on.
     */
    public SparseArray<CarPageHolder> pageAdapters;
    public String heavyDutySerialNo;
    public CarIconInfo selectedItem;
    public DiagnoseGridAdapter commonAdapter;
    public RelativeLayout bottomBar;
    public CarEventHelper carItemHelper;
    /**
     * removeCarFromList edits this adapter's data list in place.
     */
    public DiagnoseGridAdapter commonlyUsedAdapter;
    public List<CarIconInfo> carList;
    public CarTypeConst vehicleInfo;
    public DiagnoseGridAdapter searchAdapter;
    public boolean refreshRequested;
    public boolean carOnly;
    public int selectedIndex = -1;
    /**
     * Last search key applied by filterCurrentAreaCars, which compares each new key against it.
     */
    public String searchKeyword = "";
    public boolean editMode = false;
    public boolean batchMode = false;
    public boolean isRemoteMode = false;
    public boolean listMode = false;
    public boolean isEditing = false;
    public boolean commonlyUsedTab = false;
    /**
     * Tab views keyed by list key, so keyAt of a tab index gives the key whose list that tab
     * shows.
     */
    public SparseArray<View> tabViews = null;
    /**
     * List key that page 3 filters against; selectTab replaces it with the tapped tab's tag.
     */
    public int selectedCategory = 2;
    public Map<String, CarIconInfo> itemCache = new HashMap<>();

    // Removes the given car, or the first entry whose package id is in ecuList, from the commonly used list.
    public final void removeCarFromList(CarIconInfo carIcon, List<String> ecuList) {
        if (commonlyUsedAdapter.getDataList() != null) {
            // Walks backwards, so a removal never shifts an entry that is still to be visited.
            for (int i = commonlyUsedAdapter.getDataList().size() - 1; i >= 0; i--) {
                // A direct package-id match ends the whole scan after one removal. For example,
                // with ids [A, B, C] and carIcon B, only index 1 goes and the loop stops.
                if (carIcon.getSoftPackageId().equals(((CarIconInfo) commonlyUsedAdapter.getDataList().get(i)).getSoftPackageId())) {
                    commonlyUsedAdapter.getDataList().remove(i);
                    break;
                } else if (ecuList != null) {
                    // This break only leaves the ecuList loop, so the outer scan goes on to lower
                    // indices after an ecuList match.
                    for (String ecu : ecuList) {
                        if (ecu.equals(((CarIconInfo) commonlyUsedAdapter.getDataList().get(i)).getSoftPackageId())) {
                            commonlyUsedAdapter.getDataList().remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    public final void onCarItemClicked(Object target, int position) {
        CarIconInfo carIcon;
        // In tablet mode, outside remote and list mode, the target is a page adapter and the item
        // is read by position. Every other case passes an AdapterView.
        if (DiagnoseUtils.isTabletMode(mContext) && !isRemoteMode && !listMode) {
            carIcon = (CarIconInfo) ((CarIconPageAdapter) target)
                    .getItem(position);
        } else {
            carIcon = (CarIconInfo) ((AdapterView<?>) target)
                    .getItemAtPosition(position);
        }
        // Restricted entries go down the version-picker or toast path. Unrestricted ones only show
        // the software tip.
        if (carIcon.isRestricted()) {
            // Only the package ids demo and eobd2, matched case-insensitively, may open the
            // version picker despite the restriction.
            if (carIcon.getSoftPackageId().equalsIgnoreCase("demo") || carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                // The fragment is detached when no fragment manager is available, so the tap is
                // dropped without any feedback.
                if (null == getFragmentManager())
                    return;
                SelectSoftVersionFragment versionFragment;
                Bundle data;
                // The picker's arguments carry the version list, both display names, the package
                // id and the area id under these keys.
                data = new Bundle();
                data.putString("versionlist", carIcon.getVersionList());
                data.putString("carname", carIcon.getName());
                data.putString("carname_zh", carIcon.getLocalizedName(mContext));
                data.putString("softpackageid",
                        carIcon.getSoftPackageId());
                data.putString("areaId",
                        carIcon.getAreaId());
                versionFragment = new SelectSoftVersionFragment();
                versionFragment.setArguments(data);
                getFragmentManager()
                        .beginTransaction()
                        .replace(com.renvenix.x431.diag.R.id.layout_fragment_contanier,
                                versionFragment).commit();
                // Once the container holds the picker, the left menu is shown and the search field
                // is hidden so it can't filter a list that is no longer on screen.
                setLetfMenuVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.GONE);
            } else {
                ToastUtils.showText(getActivity(), getResources().getString(com.renvenix.x431.diag.R.string.factory_restrict));
            }
        } else {
            DiagnoseUtils.showSoftwareTip(getActivity(), carIcon.getName());
        }
    }

    @Override
    public void onEvent(Object obj, int eventCode, Object... argObjects) {
        switch (eventCode) {
            // Event 146 marks a refresh as requested. When logged in, commonly-used or playback
            // mode reloads the diagnose data and other modes only refresh progress. When not
            // logged in, the position manager is started instead.
            case 146:
                refreshRequested = true;
                if (DiagnoseUtils.checkLogin((Context) getActivity())) {
                    if (commonlyMode || playbackMode) {
                        loadDiagnoseData();
                    } else {
                        refreshProgress();
                    }
                } else {
                    DiagnosePositionManager.getInstance(getActivity())
                            .start();
                }
                return;
            // Codes 629142 and 629143 add and remove serialNo on the primary channel. Codes
            // 10066323 and 10066324 do the same on the secondary channel. A null carItemHelper
            // makes all four no-ops, and any other code is ignored.
            case 629142:
                if (carItemHelper != null)
                    carItemHelper.addEvent(serialNo, CarEventHelper.CHANNEL_PRIMARY);
                return;
            case 629143:
                if (carItemHelper != null)
                    carItemHelper.removeEvent(serialNo, CarEventHelper.CHANNEL_PRIMARY);
                return;
            case 10066323:
                if (carItemHelper != null)
                    carItemHelper.addEvent(serialNo, CarEventHelper.CHANNEL_SECONDARY);
                return;
            case 10066324:
                if (carItemHelper != null)
                    carItemHelper.removeEvent(serialNo, CarEventHelper.CHANNEL_SECONDARY);
                return;
        }
    }

    // An empty search key restores every page's full list and updates the bottom select buttons;
    // otherwise only the current page is filtered.
    public final void filterCurrentAreaCars(String search, boolean isFinish) {
        // The work is skipped only when both keys are non-empty and equal. For example, a stored
        // "bmw" with a new "bmw" does nothing, while "" always runs so a cleared field restores
        // the full lists.
        if (TextUtils.isEmpty(search)
                || TextUtils.isEmpty(this.searchKeyword)
                || !search.equals(this.searchKeyword)) {
            this.searchKeyword = search;
            Logger.log("dev", new Object[]{"filterCurrentAreaCars enter.searchKey="
                    + search});
            // Without a list map there is nothing to filter, so the search field is cleared
            // instead.
            if (getCarListMap() == null) {
                searchEdit.setText("");
            } else if (pageAdapters == null) {
                return;
            } else if (TextUtils.isEmpty(search)) {
                for (int i = 0; i < pageAdapters.size(); i++) {
                    int idx = pageAdapters.keyAt(i);
                    // Because keys come in ascending order, reaching key 20 returns from the whole
                    // method. Pages with higher keys and the bottom-button update are then
                    // skipped.
                    if (idx == 20) {
                        return;
                    }
                    // On the commonly-used tab, page 2 is refilled from list 20 rather than from
                    // its own key.
                    if (GDApplication.isCommonlyUsedEnabled() && commonlyUsedTab && idx == 2) {
                        Logger.log("dev", new Object[]{"here serchkey is null."});
                        pageAdapters.valueAt(i)
                                .filterData(
                                        getCarListMap().get(20),
                                        search);
                    } else if (idx == 3 && categoryAdapter != null) {
                        // Page 3 shows whichever category selectTab last picked, so it filters
                        // that category's list.
                        pageAdapters.valueAt(i)
                                .filterData(
                                        getCarListMap().get(selectedCategory),
                                        search);
                    } else if (idx == 39
                            || idx == 40
                            || idx == 41
                            || idx == 42
                            || idx == 43) {
                        refreshImmoSearch();
                    } else {
                        pageAdapters.valueAt(i).filterData(
                                getCarListMap().get(idx), search);
                    }
                    // After filtering, page 24 also rebuilds its car list.
                    if (idx == 24) {
                        refreshCarList();
                    } else if (carOnly && idx == 20) {
                        refreshBmsList();
                    }
                }
                // The bottom select button only matters in batch or edit mode. Tab key 15 builds
                // its list by type, and every other tab uses the list stored under its own key.
                if (batchMode || editMode) {
                    List<CarIconInfo> list;
                    if (tabViews.keyAt(getSelectedTabIndex()) == 15) {
                        list = getListByType();
                    } else {
                        list = getCarListMap().get(
                                tabViews.keyAt(getSelectedTabIndex()));
                    }
                    final List<CarIconInfo> tabList = list;
                    // The button state is set on the UI thread because it changes views owned by
                    // the activity.
                    getActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // For tab key 4 in car mode, the button stays enabled only if
                                    // some entry is not a placeholder. The loop counts up to
                                    // tabList's size but reads each entry from list 4 of the map.
                                    if (4 == tabViews
                                            .keyAt(getTabIndex(CarIconFragmentForAll.this))
                                            && isCarMode(CarIconFragmentForAll.this)) {
                                        // True when the tab holds at least one entry other than the demo and helper items.
                                        boolean hasRealCar = false;
                                        if (tabList != null
                                                && !tabList.isEmpty()) {
                                            for (int j = 0; j < tabList
                                                    .size(); j++)
                                                if (!"DEMO"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId()
                                                                .toUpperCase())
                                                        && !"ECUAID"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId())
                                                        && !"Commonly_used_add"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId())
                                                        && !"Commonly_used_remove"
                                                        .equals(((CarIconInfo) ((List) getListMap(CarIconFragmentForAll.this)
                                                                .get(4))
                                                                .get(
                                                                        j))
                                                                .getSoftPackageId())) {
                                                    hasRealCar = true;
                                                    break;
                                                }
                                        }
                                        // The first entry's selected flag decides the label.
                                        // Unselected shows the select text and unchecks the
                                        // button, and selected shows the unselect text and checks
                                        // it.
                                        if (hasRealCar) {
                                            if (!tabList.get(0)
                                                    .isSelected()) {
                                                ((BaseActivity) getBottomLeftContext(CarIconFragmentForAll.this)).setBottomRightText(
                                                        0,
                                                        com.renvenix.x431.diag.R.string.common_select);
                                                ((BaseActivity) getBottomRightContext(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                        0, false);
                                            } else {
                                                ((BaseActivity) getBottomLeftContextAlt(CarIconFragmentForAll.this)).setBottomRightText(
                                                        0,
                                                        com.renvenix.x431.diag.R.string.common_unselect);
                                                ((BaseActivity) getBottomRightContextAlt(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                        0, true);
                                            }
                                            resetBottomRightEnable(0, true);
                                            return;
                                        }
                                    } else if (!isHeavyMode(CarIconFragmentForAll.this)) {
                                        if (tabList != null
                                                && tabList.size() > 0) {
                                            resetBottomRightEnable(0, true);
                                            return;
                                        }
                                    } else if (tabList != null
                                            && !tabList.isEmpty()) {
                                        if (!tabList.get(0).isSelected()) {
                                            ((BaseActivity) getLeftContextThird(CarIconFragmentForAll.this)).setBottomRightText(
                                                    0, com.renvenix.x431.diag.R.string.common_select);
                                            ((BaseActivity) getRightContextThird(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                    0, false);
                                        } else {
                                            ((BaseActivity) getLeftContextSecond(CarIconFragmentForAll.this)).setBottomRightText(
                                                    0, com.renvenix.x431.diag.R.string.common_unselect);
                                            ((BaseActivity) getRightContextSecond(CarIconFragmentForAll.this)).setBottomRightChecked(
                                                    0, true);
                                        }
                                        resetBottomRightEnable(0, true);
                                        return;
                                    }
                                    // Every path that finds no usable entry ends here and disables
                                    // button 0. For example, a key-4 tab holding only DEMO and
                                    // ECUAID reaches this line.
                                    resetBottomRightEnable(0, false);
                                }
                            });
                }
                return;
            } else {
                // A new non-empty key refilters only the page currently shown by viewPager, not
                // every page.
                refreshSearchKeyByPosition(
                        viewPager.getCurrentItem(), isFinish);
            }
        }
    }

    /**
     * Each tab's tag holds its list key as an Integer. For tabs tagged 2, 3 and 5 with position 3,
     * only the second tab turns white on the pressed background, and the others go black with no
     * background.
     */
    public final void selectTab(List<TextView> tabs, int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (((Integer) tabs.get(i).getTag()).intValue() == position) {
                tabs.get(i).setTextColor(
                        getResources().getColor(com.iwall.cybersdk.R.color.white));
                tabs.get(i).setBackgroundResource(
                        com.renvenix.x431.diag.R.drawable.muti_left_item_bg_pressed_pad9);
            } else {
                tabs.get(i).setTextColor(
                        getResources().getColor(com.iwall.cybersdk.R.color.black));
                tabs.get(i).setBackgroundResource(0);
            }
        }
        // Recorded so that later filterCurrentAreaCars calls filter page 3 against this category.
        selectedCategory = position;
        if (getCarListMap() != null) {
            // The typed text takes priority. With an empty field, the app-wide last search key is
            // reused, so switching category keeps the previous filter.
            if (!StringUtils.isEmpty(searchEdit.getText()
                    .toString())) {
                categoryAdapter.filterData(getCarListMap().get(position),
                        searchEdit.getText().toString());
            } else {
                categoryAdapter.filterData(getCarListMap().get(position),
                        GDApplication.lastSearchKey);
            }
        }
    }

    // Filters the software list on a worker thread; Chinese locales also match pinyin spellings.
    public void searchCars(final List<CarSoftwareItem> dataList,
                           final String keyword, final CarIconFragmentForPublicMenu.SearchCallback callback) {
        // An empty keyword returns the unfiltered list at once on the caller's thread. Otherwise
        // the callback runs later on the worker thread, so callers must not touch views inside it
        // directly.
        if (TextUtils.isEmpty(keyword)) {
            callback.onResult(dataList);
        } else {
            final List<CarSoftwareItem> filteredList = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (CarSoftwareItem softwareItem : dataList) {
                        // The locale is read per item, and Chinese locales match by initials and
                        // full spelling as well as by name.
                        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                            String str = softwareItem.getVirSoftName();
                            if (TextUtils.isEmpty(str)) {
                                continue;
                            }
                            String strDest;
                            // Removes every character in the class, including newline and space,
                            // before the name is converted to pinyin.
                            Pattern p = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]");
                            Matcher m = p.matcher(str);
                            strDest = m.replaceAll("").trim();
                            String pinyinHead = PinyinUtils.getInitials(strDest);
                            String pinyinAll = PinyinUtils.getFullSpelling(strDest);

                            // Entries whose name yields neither initials nor a full spelling are
                            // skipped.
                            if (TextUtils.isEmpty(pinyinHead)
                                    && TextUtils.isEmpty(pinyinAll)) {
                                continue;
                            } else if (pinyinHead.toLowerCase().contains(
                                    keyword.toLowerCase())
                                    || pinyinAll.toLowerCase().contains(
                                    keyword.toLowerCase())
                                    || strDest.contains(keyword)
                                    || (AppChannel.isNameSearchEnabled() && softwareItem
                                    .getVirSoftName()
                                    .toLowerCase()
                                    .contains(keyword.toLowerCase()))) {
                                filteredList.add(softwareItem);
                            }
                        } else {
                            String softPackageId = softwareItem
                                    .getVirSoftPackageId();
                            // Package ids containing RESET are compared by their translated
                            // display name, not by the raw name.
                            if (softPackageId.contains("RESET")
                                    && !TextUtils.isEmpty(softwareItem
                                    .getVirSoftName())) {
                                String afterTrans = ResetNameUtils.translateName(
                                        getDownloadContext(CarIconFragmentForAll.this),
                                        softPackageId,
                                        softwareItem.getVirSoftName());
                                if (afterTrans
                                        .toLowerCase()
                                        .contains(keyword.toLowerCase())) {
                                    filteredList.add(softwareItem);
                                }
                            } else if (StringUtils.isEmpty(softwareItem
                                    .getVirSoftName())) {
                                // A toast needs a Looper on this worker thread. Looper.loop blocks
                                // until that looper quits, and the return that follows ends the
                                // search without calling the callback.
                                Looper.prepare();
                                ToastUtils.showResource(getToastContext(CarIconFragmentForAll.this), com.renvenix.x431.diag.R.string.load_data_failed);
                                Looper.loop();
                                return;
                            } else if (softwareItem.getVirSoftName()
                                    .toLowerCase()
                                    .contains(keyword.toLowerCase())) {
                                filteredList.add(softwareItem);
                            }
                        }
                    }
                    // The filtered list keeps the order of dataList.
                    callback.onResult(filteredList);
                }
            }).start();

        }
    }

    public void setDownloadInfo(Map<String, DownloadInfo> infoMap) {
        // A null map leaves every page untouched. Otherwise only holders that are
        // DiagnoseListHolder instances receive the download info, and other page types ignore it.
        if (infoMap != null) {
            for (int i = 0; i < pageAdapters.size(); i++) {
                if (pageAdapters.valueAt(i) instanceof DiagnoseListHolder) {
                    ((DiagnoseListHolder) pageAdapters.valueAt(i)).setDownloadInfo(infoMap);
                }
            }
        }
    }

}
