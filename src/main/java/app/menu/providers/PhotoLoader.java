/*
 * Lists image files in two ways. The first scans one directory for .png and .jpg files and stamps
 * each with its modified date. The second queries MediaStore for external images and groups them
 * by bucket into folders, with a synthetic "all photos" folder always at index 0. While loading
 * folders it copies into the caller's list any photo found in PhotoSelector.selectedPhotos, so the
 * picker can restore an earlier selection.
 */
package app.menu.providers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.renvenix.x431.diag.R;

import app.model.Photo;
import app.model.PhotoFolder;
import app.util.AppUtils;
import app.util.StorageUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoLoader {
	public static List<Photo> listPhotos(Context context) {
		return listPhotosInDir(context, StorageUtils.getPhotoDir());
	}

	/**
	 * Returns an empty list when the directory is missing or has no matches. The suffix test is
	 * case-sensitive, so a name ending in .JPG is skipped.
	 */
	public static  List<Photo> listPhotosInDir(Context context, String photoDir) {
		List<Photo> photos = new ArrayList<Photo>();

		File file = new File(photoDir);
		if (!file.exists()) {
			return photos;
		}
		File[] listFiles = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".png") || name.endsWith(".jpg");
			}
		});
		// listFiles returns null when the path is not a directory or cannot be read, so the null
		// case is handled together with the empty one.
		if (listFiles == null || listFiles.length <= 0) {
			return photos;
		}
		for (int i = 0; i < listFiles.length; i++) {
			Photo photo = new Photo();
			Log.e("msp",listFiles[i].getPath()+"");
			photo.setPhotoPath(listFiles[i].getPath());
			// The date is kept as a day/month/year string, so the photo's time no longer has hours
			// or minutes.
			photo.setTime(AppUtils.formatDate(listFiles[i].lastModified(),
					"dd/MM/yyyy"));
			photos.add(photo);
		}
		return photos;
	}

	public static List<PhotoFolder> loadPhotoFolders(Context context, List<Photo> onSelected) {
		List<PhotoFolder> result = new ArrayList<PhotoFolder>();

		String[] projection = new String[] {
				MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA,
		};
		List<PhotoFolder> photoFolders = new ArrayList<PhotoFolder>();

		Map<Integer, PhotoFolder> folderMap = new HashMap<Integer, PhotoFolder>();

		// The all-photos folder uses id 0 and collects every valid photo. Because rows are sorted
		// newest first, its cover is the most recent valid image.
		final PhotoFolder allFolder = new PhotoFolder();
		allFolder.setFolderId(0);
		allFolder.setFolderName(context.getResources().getString(R.string.all_photo));
		allFolder.setPhotoList(new ArrayList<Photo>());
		photoFolders.add(0, allFolder);

		List<Photo> list = PhotoSelector.selectedPhotos;

		Cursor cursor = null;
		final Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		try {
			// Rows whose file path matches the LIKE pattern are excluded, and rows are ordered by
			// DATE_TAKEN, newest first.
			cursor = MediaStore.Images.Media.query(
					context.getContentResolver(),
					mImageUri,
					projection,
					MediaStore.Images.Media.DATA + " not like ?", new String[]{"%cnlaunch%"},
					MediaStore.Images.Media.DATE_TAKEN + " DESC"
			);
			if (cursor != null) {
				int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
				int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
				while (cursor.moveToNext()) {
					int bucketId = cursor.getInt(folderIdIndex);
					String bucketName = cursor.getString(nameIndex);
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
					String imagePath = cursor.getString(columnIndex);
					File file = new File(imagePath);
					// Missing or empty files are dropped before they reach any folder, so the
					// folder counts cover only readable images.
					if (!file.exists() || file.length() <= 0) continue;
					Photo photo = new Photo();
					photo.setPhotoId(photoId);
					photo.setPhotoPath(imagePath);
					if (allFolder.getCoverPhoto() == null) {
						allFolder.setCoverPhoto(photo);
					}
					allFolder.getPhotoList().add(photo);
					// Folders are keyed by bucket id and added in the order they are first met,
					// and the first photo of each bucket becomes its cover. For rows A (bucket 7),
					// B (bucket 3) and C (bucket 7), the result is All[A,B,C], 7[A,C], 3[B].
					PhotoFolder photoFolder = folderMap.get(bucketId);
					if (photoFolder == null) {
						photoFolder = new PhotoFolder();
						photoFolder.setPhotoList(new ArrayList<Photo>());
						photoFolder.setFolderId(bucketId);
						photoFolder.setFolderName(bucketName);
						photoFolder.setCoverPhoto(photo);
						folderMap.put(bucketId, photoFolder);
						photoFolders.add(photoFolder);
					}
					photoFolder.getPhotoList().add(photo);

					// keep photos that were already selected before opening the picker
					if (list != null && list.size() > 0 && list.contains(photo)) {
						// Matching uses List.contains and so depends on Photo.equals. onSelected
						// must be non-null whenever the shared selection is non-empty.
						onSelected.add(photo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The caller receives a separate list holding the same folder objects, with the all-photos
		// folder first.
		result.addAll(photoFolders);

		return result;
	}
}
