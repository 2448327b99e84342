/*
 * Exercises DeviceIdentity and DiagnosticOnlineUtil against a local test server. Each test gets a
 * new DiagnosticOnlineFixture, whose constructor resets the static caches, so tests do not see
 * each other's device id or configuration. The tests cover where the device id is kept, how
 * sign-in values reach the diagnostic-online preferences, and how the base configuration is cached
 * for its term and kept when a reload fails. They also cover which hosts get identity headers and
 * signed URLs, when the app start fetches the configuration, and how the VCI hardware id is found.
 */
package app.diagnostic.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.mopub.common.util.DeviceUtils;
import com.renvenix.x431pro.activity.GDApplication;

import account.AccountStandIn;
import app.account.LoginUtils;
import base.util.Sha256Util;
import server.StandInServer;

import java.io.File;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import lib.common.core.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticOnlineUtilTest {

    /**
     * Rebuilt before every test, because the static state the fixture clears would otherwise carry
     * over between tests.
     */
    private DiagnosticOnlineFixture online;

    @Before
    public void setUp() throws Exception {
        online = new DiagnosticOnlineFixture();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees it, so the next fixture starts with a server
        // of its own.
        online.stop();
    }

    @Test
    public void deviceIdIsMadeOnceAndReadBackFromItsFile() {
        // With mounted storage, the id is also written to a file on external storage as well as to
        // the "DiagnosticOnline" preferences.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferences dos = online.prefs("DiagnosticOnline");
        String id = DeviceIdentity.getDeviceId();
        assertEquals(49, id.length());
        assertEquals(id, dos.getString("deviceId", null));

        // Clearing both the in-memory cache and the preferences leaves only the file, so getting
        // the same id back shows that it was read from the file and written into the preferences
        // again.
        DeviceIdentity.cachedDeviceId = null;
        dos.edit().clear().commit();
        assertEquals(id, DeviceIdentity.getDeviceId());
        assertEquals(id, dos.getString("deviceId", null));
    }

    @Test
    public void aDamagedFileOrNoStorageGivesANewId() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferences dos = online.prefs("DiagnosticOnline");
        String id = DeviceIdentity.getDeviceId();
        File file = new File(online.app.getExternalFilesDir(null),
                "../../VehicleDiagnostic/com.renvenix.x431.diag/DiagnosticOnlineDeviceId.txt");
        // Overwriting the id file with content that is not a valid id makes the next lookup reject
        // it and create a different id of the same length.
        Files.write(file.toPath(), new byte[64]);
        DeviceIdentity.cachedDeviceId = null;
        dos.edit().clear().commit();
        String newId = DeviceIdentity.getDeviceId();
        assertNotEquals(id, newId);
        assertEquals(49, newId.length());

        // With storage removed there is no file to read or write, so the new id is kept only in
        // the preferences.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DeviceIdentity.cachedDeviceId = null;
        dos.edit().clear().commit();
        String noStorageId = DeviceIdentity.getDeviceId();
        assertEquals(49, noStorageId.length());
        assertEquals(noStorageId, dos.getString("deviceId", null));
    }

    @Test
    public void signInValuesAreCopiedAndANewTokenClearsCipherTextAndVciSn() {
        // Turning on ccTokenCiphertextEnable in the served configuration is what lets the sign-in
        // produce a non-empty token ciphertext.
        online.service.config.put("ccTokenCiphertextEnable", "true");
        new AccountStandIn().addAccount("demo", "demo123", "user7", 0).mount(online.server);
        // The serial number is stored before sign-in so that it is copied into the "vciSn"
        // preference and sent with the configuration request.
        online.prefs(PreferenceHelper.FILE_NAME).edit().putString("serialNo", "98A1").commit();
        // LoginUtils.login answers null when the sign-in succeeds.
        assertEquals(null, LoginUtils.login(online.app, "demo", "demo123"));

        SharedPreferences dos = online.prefs("DiagnosticOnline");
        assertEquals("user7", dos.getString("cc", null));
        assertEquals(PreferenceHelper.getInstance(online.app).getString("token"), dos.getString("ccToken", null));
        assertEquals("98A1", dos.getString("vciSn", null));
        assertFalse(DeviceIdentity.getCcTokenCiphertext().isEmpty());
        // The first configuration request made after sign-in already carries the signed-in user as
        // cc and the serial as vciSn.
        Map<String, String> request = online.service.configRequests.get(0);
        assertEquals("user7", request.get("cc"));
        assertEquals("98A1", request.get("vciSn"));

        // Writing a new token directly into the app preferences, and then reading it through
        // getCcToken, makes the changed token empty the stored ciphertext and vciSn.
        online.signIn("user7", "tok2", "98A1");
        assertEquals("tok2", DeviceIdentity.getCcToken());
        assertEquals("", dos.getString("ccTokenCiphertext", null));
        assertEquals("", dos.getString("vciSn", null));
    }

    @Test
    public void lookupsAnswerTheFetchedConfigurationUntilItsTermRunsOut() {
        // The term is 60000 ms, so one fetch serves every lookup for that long. The read timeout
        // is absent from the configuration and falls back to 30000.
        online.service.config.put("httpConnectTimeout", "5000");
        online.service.config.put("baseConfigTermOfValidity", "60000");
        assertEquals(5000, DiagnosticOnlineUtil.getHttpConnectTimeout());
        assertEquals(30000, DiagnosticOnlineUtil.getHttpReadTimeout());
        assertEquals(1, online.service.configRequests.size());
        // The fetched body is also saved in the preferences as baseConfigJsonStr, which a later
        // start can read again.
        assertTrue(online.prefs("DiagnosticOnline").getString("baseConfigJsonStr", "").contains("\"httpConnectTimeout\":\"5000\""));

        online.service.config.put("httpConnectTimeout", "7000");
        // Within the term, the changed value on the server is not fetched, and the lookup still
        // answers 5000.
        assertEquals(5000, DiagnosticOnlineUtil.getHttpConnectTimeout());
        // Moving the last reload time back by exactly the 60000 ms term makes the next lookup
        // fetch again, which gives 7000 and a second request.
        DiagnosticOnlineUtil.lastReloadBaseConfigTime -= 60000;
        assertEquals(7000, DiagnosticOnlineUtil.getHttpConnectTimeout());
        assertEquals(2, online.service.configRequests.size());
    }

    @Test
    public void anExpiredConfigurationStaysWhenTheReloadFails() throws Exception {
        online.service.config.put("httpReadTimeout", "4000");
        assertEquals(4000, DiagnosticOnlineUtil.getHttpReadTimeout());

        // A one-element array lets the handler's answer be changed between reloads while the
        // server keeps running.
        final String[] answer = { "{not json" };
        StandInServer other = new StandInServer().handle("/", exchange -> StandInServer.json(exchange, answer[0]));
        PreferenceHelper.getInstance(online.app).putString("server_base_url", other.baseUrl());
        // Each expireConfig moves the reload time back by one validity term. So each lookup here
        // tries a reload, and each time the reload gets a body that cannot be parsed, an error
        // code, or no server at all.
        online.expireConfig();
        assertEquals(4000, DiagnosticOnlineUtil.getHttpReadTimeout());
        // This body has the right shape and even carries a value, but its code makes the reload be
        // ignored, and 4000 stays.
        answer[0] = "{\"code\":\"1000500\",\"httpReadTimeout\":\"1\"}";
        online.expireConfig();
        assertEquals(4000, DiagnosticOnlineUtil.getHttpReadTimeout());
        other.stop();
        online.expireConfig();
        assertEquals(4000, DiagnosticOnlineUtil.getHttpReadTimeout());
    }

    @Test
    public void trustedHostsGetIdentityHeadersAndSignedUrls() throws Exception {
        // The trust list mixes an exact host with a wildcard, and a.trusted.example is matched
        // through the wildcard.
        online.service.config.put("dosTrustHosts", "127.0.0.1,*.trusted.example");
        online.service.config.put("dosUserAgent", "OtherAgent");
        online.signIn("user7", "tok1", "98A1");

        // A trusted host gets the device id and a request id, and keeps the default user agent. An
        // untrusted host gets the configured dosUserAgent and no identity headers.
        Map<String, String> headers = DiagnosticOnlineUtil.createRequestHeaderMap("http://a.trusted.example/p", true, true, false);
        assertEquals(DeviceIdentity.getDeviceId(), headers.get("xdosdeviceid"));
        assertNotNull(headers.get("xdosrequestid"));
        assertEquals(DiagnosticOnlineUtil.getDefaultUserAgent(), headers.get("User-Agent"));
        Map<String, String> other = DiagnosticOnlineUtil.createRequestHeaderMap("http://other.example/p", true, true, false);
        assertEquals("OtherAgent", other.get("User-Agent"));
        assertFalse(other.containsKey("xdosdeviceid"));

        // A trusted URL that already has accessId, signature and nonce gets vciSn, cc, appId,
        // appVersion and a timestamp appended, followed by a sign parameter.
        String signed = DiagnosticOnlineUtil.attachSignInfoToTraditionalUrl("http://a.trusted.example:8080/shop/",
                "item.html?accessId=A&signature=S&nonce=N", null);
        assertTrue(signed, signed.startsWith("http://a.trusted.example:8080/shop/item.html?accessId=A&signature=S&nonce=N"
                + "&vciSn=98A1&cc=user7&appId=com.renvenix.x431.diag&appVersion=1.00.000&timestamp="));
        // The sign is checked by decoding every query field except sign and sorting them by key in
        // a TreeMap. The sorted order is accessId, appId, appVersion, cc, nonce, signature,
        // timestamp, vciSn. Each field is joined as "key=value&", the token "tok1" is appended,
        // and the whole text is hashed with SHA-256.
        TreeMap<String, String> fields = new TreeMap<String, String>();
        for (String pair : new URI(signed).getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String sign = fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        assertEquals(Sha256Util.sha256(text + "tok1"), sign);

        // For an untrusted host, the base and the relative part are only joined, with nothing
        // added.
        assertEquals("http://other.example/item.html?accessId=A&signature=S&nonce=N",
                DiagnosticOnlineUtil.attachSignInfoToTraditionalUrl("http://other.example/", "item.html?accessId=A&signature=S&nonce=N", null));
        // A URL that already carries sign comes back unchanged, and a null base lets the second
        // argument stand as the whole URL.
        String alreadySigned = "http://a.trusted.example/x?accessId=A&signature=S&nonce=N&sign=abc";
        assertEquals(alreadySigned, DiagnosticOnlineUtil.attachSignInfoToTraditionalUrl(null, alreadySigned, null));
    }

    @Test
    public void theStartLoadsTheOnlineConfigurationOnlyWhileOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) online.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored for the second start.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // initServices queues its work on the diagnostic-online worker, so drainWorker must run
        // before the request count is read.
        GDApplication.initServices();
        DiagnosticOnlineFixture.drainWorker();
        assertEquals(0, online.service.configRequests.size());

        // Resetting servicesStarted lets initServices run a second time.
        GDApplication.servicesStarted = false;
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        GDApplication.initServices();
        DiagnosticOnlineFixture.drainWorker();
        assertEquals(1, online.service.configRequests.size());
        assertTrue(DiagnosticOnlineUtil.baseConfigLoaded);
    }

    @Test
    public void theVciHardwareIdComesFromTheConnectorOfTheSignedInVci() {
        online.signIn("user7", "tok1", "98A1");
        // The connector is plugged under serial 98A1, the serial of the signed-in VCI, so the
        // default lookup finds its hardware id.
        DeviceUtils.getInstance().plug("98A1", "HW-0042");
        assertEquals("HW-0042", DeviceIdentity.getDefaultDpuHardwareId());
        // A serial with no plugged connector gives an empty id, and so does the literal preference
        // key.
        assertEquals("", DeviceIdentity.getDpuHardwareId("77B2"));
        assertEquals("", DeviceIdentity.getDpuHardwareId("vciSn"));
    }
}
