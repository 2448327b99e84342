/*
 * Stand-in for the vendor's remote-diagnosis server and the technicians behind it. A tablet opens a
 * session with a technician (GET /remote/open?serialNo=&peer=), polls its events
 * (GET /remote/events?session=), forwards its diagnose answers (GET /remote/feedback) and quits
 * (GET /remote/quit). Events are the RemoteDiagHandler codes: 2 invited, 1 technician not online,
 * 5 technician busy, 3 refused, 4 accepted, 6 and 105 connected, 8 left, 9 ended, 102 the technician
 * asks to end, 107 then 110 no answer for longWaitPolls polls, 10 unknown session, 11 the session's
 * first data received. The technicians' side is driven through accept/connect/refuse/leave/end/askExit.
 */
package remote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteDiagStandIn {

    public static class Session {
        public final String id;
        public final String serialNo;
        public final String peer;
        public final List<Integer> events = new ArrayList<>();
        public boolean answered;
        public boolean quit;
        public boolean dataReceived;
        public int unansweredPolls;

        Session(String id, String serialNo, String peer) {
            this.id = id;
            this.serialNo = serialNo;
            this.peer = peer;
        }
    }

    public final Set<String> technicians = new HashSet<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The diagnose answers forwarded by tablets. */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    public int longWaitPolls = 20;

    public RemoteDiagStandIn addTechnician(String id) {
        technicians.add(id);
        return this;
    }

    /** The technician's open session, or null. */
    public synchronized Session sessionOf(String peer) {
        for (Session session : sessions.values()) {
            if (session.peer.equals(peer) && !session.quit) {
                return session;
            }
        }
        return null;
    }

    synchronized void technician(String peer, int... events) {
        Session session = sessionOf(peer);
        session.answered = true;
        for (int event : events) {
            session.events.add(event);
        }
        if (events[0] == 3 || events[0] == 8 || events[0] == 9) {
            session.quit = true;
        }
    }

    public void accept(String peer) {
        technician(peer, 4);
    }

    public void connect(String peer) {
        technician(peer, 6, 105);
    }

    public void refuse(String peer) {
        technician(peer, 3);
    }

    public void leave(String peer) {
        technician(peer, 8);
    }

    public void end(String peer) {
        technician(peer, 9);
    }

    public void askExit(String peer) {
        technician(peer, 102);
    }

    synchronized JSONObject open(String serialNo, String peer) throws JSONException {
        JSONObject answer = new JSONObject();
        JSONArray events = new JSONArray();
        if (!technicians.contains(peer)) {
            events.put(1);
        } else if (sessionOf(peer) != null) {
            events.put(5);
        } else {
            Session session = new Session("S" + (sessions.size() + 1), serialNo, peer);
            sessions.put(session.id, session);
            answer.put("session", session.id);
            events.put(2);
        }
        return answer.put("events", events);
    }

    synchronized JSONObject poll(String id) throws JSONException {
        JSONArray events = new JSONArray();
        Session session = sessions.get(id);
        if (session == null) {
            events.put(10);
        } else {
            if (!session.answered && !session.quit) {
                session.unansweredPolls++;
                if (session.unansweredPolls == longWaitPolls) {
                    session.events.add(107);
                } else if (session.unansweredPolls == 2 * longWaitPolls) {
                    session.events.add(110);
                }
            }
            for (int event : session.events) {
                events.put(event);
            }
            session.events.clear();
        }
        return new JSONObject().put("events", events);
    }

    public RemoteDiagStandIn mount(StandInServer server) {
        server.handle("/remote/open", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            StandInServer.json(exchange, call(() -> open(params.get("serialNo"), params.get("peer"))).toString());
        });
        server.handle("/remote/events", exchange -> {
            String id = StandInServer.params(exchange).get("session");
            StandInServer.json(exchange, call(() -> poll(id)).toString());
        });
        server.handle("/remote/feedback", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            synchronized (this) {
                Session session = sessions.get(params.get("session"));
                if (session != null) {
                    if (!session.dataReceived) {
                        session.dataReceived = true;
                        session.events.add(11);
                    }
                    feedback.add(params.get("json"));
                }
            }
            StandInServer.json(exchange, "{\"code\":0}");
        });
        server.handle("/remote/quit", exchange -> {
            synchronized (this) {
                Session session = sessions.get(StandInServer.params(exchange).get("session"));
                if (session != null) {
                    session.quit = true;
                }
            }
            StandInServer.json(exchange, "{\"code\":0}");
        });
        return this;
    }

    interface JsonCall {
        JSONObject run() throws JSONException;
    }

    static JSONObject call(JsonCall call) {
        try {
            return call.run();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
