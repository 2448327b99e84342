/* SKELETON */
package lib.core.app.ui.host.callback;

public class DiagnoseHost {
}
