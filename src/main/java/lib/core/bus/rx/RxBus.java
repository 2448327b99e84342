/* SKELETON */
package lib.core.bus.rx;

public class RxBus {
}
