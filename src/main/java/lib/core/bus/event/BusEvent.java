/*
 * An event of the app's bus: its id and arguments.
 */
package lib.core.bus.event;

public class BusEvent {

    public final int id;
    public final Object[] args;

    public BusEvent(int id, Object... args) {
        this.id = id;
        this.args = args;
    }
}
