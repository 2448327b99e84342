/* SKELETON */
package lib.shared.pro.widget.dialog;

public class VinInputDialog {
}
