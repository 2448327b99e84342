/*
 * Stand-in for the vehicle communication interface (VCI) in its CAN-analyzer ("smart link") mode and
 * for the serial link to it; it replaces the hardware that CanBusConnector talks to. Each request
 * frame (55AA F0F8, length, sequence, command, data, ByteHexHelper verify byte) is checked and
 * answered with a reply frame (55AA F8F0, the sequence echoed, command + 0x4000, a computed status).
 * It keeps the state of its two CAN channels (soft channel, params, pins, baud and data rate,
 * filters, open/closed). Frames sent on an open channel go onto a simulated vehicle bus; the nodes on
 * it (ObdNode) answer, and their frames reach every open channel on the same pins and rate whose
 * filters pass them. A frame with a wrong verify byte, or one sent while the two ends of the link run
 * at different speeds, is lost; a command to a channel in the wrong state gets status 00000001,
 * one with bad params 00000002.
 */
package vci;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

public class VciDevice {

    /** The host end of the link: gets every byte the device sends. */
    public interface Link {
        void onBytes(byte[] bytes);
    }

    public static final String OK = "00000000";
    public static final String NOT_READY = "00000001";
    public static final String BAD_PARAMS = "00000002";

    static VciDevice instance;

    /** The nodes on the vehicle bus. */
    public final List<ObdNode> bus = new ArrayList<>();
    /** Every request frame the device took (hex), in order. */
    public final List<String> received = new ArrayList<>();
    /** Off: nothing that is written reaches the device. */
    public boolean powered = true;

    Link host;
    int deviceBps = 115200;
    int hostBps = 115200;
    boolean smartLink;
    int ownSeq;
    final Channel[] channels = {new Channel(), new Channel()};
    final long startNanos = System.nanoTime();

    /** One CAN channel of the device. */
    static class Channel {
        boolean generated, singleWire, paramsSet, resistor, connected, open, fd;
        int highPin, lowPin;
        long baudRate, dataRate;
        /** {low, high, extended 1/0} per filter entry that narrows the ID range. */
        final List<long[]> filters = new ArrayList<>();

        void reset() {
            generated = singleWire = paramsSet = resistor = connected = open = fd = false;
            filters.clear();
        }

        boolean passes(long id, boolean extended) {
            if (filters.isEmpty()) {
                return true;
            }
            for (long[] f : filters) {
                if ((f[2] == 1) == extended && id >= f[0] && id <= f[1]) {
                    return true;
                }
            }
            return false;
        }
    }

    VciDevice() {
        bus.add(new ObdNode());
    }

    public static synchronized VciDevice getInstance() {
        if (instance == null) {
            instance = new VciDevice();
        }
        return instance;
    }

    /** A device in its power-on state in place of the current one. */
    public static synchronized VciDevice reset() {
        instance = new VciDevice();
        return instance;
    }

    public synchronized void setHost(Link host) {
        this.host = host;
    }

    /** The host end of the link changes speed; false for a speed the link does not run at. */
    public synchronized boolean setHostBaudRate(int bps) {
        if (!linkSpeed(bps)) {
            return false;
        }
        hostBps = bps;
        return true;
    }

    static boolean linkSpeed(long bps) {
        return bps == 115200 || bps == 3000000;
    }

    /** Bytes on the line from the device to the host. */
    public synchronized void emit(byte[] bytes) {
        if (host != null) {
            host.onBytes(bytes);
        }
    }

    /** One request frame from the host. */
    public synchronized void write(byte[] frame) {
        if (!powered || hostBps != deviceBps || frame == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : frame) {
            sb.append(String.format("%02X", b));
        }
        String hex = sb.toString();
        if (hex.length() < 20 || !hex.startsWith("55AAF0F8")
                || hex.length() != 14 + Integer.parseInt(hex.substring(8, 12), 16) * 2) {
            return;
        }
        String seq = hex.substring(12, 14);
        String cmd = hex.substring(14, 18);
        String data = hex.substring(18, hex.length() - 2);
        if (!ByteHexHelper.packVerify("F0", "F8", hex.substring(8, 12), seq, cmd, data).equals(hex.substring(hex.length() - 2))) {
            return;
        }
        received.add(hex);
        if (cmd.equals("2116")) {
            smartLink = true;
            reply(seq, "6116", "00");
        } else if (cmd.equals("4019")) {
            long bps = data.length() == 8 ? Long.parseLong(data, 16) : 0;
            String status = !smartLink ? NOT_READY : linkSpeed(bps) ? OK : BAD_PARAMS;
            reply(seq, "8019", status);
            if (status.equals(OK)) {
                deviceBps = (int) bps;
            }
        } else if (cmd.equals("4009") && data.length() >= 6) {
            channelCommand(seq, data);
        }
    }

