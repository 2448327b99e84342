/* SKELETON */
package e.h.x.a.t.u;

public class CarIconViewHelper {
}
