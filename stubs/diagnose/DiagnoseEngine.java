/*
 * Stand-in for the diagnose engine: the diagnose service that runs on the vehicle interface (VCI)
 * and drives DiagnoseActivity. The host connects with its own Messenger and talks to the engine
 * through getMessenger(); the engine answers each message from what it was sent, on the main thread.
 * It keeps the device-link state (serial number, connected, link baud rate) and logs what it was
 * sent in `received`.
 */
package diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import vci.VciDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiagnoseEngine extends Handler {

    /** Link speeds the device can switch to. */
    static final List<Integer> LINK_RATES = Arrays.asList(115200, 3000000);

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
            default:
                break;
        }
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
