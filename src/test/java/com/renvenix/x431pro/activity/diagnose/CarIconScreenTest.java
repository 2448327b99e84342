package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.diag.ui.car.paging.DiagnosePositionManager;
import app.start.AppStart;
import app.util.StorageUtils;
import cardata.CarDataStandIn;
import core.base.diag.widget.dialog.BaseDialog;
import core.lib.remote.SessionManager;
import diagcore.model.car.CarIconInfo;
import diagnose.DiagnoseEngine;
import lib.app.pro.util.db.manager.CarIconRepository;
import lib.common.core.prefs.PreferenceHelper;
import remote.RemoteDiagStandIn;
import scanner.CameraStandIn;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp-port-mdpi")
public class CarIconScreenTest {

    static final String SERIAL = "987610000001";

    Application app;
    StandInServer server;
    CarDataStandIn carData;

    @Before
    public void installSoftware() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        carData = new CarDataStandIn().mount(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("serialNo", SERIAL);
        prefs.putString("carSerialNo", SERIAL);
        AppStart.installVehicleSoftware(SERIAL, "BENZ", "Benz", "EUROPE", "V12.40");
        AppStart.installVehicleSoftware(SERIAL, "BMW", "BMW", "EUROPE", "V20.10");
        AppStart.installVehicleSoftware(SERIAL, "TOYOTA", "Toyota", "ASIA", "V11.00");
        AppStart.installVehicleSoftware(SERIAL, "FORD", "Ford", "AMERICA", "V30.02");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the lists load on a worker thread). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    static String names(GridView grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            text.append(text.length() == 0 ? "" : ",").append(((CarIconInfo) grid.getAdapter().getItem(i)).getName());
        }
        return text.toString();
    }

    static String tabTitles(CarIconFragmentForAll fragment) {
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) fragment.getView().findViewById(R.id.tabs_caricon);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabsContainer().getChildCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((TextView) tabs.getTabsContainer().getChildAt(i).findViewById(R.id.tab_textview)).getText());
        }
        return titles.toString();
    }

    /** Taps the car of that name in a grid. */
    public static void tap(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((CarIconInfo) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name + " in " + names(grid));
    }

    /** Every tab title shows whole (drawn with real fonts): its text view is as wide as the title. */
    static void assertTitlesWhole(CarIconFragmentForAll fragment) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < fragment.tabStrip.getTabsContainer().getChildCount(); i++) {
            TextView title = (TextView) fragment.tabStrip.getTabsContainer().getChildAt(i).findViewById(R.id.tab_textview);
            assertTrue(title.getText() + " cut", title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight()
                    >= title.getPaint().measureText(title.getText().toString()));
        }
    }

    /** A tap on the strip's tab; the pager's turn runs to its end on the frames the screen draws. */
    static void turnTo(CarIconFragmentForAll fragment, int tab) {
        fragment.tabStrip.getTabsContainer().getChildAt(tab).performClick();
        View decor = fragment.getActivity().getWindow().getDecorView();
        // the first frame after the turn's time moves the pages to their place, the next ends the turn
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        idle();
    }

    /** A quick finger tap on the grid's cell: down and up at its centre, nothing between. */
    static void shortTap(GridView grid, int position) {
        View cell = cell(grid, position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The strip's selected tab shows whole. */
    static void assertSelectedTabWhole(CarIconFragmentForAll fragment) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View tab = fragment.tabStrip.getTabsContainer().getChildAt(fragment.viewPager.getCurrentItem());
        assertTrue(tab.getLeft() >= fragment.tabStrip.getScrollX()
                && tab.getRight() <= fragment.tabStrip.getScrollX() + fragment.tabStrip.getWidth());
    }

    /** The car-data service's heavy-duty menus for the serial number, for the New energy page. */
    void serveNewEnergyMenus() throws Exception {
        PreferenceHelper.getInstance(app).putString("heavydutySerialNo", SERIAL);
        PreferenceHelper.getInstance(app).putBoolean("is_EV_server", true);
        carData.menus.put(SERIAL, new org.json.JSONArray("[{\"carMenuName\":\"Trucks\",\"virtualDiagSofts\":["
                + "{\"virSoftName\":\"BMW truck\",\"virSoftPackageId\":\"BMW\",\"virtualId\":\"0x41\"},"
                + "{\"virSoftName\":\"Scania\",\"virSoftPackageId\":\"SCANIA\",\"virtualId\":\"0x42\"}]},"
                + "{\"carMenuName\":\"Buses\",\"virtualDiagSofts\":[{\"virSoftName\":\"Yutong\",\"virSoftPackageId\":\"YUTONG\",\"virtualId\":\"0x43\"},"
                + "{\"virSoftName\":\"\",\"virSoftPackageId\":\"NONAME\",\"virtualId\":\"0x44\"}]}]"));
    }

    /** The columns a grid lays its cars out in (it takes a new count when it is measured). */
    static int columns(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        return grid.getNumColumns();
    }

    /** The grid's cell the user sees for the car at that position, laid out (the cars fit on the page). */
    static View cell(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.getChildAt(position);
    }

    /** The names the grid's cells show. */
    static String cells(GridView grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = (TextView) cell(grid, i).findViewById(R.id.car_name);
            text.append(i == 0 ? "" : ",").append(name == null ? "" : name.getText());
        }
        return text.toString();
    }

    static boolean longPress(GridView grid, int position) {
        boolean handled = cell(grid, position).performLongClick();
        idle();
        return handled;
    }

    CarIconActivity openScreen(Intent intent) {
        CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    CarIconFragmentForAll open() {
        return (CarIconFragmentForAll) openScreen(new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1")).getCurrentFragment();
    }

    /** The home screen's tile opens the car screen with its extras. */
    Intent fromHome(int tile) {
        return fromHome(tile, null);
    }

    Intent fromHome(int tile, String technician) {
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        idle();
        View item = tile == 0 ? home.localDiagItem.getView() : tile == 1 ? home.specialFunctionItem.getView() : home.remoteDiagItem.getView();
        item.performClick();
        if (tile == 2) {
            // the remote tile asks for the technician's id first
            AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(box).getView()).setText(technician);
            click(box, AlertDialog.BUTTON_POSITIVE);
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CarIconActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((Button) (which == AlertDialog.BUTTON_POSITIVE ? ((BaseDialog) dialog).positiveButton : ((BaseDialog) dialog).negativeButton)).performClick();
        }
        idle();
    }

    @Test
    public void carScreenShowsTabsAndGridsOfTheInstalledSoftware() {
        ActivityController<CarIconActivity> controller = Robolectric.buildActivity(CarIconActivity.class,
                new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1")).setup();
        idle();
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) controller.get().getCurrentFragment();
        // the title bar: the screen's title, then the host's, apart
        assertEquals(app.getString(com.launch.core.R.string.personal_infomation_local_diagnose) + "|" + app.getString(R.string.diagnose_title),
                controller.get().titleLeft.getText() + "|" + controller.get().titleText.getText());
        assertTrue(controller.get().titleText.getLeft() > controller.get().titleLeft.getRight());

        // one tab for all cars, the commonly-used tab and one per region that has software, titled by tab key
        assertEquals("All,Commonly used,America,Europe,Asia", tabTitles(fragment));

        // each tab page is a grid of its software
        assertEquals("Benz,BMW,Ford,Toyota", names(fragment.firstGridView));
        assertEquals("Benz,BMW", names(fragment.europeGrid));
        assertEquals("Toyota", names(fragment.asiaGrid));
        assertEquals("Ford", names(fragment.usaGrid));
        // the loading dialog is gone once the lists are shown
        assertFalse(fragment.loadingDialog.isShowing());

        // a tab of the strip turns the pager to its page
        fragment.tabStrip.getTabsContainer().getChildAt(2).performClick();
        idle();
        assertEquals(2, fragment.viewPager.getCurrentItem());

        // portrait: the grid's columns follow the caricon_count dimension; landscape: six
        assertEquals((int) app.getResources().getDimension(R.dimen.caricon_count), columns(fragment.firstGridView));
        RuntimeEnvironment.setQualifiers("w1200dp-h800dp-land-mdpi");
        controller.configurationChange(app.getResources().getConfiguration());
        idle();
        assertEquals(6, columns(fragment.firstGridView));
    }

    @Test
    public void editionsWithTheExitTipAutomaticUpdatesOrNoSearchOpenTheScreen() {
        GDApplication.editionFlags.add("hasExitTip");
        GDApplication.editionFlags.add("isAutoUpdateEnabled");
        GDApplication.editionFlags.add("isSearchDisabled");
        CarIconFragmentForAll fragment = open();
        assertNull(fragment.searchEdit);
        assertEquals("Benz,BMW,Ford,Toyota", names(fragment.firstGridView));
    }

    @Test
    public void aSplitWindowNarrowsTheGrid() {
        // the car screen opened from the home screen, its window split in half
        GDApplication.editionFlags.add("isMultiWindowSupported");
        CarIconActivity host = openScreen(fromHome(0));
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) host.getCurrentFragment();
        int full = (int) app.getResources().getDimension(R.dimen.caricon_count);
        assertEquals(full, columns(fragment.firstGridView));
        try {
            Configuration half = new Configuration(host.getResources().getConfiguration());
            half.screenWidthDp = host.getResources().getConfiguration().screenWidthDp / 2;
            shadowOf(host).setInMultiWindowMode(true);
            host.onMultiWindowModeChanged(true, half);
            host.onConfigurationChanged(half);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(50, fragment.getWindowPercent());
            assertEquals(full - 1, columns(fragment.firstGridView));
        } finally {
            com.renvenix.x431pro.activity.BaseActivity.windowMode = 100;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchFiltersEveryGridByNameAndTheTextIsKept() throws Exception {
        ActivityController<CarIconActivity> controller = Robolectric.buildActivity(CarIconActivity.class,
                new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1")).setup();
        idle();
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) controller.get().getCurrentFragment();
        // the box the user sees: the search bar in the title
        EditText box = (EditText) controller.get().titleRight.findViewById(R.id.edit_search);
        assertTrue(box.isShown());
        box.setText("b");
        // the search runs one second after the last keystroke, on the page shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Benz,BMW", names(fragment.firstGridView));
        // a page is filtered when it is turned to
        fragment.viewPager.setCurrentItem(4);
        idle();
        assertEquals("", names(fragment.asiaGrid));

        // leaving keeps the text and the tab; the screen opened again shows them, the page filtered
        controller.pause().stop().destroy();
        CarIconActivity shown = openScreen(new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1"));
        final CarIconFragmentForAll again = (CarIconFragmentForAll) shown.getCurrentFragment();
        box = (EditText) shown.titleRight.findViewById(R.id.edit_search);
        assertEquals("b", box.getText().toString());
        assertEquals(4, again.viewPager.getCurrentItem());
        assertEquals("", names(again.asiaGrid));
        again.viewPager.setCurrentItem(0);
        idle();
        assertEquals("Benz,BMW", names(again.firstGridView));

        // an empty search box shows every car again
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Benz,BMW,Ford,Toyota", names(again.firstGridView));

        // edition switch hasCarSearch: the box above the tabs is the one shown, and it filters
        GDApplication.editionFlags.add("hasCarSearch");
        ActivityController<CarIconActivity> above = Robolectric.buildActivity(CarIconActivity.class,
                new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1")).setup();
        idle();
        CarIconFragmentForAll boxAbove = (CarIconFragmentForAll) above.get().getCurrentFragment();
        box = (EditText) boxAbove.getView().findViewById(R.id.edit_search_cars);
        assertTrue(box.isShown());
        // the title bar holds no second box; the tabs end left of the box
        assertNull(((CarIconActivity) boxAbove.getActivity()).titleRight.findViewById(R.id.edit_search));
        assertTrue(boxAbove.tabStrip.getRight() <= box.getLeft());
        assertTitlesWhole(boxAbove);
        box.setText("to");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Toyota", names(boxAbove.firstGridView));
        // back from a car: the box shows with its text and filters, and the tabs change pages
        tap(boxAbove.firstGridView, "Toyota");
        assertEquals(DiagnoseActivity.class.getName(), shadowOf(above.get()).getNextStartedActivity().getComponent().getClassName());
        above.pause().stop().restart().start().resume();
        idle();
        assertTrue(box.isShown());
        assertEquals("to", box.getText().toString());
        box.setText("b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Benz,BMW", names(boxAbove.firstGridView));
        assertTrue(boxAbove.tabStrip.isShown() && boxAbove.tabStrip.getWidth() > 0);
        turnTo(boxAbove, 2);
        assertEquals(2, boxAbove.viewPager.getCurrentItem());

        // more tabs than the strip holds: the tab turned to shows whole, also when the screen opens again on it
        GDApplication.editionFlags.add("isSupported");
        AppStart.installVehicleSoftware(SERIAL, "GEELY", "Geely", "CHINA", "V1.00");
        serveNewEnergyMenus();
        final CarIconFragmentForAll many = open();
        waitFor(() -> many.categoryTabViews != null);
        assertEquals("VIN,All,Commonly used,America,Europe,Asia,China,New energy", tabTitles(many));
        many.viewPager.setCurrentItem(7);
        assertSelectedTabWhole(many);
        final CarIconFragmentForAll onNewEnergy = open();
        waitFor(() -> onNewEnergy.categoryTabViews != null);
        assertEquals(7, onNewEnergy.viewPager.getCurrentItem());
        assertSelectedTabWhole(onNewEnergy);
    }

    @Test
    public void homeLocalDiagnoseOpensTheCarsAndACarOpensItsDiagnosis() {
        CarIconActivity activity = openScreen(fromHome(0));
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) activity.getCurrentFragment();
        assertEquals("Benz,BMW,Ford,Toyota", names(fragment.firstGridView));

        tap(fragment.firstGridView, "BMW");
        Intent diagnose = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), diagnose.getComponent().getClassName());
        assertEquals("BMW", diagnose.getBundleExtra("select_version").getString("softpackageid"));

        // the diagnose host runs the car's software at the version installed in its folder
        Robolectric.buildActivity(DiagnoseActivity.class, diagnose).setup();
        idle();
        assertEquals("BMW", DiagnoseEngine.current.hostValues.get(0));
        assertEquals("V20.10", DiagnoseEngine.current.hostValues.get(1));
    }

    @Test
    public void longPressDeletesOrPinsSoftwareAfterConfirmation() throws Exception {
        final CarIconFragmentForAll fragment = open();
        // the question names the car; cancelling it keeps the software, every car in its own cell
        assertTrue(longPress(fragment.firstGridView, 0));
        assertEquals("Delete the software Benz?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Benz,BMW,Ford,Toyota", cells(fragment.firstGridView));

        // confirming deletes it from the database, its folder and the grids; the last car of a region takes its tab along
        longPress(fragment.firstGridView, 3);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "Benz,BMW,Ford".equals(cells(fragment.firstGridView)));
        assertNull(CarIconRepository.getInstance(app).getDaoSession().getCarIconDao().queryCarIcon(SERIAL, "TOYOTA", null));
        assertFalse(new File(StorageUtils.getVehiclesPath(app, SERIAL), "TOYOTA").exists());
        assertEquals("All,Commonly used,America,Europe", tabTitles(fragment));
        assertEquals(4, fragment.viewPager.getAdapter().getCount());
        assertEquals("Benz,BMW", names(fragment.europeGrid));

        // on the page-style grids where pinning is offered, the first tab's long press pins the car to the front
        GDApplication.editionFlags.add("isPinSupported");
        GDApplication.editionFlags.add("isGridPageStyle");
        CarIconFragmentForAll pages = open();
        diag.report.adapter.DiagPageAdapter all = pages.detailAdapterA;
        all.listener.onItemLongClick(all, null, 3);
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        assertEquals(1, CarIconRepository.getInstance(app).getDaoSession().getCarIconDao().queryCarIcon(SERIAL, "FORD", null).topFlag);
        // the pinned list is reloaded off the main thread
        waitFor(() -> "Ford".equals(all.shownList.get(0).getName()));

        // a merged child is not deleted on its own; a merge package that is not installed is named by its code
        java.nio.file.Files.write(new File(new File(StorageUtils.getVehiclesPath(app, SERIAL), "BENZ"), "parent.ini").toPath(), "MB_GROUP\n".getBytes());
        for (int i = 0; i < all.shownList.size(); i++) {
            if ("Benz".equals(all.shownList.get(i).getName())) {
                all.listener.onItemLongClick(all, null, i + 1);
            }
        }
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals("This software is part of MB_GROUP; delete MB_GROUP instead.",
                ((BaseDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commonlyUsedModeSelectsAllAndConfirmsOrCancels() throws Exception {
        ActivityController<CarIconActivity> home = Robolectric.buildActivity(CarIconActivity.class, fromHome(0)).setup();
        idle();
        CarIconFragmentForAll cars = (CarIconFragmentForAll) home.get().getCurrentFragment();
        // the commonly-used tab holds its add entry, which opens the selection
        cars.tabStrip.getTabsContainer().getChildAt(1).performClick();
        idle();
        String add = app.getString(R.string.add_status);
        assertEquals(add + "," + app.getString(R.string.btn_del), names(cars.tab4Grid));
        tap(cars.tab4Grid, add);
        Intent select = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CommonlyUsedSelectActivity.class.getName(), select.getComponent().getClassName());

        // the selection's bar: select all, then confirm: every car is in the commonly-used list and the screen closes
        CarIconActivity activity = openScreen(select);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        // a tapped car shows checked
        GridView all = ((CarIconFragmentForAll) activity.getCurrentFragment()).firstGridView;
        tap(all, "Ford");
        assertTrue(cell(all, 2).findViewById(R.id.caricon).isActivated());
        activity.getBottomButton(0).performClick();
        activity.getBottomButton(2).performClick();
        waitFor(activity::isFinishing);
        assertTrue(CarIconRepository.getInstance(app).getDaoSession().getCarIconDao().queryCarIcon(SERIAL, "FORD", null).commonlyUsed);
        // back on the car screen the commonly-used tab shows them after its add entry
        home.pause().resume();
        idle();
        assertTitlesWhole(cars);
        assertTrue(names(cars.tab4Grid).startsWith(add + ","));
        assertEquals(6, cars.tab4Grid.getAdapter().getCount());

        // its Delete entry (a quick tap, after a visit two tabs away): a tap checks the car instead of opening it,
        // Select all checks all, OK takes them out of commonly used
        turnTo(cars, 3);
        turnTo(cars, 1);
        shortTap(cars.tab4Grid, 1);
        assertEquals(View.VISIBLE, home.get().bottomBar.getVisibility());
        tap(cars.tab4Grid, "Ford");
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // another tab hides the bar; back on this one the bar and the checked car are there to finish with
        cars.tabStrip.getTabsContainer().getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, home.get().bottomBar.getVisibility());
        cars.tabStrip.getTabsContainer().getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, home.get().bottomBar.getVisibility());
        assertTrue(cell(cars.tab4Grid, java.util.Arrays.asList(names(cars.tab4Grid).split(",")).indexOf("Ford")).findViewById(R.id.caricon).isActivated());
        home.get().getBottomButton(0).performClick();
        home.get().getBottomButton(2).performClick();
        waitFor(() -> (add + "," + app.getString(R.string.btn_del)).equals(cells(cars.tab4Grid)));
        assertFalse(CarIconRepository.getInstance(app).getDaoSession().getCarIconDao().queryCarIcon(SERIAL, "BENZ", null).commonlyUsed);
        assertEquals(View.GONE, home.get().bottomBar.getVisibility());

        // opened again in the same run it shows its lists; cancel closes the screen without a change
        CarIconActivity second = openScreen(select);
        assertEquals("All,America,Europe,Asia", tabTitles((CarIconFragmentForAll) second.getCurrentFragment()));
        second.getBottomButton(1).performClick();
        assertTrue(second.isFinishing());
    }

    /** The car screen on its VIN page (a product that reads VINs, with the QR scanner). */
    CarIconActivity openVinPage() {
        GDApplication.editionFlags.add("isSupported");
        GDApplication.editionFlags.add("hasQrScanner");
        GDApplication.editionFlags.add("isQrCodeAllowed");
        AppStart.installCompanionApps(launch.base.device.launcher.AppLauncher.VIN_SCANNER_PACKAGE);
        CarIconActivity activity = openScreen(new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1"));
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) activity.getCurrentFragment();
        assertEquals("VIN,All,Commonly used,America,Europe,Asia", tabTitles(fragment));
        // the screen opens on All; the VIN tab shows the VIN page
        fragment.tabStrip.getTabsContainer().getChildAt(0).performClick();
        idle();
        assertEquals(0, fragment.viewPager.getCurrentItem());
        return activity;
    }

    /** The QR button's scan of what the camera sees, its result back on the car screen. */
    static void scan(CarIconActivity activity, String code) {
        ((CarIconFragmentForAll) activity.getCurrentFragment()).qrCodeButton.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        CameraStandIn.show(code);
        ActivityController<CustomScanCodeActivity> scanner = Robolectric.buildActivity(CustomScanCodeActivity.class, scan).create();
        shadowOf(activity).receiveResult(scan, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        idle();
    }

    /** The diagnose host opened with that intent, once the engine has answered. */
    static DiagnoseActivity diagnose(Intent intent) {
        assertEquals(DiagnoseActivity.class.getName(), intent.getComponent().getClassName());
        DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        idle();
        return host;
    }

    @Test
    public void vinPageScansOrTakesTheVinAsTheCodeRoutesIt() {
        CarIconActivity activity = openVinPage();

        // a code with a wrong check digit is refused with the wrong-VIN message
        scan(activity, "WBAPH5C55BA123456");
        assertEquals(app.getString(R.string.vin_wrong_result) + "\nWBAPH5C55BA123456", ShadowToast.getTextOfLatestToast());

        // a valid VIN, confirmed, runs the software of its make (BMW) installed for the serial number
        scan(activity, "WBAPH5C51BA123456");
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("WBAPH5C51BA123456", intent.getBundleExtra("write_vin").getString("vin"));
        diagnose(intent);
        assertEquals("BMW", DiagnoseEngine.current.hostValues.get(0));
        assertEquals("V20.10", DiagnoseEngine.current.hostValues.get(1));
    }

    @Test
    public void obdReadsTheVehiclesVinThroughThePluggedVci() throws Exception {
        CarIconActivity activity = openVinPage();
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) activity.getCurrentFragment();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // no VCI answers for the serial number: nothing is read
        fragment.vinObdButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Thread.sleep(550);
        com.mopub.common.util.DeviceUtils.getInstance().plug(SERIAL, "HW-0001");
        vci.VciDevice.getInstance().bus.get(0).vin = "JTDKB20U293123456";
        try {
            fragment.vinObdButton.performClick();
            diagnose(shadowOf(activity).getNextStartedActivity());
        } finally {
            com.mopub.common.util.DeviceUtils.getInstance().unplug(SERIAL);
            vci.VciDevice.reset();
        }
        // the engine read the vehicle's VIN and runs its make's software
        assertEquals("JTDKB20U293123456", com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE);
        assertEquals("TOYOTA", DiagnoseEngine.current.hostValues.get(0));
        assertEquals("V11.00", DiagnoseEngine.current.hostValues.get(1));
    }

    @Test
    public void typedVinIsCheckedKeptAndDiagnosed() throws Exception {
        CarIconActivity activity = openVinPage();
        // without the camera permission (declared by the app) the tap asks the user for it
        ((CarIconFragmentForAll) activity.getCurrentFragment()).vinInputButton.performClick();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ((CarIconFragmentForAll) activity.getCurrentFragment()).vinInputButton.performClick();
        idle();
        com.renvenix.x431pro.activity.vin.InputVinFragment input = (com.renvenix.x431pro.activity.vin.InputVinFragment) activity.getCurrentFragment();

        input.vinBox.setText("1M8GDM9AXKP04278");
        input.confirmButton.performClick();
        assertEquals(app.getString(R.string.vin_wrong_result) + "\n1M8GDM9AXKP04278", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        input.vinBox.setText("1m8gdm9axkp042788");
        input.confirmButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1M8GDM9AXKP042788", intent.getBundleExtra("write_vin").getString("vin"));
        assertEquals("1M8GDM9AXKP042788", PreferenceHelper.getInstance(app).getString("vin_list"));
        // no software of its make is installed: the host says so and closes
        DiagnoseActivity host = diagnose(intent);
        assertEquals(app.getString(R.string.vin_no_software), ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());

        // opened again on the VIN page the title search is hidden there; the All tab shows it, and it filters
        CarIconActivity again = openScreen(new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1"));
        CarIconFragmentForAll cars = (CarIconFragmentForAll) again.getCurrentFragment();
        EditText box = (EditText) again.titleRight.findViewById(R.id.edit_search);
        assertEquals(0, cars.viewPager.getCurrentItem());
        assertFalse(box.isShown());
        cars.tabStrip.getTabsContainer().getChildAt(1).performClick();
        idle();
        assertTrue(box.isShown());
        box.setText("b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Benz,BMW", names(cars.firstGridView));
    }

    /** Picks the car in the remote selection: the diagnose host that the pick starts. */
    org.robolectric.android.controller.ActivityController<DiagnoseActivity> remotePick(Intent remote, String car) {
        CarIconActivity activity = openScreen(remote);
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) activity.getCurrentFragment();
        assertTrue(fragment.isRemoteMode);
        tap(fragment.firstGridView, car);
        assertTrue(activity.isFinishing());
        Intent run = shadowOf(app).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), run.getComponent().getClassName());
        return Robolectric.buildActivity(DiagnoseActivity.class, run).setup();
    }

    @Test
    public void remoteDiagnoseFromHomeRunsThePickedCarWithTheTechnician() throws Exception {
        // the start's set-up: its software (the HV battery's among it) and its technician T1
        server.stop();
        server = AppStart.startStandIns();
        RemoteDiagStandIn technicians = AppStart.technicians;
        SessionManager.getInstance().stopSession();
        // back leaves the selection and ends the remote session
        Intent remote = fromHome(2, "T9");
        CarIconActivity left = openScreen(remote);
        SessionManager.getInstance().setActive(true);
        left.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(SessionManager.active);

        // a technician who is not online: the handler's message over the diagnose host
        remotePick(remote, "HV Battery");
        waitFor(() -> DiagnoseScreens.dialogTexts().contains(app.getString(R.string.dialog_remotediag_handler_01)));
        assertFalse(MainActivity.isRemoteDiagRunning());

        // software without simulated functions closes its host: the session opened for it ends with it, its dialogs too
        assertTrue(remotePick(fromHome(2, "T1"), "Benz").get().isFinishing());
        waitFor(() -> technicians.sessions.size() == 1 && technicians.sessionOf("T1") == null);
        assertFalse(DiagnoseScreens.dialog().isShowing());

        // the technician online: the picked software runs and, once connected, its answers reach the technician
        org.robolectric.android.controller.ActivityController<DiagnoseActivity> controller = remotePick(fromHome(2, "T1"), "HV Battery");
        DiagnoseActivity host = controller.get();
        assertEquals("HV_BATTERY", host.getSoftInfo().getSoftPackageid());
        waitFor(() -> technicians.sessionOf("T1") != null);
        technicians.accept("T1");
        technicians.connect("T1");
        waitFor(() -> MainActivity.getWebRemote().connected);
        // the test clock starts again with each test; taps of an earlier test are not recent ones
        e.h.e.b.ClickGuard.lastClicks.clear();
        DiagnoseScreens.clickMenu(host, "Pack information");
        assertEquals("{\"sub_mode\":\"0x0100\",\"task_id\":4}", DiagnoseScreens.lastFeedback());
        waitFor(() -> technicians.feedback.contains(DiagnoseScreens.lastFeedback()));
        // a rotation keeps the host, its software and its session
        android.content.res.Configuration land = new android.content.res.Configuration(app.getResources().getConfiguration());
        land.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertSame(host, controller.get());
        assertTrue(MainActivity.getWebRemote().connected);

        // back (to the menu, then out of it) closes the host: the session ends, and a new car screen takes a tap
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        host.onKeyDown(back.getKeyCode(), back);
        idle();
        host.onKeyDown(back.getKeyCode(), back);
        waitFor(() -> host.isFinishing() && technicians.sessionOf("T1") == null);
        CarIconActivity cars = openScreen(fromHome(2, "T1"));
        tap(((CarIconFragmentForAll) cars.getCurrentFragment()).firstGridView, "HV Battery");
        assertTrue(cars.isFinishing());
    }

    @Test
    public void aCarScreenOpenedAfterTheSerialNumberChangedListsThatSerialsCars() throws Exception {
        CarIconFragmentForAll first = open();
        waitFor(() -> "Benz,BMW,Ford,Toyota".equals(names(first.firstGridView)));
        // another serial (e.g. the heavy-duty one) is chosen: the lists kept for the first are cleared, the new ones load
        PreferenceHelper.getInstance(app).putString("serialNo", "985990000009");
        PreferenceHelper.getInstance(app).putString("carSerialNo", "985990000009");
        AppStart.installVehicleSoftware("985990000009", "HV_BATTERY", "HV Battery", "EUROPE", "V1.00");
        CarIconFragmentForAll second = open();
        waitFor(() -> second.firstGridView.getAdapter() != null && "HV Battery".equals(names(second.firstGridView)));
        assertEquals("All,Commonly used,Europe", tabTitles(second));
    }

    @Test
    public void learnAndPlaybackOpenTheirOwnSelection() {
        CarIconActivity learn = openScreen(new Intent(app, CarIconActivity.class).putExtra("learn", "learn"));
        assertTrue(((CarIconFragmentForAll) learn.getCurrentFragment()).isLearnMode);
        assertEquals(app.getString(R.string.real_vehicle_simulation_diagnosis_learning), learn.titleLeft.getText().toString());

        // playback of the records lists the cars that have one; the car screen opened afterwards still lists every car
        open();
        new File(StorageUtils.getVehiclesPath(app, SERIAL), "TOYOTA/record").mkdirs();
        CarIconActivity playback = openScreen(new Intent(app, CarIconActivity.class).putExtra("playback", "playback").putExtra("type", 0));
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) playback.getCurrentFragment();
        assertEquals("Toyota", names(fragment.firstGridView));
        tap(fragment.firstGridView, "Toyota");
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("TOYOTA", playback.getCurrentFragment().getArguments().getString("softPackageId"));
        CarIconFragmentForAll cars = open();
        assertEquals("Benz,BMW,Ford,Toyota", names(cars.firstGridView));
        assertEquals("All,Commonly used,America,Europe,Asia", tabTitles(cars));
    }

    @Test
    public void homeKeyKeepsTheListsAndPaidModeStaysRefused() {
        CarIconFragmentForAll fragment = open();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("refresh_diagnostics", false));

        // paid mode: the permitted software needs the VDS authentication, which refuses this device
        GDApplication.editionFlags.add("vdsAuth");
        GDApplication.editionFlags.add("vdsPermissionCheck");
        GDApplication.editionFlags.add("vdsAuthRequired");
        PreferenceHelper.getInstance(app).putString("vds_codes", "BMW");
        PreferenceHelper.getInstance(app).putString("ERP_SERVICE_STATION_CODE_LOGIN", "ERP1");
        CarIconActivity activity = openScreen(new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1"));
        tap(((CarIconFragmentForAll) activity.getCurrentFragment()).firstGridView, "BMW");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.erp_register_error_tips),
                ((BaseDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }

    @Test
    public void specialFunctionsFromHomeShowTheResetFunctionsAndTheirSoftware() throws Exception {
        PreferenceHelper.getInstance(app).putString("heavydutySerialNo", SERIAL);
        carData.hotPictures.put(SERIAL, new org.json.JSONArray("[{\"serialNo\":\"" + SERIAL + "\",\"functionName\":\"Oil reset\","
                + "\"picTitle\":\"Oil reset\",\"functionRemark\":\"Resets the service interval\",\"virtualDiagSofts\":["
                + "{\"virSoftName\":\"BMW reset\",\"virSoftPackageId\":\"BMW\",\"virtualId\":\"0x12\"},"
                + "{\"virSoftName\":\"Volvo reset\",\"virSoftPackageId\":\"VOLVO\",\"virtualId\":\"0x13\"}]}]"));
        CarIconActivity activity = openScreen(fromHome(1));
        final CarIconFragmentForAll fragment = (CarIconFragmentForAll) activity.getCurrentFragment();
        waitFor(() -> fragment.hdResetAdapter != null && fragment.hdResetAdapter.getItemCount() > 0);
        assertEquals("All,Reset", tabTitles(fragment));
        assertEquals(1, fragment.hdResetAdapter.getItemCount());

        // a reset function asks first, then lists its software
        fragment.hdResetAdapter.getOnItemClickListener().onItemClick(fragment.hdResetAdapter, null, 0);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        com.chad.library.adapter.base.BaseQuickAdapter soft = (com.chad.library.adapter.base.BaseQuickAdapter) fragment.resetItemList.getAdapter();
        assertEquals(2, soft.getItemCount());
        // software not installed for this serial: the download tip names it; its button opens the upgrade centre
        soft.getOnItemClickListener().onItemClick(soft, null, 1);
        idle();
        assertEquals("Volvo reset is not downloaded. You can download it in the upgrade centre.",
                ((BaseDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(com.renvenix.x431pro.activity.upgrade.UpgradeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // installed: its virtual diagnosis opens
        soft.getOnItemClickListener().onItemClick(soft, null, 0);
        Intent diagnose = shadowOf(activity).getNextStartedActivity();
        assertEquals("0x12", diagnose.getBundleExtra("select_version").getString("virtualId"));
    }

    @Test
    public void menuPageShowsTheServersHeavyDutyMenusAndOpensTheirSoftware() throws Exception {
        serveNewEnergyMenus();
        CarIconActivity activity = openScreen(new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1"));
        final CarIconFragmentForAll fragment = (CarIconFragmentForAll) activity.getCurrentFragment();
        waitFor(() -> fragment.categoryTabViews != null && fragment.categoryTabViews.size() == 2);
        assertEquals("All,Commonly used,America,Europe,Asia,New energy", tabTitles(fragment));
        // the New energy tab shows its own page
        fragment.tabStrip.getTabsContainer().getChildAt(5).performClick();
        idle();
        assertEquals(5, fragment.viewPager.getCurrentItem());
        // a category tab shows its own cars and is recorded
        fragment.heavyDutyTabs.getTabsContainer().getChildAt(1).performClick();
        idle();
        assertEquals(1, fragment.secondPager.getCurrentItem());
        assertEquals(2, category(fragment, 1).getItemCount());
        assertEquals(1, DiagnosePositionManager.getInstance(app).getHeavydutyType());

        com.chad.library.adapter.base.BaseQuickAdapter trucks = category(fragment, 0);
        assertEquals(2, trucks.getItemCount());
        trucks.getOnItemClickListener().onItemClick(trucks, null, 1);
        assertEquals("Scania is not downloaded. You can download it in the upgrade centre.",
                ((BaseDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        trucks.getOnItemClickListener().onItemClick(trucks, null, 0);
        assertEquals("0x41", shadowOf(activity).getNextStartedActivity().getBundleExtra("select_version").getString("virtualId"));

        // the search on this tab filters its categories' cars; a nameless one cannot match and is pointed out
        ((EditText) activity.titleRight.findViewById(R.id.edit_search)).setText("sca");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, trucks.getItemCount());
        waitFor(() -> category(fragment, 1).getItemCount() == 0);
        assertEquals(app.getString(R.string.load_data_failed), ShadowToast.getTextOfLatestToast());
    }

    static com.chad.library.adapter.base.BaseQuickAdapter category(CarIconFragmentForAll fragment, int index) {
        return (com.chad.library.adapter.base.BaseQuickAdapter)
                ((android.support.v7.widget.RecyclerView) fragment.categoryTabViews.get(index).findViewById(R.id.rv_car_single)).getAdapter();
    }
}
