/*
 * A notice dialog of the car screen (declared by it; notices are shown through AlertDialogHelper).
 */
package diagcore.widget.dialog;

public class NoticeDialog {
}
