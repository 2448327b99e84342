/*
 * The companion tool apps (oscilloscopes, sensor boxes, multimeters, battery testers, current clamp,
 * endoscope, browser, camera, insulation tester): a table from tool key to app package, label and
 * icon; tiles for the tools pages; and starting a tool's app through its launch intent.
 */
package app.core.pro.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.renvenix.x431.diag.R;

import core.common.app.feature.tool.model.PackageInfo;
import e.h.h.g.ToastUtils;
import lib.common.app.widget.ToolItemView;

public class ToolLauncher {

    private static ToolLauncher instance;
    private final SparseArray<PackageInfo> packageInfos = new SparseArray<PackageInfo>();

    ToolLauncher() {
        // The launcher's tile of this key stands for all oscilloscopes (the tools page builds it when
        // two or more are installed), so it carries the combined label that opens their family page.
        add(0x40000, "com.renvenix.oscilloscope", R.string.tool_item_name_oscillograph, R.drawable.tools_oscilloscope_new);
        add(0x1800000, "com.micsig.tbook.tbookscope", R.string.oscilloscope_name2, R.drawable.tools_oscilloscope_o2_2);
        add(Integer.MIN_VALUE, "com.renvenix.scope", R.string.oscilloscope_name3, R.drawable.tools_oscilloscope_old);
        // ignition analysis is a function of the oscilloscope app (its tile needs that app)
        add(0x1000000, "com.renvenix.oscilloscope", R.string.tool_item_name_ignitionanalysis, R.drawable.tools_oscilloscope_new_mm3);
        add(0x200000, "com.renvenix.sensor", R.string.sensor_name1, R.drawable.tools_sensor_new);
        add(0x600000, "com.renvenix.signal", R.string.sensor_name2, R.drawable.tools_sensor_normal);
        // the multimeters are functions of the two sensor boxes (their family pages list those apps)
        add(0x400000, "com.renvenix.sensor", R.string.multimeter_name1, R.drawable.tools_multimeter_new);
        add(0xC00000, "com.renvenix.signal", R.string.multimeter_name2, R.drawable.tools_multimeter_normal);
        add(0x800000, "com.renvenix.batterytest", R.string.battery_name1, R.drawable.tools_batterycheck_normal);
        add(0x300000, "com.renvenix.battery", R.string.battery_name2, R.drawable.eurov3_batterycheck_normal);
        add(0x3000000, "com.renvenix.bst360", R.string.battery_name3, R.drawable.tools_bst360);
        add(0x30000000, "com.renvenix.currentclamp", R.string.current_clamp_name, R.drawable.eurov3_current_clamp);
        add(0xC0000000, "com.renvenix.xxoscilloscope", R.string.oscilloscope_newenery, R.drawable.eurov3_tools_oscilloscope_newenery);
        add(0x60000000, "com.renvenix.multimeter", R.string.tool_item_name_multimeter_newenery, R.drawable.eurov3_tools_multimeter_newenery);
        add(0x80000, "com.renvenix.uvccamera", R.string.tool_item_name_endoscope, R.drawable.tools_endoscopy_normal);
        add(0x2000, "com.android.browser", R.string.tool_item_name_browser, R.drawable.tools_browser);
        add(0x100000, "com.android.gallery3d", R.string.tool_item_name_photograph, R.drawable.tools_photograph);
        add(20, "com.newchip.salaunch.insulationtester", R.string.es200_insulation_common, R.drawable.es200_insulation_euro);
    }

    void add(int key, String packageName, int labelRes, int iconRes) {
        packageInfos.put(key, new PackageInfo(key, packageName, labelRes, iconRes));
    }

    public static synchronized ToolLauncher getInstance() {
        if (instance == null) {
            instance = new ToolLauncher();
        }
        return instance;
    }

    public SparseArray<PackageInfo> getPackageInfos(Context context) {
        return packageInfos;
    }

    /** Starts the tool's app; tells the user when it is not installed. True when it was started. */
    public boolean launch(Context context, int key) {
        PackageInfo info = packageInfos.get(key);
        Intent intent = info == null ? null : context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        if (intent == null) {
            ToastUtils.show(context, R.string.tips_not_installed_all);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Same as launch. */
    public boolean launchTool(Context context, int key) {
        return launch(context, key);
    }

    /** A tile with the tool's icon and label that starts the tool when tapped. */
    public ToolItemView createItem(final Activity activity, final int key) {
        PackageInfo info = packageInfos.get(key);
        ToolItemView item = new ToolItemView(activity);
        item.setIcon(info.iconRes);
        item.setText(info.labelRes);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(activity, key);
            }
        });
        return item;
    }

    /** Built-in diagnose functions of the car screen's tools page, run by the diagnose host. */
    public static final String FUNCTION_CAN_ANALYZER = "CAN_ANALYZER";
    public static final String FUNCTION_FIRMWARE_FIX = "FIRMWARE_FIX";
    public static final String FUNCTION_VEHICLE_VOLTAGE = "VEHICLE_VOLTAGE";
    public static final String FUNCTION_OBD_PIN_CHECK = "OBD_PIN_CHECK";

    /** Opens the diagnose host on a built-in function. */
    void openFunction(String function) {
        Context context = com.renvenix.x431pro.activity.GDApplication.getAppContext();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("softpackageid", function);
        context.startActivity(new Intent(context, com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class)
                .putExtra("select_version", bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openCanAnalyzer() {
        openFunction(FUNCTION_CAN_ANALYZER);
    }

    public void openFirmwareFix() {
        openFunction(FUNCTION_FIRMWARE_FIX);
    }

    public void openVehicleVoltage() {
        openFunction(FUNCTION_VEHICLE_VOLTAGE);
    }

    public void openObdPinCheck() {
        openFunction(FUNCTION_OBD_PIN_CHECK);
    }
}
