/*
 * Base of the app's dialogs: a frame (layout dialog_base) with a title, a message, the subclass's
 * own content (createContentView, null for none) and up to two buttons. The positive (confirm) and
 * negative (cancel) buttons show once they are given a text and an action, and may close the dialog
 * when clicked; button mode 0 keeps only the positive button, 1 only the negative one. A subclass
 * hears the clicks through onPositiveClick/onNegativeClick; style, layout type and view mode pick the
 * look.
 */
package core.base.diag.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class BaseDialog extends Dialog {

    public Context context;
    public TextView titleView;
    public TextView messageView;
    public FrameLayout contentView;
    public Button positiveButton;
    public Button negativeButton;
    public boolean contentCreated;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        contentView = (FrameLayout) findViewById(R.id.dialog_content);
        positiveButton = (Button) findViewById(R.id.btn_dialog_positive);
        negativeButton = (Button) findViewById(R.id.btn_dialog_negative);
    }

    /** The dialog's own content under the message; null for none. */
    public View createContentView() {
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleRes) {
        setTitle(context.getString(titleRes));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(int textRes, boolean dismiss, View.OnClickListener listener) {
        setButton(positiveButton, context.getString(textRes), dismiss, listener);
    }

    /** Same as setPositiveButton. */
    public void setConfirmButton(int textRes, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textRes, dismiss, listener);
    }

    public void setNegativeButton(int textRes, boolean dismiss, View.OnClickListener listener) {
        setButton(negativeButton, context.getString(textRes), dismiss, listener);
    }

    protected void setButton(Button button, CharSequence text, final boolean dismiss, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dismiss();
                }
                if (v == positiveButton) {
                    onPositiveClick(v, 0);
                } else {
                    onNegativeClick(v, 0);
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** 0: the positive button only; 1: the negative button only. */
    public void setButtonMode(int mode) {
        if (mode == 0) {
            negativeButton.setVisibility(View.GONE);
        } else if (mode == 1) {
            positiveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (!contentCreated) {
            contentCreated = true;
            View content = createContentView();
            if (content != null) {
                contentView.addView(content);
            }
        }
        super.show();
    }

    public int style;

    public int layoutType;

    public int viewMode;

    public int buttonStyle;

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setNegativeButton(String text, boolean dismiss, View.OnClickListener listener) {
        setButton(negativeButton, text, dismiss, listener);
    }

    public void onPositiveClick(View view, int which) {
    }

    public void onNegativeClick(View view, int which) {
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }
}
