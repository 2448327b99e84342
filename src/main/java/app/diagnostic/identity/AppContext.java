/*
 * Holds the process-wide application Context in a static field and derives app and process facts
 * from it. init or setGlobalApplicationContextIfNull must run first, and the first non-null
 * context stored is kept. Package name, version code and version name are each read once from
 * PackageManager under a lock on TAG, then cached, with fixed defaults on failure. The process
 * name comes from a platform call, reflection or the running-process list, depending on API level
 * and on what succeeds.
 */
package app.diagnostic.identity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.renvenix.diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;

import core.net.SslUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Android 上下文常见信息工具
 */
public class AppContext {

    /**
     * TAG is the lock for the lazy package lookups. Its text differs from DeviceIdentity.TAG, so
     * the two classes never share a monitor.
     */
    public static final String TAG = "e.h.g.a.g.b";

    /**
     * This is a public field, so code that assigns it directly bypasses the only-if-null rule in
     * setGlobalApplicationContextIfNull.
     */
    public static Context appContext;

    /**
     * Stays null until the first getWebViewActivityClass call. A class assigned here beforehand is
     * kept in place of the default.
     */
    public static Class<?> webViewActivityClass;

    static {

        String lineSeparator = "";
        try {
            lineSeparator = System.getProperty("line.separator");
        } catch (Exception e) {
            // IGNORE
        }
        // This block assigns LINE_SEPARATOR, which is declared further down. A blank or unreadable
        // property falls back to "\n".
        LINE_SEPARATOR = (lineSeparator == null || "".equals(lineSeparator)) ? "\n" : lineSeparator;
    }

    /** WebView 页面 Activity 类 */
    public static Class<?> getWebViewActivityClass() {

        if (webViewActivityClass == null) {
            // Lazy default, used only while no class has been assigned.
            webViewActivityClass = DiagnosticOnlineBaseWebViewActivity.class;
        }

        return webViewActivityClass;
    }

    /**
     * 应用包名
     */
    public static String applicationId;

    /**
     * 应用版本名，当读取错误或未获取到时，默认返回 V0.00.000
     */
    public static String versionName;

    /**
     * 应用版本号，当读取错误或未获取到时，默认返回 0
     */
    public static long versionCode = -1;

    /**
     * 获取当前线程的ID
     */
    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Same null behaviour as DeviceIdentity.getExternalDir.
     */
    public static File getExternalFilesDir2(String subdirName) {

        if (AppContext.getGlobalApplicationContext() == null) {
            return null;
        }

        return AppContext.getGlobalApplicationContext().getExternalFilesDir(subdirName);
    }

    /**
     * 初始化
     */
    public static synchronized void init(Context argApplicationContext) {

        // A null argument is skipped here rather than logged as an error.
        if (argApplicationContext != null) {
            setGlobalApplicationContextIfNull(argApplicationContext);
        }

        // Both SslUtil results are only logged here. Nothing in this class keeps them.
        HostnameVerifier hostnameVerifier = SslUtil.getHostnameVerifier();
        SSLSocketFactory sslSocketFactory = SslUtil.getSslSocketFactory();

        Log.i(TAG, "init: hostnameVerifier=" + hostnameVerifier + " sslSocketFactory=" + sslSocketFactory);
    }

    /**
     * globalApplicationContext 为空时设置
     */
    public static void setGlobalApplicationContextIfNull(Context argGlobalApplicationContext) {

        // Once a context is stored, later calls leave it unchanged.
        if (getGlobalApplicationContext() == null) {

            try {
                if (argGlobalApplicationContext == null) {
                    Log.e(TAG, "setGlobalApplicationContextIfNull: argGlobalApplicationContext=null" + " Thread.currentThread().getId()=" + Thread.currentThread().getId());
                } else {
                    Log.d(TAG, "setGlobalApplicationContextIfNull: argGlobalApplicationContext=" + argGlobalApplicationContext + " Thread.currentThread().getId()=" + Thread.currentThread().getId());
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }

            // Only reached while no context is stored. A null argument is logged as an error and
            // leaves the field unset.
            appContext = argGlobalApplicationContext;
        }
    }

    /**
     * 获取日志存放目录
     */
    public static File getLogDir() {
        // Returns the "Logs" subdirectory of the external files directory, or null under the same
        // conditions as getExternalFilesDir2.
        return getExternalFilesDir2("Logs");
    }

    /**
     * 获取 globalApplicationContext
     *
     * @return android.content.Context 返回 globalApplicationContext
     */
    /** Same as getGlobalApplicationContext (the name PrefsClient calls). */
    public static Context getContext() {
        return getGlobalApplicationContext();
    }

    public static Context getGlobalApplicationContext() {

        // Logs on every call while unset but still returns null. Callers below that dereference
        // the result directly, such as the PackageManager lookups, then throw.
        if (appContext == null) {
            Log.e(TAG, "getGlobalApplicationContext: globalApplicationContext=null");
        }

        return appContext;
    }

    /**
     * 获取应用包名
     *
     * @return java.lang.String 返回 applicationId
     */
    public static String getApplicationId() {

        if (applicationId == null) {

            synchronized (TAG) {

                if (applicationId == null) {

                    // This line is outside the try, so a missing context throws from here and
                    // applicationId stays null for the next call.
                    PackageManager packageManager = getGlobalApplicationContext().getPackageManager();
                    try {
                        applicationId = packageManager.getPackageInfo(getGlobalApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS).packageName;
                    } catch (Throwable error) {
                        Log.e(TAG, "getApplicationId", error);
                    }

                    if (applicationId == null || "".equals(applicationId)) {
                        // The fallback name is cached like a real one. DeviceIdentity builds its
                        // external file path from this value.
                        applicationId = "com.example.apkid";
                    }

                    Log.d(TAG, "getApplicationId: applicationId=" + applicationId);
                }

            }

        }

        return applicationId;
    }

    /**
     * 获取当前的进程 ID
     *
     * @return 当前的进程 ID
     */
    public static int getProcessId() {
        return android.os.Process.myPid();
    }

    /**
     * 获取当前程序名
     */
    public static String getCurrentProcessName() {
        return getProcessName(getGlobalApplicationContext());
    }


    /** 行分隔器 */
    public static final String LINE_SEPARATOR;

    /**
     * 获取当前程序名
     */
    public static String getProcessName(Context argContext) {

        String processName = null;

        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28 and later expose the process name through a public static method.
                processName = Application.getProcessName();
            } else {

                try {

                    // Before API 28, the name is read reflectively from the hidden
                    // ActivityThread.currentProcessName.
                    Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                    Method method = activityThreadClass.getDeclaredMethod("currentProcessName");

                    method.setAccessible(true);

                    processName = (String) method.invoke(null);

                } catch (Throwable error) {

                    Log.w(TAG, "getProcessName: reflect Throwable", error);

                    // If reflection fails, the running-process list is searched for an entry whose
                    // pid matches this process, and that entry's name is returned directly.
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = getRunningAppProcessInfos(argContext);
                    // A null list gives a size of -1, so the loop is skipped and the method
                    // returns null.
                    int runningAppProcessInfosSize = runningAppProcessInfos == null ? -1 : runningAppProcessInfos.size();
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
                    int pid = android.os.Process.myPid();

                    for (int index = 0; index < runningAppProcessInfosSize; ++index) {

                        runningAppProcessInfo = runningAppProcessInfos.get(index);
                        if (runningAppProcessInfo.pid == pid) {
                            return runningAppProcessInfo.processName;
                        }
                    }
                } // try catch
            } // if

        } catch (Throwable error) {
            Log.w(TAG, "getProcessName", error);
        }

