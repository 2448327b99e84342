/*
 * The upgrade centre's list screen. It creates the upgrade loader (SoftUpgradeLoader) for the
 * device's serial number and starts it; the loader fills this fragment's lists (recommend,
 * all-software, diagnostic packs, system functions, system updates, smart selections) and flags,
 * and calls onLoadFinished, after which the screen shows the software that has a newer version
 * than the installed one. In token login without a licence it first asks the token API for one
 * (loader task 2099). The fragment is also the loader's host (UpgradeService): installed versions
 * come from the car-icon database, the token API client is made here.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.util.StringUtil;
import app.common.client.module.upgrade.model.DiagSoftPack;
import app.common.client.module.upgrade.model.SoftIncrListResponse;
import app.common.client.module.upgrade.token.ProApi;
import app.common.client.module.upgrade.token.PublicSoftItem;
import app.common.client.module.upgrade.token.PublicSoftListResponse;
import app.core.diag.util.car.CarTypeConst;
import app.platform.common.net.http.RequestException;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import lib.common.core.prefs.PreferenceHelper;
import lib.core.app.bean.soft.SoftItem;
import shared.core.pro.helper.ui.TabController;
import upgrade.diag.SoftUpgradeLoader;
import upgrade.diag.UpgradeService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UpgradeFragmentForPro extends BaseFragment implements UpgradeService {

    public static final String EXTRA_SERIAL_NO = "serialNo";
    public static final String EXTRA_AUTO_UPGRADE = "isAutoUpgrade";
    public static final String EXTRA_RUN_IN_BACKGROUND = "runInBackground";

    /**
     * prepareLoad replaces this with a new empty list on each load. getOfferedSoftware and
     * handleProIncrResult both lock on the list object itself, so the loader's merge and the main
     * thread's reading take turns.
     */
    public List<SoftItem> recommendList;
    public List<SoftItem> allSoftList;
    /**
     * These lists stay null until the loader sets them. A null or empty list leaves its section
     * off the screen.
     */
    public List<SoftItem> dsSysFuncSoftList;
    public List<SoftItem> systemUpdateList;
    public List<SoftItem> incrSoftList;
    public List<DiagSoftPack> diagSoftPackList;
    public List<String> smartSelections;
    /**
     * The volatile flags are set from the loader's thread and read by showLists on the main
     * thread.
     */
    public volatile boolean loadFailed;
    public volatile boolean loadFinished;
    public volatile boolean hasExpiredSoft;
    public volatile boolean hasExpiringSoft;
    public volatile boolean domesticMode;
    public volatile String expireDate;
    /** A server tip for the status line (what-codes 11 and 13), 0 for none. */
    public int tipRes;

    /**
     * Taken from the serialNo extra, or from the serialNo preference when the extra is absent.
     */
    public String serialNo;
    public SoftUpgradeLoader loader;
    /**
     * Made on first use by getProApi and reused after that.
     */
    public ProApi proApi;
    /**
     * Null until onCreateFragmentView runs; showLists draws nothing while statusText is null.
     */
    public TextView statusText;
    public LinearLayout listLayout;

    /**
     * What-codes from the loader: 5 = the software list could not be had (server code -1), 11 = the
     * server refused this device (code 667), 13 = the update service is busy (CDN state 3).
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main looper, so every what-code ends in a redraw there. A
            // code other than 5, 11 or 13 changes nothing but still redraws. Code 5 outranks
            // everything in the status line, because showLists checks loadFailed first.
            if (msg.what == 5) {
                loadFailed = true;
            } else if (msg.what == 11) {
                tipRes = R.string.upgrade_refused;
            } else if (msg.what == 13) {
                tipRes = R.string.upgrade_busy;
            }
            showLists();
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_pro, container, false);
        statusText = (TextView) view.findViewById(R.id.upgrade_status);
        listLayout = (LinearLayout) view.findViewById(R.id.upgrade_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.upgrade_title);
        serialNo = getBundle().getString(EXTRA_SERIAL_NO, PreferenceHelper.getInstance(mContext).getString("serialNo"));
        // The loader must exist before load(), which either sets its fields and runs a task or
        // calls start. This fragment is handed to it twice, and the handler is where its
        // what-codes arrive.
        loader = new SoftUpgradeLoader(getActivity(), this, mainActivity != null, handler, this);
        load();
    }

    /** Loads the list; in token login without a licence the licence is asked for first. */
    public void load() {
        boolean auto = getBundle().getBoolean(EXTRA_AUTO_UPGRADE);
        boolean background = getBundle().getBoolean(EXTRA_RUN_IN_BACKGROUND);
        // The licence is looked up under a fixed prefix followed by the serial number, so each
        // serial number has its own licence. In token login, an empty or missing value sends the
        // load to the licence task instead of a plain start.
        if (GDApplication.isTokenLogin() && StringUtil.isEmpty(PreferenceHelper.getInstance(mContext).getString("MATCO_LICENSE" + serialNo))) {
            // prepareLoad has to come before runTask, so that recommendList and allSoftList exist
            // when the task's results are merged and drawn.
            prepareLoad();
            // runTask takes only the task code, so the serial number and both extras are copied
            // onto the loader's fields first.
            loader.productCode = serialNo;
            loader.autoUpgrade = auto;
            loader.runInBackground = background;
            loader.runTask(2099);
            return;
        }
        loader.start(serialNo, auto, background);
    }

    /** A new load begins (caller's thread, the main thread here): empty lists, loading shown. */
    public void prepareLoad() {
        // Both lists start empty rather than null. showLists skips everything while recommendList
        // is null, and getOfferedSoftware walks it.
        recommendList = new ArrayList<SoftItem>();
        allSoftList = new ArrayList<SoftItem>();
        dsSysFuncSoftList = null;
        systemUpdateList = null;
        incrSoftList = null;
        diagSoftPackList = null;
        smartSelections = null;
        // Flags and tip return to their defaults, so nothing from an earlier load shows in the
        // status line.
        loadFailed = false;
        loadFinished = false;
        hasExpiredSoft = false;
        hasExpiringSoft = false;
        expireDate = null;
        tipRes = 0;
        TabController.showLoading(getActivity(), R.string.upgrade_loading);
        // With loadFinished now false, this draws only the loading status and clears the list.
        showLists();
    }

    /** Loading needs a serial number and a shown screen (loader's thread). */
    public boolean canLoad() {
        // False once the fragment has left its activity, or while the serial number is empty.
        return isAdded() && !StringUtil.isEmpty(serialNo);
    }

    public void setLoadFailed(boolean loadFailed) {
        // The flag is stored at once on the caller's thread. The redraw is posted to the main
        // thread, where the views live.
        this.loadFailed = loadFailed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The posted run can come after the fragment was removed, when getActivity() no
                // longer gives the hosting screen; then nothing is dismissed or drawn.
                if (!isAdded()) {
                    return;
                }
                TabController.dismissLoading(getActivity());
                showLists();
            }
        });
    }

    /** Every request of the load has been merged (loader's thread): the lists are shown. */
    public void onLoadFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // loadFinished and the ticks are set before the isAdded check, so the data is
                // complete even when the screen is already gone.
                loadFinished = true;
                // This only ever ticks items. A recommended item whose package ID is among the
                // smart selections is checked; the others keep the state updateSoftList gave them.
                // With selections A and C and items A and B, A becomes checked and B is unchanged.
                if (smartSelections != null) {
                    for (SoftItem item : recommendList) {
                        if (smartSelections.contains(item.getSoftPackageID())) {
                            item.setChecked(true);
                        }
                    }
                }
                if (!isAdded()) {
                    return;
                }
                TabController.dismissLoading(getActivity());
                showLists();
            }
        });
    }

    public void refreshProList() {
        showLists();
    }

    /** The recommended software whose server version is newer than the installed one. */
    public List<SoftItem> getOfferedSoftware() {
        List<SoftItem> offered = new ArrayList<SoftItem>();
        // Locked on the same list object as the merge in handleProIncrResult, so items are not
        // added while this loop walks the list.
        synchronized (recommendList) {
            for (SoftItem item : recommendList) {
                // Compares the server version with the installed one recorded by updateSoftList or
                // getProSoftIncrList.
                if (StringUtil.isLatestVersion(item.getVersionNo(), item.getMaxOldVersion())) {
                    offered.add(item);
                }
            }
        }
        return offered;
    }

    void showLists() {
        // Nothing is drawn until the views exist and a recommend list has been set, for example
        // when a handler message arrives before prepareLoad.
        if (statusText == null || recommendList == null) {
            return;
        }
        List<SoftItem> offered = getOfferedSoftware();
        StringBuilder status = new StringBuilder();
        // The first status line is picked in order: failure, still loading, nothing to offer, or
        // the counts. With 3 offered items and an incremental list of 2, upgrade_count gets 3 and
        // 2; a null incremental list counts as 0.
        if (loadFailed) {
            status.append(getString(R.string.upgrade_load_failed));
        } else if (!loadFinished) {
            status.append(getString(R.string.upgrade_loading));
        } else if (offered.isEmpty()) {
            status.append(getString(R.string.upgrade_up_to_date));
        } else {
            status.append(getString(R.string.upgrade_count, offered.size(), incrSoftList == null ? 0 : incrSoftList.size()));
        }
        if (tipRes != 0) {
            status.append('\n').append(getString(tipRes));
        }
        // An expired package outranks an expiring one. Both lines show the same expireDate, which
        // stays null when the loader set none.
        if (hasExpiredSoft) {
            status.append('\n').append(getString(R.string.upgrade_has_expired, expireDate));
        } else if (hasExpiringSoft) {
            status.append('\n').append(getString(R.string.upgrade_has_expiring, expireDate));
        }
        statusText.setText(status);
        // Rows are rebuilt from scratch on every call, so repeated redraws never duplicate them;
        // before the load finishes the list stays empty.
        listLayout.removeAllViews();
        if (!loadFinished) {
            return;
        }
        // The recommend section shows only the offered items, not the whole recommendList.
        addSection(R.string.upgrade_section_recommend, offered);
        if (GDApplication.isSoftSortEnabled()) {
            // Sorting a copy leaves allSoftList in the order the loader gave it.
            List<SoftItem> all = new ArrayList<SoftItem>(allSoftList);
            loader.sortBySoftName(all);
            addSection(R.string.upgrade_section_all, all);
        }
        if (diagSoftPackList != null && !diagSoftPackList.isEmpty()) {
            // Packs have no tick and no installed version: a header row, then one row per pack
            // with its name and version.
            addRow(getString(R.string.upgrade_section_packs), true);
            for (DiagSoftPack pack : diagSoftPackList) {
                addRow(pack.getPackName() + "  " + pack.getVersionNo(), false);
            }
        }
        addSection(R.string.upgrade_section_sysfunc, dsSysFuncSoftList);
        addSection(R.string.upgrade_section_system, systemUpdateList);
    }

    void addSection(int titleRes, List<SoftItem> items) {
        // A null or empty list adds no header either.
        if (items == null || items.isEmpty()) {
            return;
        }
        addRow(getString(titleRes), true);
        for (SoftItem item : items) {
            // An empty installed version shows the not-installed text. This includes the V00.00
            // that getMaxOldVersion turns into an empty string.
            String installed = StringUtil.isEmpty(item.getMaxOldVersion()) ? getString(R.string.upgrade_not_installed) : item.getMaxOldVersion();
            // A checked item named Demo, with V10.10 installed and V10.20 on the server, gives [x]
            // Demo  V10.10 -> V10.20.
            String row = (item.isChecked() ? "[x] " : "[ ] ") + item.getSoftName() + "  " + installed + " -> " + item.getVersionNo();
            // Remarks are added in brackets only when present.
            addRow(item.getRemarks() == null ? row : row + "  (" + item.getRemarks() + ")", false);
        }
    }

    void addRow(String text, boolean header) {
        TextView row = new TextView(mContext);
        row.setText(text);
        // Headers get the title_bar colour, 18 sp text and 16 px top padding; plain rows get
        // tile_text, 15 sp and 6 px. getColor with a null theme resolves the colour without theme
        // attributes.
        row.setTextColor(getResources().getColor(header ? R.color.title_bar : R.color.tile_text, null));
        row.setTextSize(header ? 18 : 15);
        row.setPadding(16, header ? 16 : 6, 16, 6);
        listLayout.addView(row);
    }

    public List<SoftItem> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<SoftItem> recommendList) {
        this.recommendList = recommendList;
    }

    public List<SoftItem> getAllSoftList() {
        return allSoftList;
    }

    public List<DiagSoftPack> getDiagSoftPackList() {
        return diagSoftPackList;
    }

    public void setDiagSoftPackList(List<DiagSoftPack> diagSoftPackList) {
        this.diagSoftPackList = diagSoftPackList;
    }

    public List<SoftItem> getDsSysFuncSoftList() {
        return dsSysFuncSoftList;
    }

    public void setDsSysFuncSoftList(List<SoftItem> dsSysFuncSoftList) {
        this.dsSysFuncSoftList = dsSysFuncSoftList;
    }

    public List<SoftItem> getSystemUpdateList() {
        return systemUpdateList;
    }

    public void setSystemUpdateList(List<SoftItem> systemUpdateList) {
        this.systemUpdateList = systemUpdateList;
    }

    public void setSmartSelections(List<String> smartSelections) {
        this.smartSelections = smartSelections;
    }

    /**
     * Called by the loader off the main thread. The volatile field makes the value visible to
     * showLists on its next redraw.
     */
    public void setHasExpiredSoft(boolean hasExpiredSoft) {
        this.hasExpiredSoft = hasExpiredSoft;
    }

    public void setHasExpiringSoft(boolean hasExpiringSoft) {
        this.hasExpiringSoft = hasExpiringSoft;
    }

    /** Software that expires within 15 days is pointed out unless the user turned that off. */
    public boolean isExpiryRemindEnabled() {
        // Defaults to on while the preference has never been written.
        return PreferenceHelper.getInstance(mContext).getBoolean("expiry_remind", true);
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setDomesticMode(boolean domesticMode) {
        this.domesticMode = domesticMode;
    }

    @Override
    public ProApi getProApi() {
        // Made once on the first call and kept, so every token request goes through the same
        // client.
        if (proApi == null) {
            proApi = new ProApi(mContext);
        }
        return proApi;
    }

    @Override
    public void updateSoftList(String url, List<SoftItem> softList, String serialNo) {
        // A null list is ignored; otherwise items are changed in place.
        if (softList == null) {
            return;
        }
        for (SoftItem item : softList) {
            // The list's base URL is used only for items that came without their own.
            if (StringUtil.isEmpty(item.getUrl())) {
                item.setUrl(url);
            }
            String installed = getMaxOldVersion(item.getSoftPackageID(), serialNo);
            item.setMaxOldVersion(installed);
            // Newer items are checked and marked latest. Older or equal ones are not unchecked, so
            // a tick set elsewhere stays.
            if (StringUtil.isLatestVersion(item.getVersionNo(), installed)) {
                item.setChecked(true);
                item.setLatestVersion(true);
            }
        }
    }

    @Override
    public void updateIncrSoftList(List<SoftItem> softList) {
        incrSoftList = softList;
    }

    @Override
    public Object getProSoftIncrList(String localeId, String serialNo, String os, String pdtTypeId, String downloadUrl,
                                     String fallbackUrl, boolean includeLatest, UpgradeFragmentForPro fragment) throws RequestException {
        // The token API's public list is rebuilt into a SoftIncrListResponse, so
        // handleProIncrResult treats it like any incremental reply.
        PublicSoftListResponse list = getProApi().getPublicSoftList(serialNo, localeId, localeId, os, pdtTypeId);
        SoftIncrListResponse result = new SoftIncrListResponse();
        // The response code copies the API status. A nonzero status therefore becomes a failure in
        // handleProIncrResult, with an empty, non-null list.
        result.code = list.getStatus();
        result.x431PadSoftIncrList = new ArrayList<SoftItem>();
        if (list.getStatus() == 0 && list.getPublicSoftList() != null) {
            for (PublicSoftItem soft : list.getPublicSoftList()) {
                SoftItem item = new SoftItem();
                // The soft name serves as package ID, and the description serves as display name
                // when there is one.
                item.setSoftPackageID(soft.getSoftName());
                item.setSoftName(StringUtil.isEmpty(soft.getSoftNameDesc()) ? soft.getSoftName() : soft.getSoftNameDesc());
                // Server versions come without the V: 10.20 becomes V10.20, the form in which
                // installed versions are compared.
                item.setVersionNo("V" + soft.getVersionNo());
                item.setVersionDetailId(soft.getVersionDetailId());
                item.setLanId(soft.getLanId());
                item.setType(3);
                // The given download URL is used, or the fallback when it is empty.
                item.setUrl(StringUtil.isEmpty(downloadUrl) ? fallbackUrl : downloadUrl);
                item.setMaxOldVersion(getMaxOldVersion(item.getSoftPackageID(), serialNo));
                boolean newer = StringUtil.isLatestVersion(item.getVersionNo(), item.getMaxOldVersion());
                item.setChecked(newer);
                item.setLatestVersion(newer);
                // Items not newer than the installed version are kept only when includeLatest is
                // set; they then arrive unchecked.
                if (newer || includeLatest) {
                    result.x431PadSoftIncrList.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void handleProIncrResult(Object result, List<SoftItem> recommendList, CountDownLatch latch, Handler handler, int what) {
        // The result must be a SoftIncrListResponse or null; any other type makes this cast throw.
        SoftIncrListResponse response = (SoftIncrListResponse) result;
        // Only a reply with code 0 is merged. Any other reply, or a null one, sends the caller's
        // what-code to the handler; for example, 5 marks the load failed.
        if (response != null && response.getCode() == 0 && recommendList != null) {
            synchronized (recommendList) {
                for (SoftItem item : response.getX431PadSoftIncrList()) {
                    // Items already present, as List.contains judges them through equals, are not
                    // added twice.
                    if (!recommendList.contains(item)) {
                        recommendList.add(item);
                    }
                }
            }
        } else {
            handler.sendEmptyMessage(what);
        }
        // The latch is counted down on success and on failure alike, so whoever waits on it is
        // released either way.
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public String getMaxOldVersion(String softPackageId, String serialNo) {
        // Installed versions come from the car-icon data for that serial number and package.
        String version = CarTypeConst.getInstance(mContext).getLatestVersion(serialNo, softPackageId);
        // V00.00, in any letter case, stands for not installed and becomes an empty string. Any
        // other value, null included, is returned as it is.
        return "V00.00".equalsIgnoreCase(version) ? "" : version;
    }
}
