/*
 * Drives DaldeLioPresenter against an OrderStandIn order service mounted on a local StandInServer.
 * It covers user lookup, package lists, order creation, detail, cancel, payment QR codes and
 * offline purchase requests. setUp stores the server's base URL, a user id and a token in
 * PreferenceHelper before building the presenter, and each test passes a Reply as the presenter's
 * callback. Replies arrive asynchronously, so await idles the main looper until the Reply records
 * either outcome. Server failures, unparseable bodies and empty replies are expected to arrive
 * through onError with negative codes.
 */
package daldelio.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import app.client.common.utils.SignUtils;
import base.core.pro.dialog.ConfirmDialog;
import app.client.main.module.cyorder.model.AlipayQrResponse;
import app.client.main.module.cyorder.model.CancelOrderResponse;
import app.client.main.module.cyorder.model.CyOrderInfoResponse.Order;
import app.client.main.module.cyorder.model.CyOrderTypeResponse.OrderType;
import app.client.main.module.cyorder.model.CyResponse;
import app.client.main.module.cyorder.model.CyUserResult;
import app.client.main.module.cyorder.model.UnionPayResponse;
import app.client.main.module.cyorder.model.WxPayResponse;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import cyorder.OrderStandIn;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DaldeLioPresenterTest {

    private static final String SN = "985990000123";
    private StandInServer server;
    private OrderStandIn orders;
    private Activity activity;
    private DaldeLioPresenter presenter;

    /** What one request's callback heard. */
    static class Reply implements DaldeLioPresenter.Callback {
        /**
         * Set by both onSuccess and onError, so await stops on either outcome; after a success,
         * code and error stay 0 and null.
         */
        boolean done;
        Object value;
        int code;
        String error;

        @Override
        public void onSuccess(Object object) {
            done = true;
            value = object;
        }

        @Override
        public void onError(int code, String error) {
            done = true;
            this.code = code;
            this.error = error;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        orders = new OrderStandIn().mount(server);
        orders.addDevice(SN);
        // The last argument splits the packages: getDaldeLioType(false) lists only the Annual
        // package and getDaldeLioType(true) only the Partner package, as the tests below show.
        orders.addPackage(1, "Annual package", 99.0, false);
        orders.addPackage(2, "Partner package", 50.0, true);
        // MainActivity is built so the presenter has a real activity to show its loading and
        // confirm dialogs on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("user_id", "u100");
        // The token is also appended to signed parameters, as the offline request test checks.
        prefs.putString("token", "t-secret");
        presenter = new DaldeLioPresenter(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about three seconds, idling the main looper each
     * round so callbacks posted to it can run. It fails with "no reply" if neither callback fired.
     */
    private static Reply await(Reply reply) throws InterruptedException {
        for (int i = 0; i < 300 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", reply.done);
        return reply;
    }

    private Order createOrder() throws InterruptedException {
        Reply created = new Reply();
        presenter.createCyUserOrder(false, SN, 1, 99.0, created);
        return (Order) await(created).value;
    }

    @Test
    public void userLookupFollowsTheReplacingSerialNumber() throws Exception {
        // The old serial number now points to SN, so the lookup has to follow the replacement to
        // reach a valid device.
        orders.replaceDevice("985990000100", SN);
        Reply reply = new Reply();
        presenter.getCyUserInfo("985990000100", false, reply);
        // A loading dialog is shown while the lookup is pending and must be gone once the reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SN, ((CyUserResult) await(reply).value).getValidSerialNo());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void userLookupEndsAndReportsRefusals() throws Exception {
        // The two serial numbers replace each other, so following replacements blindly would loop;
        // the lookup is expected to stop and still deliver a CyUserResult.
        orders.replaceDevice("985990000100", "985990000200");
        orders.replaceDevice("985990000200", "985990000100");
        Reply cycling = new Reply();
        presenter.getCyUserInfo("985990000100", false, cycling);
        assertTrue(await(cycling).value instanceof CyUserResult);
        Reply unknown = new Reply();
        presenter.getCyUserInfo("985990000999", false, unknown);
        // An unregistered serial number arrives as onError with code -1 and the server's message.
        assertEquals(-1, await(unknown).code);
        assertEquals("serial number not found", unknown.error);
    }

    @Test
    public void packagesOrderAndOrderList() throws Exception {
        Reply types = new Reply();
        presenter.getDaldeLioType(false, types);
        List<OrderType> offered = (List<OrderType>) await(types).value;
        // Only the package added with false is offered when false is passed.
        assertEquals(1, offered.size());
        assertEquals("Annual package", offered.get(0).orderTypeName);
        Order order = createOrder();
        // A newly created order has status 0; after cancelling, as the next test shows, it has
        // status 2.
        assertEquals(0, order.status);
        Reply list = new Reply();
        presenter.getDaldeLioInfoList(SN, false, list);
        assertEquals(order.launchOrderNo, ((List<Order>) await(list).value).get(0).launchOrderNo);
    }

    @Test
    public void orderDetailAndCancel() throws Exception {
        Order order = createOrder();
        Reply detail = new Reply();
        presenter.getDaldeLioInfoDefault(order.launchOrderNo, detail);
        assertEquals(99.0, ((Order) await(detail).value).price, 0);
        Reply cancel = new Reply();
        presenter.cancelDaldeLio(false, order.launchOrderNo, cancel);
        assertEquals(2, ((CancelOrderResponse) await(cancel).value).status);
        Reply again = new Reply();
        // A null second argument still returns the order, now showing the cancelled status.
        presenter.getDaldeLioInfo(order.launchOrderNo, null, again);
        assertEquals(2, ((Order) await(again).value).status);
    }

    @Test
    public void paymentQrCodesAreMadeFromTheOrder() throws Exception {
        Order order = createOrder();
        Reply alipay = new Reply();
        presenter.getAlipayQrCode(order.launchOrderNo, alipay);
        assertEquals("ALIPAY|" + order.launchOrderNo + "|99.0|Annual package", ((AlipayQrResponse) await(alipay).value).qrCode);
        Reply wx = new Reply();
        presenter.getWxPayQrCode(order.launchOrderNo, wx);
        assertEquals(99.0, ((WxPayResponse) await(wx).value).totalAmount, 0);
        Reply union = new Reply();
        presenter.getUnionPayQrCode("CY99999", union);
        // An unknown order number does not reach onError; it comes back as a UnionPayResponse
        // whose cyResult carries code -1.
        assertEquals(-1, ((UnionPayResponse) await(union).value).cyResult.code);
    }

    @Test
    public void offlinePurchaseRequestIsConfirmedByTheUser() throws Exception {
        Reply reply = new Reply();
        presenter.submitOfflineBuyDemand(SN, "Sending", reply);
        AlertDialog dialog = null;
        // The confirm dialog appears only after the server replies. The loop polls for about three
        // seconds until the latest AlertDialog is a ConfirmDialog.
        for (int i = 0; i < 300 && !((dialog = ShadowAlertDialog.getLatestAlertDialog()) instanceof ConfirmDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(R.string.offlineDemand_8848_success), shadowOf(dialog).getMessage().toString());
        // The callback waits for the user: nothing is delivered until the positive button is
        // pressed.
        assertFalse(reply.done);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, ((CyResponse) await(reply).value).getCyResult().getCode());
        Map<String, String> stored = orders.offlineDemands().get(0);
        assertEquals(SN, stored.get("serialNo"));
        // The stored signature is SignUtils.sign over the serialNo parameter followed by the
        // stored token.
        assertEquals(SignUtils.sign("serialNo=" + SN + "t-secret"), stored.get("sign"));
        Reply unknown = new Reply();
        presenter.submitOfflineBuyDemand("985990000999", null, unknown);
        assertEquals("serial number not found", await(unknown).error);
    }

    @Test
    public void eachReplyReachesTheCallbackThatAskedForIt() throws Exception {
        Reply types = new Reply();
        Reply list = new Reply();
        // Both requests are in flight at once. The Partner list must reach types and the empty
        // order list must reach list, since no order was created in this test.
        presenter.getDaldeLioType(true, types);
        presenter.getDaldeLioInfoList(SN, false, list);
        assertEquals("Partner package", ((List<OrderType>) await(types).value).get(0).orderTypeName);
        assertTrue(((List<Order>) await(list).value).isEmpty());
    }

    @Test
    public void serverDownBadJsonAndEmptyRepliesAreErrors() throws Exception {
        // This second server answers the order type path with HTML instead of JSON and the user
        // info path with an empty object.
        StandInServer broken = new StandInServer()
                .handle("/rest/cyorder/getCyOrderType", exchange -> StandInServer.json(exchange, "<html>busy</html>"))
                .handle("/rest/cyorder/getCyUserInfo", exchange -> StandInServer.json(exchange, "{}"));
        // Changing the stored base URL after the presenter was built is expected to send its later
        // requests to the broken server.
        PreferenceHelper.getInstance(activity).putString("server_base_url", broken.baseUrl());
        Reply bad = new Reply();
        presenter.getDaldeLioType(false, bad);
        // A body that is not JSON is reported as code -10.
        assertEquals(-10, await(bad).code);
        Reply empty = new Reply();
        presenter.getCyUserInfo(SN, false, empty);
        // An empty JSON object is reported as code -1 with a null message.
        assertEquals(-1, await(empty).code);
        assertNull(empty.error);
        // Once stopped, the server refuses connections, which is also reported as -10.
        broken.stop();
        Reply down = new Reply();
        presenter.getAlipayQrCode("CY10001", down);
        assertEquals(-10, await(down).code);
    }
}
