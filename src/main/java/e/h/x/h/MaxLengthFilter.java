/*
 * Input filter that keeps a text field at most max characters long and shows the tip (when not
 * empty) when input is cut.
 */
package e.h.x.h;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

public class MaxLengthFilter extends InputFilter.LengthFilter {

    final Context context;
    final String tip;

    public MaxLengthFilter(Context context, int max, String tip) {
        super(max);
        this.context = context;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null && !TextUtils.isEmpty(tip)) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
        return kept;
    }
}
