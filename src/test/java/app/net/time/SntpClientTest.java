/*
 * Checks SntpClient against an NtpResponder on the loopback address whose clock runs 3 h
 * (10,800,000 ms) ahead: requestTime succeeds and getClockOffset lands within one second of
 * System.currentTimeMillis() plus that amount. With no responder running, a request with a 300 ms
 * timeout returns false instead of throwing.
 */
package app.net.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ntp.NtpResponder;

import org.junit.Test;

public class SntpClientTest {

    @Test
    public void requestTimeGivesTheRespondersTime() throws Exception {
        long offset = 3L * 3600 * 1000;
        NtpResponder responder = new NtpResponder("127.0.0.1", 123, offset).start();
        try {
            SntpClient client = new SntpClient();
            assertTrue(client.requestTime("127.0.0.1", 3000));
            long expected = System.currentTimeMillis() + offset;
            assertTrue("server time " + client.getClockOffset() + " vs " + expected,
                    Math.abs(client.getClockOffset() - expected) < 1000);
            assertTrue(client.getLastSyncMillis() > 0);
        } finally {
            responder.stop();
        }
    }

    @Test
    public void noServerGivesFalse() {
        assertFalse(new SntpClient().requestTime("127.0.0.1", 300));
    }
}
