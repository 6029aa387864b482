// Stand-in for the app's chat socket (wss://sock01.chat-host.example:3000/, socket.io): a
// socket.io server on netty-socketio that takes the app's token from the handshake's auth
// ({"token": "bearer <token>"}), tells each side whether the partner is connected (`room`), and
// relays chatMessage -> message, chatReaction -> reaction, markSeen -> messageSeen and
// send_notification -> notification_listener, as ActivityMain.openSocket listens for them.
package stubserver;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubserver.Json.obj;

final class SocketRelay {

    private static final String USER_KEY = "obtenia.userId";

    private final Store store;
    private final SocketIOServer server;
    /** user id -> that user's connected sockets */
    private final Map<Integer, List<SocketIOClient>> clients = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-socket-timer");
        t.setDaemon(true);
        return t;
    });

    SocketRelay(Store store, String host, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.setUseLinuxNativeEpoll(false);
        // Uncompressed: with compression on, this server closed every request that offers gzip
        // unanswered (OkHttp does, so the app's socket.io never connected).
        config.setHttpCompression(false);
        config.setWebsocketCompression(false);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        config.setSocketConfig(sc);
        server = new SocketIOServer(config);
        store.online = id -> !clients.getOrDefault(id, List.of()).isEmpty();

        server.getNamespace("").addAuthTokenListener((auth, client) -> {
            Store.User u = userOf(auth, client);
            if (u == null) return new AuthTokenResult(false, obj("message", "Unauthenticated."));
            client.set(USER_KEY, u.id);
            // The connect ack goes out after this listener returns: greet the client just after.
            timer.schedule(() -> registered(client, u.id), 150, TimeUnit.MILLISECONDS);
            return AuthTokenResult.AuthTokenResultSuccess;
        });
        server.addConnectListener(this::connected);
        server.addDisconnectListener(this::disconnected);
        server.addEventListener("chatMessage", Object.class, (client, data, ack) -> relay(client, "message", data));
        server.addEventListener("chatReaction", Object.class, (client, data, ack) -> chatReaction(client, data));
        server.addEventListener("markSeen", Object.class, (client, data, ack) -> markSeen(client, data));
        server.addEventListener("send_notification", Object.class, (client, data, ack) -> sendNotification(client, data));
    }

    void start() {
        server.start();
    }

    void stop() {
        timer.shutdownNow();
        server.stop();
    }

    // ---------------------------------------------------------------- connection

    private Store.User userOf(Object auth, SocketIOClient client) {
        String token = null;
        if (auth instanceof Map<?, ?> m && m.get("token") != null) token = String.valueOf(m.get("token"));
        if (token == null) token = client.getHandshakeData().getSingleUrlParam("token");
        if (token == null) return null;
        token = token.trim();
        if (token.regionMatches(true, 0, "bearer ", 0, 7)) token = token.substring(7).trim();
        synchronized (store) {
            return store.userOfToken(token);
        }
    }

    private Integer userId(SocketIOClient client) {
        Object id = client.get(USER_KEY);
        return id instanceof Integer i ? i : null;
    }

    /**
     * netty-socketio calls this at the engine.io handshake, before the socket.io CONNECT packet
     * that carries the auth payload; a client that gave its token in the URL is taken here, the
     * others in the auth listener.
     */
    private void connected(SocketIOClient client) {
        if (client.get(USER_KEY) != null) return;
        String token = client.getHandshakeData().getSingleUrlParam("token");
        Store.User u = token == null ? null : userOf(null, client);
        if (u != null) {
            client.set(USER_KEY, u.id);
            registered(client, u.id);
        }
    }

    private void registered(SocketIOClient client, int id) {
        if (!client.isChannelOpen()) return;
        clients.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(client);
        Store.User me, partner;
        synchronized (store) {
            me = store.users.get(id);
            partner = store.partnerOf(me);
        }
        System.out.println("[stubserver] socket: " + me.username + " connected");
        client.sendEvent("room", obj("partner_is_connected", partner != null && store.online.test(partner.id)));
        if (partner != null) emit(partner.id, "room", obj("partner_is_connected", true));
    }

    private void disconnected(SocketIOClient client) {
        Object id = client.get(USER_KEY);
        if (!(id instanceof Integer uid)) return;
        List<SocketIOClient> list = clients.get(uid);
        if (list != null) list.remove(client);
        Store.User partner;
        synchronized (store) {
            Store.User me = store.users.get(uid);
            if (me == null) return;
            me.lastOnline = Instant.now();
            partner = store.partnerOf(me);
        }
        if (partner != null && !store.online.test(uid)) emit(partner.id, "room", obj("partner_is_connected", false));
    }

    /** After pairing or a break-up: each side learns whether it now has a partner on line. */
    void presenceChanged(Store.User a, Store.User b) {
        for (Store.User u : new Store.User[]{a, b}) {
            Store.User p = store.partnerOf(u);
            emit(u.id, "room", obj("partner_is_connected", p != null && store.online.test(p.id)));
        }
    }

    // ---------------------------------------------------------------- events

    private void emit(int userId, String event, Object data) {
        for (SocketIOClient c : clients.getOrDefault(userId, List.of())) c.sendEvent(event, data);
    }

    private Store.User partnerOf(SocketIOClient client) {
        Integer id = userId(client);
        if (id == null) return null;
        synchronized (store) {
            return store.partnerOf(store.users.get(id));
        }
    }

    private void relay(SocketIOClient client, String event, Object data) {
        Store.User p = partnerOf(client);
        if (p != null) emit(p.id, event, data);
    }

    private void chatReaction(SocketIOClient client, Object data) {
        Integer id = userId(client);
        if (id == null || !(data instanceof Map<?, ?> m)) return;
        Store.User me, p;
        Store.Reaction r;
        synchronized (store) {
            me = store.users.get(id);
            p = store.partnerOf(me);
            if (p == null) return;
            String text = String.valueOf(m.get("text") == null ? "" : m.get("text"));
            int mark = text.lastIndexOf("{{@}}");
            String plain = mark >= 0 ? text.substring(0, mark) : text;
            String emoji = m.get("emoji") == null ? "" : String.valueOf(m.get("emoji"));
            r = null;
            for (Store.Reaction old : store.reactions) {
                if (old.senderId == me.id && old.awaitsSocket && old.text.equals(plain) && old.emoji.equals(emoji)) r = old;
            }
            if (r != null) {
                r.awaitsSocket = false; // the app sends each message both ways: one stored message
            } else {
                r = store.addReaction(me, plain, emoji, false);
                r.claimedByRest = false;
            }
        }
        emitReaction(p, me, r);
    }

    /** The partner's `reaction` event for a stored reaction (text carries "{{@}}<sender>"). */
    void emitReaction(Store.User to, Store.User from, Store.Reaction r) {
        emit(to.id, "reaction", obj("id", r.id, "sender_id", String.valueOf(from.id), "receiver_id", String.valueOf(to.id),
                "emoji", r.emoji, "text", r.text + "{{@}}" + from.username, "seen", r.seen, "is_pinned", r.pinned,
                "is_draft", false, "created_at", Store.SQL.format(r.createdAt.atOffset(java.time.ZoneOffset.UTC)).replace(' ', 'T')));
    }

    private void markSeen(SocketIOClient client, Object data) {
        Integer id = userId(client);
        if (id == null || !(data instanceof Map<?, ?> m)) return;
        String reactionId = String.valueOf(m.get("id"));
        String messageId = String.valueOf(m.get("messageId") == null ? reactionId : m.get("messageId"));
        Store.User p;
        synchronized (store) {
            Store.User me = store.users.get(id);
            store.markSeen(me, Api.parseInt(messageId, -1));
            p = store.partnerOf(me);
        }
        if (p != null) emit(p.id, "messageSeen", obj("id", reactionId, "messageId", obj("id", reactionId, "messageId", messageId)));
    }

    private void sendNotification(SocketIOClient client, Object data) {
        if (!(data instanceof Map<?, ?> m)) return;
        Store.User to;
        synchronized (store) {
            to = m.get("pusher_channel") == null ? null : store.byChannel(String.valueOf(m.get("pusher_channel")));
        }
        if (to == null) to = partnerOf(client);
        if (to != null) emit(to.id, "notification_listener", data);
    }
}
