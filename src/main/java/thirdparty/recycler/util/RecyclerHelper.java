/*
 * Recycler helper of the car screen (declared by it; pages use vlayout directly).
 */
package thirdparty.recycler.util;

public class RecyclerHelper {
}
