/*
 * The latch the upgrade loader's start job waits on. Its count is set (setCount) only after the
 * job has fired all its requests, while their callbacks may already count down: those early
 * count-downs are kept, so the wait ends exactly when as many count-downs as requests fired have
 * arrived, whichever comes first.
 */
package upgrade.diag;

import java.util.concurrent.CountDownLatch;

public class LoadLatch extends CountDownLatch {

    int arrived;
    int expected = -1;

    public LoadLatch() {
        super(1);
    }

    @Override
    public synchronized void countDown() {
        arrived++;
        release();
    }

    public synchronized void setCount(int count) {
        expected = count;
        release();
    }

    void release() {
        if (expected >= 0 && arrived >= expected) {
            super.countDown();
        }
    }
}
