/*
 * Robolectric tests of PicPreviewFragment inside FragmentHostActivity. Each test builds the host
 * with the fragment class name and an optional file path, then clicks the first button of the
 * bottom bar. setUp writes a 200 x 100 PNG into the cache folder and clears the print state held
 * on PrintJobSender. The tests then drain the main looper until a toast or a PrintDialog appears,
 * and check the pages PrintJobSender recorded.
 */
package com.renvenix.x431pro.activity.mine.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.FragmentHostActivity;

import java.io.File;
import java.io.FileOutputStream;

import lib.app.pro.common.ApiUrls;
import lib.app.pro.util.print.PrintJobSender;
import lib.app.pro.widget.dialog.PrintDialog;
import lib.common.core.prefs.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicPreviewFragmentTest {

    String picture;

    @Before
    public void setUp() throws Exception {
        // The picture's size fixes the expected page: its 100-pixel height is added to the header
        // height in the printing test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getPath();
        // Both fields are static on PrintJobSender, so they are reset before every test; otherwise
        // a page printed by one test would still be counted by the next.
        PrintJobSender.printerOn = false;
        PrintJobSender.printedPages.clear();
    }

    static FragmentHostActivity preview(String path) {
        Intent intent = new Intent().putExtra(FragmentHostActivity.EXTRA_FRAGMENT, PicPreviewFragment.class.getName());
        // Leaving the extra out, rather than putting a null value, gives the no-path case the
        // disabled-print test checks.
        if (path != null) {
            intent.putExtra("file_path", path);
        }
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        // Runs the work the fragment posted to the main looper before the caller looks at any
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static View printButton(FragmentHostActivity host) {
        // The print button is found by position, so it must stay the first child of bottom_layout.
        return ((ViewGroup) host.findViewById(R.id.bottom_layout)).getChildAt(0);
    }

    static void waitForToast() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms, draining the main looper each turn, and fails with "timed out" after
        // 10 seconds; either a latest toast or a PrintDialog as the latest dialog ends the wait.
        while (ShadowToast.getLatestToast() == null && !(ShadowDialog.getLatestDialog() instanceof PrintDialog)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void previewShowsThePictureAndPrintsItUnderTheHeader() throws Exception {
        // With printerOn set, the click prints one page and reports job 1 in a toast.
        PrintJobSender.printerOn = true;
        FragmentHostActivity host = preview(picture);
        assertNotNull(((ImageView) host.findViewById(R.id.iv_preview)).getDrawable());
        printButton(host).performClick();
        waitForToast();
        assertEquals("Printed (job 1)", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PrintJobSender.printedPages.size());
        // the header (384 x 64) over the picture (200 x 100)
        assertEquals(384, PrintJobSender.printedPages.get(0).getWidth());
        assertEquals(64 + 100, PrintJobSender.printedPages.get(0).getHeight());
    }

    @Test
    public void withoutAPrinterTheUserIsAskedToConnectOneOrToCheckTheConnectedOne() throws Exception {
        FragmentHostActivity host = preview(picture);
        printButton(host).performClick();
        waitForToast();
        assertEquals("Please connect a printer", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrintJobSender.printedPages.size());

        // Clears the first toast; otherwise the next wait would end at once on the old toast
        // instead of waiting for the dialog.
        ShadowToast.reset();
        // printerOn is still false, so once the connected-printer preference is set the click
        // opens a PrintDialog instead of the connect-a-printer toast.
        PreferenceHelper.getInstance(host).putBoolean(ApiUrls.PRINTER_CONNECTED_KEY, true);
        printButton(host).performClick();
        waitForToast();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrintDialog);
    }

    @Test
    public void withoutAPathPrintIsDisabled() {
        FragmentHostActivity host = preview(null);
        assertEquals("Print", ((android.widget.TextView) printButton(host)).getText().toString());
        assertFalse(printButton(host).isEnabled());
    }
}
