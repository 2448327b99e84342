/* SKELETON */
package launch.base.diag.ui.car.listener;

public interface ImmoSearchTarget {
}
