/*
 * The car menu popup of the car screen (declared by it; menus go through PopupMenuUtil).
 */
package e.h.x.i.s;

public class CarMenuPopup {
}
