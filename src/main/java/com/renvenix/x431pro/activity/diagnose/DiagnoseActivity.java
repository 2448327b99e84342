/*
 * The diagnose host: the screen the diagnose engine drives. It talks to the engine (the diagnose
 * service on the device side) through Messengers: getDiagnoseMessenger() reaches the engine, and the
 * engine answers on this host's own Messenger (given to it when the host connects). The fragment shown in the content area registers
 * through DiagnoseHost.setCallbacks and gets the session reset and the device-link baud answers.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_CommonData;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;

import diagcore.ui.cars.page.DiagnoseCallbacks;
import lib.core.app.ui.host.callback.DiagnoseHost;
import app.core.pro.activity.diagnose.host.DiagnoseInfo;
import app.base.util.StringUtil;
import app.core.diag.util.car.CarTypeConst;
import core.lib.pro.utils.LibInfo;
import com.vendor.app.module.base.StoreQueryTask;
import com.vendor.app.ui.dialog.DialogUtil;
import diag.remote.WebRemote;
import core.lib.remote.SessionManager;
import diagnose.DiagnoseEngine;
import e.core.framework.log.Logger;
import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;
import e.h.x.h.diagnose.AppConfig;
import e.h.x.h.diagnose.DiagnoseValueReader;
import e.h.x.h.diagnose.EnvDataParser;
import e.h.x.h.diagnose.StoreQueryCallback;
import e.h.x.h.diagnose.TranslateTask;
import core.app.pro.logic.ui.listener.DiagnoseUiListener;
import lib.common.core.prefs.PreferenceHelper;

public class DiagnoseActivity extends BaseActivity implements DiagnoseHost {

    /** Intent extras: the diagnose software package to run and its version. */
    public static final String EXTRA_SOFT_PACKAGE_ID = "softPackageId";
    public static final String EXTRA_SOFT_VERSION = "softVersion";
    /** Intent extras of the car screens: the picked car's bundle, to run at a version, or to write the VIN first. */
    public static final String EXTRA_SELECT_VERSION = "select_version";
    public static final String EXTRA_WRITE_VIN = "write_vin";
    /** Intent extra: class name of the fragment this host shows (e.g. the CAN analyzer screen). */
    public static final String EXTRA_FRAGMENT = "fragment";
    /** Intent extra: the technician id of the remote diagnosis this run is shared with (WebRemote). */
    public static final String EXTRA_REMOTE_PEER = "remote_peer";

    /** The HV battery tile's diagnose software. */
    public static final String SOFT_HV_BATTERY = "HV_BATTERY";

    /** Host to engine: connect the device (data "serialNo"). */
    public static final int MSG_CONNECT = 1;
    /** Host to engine: run the software this host was started with. */
    public static final int MSG_START_FUNCTION = 2;
    /** Host to engine: a screen's answer (data "json", from FuncMultiProgressUtil). */
    public static final int MSG_FEEDBACK = 3;
    /** Host to engine: the values asked for (data "values", one string a key). */
    public static final int MSG_VALUES = 4;
    /** Host to engine: switch the device link's baud rate (data "device_information_key", "bps"). */
    public static final int MSG_SET_BAUD = 57;
    /** Engine to host: the device link is up (arg1 1) or down (0); data "voltage". */
    public static final int MSG_CONNECT_STATE = 101;
    /** Engine to host: which values it needs (data "keys", DiagnoseValueReader keys). */
    public static final int MSG_READ_VALUES = 102;
    /** Engine to host: a multi-progress bean (data "diagnose_data"). */
    public static final int MSG_MULTI_PROGRESS = 103;
    /** Engine to host: the function ended. */
    public static final int MSG_FUNCTION_END = 104;
    /** Engine to host: an emission readiness packet (data "ep_hex"). */
    public static final int MSG_EP_DATA = 105;
    /** Engine to host: open the pick-up (data type "1") or work-order screen with the data given. */
    public static final int MSG_STORE_SCREEN = 106;
    /**
     * Engine to host: the software of the VIN it was given (data "vin", "softpackageid", "version"),
     * arg1 0 when no installed software fits the VIN.
     */
    public static final int MSG_VIN_SOFTWARE = 107;
    /** Engine to host: answer to MSG_SET_BAUD, arg1 1 when switched. */
    public static final int MSG_SET_BAUD_RESULT = 157;

    /** The diagnose software this host runs: package id and version (DiagnoseValueReader keys 96, 97). */
    public static class SoftInfo {
        public final String softPackageid;
        public final String softVersion;

        public SoftInfo(String softPackageid, String softVersion) {
            this.softPackageid = softPackageid == null ? "" : softPackageid;
            this.softVersion = softVersion == null ? "" : softVersion;
        }

        public String getSoftPackageid() {
            return softPackageid;
        }

        public String getSoftVersion() {
            return softVersion;
        }
    }

    public DiagnoseCallbacks callbacks;
    public final DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
    public TranslateTask translateTask;
    public SoftInfo softInfo;
    /** The engine's Messenger. */
    public Messenger diagnoseMessenger;
    /** The remote session this host opened with the technician of EXTRA_REMOTE_PEER, or null. */
    public WebRemote webRemote;
    /** This host's Messenger: the engine answers here, on the main thread. */
    public final Messenger hostMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onEngineMessage(msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        softInfo = readSoftInfo();
        diagnoseInfo.softPackageId = softInfo.getSoftPackageid();
        translateTask = new TranslateTask(this);
        diagnoseMessenger = DiagnoseEngine.connect(hostMessenger);
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) != null) {
            addFragment(getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getExtras(), false);
        }
        FuncMultiProgressUtil.getInstance().setDiagnoseMessenger(diagnoseMessenger);
        if (getIntent().getStringExtra(EXTRA_REMOTE_PEER) != null) {
            webRemote = WebRemote.start(this, getIntent().getStringExtra(EXTRA_REMOTE_PEER));
        }
        DiagnoseConstants.DIAGNOSE_LANGUAGE = LanguageUtils.toDbLanguageId(LanguageUtils.getLanguage());
        setTitleText(getString(R.string.diagnose_title));
        if (!softInfo.getSoftPackageid().isEmpty()) {
            diagnoseInfo.setDiagnoseStatue(DiagnoseInfo.STATUE_RUNNING);
            sendToEngine(MSG_START_FUNCTION, new Bundle());
        } else if (getIntent().getBundleExtra(EXTRA_WRITE_VIN) != null) {
            // a VIN (typed, scanned, or "from_obd": read from the vehicle): the engine finds its software
            diagnoseInfo.setDiagnoseStatue(DiagnoseInfo.STATUE_RUNNING);
            sendToEngine(MSG_START_FUNCTION, getIntent().getBundleExtra(EXTRA_WRITE_VIN));
        }
    }

    /**
     * The software to run: the package id and version extras, or the car the car screens picked
     * (its bundle under EXTRA_SELECT_VERSION or EXTRA_WRITE_VIN: "softpackageid", "serialNum",
     * "versionlist" comma separated) at its newest version, which without a version list is the
     * newest version installed in its vehicle folder.
     */
    SoftInfo readSoftInfo() {
        Bundle car = getIntent().getBundleExtra(EXTRA_SELECT_VERSION);
        if (car == null) {
            car = getIntent().getBundleExtra(EXTRA_WRITE_VIN);
        }
        if (car == null || car.getString("softpackageid") == null || getIntent().getStringExtra(EXTRA_SOFT_PACKAGE_ID) != null) {
            return new SoftInfo(getIntent().getStringExtra(EXTRA_SOFT_PACKAGE_ID), getIntent().getStringExtra(EXTRA_SOFT_VERSION));
        }
        String softPackageId = car.getString("softpackageid");
        String version = "";
        for (String listed : car.getString("versionlist", "").split(",")) {
            if (StringUtil.isLatestVersion(listed.trim(), version)) {
                version = listed.trim();
            }
        }
        if (version.isEmpty()) {
            LibInfo lib = CarTypeConst.getInstance(this).findLib(car.getString("serialNum"), softPackageId);
            version = lib == null ? "" : lib.version;
        }
        return new SoftInfo(softPackageId, version);
    }

    /**
     * The intent that opens this host, inside MainActivity through DiagnoseNavigator (type 2: a
     * fresh host), on the multi-progress function of a diagnose software, e.g. SOFT_HV_BATTERY.
     */
    public static Intent multiProgressIntent(Context context, String softPackageId, String softVersion) {
        Intent target = new Intent().putExtra(EXTRA_SOFT_PACKAGE_ID, softPackageId).putExtra(EXTRA_SOFT_VERSION, softVersion);
        return new Intent(context, MainActivity.class).putExtra(MainActivity.EXTRA_NAVIGATE_INTENT, target)
                .putExtra(MainActivity.EXTRA_NAVIGATE_TYPE, 2);
    }

    public static void startMultiProgress(Context context, String softPackageId, String softVersion) {
        Intent intent = multiProgressIntent(context, softPackageId, softVersion);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Closing the host (back, or the software ended or has no functions) ends its remote session:
     * quit, as the handler's exit does, and its dialogs go with the screen.
     */
    @Override
    public void finish() {
        if (webRemote != null) {
            if (webRemote.isRunning()) {
                webRemote.onStep(103);
            }
            webRemote.handler.dismissDialog();
            SessionManager.getInstance().stop();
        }
        super.finish();
    }

    public Messenger getDiagnoseMessenger() {
        return diagnoseMessenger;
    }

    public SoftInfo getSoftInfo() {
        return softInfo;
    }

    @Override
    public void setCallbacks(DiagnoseCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The screen that takes this host's activity results and key events (the car brand screen). */
    public DiagnoseUiListener uiListener;

    @Override
    public void addListener(DiagnoseUiListener listener) {
        this.uiListener = listener;
    }

    @Override
    public void setListener(DiagnoseUiListener listener) {
        this.uiListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uiListener != null) {
            uiListener.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (uiListener != null && uiListener.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public DiagnoseInfo getDiagnoseInfo() {
        return diagnoseInfo;
    }

    @Override
    public TranslateTask getTranslateTask() {
        return translateTask;
    }

    @Override
    public void sendCommand(int type, String arg1, String arg2) {
        if (type == -1) {
            Bundle data = new Bundle();
            data.putString("serialNo", PreferenceHelper.getInstance(this).getString("serialNo"));
            diagnoseInfo.setDiagnoseStatue(DiagnoseInfo.STATUE_CONNECTING);
            sendToEngine(MSG_CONNECT, data);
        }
    }

    /** Sends a message to the engine; its answers come back to this host. */
    public void sendToEngine(int what, Bundle data) {
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        try {
            diagnoseMessenger.send(msg);
        } catch (RemoteException e) {
            Logger.error("DiagnoseActivity", "engine unreachable: ", e);
        }
    }

    /** What the engine says, on the main thread. */
    public void onEngineMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECT_STATE:
                DiagnoseConstants.driviceConnStatus = msg.arg1 == 1;
                DiagnoseConstants.CurrentVehicleVoltage = msg.getData().getString("voltage", "");
                if (diagnoseInfo.getDiagnoseStatue() == DiagnoseInfo.STATUE_CONNECTING) {
                    diagnoseInfo.setDiagnoseStatue(DiagnoseInfo.STATUE_IDLE);
                }
                break;
            case MSG_READ_VALUES:
                Bundle values = new Bundle();
                values.putStringArrayList("values", DiagnoseValueReader.readValues(this, msg.getData().getIntegerArrayList("keys")));
                sendToEngine(MSG_VALUES, values);
                break;
            case MSG_MULTI_PROGRESS:
                onMultiProgressData((FunctionBasicBean) msg.getData().getSerializable("diagnose_data"));
                break;
            case MSG_FUNCTION_END:
                diagnoseInfo.setDiagnoseStatue(DiagnoseInfo.STATUE_IDLE);
                finish();
                break;
            case MSG_EP_DATA:
                EP_CommonData packet = new EP_CommonData();
                packet.hexData = msg.getData().getString("ep_hex");
                diagnoseInfo.faultCodeInfo = EnvDataParser.parseImInfo(packet);
                break;
            case MSG_STORE_SCREEN:
                DialogUtil.showLoading(this);
                Bundle screen = msg.getData();
                new StoreQueryTask(this).query(screen, new StoreQueryCallback(AppConfig.getInstance(), this, screen.getString("type")));
                break;
            case MSG_VIN_SOFTWARE:
                DiagnoseConstants.VIN_CODE = msg.getData().getString("vin");
                if (msg.arg1 == 0) {
                    ToastUtils.show(this, R.string.vin_no_software);
                    finish();
                    break;
                }
                // runs as a picked car's software does
                softInfo = new SoftInfo(msg.getData().getString("softpackageid"), msg.getData().getString("version"));
                diagnoseInfo.softPackageId = softInfo.getSoftPackageid();
                sendToEngine(MSG_START_FUNCTION, new Bundle());
                break;
            case MSG_SET_BAUD_RESULT:
                // the wait for the switch ends here
                DialogUtil.dismissLoading(this);
                if (callbacks != null) {
                    callbacks.onSetDeviceBaudRate(msg.arg1 == 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The engine's multi-progress bean: the first opens BaseFuncMultiProgressFragment with it as
     * "diagnose_data" (a menu without entries closes the host with a tip instead); later ones go to
     * the shown fragment through FuncMultiProgressUtil.
     */
    public void onMultiProgressData(FunctionBasicBean bean) {
        if (getCurrentFragment() instanceof BaseFuncMultiProgressFragment) {
            FuncMultiProgressUtil.getInstance().updateDiagnoseData(bean);
            return;
        }
        if (bean instanceof FunctionMainUiDataBean && ((FunctionMainUiDataBean) bean).getFunctionDataBeanArrayList().isEmpty()) {
            ToastUtils.show(this, R.string.diagnose_no_function);
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("diagnose_data", bean);
        addFragment(BaseFuncMultiProgressFragment.class.getName(), args, false);
        getFragmentManager().executePendingTransactions();
    }
}
