/*
 * Drives the battery screen's input form in a Robolectric activity and checks the JSON feedback
 * that each button press or drop-down change sends, along with the form or page the engine draws
 * in reply. press searches the button container for a title, clicks the match and idles the looper
 * so feedback and redraws have landed before the assertions. The opening, menu, text and feedback
 * helpers come from DiagnoseScreens.
 */
package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class InputFormTest {

    /**
     * Buttons sit in rows inside view_button_container, so both levels are scanned. Every row
     * child is cast to Button, so any other view there throws ClassCastException.
     */
    static void press(DiagnoseActivity host, String title) {
        ViewGroup rows = (ViewGroup) host.findViewById(R.id.view_button_container);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (title.contentEquals(((Button) row.getChildAt(i)).getText())) {
                    row.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        // A missing title fails loudly instead of letting the test go on with an unchanged screen.
        throw new AssertionError("no button " + title);
    }

    @Test
    public void labelledInputsAndDropDownsWhoseButtonsSendTheValues() {
        DiagnoseActivity host = openBattery();
        clickMenu(host, "Cell voltage query");
        assertEquals(List.of("Module", "1", "Last cell", "6"), texts(host.findViewById(R.id.view_container_left)));
        assertEquals(List.of("First cell", "1"), texts(host.findViewById(R.id.view_container_right)));

        // the default back button sends an empty array
        press(host, "Back");
        assertEquals("{\"sub_mode\":\"0x0580\",\"action\":0,\"position\":0,\"values\":[]}", lastFeedback());

        // a drop-down change is sent at once; the engine answers with the form for that module
        ((ListDropDownEditText) host.findViewById(R.id.drop_down_edit)).select(2);
        idle();
        // The values follow the field order module, first cell, last cell. The newly picked 3 is
        // sent with the untouched 1 and 6, and the reply then redraws last cell as 8.
        assertEquals("{\"sub_mode\":\"0x0580\",\"action\":1,\"position\":0,\"values\":[\"3\",\"1\",\"6\"]}", lastFeedback());
        assertEquals(List.of("Module", "3", "Last cell", "8"), texts(host.findViewById(R.id.view_container_left)));

        ((EditText) ((ViewGroup) host.findViewById(R.id.view_container_right)).getChildAt(0).findViewById(R.id.edit_text)).setText(" 7 ");
        press(host, "OK");
        // The typed " 7 " arrives as "7", so input is trimmed before sending. Back was sent with
        // position 0 and OK with position 1, and the last cell carries the 8 from the engine's
        // earlier reply.
        assertEquals("{\"sub_mode\":\"0x0580\",\"action\":0,\"position\":1,\"values\":[\"3\",\"7\",\"8\"]}", lastFeedback());
        assertEquals(List.of("Module 3, cells 7-8", "Cell 19: 3.736 V", "Cell 20: 3.752 V"), texts(host.findViewById(R.id.view_page_container)));
    }
}
