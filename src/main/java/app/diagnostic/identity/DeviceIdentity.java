/*
 * Resolves a per-device ID and keeps it in memory, in the "DiagnosticOnline" preferences and in an
 * encrypted file on external storage, and syncs account and adapter values between two preference
 * stores. getDeviceId checks the cache, then preferences, then the file, and creates a new ID only
 * when none passes DeviceIdUtil's check against the brand-and-model string from
 * getDeviceModelName. Any valid ID that was not read from the file is written back to it. getCc,
 * getCcToken and getVciSn prefer the "SHARE_DATA" value stored under an aliased key and copy it
 * into "DiagnosticOnline" when the two differ. All state is static, and most methods need
 * AppContext to hold an application context first.
 */
package app.diagnostic.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.mopub.common.util.DeviceUtils;

import app.dpu.DpuHardwareInfo;
import app.util.StorageUtils;
import core.crypto.CipherUtil;
import app.base.log.Logger;
import app.base.log.LoggerFactory;
import core.util.DeviceIdUtil;
import core.util.FileUtil;
import core.util.SeedCipher;
import app.base.util.StringUtil;
import sharedprefs.PrefsClient;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备相关工具方法
 */
public class DeviceIdentity {

    /**
     * TAG is also the lock object for the double-checked lookup in getDeviceId.
     */
    public static final String TAG = "e.h.g.a.g.a";
    public static final Logger LOG = LoggerFactory.getLogger(TAG);

    /**
     * 设备 ID 内存缓存
     */
    public static String cachedDeviceId = null;

    /**
     * 设备型号内存缓存
     */
    public static String cachedDeviceModel = null;

    /**
     * 关键字别名
     */
    public static final Map<String, String> aliases = new ConcurrentHashMap<String, String>(20);

    static {

        // Maps each local key to the key name read from "SHARE_DATA", so getCc reads "user_id",
        // getCcToken reads "token" and getVciSn reads "serialNo".
        aliases.put("cc", "user_id");
        aliases.put("ccToken", "token");
        aliases.put("vciSn", "serialNo");
    }

    /**
     * 保留字
     */
    public static final Set<String> reservedNames = new HashSet<String>();

    static {

        reservedNames.add("searchBoxJavaBridge_");

        // Accessibility
        reservedNames.add("accessibility");
        reservedNames.add("accessibilityTraversal");
    }

    /** 获取保留字集合 */
    public static Set<String> getReservedNames() {
        // Returns the live mutable set rather than a copy, so an entry added by one caller is
        // visible to every other caller.
        return reservedNames;
    }

    /** 获取 locale  */
    public static String getLocale() {

        // Any failure, including a missing application context, returns this empty string instead
        // of throwing.
        String language        = "";

        try {
            Locale locale = null;
            // API 24 and later take the first entry of the configured locale list; older releases
            // only expose the single configuration locale.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = AppContext.getGlobalApplicationContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = AppContext.getGlobalApplicationContext().getResources().getConfiguration().locale;
            }
            String languageCode = StringUtil.nullToEmpty(locale.getLanguage());
            String countryCode  = StringUtil.nullToEmpty(locale.getCountry());
            // For example, language "zh" with country "CN" gives "zh-CN", and an empty country
            // gives just "zh".
            language = languageCode + (StringUtil.isEmpty(countryCode) ? "" : ("-" + countryCode));
        } catch (Exception error) {
            // 不需要输出错误
        }

