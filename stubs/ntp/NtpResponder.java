/*
 * Stand-in for an NTP time server (SntpClient's peer). Answers each 48-byte client packet on a UDP
 * port with a server packet (mode 4, stratum 1): originate = the client's transmit timestamp,
 * receive and transmit = this responder's clock, which is the local clock moved by a given offset.
 */
package ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class NtpResponder implements Runnable {

    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final long offsetMillis;

    public NtpResponder(String host, int port, long offsetMillis) throws SocketException {
        this.socket = new DatagramSocket(null);
        this.socket.setReuseAddress(true);
        this.socket.bind(new InetSocketAddress(host, port));
        this.offsetMillis = offsetMillis;
    }

    public NtpResponder start() {
        Thread thread = new Thread(this, "ntp-responder");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() {
        socket.close();
    }

    public long serverTime() {
        return System.currentTimeMillis() + offsetMillis;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                if (request.getLength() < 48) {
                    continue;
                }
                long receive = serverTime();
                byte[] reply = new byte[48];
                reply[0] = (byte) ((buffer[0] & 0x38) | 4); // LI 0, the client's version, mode 4
                reply[1] = 1;
                System.arraycopy(buffer, 40, reply, 24, 8);
                writeTimestamp(reply, 32, receive);
                writeTimestamp(reply, 40, serverTime());
                InetAddress client = request.getAddress();
                socket.send(new DatagramPacket(reply, reply.length, client, request.getPort()));
            } catch (Exception e) {
                // closed or a bad packet: the loop condition decides
            }
        }
    }

    static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000L + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
