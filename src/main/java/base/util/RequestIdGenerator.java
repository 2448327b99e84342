/*
 * Request ids for the diagnostic-online services (header xdosrequestid): decimal numbers that grow
 * with every call and start from the clock, so ids stay unique across restarts. The feedback payload
 * carries the id as a number.
 */
package base.util;

import java.util.concurrent.atomic.AtomicLong;

public class RequestIdGenerator {

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis() * 1000L);

    public static String generate() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** Same as generate (the name the feedback sender calls). */
    public static String nextRequestId() {
        return generate();
    }
}
