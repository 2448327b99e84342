/* SKELETON */
package diagcore.widget.dialog;

public class ChoiceDialog {
}
