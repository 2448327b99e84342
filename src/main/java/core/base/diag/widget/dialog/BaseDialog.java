/*
 * Base of the app's dialogs: a title, a message and a button bar (layout dialog_base). The
 * confirm button shows once setConfirmButton (or setPositiveButton) gives it a text and an action,
 * the cancel button once setNegativeButton does; a subclass hears the clicks through
 * onPositiveClick/onNegativeClick. Style, layout type and view mode pick the look.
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

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
    }

    /** Shows the confirm button; a click closes the dialog first when dismiss is true, then runs the listener. */
    public void setConfirmButton(int textRes, final boolean dismiss, final View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_confirm);
        button.setText(textRes);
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

    /** The confirm button; its click reaches onPositiveClick, then the listener. */
    public void setPositiveButton(int textRes, final boolean dismiss, final View.OnClickListener listener) {
        setConfirmButton(textRes, dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick(v, 1);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setNegativeButton(int textRes, boolean dismiss, View.OnClickListener listener) {
        setNegativeButton(context.getString(textRes), dismiss, listener);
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
