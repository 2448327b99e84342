/*
 * Opens a tool's product manual: the document <prefix><language>.pdf (else the English one,
 * <prefix>en.pdf) in the app's "manual" folder, shown by the device's document viewer. Without the
 * document the user is told it is missing.
 */
package base.lib.pro.module.manual.viewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.renvenix.x431.diag.R;

import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;

import java.io.File;

public class ManualViewer {

    public static void open(Activity activity, String filePrefix, String title) {
        File folder = new File(activity.getExternalFilesDir(null), "manual");
        File manual = new File(folder, filePrefix + LanguageUtils.getLanguage() + ".pdf");
        if (!manual.isFile()) {
            manual = new File(folder, filePrefix + "en.pdf");
        }
        if (!manual.isFile()) {
            ToastUtils.show(activity, R.string.manual_not_found);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", manual), "application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, R.string.manual_no_viewer);
        }
    }
}
