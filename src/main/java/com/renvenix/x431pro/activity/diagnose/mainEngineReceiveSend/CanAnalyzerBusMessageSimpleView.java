/*
 * The CAN analyzer's bus list: the frames sent and received on both channels. In normal display
 * each channel, direction and ID has one row with its latest data and a count; in scrolling display
 * every frame has its own row, newest last. saveData writes the kept frames, with the two channels'
 * settings, to a text file under the app's files ("can_analyzer/CAN_<time>.txt");
 * startListening (the screen's import) shows the frames of the newest such file.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import app.diagnose.canAnalyzer.CanAnalyzerCommands;
import app.diagnose.canAnalyzer.CanChannelConfig;
import app.diagnose.canAnalyzer.CanFrameInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps two views of the same traffic: frames holds every appended frame in arrival order, and
 * latest holds one summary row per key. refreshView turns one or the other into text rows,
 * depending on scrolling.
 */
public class CanAnalyzerBusMessageSimpleView extends FrameLayout {

    /**
     * Cap on the frames list. Once it is passed, appendFrame drops the oldest frame, so at most
     * 5000 frames are shown in scrolling mode or written by saveData.
     */
    public static final int MAX_FRAMES = 5000;

    /**
     * Channel settings; they are used only for the header line that saveData writes.
     */
    public CanChannelConfig chi, chii;
    /**
     * Arrival order, oldest first. Scrolling mode shows this list and saveData writes it.
     */
    public final List<CanFrameInfo> frames = new ArrayList<>();
    /** Normal display: one row per channel, direction and ID. */
    public final Map<String, CanFrameInfo> latest = new LinkedHashMap<>();
    /**
     * True selects the frames list for refreshView, false selects the summary rows in latest.
     */
    public boolean scrolling;
    public ListView listView;
    public ArrayAdapter<String> adapter;

    public CanAnalyzerBusMessageSimpleView(Context context) {
        this(context, null);
    }

    public CanAnalyzerBusMessageSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single ListView fills the whole FrameLayout. Each adapter row is one string built by
        // rowText.
        listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, R.layout.item_can_analyzer_frame, new ArrayList<String>());
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setChiSettingParams(CanChannelConfig config) {
        chi = config;
    }

    public void setChiiSettingParams(CanChannelConfig config) {
        chii = config;
    }

    /**
     * Adds the frame to both views but does not redraw; callers call refreshView afterwards.
     */
    public void appendFrame(CanFrameInfo frame) {
        frames.add(frame);
        // Removes just one frame, since each call adds only one.
        if (frames.size() > MAX_FRAMES) {
            frames.remove(0);
        }
        // The summary key is channel, direction and ID. Two frames that differ only in frame type
        // or data therefore share a row, and the row shows the later frame's values.
        String key = frame.channel + "/" + frame.direction + "/" + frame.id;
        CanFrameInfo row = latest.get(key);
        if (row == null) {
            row = new CanFrameInfo();
            row.setChannel(frame.channel);
            row.setDirection(frame.direction);
            row.setId(frame.id);
            latest.put(key, row);
        }
        row.setFrameType(frame.frameType);
        row.setTimestamp(frame.timestamp);
        row.setData(frame.data);
        // Counts add up rather than being replaced. Two frames of count 1 under the same key leave
        // one row showing x2. The latest map is not trimmed with frames, so these counts also
        // include frames already dropped by the cap.
        row.setCount(row.count + frame.count);
    }

    /** Shows the frames appended since the last refresh. */
    public void refreshView() {
        // Rebuilds the whole list from scratch on every call, from whichever collection scrolling
        // selects.
        adapter.clear();
        for (CanFrameInfo frame : scrolling ? frames : latest.values()) {
            adapter.add(rowText(frame));
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last row so the newest frame stays in view; skipped when the list is
        // empty.
        if (scrolling && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Builds one row's text: channel, direction, frame format, ID, spaced data bytes, count and
     * timestamp.
     */
    static String rowText(CanFrameInfo frame) {
        StringBuilder data = new StringBuilder();
        // Splits the hex data into two-character bytes. "0A1B" becomes "0A 1B"; for "0A1B2" the
        // odd last character is not shown.
        for (int i = 0; i + 2 <= frame.data.length(); i += 2) {
            data.append(frame.data, i, i + 2).append(' ');
        }
        // Channels are stored from 0 and shown from 1. Direction 1 is labelled Tx and any other
        // value Rx.
        return "CH" + (frame.channel + 1) + (frame.direction == 1 ? "  Tx  " : "  Rx  ")
                + CanAnalyzerCommands.frameFormatLabel(frame.frameType) + "  " + frame.id + "  " + data.toString().trim()
                + "  x" + frame.count + "  " + frame.timestamp;
    }

    /**
     * Empties both views, then redraws so the list shows no rows.
     */
    public void clearData() {
        frames.clear();
        latest.clear();
        refreshView();
    }

    public void setScrollingDisplay(boolean scrolling) {
        this.scrolling = scrolling;
        refreshView();
    }

    public boolean isScrollingDisplay() {
        return scrolling;
    }

    /**
     * Creates the can_analyzer folder if it is not there and returns it. The mkdirs result is not
     * checked.
     */
    public File saveDir() {
        File dir = new File(getContext().getFilesDir(), "can_analyzer");
        dir.mkdirs();
        return dir;
    }

    /** Writes the kept frames to a new file; refused while frames are still coming in. */
    public void saveData(boolean listening) {
        // While frames are arriving nothing is written; the tip asks the user to pause first.
        if (listening) {
            NToast.shortToast(getContext(), R.string.can_analyzer_save_pause_tips);
            return;
        }
        // The name holds the time down to milliseconds. Locale.US keeps the digits plain, so
        // startListening can find the newest file by comparing names.
        File file = new File(saveDir(), "CAN_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".txt");
        try (FileWriter out = new FileWriter(file)) {
            // The header starts with "#" so startListening skips it when reading the file back.
            out.write("# " + channelText(chi) + " | " + channelText(chii) + "\n");
            for (CanFrameInfo f : frames) {
                // Seven comma-separated fields in the order direction, channel, frame type, count,
                // timestamp, ID, data. startListening parses them in exactly this order.
                out.write(f.direction + "," + f.channel + "," + f.frameType + "," + f.count + "," + f.timestamp + "," + f.id + "," + f.data + "\n");
            }
            NToast.shortToast(getContext(), getContext().getString(R.string.can_analyzer_saved, file.getPath()));
        } catch (IOException e) {
            NToast.shortToast(getContext(), R.string.can_analyzer_save_failed);
        }
    }

    String channelText(CanChannelConfig config) {
        // A missing config or state gives an empty text, which leaves an empty side in the header.
        if (config == null || config.getState() == null) {
            return "";
        }
        // A null baud rate is written as "auto".
        return "CH" + (config.getChannel() + 1) + " " + config.getState() + " " + CanAnalyzerCommands.protocolLabel(config.getProtocol())
                + " " + (config.getBaudRate() == null ? "auto" : CanAnalyzerCommands.baudRateLabel(config.getBaudRate(), getContext()));
    }

    /** Shows the frames of the newest saved file in place of the kept ones. */
    public void startListening() {
        // Picks the file whose name compares greatest. For files named by saveData, that is the
        // latest save time.
        File newest = null;
        File[] files = saveDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (newest == null || files[i].getName().compareTo(newest.getName()) > 0) {
                newest = files[i];
            }
        }
        if (newest == null) {
            NToast.shortToast(getContext(), R.string.can_analyzer_no_saved_data);
            return;
        }
        // Frames are read into a separate list first. If reading or parsing fails, the frames
        // already on screen stay untouched.
        List<CanFrameInfo> read = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new FileReader(newest))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // The -1 limit keeps trailing empty fields, so a frame with empty data still
                // splits into 7 fields.
                String[] f = line.split(",", -1);
                // The header and any line without exactly 7 fields are skipped rather than treated
                // as errors.
                if (line.startsWith("#") || f.length != 7) {
                    continue;
                }
                CanFrameInfo frame = new CanFrameInfo();
                frame.setDirection(Integer.parseInt(f[0]));
                frame.setChannel(Integer.parseInt(f[1]));
                frame.setFrameType(Integer.parseInt(f[2]));
                frame.setCount(Integer.parseInt(f[3]));
                frame.setTimestamp(Long.parseLong(f[4]));
                frame.setId(f[5]);
                frame.setData(f[6]);
                read.add(frame);
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException also covers a NumberFormatException from a malformed number field.
            NToast.shortToast(getContext(), R.string.can_analyzer_import_failed);
            return;
        }
        frames.clear();
        latest.clear();
        // Replays the frames through appendFrame so the summary rows and counts are rebuilt and
        // the cap applies again.
        for (CanFrameInfo frame : read) {
            appendFrame(frame);
        }
        refreshView();
    }
}
