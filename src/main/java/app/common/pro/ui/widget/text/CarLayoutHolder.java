/*
 * The watcher of the public-menu screen's search box (only afterTextChanged matters).
 */
package app.common.pro.ui.widget.text;

import launch.base.diag.ui.input.watcher.SimpleTextWatcher;

public abstract class CarLayoutHolder extends SimpleTextWatcher {
}
