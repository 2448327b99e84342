/*
 * Loading state helper of the car screen (declared by it; loading goes through LoadingDialog).
 */
package diagcore.ui.dialog.base;

public class LoadingHelper {
}
