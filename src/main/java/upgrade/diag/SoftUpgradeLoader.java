/*
 * Gathers, for one device serial number, every upgradable software item the upgrade screen shows,
 * and puts them into the fragment's recommend, diag-pack, system-update and smart-selection lists.
 * start queues one job on a single-thread executor, and that job fires many numbered runTask
 * requests. Each request runs on an RxJava io thread and hands its result to the main thread,
 * where it is merged into the fragment's lists. A CountDownLatch sized to the number of requests
 * fired lets the job wait until every request has counted down, then call fragment.onLoadFinished.
 * initUrls must run before each request, because it fills the locale, language and URL fields that
 * the requests and the built items read. queryMaxVersion reads installed versions from the local
 * database and vehicle folders and caches them per package.
 */
package upgrade.diag;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import com.renvenix.x431pro.utils.db.CarIconDao;

import app.common.base.config.ConfigKey;
import app.common.base.config.DownloadUrlConst;
import lib.common.core.prefs.PreferenceHelper;
import app.platform.common.net.http.RequestException;
import e.core.framework.log.Logger;
import e.h.h.g.ToastUtils;
import app.common.base.util.lang.LanguageConst;
import e.h.h.g.j.LanguageUtils;
import e.core.pro.config.AppChannel;
import app.platform.client.module.base.BaseResponse;
import app.common.client.module.feature.ProductFeature;
import app.cherry.report.DiagPermissionChecker;
import app.common.client.module.server.ServerUrlConfig;
import app.common.client.module.upgrade.api.SoftApiClient;
import app.common.client.module.upgrade.model.DiagSoftPack;
import app.common.client.module.upgrade.model.DiagSoftPackResponse;
import app.common.client.module.upgrade.model.DsSysFuncVnDetail;
import app.common.client.module.upgrade.model.DsSysFuncVnResponse;
import app.common.client.module.upgrade.model.PadSoftListResponse;
import app.common.client.module.upgrade.model.PublicSoftLatestVersionResponse;
import app.common.client.module.upgrade.model.PublicSoftVersionDetail;
import app.common.client.module.upgrade.model.SmartSelectionResponse;
import app.common.client.module.upgrade.model.SoftIncrListResponse;
import app.common.client.module.upgrade.model.SoftIncrement;
import lib.core.app.bean.soft.SoftItem;
import app.common.client.module.upgrade.model.UpdateInfo;
import app.common.client.module.upgrade.model.UpdateInfoResponse;
import app.common.client.module.upgrade.token.LicenseResponse;
import app.common.client.module.upgrade.token.PublicSoftItem;
import app.common.client.module.upgrade.token.PublicSoftListResponse;
import app.common.client.module.upgrade.token.SoftStatusResponse;
import app.common.client.module.upgrade.token.StatusResponse;
import app.common.client.ui.diagnose.constant.UpgradeConst;
import core.lib.pro.config.FeatureChecker;
import app.util.AppUtils;
import e.core.pro.utils.IconUtils;
import app.util.StorageUtils;
import app.base.util.StringUtil;
import diagcore.model.car.CarIconInfo;
import app.common.client.utils.db.CarVersionInfo;
import lib.app.pro.util.db.manager.CarIconRepository;
import app.core.diag.util.car.CarTypeConst;
import shared.core.pro.helper.ui.TabController;
import app.common.device.product.ProductTypeUtils;
import lib.core.location.model.LocationInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds mutable state shared by three kinds of thread: start's worker thread, the RxJava io
 * threads and the main thread. The synchronized methods (start, initUrls, handleResult,
 * handleUniversalResult) all lock on this instance. The fragment's lists are additionally locked
 * on the list object itself while items are added.
 */
public class SoftUpgradeLoader {
    /**
     * The start job holds this monitor for its whole run, from the canLoad check to
     * onLoadFinished. A second queued job therefore begins only after the first run's latch has
     * reached zero and its results have been delivered.
     */
    public final Object lock = new Object();
    public Activity activity;
    /**
     * Client for the requests made when not in token login: the pad soft list, the increment list,
     * diag soft packs, public latest versions, ds system functions, smart selections and update
     * info. Token-login requests go through listener.getProApi() or the listener itself instead.
     */
    public SoftApiClient dataManager;
    public UpgradeService listener;
    /**
     * Chooses the full-package download URL given to incremental list items in task 2101: listUrl
     * when true, downloadUrl when false. A matching increment without CDN can still override it
     * with listUrl.
     */
    public boolean isFromMain;
    /**
     * Receives what-codes 13, 5 and 11 from runTask and handleResult. It is also passed to
     * listener.handleProIncrResult for the token-login increment result.
     */
    public Handler handler;
    /**
     * productCode starts as the serial passed to start. In token-serial login, tasks 2100 and 2101
     * overwrite it with the stored token serial, and every later request and preference key then
     * uses that value. initUrls recomputes localeCode and languageCode from the current system
     * language before every request.
     */
    public String productCode, localeCode, languageCode;
    /**
     * start sets these as decimal strings from MainActivity.getLocationInfo. When no location is
     * known they keep their previous value, which is null on the first run. They are sent
     * unchanged with the pad list and increment requests.
     */
    public String longitude, latitude;
    /**
     * Stored by start so that the 2099 license callback can call start again with the same
     * settings.
     */
    public boolean autoUpgrade;
    public boolean runInBackground;
    public UpgradeFragmentForPro fragment;
    /**
     * Installed version per package id, filled by queryMaxVersion. It lives as long as this loader
     * and is never cleared. Once a package has a non-null cached value, later lookups return it
     * even if the files on disk change.
     */
    public Map<String, String> maxVersionCache;

    /**
     * Created lazily with a single thread, so start jobs queue and run one after another, never in
     * parallel.
     */
    public ScheduledThreadPoolExecutor executor;
    /**
     * Each start job replaces it before firing its requests and sets its count after firing them
     * (LoadLatch). Every request callback counts it down only when it is non-null.
     */
    public CountDownLatch latch;
    /**
     * softUrl is the download URL set on public-list and universal-tool items, and listUrl is the
     * download-list URL. cdnUrl and pdtUrl are used only by task 3003 items: pdtUrl for package
     * LUDC, cdnUrl for all others. initUrls fills all four, and a field stays at its previous
     * value when its config lookup throws.
     */
    public String softUrl, listUrl, cdnUrl, pdtUrl;
    /**
     * downloadUrl is used for 2101 items when isFromMain is false and for the token increment
     * request. fallbackUrl is set only on the token paths of initUrls and otherwise keeps its last
     * value.
     */
    public String downloadUrl;
    public String fallbackUrl;

    /**
     * Only stores collaborators, creates the api client and an empty version cache. No request is
     * sent. The URL, locale and location fields stay null until start and initUrls run.
     */
    public SoftUpgradeLoader(Activity activity, UpgradeService listener,
                             boolean isFromMain, Handler handler, UpgradeFragmentForPro fragment) {
        this.activity = activity;
        this.dataManager = new SoftApiClient(activity);
        this.listener = listener;
        this.isFromMain = isFromMain;
        this.handler = handler;
        this.fragment = fragment;
        maxVersionCache = Collections.synchronizedMap(new HashMap<String, String>());
    }

