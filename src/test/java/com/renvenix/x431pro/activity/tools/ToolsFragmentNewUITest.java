/*
 * Robolectric tests of the toolbox screen, ToolsFragmentNewUI, on a portrait 800 x 1200 dp screen.
 * Each test declares installed companion apps through AppStart and switches edition behaviour by
 * adding names to GDApplication.editionFlags. It then reaches the screen as a user does, through
 * the home screen's other tile, or by building FragmentHostActivity directly. Tiles are found by
 * walking the page's view tree for views with id text, so labels come back in tree order and a
 * tile is the parent of its label. A click is judged by the next activity Robolectric recorded as
 * started, or by the latest toast.
 */
package com.renvenix.x431pro.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.start.AppStart;
import base.lib.pro.utils.CommonUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.FragmentHostActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragmentSimple;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import diagnose.DiagnoseEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.common.core.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix width, height and orientation; the row count asserted in the first test
 * depends on this portrait layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp-port-mdpi")
public class ToolsFragmentNewUITest {

    /** The home screen's "other" tile, as a user opens the tools page. */
    static FragmentHostActivity openToolsFromHome() {
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        // Robolectric only records the start, so the intent is taken from the shadow and used to
        // build the toolbox host; the test follows the exact intent the home screen produced.
        home.otherItem.getView().performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        FragmentHostActivity tools = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        // Lets the fragment finish work posted to the main looper before the tiles are read.
        idle();
        return tools;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Labels of the tiles in the page area, in display order. */
    static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<String>();
        // Passing null as wanted collects labels only, with no tile lookup.
        collect(activity.findViewById(R.id.layout_fragment_contanier), labels, null);
        return labels;
    }