    void channelCommand(String seq, String data) {
        String head = data.substring(0, 6);
        String sub = data.substring(0, 2);
        String body = data.substring(6);
        int ch = Integer.parseInt(data.substring(2, 4), 16);
        if (!smartLink || !data.startsWith("03", 4)) {
            reply(seq, "8009", head + NOT_READY);
            return;
        }
        if (sub.equals("10")) {
            // Baud rate detection on the two pins given: the rate of the node found there, else 0.
            long rate = 0;
            if (body.length() == 4) {
                for (ObdNode node : bus) {
                    if (node.on(hex(body, 0, 2), hex(body, 2, 4))) {
                        rate = node.baudRate;
                    }
                }
            }
            reply(seq, "8009", head + body + String.format("%08X", rate));
            return;
        }
        if (ch > 1) {
            reply(seq, "8009", head + BAD_PARAMS);
            return;
        }
        Channel c = channels[ch];
        if (sub.equals("03")) {
            setFilters(seq, head, body, c);
            return;
        }
        String status = OK;
        boolean busError = false;
        if (sub.equals("09")) {
            c.reset();
            c.generated = true;
            c.singleWire = body.equals("06");
        } else if (sub.equals("06")) {
            // 05, then entries of a 2-byte key and a 4-byte value; key 0091 is the terminal resistor.
            if (!c.generated) {
                status = NOT_READY;
            } else if (!body.startsWith("05") || (body.length() - 2) % 12 != 0) {
                status = BAD_PARAMS;
            } else {
                for (int i = 2; i < body.length(); i += 12) {
                    if (body.startsWith("0091", i)) {
                        c.resistor = hex(body, i + 4, i + 12) != 0;
                    }
                }
                c.paramsSet = true;
            }
        } else if (sub.equals("01")) {
            // high pin, low pin, baud rate, then 00 for single wire or 00 + data rate for CAN FD
            int high = body.length() >= 12 ? (int) hex(body, 0, 2) : 0;
            int low = body.length() >= 12 ? (int) hex(body, 2, 4) : 0;
            Channel other = channels[1 - ch];
            boolean fd = body.length() == 22 && body.startsWith("00", 12);
            boolean sw = body.length() == 14 && body.endsWith("00");
            if (!c.paramsSet) {
                status = NOT_READY;
            } else if (!(body.length() == 12 || fd || sw) || sw != c.singleWire || hex(body, 4, 12) == 0
                    || (sw ? high != 1 || low != 1 : high == low || !obdPin(high) || !obdPin(low))
                    || (other.connected && (other.highPin == high || other.lowPin == low || other.highPin == low || other.lowPin == high))) {
                status = BAD_PARAMS;
            } else {
                c.connected = true;
                c.highPin = high;
                c.lowPin = low;
                c.baudRate = hex(body, 4, 12);
                c.fd = fd;
                c.dataRate = fd ? hex(body, 14, 22) : 0;
                for (ObdNode node : bus) {
                    busError |= node.on(high, low) && node.baudRate != c.baudRate;
                }
            }
        } else if (sub.equals("08")) {
            sendFrame(seq, head, body, c);
            return;
        } else if (sub.equals("02")) {
            if (!c.connected) {
                status = NOT_READY;
            } else {
                c.connected = c.open = false;
                c.filters.clear();
            }
        } else if (sub.equals("0A")) {
            if (!c.generated) {
                status = NOT_READY;
            } else {
                c.reset();
            }
        } else {
            status = BAD_PARAMS;
        }
        reply(seq, "8009", head + status);
        if (busError) {
            // A controller on a rate other than the bus's sees only error frames.
            reply(String.format("%02X", ownSeq++ & 0xFF), "4013", String.format("%02X", ch));
        }
    }

