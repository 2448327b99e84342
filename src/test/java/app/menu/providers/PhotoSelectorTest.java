/*
 * Tests the photo picker under Robolectric. It registers MediaStoreStandIn as the media provider,
 * inserts image rows backed by real files, and calls PhotoSelector.openPhotoSelect. It then builds
 * PhotoSelectActivity from the intent that call started and checks the folder list, the
 * carried-over selection, the title counter, the selection limit and the list written back to the
 * static PhotoSelector.selectedPhotos on confirm. A second test removes external storage and
 * checks that no activity starts, a toast appears and the existing static selection is left as it
 * was.
 */
package app.menu.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;

import app.model.Photo;
import app.util.StorageUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {

    /**
     * Creates the directory chain and writes three bytes so the path really exists on disk; a
     * media row whose file was never written is how the test models a missing photo.
     */
    static File photo(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * The bucket id and display name decide which folder the picker counts the row under, and
     * DATE_TAKEN decides its place in the newest-first grid.
     */
    static void addToMediaStore(Application app, int id, int bucket, String bucketName, File file, long taken) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucket);
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * The list assertions compare these path-only Photo objects with the picker's own, so they
     * rely on Photo.equals matching by the path set here.
     */
    static Photo chosen(File file) {
        Photo photo = new Photo();
        photo.setPhotoPath(file.getPath());
        return photo;
    }

    @Test
    public void pickerListsTheFoldersAndKeepsTheEarlierSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The authority "media" is the one in MediaStore.Images.Media.EXTERNAL_CONTENT_URI, so
        // both the inserts below and the picker's queries reach MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Mounted storage is the precondition for openPhotoSelect to start the picker; the second
        // test covers the removed case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(app.getCacheDir(), "DCIM/Camera");
        File a = photo(camera, "a.jpg");
        File b = photo(new File(app.getCacheDir(), "Screenshots"), "b.png");
        File c = photo(camera, "c.jpg");
        // Taken times 300, 200 and 100 give a, b, c in newest-first order, so position 0 is a,
        // position 1 is b and position 2 is c.
        addToMediaStore(app, 1, 7, "Camera", a, 300);
        addToMediaStore(app, 2, 3, "Screenshots", b, 200);
        addToMediaStore(app, 3, 7, "Camera", c, 100);
        // This row has a real file, yet the expected list counts it nowhere: "All Photos (3)"
        // covers only a, b and c, so the picker leaves bucket 9 out.
        addToMediaStore(app, 4, 9, "cnlaunch", photo(new File(app.getCacheDir(), "cnlaunch"), "d.jpg"), 400);
        // No file is written for this row, and "Camera (2)" shows it is dropped even though its
        // date of 500 would make it the newest.
        addToMediaStore(app, 5, 7, "Camera", new File(camera, "gone.jpg"), 500);
        // Written into the app's own photo directory, not into the media store, so only the "App
        // Photos (1)" entry counts it.
        File own = photo(new File(StorageUtils.getPhotoDir()), "report.png");

        // A limit of 3 with two photos already chosen leaves room for exactly one more, as the
        // "(2/3)" title confirms.
        PhotoSelector.openPhotoSelect(app, 3, Arrays.asList(chosen(c), chosen(own)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent itself carries its extras (limit and earlier selection)
        // into the activity.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, started).setup().get();

        ListAdapter folders = picker.folderList.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < folders.getCount(); i++) {
            names.add((String) folders.getItem(i));
        }
        assertEquals(Arrays.asList("All Photos (3)", "Camera (2)", "Screenshots (1)", "App Photos (1)"), names);
        assertEquals(Arrays.asList(chosen(c), chosen(own)), picker.selected);
        assertEquals("Select Photos (2/3)", picker.titleText.getText().toString());
        // newest first; c (chosen before) is marked
        assertEquals(a.getPath(), picker.shownPhotos.get(0).getPhotoPath());
        // Position 2 is c under newest-first order, and its check mark is visible because c came
        // in with the earlier selection.
        assertEquals(View.VISIBLE, picker.photoAdapter.getView(2, null, picker.photoGrid).findViewById(R.id.photo_check).getVisibility());

        // Clicking b at position 1 fills the third slot, so the click on a at position 0 is
        // refused with the limit toast instead of being added.
        picker.photoGrid.performItemClick(null, 1, 1);
        picker.photoGrid.performItemClick(null, 0, 0);
        assertEquals("You can select up to 3 photos", ShadowToast.getTextOfLatestToast());
        // The first child of titleRight confirms; the result keeps the earlier two in order and
        // appends b.
        picker.titleRight.getChildAt(0).performClick();
        assertEquals(Arrays.asList(chosen(c), chosen(own), chosen(b)), PhotoSelector.selectedPhotos);
    }

    @Test
    public void withoutStorageThePickerDoesNotOpenAndTheSelectionStays() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-photo selection is set first so the test can show that a refused open does not
        // clear it.
        PhotoSelector.selectedPhotos = new ArrayList<Photo>(Arrays.asList(chosen(new File("x.jpg"))));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PhotoSelector.openPhotoSelect(app, 5, new ArrayList<Photo>());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("No SD card", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PhotoSelector.selectedPhotos.size());
    }
}
