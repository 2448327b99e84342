/*
 * A two-way choice dialog of the car screen (declared by it; confirmations go through ConfirmDialogListener).
 */
package diagcore.widget.dialog;

public class ChoiceDialog {
}
