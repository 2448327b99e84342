/*
 * The app's text field (kept in the android.widget package the screens import it from): the common
 * base of ClearEditText and ListDropDownEditText.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LcEditText extends EditText {

    public LcEditText(Context context) {
        super(context);
    }

    public LcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
