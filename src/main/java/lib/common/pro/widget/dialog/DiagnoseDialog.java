/* SKELETON */
package lib.common.pro.widget.dialog;

public class DiagnoseDialog {
}
