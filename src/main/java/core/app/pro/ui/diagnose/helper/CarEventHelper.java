/*
 * Device events of the car screen: a serial number joins or leaves one of the two event channels
 * (car and heavy-duty device) when the bus reports it.
 */
package core.app.pro.ui.diagnose.helper;

import java.util.HashSet;
import java.util.Set;

public class CarEventHelper {

    public static final int CHANNEL_PRIMARY = 0;
    public static final int CHANNEL_SECONDARY = 1;

    public final Set<String> primary = new HashSet<String>();
    public final Set<String> secondary = new HashSet<String>();

    Set<String> channel(int channel) {
        return channel == CHANNEL_SECONDARY ? secondary : primary;
    }

    public void addEvent(String serialNo, int channel) {
        channel(channel).add(serialNo);
    }

    public void removeEvent(String serialNo, int channel) {
        channel(channel).remove(serialNo);
    }
}
