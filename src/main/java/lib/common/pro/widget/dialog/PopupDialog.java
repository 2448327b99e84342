/*
 * A popup of the car screen (declared by it; menus go through PopupMenuUtil).
 */
package lib.common.pro.widget.dialog;

public class PopupDialog {
}
