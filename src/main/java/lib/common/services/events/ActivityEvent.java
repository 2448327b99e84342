/*
 * Usage statistics of screens: which screen recorded which event code, and when.
 */
package lib.common.services.events;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityEvent {

    /** One recorded event: screen class name, event code, time. */
    public static class Record {
        public final String screen;
        public final int code;
        public final long time;

        Record(String screen, int code, long time) {
            this.screen = screen;
            this.code = code;
            this.time = time;
        }
    }

    private final List<Record> records = new ArrayList<Record>();

    public synchronized void record(Activity activity, int code) {
        records.add(new Record(activity.getClass().getName(), code, System.currentTimeMillis()));
    }
}
