/*
 * A message dialog of the car screen (declared by it, shown through AlertDialogHelper).
 */
package app.core.pro.widget.dialog;

public class MessageDialog {
}
