package stubserver;

import java.util.Map;

/**
 * Test side only: puts the server's packages on sale (the discount an admin of the real server
 * sets), for the length of one action.
 */
public final class Sale {
    private Sale() {
    }

    /** Runs [action] while every package is discounted by [percent]; then the sale ends. */
    public static void during(StubServer server, int percent, Runnable action) {
        Store store = server.store();
        synchronized (store) {
            store.discount.put("percent", percent);
            for (Map<String, Object> p : store.packages) p.put("discount", 1);
        }
        try {
            action.run();
        } finally {
            synchronized (store) {
                store.discount.put("percent", 0);
                for (Map<String, Object> p : store.packages) p.put("discount", 0);
            }
        }
    }

    /** A field of the first package, as the server lists it (prices are numeric strings). */
    public static String firstPackage(StubServer server, String field) {
        synchronized (server.store()) {
            return String.valueOf(server.store().packages.get(0).get(field));
        }
    }
}
