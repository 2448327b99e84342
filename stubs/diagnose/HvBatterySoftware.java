/*
 * Stand-in for the high-voltage battery diagnose software the engine runs on the vehicle interface
 * (part of the DiagnoseEngine stand-in). It simulates a battery of 4 modules (6, 6, 8 and 4 cells)
 * whose current, cell voltages and temperatures follow a load cycle, with one weak cell, and the
 * battery ECU's fault codes. It builds the beans the multi-progress screen shows (menu, battery
 * snapshots and updates, pack information, fault codes, input forms, data lists) and answers every
 * choice the screen sends back from what it was sent and from the battery's state.
 */
package diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunMultInputBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDTCInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class HvBatterySoftware {

    public static final String SOFT_ID = "HV_BATTERY";
    static final int[] MODULE_CELLS = {6, 6, 8, 4};
    static final int WEAK_CELL = 9;
    static final long UPDATE_MS = 1000;

    final DiagnoseEngine engine;
    final String vin;
    final int[] offsetMv = new int[24];
    public int tick;
    /** The battery view being streamed ("0x0401", "0x0411", "0x0421"), null when none. */
    public String streaming;
    public final ArrayList<BasicFaultCodeBean> currentCodes = new ArrayList<>();
    public final ArrayList<BasicFaultCodeBean> historyCodes = new ArrayList<>();
    /** The fault-code list shown last, the one "0x0540" buttons act on. */
    public String shownList = "0x0540";
    /** The input form shown last (task 7 cell query, 9 work order) and the module it shows. */
    int formTask;
    int formModule = 1;

    final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (streaming == null) {
                return;
            }
            tick++;
            engine.sendBean(battery(streaming.substring(0, 5) + (char) (streaming.charAt(5) + 1)));
            engine.postDelayed(this, UPDATE_MS);
        }
    };

    HvBatterySoftware(DiagnoseEngine engine, String vin) {
        this.engine = engine;
        this.vin = vin;
        for (int i = 0; i < offsetMv.length; i++) {
            offsetMv[i] = ((i * 37) % 11 - 5) * 4;
        }
        offsetMv[WEAK_CELL] = -70;
        BasicFaultCodeBean p0a80 = new BasicFaultCodeBean("P0A80", "Current", "Replace hybrid battery pack", 0x02 | 4 | 32 | 64);
        p0a80.freeze = true;
        p0a80.help = "The voltage of one cell differs from its module's average by more than 50 mV.";
        BasicFaultCodeBean p0afa = new BasicFaultCodeBean("P0AFA", "Current", "Hybrid battery system voltage low", 4 | 64 | 128);
        p0afa.onlineArgs = "P0AFA";
        BasicFaultCodeBean u0111 = new BasicFaultCodeBean("U0111", "Pending", "Lost communication with battery energy control module", 64 | 128);
        u0111.helpIsHtml = true;
        u0111.help = "<h3>U0111</h3><p>Check the CAN wiring between the gateway and the battery ECU.</p>";
        currentCodes.add(p0a80);
        currentCodes.add(p0afa);
        currentCodes.add(u0111);
        BasicFaultCodeBean p0a7f = new BasicFaultCodeBean("P0A7F", "History", "Hybrid battery pack deterioration", 0x02 | 4 | 64);
        p0a7f.freeze = true;
        p0a7f.help = "The capacity fell below 80 % of the rated value.";
        BasicFaultCodeBean p0a95 = new BasicFaultCodeBean("P0A95", "History", "High voltage fuse open", 64);
        p0a95.help = "The high voltage fuse was found open.";
        historyCodes.add(p0a7f);
        historyCodes.add(p0a95);
    }

    // ---- the battery ----

    double current(int t) {
        return (t % 5) * 20 - 40;
    }

    double cellVoltage(int cell, int t) {
        return 3.700 + offsetMv[cell] / 1000.0 - current(t) * 0.0008;
    }

    double moduleTemperature(int module, int t) {
        return 25.0 + module * 1.5 + Math.abs(current(t)) / 20.0;
    }

    int firstCell(int module) {
        int first = 0;
        for (int m = 0; m < module; m++) {
            first += MODULE_CELLS[m];
        }
        return first;
    }

    static String f(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    static FunctionInfoDataBean item(int id, String name, String value) {
        return new FunctionInfoDataBean(id, name, value);
    }

    static FunctionInfoDataBean standard(int id, String min, String max) {
        FunctionInfoDataBean bean = new FunctionInfoDataBean(id, "", "");
        bean.min = min;
        bean.max = max;
        return bean;
    }

    /** Summary values by data item id (DataItemTable ids) at tick t. */
    String value(int id, int t) {
        int maxCell = 0;
        int minCell = 0;
        double total = 0;
        for (int c = 0; c < offsetMv.length; c++) {
            total += cellVoltage(c, t);
            maxCell = cellVoltage(c, t) > cellVoltage(maxCell, t) ? c : maxCell;
            minCell = cellVoltage(c, t) < cellVoltage(minCell, t) ? c : minCell;
        }
        int maxT = 0;
        int minT = 0;
        double sumT = 0;
        for (int m = 0; m < MODULE_CELLS.length; m++) {
            sumT += moduleTemperature(m, t);
            maxT = moduleTemperature(m, t) > moduleTemperature(maxT, t) ? m : maxT;
            minT = moduleTemperature(m, t) < moduleTemperature(minT, t) ? m : minT;
        }
        switch (id) {
            case 1:
                return f(sumT / MODULE_CELLS.length, 1);
            case 2:
                return f(total, 1);
            case 3:
            case 8:
                return "62";
            case 4:
                return "120";
            case 5:
                return f(current(t), 1);
            case 6:
                return "94";
            case 7:
                return f(total * 120 * 0.62 / 1000, 1);
            case 9:
            case 4100:
                return f(cellVoltage(maxCell, t), 3);
            case 16:
            case 4102:
                return f(cellVoltage(minCell, t), 3);
            case 17:
                return String.valueOf(MODULE_CELLS.length);
            case 18:
                return String.valueOf(offsetMv.length);
            case 4096:
                return f(moduleTemperature(maxT, t), 1);
            case 4097:
                return String.valueOf(maxT + 1);
            case 4098:
                return f(moduleTemperature(minT, t), 1);
            case 4099:
                return String.valueOf(minT + 1);
            case 4101:
                return String.valueOf(maxCell + 1);
            case 4103:
                return String.valueOf(minCell + 1);
            case 4104:
                return String.valueOf(Math.round((cellVoltage(maxCell, t) - cellVoltage(minCell, t)) * 1000));
            default:
                return "";
        }
    }

    ArrayList<FunctionInfoDataBean> values(int t, int... ids) {
        ArrayList<FunctionInfoDataBean> list = new ArrayList<>();
        for (int id : ids) {
            list.add(item(id, "", value(id, t)));
        }
        return list;
    }

    // ---- beans ----

    public FunctionMainUiDataBean menu(String subMode) {
        FunctionMainUiDataBean menu = new FunctionMainUiDataBean(subMode, "HV battery analysis");
        ArrayList<FunctionDataBean> entries = menu.functionDataBeanArrayList;
        entries.add(new FunctionDataBean(1, "Module voltages", 0, true));
        entries.add(new FunctionDataBean(2, "Battery packs", 1, true));
        entries.add(new FunctionDataBean(3, "Voltage and temperature", 6, true));
        entries.add(new FunctionDataBean(4, "Pack information", 2, true));
        entries.add(new FunctionDataBean(5, "Fault codes", 3, true));
        entries.add(new FunctionDataBean(6, "Fault code history", 3, true));
        entries.add(new FunctionDataBean(7, "Cell voltage query", 5, true));
        // Balancing is allowed only when no fault code is stored.
        entries.add(new FunctionDataBean(8, "Cell balancing", 0, currentCodes.isEmpty()));
        entries.add(new FunctionDataBean(9, "Work order", 5, true));
        menu.functionInfoDataBeanArrayList = values(tick, 2, 3, 5, 6, 1);
        return menu;
    }

    /** A battery snapshot or update of the given sub-mode at the current tick. */
    public FunctionBatterybean battery(String subMode) {
        FunctionBatterybean bean = new FunctionBatterybean(subMode);
        if (subMode.startsWith("0x040")) {
            bean.title = "Module voltages";
            bean.dataList = values(tick, 2, 5, 9, 16, 4104);
            for (int m = 0; m < MODULE_CELLS.length; m++) {
                ArrayList<FunctionInfoDataBean> cells = new ArrayList<>();
                for (int c = firstCell(m); c < firstCell(m) + MODULE_CELLS[m]; c++) {
                    cells.add(item(8192, "Cell " + (c + 1), f(cellVoltage(c, tick), 3)));
                }
                bean.unitNames.add("Module " + (m + 1));
                bean.unitList.add(cells);
            }
            bean.standardList.add(standard(8192, "3.300", "4.150"));
            bean.standardList.add(standard(4104, "0", "50"));
        } else if (subMode.startsWith("0x041")) {
            bean.title = "Battery packs";
            bean.dataList = values(tick, 2, 5, 3);
            for (int m = 0; m < MODULE_CELLS.length; m++) {
                double voltage = 0;
                for (int c = firstCell(m); c < firstCell(m) + MODULE_CELLS[m]; c++) {
                    voltage += cellVoltage(c, tick);
                }
                ArrayList<FunctionInfoDataBean> pack = new ArrayList<>();
                pack.add(item(8192, "", f(voltage, 2)));
                pack.add(item(8193, "", f(current(tick), 1)));
                pack.add(item(8194, "", f(MODULE_CELLS[m] * 0.0008, 4)));
                pack.add(item(8195, "", f(moduleTemperature(m, tick), 1)));
                pack.add(item(8196, "", "62"));
                bean.unitNames.add("Pack " + (m + 1));
                bean.unitList.add(pack);
            }
            bean.standardList.add(standard(8195, "-20", "45"));
        } else {
            bean.title = "Voltage and temperature";
            bean.dataList = values(tick, 4096, 4097, 4098, 4099, 4100, 4101, 4102, 4103, 4104);
            ArrayList<FunctionInfoDataBean> cells = new ArrayList<>();
            for (int c = 0; c < offsetMv.length; c++) {
                cells.add(item(8192, "Cell " + (c + 1), f(cellVoltage(c, tick), 3)));
            }
            ArrayList<FunctionInfoDataBean> probes = new ArrayList<>();
            for (int m = 0; m < MODULE_CELLS.length; m++) {
                probes.add(item(8195, "Probe " + (m + 1), f(moduleTemperature(m, tick), 1)));
            }
            bean.unitNames.add("Cell voltages");
            bean.unitList.add(cells);
            bean.unitNames.add("Temperatures");
            bean.unitList.add(probes);
            bean.standardList.add(standard(8192, "3.300", "4.150"));
            bean.standardList.add(standard(8195, "-20", "45"));
        }
        return bean;
    }

    FunctionBatterybean data(String title, ArrayList<FunctionInfoDataBean> items) {
        FunctionBatterybean bean = new FunctionBatterybean("0x0500");
        bean.title = title;
        bean.dataList = items;
        return bean;
    }

    FunctionDTCInfoBean codes(String subMode) {
        FunctionDTCInfoBean bean = new FunctionDTCInfoBean(subMode);
        bean.functionDTCArrayList.addAll("0x0541".equals(subMode) ? historyCodes : currentCodes);
        shownList = subMode;
        return bean;
    }

    FunMultInputBasicBean cellQueryForm(int module) {
        formTask = 7;
        formModule = module;
        FunMultInputBasicBean form = new FunMultInputBasicBean("0x0580");
        form.combSelRetData = true;
        BasicInputBean moduleInput = new BasicInputBean(0, "Module", "1");
        moduleInput.canEdit = false;
        for (int m = 1; m <= MODULE_CELLS.length; m++) {
            moduleInput.choiceData.add(String.valueOf(m));
        }
        moduleInput.selectValue = String.valueOf(module);
        BasicInputBean first = new BasicInputBean(1, "First cell", "0");
        first.selectValue = "1";
        BasicInputBean last = new BasicInputBean(2, "Last cell", "0");
        last.selectValue = String.valueOf(MODULE_CELLS[module - 1]);
        form.listdata.add(moduleInput);
        form.listdata.add(first);
        form.listdata.add(last);
        return form;
    }

    FunMultInputBasicBean workOrderForm() {
        formTask = 9;
        FunMultInputBasicBean form = new FunMultInputBasicBean("0x0580");
        form.listdata.add(new BasicInputBean(0, "Plate number", "0"));
        form.listdata.add(new BasicInputBean(1, "Customer", "0"));
        String[] titles = {"Back", "Pick-up", "Work order"};
        for (int i = 0; i < titles.length; i++) {
            BasicButtonBean button = new BasicButtonBean();
            button.setTitle(titles[i]);
            button.setPostion(i);
            form.btndata.add(button);
        }
        return form;
    }

    /** Emission (I/M readiness) packet of type 3 with the stored codes, as EnvDataParser reads it. */
    public String readinessPacket() {
        StringBuilder hex = new StringBuilder("03");
        field(hex, "ISO 15765-4 CAN");
        field(hex, vin);
        field(hex, "11");
        field(hex, currentCodes.isEmpty() ? "11" : "10");
        field(hex, currentCodes.isEmpty() ? "PASS" : "FAIL");
        field(hex, currentCodes.isEmpty() ? "OFF" : "ON");
        hex.append(String.format("%02X", currentCodes.size()));
        for (BasicFaultCodeBean code : currentCodes) {
            field(hex, "BMS");
            field(hex, code.title);
            field(hex, code.context);
            field(hex, code.status);
        }
        return hex.toString();
    }

    /** One packet field: 2-byte length (text bytes + terminator), the text, a 00 terminator. */
    static void field(StringBuilder hex, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        hex.append(String.format("%04X", bytes.length + 1));
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        hex.append("00");
    }

    // ---- answers ----

    void stream(String snapshotMode) {
        streaming = snapshotMode;
        engine.removeCallbacks(updater);
        engine.postDelayed(updater, UPDATE_MS);
    }

    void stopStreaming() {
        streaming = null;
        engine.removeCallbacks(updater);
    }

    /** What the screen sent back. */
    public void onFeedback(JSONObject json) {
        String subMode = json.optString("sub_mode");
        if (json.has("task_id")) {
            onMenu(subMode, json.optInt("task_id"));
        } else if ("0x0580".equalsIgnoreCase(subMode)) {
            onInput(json.optInt("action"), json.optInt("position"), json.optJSONArray("values"));
        } else {
            onFaultCodeButton(subMode, json.optInt("action"), json.optInt("position"));
        }
    }

    void onMenu(String subMode, int taskId) {
        stopStreaming();
        if (taskId == 0) {
            // Back: from the menu or a live battery view the function ends; from other views the menu comes back.
            if (subMode.equalsIgnoreCase("0x0100") || subMode.startsWith("0x04")) {
                engine.endFunction();
            } else {
                engine.sendBean(menu("0x0100"));
            }
            return;
        }
        switch (taskId) {
            case 1:
            case 2:
            case 3:
                String mode = taskId == 1 ? "0x0401" : taskId == 2 ? "0x0411" : "0x0421";
                engine.sendBean(battery(mode));
                stream(mode);
                break;
            case 4:
                FunctionBatterybean pack = new FunctionBatterybean("0x03");
                pack.title = "Pack information";
                pack.dataList = values(tick, 1, 2, 3, 4, 5, 6, 7, 8, 9, 16, 17, 18);
                engine.sendBean(pack);
                break;
            case 5:
                engine.sendBean(codes("0x0540"));
                break;
            case 6:
                engine.sendBean(codes("0x0541"));
                break;
            case 7:
                engine.sendBean(cellQueryForm(formModule));
                break;
            case 8:
                if (currentCodes.isEmpty()) {
                    for (int i = 0; i < offsetMv.length; i++) {
                        offsetMv[i] = 0;
                    }
                    FunctionBatterybean balanced = battery("0x0401");
                    balanced.s_type = 0;
                    engine.sendBean(balanced);
                    stream("0x0401");
                } else {
                    engine.sendBean(menu("0x0101"));
                }
                break;
            case 9:
                engine.sendBean(workOrderForm());
                break;
            default:
                engine.sendBean(menu("0x0100"));
                break;
        }
    }

    void onFaultCodeButton(String code, int action, int position) {
        ArrayList<BasicFaultCodeBean> list = "0x0541".equalsIgnoreCase(code) || "0x0541".equals(shownList) ? historyCodes : currentCodes;
        if (position < 0 || position >= list.size()) {
            engine.sendBean(codes(shownList));
            return;
        }
        BasicFaultCodeBean dtc = list.get(position);
        if ("0x0541".equalsIgnoreCase(code) && action == 2) {
            ArrayList<FunctionInfoDataBean> help = new ArrayList<>();
            help.add(item(0, "Help", dtc.help));
            engine.sendBean(data("Help: " + dtc.title, help));
            return;
        }
        switch (action) {
            case 1:
                // Freeze frame: the values when the code was set (the cycle's tick of its position).
                engine.sendBean(data("Freeze frame: " + dtc.title, values(position, 2, 5, 3, 4100, 4102)));
                break;
            case 2:
                engine.sendBean(data("Data stream: " + dtc.title, values(tick, 4100, 4101, 4102, 4103, 4104)));
                break;
            case 3:
                ArrayList<FunctionInfoDataBean> steps = new ArrayList<>();
                steps.add(item(0, "Step 1", "Check: " + dtc.context));
                steps.add(item(0, "Step 2", "Read the live data of the battery modules"));
                steps.add(item(0, "Step 3", "Clear " + dtc.title + " and run the test again"));
                engine.sendBean(data("Repair guide: " + dtc.title, steps));
                break;
            case 4:
                list.remove(position);
                engine.sendBean(codes(shownList));
                engine.sendReadiness();
                if (currentCodes.isEmpty()) {
                    engine.sendBean(menu("0x0101"));
                }
                break;
            case 5:
                dtc.status = "Shielded";
                dtc.dtcBtnType &= ~128;
                engine.sendBean(codes(shownList));
                break;
            default:
                engine.sendBean(codes(shownList));
                break;
        }
    }

    void onInput(int action, int position, JSONArray values) {
        if (formTask == 9) {
            if (action == 0 && position == 0) {
                engine.sendBean(menu("0x0100"));
            } else if (values == null || values.optString(0).trim().isEmpty()) {
                engine.sendBean(workOrderForm());
            } else {
                Bundle screen = new Bundle();
                screen.putString("type", position == 1 ? "1" : "2");
                screen.putString("plate", values.optString(0));
                screen.putString("customer", values.optString(1));
                engine.openStoreScreen(screen);
            }
            return;
        }
        int module = values == null ? 0 : parse(values.optString(0));
        if (module < 1 || module > MODULE_CELLS.length) {
            module = formModule;
        }
        if (action == 1) {
            // A new module chosen: the form comes back with that module's cell range.
            if (module != formModule) {
                engine.sendBean(cellQueryForm(module));
            }
            return;
        }
        if (values == null || values.length() == 0) {
            engine.sendBean(menu("0x0100"));
            return;
        }
        int first = parse(values.optString(1));
        int last = parse(values.optString(2));
        if (first < 1 || last > MODULE_CELLS[module - 1] || first > last) {
            engine.sendBean(cellQueryForm(module));
            return;
        }
        ArrayList<FunctionInfoDataBean> cells = new ArrayList<>();
        for (int c = first; c <= last; c++) {
            int cell = firstCell(module - 1) + c - 1;
            cells.add(item(8192, "Cell " + (cell + 1), f(cellVoltage(cell, tick), 3)));
        }
        engine.sendBean(data("Module " + module + ", cells " + first + "-" + last, cells));
    }

    static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
