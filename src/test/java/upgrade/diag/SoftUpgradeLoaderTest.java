/*
 * Checks how SoftUpgradeLoader.queryMaxVersion picks the installed version of a vehicle software.
 * Sources are the CarTypeConst version records and the folders under the vehicles path for one
 * serial number. Heavy-duty software and a reference-folder software are read from disk. The test
 * also checks that sortBySoftName orders names by the collation of the current app language. Both
 * tests build a plain Activity and a loader whose other arguments are null or false.
 */
package upgrade.diag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.core.diag.util.car.CarTypeConst;
import app.util.StorageUtils;

import lib.app.pro.util.db.manager.CarIconRepository;
import lib.core.app.bean.soft.SoftItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoftUpgradeLoaderTest {

    /**
     * One serial is used both for the database records and for the vehicles folder path.
     */
    static final String SERIAL = "987610000002";

    static File folder(Activity activity, String path) {
        File folder = new File(StorageUtils.getVehiclesPath(activity, SERIAL), path);
        // mkdirs returns false for a folder that already exists, so each path may be created only
        // once per test.
        assertTrue(folder.mkdirs());
        return folder;
    }

    @Test
    public void installedVersionsComeFromTheDatabaseAndTheVehicleFolders() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarTypeConst cars = CarTypeConst.getInstance(activity);
        cars.saveVersionPath(SERIAL, "BENZ", "/v/BENZ/V12.10", "EN");
        cars.saveVersionPath(SERIAL, "BENZ", "/v/BENZ/V12.30", "EN");
        cars.saveVersionPath(SERIAL, "BENZ", "/v/BENZ/V13.00", "DE");
        cars.saveVersionPath(SERIAL, "AUDI", "/v/AUDI/V3.00", "CN");
        cars.saveVersionPath(SERIAL, "VW", "/v/VW/V00.00", "EN");
        cars.saveVersionPath(SERIAL, "HDPKG", "/v/HDPKG/V1.00", "EN");
        folder(activity, "HDPKG/V2.00");
        folder(activity, "HEAVYDUTY/HDOLD/V0.90");
        File eobd = folder(activity, "EOBD2/V1.10");
        // The reference folder's version is written in an "<name>.ini" file beside the version
        // folders.
        try (FileWriter ini = new FileWriter(new File(eobd.getParentFile(), "EOBD2.ini"))) {
            ini.write("Version=V1.10\n");
        }
        SoftUpgradeLoader loader = new SoftUpgradeLoader(activity, null, false, null, null);

        // Of BENZ's rows, the DE V13.00 is passed over for the highest EN version, V12.30. AUDI,
        // recorded only in CN, still gives V3.00.
        assertEquals("V12.30", loader.queryMaxVersion("BENZ", "1001", "", "BENZ", SERIAL));
        assertEquals("other language", "V3.00", loader.queryMaxVersion("AUDI", "1001", "", "AUDI", SERIAL));
        // V00.00 counts as not installed, so the result is "".
        assertEquals("V00.00 is not installed", "", loader.queryMaxVersion("VW", "1001", "", "VW", SERIAL));
        // With "2" as the third argument, HDPKG's database row V1.00 loses to its folder V2.00.
        assertEquals("heavy duty reads its folder", "V2.00", loader.queryMaxVersion("HDPKG", "1001", "2", "HDPKG", SERIAL));
        // HDOLD has no database row; it is found only in its HEAVYDUTY/HDOLD folder.
        assertEquals("V0.90", loader.queryMaxVersion("HDOLD", "1001", "2", "HDOLD", SERIAL));
        assertEquals("", loader.queryMaxVersion("NONE", "1001", "", "NONE", SERIAL));

        // Before the query, EOBD2 has no car-icon row.
        assertNull(CarIconRepository.getInstance(activity).getDaoSession().getCarIconDao().queryCarIcon(SERIAL, "EOBD2", null));
        assertEquals("reference folder", "V1.10", loader.queryMaxVersion("EOBD2", "1002", "", "EOBD2", SERIAL));
        // The query itself registers the EOBD2 software.
        assertNotNull("registered", CarIconRepository.getInstance(activity).getDaoSession().getCarIconDao().queryCarIcon(SERIAL, "EOBD2", null));
        // The recorded library path is the version folder, not its parent.
        assertEquals("found in its folder", eobd.getPath(), cars.findLib(SERIAL, "EOBD2").getLib_path());
    }

    static List<SoftItem> named(String... names) {
        List<SoftItem> items = new ArrayList<SoftItem>();
        for (String name : names) {
            SoftItem item = new SoftItem();
            item.setSoftName(name);
            items.add(item);
        }
        return items;
    }

    static List<String> names(List<SoftItem> items) {
        List<String> names = new ArrayList<String>();
        for (SoftItem item : items) {
            names.add(item.getSoftName());
        }
        return names;
    }

    @Test
    public void namesSortInTheCollationOfTheAppLanguage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoftUpgradeLoader loader = new SoftUpgradeLoader(activity, null, false, null, null);
        List<SoftItem> english = named("Zeta", "alpha", "Beta");
        List<SoftItem> chinese = named("中国", "阿里", "北京");

        // Sorting ignores case: "alpha" comes before "Beta", though plain String order would put
        // "B" first.
        loader.sortBySoftName(english);
        // The language is switched before the Chinese list is sorted, so it is ordered by pinyin:
        // a, b, then z.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        loader.sortBySoftName(chinese);

        assertEquals(Arrays.asList("alpha", "Beta", "Zeta"), names(english));
        assertEquals(Arrays.asList("阿里", "北京", "中国"), names(chinese));
    }
}
