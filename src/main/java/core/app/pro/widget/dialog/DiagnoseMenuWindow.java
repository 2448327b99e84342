/* SKELETON */
package core.app.pro.widget.dialog;

public class DiagnoseMenuWindow {
}
