/*
 * Stand-in for the diagnose engine: the diagnose service that runs on the vehicle interface (VCI)
 * and drives DiagnoseActivity. The host connects with its own Messenger and talks to the engine
 * through getMessenger(); the engine answers each message from what it was sent, on the main thread.
 * It keeps the device-link state (serial number, connected, link baud rate) and logs what it was
 * sent in `received`. Starting a function, it first asks the host for its values (soft package id,
 * version, language, serial number, vehicle info) and runs the software the package id names
 * (HvBatterySoftware for "HV_BATTERY"; any other package has no functions: an empty menu).
 * Started with a VIN ("vin", or "from_obd": the VIN the vehicle on the VCI's bus answers), it finds
 * the make from the VIN's first three characters (WMI, its own table) and hands the host that make's
 * software installed for the serial number to run, or answers that none fits (MSG_VIN_SOFTWARE).
 */
package diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.core.diag.util.car.CarTypeConst;
import com.renvenix.x431pro.activity.GDApplication;
import core.lib.pro.utils.LibInfo;
import vci.ObdNode;
import vci.VciDevice;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnoseEngine extends Handler {

    /** Link speeds the device can switch to. */
    static final List<Integer> LINK_RATES = Arrays.asList(115200, 3000000);

    /** World manufacturer identifiers (a VIN's first three characters) and the make's software package. */
    static final Map<String, String> MAKES = new HashMap<>();

    static {
        MAKES.put("WBA", "BMW");
        MAKES.put("WDB", "BENZ");
        MAKES.put("WDD", "BENZ");
        MAKES.put("JTD", "TOYOTA");
        MAKES.put("1FA", "FORD");
        MAKES.put("1FT", "FORD");
        MAKES.put("LSV", "VW");
    }

    /** The engine the last host connected to. */
    public static DiagnoseEngine current;

    public final Messenger host;
    public final Messenger messenger = new Messenger(this);
    /** What the engine was sent, one line a message ("connect SERIAL", "baud 3000000", ...). */
    public final List<String> received = new ArrayList<>();
    public String serialNo = "";
    public boolean connected;
    public int linkBaudRate = 115200;
    /** The vehicle's 12 V battery as the device measures it. */
    public double vehicleVoltage = 12.6;
    /** The host's answer to the values the engine asked for (keys 96, 97, 98, 66, 5). */
    public ArrayList<String> hostValues = new ArrayList<>();
    /** The VIN of the function being started, null when it was started without one. */
    public String vin;
    /** The software running, null when none. */
    public HvBatterySoftware software;

    DiagnoseEngine(Messenger host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    /** A host connects: a fresh engine session that answers on the host's Messenger. */
    public static Messenger connect(Messenger host) {
        current = new DiagnoseEngine(host);
        return current.messenger;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case DiagnoseActivity.MSG_CONNECT:
                serialNo = data.getString("serialNo", "");
                received.add("connect " + serialNo);
                // The device answers when the host names its serial number.
                connected = !serialNo.isEmpty();
                Bundle state = new Bundle();
                state.putString("voltage", connected ? String.valueOf(vehicleVoltage) : "");
                send(DiagnoseActivity.MSG_CONNECT_STATE, connected ? 1 : 0, state);
                break;
            case DiagnoseActivity.MSG_SET_BAUD:
                int bps = data.getInt("bps");
                received.add("baud " + bps);
                boolean ok = "device_information_set_baud".equals(data.getString("device_information_key")) && LINK_RATES.contains(bps);
                if (ok) {
                    linkBaudRate = bps;
                    // the host end of the VCI link follows
                    VciDevice.getInstance().setHostBaudRate(bps);
                }
                send(DiagnoseActivity.MSG_SET_BAUD_RESULT, ok ? 1 : 0, new Bundle());
                break;
            case DiagnoseActivity.MSG_START_FUNCTION:
                vin = data.getBoolean("from_obd") ? vehicleVin() : data.getString("vin");
                received.add("start");
                Bundle keys = new Bundle();
                keys.putIntegerArrayList("keys", new ArrayList<>(Arrays.asList(96, 97, 98, 66, 5)));
                send(DiagnoseActivity.MSG_READ_VALUES, 0, keys);
                break;
            case DiagnoseActivity.MSG_VALUES:
                hostValues = data.getStringArrayList("values");
                received.add("values " + hostValues);
                String softId = hostValues.get(0);
                if (softId.isEmpty() && vin != null) {
                    sendVinSoftware(hostValues.get(3));
                } else if (HvBatterySoftware.SOFT_ID.equals(softId)) {
                    software = new HvBatterySoftware(this, hostValues.get(4));
                    sendBean(software.menu("0x0100"));
                    sendReadiness();
                } else {
                    sendBean(new FunctionMainUiDataBean("0x0100", softId));
                }
                break;
            case DiagnoseActivity.MSG_FEEDBACK:
                String json = data.getString("json");
                received.add(json);
                if (software != null) {
                    try {
                        software.onFeedback(new JSONObject(json));
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(json, e);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The VIN the vehicle's control units on the VCI's bus answer ("" when none does). */
    String vehicleVin() {
        for (ObdNode node : VciDevice.getInstance().bus) {
            if (node.vin != null) {
                return node.vin;
            }
        }
        return "";
    }

    /** The make's software installed for the serial number, as a picked car's: its newest version. */
    void sendVinSoftware(String serial) {
        String make = vin.length() < 3 ? null : MAKES.get(vin.substring(0, 3));
        LibInfo lib = make == null ? null : CarTypeConst.getInstance(GDApplication.getAppContext()).findLib(serial, make);
        Bundle car = new Bundle();
        car.putString("vin", vin);
        if (lib != null) {
            car.putString("softpackageid", make);
            car.putString("version", lib.version);
        }
        received.add("vin software " + (lib == null ? "none" : make + " " + lib.version));
        send(DiagnoseActivity.MSG_VIN_SOFTWARE, lib == null ? 0 : 1, car);
    }

    public void sendBean(FunctionBasicBean bean) {
        Bundle data = new Bundle();
        data.putSerializable("diagnose_data", bean);
        send(DiagnoseActivity.MSG_MULTI_PROGRESS, 0, data);
    }

    public void sendReadiness() {
        Bundle data = new Bundle();
        data.putString("ep_hex", software.readinessPacket());
        send(DiagnoseActivity.MSG_EP_DATA, 0, data);
    }

    public void openStoreScreen(Bundle screen) {
        send(DiagnoseActivity.MSG_STORE_SCREEN, 0, screen);
    }

    public void endFunction() {
        software.stopStreaming();
        software = null;
        send(DiagnoseActivity.MSG_FUNCTION_END, 0, new Bundle());
    }

    /** A message to the host. */
    public void send(int what, int arg1, Bundle data) {
        Message msg = Message.obtain(null, what, arg1, 0);
        msg.setData(data);
        try {
            host.send(msg);
        } catch (RemoteException e) {
            throw new IllegalStateException("host gone", e);
        }
    }
}
