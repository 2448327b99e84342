/*
 * The app's diagnose session with the vehicle interface (VCI), kept in DiagnoseConstants (leaving a
 * session clears what it measured and set; disconnecting marks the VCI link down, so the next
 * diagnose screen asks its host to reconnect), and the diagnostic software modules (e.g.
 * "IMMO_PROG", immobilizer programming) with the features of this build around them. launchModule
 * starts a module's software in the diagnosis host, as a picked car's software is started; when the
 * software is not installed it says the module is not available. For the car brand screen it also
 * keeps the diagnose mode, type and tag, the
 * bundle of the session being started, the steps recorded for the session's statistics, the
 * flags of its features (learn diagnosis), and the sort orders and filters of the car lists.
 */
package e.h.x.h.diagnose;

import android.app.Activity;

import app.util.AppUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;

public class AppConfig {

    static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void clearSession() {
        DiagnoseConstants.CurrentVehicleVoltage = "";
        DiagnoseConstants.isStudyDiag = false;
    }

    public void disconnect() {
        DiagnoseConstants.driviceConnStatus = false;
    }

    public void launchModule(Activity activity, String module, int mode) {
        String serialNo = lib.common.core.prefs.PreferenceHelper.getInstance(activity).getString("serialNo");
        core.lib.pro.utils.LibInfo installed = app.core.diag.util.car.CarTypeConst.getInstance(activity).findLib(serialNo, module);
        if (installed == null) {
            AppUtils.showUnavailableTip(activity, module);
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("softpackageid", module);
        bundle.putString("serialNum", serialNo);
        bundle.putString("versionlist", installed.version);
        AppUtils.startActivity(activity, com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class, new android.content.Intent().putExtra("select_version", bundle));
    }

    /** The tool pages offer the tools' product manuals. */
    public static boolean isProductManualSupported() { return GDApplication.flag("isProductManualSupported"); }

    public static final String DEFAULT_TAG = "DEFAULT";

    public static final String DIAG_TYPE_DEFAULT = "DEFAULT_DIAG";

    public static final String MODE_DEFAULT = "DEFAULT";

    public static final String MODE_VIRTUAL = "VIRTUAL";

    public static final String STEP_SELECT_CAR = "SELECT_CAR";

    public static final String STEP_DIAGNOSE = "DIAGNOSE";

    public String mode = MODE_DEFAULT;

    public String diagMode = MODE_DEFAULT;

    public String diagType = DIAG_TYPE_DEFAULT;

    public String tag = DEFAULT_TAG;

    public android.os.Bundle bundle;

    public android.os.Bundle diagBundle;

    public final java.util.List<String> steps = new java.util.ArrayList<String>();

    public final java.util.List<String> committedSteps = new java.util.ArrayList<String>();

    public final java.util.Set<String> flags = new java.util.HashSet<String>();

    public final java.util.Map<String, android.app.Fragment> fragments = new java.util.HashMap<String, android.app.Fragment>();

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDiagMode(String diagMode) {
        this.diagMode = diagMode;
    }

    public void setDiagType(String diagType) {
        this.diagType = diagType;
    }

    public boolean isDiagType(String type) {
        return type.equals(diagType);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBundle(android.os.Bundle bundle) {
        this.bundle = bundle;
    }

    public void setDiagBundle(android.os.Bundle bundle) {
        this.diagBundle = bundle;
    }

    /** Turns a feature of the session on (e.g. LEARN_DIAG). */
    public void setFlag(String flag, boolean on) {
        if (on) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    public boolean hasFlag(String flag) {
        return flags.contains(flag);
    }

    public boolean isEnabled(String flag) {
        return hasFlag(flag);
    }

    public boolean getBoolean(String flag) {
        return hasFlag(flag);
    }

    /** Records a step of the session; commit() keeps the recorded steps. */
    public void record(String step) {
        steps.add(step);
    }

    public boolean contains(String step) {
        return steps.contains(step) || committedSteps.contains(step);
    }

    public void commit() {
        committedSteps.addAll(steps);
        steps.clear();
    }

    /** A new session: mode, type, bundles, steps and flags back to their start values. */
    public void reset() {
        mode = MODE_DEFAULT;
        diagMode = MODE_DEFAULT;
        diagType = DIAG_TYPE_DEFAULT;
        bundle = null;
        diagBundle = null;
        steps.clear();
        committedSteps.clear();
        flags.clear();
    }

    /** Keeps a screen (fragment) of the diagnose host under its class name. */
    public void putFragment(android.app.Fragment fragment) {
        fragments.put(fragment.getClass().getName(), fragment);
    }

    /** Drops the kept screen of that class from the host. */
    public void clearFragment(android.app.Activity activity, String fragmentName) {
        android.app.Fragment fragment = fragments.remove(fragmentName);
        if (fragment != null && fragment.isAdded() && activity != null && !activity.isFinishing()) {
            activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Asks for a sign-in when nobody is signed in; the callback gets "" when signed in, else "login". */
    public void checkLogin(android.content.Context context, core.lib.pro.activity.diagnose.listener.LoginCallback callback) {
        callback.onLoginResult(app.util.AppUtils.isLoggedIn(context) ? "" : "login");
    }

    /** Reads the device serial number from the connector (the one saved at activation). */
    public void startScan(android.content.Context context, lib.common.diag.module.car.callback.ScanResultCallback callback) {
        callback.onResult(lib.common.core.prefs.PreferenceHelper.getInstance(context).getString("serialNo"));
    }

    /** Software ids left out of the selection lists (hidden by the server configuration). */
    public static final java.util.Set<String> filteredSoftIds = new java.util.HashSet<String>();

    public static boolean isFiltered(String softId) {
        return softId != null && filteredSoftIds.contains(softId.toUpperCase());
    }

    /** Built-in software that cannot be deleted, and the commonly-used tab's add and delete entries. */
    public static boolean isProtectedSoft(String softPackageId) {
        return "DEMO".equalsIgnoreCase(softPackageId) || "EOBD2".equalsIgnoreCase(softPackageId)
                || "Commonly_used_add".equals(softPackageId) || "Commonly_used_remove".equals(softPackageId);
    }

    static java.util.List<diagcore.model.car.CarIconInfo> sorted(java.util.List<diagcore.model.car.CarIconInfo> list,
                                                                   java.util.Comparator<diagcore.model.car.CarIconInfo> order) {
        if (list != null) {
            java.util.Collections.sort(list, order);
        }
        return list;
    }

    /** Sorted by name. */
    public static java.util.List<diagcore.model.car.CarIconInfo> sortByName(java.util.List<diagcore.model.car.CarIconInfo> list) {
        return sorted(list, new java.util.Comparator<diagcore.model.car.CarIconInfo>() {
            @Override
            public int compare(diagcore.model.car.CarIconInfo a, diagcore.model.car.CarIconInfo b) {
                return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
            }
        });
    }

    /** Sorted by brand (the logo order is the package id). */
    public static java.util.List<diagcore.model.car.CarIconInfo> sortByLogo(java.util.List<diagcore.model.car.CarIconInfo> list) {
        return sorted(list, new java.util.Comparator<diagcore.model.car.CarIconInfo>() {
            @Override
            public int compare(diagcore.model.car.CarIconInfo a, diagcore.model.car.CarIconInfo b) {
                return String.valueOf(a.getSoftPackageId()).compareToIgnoreCase(String.valueOf(b.getSoftPackageId()));
            }
        });
    }

    /** The default order: pinned first, then by name. */
    public static java.util.List<diagcore.model.car.CarIconInfo> sortDefault(java.util.List<diagcore.model.car.CarIconInfo> list) {
        sortByName(list);
        return sorted(list, new java.util.Comparator<diagcore.model.car.CarIconInfo>() {
            @Override
            public int compare(diagcore.model.car.CarIconInfo a, diagcore.model.car.CarIconInfo b) {
                return b.getTopFlag() - a.getTopFlag();
            }
        });
    }

    /** Keeps the commonly-used list (package ids in order) for the next start. */
    public static void saveCommonlyList(java.util.List<diagcore.model.car.CarIconInfo> list) {
        StringBuilder ids = new StringBuilder();
        if (list != null) {
            for (diagcore.model.car.CarIconInfo info : list) {
                ids.append(ids.length() == 0 ? "" : ",").append(info.getSoftPackageId());
            }
        }
        android.content.Context context = com.renvenix.x431pro.activity.GDApplication.getAppContext();
        lib.common.core.prefs.PreferenceHelper.getInstance(context).putString("commonly_used_list", ids.toString());
    }
}
