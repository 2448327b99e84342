/* SKELETON */
package diagcore.widget.dialog;

public class NoticeDialog {
}