    /**
     * Returns the installed version of one package on one serial, or an empty string when nothing
     * usable is found. In every call here the first and fourth arguments are both the package id.
     * The order of sources is: the per-package cache, then the database by language, then the
     * alternate language, then, for refType "2", a version file on disk that overrides the
     * database result. The result is always cached under the package id before returning.
     */
    public final String queryMaxVersion(String maxReferVersionType, String maxLanguageCode, String refType, String mMaxPackageID, String mSerialno) {
        // A cached value is reused only when it is non-null. A lookup that produced null is
        // recomputed on the next call, while an empty string counts as a hit.
        if (maxVersionCache.get(mMaxPackageID) != null) {
            return maxVersionCache.get(mMaxPackageID);
        }

        // The database stores language ids in its own form, so the server language id is converted
        // before it is used in getMaxVersion.
        String dbLanguageCode = LanguageUtils.toDbLanguageId(maxLanguageCode);

        // Only the reference package is seeded. When its icon row is missing, the code looks for a
        // version folder under the vehicles path and registers that path with saveVersionPath. The
        // getMaxVersion query below can then find the version in the database.
        if (UpgradeConst.REFERENCE_SOFT_ID.equals(maxReferVersionType)) {
            CarIconInfo carIcon = CarIconRepository.getInstance(activity).getDaoSession().getCarIconDao()
                    .queryCarIcon(mSerialno, UpgradeConst.REFERENCE_SOFT_ID, null);
            // 数据库中没有记录时，从本地目录读取版本并写入数据库
            if (carIcon == null) {
                String path = StorageUtils.getVehiclesPath(activity, mSerialno);
                path = StorageUtils.joinPath(path, UpgradeConst.REFERENCE_SOFT_ID);
                // Called only to make sure the CarTypeConst singleton exists before the static
                // readIniVersion reads the ini file. The returned instance is not used.
                CarTypeConst.getInstance(activity);
                String diag = CarTypeConst.readIniVersion(path, UpgradeConst.REFERENCE_SOFT_ID);
                // The folder is registered only when the ini yields a version, the folder exists,
                // and readVersionName returns a non-empty subfolder name. That name is appended to
                // the path, so the stored path points at the version folder itself.
                if (!TextUtils.isEmpty(diag)) {
                    File file = new File(path);
                    if (file.exists()) {
                        diag = CarTypeConst.getInstance(activity)
                                .readVersionName(path, UpgradeConst.REFERENCE_SOFT_ID);
                        if (!TextUtils.isEmpty(diag)) {
                            path = StorageUtils.joinPath(path, diag);
                            CarTypeConst.getInstance(activity).saveVersionPath(
                                    mSerialno, UpgradeConst.REFERENCE_SOFT_ID,
                                    path, null);
                        }
                    }
                }
            }
        }
        String maxOldVersion;
        // Package LUDC is looked up with getLatestVersion, which takes no language. Every other
        // package uses getMaxVersion filtered by the converted language id.
        if ("LUDC".equals(maxReferVersionType)) {
            maxOldVersion = CarTypeConst.getInstance(activity).getLatestVersion(mSerialno, maxReferVersionType);
        } else {
            // 查询数据库
            maxOldVersion = CarTypeConst.getInstance(activity)
                    .getMaxVersion(mSerialno, maxReferVersionType, dbLanguageCode);
        }

        // When nothing is found under the requested language, the lookup is retried once with
        // LanguageUtils.toAlternateLanguageId. A package installed in the other language still
        // reports a version this way.
        if (TextUtils.isEmpty(maxOldVersion)) {
            // 查询是不是其他语言的数据
            String otherLanguageCode = LanguageUtils.toAlternateLanguageId(maxLanguageCode);
            maxOldVersion = CarTypeConst.getInstance(activity).getMaxVersion(mSerialno,
                    maxReferVersionType, otherLanguageCode);
        }

        // A stored version of V00.00 (in any letter case, for example v00.00) means nothing is
        // really installed. It becomes the empty string, so later version comparisons treat the
        // package as absent.
        if (!TextUtils.isEmpty(maxOldVersion) && maxOldVersion.compareToIgnoreCase("V00.00") == 0)
            maxOldVersion = "";

        // For refType "2" the on-disk value replaces whatever the database gave, even when the
        // file read returns empty. The database result is therefore discarded for these packages.
        if ("2".equals(refType)) {// 重卡
            String path = StorageUtils.getVehiclesPath(activity, mSerialno);

            if (!StringUtil.isEmpty(path)) {
                // First reads the version from the package folder under the vehicles path. If that
                // is empty, it tries the same package under a sibling path built by appending
                // HEAVYDUTY directly to the vehicles path string, with no separator.
                String softPath = StorageUtils.joinPath(path, mMaxPackageID);
                // 去本地查询版本号，如果没有则再去HEAVYDUTY下查
                if (!StringUtil.isEmpty(softPath)) {
                    CarTypeConst.getInstance(activity);
                    maxOldVersion = CarTypeConst.readVersionFromPath(softPath);
                    if (StringUtil.isEmpty(maxOldVersion)) {
                        String newPath = path + "HEAVYDUTY";
                        if (!StringUtil.isEmpty(newPath)) {
                            newPath = StorageUtils.joinPath(newPath, mMaxPackageID);
                            CarTypeConst.getInstance(activity);
                            maxOldVersion = CarTypeConst.readVersionFromPath(newPath);
                            StringUtil.isEmpty(maxOldVersion);
                        }
                    }
                }
            }
        }

        // The cache key is the package id alone. The serial and language used on the first call
        // therefore decide the value that every later caller of this package receives from this
        // loader.
        maxVersionCache.put(mMaxPackageID, maxOldVersion);
        return maxOldVersion;
    }

