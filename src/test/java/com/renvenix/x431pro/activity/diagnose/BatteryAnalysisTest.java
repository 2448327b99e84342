/*
 * Exercises the battery-analysis screen, a BaseFuncMultiProgressFragment hosted in
 * DiagnoseActivity, through helpers statically imported from DiagnoseScreens that open it, click
 * menu rows and read view texts and the last feedback sent. Each request goes out as JSON with a
 * sub_mode and a task_id. DiagnoseEngine.current.received records every message sent, so comparing
 * its size shows whether a click was forwarded. The bottom bar's four buttons are reached by index
 * through the host.
 */
package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

import diagnose.DiagnoseEngine;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class BatteryAnalysisTest {

    /**
     * Collects the texts shown in the fragment's R.id.view_page_container, where each menu entry's
     * answer is drawn.
     */
    List<String> page(DiagnoseActivity host) {
        return texts(fragment(host).getView().findViewById(R.id.view_page_container));
    }

    @Test
    public void menuChoiceIsSentItsAnswerDrawnDisabledRowsRefusedAndBackLeaves() {
        DiagnoseActivity host = openBattery();
        BaseFuncMultiProgressFragment fragment = fragment(host);
        // The left menu has nine entries.
        assertEquals(9, fragment.menuListView.getAdapter().getCount());
        // the first entry is asked for by itself, and the answer drawn with DataItemTable labels and units
        assertEquals("{\"sub_mode\":\"0x0100\",\"task_id\":1}", lastFeedback());
        assertTrue(page(host).containsAll(List.of("Module 2", "Cell 10: 3.662 V", "Voltage difference: 90 mV")));
        assertTrue(texts(fragment.getView().findViewById(R.id.view_right_top_items)).contains("SOH: 94 %"));

        clickMenu(host, "Battery packs");
        // Choosing Battery packs, the second entry, sends task_id 2 under the same sub_mode
        // 0x0100, and its answer replaces the page.
        assertEquals("{\"sub_mode\":\"0x0100\",\"task_id\":2}", lastFeedback());
        assertTrue(page(host).toString(), page(host).containsAll(List.of("Pack 4", "Internal resistance: 0.0032 Ω", "SOC: 62 %")));

        // Cell balancing is a disabled row: the count of sent messages must not change, and no
        // dialog may open.
        int sent = DiagnoseEngine.current.received.size();
        clickMenu(host, "Cell balancing");
        assertEquals(sent, DiagnoseEngine.current.received.size());
        assertFalse(dialog().isShowing());

        // Back first asks for confirmation; the positive button sends task_id 0 with sub_mode
        // 0x0411 or 0x0412 and finishes the host.
        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        idle();
        assertTrue(lastFeedback(), lastFeedback().matches("\\{\"sub_mode\":\"0x041[12]\",\"task_id\":0}"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void bottomBarFullScreenDynamicAnalysisReferenceValuesAndReport() throws Exception {
        DiagnoseActivity host = openBattery();
        BaseFuncMultiProgressFragment fragment = fragment(host);
        // Button 0 makes the page full screen by hiding the left menu.
        host.getBottomButton(0).performClick();
        assertEquals(View.GONE, fragment.leftMenuView.getVisibility());

        // The first click on button 1 begins dynamic analysis and the second, after 2000 ms of
        // idled time, shows the result. Three samples were gathered, and each value is given as
        // lowest to highest, for example total current from -40 to 0.
        host.getBottomButton(1).performClick();
        idleFor(2000);
        host.getBottomButton(1).performClick();
        List<String> analysis = texts(fragment.getView().findViewById(R.id.view_item_container));
        assertEquals("Dynamic analysis of 3 samples (lowest - highest):", analysis.get(0));
        assertTrue(analysis.toString(), analysis.contains("Total current: -40 - 0"));
        // a value that stayed the same keeps its range too
        assertTrue(analysis.toString(), analysis.contains("Voltage difference: 90 - 90"));

        // Button 2 opens the reference ranges, shown as one text with a line per value.
        host.getBottomButton(2).performClick();
        assertTrue(dialogTexts().contains("Voltage: 3.300 - 4.150 V\nVoltage difference: 0 - 50 mV"));

        // Button 3 offers report formats; choosing item 1 writes the report file, shows three
        // entries in the dialog's first list, and toasts a name starting with battery_.
        host.getBottomButton(3).performClick();
        AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(formats).clickOnItem(1);
        idle();
        ViewGroup reportLists = (ViewGroup) ((ViewGroup) dialog().findViewById(R.id.dialog_content)).getChildAt(0);
        assertEquals(3, ((ListView) reportLists.getChildAt(0)).getAdapter().getCount());
        String report = new String(Files.readAllBytes(fragment.analysisPanel.reportFile.toPath()));
        assertTrue(report, report.contains(", MIL: ON</p>"));
        assertTrue(report, report.contains("Fault code: Passed"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Report saved: battery_"));
    }

    @Test
    public void softwareWithoutFunctionsClosesWithATip() {
        // Has to run before MainActivity is built, since MainActivity starts the diagnose screen
        // as a child activity.
        com.renvenix.x431pro.activity.ActivityGroupSupport.enable();
        // NO_SUCH_SOFT names software with no functions, so the child shows the tip and finishes
        // while MainActivity stays.
        com.renvenix.x431pro.activity.MainActivity main = Robolectric.buildActivity(com.renvenix.x431pro.activity.MainActivity.class,
                DiagnoseActivity.multiProgressIntent(RuntimeEnvironment.getApplication(), "NO_SUCH_SOFT", "V1.00")).setup().get();
        idle();
        assertEquals("This diagnose software has no functions.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentChild().isFinishing());
    }
}
