/*
 * Base of the app's dialogs. A subclass either sets its own layout (createContentView returns null)
 * or gives a content view, which the first show() puts into the common frame: title, content, and
 * the negative and positive buttons (button mode 0: positive only, 1: negative only, 2: both).
 */
package core.base.diag.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    public CharSequence titleText;
    public int buttonMode = 2;
    public CharSequence positiveText, negativeText;
    public View.OnClickListener positiveListener, negativeListener;
    public boolean positiveDismiss, negativeDismiss;
    public boolean built;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The dialog's content for the common frame, or null when the subclass sets its own layout. */
    public abstract View createContentView();

    @Override
    public void setTitle(CharSequence title) {
        titleText = title;
        super.setTitle(title);
    }

    public void setPositiveButton(int text, boolean dismiss, View.OnClickListener listener) {
        positiveText = context.getString(text);
        positiveDismiss = dismiss;
        positiveListener = listener;
    }

    public void setNegativeButton(int text, boolean dismiss, View.OnClickListener listener) {
        negativeText = context.getString(text);
        negativeDismiss = dismiss;
        negativeListener = listener;
    }

    public void setButtonMode(int mode) {
        buttonMode = mode;
    }

    @Override
    public void show() {
        if (!built) {
            built = true;
            View content = createContentView();
            if (content != null) {
                setContentView(R.layout.dialog_base);
                TextView title = (TextView) findViewById(R.id.dialog_title);
                title.setText(titleText);
                title.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
                ((FrameLayout) findViewById(R.id.dialog_content)).addView(content);
                bindButton((TextView) findViewById(R.id.dialog_positive), positiveText, positiveListener, positiveDismiss, buttonMode != 1);
                bindButton((TextView) findViewById(R.id.dialog_negative), negativeText, negativeListener, negativeDismiss, buttonMode != 0);
            }
        }
        super.show();
    }

    void bindButton(TextView button, CharSequence text, final View.OnClickListener listener, final boolean dismiss, boolean shown) {
        button.setVisibility(shown && text != null ? View.VISIBLE : View.GONE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
