/* SKELETON */
package launch.base.diag.ui.input.watcher;

public class SimpleTextWatcher {
}