    /**
     * 03 ch 03 NN, then NN entries of a type byte (bit 0 extended, 20 = upper bound first) and two
     * 04-prefixed 4-byte IDs. The reply holds the count, one byte for the channel's whole ID range,
     * one byte per entry that narrows it, then the status.
     */
    void setFilters(String seq, String head, String body, Channel c) {
        int count = body.length() >= 2 ? (int) hex(body, 0, 2) : 0;
        String status = c.connected ? OK : NOT_READY;
        List<long[]> filters = new ArrayList<>();
        if (body.length() != 2 + count * 22) {
            status = BAD_PARAMS;
        } else {
            for (int i = 2; i < body.length(); i += 22) {
                long type = hex(body, i, i + 2);
                long first = hex(body, i + 4, i + 12);
                long second = hex(body, i + 14, i + 22);
                boolean extended = (type & 1) == 1;
                long low = (type & 0x20) != 0 ? second : first;
                long high = (type & 0x20) != 0 ? first : second;
                if (!body.startsWith("04", i + 2) || !body.startsWith("04", i + 12) || low > high) {
                    status = BAD_PARAMS;
                } else if (low != 0 || high < (extended ? 0x1FFFFFFFL : 0x7FFL)) {
                    filters.add(new long[]{low, high, extended ? 1 : 0});
                }
            }
        }
        int slots = status.equals(BAD_PARAMS) ? count : filters.size();
        StringBuilder bytes = new StringBuilder();
        for (int i = 0; i <= slots; i++) {
            bytes.append("00");
        }
        if (status.equals(OK)) {
            c.filters.clear();
            c.filters.addAll(filters);
            c.open = true;
        }
        reply(seq, "8009", head + String.format("%02X", count) + bytes + status);
    }

    /**
     * 08 ch 03, 4 bytes of flags (00040000 extended, 00080000 FD, 00100000 bit-rate switch), a 2-byte
     * length (ID + payload), the 4-byte ID and the payload. Acknowledged with a status; a frame that
     * goes out is seen by the nodes on the channel's pins and rate, and their answers are received.
     */
    void sendFrame(String seq, String head, String body, Channel c) {
        String status = OK;
        long flags = body.length() >= 20 ? hex(body, 0, 8) : 0;
        boolean extended = (flags & 0x40000) != 0;
        boolean fd = (flags & 0x80000) != 0;
        boolean brs = (flags & 0x100000) != 0;
        String payload = body.length() >= 20 ? body.substring(20) : "";
        long id = body.length() >= 20 ? hex(body, 12, 20) : -1;
        if (!c.open) {
            status = NOT_READY;
        } else if (id < 0 || hex(body, 8, 12) != 4 + payload.length() / 2 || payload.length() % 2 != 0
                || (fd && !c.fd) || (brs && !fd) || payload.length() / 2 > (fd ? 64 : 8)
                || id > (extended ? 0x1FFFFFFFL : 0x7FFL)) {
            status = BAD_PARAMS;
        }
        reply(seq, "8009", head + status);
        if (!status.equals(OK)) {
            return;
        }
        for (ObdNode node : bus) {
            if (!node.on(c.highPin, c.lowPin) || node.baudRate != c.baudRate) {
                continue;
            }
            for (String[] answer : node.answer(id, extended, payload)) {
                long answerId = Long.parseLong(answer[0], 16);
                for (int ch = 0; ch < channels.length; ch++) {
                    Channel r = channels[ch];
                    if (r.open && node.on(r.highPin, r.lowPin) && r.baudRate == node.baudRate && r.passes(answerId, false)) {
                        long micros = ((System.nanoTime() - startNanos) / 1000) & 0xFFFFFFFFL;
                        String frame = "00" + String.format("%08X", micros) + String.format("%08X", answerId) + answer[1];
                        reply(String.format("%02X", ownSeq++ & 0xFF), "8009",
                                "08" + String.format("%02X", ch) + "03" + String.format("%02X", frame.length() / 2 + 1) + frame);
                    }
                }
            }
        }
    }

    static boolean obdPin(int pin) {
        return pin >= 1 && pin <= 15 && pin != 4 && pin != 5;
    }

    static long hex(String s, int from, int to) {
        return Long.parseLong(s.substring(from, to), 16);
    }

    void reply(String seq, String cmd, String data) {
        String length = ByteHexHelper.packLength(seq + cmd + data);
        String frame = "55AAF8F0" + length + seq + cmd + data + ByteHexHelper.packVerify("F8", "F0", length, seq, cmd, data);
        emit(ByteHexHelper.hexStringToBytes(frame));
    }
}
