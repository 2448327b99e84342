/* SKELETON */
package e.h.x.h;

public class FontUtils {
}
