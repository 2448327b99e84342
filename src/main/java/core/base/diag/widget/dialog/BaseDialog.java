/*
 * Base of the app's dialogs: a title, a message and a button bar (layout dialog_base). The
 * confirm (positive) and cancel (negative) buttons show once they are given a text and an action;
 * button mode 0 keeps only the confirm button, 1 only the cancel button. A subclass with its own
 * layout sets it in its constructor; one that builds its content in code returns it from
 * createContentView, which the first show() puts in place. A subclass hears the clicks through
 * onPositiveClick/onNegativeClick; style, layout type and view mode pick the look.
 */
package core.base.diag.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renvenix.x431.diag.R;

public class BaseDialog extends Dialog {

    public Context context;
    public boolean contentCreated;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
    }

    /** Shows the confirm button; a click closes the dialog first when dismiss is true, then runs the listener. */
    public void setConfirmButton(int textRes, final boolean dismiss, final View.OnClickListener listener) {
        setButton(R.id.dialog_confirm, context.getString(textRes), dismiss, listener);
    }

    public void setPositiveButton(int textRes, boolean dismiss, View.OnClickListener listener) {
        setConfirmButton(textRes, dismiss, listener);
    }

    public void setNegativeButton(int textRes, boolean dismiss, View.OnClickListener listener) {
        setButton(R.id.dialog_cancel, context.getString(textRes), dismiss, listener);
    }

    protected void setButton(int id, CharSequence text, final boolean dismiss, final View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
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

    public void setButtonMode(int mode) {
        if (mode == 0) {
            findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        } else if (mode == 1) {
            findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
        }
    }

    /** Content built in code in place of the layout, or null. */
    public View createContentView() {
        return null;
    }

    @Override
    public void show() {
        if (!contentCreated) {
            contentCreated = true;
            View content = createContentView();
            if (content != null) {
                setContentView(content);
            }
        }
        super.show();
    }

    public int style;

    public int layoutType;

    public int viewMode;

    public int buttonStyle;

    @Override
    public void setTitle(int titleRes) {
        ((android.widget.TextView) findViewById(R.id.dialog_title)).setText(titleRes);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((android.widget.TextView) findViewById(R.id.dialog_title)).setText(title);
    }

    public void setMessage(String message) {
        ((android.widget.TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    /** The cancel button; its click reaches onNegativeClick, then the listener. */
    public void setNegativeButton(String text, final boolean dismiss, final View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_cancel);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dismiss();
                }
                onNegativeClick(v, 0);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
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
