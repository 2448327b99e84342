/*
 * Tests PurseAction's wallet requests against a StandInServer with WalletStandIn mounted. setUp
 * writes the server's base URL, a user id and a token into PreferenceHelper before PurseAction is
 * constructed. The tests cover creating wallets and finding them again, balances, paged token flow
 * and version info. The last test shows how an empty reply, a non-JSON body and an unreachable
 * server reach the caller: null from some calls, RequestException from others.
 */
package app.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import app.platform.client.feature.upgrade.model.VersionInfoResponse;
import app.platform.client.module.purse.model.BalanceResponse;
import app.platform.client.module.purse.model.TokenFlowResponse;
import app.platform.common.net.http.RequestException;
import lib.common.core.prefs.PreferenceHelper;
import purse.WalletStandIn;
import server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurseActionTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private WalletStandIn wallet;
    private PurseAction action;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // The wallet object is kept after mounting so tests can credit addresses and publish
        // versions on the server directly, without going through the action.
        wallet = new WalletStandIn().mount(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("user_id", "u100");
        prefs.putString("token", "t-secret");
        action = new PurseAction(app);
    }

    @After
    public void tearDown() {
        // Only the shared server is stopped here; the extra server made in the last test is
        // stopped inside that test.
        server.stop();
    }

    @Test
    public void walletCreatedByPhoneOrEmailIsFoundByPhoneEmailAndUser() throws Exception {
        // no wallet yet: the server's empty [] still parses
        assertNull(action.queryUserAddressRelation().data.address);
        // A phone wallet and an email wallet get different addresses; the relation query
        // afterwards returns the phone one, which was created first.
        String byPhone = action.createPurseByPhone("13800000000", "apple river stone").data.address;
        String byEmail = action.createPurseByEmail("kim@mail.example", "", null).data.address;
        assertNotEquals(byPhone, byEmail);
        assertEquals(byPhone, action.getAddressByPhone("13800000000").data.address);
        assertEquals(byEmail, action.getAddressByEmail("kim@mail.example").data.address);
        assertEquals(byPhone, action.queryUserAddressRelation().data.address);
        // An unknown phone number comes back as code 1 in a normal response, not as an exception.
        assertEquals(1, action.getAddressByPhone("13900000000").getCode());
    }

    @Test
    public void balanceAndTokenFlowByPage() throws Exception {
        String address = action.createPurseByPhone("13800000001", null).data.address;
        assertEquals(0, ((BalanceResponse) action.queryBalance(address)).balance, 0);
        wallet.credit(address, 5, "reward");
        wallet.credit(address, 2.5, "reward");
        wallet.credit(address, 1, "gift");
        // 5 + 2.5 + 1 = 8.5, compared with a 1e-9 tolerance because the amounts are doubles.
        assertEquals(8.5, ((BalanceResponse) action.queryBalance(address)).balance, 1e-9);
        // Page 1 of size 2 holds two of the three entries, with the last credit ("gift") first, so
        // the flow runs newest first; page 2 then holds only the oldest credit of 5.
        TokenFlowResponse first = action.queryAddressTokenFlow(address, 1, 2);
        assertEquals(3, first.total);
        assertEquals(2, first.list.size());
        assertEquals("gift", first.list.get(0).memo);
        assertEquals(5, action.queryAddressTokenFlow(address, 2, 2).list.get(0).amount, 0);
    }

    @Test
    public void versionInfo() throws Exception {
        wallet.publishVersion("1.0.0", "first release");
        wallet.publishVersion("1.1.0", "faster sync");
        // Asked with 1.0.0, the reply carries that version's content, while latestNo names the
        // newest published version.
        VersionInfoResponse info = action.queryVisionInfo("1.0.0");
        assertEquals("first release", info.content);
        assertEquals("1.1.0", info.latestNo);
    }

    @Test
    public void noContentBadJsonAndServerDown() throws Exception {
        // Two routes answer 204 with no body (length -1), and the phone lookup answers with an
        // HTML body instead of JSON.
        StandInServer broken = new StandInServer()
                .handle("/Home/Block/queryBalance", exchange -> exchange.sendResponseHeaders(204, -1))
                .handle("/Home/Block/queryUserVsAddrRelation", exchange -> exchange.sendResponseHeaders(204, -1))
                .handle("/Home/Block/getAddressByPhone", exchange -> StandInServer.json(exchange, "<html>busy</html>"));
        // The action was built against the first server, yet the assertions below hit this one, so
        // the base URL is read again after construction.
        PreferenceHelper.getInstance(app).putString("server_base_url", broken.baseUrl());
        // A 204 with no body gives null from both queryBalance and queryUserAddressRelation.
        assertNull(action.queryBalance("0xabc"));
        assertNull(action.queryUserAddressRelation());
        // An unparsable body and an unreachable server both surface as RequestException from the
        // same call.
        assertThrows(RequestException.class, () -> action.getAddressByPhone("13800000000"));
        broken.stop();
        assertThrows(RequestException.class, () -> action.getAddressByPhone("13800000000"));
    }
}
