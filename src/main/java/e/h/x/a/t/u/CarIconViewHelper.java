/*
 * Cell view helper of the car screen (declared by it; cells are bound by the grid adapters).
 */
package e.h.x.a.t.u;

public class CarIconViewHelper {
}