        return processName;
    }


    /**
     * 获取应用版本号
     *
     * @return java.lang.long 返回 applicationVersionCode
     */
    public static long getApplicationVersionCode() {

        // -1 marks "not yet read". A failed read stores 0, so the PackageManager lookup runs at
        // most once per process.
        if (versionCode <= -1) {
            synchronized (TAG) {
                if (versionCode <= -1) {
                    PackageManager packageManager = getGlobalApplicationContext().getPackageManager();
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(getGlobalApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS);
                        if (Build.VERSION.SDK_INT >= 28) {
                            // API 28 and later provide the full long version code. Older releases
                            // widen the int field.
                            versionCode = packageInfo.getLongVersionCode();
                        } else {
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (Throwable error) {
                    }

                    if (versionCode <= -1) {
                        versionCode = 0;
                    }
                    Log.d(TAG, "getApplicationVersionCode: applicationVersionCode=" + versionCode);
                }
            }
        }

        return versionCode;
    }

    /**
     * 获取应用版本名
     *
     * @return java.lang.String 返回应用版本名
     */
    public static String getApplicationVersionName() {

        if (versionName == null) {
            synchronized (TAG) {
                // Any failure or empty name is cached as "V0.00.000", so the lookup is not
                // retried.
                if (versionName == null) {
                    PackageManager packageManager = getGlobalApplicationContext().getPackageManager();
                    try {
                        versionName = packageManager.getPackageInfo(getGlobalApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS).versionName;
                    } catch (Throwable error) {
                        Log.d(TAG, "getApplicationVersionName", error);
                    }

                    if (versionName == null || "".equals(versionName)) {
                        versionName = "V0.00.000";
                    }
                    Log.d(TAG, "getApplicationVersionName: applicationVersionName=" + versionName);
                }
            }
        }

        return versionName;
    }

    /**
     * 获取本地正在运行进程列表
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {

        if (context == null) {
            // A null context returns an immutable empty list instead of throwing.
            return Collections.emptyList();
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The platform call may return null. The size of -1 skips the loop, and null is returned
        // to the caller.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        StringBuilder stringBuilder = new StringBuilder(200);
        int runningAppProcessInfosSize = runningAppProcessInfos == null ? -1 : runningAppProcessInfos.size();

        stringBuilder.append("getRunningAppProcessInfos: ")
                .append("runningAppProcessInfosSize=").append(runningAppProcessInfosSize).append(LINE_SEPARATOR);

        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
        for (int index = 0; index < runningAppProcessInfosSize; ++index) {

            runningAppProcessInfo = runningAppProcessInfos.get(index);

            // Each entry logs one line such as "  [1/3] pid=1234 processName=x", with the index
            // counted from 1.
            stringBuilder
                    .append("  [").append(index + 1).append("/").append(runningAppProcessInfosSize).append("]")
                    .append(" pid=").append(runningAppProcessInfo.pid)
                    .append(" processName=").append(runningAppProcessInfo.processName)
                    .append(LINE_SEPARATOR)
            ;
        }

        Log.d(TAG, stringBuilder.toString());

        return runningAppProcessInfos;
    }

    /**
     * Id of the diagnostic-online client package that feedback is sent for: in this app the
     * client is the app itself.
     */
    public static String getSoftPackageId() {
        return getApplicationId();
    }

    /** Version of that client package (the app's version name). */
    public static String getSoftVersion() {
        return getApplicationVersionName();
    }

}
