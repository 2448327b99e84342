package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import diagcore.model.car.CarIconInfo;
import lib.app.pro.util.db.manager.CarIconRepository;
import cardata.CarDataStandIn;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CarIconScreenTest {

    static final String SERIAL = "987610000001";

    Application app;
    StandInServer server;

    @Before
    public void installSoftware() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        new CarDataStandIn().mount(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("serialNo", SERIAL);
        prefs.putString("carSerialNo", SERIAL);
        car("BENZ", "Benz", "EUROPE");
        car("BMW", "BMW", "EUROPE");
        car("TOYOTA", "Toyota", "ASIA");
        car("FORD", "Ford", "AMERICA");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void car(String softPackageId, String name, String area) {
        CarIconInfo info = new CarIconInfo();
        info.serialNo = SERIAL;
        info.softPackageId = softPackageId;
        info.name = name;
        info.area = area;
        info.category = "CAR";
        CarIconRepository.getInstance(app).getDaoSession().getCarIconDao().insert(info);
    }

    static String names(GridView grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            text.append(text.length() == 0 ? "" : ",").append(((CarIconInfo) grid.getAdapter().getItem(i)).getName());
        }
        return text.toString();
    }

    CarIconFragmentForAll open() {
        CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class,
                new Intent(app, CarIconActivity.class).putExtra("TRADITION_DIAG", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CarIconFragmentForAll) activity.getCurrentFragment();
    }

    @Test
    public void carScreenShowsTabsAndGridsOfTheInstalledSoftware() {
        CarIconFragmentForAll fragment = open();

        // one tab for all cars and one per region that has software, titled by tab key
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) fragment.getView().findViewById(R.id.tabs_caricon);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabsContainer().getChildCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((TextView) tabs.getTabsContainer().getChildAt(i).findViewById(R.id.tab_textview)).getText());
        }
        assertEquals("All,America,Europe,Asia", titles.toString());

        // each tab page is a grid of its software
        assertEquals("Benz,BMW,Ford,Toyota", names(fragment.firstGridView));
        assertEquals("Benz,BMW", names(fragment.europeGrid));
        assertEquals("Toyota", names(fragment.asiaGrid));
        assertEquals("Ford", names(fragment.usaGrid));
        // the loading dialog is gone once the lists are shown
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void searchFiltersEveryGridByName() {
        CarIconFragmentForAll fragment = open();
        fragment.searchEdit.setText("b");
        // the search runs one second after the last keystroke, on the page shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Benz,BMW", names(fragment.firstGridView));
        // a page is filtered when it is turned to
        fragment.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", names(fragment.asiaGrid));

        // an empty search box shows every car again
        fragment.searchEdit.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Toyota", names(fragment.asiaGrid));
        assertEquals("Benz,BMW,Ford,Toyota", names(fragment.firstGridView));
    }
}