        return language;
    }

    /**
     * Always returns a non-empty string: the resolved ID, or the placeholder "deviceId" when no
     * source produced a value that passes validation.
     */
    public static synchronized String getDeviceId() {

        // The brand-and-model string is passed as the only array element to every DeviceIdUtil
        // validation and creation call below.
        final String    fix                 = getDeviceModelName();
        String          fromWhere           = "Init";

        // The cached value is rechecked on every call, so a cached ID that fails the check is
        // dropped and the full lookup below runs again.
        if (! DeviceIdUtil.isDatetimePrefixDeviceId(cachedDeviceId, new String[] { fix })) {

            if (LOG.isDebugEnabled()) {
                LOG.debug("getDeviceId: Memory" + " isDatetimePrefixDeviceId=false");
            }

            cachedDeviceId = null;
        }

        if (cachedDeviceId == null) {

            // The whole method holds the class lock, so one thread runs the lookup at a time and a
            // later thread sees the earlier result at the inner null check on TAG.
            synchronized (TAG) {

                if ( cachedDeviceId == null ) {

                    // If storage is not mounted or there is no context, externalDeviceIdFile stays
                    // null, and the file is then neither read nor written.
                    final File              externalDir     = isExternalStorageMounted() ? getExternalDir(null) : null;

                    File            externalDeviceIdFile = null;
                    if ( externalDir == null ) {
                        externalDeviceIdFile = null;
                    } else {
                        // The relative segments climb two directories above the app's external
                        // files directory, into a folder keyed by the application ID from
                        // AppContext.
                        externalDeviceIdFile = new File(externalDir, ("../../VehicleDiagnostic/" + AppContext.getApplicationId() + "/DiagnosticOnlineDeviceId.txt"));
                    }

                    // 首先读取 ShareData
                    cachedDeviceId = StringUtil.nullToEmpty(PrefsClient.getString("DiagnosticOnline", "deviceId"));

                    if (! DeviceIdUtil.isDatetimePrefixDeviceId(cachedDeviceId, new String[] { fix })) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("getDeviceId: DiagnosticOnlineSharedData" + " isDatetimePrefixDeviceId=false");
                        }
                        cachedDeviceId = null;
                    }

                    try {

                        // The file is read only when the preferences gave no valid value.
                        if (StringUtil.isEmpty(cachedDeviceId)) {

                            if (externalDeviceIdFile != null) {

                                final byte[]    bytesFromExternalStorage   = FileUtil.readBytes(externalDeviceIdFile);
                                final int       bytesFromExternalStorageLen  =   bytesFromExternalStorage == null ? -1 : bytesFromExternalStorage.length;

                                // A missing file (length -1) or one shorter than 49 bytes is
                                // skipped without being deleted. Control still reaches the
                                // creation step below.
                                if(bytesFromExternalStorageLen >= 49) {

                                    final int   deviceIdCiphertextSeedValueLen = bytesFromExternalStorageLen;
                                    // For example, a 52-byte file has 52 % 7 = 3, so bytes 0↔51,
                                    // 1↔50 and 2↔49 are swapped. The write path below uses the
                                    // same swap on a buffer of the same length, and the swap is
                                    // its own inverse, so reading restores what was written.
                                    int         fastRemainder                = deviceIdCiphertextSeedValueLen % 7;
                                    byte        byteTemp                    = 0;

                                    // 交换首尾 (长度 % 7) 对字节
                                    for (int i = 0; i < fastRemainder; ++i) {

                                        byteTemp = bytesFromExternalStorage[i];
                                        bytesFromExternalStorage[i] = bytesFromExternalStorage[deviceIdCiphertextSeedValueLen - i - 1];
                                        bytesFromExternalStorage[deviceIdCiphertextSeedValueLen - i - 1] = byteTemp;
                                    }

                                    // Decoding runs the write steps in reverse: undo the swap,
                                    // then SeedCipher decode, then CipherUtil decrypt with the
                                    // Constants key and IV.
                                    byte[] deviceIdStore = SeedCipher.decode(bytesFromExternalStorage, Constants.seedValue);
                                    byte[] deviceIdByteArr = CipherUtil.decrypt(deviceIdStore, Constants.AES_KEY, Constants.AES_IV);
                                    final int       deviceIdByteArrLength   =   deviceIdByteArr == null ? -1 : deviceIdByteArr.length;

                                    // The result is accepted only if it is exactly 49 bytes and
                                    // differs from the decrypt input. An output identical to its
                                    // input counts as a failed decrypt, and the file is deleted.
                                    if(  deviceIdByteArrLength == 49  && (! Arrays.equals(deviceIdStore, deviceIdByteArr)) ) {
                                        cachedDeviceId =  new String(deviceIdByteArr);
                                        fromWhere = "ExternalStorage";
                                        // Stores the recovered ID in preferences, so later lookups
                                        // are satisfied before the file is read.
                                        PrefsClient.putValue("DiagnosticOnline", "deviceId", cachedDeviceId);
                                    } else {
                                        boolean deleteResult = externalDeviceIdFile.delete();
                                        LOG.error("getDeviceId: fromWhere=" + fromWhere + " deviceIdByteArrLength=" + deviceIdByteArrLength + " Arrays.equals(deviceIdCiphertext1ByteArr, deviceIdByteArr) externalDeviceIdFileDeleteResult=" + deleteResult);
                                    }
                                }

                                // The value taken from the file gets the same validation as the
                                // one taken from preferences.
                                if (! DeviceIdUtil.isDatetimePrefixDeviceId(cachedDeviceId, new String[] { fix })) {

                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("getDeviceId: ExternalStorage" + " isDatetimePrefixDeviceId=false");
                                    }
                                    cachedDeviceId = null;
                                }
                            }

                            // A new ID is created when neither preferences nor the file gave a
                            // valid value, whether or not a file path exists.
                            if (StringUtil.isEmpty(cachedDeviceId)) {

                                cachedDeviceId = DeviceIdUtil.createDatetimePrefixDeviceId(new String[] { fix });
                                fromWhere = "Create";
                                PrefsClient.putValue("DiagnosticOnline", "deviceId", cachedDeviceId);
                            }
                        } else {
                            fromWhere = "DiagnosticOnlineSharedData";
                        }

                        // Runs whenever the ID is valid and did not come from the file. This
                        // includes IDs taken from preferences, so each full lookup rewrites the
                        // file copy.
                        if ((! "ExternalStorage".equalsIgnoreCase(fromWhere))  && DeviceIdUtil.isDatetimePrefixDeviceId(cachedDeviceId, new String[] { fix }) && externalDeviceIdFile != null) {

                            byte[] bytesFromSharedPreferences = CipherUtil.encrypt(cachedDeviceId.getBytes("UTF-8"), Constants.AES_KEY, Constants.AES_IV);
                            byte[] deviceIdCiphertextSeedValue = SeedCipher.encode(bytesFromSharedPreferences, Constants.seedValue);
                            final int       deviceIdCiphertextSeedValueLen1  =   deviceIdCiphertextSeedValue == null ? -1 : deviceIdCiphertextSeedValue.length;
                            // The same first-and-last swap as on read. If encode returns null the
                            // length is -1, and -1 % 7 is -1 in Java, so the loop does not run.
                            int             fastRemainder                = deviceIdCiphertextSeedValueLen1 % 7;
                            byte            byteTemp                    = 0;

                            // 交换首尾 (长度 % 7) 对字节
                            for (int i = 0; i < fastRemainder; ++i) {

                                byteTemp = deviceIdCiphertextSeedValue[i];
                                deviceIdCiphertextSeedValue[i] = deviceIdCiphertextSeedValue[deviceIdCiphertextSeedValueLen1 - i - 1];
                                deviceIdCiphertextSeedValue[deviceIdCiphertextSeedValueLen1 - i - 1] = byteTemp;
                            }

                            FileUtil.writeBytes(externalDeviceIdFile, deviceIdCiphertextSeedValue);
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("getDeviceId: fromWhere=" + fromWhere + " save deviceId to " + externalDeviceIdFile);
                            }
                        }

                    } catch (Exception error) {
                        // Any I/O, encoding or cipher failure is only logged. cachedDeviceId keeps
                        // whatever it held when the exception was thrown.
                        LOG.warn("getDeviceId: fromWhere=" + fromWhere, error);
                    }

                } // if

            } // synchronized

        } else {
            fromWhere = "Memory";
        }

        // The placeholder is cached too, so the next call runs it through the validation check at
        // the top like any other cached value.
        if (StringUtil.isEmpty(cachedDeviceId)) {
            cachedDeviceId  = "deviceId";
            fromWhere      = "Default";
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("getDeviceId: fromWhere=" + fromWhere + " deviceId=" + cachedDeviceId);
        }

        return cachedDeviceId;
    }

    /** 获取设备型号 */
    public static String getDeviceModelName() {

        // Built once without a lock. For example, BRAND "Acme" and an empty MODEL give "Acme "
        // trimmed to "Acme".
        if (cachedDeviceModel == null) {

            StringBuilder stringBuilder = new StringBuilder(200);
            stringBuilder.append(Build.BRAND).append(" ").append(Build.MODEL);
            cachedDeviceModel = stringBuilder.toString().trim();
        }

        return cachedDeviceModel;
    }

    /** 获取默认硬件 ID */
    public static String getDefaultDpuHardwareId() {
        // Passing null makes getDpuHardwareId fall back to the stored VCI SN.
        return getDpuHardwareId(null);
    }


    /**
     * 根据 VCI SN 获取 DPU 硬件 ID
     *
     * @return 返回 DPU 硬件 ID，获取失败则返回空字符串
     */
    public static String getDpuHardwareId(String vciSn) {

        vciSn = StringUtil.nullToEmpty(vciSn);
        String dpuHardwareId = "";
        try {
            if (StringUtil.isEmpty(vciSn)) {
                vciSn = getVciSn();
            }
            // The literal "vciSn" is treated the same as an empty serial, and no hardware lookup
            // is made.
            if (! (StringUtil.isEmpty(vciSn) || "vciSn".equalsIgnoreCase(vciSn))) {
                DpuHardwareInfo dpuHardwareInfo = DeviceUtils.getInstance().getDPUHardwareInfo(vciSn, StorageUtils.getHardwareInfoParam());
                if (dpuHardwareInfo != null) {
                    dpuHardwareId = dpuHardwareInfo.getHardwareId();
                }
            }
        } catch (Throwable e) {
            // Catching Throwable means any error from the hardware-info lookup produces the
            // empty-string result, not a crash.
            LOG.warn("getDpuHardwareId: vciSn=" + vciSn, e);
        }

        if (LOG.isDebugEnabled()) {
            // Logs only the length of the hardware ID, not its value.
            LOG.info("getDpuHardwareId: vciSn=" + vciSn + " dpuHardwareId" + (dpuHardwareId == null ? "=null" : (".length()=" + dpuHardwareId.length())));
        }

        dpuHardwareId = StringUtil.nullToEmpty(dpuHardwareId);

        return dpuHardwareId;
    }

    /** 获取 cc */
    public static String getCc() {

        // Reads "SHARE_DATA" under the "user_id" alias but "DiagnosticOnline" under the plain key
        // "cc".
        final String    ccAlias             = aliases.get("cc");
        final String    valueFromShareData  = StringUtil
                .nullToEmpty(PrefsClient.getString("SHARE_DATA", ccAlias));

        String          valueFromDosShareData
                            = StringUtil.nullToEmpty(PrefsClient.getString("DiagnosticOnline",
                                    "cc"));

        if (LOG.isDebugEnabled()) {
            LOG.info("getCc: ccAlias=" + ccAlias
                    +   " value1=" + valueFromShareData
                    +   " value2=" + valueFromDosShareData);
        }

        String value = null;

        // A non-empty "SHARE_DATA" value always wins. Otherwise the "DiagnosticOnline" copy,
        // possibly "", is returned.
        if (valueFromShareData == null || "".equals(valueFromShareData)) {
            value = valueFromDosShareData;
        } else {

            value = valueFromShareData;

            // When the account value changes, it is copied across and getCcToken runs at once, so
            // the token is synced in the same call.
            if (! valueFromShareData.equals(valueFromDosShareData)) {

                if (LOG.isDebugEnabled()) {
                    LOG.info("getCc: updateDiagnosticOnlineSharedData cc To " + value);
                }

                PrefsClient.putValue("DiagnosticOnline",
                        "cc", value);
                getCcToken();
            }

        }

        return value;
    }

    /** 获取 ccToken */
    public static String getCcToken() {

        final String    ccTokenAlias        = aliases.get("ccToken");
        final String    valueFromShareData  = StringUtil
                .nullToEmpty(PrefsClient.getString("SHARE_DATA", ccTokenAlias));

        String          valueFromDosShareData
                            = StringUtil.nullToEmpty(PrefsClient.getString("DiagnosticOnline",
                                    "ccToken"));

        if (LOG.isDebugEnabled()) {
            // Logs only the lengths of the token values, never the values themselves.
            LOG.info("getCcToken: ccTokenAlias=" + ccTokenAlias
                    +   " value1" + (valueFromShareData == null ? "=null" : (".length()=" + valueFromShareData.length()))
                    +   " value2" + (valueFromDosShareData == null ? "=null" : (".length()=" + valueFromDosShareData.length())));
        }

        String value = null;

        if (valueFromShareData == null || "".equals(valueFromShareData)) {
            value = valueFromDosShareData;
        } else {

            value = valueFromShareData;

            // A changed token also resets "ccTokenCiphertext" and "vciSn" in "DiagnosticOnline" to
            // "". Afterwards getCcTokenCiphertext returns "" and getVciSn can only take a value
            // from "SHARE_DATA".
            if (! valueFromShareData.equals(valueFromDosShareData)) {

                if (LOG.isDebugEnabled()) {
                    LOG.info("getCcToken: updateDiagnosticOnlineSharedData ccToken To (length=" + value.length() + ")"
                    + ", ccTokenCiphertext To empty, vciSn To empty");
                }

                PrefsClient.putValue("DiagnosticOnline",
                        "ccToken", value);
                PrefsClient.putValue("DiagnosticOnline",
                        "ccTokenCiphertext", "");
                PrefsClient.putValue("DiagnosticOnline",
                        "vciSn", "");
            }

        }

        return value;
    }

    /** 设置 VCI SN */
    public static void setVciSn(String vciSn) {

        // An empty or null serial is not written, so this method cannot clear a stored value.
        vciSn = StringUtil.nullToEmpty(vciSn);
        if (! StringUtil.isEmpty(vciSn)) {
            PrefsClient.putValue("DiagnosticOnline", "vciSn", vciSn);
        }

        if (LOG.isDebugEnabled()) {
            StringBuilder logContent = new StringBuilder(1000);
            logContent.append("setVciSn: vciSn=").append(vciSn);
            try {
                // Reads the same keys straight from the platform SharedPreferences, bypassing
                // PrefsClient, so both views show up side by side in the log.
                logContent.append(" vciSnFromShareData=" + AppContext.getGlobalApplicationContext().getSharedPreferences("SHARE_DATA", Context.MODE_PRIVATE).getString("serialNo", null));
                logContent.append(" vciSnFromDosShareData=" + AppContext.getGlobalApplicationContext().getSharedPreferences("DiagnosticOnline", Context.MODE_PRIVATE).getString("vciSn", null));
            } catch (Exception error) {
                LOG.warn("setVciSn", error);
            }
            LOG.info(logContent.toString());
        }
    }

    /**
     * Same precedence and copy-back as getCc, but with no side effects on other keys.
     */
    public static String getVciSn() {

        final String    vciSnAlias          = aliases.get("vciSn");
        final String    valueFromShareData  = StringUtil
                .nullToEmpty(PrefsClient.getString("SHARE_DATA", vciSnAlias));

        String          valueFromDosShareData
                            = StringUtil.nullToEmpty(PrefsClient.getString("DiagnosticOnline",
                                    "vciSn"));

        // Allocated on every call, but filled and logged only when debug logging is on.
        StringBuilder logContent = new StringBuilder(1000);

        if (LOG.isDebugEnabled()) {
            logContent.append("getVciSn: vciSnAlias=").append(vciSnAlias)
                    .append(" value1=").append(valueFromShareData)
                    .append(" value2=").append(valueFromDosShareData);
            try {
                logContent.append(" vciSnFromShareData=" + AppContext.getGlobalApplicationContext().getSharedPreferences("SHARE_DATA", Context.MODE_PRIVATE).getString("serialNo", null));
                logContent.append(" vciSnFromDosShareData=" + AppContext.getGlobalApplicationContext().getSharedPreferences("DiagnosticOnline", Context.MODE_PRIVATE).getString("vciSn", null));
            } catch (Exception error) {
                LOG.warn("getVciSn", error);
            }
        }

        String vciSn = null;

        if (valueFromShareData == null || "".equals(valueFromShareData)) {
            vciSn = valueFromDosShareData;
        } else {

            vciSn = valueFromShareData;

            if (! valueFromShareData.equals(valueFromDosShareData)) {

                if (LOG.isDebugEnabled()) {
                    LOG.info("getVciSn: updateDiagnosticOnlineSharedData vciSn To " + vciSn);
                }

                PrefsClient.putValue("DiagnosticOnline",
                        "vciSn", vciSn);
            }

        }

        // Guarantees a non-null result, so callers only need to test for empty.
        vciSn = StringUtil.nullToEmpty(vciSn);

        if (LOG.isDebugEnabled()) {
            logContent.append(" value=" + vciSn);
            LOG.info(logContent.toString());
        }

        return vciSn;
    }

    /** 获取 ccToken 密文 */
    public static String getCcTokenCiphertext() {
        // Returns "" when no ciphertext is stored, including right after getCcToken resets it on a
        // token change.
        return StringUtil.nullToEmpty(PrefsClient.getString("DiagnosticOnline", "ccTokenCiphertext"));
    }

    /**
     * Returns null when there is no context, and the platform call also returns null when storage
     * is unavailable. A null subdirName gives the root external files directory.
     */
    public static File getExternalDir(String subdirName) {

        if (AppContext.getGlobalApplicationContext() == null) {
            return null;
        }

        return AppContext.getGlobalApplicationContext().getExternalFilesDir(subdirName);
    }

    public static boolean isExternalStorageMounted() {

        String externalStorageState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only mount or any other state returns false.
        boolean isExternalStorageMounted = (externalStorageState != null && externalStorageState.equals(Environment.MEDIA_MOUNTED));

        return isExternalStorageMounted;
    }

    /** 网络是否联通 */
    public static boolean isNetworkConnected() {

        boolean isConnected = false;

        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getGlobalApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // On API 23 and later only the active network's transport type is checked: Wi-Fi,
            // cellular, Ethernet or Bluetooth. Capability flags such as internet validation are
            // not consulted.
            if (Build.VERSION.SDK_INT >= 23) {

                Network network = connectivityManager.getActiveNetwork();
                if (null == network) {

                    return false;
                }

                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                isConnected =
                        networkCapabilities != null &&
                                (
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                );

            } else {

                // Older releases rely on the active NetworkInfo's connected flag.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isConnected = (
                        networkInfo != null && networkInfo.isConnected()
                );

            }

        } catch (Exception error) {
            // Any exception, including a missing application context, reports no connection.
            LOG.warn("AndroidContextUtil.isNetworkConnected", error);
            return false;
        }

        return isConnected;
    }

    /** Same as getDeviceId (the name FeedbackSender calls). */
    public static String getDeviceUuid() {
        return getDeviceId();
    }

    /** Same as getLocale (the name FeedbackSender calls). */
    public static String getAppLocale() {
        return getLocale();
    }

    /**
     * The VCI SN sealed with the service's public key (Base64 RSA), as the feedback URL carries it;
     * "" when no VCI SN is known.
     */
    public static String getVciSnCiphertext() {
        return com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness.encrypt(getVciSn());
    }

}
