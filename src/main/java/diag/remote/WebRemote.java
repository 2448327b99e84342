/*
 * Remote diagnosis of this tablet by a remote technician, through the vendor's remote-diagnosis
 * server. start(activity, technician) opens a session (GET <server>/remote/open?serialNo=&peer=) and
 * then polls its events (GET /remote/events?session=) until it ends; each event code goes to the
 * session's RemoteDiagHandler (StepHandler), which shows the dialogs and toasts, and the user's
 * choices come back through onStep: 100 confirmed (the session is over), 101 connected, 103 quit
 * (GET /remote/quit), 104 accepted (the connection must follow within the handler's timeout),
 * 109 quit after a long wait. A network failure is event 7. While connected, the screens' answers
 * to the diagnose engine go to the technician too (sendFeedback). MainActivity.getWebRemote() is the
 * running session.
 */
package diag.remote;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.vendor.app.module.base.BaseRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.diag.util.ConnectionStateUtils;
import app.platform.common.net.http.RequestException;
import diag.remote.handler.RemoteDiagHandler;
import lib.common.core.prefs.PreferenceHelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebRemote {

    public static final long POLL_MS = 300;

    public final Activity activity;
    public final String technician;
    public final StepHandler handler;
    /**
     * Sends the session's requests (feedback, quit) in order, beside the polling thread; its one
     * thread ends when it has been idle for a poll interval, so no thread outlives the session.
     */
    public final ExecutorService worker = new ThreadPoolExecutor(0, 1, POLL_MS, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    public volatile String sessionId;
    public volatile boolean running;
    public volatile boolean connected;

    /** The session's handler: its dialog buttons report the user's choices to this session. */
    public class StepHandler extends RemoteDiagHandler {

        public StepHandler(Context context) {
            super(context);
        }

        @Override
        public void onStep(int step) {
            WebRemote.this.onStep(step);
        }
    }

    WebRemote(Activity activity, String technician) {
        this.activity = activity;
        this.technician = technician;
        this.handler = new StepHandler(activity);
    }

    /** Opens a remote diagnosis with the technician of that id; the session runs until it ends. */
    public static WebRemote start(Activity activity, String technician) {
        WebRemote remote = new WebRemote(activity, technician);
        MainActivity.webRemote = remote;
        remote.running = true;
        remote.handler.sendEmptyMessage(0);
        new Thread(remote::run, "web-remote-poll").start();
        return remote;
    }

    static String encode(String text) {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }

    void run() {
        String base = GDApplication.getServerBaseUrl() + "/remote/";
        try {
            JSONObject answer = BaseRequestTask.getJson(base + "open?serialNo=" + encode(PreferenceHelper.getInstance(activity).getString("serialNo"))
                    + "&peer=" + encode(technician));
            sessionId = answer.optString("session");
            deliver(answer.optJSONArray("events"));
        } catch (RequestException e) {
            handler.sendEmptyMessage(7);
            return;
        }
        if (sessionId.isEmpty()) {
            // the server opened no session (technician absent or busy): nothing to poll
            return;
        }
        if (!running) {
            // the host closed before the server answered: quit the session it opened
            handler.post(() -> onStep(103));
        }
        while (running) {
            try {
                Thread.sleep(POLL_MS);
                if (!running) {
                    return;
                }
                deliver(BaseRequestTask.getJson(base + "events?session=" + encode(sessionId)).optJSONArray("events"));
            } catch (RequestException e) {
                handler.sendEmptyMessage(7);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void deliver(JSONArray events) {
        for (int i = 0; running && events != null && i < events.length(); i++) {
            handler.sendEmptyMessage(events.optInt(i));
        }
    }

    /** The user's choice or the session's step, on the main thread. */
    public void onStep(int step) {
        switch (step) {
            case 101:
                connected = true;
                handler.cancelTimeoutTisk();
                ConnectionStateUtils.setConnectionState(activity, true);
                break;
            case 104:
                handler.startTimeoutTisk(activity);
                break;
            case 103:
            case 109:
                final String session = sessionId;
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseRequestTask.getJson(GDApplication.getServerBaseUrl() + "/remote/quit?session=" + encode(session));
                        } catch (RequestException e) {
                            // the server ends a session it no longer hears from
                        }
                    }
                });
                stop();
                break;
            case 100:
                stop();
                break;
            default:
                break;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Ends the session on this side. */
    public void stop() {
        running = false;
        connected = false;
        handler.cancelTimeoutTisk();
        if (MainActivity.webRemote == this) {
            MainActivity.webRemote = null;
        }
    }

    /** A screen's answer to the diagnose engine, for the technician. */
    public void sendFeedback(final String json) {
        if (!connected) {
            return;
        }
        final String session = sessionId;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseRequestTask.getJson(GDApplication.getServerBaseUrl() + "/remote/feedback?session=" + encode(session) + "&json=" + encode(json));
                } catch (RequestException e) {
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }
}
