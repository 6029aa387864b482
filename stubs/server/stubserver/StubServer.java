// Stand-in for the app's whole back end, which cannot be had here: the REST API
// (panel.sample-host.example), the chat socket (sock01.chat-host.example:3000, socket.io) and the
// push channel (Pusher). One class starts all three on 127.0.0.1, on given or free ports, for a
// test (start/stop) or from the command line (main), and gives the value of the app's one address
// setting (the system property obtenia.server read by app.obtenia.android.helper.ServerAddress).
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {

    /** The app's setting (see app.obtenia.android.helper.ServerAddress). */
    public static final String PROPERTY = "obtenia.server";
    public static final String HOST = "127.0.0.1";

    private final int wantApi, wantSocket, wantPush;
    private int apiPort, socketPort, pushPort;
    private HttpServer http;
    private ExecutorService httpThreads;
    private SocketRelay socket;
    private PushServer push;
    private Store store;
    private Path uploads;

    /** All three servers on free ports. */
    public StubServer() {
        this(0, 0, 0);
    }

    /** On the given ports; 0 picks a free one. */
    public StubServer(int apiPort, int socketPort, int pushPort) {
        this.wantApi = apiPort;
        this.wantSocket = socketPort;
        this.wantPush = pushPort;
    }

    public synchronized StubServer start() throws Exception {
        if (uploads != null) return this;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        apiPort = wantApi != 0 ? wantApi : freePort();
        socketPort = wantSocket != 0 ? wantSocket : freePort(apiPort);
        pushPort = wantPush != 0 ? wantPush : freePort(apiPort, socketPort);
        uploads = Files.createTempDirectory("obtenia-stubserver-uploads");
        store = new Store(baseUrl());
        try {
            Seed.fill(store, uploads);
            startServers();
        } catch (Exception e) {
            stop();
            throw e;
        }
        System.out.println("[stubserver] REST " + apiUrl() + "  socket.io " + socketUrl() + "  pusher ws://" + HOST + ":" + pushPort + "/app/<key>");
        System.out.println("[stubserver] app setting: -D" + PROPERTY + "=" + appSetting());
        return this;
    }

    private void startServers() throws Exception {
        Api api = new Api(store, uploads);
        http = HttpServer.create(new InetSocketAddress(HOST, apiPort), 64);
        httpThreads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        http.createContext("/", api);
        http.start();

        socket = startSocket();
        push = new PushServer(HOST, pushPort);
        push.startAndWait();
        api.socket = socket;
        api.push = push;
    }

    public synchronized void stop() {
        if (uploads == null) return;
        if (http != null) http.stop(0);
        if (httpThreads != null) httpThreads.shutdownNow();
        if (socket != null) {
            // netty takes about 4 s to wind down: let it do so in the background (its port is
            // free at once).
            Thread t = new Thread(socket::stop, "stubserver-socket-stop");
            t.setDaemon(true);
            t.start();
        }
        if (push != null) {
            try {
                push.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        http = null;
        httpThreads = null;
        socket = null;
        push = null;
        try (Stream<Path> files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // temp files only
        }
        uploads = null;
    }

    public int apiPort() {
        return apiPort;
    }

    public int socketPort() {
        return socketPort;
    }

    public int pushPort() {
        return pushPort;
    }

    /** The host root, e.g. http://127.0.0.1:8080/ (WebServiceFactory.BASE_SERVER_PATH). */
    public String baseUrl() {
        return "http://" + HOST + ":" + apiPort + "/";
    }

    /** Retrofit's base, e.g. http://127.0.0.1:8080/api/v1/ (WebServiceFactory.SERVER_PATH). */
    public String apiUrl() {
        return baseUrl() + "api/v1/";
    }

    public String socketUrl() {
        return "http://" + HOST + ":" + socketPort + "/";
    }

    /** The value of the app's setting: "127.0.0.1:<api>,<socket>,<push>". */
    public String appSetting() {
        return HOST + ":" + apiPort + "," + socketPort + "," + pushPort;
    }

    /** Points the app (in this JVM) at this server: sets the system property obtenia.server. */
    public StubServer pointAppHere() {
        System.setProperty(PROPERTY, appSetting());
        return this;
    }

    // ---------------------------------------------------------------- for tests

    /** The SMS code the server sent to this phone number (also printed to the log), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The messages the server would have sent through Firebase, oldest first. */
    public List<Map<String, Object>> fcmSent() {
        synchronized (store) {
            return new ArrayList<>(store.fcmOutbox);
        }
    }

    /** The lifetime of tokens issued from now on (default 3600 s). */
    public void setTokenTtlSeconds(long seconds) {
        synchronized (store) {
            store.tokenTtlSeconds = seconds;
        }
    }

    /** Creates a user who signs in with username and password (as auth/register does). */
    public void addUser(String username, String password) {
        synchronized (store) {
            if (store.byUsername(username) != null) throw new IllegalArgumentException(username + " exists");
            Store.User u = store.newUser(username);
            u.password = password;
            u.registrationCompleted = true;
        }
    }

    /** A fresh bearer token for the user, as a sign-in would give. */
    public String tokenFor(String username) {
        synchronized (store) {
            return store.issueToken(user(username)).value;
        }
    }

    /** Makes two users partners, as an accepted relation request does. */
    public void pair(String username1, String username2) {
        synchronized (store) {
            store.pair(user(username1), user(username2));
        }
    }

    private Store.User user(String username) {
        Store.User u = store.byUsername(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        return u;
    }

    /** The in-memory state; lock on it while reading or changing it. */
    public Store store() {
        return store;
    }

    private SocketRelay startSocket() throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (true) {
            SocketRelay relay = new SocketRelay(store, HOST, socketPort);
            try {
                relay.start();
                return relay;
            } catch (RuntimeException e) {
                // the port may still be held by a server being stopped
                relay.stop();
                if (System.currentTimeMillis() > until) throw e;
                Thread.sleep(250);
            }
        }
    }

    private static int freePort(int... avoid) throws IOException {
        while (true) {
            try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName(HOST))) {
                int p = s.getLocalPort();
                boolean clash = false;
                for (int a : avoid) clash |= a == p;
                if (!clash) return p;
            }
        }
    }

    /**
     * Starts the three servers and runs until stopped (Ctrl-C). Arguments: none (free ports), one
     * port P (P, P+1, P+2) or three ports.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StubServer s;
        if (args.length == 0) s = new StubServer();
        else if (args.length == 1) {
            int p = Integer.parseInt(args[0]);
            s = new StubServer(p, p + 1, p + 2);
        } else s = new StubServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        try {
            s.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
