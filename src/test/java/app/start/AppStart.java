package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.AccountStandIn;
import cyorder.OrderStandIn;
import diagnosticonline.DiagnosticOnlineStandIn;
import groupchat.GroupChatStandIn;
import purse.WalletStandIn;
import upgrade.UpgradeServerStandIn;
import valvavio.StageStandIn;
import valvavio.VenderSoapStandIn;
import business.BusinessStandIn;
import productinfo.ProductInfoStandIn;
import menuicons.IconHostStandIn;
import dtc.DtcHelpStandIn;
import store.StoreStandIn;
import translate.TranslateStandIn;
import remote.RemoteDiagStandIn;

import java.io.File;
import java.io.FileOutputStream;

import lib.common.core.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cardata.CarDataStandIn;
import server.StandInServer;

/**
 * Run by {@link Launcher}: starts the stand-ins, points the app's server setting at them, launches the
 * manifest's launcher activity (the Application first, as Android does), prints its title and the
 * texts of its visible views, and writes pictures of it in portrait and landscape under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1200dp-port-mdpi")
public class AppStart {

    /** The remote-diagnosis server of the start, with its technician T1 (the tests answer for T1). */
    public static RemoteDiagStandIn technicians;

    /** Starts every stand-in service on one server and points the app at it. */
    public static StandInServer startStandIns() throws Exception {
        StandInServer server = new StandInServer();
        new AccountStandIn().addAccount("demo", "demo123", "1001", 2).mount(server);
        new GroupChatStandIn().mount(server).addGroup("g1", "Workshop", "1001", "1002");
        new WalletStandIn().mount(server);
        new StageStandIn().mount(server);
        new VenderSoapStandIn().mount(server);
        new OrderStandIn().mount(server);
        UpgradeServerStandIn upgrade = new UpgradeServerStandIn().mount(server);
        upgrade.serials.add("985990000001");
        upgrade.add("vehicle", "BENZ", "Benz", "12.50");
        upgrade.add("vehicle", "BMW", "BMW", "20.10");
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", "985990000001");
        // the device's VCI is plugged in: an OBD read reaches the simulated vehicle on its bus
        com.mopub.common.util.DeviceUtils.getInstance().plug("985990000001", "HW-0001");
        new DiagnosticOnlineStandIn().mount(server);
        // the device is the demo user's product (its product_record row): its free software period ends
        // in 90 days and its Diagnose>Europe subscription in 30, so a sign-in reminds of the subscription
        lib.app.pro.util.db.manager.CarIconRepository.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO product_record (serial_no, enabled) VALUES (?, 1)", new Object[]{"985990000001"});
        new BusinessStandIn().addSubscription("985990000001", "Diagnose", "Europe", System.currentTimeMillis() + 30 * 86400000L).mount(server);
        new ProductInfoStandIn().addProduct("985990000001", java.time.LocalDate.now().plusDays(90).toString()).mount(server);
        new IconHostStandIn().mount(server);
        CarDataStandIn carData = new CarDataStandIn().mount(server);
        // the vehicle software installed for the device's serial number (folders and car-icon
        // database), and the special functions the car-data server lists for it
        installVehicleSoftware("985990000001", "BENZ", "Benz", "EUROPE", "V12.40");
        installVehicleSoftware("985990000001", "BMW", "BMW", "EUROPE", "V20.10");
        installVehicleSoftware("985990000001", "IMMO_PROG", "Immobilizer", "EUROPE", "V10.00");
        // the one software the diagnose engine stand-in simulates: a pick of it reaches the diagnose screen
        installVehicleSoftware("985990000001", "HV_BATTERY", "HV Battery", "EUROPE", "V1.00");
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("carSerialNo", "985990000001");
        // one device for cars and heavy duty: the special functions are asked for under this serial too
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("heavydutySerialNo", "985990000001");
        carData.hotPictures.put("985990000001", new org.json.JSONArray("[{\"serialNo\":\"985990000001\",\"functionName\":\"Oil reset\","
                + "\"picTitle\":\"Oil reset\",\"virtualDiagSofts\":[{\"virSoftName\":\"BMW oil reset\",\"virSoftPackageId\":\"BMW\",\"virtualId\":\"0x12\"}]}]"));
        new DtcHelpStandIn().add("P0AFA", "Check the battery voltage sensor and the high voltage wiring.").mount(server);
        new StoreStandIn().addStore("ST01", "Main Street Garage", "1 Main St").mount(server).bindings.put("985990000001", "ST01");
        new TranslateStandIn().mount(server);
        technicians = new RemoteDiagStandIn().addTechnician("T1").mount(server);
        // companion apps on the device: oscilloscopes, the two sensor boxes, two battery testers, the VIN scanner
        installCompanionApps("com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope", "com.renvenix.sensor",
                "com.renvenix.signal", "com.renvenix.batterytest", "com.renvenix.bst360", "com.renvenix.vinscan");
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("server_base_url", server.baseUrl());
        return server;
    }

    /** Installs vehicle software: its version folder under the serial's VEHICLES folder and its car-icon row. */
    public static void installVehicleSoftware(String serialNo, String softPackageId, String name, String area, String version) {
        File folder = new File(app.util.StorageUtils.getVehiclesPath(RuntimeEnvironment.getApplication(), serialNo), softPackageId);
        new File(folder, version).mkdirs();
        diagcore.model.car.CarIconInfo info = new diagcore.model.car.CarIconInfo();
        info.serialNo = serialNo;
        info.softPackageId = softPackageId;
        info.name = name;
        info.area = area;
        info.category = "CAR";
        info.vehiclePath = folder.getPath();
        lib.app.pro.util.db.manager.CarIconRepository.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getCarIconDao().insert(info);
    }

    /**
     * Stand-in for other apps on the device: each package is installed in Robolectric's package
     * manager with a launcher activity, so the app finds it and can start it.
     */
    public static void installCompanionApps(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void start() throws Exception {
        StandInServer server = startStandIns();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        report(activity, "app-start.png");

        RuntimeEnvironment.setQualifiers("w1200dp-h800dp-land");
        activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        report(activity, "app-start-land.png");
        server.stop();
    }

    static void report(Activity activity, String pictureName) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("started " + activity.getClass().getName() + " title='" + activity.getTitle() + "'");
        System.out.println("visible texts: " + texts);
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", pictureName);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture " + out.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