    static View tile(Activity activity, String label) {
        List<View> found = new ArrayList<View>();
        // wanted carries the label sought and the list that receives matches; the labels gathered
        // along the way are thrown away. get(0) returns the first matching tile in tree order and
        // throws IndexOutOfBoundsException when no label matches.
        collect(activity.findViewById(R.id.layout_fragment_contanier), new ArrayList<String>(), new Object[]{label, found});
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    static void collect(View view, List<String> labels, Object[] wanted) {
        // Only views whose id is text and that hold at least one character count as labels; the
        // cast requires every view with that id to be a TextView.
        if (view.getId() == R.id.text && ((TextView) view).length() > 0) {
            String text = ((TextView) view).getText().toString();
            labels.add(text);
            // A match adds the label's parent, the tile itself, so a click lands on the tile
            // rather than on its text.
            if (wanted != null && wanted[0].equals(text)) {
                ((List<View>) wanted[1]).add((View) view.getParent());
            }
        }
        // Each parent is visited before its children, and children in index order, so labels come
        // out in the order the views sit in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), labels, wanted);
            }
        }
    }

    static String startedPackage(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Takes the oldest start not yet read, so each click's intent is consumed once. Returns
        // null when nothing was started, the component's package for an explicit intent, and
        // otherwise the package the intent was limited to.
        return started == null ? null : started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage();
    }

    @Test
    public void otherTileOpensToolsPageWhoseTilesLaunchTheInstalledApps() {
        // Two installed apps give two tiles; Immobilizer and Ignition Analysis appear as well,
        // with nothing installed for them.
        AppStart.installCompanionApps("com.renvenix.oscilloscope", "com.renvenix.batterytest");
        FragmentHostActivity tools = openToolsFromHome();
        assertEquals("Toolbox", tools.titleText.getText().toString());
        assertEquals(Arrays.asList("Oscilloscope", "Battery Tester", "Immobilizer", "Ignition Analysis"), labels(tools));
        // portrait: rows of 3, at least 5 rows
        assertEquals(5, ((ViewGroup) tools.findViewById(R.id.container)).getChildCount());
        // Tiles are clicked out of display order, so each click must start its own app rather than
        // whichever app comes first.
        tile(tools, "Battery Tester").performClick();
        assertEquals("com.renvenix.batterytest", startedPackage(tools));
        tile(tools, "Oscilloscope").performClick();
        assertEquals("com.renvenix.oscilloscope", startedPackage(tools));
    }

    @Test
    public void combinedFamilyTileOpensTheFamilyPageOfInstalledApps() {
        AppStart.installCompanionApps("com.renvenix.sensor", "com.renvenix.signal");
        // With this flag set, the family page ends with a Product Manual tile.
        GDApplication.editionFlags.add("isProductManualSupported");
        FragmentHostActivity tools = openToolsFromHome();
        // With the sensor and signal apps installed, the top level shows one Sensors family tile
        // instead of the two apps, which then appear on the family page.
        assertEquals(Arrays.asList("Sensors", "Multimeters", "Immobilizer"), labels(tools));
        tile(tools, "Sensors").performClick();
        // The family page replaces the tiles inside the same host, so the looper must be idled
        // before the title and labels are read.
        idle();
        assertEquals("Sensors", tools.titleText.getText().toString());
        assertEquals(Arrays.asList("Sensor Box", "Signal Generator", "Product Manual"), labels(tools));
        tile(tools, "Signal Generator").performClick();
        assertEquals("com.renvenix.signal", startedPackage(tools));
        // no manual document on the device
        CommonUtils.lastClickTime = 0;
        // lastClickTime is cleared just before, so this click is not measured against the Signal
        // Generator click before it; with no manual file on the device, only a toast appears.
        tile(tools, "Product Manual").performClick();
        assertEquals(tools.getString(R.string.manual_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productManualOpensInTheDocumentViewer() throws Exception {
        AppStart.installCompanionApps("com.renvenix.sensor", "com.renvenix.signal");
        GDApplication.editionFlags.add("isProductManualSupported");
        // An empty file under the app's external files folder is enough, because only the viewer
        // intent is checked, not the file's contents.
        File manual = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "manual/s2_2_user_manual_en.pdf");
        manual.getParentFile().mkdirs();
        assertTrue(manual.createNewFile());
        FragmentHostActivity tools = openToolsFromHome();
        tile(tools, "Sensors").performClick();
        idle();
        // Clears the last click time so the Sensors click just before does not count against this
        // one.
        CommonUtils.lastClickTime = 0;
        tile(tools, "Product Manual").performClick();
        Intent viewer = shadowOf(tools).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().toString().endsWith("s2_2_user_manual_en.pdf"));
    }

    @Test
    public void inToolsActivityModeTheFamilyIsAScreenThatSaysWhenNothingIsInstalled() {
        AppStart.installCompanionApps("com.renvenix.batterytest", "com.renvenix.bst360");
        // With this flag, a family tile starts ToolsSecondActivity instead of swapping the page
        // inside the same host.
        GDApplication.editionFlags.add("isToolsActivityMode");
        FragmentHostActivity tools = openToolsFromHome();
        tile(tools, "Battery Testers").performClick();
        Intent family = shadowOf(tools).getNextStartedActivity();
        assertEquals(ToolsSecondActivity.class.getName(), family.getComponent().getClassName());
        // The second screen is built from the very intent the tile started, so that intent's
        // extras decide its title and list.
        ToolsSecondActivity second = Robolectric.buildActivity(ToolsSecondActivity.class, family).setup().get();
        assertEquals("Battery Testers", second.titleText.getText().toString());
        List<String> shown = new ArrayList<String>();
        collect(second.containerLayout, shown, null);
        assertEquals(Arrays.asList("Battery Tester", "BST360"), shown);

        // Built directly with only the oscilloscope package-name extra, and with no oscilloscope
        // app installed, the screen has no items and says so in a toast.
        ToolsSecondActivity oscilloscopes = Robolectric.buildActivity(ToolsSecondActivity.class,
                new Intent().putExtra("packageName", "com.renvenix.oscilloscope")).setup().get();
        assertEquals(0, oscilloscopes.toolItems.size());
        assertEquals(oscilloscopes.getString(R.string.tips_not_installed_all), ShadowToast.getTextOfLatestToast());
        // the third oscilloscope app, alone on the device, is offered too
        AppStart.installCompanionApps("com.renvenix.scope");
        // The third app is installed after the first screen was built, so only a newly built
        // screen shows it, listed under oscilloscope_name3.
        oscilloscopes = Robolectric.buildActivity(ToolsSecondActivity.class,
                new Intent().putExtra("packageName", "com.renvenix.oscilloscope")).setup().get();
        shown.clear();
        collect(oscilloscopes.containerLayout, shown, null);
        assertEquals(Arrays.asList(oscilloscopes.getString(R.string.oscilloscope_name3)), shown);
    }

    @Test
    public void immobilizerNeedsAConnectorAndThenTheDiagnosisHost() {
        FragmentHostActivity tools = openToolsFromHome();
        // With no apps installed and no flags set, Immobilizer is the only tile.
        assertEquals(Arrays.asList("Immobilizer"), labels(tools));
        // The three clicks pass through the checks in order. No serialNo gives the no-connector
        // tip. A serial without IMMO_PROG software names IMMO_PROG as unavailable. Installed
        // software starts DiagnoseActivity.
        tile(tools, "Immobilizer").performClick();
        assertEquals(tools.getString(R.string.immo_no_connector_tip), ShadowToast.getTextOfLatestToast());
        PreferenceHelper.getInstance(tools).putString("serialNo", "98649");
        // no immobilizer software installed for the connector
        tile(tools, "Immobilizer").performClick();
        assertEquals(tools.getString(R.string.function_unavailable_tip, "IMMO_PROG"), ShadowToast.getTextOfLatestToast());
        AppStart.installVehicleSoftware("98649", "IMMO_PROG", "Immobilizer", "EUROPE", "V10.00");
        tile(tools, "Immobilizer").performClick();
        Intent immo = shadowOf(tools).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), immo.getComponent().getClassName());
        // the diagnose host runs the software at the version installed in its folder
        Robolectric.buildActivity(DiagnoseActivity.class, immo).setup();
        idle();
        // DiagnoseEngine.current is static, so after idling it holds the engine this host started;
        // only the first two hostValues are compared.
        assertEquals(Arrays.asList("IMMO_PROG", "V10.00"), DiagnoseEngine.current.hostValues.subList(0, 2));
        // Set after the software is installed, isImmoBlocked still turns the tile off, and the tip
        // then names Immobilizer instead of the package id.
        GDApplication.editionFlags.add("isImmoBlocked");
        tile(tools, "Immobilizer").performClick();
        assertEquals(tools.getString(R.string.function_unavailable_tip, "Immobilizer"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyProgrammingCat601sTpmsAndCanAnalyzerTilesReachTheirTargets() {
        AppStart.installCompanionApps("com.xhorse.assembly");
        // The four flags together bring in the CAN Analyzer, TPMS and CAT601S tiles beside the key
        // programming app's tile.
        GDApplication.editionFlags.addAll(Arrays.asList("showsCat601s", "isSimplifiedEdition", "isCanAnalyzerEnabled", "isCanAnalyzerChannel"));
        FragmentHostActivity tools = openToolsFromHome();
        assertEquals(Arrays.asList("CAN Analyzer", "TPMS", "CAT601S", "Key Programming"), labels(tools));
        tile(tools, "Key Programming").performClick();
        assertEquals("com.xhorse.assembly", startedPackage(tools));
        tile(tools, "CAT601S").performClick();
        // assertNull shows that, without the CAT601S app, the click starts nothing and only shows
        // the toast.
        assertNull(shadowOf(tools).getNextStartedActivity());
        assertEquals(tools.getString(R.string.function_unavailable_tip, "CAT601S"), ShadowToast.getTextOfLatestToast());
        tile(tools, "TPMS").performClick();
        assertEquals(tools.getString(R.string.function_unavailable_tip, "TPMS"), ShadowToast.getTextOfLatestToast());
        tile(tools, "CAN Analyzer").performClick();
        Intent analyzer = shadowOf(tools).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), analyzer.getComponent().getClassName());
        // The CAN analyzer runs inside DiagnoseActivity, which is told which fragment to show
        // through the class name in EXTRA_FRAGMENT.
        assertEquals(CanAnalyzerFragmentSimple.class.getName(), analyzer.getStringExtra(DiagnoseActivity.EXTRA_FRAGMENT));

        AppStart.installCompanionApps("com.smartsafe.cat601s");
        // Once the CAT601S app is installed, the same tile starts that app's WelcomeActivity by
        // explicit class name.
        tile(tools, "CAT601S").performClick();
        assertEquals("com.smartsafe.cat601s.WelcomeActivity", shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void electricVehicleToolboxOffersTheHvBatteryDiagnose() {
        AppStart.installCompanionApps("com.renvenix.currentclamp");
        // The electric-vehicle edition flags put HV Battery Diagnose first in the list.
        GDApplication.editionFlags.addAll(Arrays.asList("isElectricVehicleEdition", "isEurotab3"));
        FragmentHostActivity tools = openToolsFromHome();
        assertEquals(Arrays.asList("HV Battery Diagnose", "Current Clamp", "Immobilizer"), labels(tools));
        tile(tools, "HV Battery Diagnose").performClick();
        Intent battery = shadowOf(tools).getNextStartedActivity();
        // HV Battery Diagnose goes through MainActivity, which carries the target as a nested
        // Intent in EXTRA_NAVIGATE_INTENT; the soft package id is read from that inner intent.
        assertEquals(MainActivity.class.getName(), battery.getComponent().getClassName());
        assertEquals(DiagnoseActivity.SOFT_HV_BATTERY, ((Intent) battery.getParcelableExtra(MainActivity.EXTRA_NAVIGATE_INTENT))
                .getStringExtra(DiagnoseActivity.EXTRA_SOFT_PACKAGE_ID));
        tile(tools, "Current Clamp").performClick();
        assertEquals("com.renvenix.currentclamp", startedPackage(tools));
    }

    @Test
    public void launchModeChoosesTitleAndTiles() {
        GDApplication.editionFlags.add("hasAdasExtension");
        // The type extra picks the page: 1 gives the extension module and 2 gives online support.
        // With hasAdasExtension set, the extension lists ADAS Diagnose ahead of ADAS.
        Intent extension = new Intent().putExtra(FragmentHostActivity.EXTRA_FRAGMENT, ToolsFragmentNewUI.class.getName()).putExtra("type", "1");
        FragmentHostActivity tools = Robolectric.buildActivity(FragmentHostActivity.class, extension).setup().get();
        idle();
        assertEquals("Extension Module", tools.titleText.getText().toString());
        assertEquals(Arrays.asList("ADAS Diagnose", "ADAS", "Immobilizer"), labels(tools));
        // the extension's ADAS tile has an action of its own: the ADAS module
        tile(tools, "ADAS Diagnose").performClick();
        assertEquals(tools.getString(R.string.function_unavailable_tip, "ADAS"), ShadowToast.getTextOfLatestToast());

        // Copying the first intent keeps the fragment extra, and putExtra then replaces type with
        // 2.
        Intent online = new Intent(extension).putExtra("type", "2");
        tools = Robolectric.buildActivity(FragmentHostActivity.class, online).setup().get();
        idle();
        assertEquals("Online Support", tools.titleText.getText().toString());
        assertEquals(Arrays.asList("Online Support", "Video Help"), labels(tools));
    }
}
