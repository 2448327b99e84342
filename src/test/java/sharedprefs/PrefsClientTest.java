/*
 * Checks PrefsClient's round trip through PrefsProvider under Robolectric: every value type, null
 * removal, defaults for missing keys, closing of cursors, clearing a file through a content URI
 * and rejecting a URI without a type. Before each test, the static AppContext is cleared and set
 * up again with the current Robolectric application.
 */
package sharedprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.diagnostic.identity.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsClientTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        AppContext.init(app);
    }

    @Test
    public void everyValueTypeComesBackThroughTheManifestProvider() {
        // The "a,b" element checks that a comma inside a set element survives the round trip.
        Set<String> set = new HashSet<String>(Arrays.asList("a,b", "c"));
        // A single write reports 1.
        assertEquals(1, PrefsClient.putValue("DiagnosticOnline", "s", "text"));
        PrefsClient.putValue("DiagnosticOnline", "b", true);
        PrefsClient.putValue("DiagnosticOnline", "f", 1.5f);
        PrefsClient.putValue("DiagnosticOnline", "i", 42);
        // 2^40 is beyond the int range, so this catches a long being narrowed.
        PrefsClient.putValue("DiagnosticOnline", "l", 1L << 40);
        PrefsClient.putValue("DiagnosticOnline", "set", set);

        assertEquals("text", PrefsClient.getString("DiagnosticOnline", "s"));
        assertTrue(PrefsClient.getBoolean("DiagnosticOnline", "b"));
        assertEquals(1.5f, PrefsClient.getFloat("DiagnosticOnline", "f"), 0f);
        assertEquals(42, PrefsClient.getInt("DiagnosticOnline", "i"));
        assertEquals(1L << 40, PrefsClient.getLong("DiagnosticOnline", "l"));
        assertEquals(set, PrefsClient.getStringSet("DiagnosticOnline", "set"));
        // the provider writes the app's own preference file
        assertEquals("text", app.getSharedPreferences("DiagnosticOnline", 0).getString("s", null));
    }

    /** The provider, keeping each cursor that it hands out. */
    public static class CursorKeepingProvider extends PrefsProvider {
        /**
         * This list is static and shared across tests, so the test that uses it clears it first.
         */
        static final List<Cursor> cursors = new ArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void everyReadClosesItsCursor() {
        // The subclass is registered under the real authority, so PrefsClient's reads go through
        // it.
        Robolectric.setupContentProvider(CursorKeepingProvider.class, PrefsProvider.getAuthority());
        CursorKeepingProvider.cursors.clear();
        PrefsClient.getString("p", "s");
        PrefsClient.getStringSet("p", "set");
        PrefsClient.getBoolean("p", "b");
        PrefsClient.getFloat("p", "f");
        PrefsClient.getInt("p", "i");
        PrefsClient.getLong("p", "l");
        // Six reads give one cursor each. Every cursor must already be closed once its getter has
        // returned.
        assertEquals(6, CursorKeepingProvider.cursors.size());
        for (Cursor cursor : CursorKeepingProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void nullRemovesAndMissingKeysGiveTheDefault() {
        PrefsClient.putValue("p", "s", "x");
        // Writing null removes the key, so the getter without a default gives null.
        PrefsClient.putValue("p", "s", null);
        assertNull(PrefsClient.getString("p", "s"));
        assertEquals("d", PrefsClient.getString("p", "none", "d"));
        assertEquals(7, PrefsClient.getInt("p", "none", 7));
    }

    @Test
    public void clearEmptiesTheFile() {
        PrefsClient.putValue("p", "a", "1");
        PrefsClient.putValue("p", "b", 2);
        int removed = app.getContentResolver().delete(
                Uri.parse("content://" + PrefsProvider.getAuthority() + "/p_String/clear*"), null, null);
        assertEquals(2, removed);
        assertTrue(app.getSharedPreferences("p", 0).getAll().isEmpty());
        // "b" is gone after the clear, so the default false comes back.
        assertFalse(PrefsClient.getBoolean("p", "b", false));
    }

    @Test(expected = IllegalArgumentException.class)
    public void providerRefusesAUriWithoutValueType() {
        // The "plain" segment has no "_<type>" suffix, so the provider throws
        // IllegalArgumentException.
        app.getContentResolver().query(Uri.parse("content://" + PrefsProvider.getAuthority() + "/plain/key"), null, null, null, null);
    }
}
