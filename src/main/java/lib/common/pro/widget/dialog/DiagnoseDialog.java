/*
 * A diagnose prompt of the car screen (declared by it; tips go through TipDialog).
 */
package lib.common.pro.widget.dialog;

public class DiagnoseDialog {
}
