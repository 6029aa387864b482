// Stand-in for Pusher Channels (ws-<cluster>.pusher.com, the app's push channel in App.onCreate
// and ActivityMain.initPush): a WebSocket server speaking the Pusher protocol at /app/<key>
// (pusher:connection_established, pusher:subscribe -> pusher_internal:subscription_succeeded,
// pusher:ping -> pusher:pong, pusher:unsubscribe) on which the REST side publishes events to a
// user's channel.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.Json.obj;

final class PushServer extends WebSocketServer {

    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicLong sockets = new AtomicLong(1000);
    private volatile Exception failure;

    PushServer(String host, int port) {
        super(new InetSocketAddress(host, port));
        setReuseAddr(true);
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("push server did not start");
        if (failure != null) throw failure;
    }

    /** Sends `event` with `data` (a JSON text) to every subscriber of `channel`. */
    void publish(String channel, String event, String data) {
        String frame = Json.toJson(obj("event", event, "channel", channel, "data", data));
        Set<WebSocket> subs = channels.getOrDefault(channel, Set.of());
        System.out.println("[stubserver] push to " + channel + " (" + subs.size() + " subscriber(s)): " + data);
        for (WebSocket ws : subs) {
            if (ws.isOpen()) ws.send(frame);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        if (path == null || !path.startsWith("/app/")) {
            conn.close(4001, "Application does not exist");
            return;
        }
        String socketId = sockets.incrementAndGet() + "." + sockets.incrementAndGet();
        conn.send(Json.toJson(obj("event", "pusher:connection_established",
                "data", Json.toJson(obj("socket_id", socketId, "activity_timeout", 120)))));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String event = msg.has("event") ? msg.get("event").getAsString() : "";
        JsonElement data = msg.get("data");
        JsonObject d = null;
        if (data != null && data.isJsonObject()) d = data.getAsJsonObject();
        else if (data != null && data.isJsonPrimitive()) {
            try {
                d = JsonParser.parseString(data.getAsString()).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not an object
            }
        }
        switch (event) {
            case "pusher:ping":
                conn.send(Json.toJson(obj("event", "pusher:pong", "data", "{}")));
                break;
            case "pusher:subscribe": {
                if (d == null || !d.has("channel")) return;
                String channel = d.get("channel").getAsString();
                channels.computeIfAbsent(channel, k -> ConcurrentHashMap.newKeySet()).add(conn);
                conn.send(Json.toJson(obj("event", "pusher_internal:subscription_succeeded", "channel", channel, "data", "{}")));
                break;
            }
            case "pusher:unsubscribe": {
                if (d == null || !d.has("channel")) return;
                Set<WebSocket> subs = channels.get(d.get("channel").getAsString());
                if (subs != null) subs.remove(conn);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Set<WebSocket> subs : channels.values()) subs.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
