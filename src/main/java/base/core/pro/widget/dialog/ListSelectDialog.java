/* SKELETON */
package base.core.pro.widget.dialog;

public class ListSelectDialog {
}
