/*
 * Checks, under Robolectric against the in-process DiagnosticOnlineFixture, that feedback sent
 * through FeedbackSender or through the home screen's feedback box reaches the fixture's recorded
 * feedbacks with the expected fields. It also checks that nothing is recorded for blank text, for
 * the feedback page's own URL or when the online configuration turns feedback off. Each test gets
 * a fresh fixture in setUp, which tearDown stops. Sends are counted only after drainWorker. Every
 * config change is followed by expireConfig and getTrustHosts before the next send.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import app.diagnostic.identity.DeviceIdentity;
import app.diagnostic.identity.DiagnosticOnlineFixture;
import app.diagnostic.identity.DiagnosticOnlineUtil;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSenderTest {

    private DiagnosticOnlineFixture online;

    @Before
    public void setUp() throws Exception {
        online = new DiagnosticOnlineFixture();
    }

    @After
    public void tearDown() {
        online.stop();
    }

    @Test
    public void feedbackReachesTheServiceWithItsSealedPayload() throws Exception {
        // With a limit of 12, the 30-character message comes back as "The brake...": 9 characters
        // plus three dots make 12, so the limit counts the ellipsis.
        online.service.config.put("dosFeedbackMaxLength", "12");
        GDApplication.initServices();
        FeedbackSender.send("http://host/page", "4242", "The brakes squeal at low speed");
        DiagnosticOnlineFixture.drainWorker();

        assertEquals(1, online.service.feedbacks.size());
        Map<String, String> feedback = online.service.feedbacks.get(0);
        assertEquals("The brake...", feedback.get("feedbackMsg"));
        assertEquals("http://host/page", feedback.get("previousFullUrl"));
        // The request id and the device id travel as headers, which the fixture records under a
        // "header:" prefix.
        assertEquals("4242", feedback.get("header:xdosrequestid"));
        assertEquals(DeviceIdentity.getDeviceId(), feedback.get("header:xdosdeviceid"));
        // Only the tail of the payload is checked: request id, truncated message, package name and
        // device model, joined by "^". The payload itself is the failure message.
        assertTrue(feedback.get("payloadText"), feedback.get("payloadText")
                .endsWith("^4242^The brake...^com.renvenix.x431.diag^" + DeviceIdentity.getDeviceModelName()));
    }

    @Test
    public void homeFeedbackSendsTheTypedTextAndThanksOnlyWhenItIsSent() throws Exception {
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        confirmFeedback(home, "");
        // Empty text gives no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        confirmFeedback(home, "The brakes squeal");
        assertEquals(home.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        DiagnosticOnlineFixture.drainWorker();
        assertEquals(1, online.service.feedbacks.size());
        assertEquals("The brakes squeal", online.service.feedbacks.get(0).get("feedbackMsg"));

        // feedback switched off by the online configuration: no thanks either
        online.service.config.put("dosFeedbackEnable", "false");
        // Expiring and then reloading the config is what lets the disabled flag reach the next
        // confirm.
        online.expireConfig();
        DiagnosticOnlineUtil.getTrustHosts();
        ShadowToast.reset();
        confirmFeedback(home, "Still squeals");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Types the text into the one-key feedback box of the home screen and confirms it. */
    static void confirmFeedback(HomePageActivityNew home, String text) {
        home.feedbackItem.getView().performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(box).getView()).setText(text);
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work, including the toast, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingIsSentForBlankTextTheFeedbackUrlOrDisabledFeedback() throws Exception {
        DiagnosticOnlineUtil.getTrustHosts();
        // Spaces-only text, with a null URL and request id.
        FeedbackSender.send(null, null, "  ");
        // A previous URL on the feedback path is refused even with a query string.
        FeedbackSender.send("http://h" + FeedbackSender.feedbackPath + "?x=1", null, "again");
        // The error-log auto-send flag is not yet enabled here, so the log is not sent.
        FeedbackSender.sendFromLog("engine log", true);
        online.service.config.put("dosFeedbackEnable", "false");
        online.expireConfig();
        DiagnosticOnlineUtil.getTrustHosts();
        FeedbackSender.send(null, null, "off");
        DiagnosticOnlineFixture.drainWorker();
        // None of the four sends above is recorded.
        assertEquals(0, online.service.feedbacks.size());

        online.service.config.put("dosFeedbackEnable", "true");
        online.service.config.put("dosFeedbackErrorLogAutoEnable", "true");
        online.expireConfig();
        DiagnosticOnlineUtil.getTrustHosts();
        // With both flags on, the log text itself becomes the feedback message.
        FeedbackSender.sendFromLog("engine log", true);
        DiagnosticOnlineFixture.drainWorker();
        assertEquals("engine log", online.service.feedbacks.get(0).get("feedbackMsg"));
    }
}
