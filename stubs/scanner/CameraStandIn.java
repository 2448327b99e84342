/*
 * Stand-in for the tablet's camera as the scanner screens see it: the codes put here are what the
 * camera "sees" next (one scan each); with none queued the scanner sees nothing.
 */
package scanner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class CameraStandIn {

    static final Deque<List<String>> frames = new ArrayDeque<List<String>>();

    /** Queues what the next scan sees: one text per code in the frame. */
    public static synchronized void show(String... codes) {
        List<String> frame = new ArrayList<String>();
        for (String code : codes) {
            frame.add(code);
        }
        frames.add(frame);
    }

    /** The codes of the next frame, or an empty list when the camera sees nothing. */
    public static synchronized List<String> nextFrame() {
        List<String> frame = frames.poll();
        return frame == null ? new ArrayList<String>() : frame;
    }
}
