/*
 * A text input dialog of the car screen (declared by it; VIN input goes through VinInputDialog).
 */
package lib.core.app.view.dialog;

public class InputDialog {
}
