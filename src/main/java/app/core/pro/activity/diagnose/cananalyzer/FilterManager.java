/*
 * The CAN analyzer's filter editor: a dialog with one line per channel where the user lists the IDs
 * to receive as hex IDs and ranges ("7E8-7EF, 7DF"). Confirming keeps one FilterConfig per channel
 * (null for an empty line: no filter) and hands both to the FilterListener.
 */
package app.core.pro.activity.diagnose.cananalyzer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import app.diagnose.canAnalyzer.CanAnalyzerCommands;
import app.diagnose.canAnalyzer.CanStandard;
import app.diagnose.canAnalyzer.FilterConfig;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {

    public interface FilterListener {
        void onFilterChanged(FilterConfig ch0, FilterConfig ch1);
    }

    public Context context;
    public FilterListener listener;
    /**
     * Holds one filter per channel, indexed 0 and 1; null means that channel receives without a
     * filter, which is also the state before the first confirmation.
     */
    public final FilterConfig[] filters = new FilterConfig[2];
    /**
     * Raw text of the last accepted lines, used by show() to refill the dialog; a rejected entry
     * never reaches it, so reopening shows the last valid text.
     */
    public final String[] texts = {"", ""};
    public AlertDialog dialog;

    public FilterManager(Context context) {
        this.context = context;
    }

    /**
     * The channel must be 0 or 1, since the array holds two entries.
     */
    public FilterConfig getFilterConfig(int channel) {
        return filters[channel];
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_can_analyzer_filter, null);
        final EditText ch1 = (EditText) view.findViewById(R.id.et_filter_ch1);
        final EditText ch2 = (EditText) view.findViewById(R.id.et_filter_ch2);
        ch1.setText(texts[0]);
        ch2.setText(texts[1]);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.can_analyzer_filter)
                .setView(view)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Trimming makes a line of only spaces count as empty, which clears that
                        // channel's filter.
                        apply(ch1.getText().toString().trim(), ch2.getText().toString().trim());
                    }
                })
                .show();
    }

    void apply(String ch1, String ch2) {
        FilterConfig first = parse(ch1, 0);
        FilterConfig second = parse(ch2, 1);
        // parse returns null both for an empty line and for a bad one, so the non-empty test tells
        // them apart; if either line is bad, neither channel changes and the listener is not
        // called.
        if ((first == null && !ch1.isEmpty()) || (second == null && !ch2.isEmpty())) {
            NToast.shortToast(context, R.string.can_analyzer_filter_invalid);
            return;
        }
        // Texts and configs are replaced together so the dialog text always matches the active
        // filters.
        texts[0] = ch1;
        texts[1] = ch2;
        filters[0] = first;
        filters[1] = second;
        if (listener != null) {
            listener.onFilterChanged(first, second);
        }
    }

    /** The filter of one line, or null when the line is empty or not a list of hex IDs and ranges. */
    static FilterConfig parse(String text, int channel) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<FilterConfig.FilterItem> items = new ArrayList<>();
        // For "7E8-7EF, 7DF" the parts are "7E8-7EF" and " 7DF"; the first gives a range from 7E8
        // to 7EF, and the second gives one element, so startId equals endId and the item covers
        // the single ID 7DF.
        for (String part : text.split(",")) {
            String[] ends = part.trim().split("-");
            // Each end must be hex of at most 8 digits, which also keeps the Long.parseLong below
            // from overflowing.
            if (ends.length == 0 || ends.length > 2 || !CanAnalyzerCommands.isHexString(ends[0].trim())
                    || !CanAnalyzerCommands.isHexString(ends[ends.length - 1].trim())
                    || ends[0].trim().length() > 8 || ends[ends.length - 1].trim().length() > 8) {
                return null;
            }
            FilterConfig.FilterItem item = new FilterConfig.FilterItem();
            item.startId = ends[0].trim().toUpperCase();
            item.endId = ends[ends.length - 1].trim().toUpperCase();
            // 0x7FF is the largest 11-bit standard CAN ID, so 7E8-7EF stays STANDARD, while
            // 18DAF110 marks the item EXTEND.
            boolean extended = Long.parseLong(item.startId, 16) > 0x7FF || Long.parseLong(item.endId, 16) > 0x7FF;
            item.setStandard(extended ? CanStandard.EXTEND : CanStandard.STANDARD);
            items.add(item);
        }
        FilterConfig config = new FilterConfig();
        config.setChannel(channel);
        config.filterMode = 1;
        config.setItems(items);
        return config;
    }
}
