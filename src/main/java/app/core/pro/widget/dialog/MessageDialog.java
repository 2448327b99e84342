/* SKELETON */
package app.core.pro.widget.dialog;

public class MessageDialog {
}