    /**
     * Starts one asynchronous request identified by task_id. subscribe runs the request on an io
     * thread and emits its result. The Observer then merges that result into the fragment on the
     * main thread and counts down the latch. Ids not listed in the subscribe switch return without
     * emitting, so they never reach onNext or onError and never count down.
     */
    public final void runTask(final int task_id) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws RequestException {
                Object obj = null;
                switch (task_id) {
                    // Each public-tool case asks for the latest version of one fixed package name
                    // in the Universal Tool category. languageCode must hold an integer; when
                    // parsing fails the exception is caught, obj stays null, and the null emission
                    // below takes the onError path.
                    case 30000:
                        initUrls(false);
                        try {
                            // initUrls on the previous line guarantees that languageCode is set
                            // before it is parsed here.
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "ES200_Insulation_Tester_APP",
                                    productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            obj = null;
                        }
                        break;

                    // Sends the stored subscribe token, keyed by the serial, to obtain a license.
                    // This id is not in onError's list, so a failure marks the load as failed
                    // instead of counting down.
                    case 2099:
                        obj = listener.getProApi().requestLicense(productCode,
                                PreferenceHelper.getInstance(activity).getString("subscribeToken" + productCode));
                        break;

                    // Loads the full soft list. initUrls(true) selects the token-login URLs when a
                    // token login is active.
                    case 2100:
                        initUrls(true);
                        if (GDApplication.isTokenLogin()) {
                            // The stored token serial replaces productCode on the shared field,
                            // not only for this request. Later tasks and preference keys use it
                            // too.
                            if (GDApplication.isTokenSerialLogin()) {
                                productCode = PreferenceHelper.getInstance(activity).getString("tokenseriralno");
                            }
                            // The pdtTypeId preference is keyed by the serial, so it must be read
                            // after productCode has been replaced above.
                            PublicSoftListResponse publicResponse = listener.getProApi().getPublicSoftList(productCode,
                                    localeCode, languageCode, "android",
                                    PreferenceHelper.getInstance(activity).getString("pdtTypeId" + productCode));

                            // Public items are copied into SoftItem objects so that the 2100
                            // callback can read one list type from either response. A non-zero
                            // status leaves the response without a converted list, and the
                            // callback skips it.
                            if (publicResponse != null && publicResponse.getStatus() == 0) {
                                // 转换为统一的软件列表
                                List<SoftItem> softList = new ArrayList<>();
                                List<PublicSoftItem> publicSoftList = publicResponse.getPublicSoftList();
                                for (int i = 0; i < publicSoftList.size(); i++) {
                                    PublicSoftItem publicItem = publicSoftList.get(i);
                                    SoftItem soft = new SoftItem();
                                    soft.setSoftId(publicItem.getSoftId());
                                    // The package id is taken from the public soft name, and the
                                    // display name prefers softNameDesc when it is present.
                                    soft.setSoftPackageID(publicItem.getSoftName());
                                    soft.setSoftName(!StringUtil.isEmpty(publicItem.getSoftNameDesc())
                                            ? publicItem.getSoftNameDesc() : publicItem.getSoftName());
                                    // The server number lacks the V prefix that local versions
                                    // carry, so it is added here; for example 12.34 becomes
                                    // V12.34.
                                    soft.setVersionNo("V" + publicItem.getVersionNo());
                                    soft.setVersionDetailId(publicItem.getVersionDetailId());
                                    soft.setSoftUpdateTime(publicItem.getSoftUpdateTime());
                                    soft.setServerCurrentTime(publicItem.getServerCurrentTime());
                                    soft.setLanId(publicItem.getLanId());
                                    // Long.parseLong throws on a missing or non-numeric size. That
                                    // exception leaves subscribe, so the whole task ends in
                                    // onError and contributes no items.
                                    soft.setFileSize(Long.parseLong(publicItem.getFileSize()));
                                    soft.setSoftExplain(publicItem.getSoftExplain());
                                    softList.add(soft);
                                }
                                publicResponse.setX431PadSoftList(softList);
                                // The listener receives the converted list together with softUrl
                                // before the result is emitted.
                                listener.updateSoftList(softUrl, softList, productCode);
                            }
                            obj = publicResponse;
                        } else {
                            // In non-token mode the pad list is requested with the location
                            // strings. The listener is informed only when the code is 0, while the
                            // response is emitted in every case.
                            PadSoftListResponse response = dataManager.getPadSoftList(productCode,
                                    localeCode, languageCode, longitude, latitude);
                            if (response != null && response.getCode() == 0) {
                                List<SoftItem> softList = response.getX431PadSoftList();
                                listener.updateSoftList(softUrl, softList, productCode);
                            }
                            obj = response;
                        }
                        break;

                    // Loads the increment list, that is, the items with an update available. Token
                    // login delegates building and handling to the listener; otherwise the items
                    // are enriched here, one by one, before being emitted.
                    case 2101:
                        initUrls(true);
                        if (GDApplication.isTokenLogin()) {
                            if (GDApplication.isTokenSerialLogin()) {
                                productCode = PreferenceHelper.getInstance(activity).getString("tokenseriralno");
                            }
                            // The listener builds the token-mode increment result itself, using
                            // downloadUrl and fallbackUrl from initUrls(true). The return skips
                            // the common emit at the end of the switch.
                            obj = listener.getProSoftIncrList(localeCode, productCode, "android",
                                    PreferenceHelper.getInstance(activity)
                                            .getString("pdtTypeId" + productCode),
                                    downloadUrl, fallbackUrl, false, fragment);
                            emitter.onNext(obj);
                            return;
                        } else {
                            // The user_id preference is sent with the request. A null response
                            // throws on getCode below, and the task then ends in onError.
                            SoftIncrListResponse response = dataManager.getSoftIncrList(PreferenceHelper.getInstance(activity)
                                            .getString("user_id"),
                                    productCode, localeCode, languageCode, longitude, latitude);
                            if (response.getCode() == 0) {
                                // When isCDNWork is "3", the loading view is dismissed and
                                // what-code 13 is sent. The null emitted next ends the stream
                                // through onError, which counts down once. Processing still
                                // continues, but the response emitted at the end is no longer
                                // delivered.
                                if (!StringUtil.isEmpty(response.getIsCDNWork()) && "3".equals(response.getIsCDNWork())) {
                                    TabController.dismissLoading(activity);
                                    handler.sendEmptyMessage(13);
                                    emitter.onNext(null);
                                }

                                List<SoftItem> softs = response.getX431PadSoftIncrList();
                                // Sorting happens before any field is set, so the index i used for
                                // the isBuy weights later follows the name order.
                                if (softs != null && GDApplication.isSoftSortEnabled()) {
                                    // 排序
                                    sortBySoftName(softs);
                                }
                                // Both expiry flags are reset only when the list is non-empty; the
                                // loop below may set them again. The listener gets the raw list
                                // before the per-item fields are filled in, and an empty or null
                                // list skips all enrichment.
                                if (softs != null && softs.size() > 0) {
                                    fragment.setHasExpiredSoft(false);
                                    fragment.setHasExpiringSoft(false);
                                    listener.updateIncrSoftList(softs);
                                    // startDate tracks the earliest free-use end time across the
                                    // items, in epoch milliseconds, with 0 meaning none seen yet.
                                    // isMust records whether any ECUAID item appeared.
                                    long startDate = 0;
                                    boolean isMust = false;

                                    for (int i = 0; i < softs.size(); i++) {
                                        SoftItem soft = softs.get(i);
                                        soft.setIsCDNWorkDefault(response.getIsCDNWorkDefault());
                                        // For refType "2" items already present in the icon
                                        // database, every non-empty LICENSE.DAT under each
                                        // recorded version folder is deleted, and then the icon
                                        // row itself is deleted.
                                        if ("2".equals(soft.getRefType())) {// 重卡
                                            // 数据库中存在这个车系时，删除其LICENSE文件和记录
                                            CarIconDao carIconDao = CarIconRepository.getInstance(activity).getDaoSession().getCarIconDao();
                                            CarIconInfo fz = carIconDao.queryCarIcon(productCode, soft.getSoftPackageID(), null);
                                            if (fz != null) {
                                                List<CarVersionInfo> liceses = CarTypeConst.getInstance(activity).getVersionList(productCode, soft.getSoftPackageID());
                                                StorageUtils sl = new StorageUtils(activity);
                                                for (int licNum = 0; licNum < liceses.size(); licNum++) {
                                                    String serverl = sl.getSoftVersionPath(activity, productCode, soft.getSoftPackageID(), liceses.get(licNum).getVersion());
                                                    serverl = serverl + File.separator + "LICENSE.DAT";
                                                    File file = new File(serverl);
                                                    if (file.isFile() && file.exists() && file.length() != 0) {
                                                        file.delete();
                                                    }
                                                }
                                                carIconDao.delete(fz);
                                            }
                                        }

                                        // The translation is applied before queryMaxVersion, but
                                        // only the display name changes. The version lookups use
                                        // the package id.
                                        if (AppUtils.isSoftNameTranslated(activity)) {
                                            soft.setSoftName(AppUtils.translateSoftName(
                                                    activity, soft.getSoftName()));
                                        }
                                        // The package id is passed both as the reference type and
                                        // as the cache key. The server language id and the refType
                                        // decide which database language and which disk fallback
                                        // are used.
                                        String maxOldVersion = queryMaxVersion(soft.getSoftPackageID(),
                                                soft.getLanId(), soft.getRefType(), soft.getSoftPackageID(), productCode);

                                        soft.setMaxOldVersion(maxOldVersion);
                                        // Type 3 marks a full-package download. A matching
                                        // increment below changes it to type 6.
                                        soft.setType(3);
                                        soft.setUrl(isFromMain ? listUrl : downloadUrl);

                                        // The CDN URL is kept only when isCDNWork is exactly "1".
                                        // For example, "3", "0" or an empty value all clear it, so
                                        // those items download from the plain URLs.
                                        if ((!StringUtil.isEmpty(response.getIsCDNWork()) && !"1".equals(response.getIsCDNWork())) || StringUtil.isEmpty(response.getIsCDNWork())) {
                                            soft.setCdnAllURL(null);
                                        }
                                        // 备份一份原来的cdnURL
                                        soft.setCdnAllURLTMP(soft.getCdnAllURL());
                                        // An increment applies only when its versionFrom equals
                                        // the installed version with every V removed and converted
                                        // to upper case. For example, installed v12.34 becomes
                                        // 12.34 and matches versionFrom 12.34. On a match the item
                                        // switches to type 6 and takes the increment's size, md5
                                        // and id.
                                        List<SoftIncrement> currenIncreMent = soft.getIncrementList();
                                        if (currenIncreMent != null && !currenIncreMent.isEmpty()) {
                                            for (SoftIncrement increment : currenIncreMent) {
                                                if (increment != null) {
                                                    if (!TextUtils.isEmpty(maxOldVersion)) {
                                                        String currentMaxVersion = maxOldVersion.toUpperCase().replace("V", "");
                                                        Logger.debug("upgrade", "currentMaxOldVersion=" + maxOldVersion + ",versionFrom=" + increment.getVersionFrom());
                                                        if (currentMaxVersion.equals(increment.getVersionFrom())) {
                                                            soft.setHasCorrectIncreSoft(true);
                                                            soft.setIncreSoftFileSize(increment.getFileSize());
                                                            soft.setType(6);
                                                            soft.setMd5(increment.getMd5());
                                                            soft.setIncreVerisonDetailId(increment.getId());

                                                            // With CDN active, both the active and the backup
                                                            // CDN URLs point at the increment path. Without CDN,
                                                            // the increment is fetched through listUrl.
                                                            if (!StringUtil.isEmpty(response.getIsCDNWork()) && "1".equals(response.getIsCDNWork())) {
                                                                // 设置CDN增量URL
                                                                soft.setCdnAllURL(increment.getIncrementPath());
                                                                soft.setCdnAllURLTMP(increment.getIncrementPath());
                                                            } else {
                                                                soft.setUrl(listUrl);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                        // 比较两版本号
                                        if (StringUtil.isLatestVersion(soft.getVersionNo(), maxOldVersion)) {
                                            soft.setChecked(true);
                                            soft.setLatestVersion(true);
                                        }

                                        // Domestic mode is set on the fragment once per item, from
                                        // the current country: CN turns it on, any other country
                                        // turns it off. For a domestic edition it is then forced
                                        // on, whatever the country.
                                        if (AppUtils.isCountrySwitchEdition(activity)) {
                                            if (LanguageUtils.getCountry().equalsIgnoreCase("CN")) {
                                                fragment.setDomesticMode(true);
                                            } else {
                                                fragment.setDomesticMode(false);
                                            }
                                        }

                                        if (AppUtils.isDomesticEdition(activity)) {
                                            fragment.setDomesticMode(true);
                                        }

                                        // 过期处理
                                        boolean destory = false;

                                        // DEMO, HD_DEMO, EOBD2 and AUTOSEARCH never go through
                                        // expiry handling. The comparison ignores case, so
                                        // AutoSearch is excluded as well.
                                        if (!soft.getSoftPackageID().equalsIgnoreCase("DEMO")
                                                && !soft.getSoftPackageID().equalsIgnoreCase("HD_DEMO")
                                                && !soft.getSoftPackageID().equalsIgnoreCase("EOBD2") && !soft.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {

                                            // In single-brand and brand-group editions, the listed
                                            // package ids set destory and so skip expiry checks.
                                            // All other editions check expiry for every package
                                            // that was not excluded above.
                                            if (AppUtils.isSingleBrandEdition(activity)) {
                                                destory = soft.getSoftPackageID().equalsIgnoreCase("COWINZY");

                                            } else if (AppUtils.isBrandGroupEdition(activity)) {
                                                destory = soft.getSoftPackageID().equalsIgnoreCase("JETOUR")
                                                        || soft.getSoftPackageID().equalsIgnoreCase("KARRY") || soft.getSoftPackageID().equalsIgnoreCase("QIRUI")
                                                        || soft.getSoftPackageID().equalsIgnoreCase("QIRUIXNYZY") || soft.getSoftPackageID().equalsIgnoreCase("QRWHZY")
                                                        || soft.getSoftPackageID().equalsIgnoreCase("RELY") || soft.getSoftPackageID().equalsIgnoreCase("RIICH");
                                            }

                                            if (!destory) {
                                                // Both end and server times are parsed as yyyy-MM-dd
                                                // in the default time zone. A value in any other
                                                // shape throws ParseException, which is only logged,
                                                // so that item simply gets no expiry flags.
                                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                                try {
                                                    if (!StringUtil.isEmpty(soft.getFreeUseEndTime()) && !StringUtil.isEmpty(soft.getServerCurrentTime())) {
                                                        Date curDate = format.parse(soft.getFreeUseEndTime());
                                                        Date curDateServer = format.parse(soft.getServerCurrentTime());
                                                        // An end day strictly before the server day marks
                                                        // the item expired, sets its remark text and raises
                                                        // the fragment's expired flag. An end day equal to
                                                        // the server day is not expired.
                                                        if (curDate.before(curDateServer)) {
                                                            fragment.setHasExpiredSoft(true);
                                                            // 该车型已过期
                                                            soft.setExpired(true);
                                                            soft.setRemarks(activity.getString(R.string.txt_expired));

                                                        } else {
                                                            // 15天内即将过期
                                                            if (fragment.isExpiryRemindEnabled() && (curDate.getTime() - curDateServer.getTime()) < 15 * 24 * 3600 * 1000L) {
                                                                fragment.setHasExpiringSoft(true);
                                                                soft.setIsExpiring(true);
                                                            }
                                                        }
                                                        // Keeps the minimum end time seen. For example, end
                                                        // times of 500 then 300 milliseconds after the epoch
                                                        // leave startDate at 300, and the fragment is shown
                                                        // that earliest day. The date is rewritten after
                                                        // every dated item, so the final value is the
                                                        // earliest over all of them.
                                                        if (startDate == 0) {
                                                            startDate = curDate.getTime();
                                                        }
                                                        if (curDate.getTime() < startDate) {
                                                            startDate = curDate.getTime();
                                                        }

                                                        fragment.setExpireDate(format.format(new Date(startDate)));
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                        // AutoSearch and ECUAID are always must-install. Only
                                        // ECUAID also sets isMust, which is saved below.
                                        if (soft.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                                            soft.setMust(true);
                                        }

                                        if ("ECUAID".equalsIgnoreCase(soft.getSoftPackageID())) {
                                            soft.setMust(true);
                                            isMust = true;
                                        }

                                        // isBuy stores a sort weight built from a band plus the
                                        // item's index i. Items without an order number use 5000
                                        // when checked, 7000 when must, and 600 otherwise. Items
                                        // with an order number use 2000, 4000 and 3000. For
                                        // example, the item at i = 3 that is checked and has no
                                        // order number gets "5003".
                                        if (GDApplication.isSoftSortEnabled()) {
                                            String isBuy;
                                            if (soft.getOrderSn() == null) {
                                                if (soft.isChecked()) {
                                                    isBuy = String.valueOf(5000 + i);
                                                } else {
                                                    if (soft.isMust()) {
                                                        isBuy = String.valueOf(7000 + i);
                                                    } else {
                                                        isBuy = String.valueOf(600 + i);
                                                    }
                                                }
                                            } else {
                                                if (soft.isChecked()) {
                                                    isBuy = String.valueOf(2000 + i);
                                                } else {
                                                    if (soft.isMust()) {
                                                        isBuy = String.valueOf(4000 + i);
                                                    } else {
                                                        isBuy = String.valueOf(3000 + i);
                                                    }
                                                }

                                            }
                                            soft.setIsBuy(isBuy);

                                        }

                                    }
                                    /** 是否有ECUAID **/
                                    PreferenceHelper.getInstance(activity).putBoolean("is_has_ECUAID_config", isMust);
                                }
                            }
                            emitter.onNext(response);
                            return;
                        }

                    // Diag soft packs are requested in every mode. start fires this id only when
                    // auto-upgrade is on.
                    case 2102:
                        initUrls(false);
                        obj = dataManager.getDiagSoftPack(productCode, localeCode, languageCode, longitude, latitude);
                        break;

                    case 2103:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "DiagBaseService_App",
                                    productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2104:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool",
                                    "DPULinkManagerServices", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2105:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool",
                                    "LICENSEPLATE_RECOGNITION_APP",
                                    productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2106:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(
                                    Integer.parseInt(languageCode),
                                    "Universal Tool", "VIN_RECOGNITION_APP",
                                    productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2107:
                        // 内窥镜
                        initUrls(false);
                        // On devices without an endoscope the request is skipped and obj stays
                        // null, so the task ends in onError and still counts down once.
                        if (!AppUtils.isNoEndoscopeDevice(activity)) {
                            try {
                                obj = dataManager.getPublicSoftLatestVersion(
                                        Integer.parseInt(languageCode),
                                        "Universal Tool", "ENDOSCOPE_APP", productCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 2108:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(
                                    Integer.parseInt(languageCode),
                                    "Universal Tool", "BST_360_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2109:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "Oscilloscope_X431PADII_PUBLIC", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2110:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "SensorApp_X431PADII_PUBLIC", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2111:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "BatteryTest_X431PADII_PUBLIC", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2112:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "APP_ETHERNETSERVICE_PADIII", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2113:
                        initUrls(false);
                        // Outside the system OTA channel, the null emitted here ends the stream
                        // through onError. The request below still runs, but its result is not
                        // delivered.
                        if (!AppChannel.isSystemOtaChannel()) {
                            emitter.onNext(null);
                        }
                        try {
                            // Pad V series devices that are not OTA-excluded ask for the PADV
                            // variant of the OTA package; all others ask for SystemOTAApp.
                            if (GDApplication.isPadVSeries() && !GDApplication.isOtaExcludedSeries()) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                        "Universal Tool", "PADV_SystemOTAApp", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                        "Universal Tool", "SystemOTAApp", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2114:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(
                                    Integer.parseInt(languageCode),
                                    "Universal Tool", "Icarzoo_App", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2115:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(
                                    Integer.parseInt(languageCode),
                                    "Universal Tool", "RENVENIX_SCANNER_TOOLS_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2116:
                        // 电池
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "BATTERY_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2117:
                        // 文件管理器
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "Filemanager_Application", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2118:
                        // 镜像
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode),
                                    "Universal Tool", "Screencast_Application", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2204:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Red_Tools", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2205:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "S2_1_Sensorbox_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2206:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "O2_1_Oscilloscope_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2207:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "O2_1_Oscilloscope_Padvii_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2208:
                        initUrls(false);
                        try {
                            // The package name depends on whether IconUtils.isMaxBatteryV2 reports
                            // the V2 variant.
                            boolean isv2 = IconUtils.isMaxBatteryV2();
                            if (isv2) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "MATCO_MAXBATTERY_V2_APP", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Maxbattery_APP", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2209:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "O2_1_PRO_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2212:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "BTMobilePros_TOPDON", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2213:
                        initUrls(false);
                        try {
                            if (GDApplication.isBrandedToolSeries()) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "MATCO_MULTIMETER_2CHANNEL_APP", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "MULTIMETER_NEWENERGY_APP", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2214:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "CURRENTCLAMP_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2215:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "O2_2_Oscilloscope_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2216:
                        initUrls(false);
                        try {
                            if (GDApplication.isBrandedToolSeries()) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "MATCO_MAX2CSCOPE_APP", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "OSCILLOSCOPE_NEWENERGY_APP", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2217:
                        initUrls(false);
                        String modeSplit = "MAXLITEA";
                        // On Lite-series devices whose model does not contain MAXLITEA, the null
                        // emitted here ends the stream through onError before the request result
                        // can be delivered.
                        if (GDApplication.isLiteSeries() && !Build.MODEL.contains(modeSplit)) {
                            emitter.onNext(null);
                        }
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Maxlite_MAXBATTERY_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2218:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "EURO_CAT601S_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2219:
                        initUrls(false);
                        try {
                            // Devices that are neither in the connect-app series nor connect-app
                            // devices ask for Support_Repairify_APP. All others ask for
                            // AsTech_Connect_app.
                            if (!GDApplication.isConnectAppSeries() && !AppUtils.isConnectAppDevice(activity)) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Support_Repairify_APP", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "AsTech_Connect_app", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3001:
                        initUrls(false);
                        try {
                            // Station series take precedence over SmartLink C serials, and any
                            // other serial gets the default Smartbox3 file. Both the 3001 and 3002
                            // tasks pick their package in this same order.
                            if (GDApplication.isStationSeries()) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Smartbox3_System_Update_File_Station", productCode);
                            } else if (ProductTypeUtils.isSmartLinkC(activity, productCode)) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "SmartLink_C_System_APP", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Smartbox3_System_Update_File", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3002:
                        initUrls(false);
                        try {
                            if (GDApplication.isStationSeries()) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Smartbox3_Software_Update_File_Station", productCode);
                            } else if (ProductTypeUtils.isSmartLinkC(activity, productCode)) {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "SmartLink_C_APP", productCode);
                            } else {
                                obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Smartbox3_Software_Update_File", productCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3003:
                        initUrls(false);

                        // Lists the ds system-function versions for the serial. A null response
                        // throws on getCode, so the task ends in onError.
                        DsSysFuncVnResponse dsResponse = dataManager.getDsSysFuncVnList(productCode, null, null, null, localeCode);
                        obj = dsResponse;

                        if (dsResponse.getCode() == 0) {
                            List<DsSysFuncVnDetail> list = dsResponse.getDsSysFuncVnDetails();
                            List<SoftItem> dsSysFuncVnDetailDTOs = new ArrayList<SoftItem>();

                            // 获取的数据按软件分组
                            Map<String, SoftItem> dsSysFuncVnGroup = new HashMap<>();
                            SoftItem softItem = null;
                            // Details are grouped by package id into one SoftItem each, and the
                            // sysFuncId values are joined with commas. For example, two details of
                            // package X with function ids 7 and 9 leave the item with "7,9" and
                            // both details in its DTO list. The name, version and free-use end
                            // time come from the last detail seen for the package.
                            for (int i = 0; i < list.size(); i++) {
                                softItem = dsSysFuncVnGroup.get(list.get(i).getSoftPackageId());
                                if (softItem == null) {
                                    softItem = new SoftItem();
                                    softItem.setDsSysFuncVnDetailDTOS(new ArrayList<>());
                                }
                                String sysFuncId = String.valueOf(list.get(i).getSysFuncId());

                                // 向该软件的子系统合集中添加子系统ID
                                if (!StringUtil.isEmpty(sysFuncId) && dsSysFuncVnGroup.get(list.get(i).getSoftPackageId()) != null) {
                                    sysFuncId = dsSysFuncVnGroup.get(list.get(i).getSoftPackageId()).getSysFuncId() + "," + sysFuncId;
                                }
                                softItem.setSysFuncId(sysFuncId);

                                // 添加该软件下的子系统
                                softItem.getDsSysFuncVnDetailDTOS().add(list.get(i));

                                // 设置软件信息
                                softItem.setSoftName(list.get(i).getSoftName());
                                softItem.setSoftPackageID(list.get(i).getSoftPackageId());
                                softItem.setVersionNo(list.get(i).getVersionNo());
                                softItem.setFreeUseEndTime(list.get(i).getFreeEndTime());

                                // Here localeCode is passed as the language and refType is empty,
                                // so the HEAVYDUTY disk path is never used for these items.
                                String maxOldVersion = queryMaxVersion(list.get(i).getSoftPackageId(), localeCode, "", list.get(i).getSoftPackageId(), productCode);

                                softItem.setMaxOldVersion(maxOldVersion);
                                softItem.setLanId(String.valueOf(list.get(i).getLanId()));
                                softItem.setVersionDetailId(String.valueOf(list.get(i).getVersionDetailId()));
                                softItem.setType(3);
                                softItem.setUrl("LUDC".equals(softItem.getSoftPackageID()) ? pdtUrl : cdnUrl);
                                // A newer server version preselects the item, and for LUDC it also
                                // makes the item must-install.
                                if (StringUtil.isLatestVersion(softItem.getVersionNo(), maxOldVersion)) {
                                    softItem.setChecked(true);
                                    if ("LUDC".equals(softItem.getSoftPackageID())) {
                                        softItem.setMust(true);
                                    }
                                }
                                // 放到分组集合中去
                                dsSysFuncVnGroup.put(list.get(i).getSoftPackageId(), softItem);
                            }

                            // 将分组中的数据遍历到要返回的对象中去
                            for (Map.Entry<String, SoftItem> entry : dsSysFuncVnGroup.entrySet()) {
                                dsSysFuncVnDetailDTOs.add(entry.getValue());
                            }
                            dsResponse.setX431PadDtoSoftList(dsSysFuncVnDetailDTOs);
                        }
                        break;

                    case 3004:
                        initUrls(false);
                        obj = dataManager.getSmartSelections(productCode, "0");
                        break;

                    // Checks the soft status with the pro api. A null result returns without
                    // emitting. That counts down twice, covering the two slots start reserved for
                    // this task, and no callback runs afterwards.
                    case 3005:
                        initUrls(false);
                        obj = listener.getProApi().getSoftStatus(productCode);
                        if (obj == null) {
                            // 本任务占用两个计数
                            if (latch != null) {
                                latch.countDown();
                                latch.countDown();
                            }
                            return;
                        }
                        break;

                    case 3006:
                        initUrls(false);
                        try {
                            // Exceptions from the update-info request are caught. A null result
                            // then counts down once and returns without emitting, so onError never
                            // runs for this path.
                            obj = dataManager.getSoftUpdateInfo(productCode, localeCode, languageCode, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (obj == null) {
                            if (latch != null) {
                                latch.countDown();
                            }
                            return;
                        }
                        break;

                    case 3007:
                        initUrls(false);
                        try {
                            obj = dataManager.getPublicSoftLatestVersion(Integer.parseInt(languageCode), "Universal Tool", "Key_Programmer_APP", productCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Unknown ids emit nothing and never count down the latch.
                    default:
                        return;
                }
                // Every case that breaks out of the switch emits its obj here, and a null obj is
                // routed to onError.
                emitter.onNext(obj);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // Each branch merges one task's result into the fragment and then counts
                        // the latch down. Exceptions are tasks 2101 in token mode, where the
                        // listener receives the latch, and 3005 when it starts 2205 and 2206
                        // instead.
                        switch (task_id) {
                            // A non-null license is saved under MATCO_LICENSE plus the serial.
                            // Loading then continues: with task 2100 directly in token-serial
                            // login, otherwise with a full start using the saved flags. Without a
                            // license, the server message is shown, the load is marked failed and
                            // the loading view is dismissed.
                            case 2099: {
                                LicenseResponse l = (LicenseResponse) value;
                                String license = l.getLicense();
                                if (license != null) {
                                    PreferenceHelper.getInstance(activity).putString("MATCO_LICENSE" + productCode, license);
                                    if (GDApplication.isTokenSerialLogin()) {
                                        runTask(2100);
                                    } else {
                                        start(productCode, autoUpgrade, runInBackground);
                                    }
                                    return;
                                }
                                Toast.makeText(activity, (l == null) ? "sign error,perhaps subscribeToken is Expired." : l.getMessage(), Toast.LENGTH_SHORT).show();
                                fragment.setLoadFailed(true);
                                TabController.dismissLoading(activity);
                                return;
                            }
                            // Success is read from getStatus in token login and from getCode
                            // otherwise. Only a zero value adds items.
                            case 2100:
                                if (value != null && (GDApplication.isTokenLogin() ? ((SoftStatusResponse) value).getStatus() : ((BaseResponse) value).getCode()) == 0) {
                                    List<SoftItem> softItemList = GDApplication.isTokenLogin() ? ((PublicSoftListResponse) value).getX431PadSoftList() : ((PadSoftListResponse) value).getX431PadSoftList();
                                    // The recommend list is created on demand because several
                                    // tasks add to it, and it also serves as the lock object for
                                    // those additions.
                                    if (fragment.getRecommendList() == null) {
                                        fragment.setRecommendList(new ArrayList<SoftItem>());
                                    }
                                    if (softItemList != null) {
                                        if (fragment.getRecommendList() == null) return;
                                        synchronized (fragment.getRecommendList()) {
                                            int size = softItemList.size();
                                            for (int i = 0; i < size; i++) {
                                                SoftItem softItem = softItemList.get(i);
                                                // Items already in the recommend list, as judged by
                                                // SoftItem's equals, are skipped. An item is also
                                                // skipped when a download record exists for its
                                                // version detail id (type 1 items only) or for its
                                                // version number.
                                                if (!fragment.getRecommendList().contains(softItem)) {
                                                    // 校验是否有下载记录
                                                    if ((softItem.getType() == 1
                                                            && DownloadRecordStore.getInstance(activity)
                                                            .hasVersionDetailRecord(softItem.getVersionDetailId()))
                                                            || DownloadRecordStore.getInstance(activity)
                                                            .hasVersionRecord(softItem.getVersionNo())) {
                                                        continue;
                                                    }
                                                    // With sorting enabled, each accepted item is also
                                                    // appended to the fragment's all-soft list.
                                                    if (GDApplication.isSoftSortEnabled()) {
                                                        List<SoftItem> allSofts = fragment.getAllSoftList();
                                                        allSofts.add(softItem);
                                                    }
                                                    fragment.getRecommendList().add(softItem);
                                                }
                                            }
                                        }

                                    }
                                }
                                // Counts down for 2100 whether or not the response succeeded.
                                if (latch != null) {
                                    latch.countDown();
                                }
                                return;
                            case 2101:
                                if (GDApplication.isTokenLogin()) {
                                    // In token mode the listener handles the increment result and
                                    // counts down the latch itself. Token-serial login then
                                    // refreshes the pro list.
                                    listener.handleProIncrResult(value, fragment.getRecommendList(), latch, handler, 5);
                                    if (GDApplication.isTokenSerialLogin()) {
                                        fragment.refreshProList();
                                    }
                                    return;
                                }
                                // In non-token mode, handleResult merges the enriched increment
                                // response and counts down once.
                                handleResult(task_id, value, fragment.getRecommendList());
                                return;
                            case 2102:
                                // On success, every diag soft pack gets type 4 and the diag-pack
                                // download URL, whether or not the fragment's list was empty.
                                if (value != null && ((DiagSoftPackResponse) value).getCode() == 0) {
                                    fragment.setDiagSoftPackList(((DiagSoftPackResponse) value).getDiagSoftSubPackList());
                                    if (fragment.getDiagSoftPackList() != null && fragment.getDiagSoftPackList().size() > 0) {
                                        String url;
                                        try {
                                            ServerUrlConfig serverUrlConfig = ServerUrlConfig.getInstance(activity);
                                            url = serverUrlConfig.getUrl(ConfigKey.DIAG_SOFT_PACK_URL);
                                        } catch (RequestException e) {
                                            e.printStackTrace();
                                            url = "";
                                        }
                                        // When the config lookup throws or returns empty, a
                                        // built-in default URL is used, so the packs always carry
                                        // a URL.
                                        if (TextUtils.isEmpty(url)) {
                                            url = "https://download.example/diag/dlDiagSoftPack.action";
                                        }
                                        List<DiagSoftPack> recommendDiagList = fragment.getDiagSoftPackList();
                                        for (DiagSoftPack pack : recommendDiagList) {
                                            pack.setType(4);
                                            pack.setUrl(url);
                                        }
                                    }
                                }
                                if (latch != null) {
                                    latch.countDown();
                                }
                                return;

                            // Every public-tool task builds one universal SoftItem in
                            // handleUniversalResult, which counts down once.
                            case 30000:
                            case 2103:
                            case 2104:
                            case 2105:
                            case 2106:
                            case 2107:
                            case 2108:
                            case 2109:
                            case 2110:
                            case 2111:
                            case 2112:
                            case 2113:
                            case 2114:
                            case 2115:
                            case 2116:
                            case 2117:
                            case 2118:
                            case 2204:
                            case 2205:
                            case 2206:
                            case 2207:
                            case 2208:
                            case 2209:
                            case 2212:
                            case 2213:
                            case 2214:
                            case 2215:
                            case 2216:
                            case 2217:
                            case 2218:
                            case 2219:
                            case 3001:
                            case 3002:
                            case 3007:
                                handleUniversalResult(task_id, value, fragment.getRecommendList(), fragment.getAllSoftList());
                                return;

                            // Successful 3003 items are stored on the fragment and also copied
                            // into the recommend list, skipping entries it already contains.
                            case 3003:
                                if (value != null) {
                                    if (((DsSysFuncVnResponse) value).getCode() == 0) {
                                        fragment.setDsSysFuncSoftList(((DsSysFuncVnResponse) value).getX431PadDtoSoftList());
                                        if (fragment.getDsSysFuncSoftList() != null && fragment.getRecommendList() != null) {
                                            synchronized (fragment.getRecommendList()) {
                                                for (SoftItem item : fragment.getDsSysFuncSoftList()) {
                                                    if (fragment.getRecommendList().contains(item)) continue;

                                                    fragment.getRecommendList().add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (latch != null) {
                                    latch.countDown();
                                }
                                return;
                            // On success the fragment receives the smart selections; in every case
                            // the latch counts down once.
                            case 3004:
                                if (value != null) {
                                    SmartSelectionResponse smartSelectionResponse = (SmartSelectionResponse) value;
                                    if (smartSelectionResponse != null && smartSelectionResponse.getCode() == 0) {
                                        fragment.setSmartSelections(smartSelectionResponse.getSmartSelections());
                                    }
                                }

                                if (latch != null) {
                                    latch.countDown();
                                }
                                return;
                            // When the status value is not 1, tasks 2206 and 2205 run, and each
                            // counts down once in handleUniversalResult, using the two slots start
                            // reserved. Status 1 counts down twice here.
                            case 3005:
                                if (value != null) {
                                    StatusResponse statusResponse = (StatusResponse) value;
                                    if (!"1".equals(String.valueOf(statusResponse.getStatus()))) {
                                        // 由这两个任务各自计数
                                        runTask(2206);
                                        runTask(2205);
                                        return;
                                    }
                                }
                                if (latch == null) {
                                    return;
                                }
                                latch.countDown();
                                latch.countDown();
                                return;
                            case 3006:
                                if (value != null) {
                                    // Each update info becomes a type 3 item with a V-prefixed
                                    // version, and the first remind entry's outline becomes its
                                    // explanation.
                                    UpdateInfoResponse updateResponse = (UpdateInfoResponse) value;
                                    if (updateResponse.getCode() == 0) {
                                        List<UpdateInfo> updateInfos = updateResponse.getUpdateInfos();
                                        if (updateInfos != null) {
                                            for (int i = 0; i < updateInfos.size(); i++) {
                                                SoftItem item = new SoftItem();
                                                item.setVersionDetailId(updateInfos.get(i).getCurrentVersionDetialId());
                                                item.setSoftName(updateInfos.get(i).getSoftName());
                                                item.setSoftPackageID(updateInfos.get(i).getSoftPackageId());
                                                item.setVersionNo("V" + updateInfos.get(i).getCurrentVersionNo());
                                                item.setSoftId(updateInfos.get(i).getSoftId());
                                                if (updateInfos.get(i).getRemindList() != null && updateInfos.get(i).getRemindList().size() > 0) {
                                                    item.setSoftExplain(updateInfos.get(i).getRemindList().get(0).getOutline());
                                                }
                                                item.setExpiredSoftDtoList(updateInfos.get(i).getRemindList());
                                                if (fragment.getSystemUpdateList() == null) {
                                                    fragment.setSystemUpdateList(new ArrayList<SoftItem>());
                                                }
                                                if (fragment.getSystemUpdateList() == null) {
                                                    continue;
                                                }

                                                synchronized (fragment.getSystemUpdateList()) {
                                                    String maxOldVersion = queryMaxVersion(item.getSoftPackageID(), localeCode, "", item.getSoftPackageID(), productCode);

                                                    // 满足条件的版本才会更新
                                                    if (StringUtil.isEmpty(maxOldVersion) || !StringUtil.isLatestVersion(item.getVersionNo(), maxOldVersion)) {
                                                        continue;
                                                    }

                                                    List<RemindList> list = new ArrayList<RemindList>();

                                                    // Only the remind entries that isLatestVersion
                                                    // accepts against the installed version are kept.
                                                    // Expansion is turned on when at least one remains.
                                                    for (int j = 0; item.getExpiredSoftDtoList() != null && j < item.getExpiredSoftDtoList().size(); j++) {
                                                        if (StringUtil.isLatestVersion(item.getExpiredSoftDtoList().get(j).getVersionNo(), maxOldVersion)) {
                                                            list.add(item.getExpiredSoftDtoList().get(j));
                                                        }
                                                    }
                                                    if (list.size() > 0) {
                                                        item.setMaxOldVersion(maxOldVersion);
                                                        item.setExpiredSoftDtoList(list);
                                                        item.setExpansion(true);
                                                    } else {
                                                        item.setMaxOldVersion(maxOldVersion);
                                                        item.setExpiredSoftDtoList(list);
                                                        item.setExpansion(false);
                                                    }
                                                    item.setType(3);
                                                    fragment.getSystemUpdateList().add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (latch != null) {
                                    latch.countDown();
                                }
                                return;
                            default:
                                return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each listed task counts down once on failure, so the waiting start job
                        // can finish. This includes 2101 and 3006; 3005 counts down twice.
                        switch (task_id) {
                            case 30000:
                            case 2100:
                            case 2101:
                            case 2102:
                            case 2103:
                            case 2104:
                            case 2105:
                            case 2106:
                            case 2107:
                            case 2108:
                            case 2109:
                            case 2110:
                            case 2111:
                            case 2112:
                            case 2113:
                            case 2114:
                            case 2115:
                            case 2116:
                            case 2117:
                            case 2118:
                            case 2204:
                            case 2205:
                            case 2206:
                            case 2207:
                            case 2208:
                            case 2209:
                            case 2212:
                            case 2213:
                            case 2214:
                            case 2215:
                            case 2216:
                            case 2217:
                            case 2218:
                            case 2219:
                            case 3001:
                            case 3002:
                            case 3003:
                            case 3004:
                            case 3006:
                            case 3007:
                                if (latch != null) {
                                    latch.countDown();
                                }
                                return;
                            // start reserved two counts for 3005.
                            case 3005:
                                if (latch != null) {
                                    latch.countDown();
                                    latch.countDown();
                                }
                                return;
                            // Task 2099 and any unlisted id mark the load as failed and dismiss
                            // the loading view instead.
                            default:
                                fragment.setLoadFailed(true);
                                TabController.dismissLoading(activity);
                                return;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Merges a non-token increment response into the recommend list, skipping items it already
     * contains. For a non-zero code, -1 sends what-code 5 and 667 sends what-code 11. Every code
     * other than 667, including -1, also shows the server message. The latch always counts down
     * once, including for a null object.
     */
    public final synchronized void handleResult(int task_id, Object object,
                                                List<SoftItem> recommendList) {
        if (object != null) {
            SoftIncrListResponse softIncrListResponse = (SoftIncrListResponse) object;
            if (softIncrListResponse.getCode() == 0) {
                List<SoftItem> softItemList = softIncrListResponse
                        .getX431PadSoftIncrList();
                if (softItemList != null && recommendList != null) {
                    synchronized (recommendList) {
                        for (SoftItem item : softItemList) {
                            if (!recommendList.contains(item)) {
                                recommendList.add(item);
                            }
                        }
                    }
                }
            } else {
                if (-1 == softIncrListResponse.getCode()) {
                    Message msg = handler.obtainMessage(5, 0, 0);
                    handler.sendMessage(msg);
                }
                if (667 == softIncrListResponse.getCode()) {
                    Message msg = handler.obtainMessage(11, 0, 0);
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.show(activity,
                            softIncrListResponse.getMessage());
                }
            }
        }

        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Turns one public latest-version response into a universal SoftItem and appends it to the
     * recommend list without a duplicate check. The latch always counts down once, whatever the
     * response.
     */
    public final synchronized void handleUniversalResult(int task_id, Object object,
                                                         List<SoftItem> recommendList, List<SoftItem> allSoftList) {
        if (object != null) {
            PublicSoftLatestVersionResponse publicSoftLatestVersionResponse = (PublicSoftLatestVersionResponse) object;
            if (publicSoftLatestVersionResponse.getCode() == 0) {
                PublicSoftVersionDetail item = publicSoftLatestVersionResponse
                        .getPublicSoftLatestVersionDetail();
                if (item != null) {
                    SoftItem soft = new SoftItem();
                    soft.setVersionDetailId("" + item.getPubVersionDetailId());
                    soft.setSoftName(item.getSoftName());
                    soft.setSoftPackageID(item.getSoftPackageID());
                    soft.setVersionNo("V" + item.getVersionNo());
                    soft.setLanId(item.getLanId());
                    soft.setUniversalTool(true);
                    soft.setSoftExplain(item.getRemark());

                    // Smartbox3 and SmartLink C packages, in both normal and station form, become
                    // type 5 must-install items. Every other tool is type 1.
                    if (soft.getSoftPackageID()
                            .equalsIgnoreCase("Smartbox3_System_Update_File")
                            || soft.getSoftPackageID()
                            .equalsIgnoreCase(
                                    "Smartbox3_System_Update_File_Station")
                            || soft.getSoftPackageID()
                            .equalsIgnoreCase(
                                    "Smartbox3_Software_Update_File")
                            || soft.getSoftPackageID()
                            .equalsIgnoreCase(
                                    "Smartbox3_Software_Update_File_Station")
                            || soft.getSoftPackageID().equalsIgnoreCase(
                            "SmartLink_C_System_APP")
                            || soft.getSoftPackageID().equalsIgnoreCase(
                            "SmartLink_C_APP")) {
                        soft.setType(5);
                        soft.setMust(true);
                    } else {
                        soft.setType(1);
                    }

                    // The installed version comes from the listener, not from queryMaxVersion, so
                    // the version cache is not used for universal tools.
                    String maxOldVersion = listener.getMaxOldVersion(soft.getSoftPackageID(), productCode);

                    soft.setMaxOldVersion(maxOldVersion);

                    soft.setFileSize(item.getFileSize());
                    // 根据已安装的最大版本，判断是否需要更新
                    if (StringUtil.isLatestVersion(soft.getVersionNo(), maxOldVersion)) {
                        soft.setChecked(true);
                        soft.setLatestVersion(true);
                    } else {
                        soft.setMust(true);
                    }
                    soft.setUrl(softUrl);

                    // With sorting enabled the item also goes into allSoftList, under the
                    // recommend list's lock; when the recommend list is null, the item is dropped.
                    if (recommendList != null) {
                        synchronized (recommendList) {
                            recommendList.add(soft);
                            if (GDApplication.isSoftSortEnabled()) {
                                allSoftList.add(soft);
                            }
                        }
                    }
                }
            }
        }

        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Runs a full load for a serial unless feature task 10000 or 600017 is active. It stores the
     * serial, location and flags, then queues the load job. The job fires the requests the device
     * and channel call for and waits on a latch until each has counted down.
     */
    public synchronized void start(String serialNo, boolean isAutoUpgrade, final boolean runInBackground) {
        if (FeatureChecker.isTaskActive(10000) || FeatureChecker.isTaskActive(600017)) {
            return;
        }

        // The fragment is prepared synchronously on the caller's thread, before the job is queued.
        fragment.prepareLoad();

        this.productCode = serialNo;

        MainActivity parent = (MainActivity) activity.getParent();

        LocationInfo locationInfo;
        // The coordinates are refreshed only when a location is available; otherwise the previous
        // values stay.
        if ((locationInfo = MainActivity.getLocationInfo()) != null) {
            longitude = String.valueOf(locationInfo.getLon());
            latitude = String.valueOf(locationInfo.getLat());
        }

        this.autoUpgrade = isAutoUpgrade;
        this.runInBackground = runInBackground;

        final Runnable task = new Runnable() {

            @Override
            public void run() {
                // The job first checks fragment.canLoad. If loading is not allowed, it marks the
                // load failed and returns without firing any request.
                synchronized (lock) {
                    if (!fragment.canLoad()) {
                        fragment.setLoadFailed(true);
                        return;
                    }
                    latch = new LoadLatch();

                    boolean isPad2 = ProductFeature.isNewInterface();
                    int count = 0;
                    // The base range is 2100 to 2104, or 2100 to 2115 on the new interface. For
                    // example, without the new interface and without auto-upgrade, 2102 is
                    // skipped, so the loop fires 2100, 2101, 2103 and 2104 and count becomes 4.
                    for (int i = 2100; i <= (isPad2 ? 2115 : 2104); i++) {
                        // The 2109, 2110 and 2111 tools are skipped on restricted devices outside
                        // the full-tools channel, unless the device is a Pad2 tools device in the
                        // Pad2 series.
                        if ((i == 2111 || i == 2109 || i == 2110)
                                && !AppChannel.isFullToolsChannel() && DiagPermissionChecker.isRestricted(activity) && (!AppUtils.isPad2Series() || !AppUtils.isPad2ToolsDevice(activity))) {
                            continue;
                        }

                        if (i == 2113 && AppChannel.isFullToolsChannel() && AppUtils.isLiteToolsDevice(activity)) {
                            continue;
                        }
                        if (!isAutoUpgrade && i == 2102) {
                            continue;
                        }
                        if (AppUtils.isStatusCheckDevice(activity) && i == 2206) {
                            continue;
                        }
                        if (AppChannel.isNoBstChannel() && i == 2108) {
                            continue;
                        }

                        // count must grow by exactly one for each runTask call, because each call
                        // counts the latch down once, or twice for 3005. A mismatch leaves await
                        // blocked or lets it return early.
                        count++;
                        runTask(i);
                    }

                    if (AppUtils.isConnectAppDevice(activity)) {
                        count++;
                        runTask(2219);
                    }

                    if (AppUtils.isBatteryToolDevice(activity) || AppUtils.isNoEndoscopeDevice(activity) || AppUtils.isBatteryProbeDevice(activity)) {
                        count++;
                        runTask(2212);
                    }

                    if (AppUtils.isInsulationTesterDevice(activity) || AppUtils.isBstDevice(activity)
                            || AppUtils.isBstProDevice(activity) || AppUtils.isBstLiteDevice(activity)
                            || AppUtils.isBstPlusDevice(activity) || AppUtils.isBstBundleDevice(activity) || GDApplication.isInsulationSeries()) {
                        count++;
                        runTask(2108);
                    }

                    if (!AppUtils.isNoSensorboxDevice(activity) && !AppUtils.isLiteToolsDevice(activity) && AppChannel.isToolsChannel()
                            && !GDApplication.isNoScopeSeries() && !AppChannel.isEndoscopeChannel()
                            && !AppUtils.isClampOnlyDevice(activity) && !GDApplication.isNoSensorSeries()
                            && !GDApplication.isSensorScopeSeries() && !AppUtils.isSensorScopeDevice(activity) && !AppUtils.isBstBundleDevice(activity)
                            && !AppUtils.isCatTesterDevice(activity)
                            && !GDApplication.isInsulationSeries()) {
                        // Several branches can fire the same id (2205, 2209, 2215, 2213, 2216,
                        // 2214). Each call is counted separately, and each adds its own item
                        // through handleUniversalResult.
                        count += 3;
                        runTask(2205);
                        runTask(2209);
                        runTask(2215);
                    }

                    if (GDApplication.isFullScopeSeries()) {
                        count += 3;
                        runTask(2205);
                        runTask(2209);
                        runTask(2215);
                    }

                    if ((GDApplication.isSensorScopeSeries() || AppUtils.isSensorScopeDevice(activity)) && AppChannel.isToolsChannel()) {
                        count += 2;
                        runTask(2205);
                        runTask(2215);
                    }

                    if (AppChannel.isScopeMultimeterChannel(activity)) {
                        count += 2;
                        runTask(2216);
                        runTask(2213);
                    }

                    if (GDApplication.isMultimeterSeries() && !GDApplication.isOtaExcludedSeries() && !AppUtils.isConnectAppDevice(activity)) {
                        count += 3;
                        runTask(2215);
                        runTask(2216);
                        runTask(2213);
                    }

                    if (AppUtils.isScope2Device(activity)) {
                        count++;
                        runTask(2215);
                    }

                    if (AppUtils.isPad2ScopeDevice(activity)
                            && AppChannel.isFullToolsChannel()) {
                        count += 3;
                        runTask(2215);
                        runTask(2205);
                        runTask(2109);
                    }

                    if (AppUtils.isScopeCatDevice(activity)) {
                        count += 2;
                        runTask(2215);
                        runTask(2218);
                    }

                    if (AppChannel.isDualProbeChannel(activity)) {
                        count += 2;
                        runTask(2216);
                        runTask(2213);
                    }

                    if (AppChannel.isToolsChannel() && !GDApplication.isNoScopeSeries() && !AppUtils.isNoMultimeterDevice(activity) && !GDApplication.isNoClampSeries()
                            && !GDApplication.isInsulationSeries() && !AppUtils.isNoClampDevice(activity) && !AppUtils.isInsulationTesterDevice(activity)
                            || AppUtils.isMultimeterClampDevice(activity)) {
                        count += 3;
                        runTask(2216);
                        runTask(2213);
                        runTask(2214);
                    }

                    // On an insulation tester in the clamp channel only 2214 runs, for one count.
                    // Otherwise 2216, 2213 and 2214 run, for three counts.
                    if (AppUtils.isInsulationTesterDevice(activity)) {
                        if (AppChannel.isClampChannel()) {
                            count++;
                        } else {
                            count += 3;
                            runTask(2216);
                            runTask(2213);
                        }
                        runTask(2214);
                    }

                    if (AppChannel.isClampChannel()
                            && !GDApplication.isNoClampSeries()
                            && !AppUtils.isNoClampDevice(activity)
                            && !AppUtils.isInsulationTesterDevice(activity)
                            && !GDApplication.isClampExcludedSeries()
                            && !GDApplication.isClampDisabledSeries()
                            || AppUtils.isClampOnlyDevice(activity)) {
                        count++;
                        runTask(2214);
                    }

                    if (!AppUtils.isLiteToolsDevice(activity) && AppChannel.isEndoscopeChannel()) {
                        count += 2;
                        runTask(2209);
                        runTask(2107);
                    }

                    if (GDApplication.isOscilloscopeSeries() && !AppChannel.isEndoscopeChannel()) {
                        count++;
                        runTask(2109);
                    }

                    // 3005 不通过时还会请求2205和2206，所以占两个计数
                    if (AppUtils.isStatusCheckDevice(activity)) {
                        count += 2;
                        runTask(3005);
                    }

                    // Tasks 3001 and 3002 run only for Smartbox serials on key-auto or SmartP2
                    // devices.
                    if (ProductTypeUtils.isSmartboxSerial(activity, serialNo)) {
                        boolean isKeyAuto = ProductTypeUtils.isKeyAutoDevice(activity);
                        boolean isSmartP2 = ProductTypeUtils.isSmartP2Device(activity);
                        if (isKeyAuto || isSmartP2) {
                            count += 2;
                            runTask(3001);
                            runTask(3002);
                        }
                    }

                    if (GDApplication.isStandardEdition()) {
                        count++;
                        runTask(3003);
                    }

                    if (!AppUtils.isRedToolsDevice(activity)) {
                        count++;
                        runTask(3004);
                    }

                    if (!GDApplication.isUpdateCheckDisabled() && !AppUtils.isUpdateInfoDisabled(activity)
                            && !AppUtils.isOfflineDevice(activity) && !AppUtils.isLiteToolsDevice(activity)) {
                        count++;
                        runTask(3006);
                    }

                    if (runInBackground || AppChannel.isKeyProgramChannel()) {
                        count++;
                        runTask(3007);
                    }

                    // The screencast tool (2118) is requested only on API level 21 or higher,
                    // while the file manager (2117) is always requested.
                    if (Build.VERSION.SDK_INT >= 21) {
                        count++;
                        runTask(2118);
                    }

                    count++;
                    runTask(2117);

                    if (AppUtils.isRedToolsDevice(activity)) {
                        count++;
                        runTask(2204);
                    }

                    if (AppUtils.isCatTesterDevice(activity)) {
                        count++;
                        runTask(2218);
                    }
                    if (AppChannel.isInsulationChannel()) {
                        count++;
                        runTask(30000);
                    }

                    // The count is known only after every request has been fired; count-downs
                    // that arrived before are kept by the latch.
                    ((LoadLatch) latch).setCount(count);
                    try {
                        // Blocks the executor thread, while holding lock, until every counted task
                        // has counted down. An interrupt is only logged, and the job goes on to
                        // onLoadFinished.
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    fragment.onLoadFinished();
                }
            }
        };

        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        executor.execute(task);
    }

    /**
     * Sorts in place by collated name, using the Chinese locale when the app language is zh and
     * English otherwise. The names are sorted first. Then, for each sorted position i, the first
     * item whose name equals the i-th name is swapped into position i, which takes O(n²)
     * comparisons. For example, [B, A] gives sorted names [A, B]; A is found at index 1 and
     * swapped to 0.
     */
    public final void sortBySoftName(List<SoftItem> softItems) {
        Locale locale = null;
        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
            locale = Locale.CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        Collator collator = Collator.getInstance(locale);
        List<String> listweight = new ArrayList<String>();

        for (SoftItem item : softItems) {
            listweight.add(item.getSoftName());
        }
        Collections.sort(listweight, collator);
        for (int i = 0; i < listweight.size(); i++) {

            for (int j = 0; j < softItems.size(); j++) {
                if (listweight.get(i).equals(softItems.get(j).getSoftName())) {
                    if (i != j) {
                        Collections.swap(softItems, i, j);
                    }
                    break;
                }

            }
        }
    }

    /**
     * Recomputes the locale and language codes and the download URLs before each request.
     * resetBreakpoint is true only for tasks 2100 and 2101, and only then with token login are the
     * fixed token URLs used. Each URL is set inside its own try block, so a config failure leaves
     * that field at its previous value.
     */
    public final synchronized void initUrls(boolean resetBreakpoint) {
        String zhs = "zh";
        if (LanguageUtils.getLanguage().equalsIgnoreCase(zhs)) {
            // 繁体,特殊处理
            if (LanguageUtils.getCountry().equalsIgnoreCase("TW")) {
                localeCode = LanguageUtils.getLanguageCode(LanguageConst.TRADITIONAL_TW);
                languageCode = LanguageUtils.getLanguageCode(LanguageConst.DEFAULT);
            } else if (LanguageUtils.getCountry().equalsIgnoreCase("HK")
                    || LanguageUtils.getCountry().equalsIgnoreCase("MO")) {
                localeCode = LanguageUtils.getLanguageCode(LanguageConst.TRADITIONAL_HK);
                languageCode = LanguageUtils.getLanguageCode(LanguageConst.DEFAULT);
            } else {
                localeCode = LanguageUtils.getLanguageCode(LanguageConst.SIMPLIFIED);
                languageCode = localeCode;
            }
        } else {
            // For every non-Chinese language, the locale follows the app language, while the
            // language code stays at the default.
            localeCode = LanguageUtils.getLanguageCode(LanguageUtils.getLanguage());
            languageCode = LanguageUtils.getLanguageCode(LanguageConst.DEFAULT);
        }

        boolean specialHandling = ProductTypeUtils.needsSpecialHandling(activity, productCode);
        ServerUrlConfig serverUrlConfig = ServerUrlConfig.getInstance(activity);

        // When breakpoint resume is enabled, non-token softUrl comes from the public or resume
        // key, and downloadUrl from the download-list key.
        if (PreferenceHelper.getInstance(activity).getBoolean("enable_breakpointresume", false)) {
            try {
                if (GDApplication.isTokenLogin() && resetBreakpoint) {
                    if (GDApplication.isTokenSerialLogin()) {
                        softUrl = DownloadUrlConst.SERIAL_SOFT_URL;
                    } else {
                        softUrl = DownloadUrlConst.SOFT_URL;
                    }
                } else {
                    // Serials that need special handling use the plain public soft URL. Serials
                    // starting with 96064 read the downloadPublicSoftWsNew key, with a built-in
                    // default when that value is empty. All others use the resume URL.
                    if (specialHandling) {
                        softUrl = serverUrlConfig
                                .getUrl(ConfigKey.PUBLIC_SOFT_URL);
                    } else {
                        if (productCode != null && productCode.startsWith("96064")) {
                            softUrl = serverUrlConfig.getUrl("downloadPublicSoftWsNew");
                            if (TextUtils.isEmpty(softUrl)) {
                                softUrl = "https://download.example/public/downloadPublicSoftWsNew.action";
                            }
                        } else {
                            softUrl = serverUrlConfig
                                    .getUrl(ConfigKey.PUBLIC_SOFT_RESUME_URL);
                        }
                    }
                }
            } catch (RequestException e1) {
                e1.printStackTrace();
            }

            try {
                if (GDApplication.isTokenLogin() && resetBreakpoint) {
                    if (GDApplication.isTokenSerialLogin()) {
                        downloadUrl = DownloadUrlConst.SERIAL_DOWNLOAD_URL;
                        this.fallbackUrl = DownloadUrlConst.SERIAL_FALLBACK_URL;
                    } else {
                        downloadUrl = DownloadUrlConst.DOWNLOAD_URL;
                        this.fallbackUrl = DownloadUrlConst.FALLBACK_URL;
                    }
                } else {
                    downloadUrl = serverUrlConfig
                            .getUrl(ConfigKey.DOWNLOAD_LIST_URL);
                }
            } catch (RequestException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                if (GDApplication.isTokenLogin() && resetBreakpoint) {
                    if (GDApplication.isTokenSerialLogin()) {
                        softUrl = DownloadUrlConst.SERIAL_SOFT_URL;
                        this.fallbackUrl = DownloadUrlConst.SERIAL_FALLBACK_URL;
                    } else {
                        softUrl = DownloadUrlConst.SOFT_URL;
                        this.fallbackUrl = DownloadUrlConst.FALLBACK_URL;
                    }
                } else {
                    softUrl = serverUrlConfig
                            .getUrl(ConfigKey.PUBLIC_SOFT_URL);
                }
            } catch (RequestException e1) {
                e1.printStackTrace();
            }

            try {
                if (GDApplication.isTokenLogin() && resetBreakpoint) {
                    if (GDApplication.isTokenSerialLogin()) {
                        downloadUrl = DownloadUrlConst.SERIAL_DOWNLOAD_URL;
                        this.fallbackUrl = DownloadUrlConst.SERIAL_FALLBACK_URL;
                    } else {
                        downloadUrl = DownloadUrlConst.DOWNLOAD_URL;
                        this.fallbackUrl = DownloadUrlConst.FALLBACK_URL;
                    }
                } else {
                    downloadUrl = serverUrlConfig
                            .getUrl(ConfigKey.DOWNLOAD_URL);
                }
            } catch (RequestException e1) {
                e1.printStackTrace();
            }
        }

        // listUrl is refreshed on every call, whatever the mode.
        try {
            listUrl = serverUrlConfig.getUrl(ConfigKey.DOWNLOAD_LIST_URL);
        } catch (RequestException e1) {
            e1.printStackTrace();
        }

        // Both lookups share one try block, so when the CDN lookup throws, pdtUrl is not refreshed
        // either.
        try {
            cdnUrl = serverUrlConfig
                    .getUrl(ConfigKey.CDN_URL);
            pdtUrl = serverUrlConfig
                    .getUrl(ConfigKey.PDT_URL);
        } catch (RequestException e1) {
            e1.printStackTrace();
        }
    }
}
