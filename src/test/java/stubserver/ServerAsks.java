package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test side only: what the server replacement asks of a user through the profile (a newer app
 * version, dialog_me, vote_me) and what it received through contact_us and auth/vote. Lives among
 * the tests, in package stubserver.
 */
public final class ServerAsks {
    private ServerAsks() {
    }

    /** The app version the server offers this user as android_current_version. */
    public static void offerVersion(StubServer server, String username, String version) {
        synchronized (server.store()) {
            server.store().byUsername(username).androidVersion = version;
        }
    }

    /** The server asks this user for a contact message (dialog_me) or a rating (vote_me). */
    public static void ask(StubServer server, String username, boolean contact, boolean rating) {
        synchronized (server.store()) {
            Store.User u = server.store().byUsername(username);
            u.dialogMe = contact;
            u.voteMe = rating;
        }
    }

    /** The contact_us messages received, oldest first. */
    public static List<Map<String, Object>> contacts(StubServer server) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().contacts);
        }
    }

    /** The auth/vote answers received, oldest first. */
    public static List<Map<String, Object>> votes(StubServer server) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().votes);
        }
    }
}
