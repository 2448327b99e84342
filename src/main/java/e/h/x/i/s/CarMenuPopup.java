/* SKELETON */
package e.h.x.i.s;

public class CarMenuPopup {
}
