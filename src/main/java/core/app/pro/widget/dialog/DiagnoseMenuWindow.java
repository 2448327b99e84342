/*
 * The diagnose menu window of the car screen (declared by it; menus go through PopupMenuUtil).
 */
package core.app.pro.widget.dialog;

public class DiagnoseMenuWindow {
}
