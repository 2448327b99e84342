/*
 * A list choice dialog of the car screen (declared by it; versions are picked through VersionSelector).
 */
package base.core.pro.widget.dialog;

public class ListSelectDialog {
}
