/*
 * What the upgrade loader (SoftUpgradeLoader) needs from its host, the upgrade screen: the token
 * API client, the installed versions of the listed software and universal tools, and in token
 * login the increment list and its handling. (Not lib.app.pro.upgrade.product.action.UpgradeService,
 * the product upgrade-info client: another class of the same simple name.)
 */
package upgrade.diag;

import android.os.Handler;

import app.common.client.module.upgrade.token.ProApi;
import app.platform.common.net.http.RequestException;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;

import lib.core.app.bean.soft.SoftItem;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public interface UpgradeService {

    ProApi getProApi();

    /** The software list of the serial arrived: each item gets its download address and installed version. */
    void updateSoftList(String url, List<SoftItem> softList, String serialNo);

    /** The vehicle software the server lists for the serial (before the loader fills its fields). */
    void updateIncrSoftList(List<SoftItem> softList);

    /** Token login: the software of the serial with a newer version than installed, as a SoftIncrListResponse. */
    Object getProSoftIncrList(String localeId, String serialNo, String os, String pdtTypeId, String downloadUrl,
                              String fallbackUrl, boolean includeLatest, UpgradeFragmentForPro fragment) throws RequestException;

    /** Token login: merges that result into the recommend list (or sends what on failure) and counts the latch down once. */
    void handleProIncrResult(Object result, List<SoftItem> recommendList, CountDownLatch latch, Handler handler, int what);

    /** The installed version of a package on the serial, or "". */
    String getMaxOldVersion(String softPackageId, String serialNo);
}
