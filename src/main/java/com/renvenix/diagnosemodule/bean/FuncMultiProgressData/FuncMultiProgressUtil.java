/*
 * The bridge between a multi-progress screen and the diagnose engine. The host (DiagnoseActivity)
 * hands the engine's beans to updateDiagnoseData, which passes them to the registered screen's
 * callback; the screen's answers (menu choice, fault-code button, input values) go to the engine as
 * JSON through the engine's Messenger, and to the remote-diagnosis peer while one is connected.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import diag.remote.WebRemote;
import e.core.framework.log.Logger;

public class FuncMultiProgressUtil {

    /** The screen that takes the engine's beans. */
    public interface IFuncBatteryCallBack {
        void updateDiagnoseData(FunctionBasicBean functionBasicBean);
    }

    static FuncMultiProgressUtil instance;

    public IFuncBatteryCallBack iFuncBatteryCallBack;
    public WebRemote webRemote;
    public Messenger diagnoseMessenger;

    public static synchronized FuncMultiProgressUtil getInstance() {
        if (instance == null) {
            instance = new FuncMultiProgressUtil();
        }
        return instance;
    }

    public void setWebRemote(WebRemote webRemote) {
        this.webRemote = webRemote;
    }

    public void setiFuncBatteryCallBack(IFuncBatteryCallBack callBack) {
        this.iFuncBatteryCallBack = callBack;
    }

    public void setDiagnoseMessenger(Messenger diagnoseMessenger) {
        this.diagnoseMessenger = diagnoseMessenger;
    }

    /** A bean from the engine: to the registered screen, if any. */
    public void updateDiagnoseData(FunctionBasicBean bean) {
        if (iFuncBatteryCallBack != null) {
            iFuncBatteryCallBack.updateDiagnoseData(bean);
        }
    }

    /** Menu choice (sub-mode "0x0100", the entry's task id), or back (the current sub-mode, 0). */
    public void feedBackMenuFunctionJson(String subMode, int taskId) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_mode", subMode);
            json.put("task_id", taskId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(json);
    }

    /** A fault-code button: action 1 freeze, 2 data stream (help on a 0x0541 list), 3 repair guide, 4 clear, 5 shield. */
    public void feedBackDTCJson(String subMode, int action, int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_mode", subMode);
            json.put("action", action);
            json.put("position", position);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(json);
    }

    /** Input-form values: action 0 a button (position = its position), 1 a live drop-down change (position = the input's). */
    public void feedBackBatteryMultiInputJson(String subMode, int action, int position, JSONArray values) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_mode", subMode);
            json.put("action", action);
            json.put("position", position);
            json.put("values", values);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(json);
    }

    void send(JSONObject json) {
        String text = json.toString();
        if (diagnoseMessenger != null) {
            Message msg = Message.obtain(null, DiagnoseActivity.MSG_FEEDBACK);
            Bundle data = new Bundle();
            data.putString("json", text);
            msg.setData(data);
            try {
                diagnoseMessenger.send(msg);
            } catch (RemoteException e) {
                Logger.error("FuncMultiProgressUtil", "engine unreachable: ", e);
            }
        }
        if (webRemote != null) {
            webRemote.sendFeedback(text);
        }
    }
}
