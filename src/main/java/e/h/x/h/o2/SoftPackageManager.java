/* SKELETON */
package e.h.x.h.o2;

public class SoftPackageManager {
}
