/* SKELETON */
package e.h.x.a.t.t;

public class CarGroup {
}
