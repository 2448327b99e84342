/* SKELETON */
package lib.core.bus.event;

public class BusEvent {
}
