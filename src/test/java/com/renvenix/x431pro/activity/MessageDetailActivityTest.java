/*
 * Opens MessageDetailActivity with title and content extras, then checks that the title bar shows
 * the title and that a MyMessageDetailFragment shows the content in R.id.message_content.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.MyMessageDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    /**
     * Every call uses the same content text; only the title varies, and the looper is idled so the
     * fragment's view is filled before the checks run.
     */
    static MessageDetailActivity open(String title) {
        Intent intent = new Intent().putExtra("title", title).putExtra("content", "Your connector software was updated.");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheMessagePageUnderTheTitleFromTheExtras() {
        MessageDetailActivity activity = open("Software update");
        assertEquals("Software update", activity.titleText.getText().toString());
        assertEquals(MyMessageDetailFragment.class, activity.getCurrentFragment().getClass());
        assertEquals("Your connector software was updated.", ((TextView) activity.findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void anEmptyTitleKeepsTheScreensTitle() {
        // An empty title extra leaves the title text empty.
        assertEquals("", open("").titleText.getText().toString());
    }
}
