/*
 * The CAN analyzer screen's link to the vehicle interface (VCI): writes the frames that
 * CanAnalyzerCommands builds to the VCI link and posts what comes back to the screen's handler.
 * Every reply frame whose verify byte holds goes as Message what=5 with the frame's hex text (one
 * frame a message); acknowledgements of sent frames are taken here and come back as what=2 with the
 * CanSendData that went out. A command whose reply does not come within REPLY_TIMEOUT_MS posts its
 * failure code: 1 jump (or any channel-setup step: the link is lost), 8 baud query, 9 baud set,
 * 3 close; 10 follows when the last channel it opened is closed.
 */
package app.core.pro.activity.diagnose.cananalyzer;

import android.content.Context;
import android.os.Handler;

import app.diagnose.canAnalyzer.CanAnalyzerCommands;
import app.diagnose.canAnalyzer.CanChannelConfig;
import app.diagnose.canAnalyzer.CanSendData;
import e.core.framework.log.Logger;
import vci.VciDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CanBusConnector implements VciDevice.Link {

    public static final long REPLY_TIMEOUT_MS = 3000;

    public Context context;
    public Handler handler;
    public VciDevice link;
    /** A jump reply with status 0 has come: the VCI is in CAN-analyzer mode. */
    public boolean jumped;
    /** Received-frame packets are held back (the screen is paused or does not listen). */
    public boolean paused, holdFrames;
    /** Channels the device has made a soft channel for and not yet destroyed. */
    public final Set<Integer> channels = new HashSet<>();
    final List<Pending> pending = new ArrayList<>();
    final ByteArrayOutputStream inbox = new ByteArrayOutputStream();

    /** A command waiting for its reply: the reply code, sequence, sub-command and channel it must carry. */
    class Pending implements Runnable {
        String seq, code, sub, channel;
        int failWhat;
        CanSendData sent;

        @Override
        public void run() {
            pending.remove(this);
            Logger.log("HZS", "no reply to " + code + sub);
            if (failWhat == 1) {
                jumped = false;
            }
            if (failWhat != 0) {
                handler.sendEmptyMessage(failWhat);
            }
        }
    }

    public CanBusConnector(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.link = VciDevice.getInstance();
    }

    /** A command other than a frame send is waiting for its reply. */
    public boolean isBusy() {
        for (Pending p : pending) {
            if (p.sent == null) {
                return true;
            }
        }
        return false;
    }

    public void setBaudRate(int bps) {
        send(CanAnalyzerCommands.buildSetDpuBaudRateCommand(bps), 9, null);
    }

    public void queryBaudRate(CanChannelConfig config) {
        send(CanAnalyzerCommands.buildGetBaudRateCommand(config), 8, null);
    }

    /** First step of opening a channel: the soft channel. */
    public void connectChannel(CanChannelConfig config) {
        send(CanAnalyzerCommands.buildGenerateSoftChannelCommand(config), 1, null);
    }

    /** Second step: the channel's params (terminal resistor). */
    public void generateSoftChannel(CanChannelConfig config) {
        send(CanAnalyzerCommands.buildSetParamCommand(config), 1, null);
    }

    /** Third step: pins and rates. */
    public void setChannelParams(CanChannelConfig config) {
        send(CanAnalyzerCommands.buildConnectCommand(config), 1, null);
    }

    /** Last step, and a filter change on a running channel: the channel's filters. */
    public void connectPin(CanChannelConfig config) {
        send(CanAnalyzerCommands.buildSetFilterCommand(config), 1, null);
    }

    /** Takes the channel off the bus, then removes its soft channel. */
    public void destroyChannel(CanChannelConfig config) {
        send(CanAnalyzerCommands.buildDisconnectCommand(config), 3, null);
        send(CanAnalyzerCommands.buildDestroyCommand(config), 3, null);
    }

    public void sendMessages(List<CanSendData> list) {
        for (CanSendData data : list) {
            send(CanAnalyzerCommands.buildSendDataCommand(data), 0, data);
        }
    }

    public void pause() {
        paused = true;
    }

    /** Takes the link and, while the VCI is not in CAN-analyzer mode yet, sends the jump. */
    public void resume() {
        paused = false;
        link.setHost(this);
        if (!jumped) {
            send(CanAnalyzerCommands.buildJumpCommand(), 1, null);
        }
    }

    /** Closes every channel still open. */
    public void stop() {
        for (Integer ch : new ArrayList<>(channels)) {
            CanChannelConfig config = new CanChannelConfig();
            config.setChannel(ch);
            destroyChannel(config);
        }
    }

    /** Called with true when the screen stops listening itself: received frames are then held back. */
    public void setListening(boolean hold) {
        holdFrames = hold;
    }

    void send(byte[] command, int failWhat, CanSendData sent) {
        String hex = toHex(command);
        Pending p = new Pending();
        p.seq = hex.substring(12, 14);
        p.code = String.format("%04X", Integer.parseInt(hex.substring(14, 18), 16) + 0x4000);
        p.sub = hex.length() > 22 ? hex.substring(18, 20) : "";
        p.channel = hex.length() > 22 ? hex.substring(20, 22) : "";
        p.failWhat = failWhat;
        p.sent = sent;
        pending.add(p);
        handler.postDelayed(p, REPLY_TIMEOUT_MS);
        link.write(command);
    }

    /** Bytes from the link: cut into frames (55AA, 2 address bytes, 2 length bytes, body, verify). */
    @Override
    public void onBytes(byte[] bytes) {
        inbox.write(bytes, 0, bytes.length);
        byte[] buf = inbox.toByteArray();
        int start = 0;
        while (buf.length - start >= 7) {
            if ((buf[start] & 0xFF) != 0x55 || (buf[start + 1] & 0xFF) != 0xAA) {
                start++;
                continue;
            }
            int total = 7 + (((buf[start + 4] & 0xFF) << 8) | (buf[start + 5] & 0xFF));
            if (buf.length - start < total) {
                break;
            }
            byte verify = 0;
            for (int i = start + 2; i < start + total - 1; i++) {
                verify ^= buf[i];
            }
            byte[] frame = new byte[total];
            System.arraycopy(buf, start, frame, 0, total);
            if (verify == buf[start + total - 1]) {
                onFrame(toHex(frame));
            } else {
                Logger.log("HZS", "bad frame " + toHex(frame));
            }
            start += total;
        }
        inbox.reset();
        inbox.write(buf, start, buf.length - start);
    }

    void onFrame(String hex) {
        if (hex.length() < 20 || !hex.startsWith("55AAF8F0")) {
            return;
        }
        String code = hex.substring(14, 18);
        String sub = hex.length() > 22 ? hex.substring(18, 20) : "";
        String channel = hex.length() > 22 ? hex.substring(20, 22) : "";
        Pending p = null;
        for (Pending each : pending) {
            // a send's acknowledgement is 08 ch 03 and a status word; longer 08 packets are received frames
            if (each.seq.equals(hex.substring(12, 14)) && each.code.equals(code) && (code.equals("6116") || code.equals("8019")
                    || (each.sub.equals(sub) && each.channel.equals(channel) && (each.sent == null || hex.length() == 34)))) {
                p = each;
                break;
            }
        }
        if (p != null) {
            pending.remove(p);
            handler.removeCallbacks(p);
        }
        if (p != null && p.sent != null) {
            if (hex.startsWith("00000000", 24)) {
                handler.obtainMessage(2, p.sent).sendToTarget();
            }
            return;
        }
        if (p == null && code.equals("8009") && sub.equals("08") && (paused || holdFrames)) {
            return;
        }
        if (code.equals("6116")) {
            jumped = hex.startsWith("00", 18);
        }
        boolean ok = hex.length() >= 32 && hex.startsWith("00000000", 24);
        if (p != null && sub.equals("09") && ok) {
            channels.add(Integer.parseInt(channel, 16));
        }
        handler.obtainMessage(5, hex).sendToTarget();
        if (p != null && sub.equals("0A")) {
            channels.remove(Integer.parseInt(channel, 16));
            if (!ok) {
                handler.sendEmptyMessage(3);
            } else if (channels.isEmpty()) {
                handler.sendEmptyMessage(10);
            }
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
