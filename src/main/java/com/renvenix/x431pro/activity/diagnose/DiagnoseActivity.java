/*
 * The diagnose host: the screen the diagnose engine drives. It talks to the engine (the diagnose
 * service on the device side) through Messengers: getDiagnoseMessenger() reaches the engine, and the
 * engine answers on this host's own Messenger (given to it when the host connects). The fragment shown in the content area registers
 * through DiagnoseHost.setCallbacks and gets the session reset and the device-link baud answers.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseActivity;
import com.vendor.app.ui.dialog.DialogUtil;

import app.core.pro.activity.diagnose.host.DiagnoseCallbacks;
import app.core.pro.activity.diagnose.host.DiagnoseHost;
import app.core.pro.activity.diagnose.host.DiagnoseInfo;
import diagnose.DiagnoseEngine;
import e.core.framework.log.Logger;
import lib.common.core.prefs.PreferenceHelper;

public class DiagnoseActivity extends BaseActivity implements DiagnoseHost {

    /** Intent extras: the diagnose software package to run and its version. */
    public static final String EXTRA_SOFT_PACKAGE_ID = "softPackageId";
    public static final String EXTRA_SOFT_VERSION = "softVersion";
    /** Intent extra: class name of the fragment this host shows (e.g. the CAN analyzer screen). */
    public static final String EXTRA_FRAGMENT = "fragment";

    /** Host to engine: connect the device (data "serialNo"). */
    public static final int MSG_CONNECT = 1;
    /** Host to engine: switch the device link's baud rate (data "device_information_key", "bps"). */
    public static final int MSG_SET_BAUD = 57;
    /** Engine to host: the device link is up (arg1 1) or down (0); data "voltage". */
    public static final int MSG_CONNECT_STATE = 101;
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
    public SoftInfo softInfo;
    /** The engine's Messenger. */
    public Messenger diagnoseMessenger;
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
        softInfo = new SoftInfo(getIntent().getStringExtra(EXTRA_SOFT_PACKAGE_ID), getIntent().getStringExtra(EXTRA_SOFT_VERSION));
        diagnoseMessenger = DiagnoseEngine.connect(hostMessenger);
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) != null) {
            addFragment(getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getExtras(), false);
        }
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

    @Override
    public DiagnoseInfo getDiagnoseInfo() {
        return diagnoseInfo;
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
}
