/*
 * A TextWatcher that only needs afterTextChanged.
 */
package launch.base.diag.ui.input.watcher;

import android.text.TextWatcher;

/**
 * Stubs out TextWatcher's before-change and on-change callbacks, so a subclass writes only
 * afterTextChanged, which stays abstract here.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
