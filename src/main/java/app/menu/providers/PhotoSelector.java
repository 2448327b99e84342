/*
 * Holds the photo selection state as static fields so the picker screen and PhotoLoader can share
 * it. openPhotoSelect must run before loading, because it fills selectedPhotos, which PhotoLoader
 * reads to mark photos that are already chosen. Nothing opens when external storage is not
 * mounted.
 */
package app.menu.providers;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import e.h.h.g.ToastUtils;
import app.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelector {
	public static int maxSelectCount = 5;
	public static SendDiagnosticLogActivity1 diagnosticLogActivity;

	/**
	 * Null until openPhotoSelect first gets past the storage check. After that it holds a fresh
	 * copy of the caller's list.
	 */
	public static List<Photo> selectedPhotos;

	/**
	 * Empties the current list in place rather than dropping it, and does nothing while it is
	 * still null.
	 */
	public static void clearSelectedPhotos() {
		if (selectedPhotos != null) {
			selectedPhotos.clear();
		}
	}

	public static void openPhotoSelect(Context context, int maxCount, List<Photo> onSelected) {
		String status = Environment.getExternalStorageState();
		// Returning here leaves selectedPhotos as it was, so the previous selection survives a
		// failed open.
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.show(context, R.string.empty_sdcard, Toast.LENGTH_SHORT);
			return;
		}
		// A new list is built each time, so later changes to the caller's list do not reach the
		// shared selection.
		selectedPhotos = new ArrayList<Photo>();
		maxSelectCount = maxCount;
		if (onSelected != null) {
			selectedPhotos.addAll(onSelected);
		}
		Intent intent = new Intent(context, PhotoSelectActivity.class);
		// The new-task flag is needed because the context passed in need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
