package diag.remote;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.diag.util.RepeatGuard;
import lib.common.core.prefs.PreferenceHelper;
import remote.RemoteDiagStandIn;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteDiagTest {

    StandInServer server;
    RemoteDiagStandIn technicians;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        technicians = new RemoteDiagStandIn().addTechnician("T1").mount(server);
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("server_base_url", server.baseUrl());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The messenger and RepeatGuard.last are static, so they are reset here to keep an earlier
        // test's state out of this one.
        FuncMultiProgressUtil.getInstance().setDiagnoseMessenger(null);
        RepeatGuard.last = -1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitForDialog(int text) {
        // Waits until a dialog is showing and one of its texts equals the given string resource.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialogTexts().contains(main.getString(text)));
    }

    void press(int button) {
        // Idling after the click lets the handler react before the next wait.
        dialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void sessionShowsEachStepAndReportsTheUsersChoice() {
        WebRemote remote = WebRemote.start(main, "T1");
        waitForDialog(R.string.dialog_remotediag_handler_02);
        assertTrue(MainActivity.isRemoteDiagRunning());
        // the user cancels the technician's exit request; later steps still close their dialogs
        technicians.askExit("T1");
        waitForDialog(R.string.dialog_remotediag_handler_MSG_ExitTip);
        // The negative button cancels the exit, so the session continues.
        press(R.id.btn_dialog_negative);
        technicians.accept("T1");
        waitForDialog(R.string.dialog_remotediag_handler_04);
        // After the technician accepts, a timer task is armed; connecting must clear it, as the
        // assertion below shows.
        assertNotNull(remote.handler.timerTask);
        technicians.connect("T1");
        waitFor(() -> remote.connected && !dialog().isShowing());
        assertNull(remote.handler.timerTask);

        // the screens' answers to the engine reach the technician
        FuncMultiProgressUtil.getInstance().setWebRemote(remote);
        FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x0100", 3);
        waitFor(() -> main.getString(R.string.dialog_remotediag_handler_0B).equals(ShadowToast.getTextOfLatestToast()));
        // The feedback is sent as JSON holding the sub mode and task id given above.
        assertEquals("{\"sub_mode\":\"0x0100\",\"task_id\":3}", technicians.feedback.get(0));

        technicians.askExit("T1");
        waitForDialog(R.string.dialog_remotediag_handler_MSG_ExitTip);
        press(R.id.btn_dialog_positive);
        waitFor(() -> technicians.sessions.get("S1").quit);
        assertFalse(MainActivity.isRemoteDiagRunning());

        // the next session tells again that the technician received its first data
        ShadowToast.reset();
        WebRemote next = WebRemote.start(main, "T1");
        waitForDialog(R.string.dialog_remotediag_handler_02);
        technicians.accept("T1");
        technicians.connect("T1");
        waitFor(() -> next.connected);
        FuncMultiProgressUtil.getInstance().setWebRemote(next);
        FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x0100", 4);
        waitFor(() -> main.getString(R.string.dialog_remotediag_handler_0B).equals(ShadowToast.getTextOfLatestToast()));
        technicians.end("T1");
        waitForDialog(R.string.dialog_remotediag_handler_09);
        press(R.id.btn_dialog_positive);
        assertFalse(MainActivity.isRemoteDiagRunning());
    }

    @Test
    public void theTimeoutAndTheLongWaitEndTheSession() {
        WebRemote remote = WebRemote.start(main, "T1");
        waitForDialog(R.string.dialog_remotediag_handler_02);
        technicians.accept("T1");
        waitFor(() -> remote.handler.timerTask != null);
        // Running the timer task directly stands in for the timeout firing, which must end S1.
        remote.handler.timerTask.run();
        waitFor(() -> technicians.sessions.get("S1").quit);
        assertFalse(MainActivity.isRemoteDiagRunning());

        technicians.longWaitPolls = 2;
        WebRemote.start(main, "T1");
        waitForDialog(R.string.dialog_long_time_wait_error);
        // The negative button keeps waiting and shows the wait_for_other text. The long wait
        // dialog then comes back, and its positive button ends S2.
        press(R.id.btn_dialog_negative);
        assertTrue(dialogTexts().contains(main.getString(R.string.remotediag_wait_for_other)));
        waitForDialog(R.string.dialog_long_time_wait_error);
        press(R.id.btn_dialog_positive);
        waitFor(() -> technicians.sessions.get("S2").quit);
    }

    @Test
    public void aServerDownShowsTheLostConnection() throws Exception {
        // an absent technician is CarIconScreenTest's (from the home tile)
        StandInServer down = new StandInServer();
        // Stopping the server right away leaves a base URL that nothing answers, which must lead
        // to the lost connection dialog.
        down.stop();
        PreferenceHelper.getInstance(main).putString("server_base_url", down.baseUrl());
        WebRemote.start(main, "T1");
        waitForDialog(R.string.dialog_remotediag_handler_07);
    }
}
