/*
 * Checks the public car menu of a heavy-duty-only product. The home screen's local-diagnose tile
 * leads to CarIconActivity, whose CarIconFragmentForPublicMenu fetches the menu tree for the
 * serial number from a StandInServer fed with MENUS. It builds one pager page per top-level menu
 * and fills each page's second-menu list and software grid. setUp points the preferences at the
 * server, stores the serial as both serialNo and heavydutySerialNo, saves a CarIconInfo for
 * HD_VOLVO only, and adds the isHeavyDutyOnly edition flag. Tests click adapters through their
 * item click listeners and poll with waitFor, since loading and searching run off the main thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.pro.model.hd.bean.CarSoftwareItem;
import cardata.CarDataStandIn;
import core.base.diag.widget.dialog.BaseDialog;
import diagcore.model.car.CarIconInfo;
import lib.app.pro.common.ApiUrls;
import lib.app.pro.util.db.manager.CarIconRepository;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CarIconFragmentForPublicMenuTest {

    /**
     * The same serial keys the server's menus, both preference entries, the saved CarIconInfo and
     * the cached menu.
     */
    static final String SERIAL = "987620000002";
    /**
     * Two top-level menus. Trucks holds the second menus Europe (Volvo Truck, MAN, Demo) and Asia
     * (Hino). New energy lists its software directly, including one entry with an empty name.
     */
    static final String MENUS = "[{\"carMenuName\":\"Trucks\",\"carSecondMenus\":["
            + "{\"carMenuName\":\"Europe\",\"virtualDiagSofts\":[{\"virSoftName\":\"Volvo Truck\",\"virSoftPackageId\":\"HD_VOLVO\",\"virtualId\":\"0x21\"},"
            + "{\"virSoftName\":\"MAN\",\"virSoftPackageId\":\"HD_MAN\",\"virtualId\":\"0x22\"},"
            + "{\"virSoftName\":\"Demo\",\"virSoftPackageId\":\"HD_DEMO\",\"virtualId\":\"0x20\"}]},"
            + "{\"carMenuName\":\"Asia\",\"virtualDiagSofts\":[{\"virSoftName\":\"Hino\",\"virSoftPackageId\":\"HD_HINO\",\"virtualId\":\"0x23\"}]}]},"
            + "{\"carMenuName\":\"New energy\",\"virtualDiagSofts\":[{\"virSoftName\":\"Bus pack\",\"virSoftPackageId\":\"BMS_BUS\",\"virtualId\":\"0x30\"},"
            + "{\"virSoftName\":\"\",\"virSoftPackageId\":\"BMS_NONAME\",\"virtualId\":\"0x31\"}]}]";

    Application app;
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        // The menu tree is served only for this serial.
        new CarDataStandIn().mount(server).menus.put(SERIAL, new JSONArray(MENUS));
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("serialNo", SERIAL);
        prefs.putString("heavydutySerialNo", SERIAL);
        CarIconInfo volvo = new CarIconInfo();
        volvo.serialNo = SERIAL;
        volvo.softPackageId = "HD_VOLVO";
        volvo.name = "Volvo Truck";
        volvo.area = "HEAVYDUTY";
        // HD_VOLVO is the only software saved locally, which is why it opens while MAN shows the
        // download tip.
        CarIconRepository.getInstance(app).getDaoSession().getCarIconDao().insert(volvo);
        // The flag must be in place before openFromHome builds the home screen, so its
        // local-diagnose tile leads to the public menu.
        GDApplication.editionFlags.add("isHeavyDutyOnly");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Five-second deadline with one idle before the first check; after the loop the condition is
     * checked once more, so a result that landed on the last idle still passes.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** The home screen's local diagnose of a heavy-duty-only product opens the public menu. */
    ActivityController<CarIconActivity> openFromHome() throws Exception {
        // The home screen's started intent is captured and reused to build CarIconActivity.
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        idle();
        home.localDiagItem.getView().performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<CarIconActivity> controller = Robolectric.buildActivity(CarIconActivity.class, intent).setup();
        final CarIconFragmentForPublicMenu menu = (CarIconFragmentForPublicMenu) controller.get().getCurrentFragment();
        // Two pages are expected, Trucks and New energy, and the adapter only exists after the
        // menu has loaded.
        waitFor(() -> menu.heavydutyPagerAdapter != null && menu.heavydutyPagerAdapter.getCount() == 2);
        return controller;
    }

    static BaseQuickAdapter grid(CarIconFragmentForPublicMenu menu, int page) {
        // Each pager page holds its software grid in R.id.rv_car_single.
        return (BaseQuickAdapter) ((RecyclerView) menu.heavydutyPageViews.get(page).findViewById(R.id.rv_car_single)).getAdapter();
    }

    static BaseQuickAdapter secondMenus(CarIconFragmentForPublicMenu menu, int page) {
        return (BaseQuickAdapter) ((RecyclerView) menu.heavydutyPageViews.get(page).findViewById(R.id.rv_car_second_menus)).getAdapter();
    }

    /**
     * Joins the software names with commas, for example Demo,MAN,Volvo Truck, and gives an empty
     * string for an empty grid.
     */
    static String names(BaseQuickAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (Object item : adapter.getData()) {
            text.append(text.length() == 0 ? "" : ",").append(((CarSoftwareItem) item).getVirSoftName());
        }
        return text.toString();
    }

    @Test
    public void homeShowsTheServersMenusFiltersSearchesAndOpensDownloadedSoftware() throws Exception {
        ActivityController<CarIconActivity> controller = openFromHome();
        CarIconActivity activity = controller.get();
        final CarIconFragmentForPublicMenu menu = (CarIconFragmentForPublicMenu) activity.getCurrentFragment();
        // one tab per top-level menu of the server's answer, which is kept for the serial number
        assertEquals("Trucks", menu.heavydutyPagerAdapter.getPageTitle(0).toString());
        assertEquals("New energy", menu.heavydutyPagerAdapter.getPageTitle(1).toString());
        assertNotNull(PreferenceHelper.getInstance(app).getString(ApiUrls.PUBLIC_MENU_KEY + SERIAL, null));
        // the first second-level menu is chosen, the demo software first
        assertEquals("Demo,MAN,Volvo Truck", names(grid(menu, 0)));

        // a second-level menu fills the grid with its software
        secondMenus(menu, 0).getOnItemClickListener().onItemClick(secondMenus(menu, 0), null, 1);
        waitFor(() -> "Hino".equals(names(grid(menu, 0))));
        secondMenus(menu, 0).getOnItemClickListener().onItemClick(secondMenus(menu, 0), null, 0);
        waitFor(() -> "Demo,MAN,Volvo Truck".equals(names(grid(menu, 0))));

        // the search filters every page on a worker thread
        menu.searchEdit.setText("vol");
        // Only Volvo Truck contains vol; no New energy software matches, so page 1 is left empty.
        waitFor(() -> "Volvo Truck".equals(names(grid(menu, 0))) && "".equals(names(grid(menu, 1))));

        // downloaded software opens its virtual diagnosis; other software shows the download tip
        grid(menu, 0).getOnItemClickListener().onItemClick(grid(menu, 0), null, 0);
        Intent diagnose = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), diagnose.getComponent().getClassName());
        assertEquals("0x21", diagnose.getBundleExtra("select_version").getString("virtualId"));
        menu.searchEdit.setText("");
        waitFor(() -> grid(menu, 0).getData().size() == 3);
        // With the filter cleared, position 1 is MAN, which is not saved locally, so the tip
        // dialog appears and its positive button opens UpgradeActivity.
        grid(menu, 0).getOnItemClickListener().onItemClick(grid(menu, 0), null, 1);
        BaseDialog tip = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("MAN is not downloaded. You can download it in the upgrade centre.", tip.messageView.getText().toString());
        tip.positiveButton.performClick();
        assertEquals(com.renvenix.x431pro.activity.upgrade.UpgradeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the search text is kept for the next visit (the home screen starts afresh without it), which
        // filters with it; the menu comes from the cache without the server
        menu.searchEdit.setText("hino");
        controller.pause().stop().destroy();
        // With the server stopped, the next activity can only take its menu from the cache stored
        // under PUBLIC_MENU_KEY plus the serial.
        server.stop();
        CarIconActivity again = Robolectric.buildActivity(CarIconActivity.class, activity.getIntent()).setup().get();
        idle();
        final CarIconFragmentForPublicMenu second = (CarIconFragmentForPublicMenu) again.getCurrentFragment();
        assertEquals("hino", second.searchEdit.getText().toString());
        // The kept filter hino is applied: choosing Asia shows Hino, and page 1 has no match.
        secondMenus(second, 0).getOnItemClickListener().onItemClick(secondMenus(second, 0), null, 1);
        waitFor(() -> "Hino".equals(names(grid(second, 0))) && "".equals(names(grid(second, 1))));
    }

    @Test
    public void namelessSoftwareEndsNoSearchAndNoSearchBoxStillBuildsAndOpens() throws Exception {
        final CarIconFragmentForPublicMenu menu = (CarIconFragmentForPublicMenu) openFromHome().get().getCurrentFragment();
        // a nameless item cannot match; the search still reports the others
        menu.searchEdit.setText("bus");
        waitFor(() -> "Bus pack".equals(names(grid(menu, 1))));
        // The search still leaves the grid with Bus pack, yet the load_data_failed toast is shown.
        assertEquals(app.getString(R.string.load_data_failed), ShadowToast.getTextOfLatestToast());

        // an edition without the search box builds the pages and opens software
        GDApplication.editionFlags.add("isNoSearchEdition");
        // A new home screen and menu are built after the flag is added; this edition leaves
        // searchEdit null.
        CarIconActivity activity = openFromHome().get();
        final CarIconFragmentForPublicMenu plain = (CarIconFragmentForPublicMenu) activity.getCurrentFragment();
        assertEquals(null, plain.searchEdit);
        assertEquals("Demo,MAN,Volvo Truck", names(grid(plain, 0)));
        // Position 2 is Volvo Truck, so its package id HD_VOLVO is what reaches select_version.
        grid(plain, 0).getOnItemClickListener().onItemClick(grid(plain, 0), null, 2);
        assertEquals("HD_VOLVO", shadowOf(activity).getNextStartedActivity().getBundleExtra("select_version").getString("softpackageid"));

        // in EOBD input mode the EOBDEVI software opens too, with input type 4
        GDApplication.editionFlags.add("isEobdInputMode");
        CarIconInfo eobd = new CarIconInfo();
        eobd.serialNo = SERIAL;
        eobd.softPackageId = "EOBDEVI";
        eobd.name = "EOBD";
        // This CarIconInfo is not saved locally, unlike HD_VOLVO; it is passed straight to
        // openDiagnose with virtual id 0x24 and name EOBD.
        plain.openDiagnose(eobd, "0x24", "EOBD");
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getBundleExtra("select_version").getString("model"));
    }
}
