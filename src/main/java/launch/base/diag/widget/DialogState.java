/* SKELETON */
package launch.base.diag.widget;

public class DialogState {
}
