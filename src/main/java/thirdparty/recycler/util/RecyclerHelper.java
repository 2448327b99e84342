/* SKELETON */
package thirdparty.recycler.util;

public class RecyclerHelper {
}
