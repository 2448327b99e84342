/*
 * The battery analysis part of BaseFuncMultiProgressFragment. It draws the menu's summary values
 * beside the menu, and each battery snapshot (modules, packs, voltage and temperature) into the page
 * area: the snapshot's values, then one block per unit (module, pack, ...), labels and units from
 * DataItemTable, values outside the engine's reference range in red. Updates rewrite the values in
 * place unless paused. It also runs the bottom bar: full screen, dynamic analysis (recording each
 * value's range over the updates), the reference values, and the report (test items and fault codes,
 * shown with ReportTestItemAdapter and ReportFaultCodeAdapter and saved as a file).
 */
package battery.analysis.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;
import com.vendor.app.ui.dialog.AlertDialogHelper;

import app.core.diag.model.report.obd.FaultCodeInfo;
import app.core.diag.model.test.TestItem;
import core.base.diag.widget.dialog.BaseDialog;
import diag.report.adapter.ReportFaultCodeAdapter;
import diag.report.adapter.ReportTestItemAdapter;
import e.h.h.g.ToastUtils;
import e.h.x.h.diagnose.DataItemTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BatteryAnalysisPanel {

    public final Activity activity;
    public final BaseFuncMultiProgressFragment fragment;
    /**
     * The menu's summary values, replaced by fillMenuUnits; refreshMenuItemViews draws whatever
     * list it is handed rather than this field.
     */
    public ArrayList<FunctionInfoDataBean> menuUnits;
    /**
     * The page receives the snapshot drawing, and the item container receives the dynamic-analysis
     * progress line and result; both are set by bindRecordViews.
     */
    public LinearLayout pageContainer;
    public LinearLayout itemContainer;
    public LinearLayout rightTopItems;
    public View referenceButton;
    public View dynamicButton;

    /** The snapshot shown, its value views (summary values first, then unit by unit) and beans. */
    public FunctionBatterybean shown;
    /**
     * Stays -1 until the first snapshot, so update drops every bean until showSnapshot has run
     * with a matching funType.
     */
    public int shownType = -1;
    /**
     * Parallel lists: index i of valueViews and valueBeans is the same value, filled in drawing
     * order by valueView, rewritten by index in update, and read by index in record and
     * toggleRecording.
     */
    public final List<TextView> valueViews = new ArrayList<>();
    public final List<FunctionInfoDataBean> valueBeans = new ArrayList<>();
    /**
     * Set by setFeedbackPaused(true) and cleared by a new snapshot or by the dialog's cancel;
     * while set, update ignores every bean.
     */
    public boolean feedbackPaused;
    public boolean fullScreen;
    /**
     * While recording, recordMin and recordMax hold one slot per entry of valueBeans,
     * index-aligned, and samples counts the record calls since recording started.
     */
    public boolean recording;
    public int samples;
    public double[] recordMin;
    public double[] recordMax;
    /**
     * Replaced by a copy in onFaultCodesReceived; read by testItems and faultCodeInfo when the
     * report is built.
     */
    public ArrayList<BasicFaultCodeBean> reportCodes = new ArrayList<>();
    /** The report file written last. */
    public File reportFile;

    /**
     * Binds no views: bindRecordViews and setPanelViews must run before a snapshot arrives,
     * because draw and showSnapshot use pageContainer and the buttons without null checks.
     */
    public BatteryAnalysisPanel(Activity activity, ArrayList<FunctionInfoDataBean> menuUnits, LayoutInflater inflater, BaseFuncMultiProgressFragment fragment) {
        this.activity = activity;
        this.menuUnits = menuUnits;
        this.fragment = fragment;
    }

    /** "label: value unit": the label and unit of its data item id, or its own name and unit. */
    public static String valueText(Context context, FunctionInfoDataBean bean) {
        // The bean's own non-empty name wins; otherwise the label is looked up by data id in
        // DataItemTable. The unit on the next line follows the same rule.
        String label = bean.getName() != null && !bean.getName().isEmpty() ? bean.getName() : DataItemTable.getLabel(context, bean.getData_id());
        String unit = bean.getUnit() != null && !bean.getUnit().isEmpty() ? bean.getUnit() : DataItemTable.getUnit(bean.getData_id());
        // Example: label "Voltage", value "3.7", unit "V" gives "Voltage: 3.7 V"; with an empty
        // unit the trailing space is dropped, giving "Voltage: 3.7".
        return label + ": " + bean.getValue() + (unit.isEmpty() ? "" : " " + unit);
    }

    /**
     * Builds every row and cell of the panel: text size in sp, fixed pixel padding, and bold only
     * for titles.
     */
    public static TextView textRow(Context context, String text, int sizeSp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setPadding(8, 4, 8, 4);
        if (bold) {
            view.setTypeface(null, android.graphics.Typeface.BOLD);
        }
        return view;
    }

    /** Gives the menu's summary values the units of their data item ids. */
    public void fillMenuUnits(ArrayList<FunctionInfoDataBean> units) {
        // Mutates the beans in place, so a later refreshMenuItemViews on the same list shows the
        // filled-in units.
        menuUnits = units;
        for (FunctionInfoDataBean unit : units) {
            if (unit.getUnit() == null || unit.getUnit().isEmpty()) {
                unit.setUnit(DataItemTable.getUnit(unit.getData_id()));
            }
        }
    }

    /** Draws the menu's summary values beside the menu. */
    public void refreshMenuItemViews(final ArrayList<FunctionInfoDataBean> units) {
        // View changes must run on the UI thread, so the redraw is posted there, letting callers
        // on other threads use this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until bindRecordViews has found the summary container.
                if (rightTopItems == null) {
                    return;
                }
                rightTopItems.removeAllViews();
                for (FunctionInfoDataBean unit : units) {
                    rightTopItems.addView(textRow(activity, valueText(activity, unit), 14, false));
                }
            }
        });
    }

    public void bindRecordViews(View root, LinearLayout pageContainer, LinearLayout itemContainer) {
        this.pageContainer = pageContainer;
        this.itemContainer = itemContainer;
        this.rightTopItems = (LinearLayout) root.findViewById(R.id.view_right_top_items);
    }

    /** The reference-value and dynamic-analysis buttons: shown while a battery view is. */
    public void setPanelViews(View referenceButton, View dynamicButton) {
        this.referenceButton = referenceButton;
        this.dynamicButton = dynamicButton;
    }

    /**
     * All three snapshot kinds take the same path: showSnapshot replaces whatever was shown,
     * whichever kind it was.
     */
    public void onGroupBatteryReceived(FunctionBatterybean bean, int funType) {
        showSnapshot(bean, funType);
    }

    public void onPackBatteryReceived(FunctionBatterybean bean, int funType) {
        showSnapshot(bean, funType);
    }

    public void onBatteryVoltageTemperatureReceived(FunctionBatterybean bean, int funType) {
        showSnapshot(bean, funType);
    }

    /**
     * All three update kinds go through update, which applies a bean only when its funType matches
     * the snapshot shown.
     */
    public void onDataStreamUpdate(FunctionBasicBean bean, int funType) {
        update(bean, funType);
    }

    public void onPackDataUpdate(FunctionBasicBean bean, int funType) {
        update(bean, funType);
    }

    public void onVoltageTemperatureUpdate(FunctionBasicBean bean, int funType) {
        update(bean, funType);
    }

    /**
     * Linear search for the first standard with this data id; returns null when no snapshot is
     * shown or no standard matches.
     */
    FunctionInfoDataBean standardOf(int dataId) {
        if (shown != null) {
            for (FunctionInfoDataBean standard : shown.standardList) {
                if (standard.getData_id() == dataId) {
                    return standard;
                }
            }
        }
        return null;
    }

    /** Whether a value lies outside its reference range. */
    public boolean outOfRange(FunctionInfoDataBean bean) {
        // A value with no standard is never flagged.
        FunctionInfoDataBean standard = standardOf(bean.getData_id());
        if (standard == null) {
            return false;
        }
        try {
            double value = Double.parseDouble(bean.getValue());
            // The bounds are inclusive: with min "3.0" and max "4.2", a value of "4.2" stays black
            // and "4.25" turns red. Non-numeric text on either side counts as in range.
            return value < Double.parseDouble(standard.min) || value > Double.parseDouble(standard.max);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    void showSnapshot(FunctionBatterybean bean, int funType) {
        shown = bean;
        shownType = funType;
        // A fresh snapshot ends any pause, so its updates are applied again.
        feedbackPaused = false;
        fragment.setSelectedIndex(funType);
        draw();
        // Clearing the flag before toggleRecording sends it down its start branch, so the arrays
        // are resized to the new snapshot's values and counting restarts from zero.
        if (recording) {
            recording = false;
            toggleRecording();
        }
        // The reference button appears only when the snapshot carries reference ranges.
        referenceButton.setVisibility(bean.standardList.isEmpty() ? View.GONE : View.VISIBLE);
        dynamicButton.setVisibility(View.VISIBLE);
    }

    void draw() {
        // Both parallel lists are cleared with the views, so the indexes handed out by valueView
        // start again at zero.
        pageContainer.removeAllViews();
        valueViews.clear();
        valueBeans.clear();
        // The title row is added directly and is not tracked in valueViews, so it never shifts the
        // value indexes.
        pageContainer.addView(textRow(activity, shown.title, 18, true));
        for (FunctionInfoDataBean value : shown.dataList) {
            pageContainer.addView(valueView(value));
        }
        // Full screen widens each unit block from two to four cells per row.
        int columns = fullScreen ? 4 : 2;
        for (int u = 0; u < shown.unitList.size(); u++) {
            pageContainer.addView(textRow(activity, shown.unitNames.get(u), 16, true));
            LinearLayout row = null;
            List<FunctionInfoDataBean> items = shown.unitList.get(u);
            for (int i = 0; i < items.size(); i++) {
                // Every columns-th item starts a new horizontal row; with 2 columns and 5 items
                // the rows hold 2, 2 and 1 cells. Zero width with weight 1 gives the cells of a
                // row equal shares.
                if (i % columns == 0) {
                    row = new LinearLayout(activity);
                    pageContainer.addView(row);
                }
                TextView cell = valueView(items.get(i));
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    TextView valueView(FunctionInfoDataBean bean) {
        TextView view = textRow(activity, valueText(activity, bean), 14, false);
        // Only the range check decides the color, so a redraw or update recolors a value as soon
        // as it enters or leaves its range.
        view.setTextColor(outOfRange(bean) ? Color.RED : Color.BLACK);
        valueViews.add(view);
        valueBeans.add(bean);
        return view;
    }

    void update(FunctionBasicBean bean, int funType) {
        // Updates are dropped while paused, before any snapshot, for another function type, or
        // when the bean is not a battery bean.
        if (feedbackPaused || shown == null || funType != shownType || !(bean instanceof FunctionBatterybean)) {
            return;
        }
        // Flattened in the order draw used (summary values, then each unit in turn), so position i
        // lines up with valueViews and valueBeans.
        List<FunctionInfoDataBean> values = new ArrayList<>(((FunctionBatterybean) bean).dataList);
        for (ArrayList<FunctionInfoDataBean> unit : ((FunctionBatterybean) bean).unitList) {
            values.addAll(unit);
        }
        // A different value count means the layout no longer fits; the update is dropped rather
        // than redrawn.
        if (values.size() != valueViews.size()) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            // valueBeans is kept current so that record, testItems and the range check see the
            // latest values.
            valueBeans.set(i, values.get(i));
            valueViews.get(i).setText(valueText(activity, values.get(i)));
            valueViews.get(i).setTextColor(outOfRange(values.get(i)) ? Color.RED : Color.BLACK);
        }
        // The snapshot takes the new lists, so a redraw after toggling full screen shows current
        // values; its title and standardList stay as they came with the snapshot.
        shown.dataList = ((FunctionBatterybean) bean).dataList;
        shown.unitList = ((FunctionBatterybean) bean).unitList;
        if (recording) {
            // One sample is taken for each update that is actually applied.
            record();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Back in a live battery view: the values stop changing and the user is asked whether to leave
     * the battery analysis; leaving tells the engine (back in the current sub-mode), staying resumes.
     */
    public void setFeedbackPaused(boolean paused) {
        // Unpausing only clears the flag; pausing also asks the user what to do.
        feedbackPaused = paused;
        if (!paused) {
            return;
        }
        AlertDialogHelper dialog = new AlertDialogHelper(activity, R.string.dialog_title_default, R.string.battery_exit_tip, false);
        dialog.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag stays set after confirming, so no update is applied until the next
                // snapshot resets it.
                FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson(fragment.subMode, 0);
            }
        });
        dialog.setNegativeButton(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls back with false, which just clears the flag and returns.
                setFeedbackPaused(false);
            }
        });
        dialog.show();
    }

    /** Hides the menu and the summary values (and widens the value blocks), or shows them again. */
    public void toggleFullScreen(View leftMenu, View rightTop, int selectedIndex) {
        // The column count in draw depends on fullScreen, so the page is redrawn, but only when
        // the shown snapshot belongs to the selected menu entry.
        fullScreen = !fullScreen;
        leftMenu.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        rightTop.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        if (shown != null && selectedIndex == shownType) {
            draw();
        }
    }

    /** Starts the dynamic analysis (each value's lowest and highest over the updates) or stops it and shows the result. */
    public void toggleRecording() {
        // Without a snapshot, dynamic analysis neither starts nor stops.
        if (shown == null) {
            return;
        }
        // Both branches start from an empty item container: the old result or progress line is
        // removed.
        itemContainer.removeAllViews();
        if (!recording) {
            recording = true;
            samples = 0;
            // The arrays are sized to the values drawn now. The MAX and -MAX sentinels let the
            // first numeric sample set both the lowest and the highest.
            recordMin = new double[valueBeans.size()];
            recordMax = new double[valueBeans.size()];
            for (int i = 0; i < recordMin.length; i++) {
                recordMin[i] = Double.MAX_VALUE;
                recordMax[i] = -Double.MAX_VALUE;
            }
            // The current values count as the first sample, so samples is 1 right after starting.
            record();
            ((TextView) dynamicButton).setText(R.string.dynamic_analysis_stop);
            return;
        }
        recording = false;
        ((TextView) dynamicButton).setText(R.string.dynamic_analysis);
        itemContainer.addView(textRow(activity, activity.getString(R.string.dynamic_analysis_result, samples), 16, true));
        for (int i = 0; i < valueBeans.size(); i++) {
            // Max is at least min only after a numeric sample, so text values (still at their
            // sentinels) are left out of the result.
            if (recordMax[i] >= recordMin[i]) {
                FunctionInfoDataBean bean = valueBeans.get(i);
                String label = valueText(activity, bean);
                // Keeps only the label: valueText is cut at its first colon.
                label = label.substring(0, label.indexOf(':'));
                // Example: samples 3.61, 3.7 and 3.65 give "label: 3.61 - 3.7"; whole numbers
                // print without a decimal, so 12.0 shows as "12".
                itemContainer.addView(textRow(activity, String.format(Locale.US, "%s: %s - %s", label, trim(recordMin[i]), trim(recordMax[i])), 14, false));
            }
        }
    }

    static String trim(double value) {
        // A value equal to its rounded self prints as an integer, e.g. 12.0 gives "12"; 3.65
        // prints unchanged.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    void record() {
        samples++;
        // Bounded by both lengths, so the loop stays within the arrays even if valueBeans changed
        // size since recording started.
        for (int i = 0; i < valueBeans.size() && i < recordMin.length; i++) {
            try {
                double value = Double.parseDouble(valueBeans.get(i).getValue());
                recordMin[i] = Math.min(recordMin[i], value);
                recordMax[i] = Math.max(recordMax[i], value);
            } catch (NumberFormatException ignored) {
                // a text value has no range
            }
        }
        // The progress line is replaced on each sample and shows the running count.
        itemContainer.removeAllViews();
        itemContainer.addView(textRow(activity, activity.getString(R.string.dynamic_analysis_recording, samples), 14, false));
    }

    /** The reference ranges of the values shown. */
    public void showStandardDialog() {
        StringBuilder text = new StringBuilder();
        if (shown != null) {
            for (FunctionInfoDataBean standard : shown.standardList) {
                // Lines here always use DataItemTable's label and unit, not the standard bean's
                // own name or unit.
                String unit = DataItemTable.getUnit(standard.getData_id());
                text.append(DataItemTable.getLabel(activity, standard.getData_id())).append(": ")
                        .append(standard.min).append(" - ").append(standard.max).append(unit.isEmpty() ? "" : " " + unit).append('\n');
            }
        }
        // The trailing newline is trimmed. With no snapshot or no standards, the dialog shows an
        // empty message.
        new AlertDialogHelper(activity).show(false, activity.getString(R.string.reference_v), text.toString().trim());
    }

    /** The fault codes for the report; then the user picks the report's format. */
    public void onFaultCodesReceived(ArrayList<BasicFaultCodeBean> faultCodes) {
        // Copied, so later changes to the caller's list do not reach the report.
        reportCodes = new ArrayList<>(faultCodes);
        fragment.selectReportFormat();
    }

    /** Test items of the report: each reference range kept by every value shown, and the fault codes. */
    public List<TestItem> testItems() {
        List<TestItem> items = new ArrayList<>();
        if (shown != null) {
            for (FunctionInfoDataBean standard : shown.standardList) {
                TestItem item = new TestItem();
                item.itemName = DataItemTable.getLabel(activity, standard.getData_id()) + " " + standard.min + " - " + standard.max;
                // "1" marks a pass; it turns "0" when any shown value with the same data id is out
                // of range. generateReport reads "0" as failed.
                item.testState = "1";
                for (FunctionInfoDataBean value : valueBeans) {
                    if (value.getData_id() == standard.getData_id() && outOfRange(value)) {
                        item.testState = "0";
                    }
                }
                items.add(item);
            }
        }
        // The fault-code item is always appended, even with no codes; generateReport counts it as
        // failed only when its list is non-empty.
        TestItem codes = new TestItem();
        codes.itemName = activity.getString(R.string.fault_code);
        codes.faultCode = true;
        codes.faultCodeList = new ArrayList<>();
        for (BasicFaultCodeBean code : reportCodes) {
            TestItem.FaultCode faultCode = new TestItem.FaultCode();
            faultCode.code = code.getTitle();
            faultCode.description = code.getContext();
            codes.faultCodeList.add(faultCode);
        }
        items.add(codes);
        return items;
    }

    /** The report's fault codes, with the vehicle and readiness of the engine's emission packet when one came. */
    public FaultCodeInfo faultCodeInfo() {
        // The readiness fields are copied only when the host's diagnose info holds fault-code
        // info; otherwise they stay at FaultCodeInfo's defaults.
        FaultCodeInfo readiness = fragment.getDiagnoseHost().getDiagnoseInfo().faultCodeInfo;
        FaultCodeInfo info = new FaultCodeInfo();
        if (readiness != null) {
            info.setProtocalType(readiness.protocalType);
            info.setVin(readiness.vin);
            info.setImReadied(readiness.imReadied);
            info.setImResult(readiness.imResult);
            info.setMilLampStatus(readiness.milLampStatus);
        }
        ArrayList<EP_FreezeBean> list = new ArrayList<>();
        for (BasicFaultCodeBean code : reportCodes) {
            EP_FreezeBean bean = new EP_FreezeBean();
            // Each code takes the host's soft package id as its system id.
            bean.setSysID(fragment.getDiagnoseHost().getDiagnoseInfo().softPackageId);
            bean.setTitle(code.getTitle());
            bean.setContext(code.getContext());
            bean.setStatus(code.getStatus());
            list.add(bean);
        }
        info.setFaultCodeInfoList(list);
        // The fault count always equals the number of codes kept for the report.
        info.setFaultCount(list.size());
        return info;
    }

    /** Writes the report in the chosen format and shows it. */
    public void generateReport() {
        List<TestItem> items = testItems();
        FaultCodeInfo info = faultCodeInfo();
        // HTML when the fragment's chosen format is REPORT_HTML, plain text otherwise.
        boolean html = fragment.reportFormat == BaseDiagnoseFragment.REPORT_HTML;
        StringBuilder text = new StringBuilder();
        text.append(line(html, true, activity.getString(R.string.batteryTest)));
        // A missing VIN or MIL status prints as empty text rather than "null".
        text.append(line(html, false, "VIN: " + (info.vin == null ? "" : info.vin) + ", MIL: " + (info.milLampStatus == null ? "" : info.milLampStatus)));
        if (shown != null) {
            // Only the summary values are written as values; unit values appear only through the
            // pass/fail of the reference items.
            for (FunctionInfoDataBean value : shown.dataList) {
                text.append(line(html, false, valueText(activity, value)));
            }
        }
        for (TestItem item : items) {
            // Fault-code items fail when they hold codes; other items fail when their state is
            // "0".
            boolean failed = item.isFaultCode() ? !item.getFaultCodeList().isEmpty() : "0".equals(item.getTestState());
            text.append(line(html, false, item.getItemName() + ": " + activity.getString(failed ? R.string.haomo_report_test_no_pass : R.string.haomo_report_test_pass)));
        }
        for (EP_FreezeBean code : info.getFaultCodeInfoList()) {
            text.append(line(html, false, code.getTitle() + " " + code.getContext() + " (" + code.getStatus() + ")"));
        }
        File dir = new File(activity.getExternalFilesDir(null), "reports");
        // The name is stamped to the second, so two reports written within the same second share a
        // file name, and FileOutputStream then replaces the earlier file.
        reportFile = new File(dir, "battery_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + (html ? ".html" : ".txt"));
        // The reports folder is created before the stream opens on the file inside it.
        dir.mkdirs();
        // try-with-resources closes the stream on both paths. A failed write shows a toast, and
        // the report dialog still opens below.
        try (FileOutputStream out = new FileOutputStream(reportFile)) {
            // HTML lines are wrapped in a bare html/body document; text is written as is. Both are
            // UTF-8.
            out.write((html ? "<html><body>" + text + "</body></html>" : text.toString()).getBytes(StandardCharsets.UTF_8));
            ToastUtils.show(activity, activity.getString(R.string.report_saved, reportFile.getName()));
        } catch (IOException e) {
            ToastUtils.show(activity, R.string.report_save_failed);
        }
        showReport(items, info);
    }

    static String line(boolean html, boolean title, String text) {
        if (!html) {
            return text + "\n";
        }
        // "&" is replaced first so the entities added for "<" and ">" are not escaped again: "a<b"
        // becomes "a&lt;b".
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return title ? "<h2>" + escaped + "</h2>\n" : "<p>" + escaped + "</p>\n";
    }

    void showReport(final List<TestItem> items, final FaultCodeInfo info) {
        // The dialog stacks the test-item list above the fault-code list, each with zero height
        // and weight 1, so they split the dialog's height equally.
        BaseDialog dialog = new BaseDialog(activity) {
            @Override
            public View createContentView() {
                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.VERTICAL);
                ListView testList = new ListView(activity);
                testList.setAdapter(new ReportTestItemAdapter(activity, items));
                content.addView(testList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                RecyclerView codeList = new RecyclerView(activity);
                codeList.setLayoutManager(new LinearLayoutManager(activity));
                codeList.setAdapter(new ReportFaultCodeAdapter(activity, info));
                content.addView(codeList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                return content;
            }
        };
        dialog.setTitle(R.string.btn_report);
        dialog.setPositiveButton(R.string.common_confirm, true, null);
        dialog.show();
    }
}
