package stubserver;

import java.util.Map;

/**
 * Test side only: sets how long the server's first package lasts (the terms an admin of the real
 * server sets), for the length of one action, as Sale does its price. The package is still bought
 * and paid through the app's own purchase path.
 */
public final class PackageTerms {
    private PackageTerms() {
    }

    /** Runs [action] while the first package lasts [days] days; then its terms are restored. */
    public static void lastingDays(StubServer server, int days, Runnable action) {
        Store store = server.store();
        Map<String, Object> first;
        Object years, months, length;
        synchronized (store) {
            first = store.packages.get(0);
            years = first.put("years", 0);
            months = first.put("months", 0);
            length = first.put("days", days);
        }
        try {
            action.run();
        } finally {
            synchronized (store) {
                first.put("years", years);
                first.put("months", months);
                first.put("days", length);
            }
        }
    }
}
