/*
 * The message dialog of the remote-diagnosis screens: the same as AlertDialogHelper with a title
 * and a message given as resources.
 */
package app.core.pro.widget.dialog;

import android.content.Context;

import com.vendor.app.ui.dialog.AlertDialogHelper;

public class MessageDialog extends AlertDialogHelper {

    public MessageDialog(Context context, int titleRes, int messageRes, boolean cancelable) {
        super(context, titleRes, messageRes, cancelable);
    }
}
