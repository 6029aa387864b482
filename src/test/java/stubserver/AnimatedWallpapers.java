package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Test side only: lets the server replacement ship, for a while, an animated (gif) and a Lottie
 * (json) wallpaper besides its pictures, as the real server's list holds. Lives among the tests, in
 * package stubserver.
 */
public final class AnimatedWallpapers {
    private AnimatedWallpapers() {
    }

    /** Runs [action] with a gif and a json wallpaper in the server's list, then takes them out. */
    public static void whileShipped(StubServer server, Runnable action) {
        Store store = server.store();
        List<Map<String, Object>> added;
        synchronized (store) {
            added = List.of(
                    Json.obj("id", store.nextId(), "url", store.url("wallpaper-animated.gif"), "category", "love", "extension", "gif"),
                    Json.obj("id", store.nextId(), "url", store.url("wallpaper-animated.json"), "category", "love", "extension", "JSON"));
            store.wallpapers.addAll(0, added);
        }
        try {
            action.run();
        } finally {
            synchronized (store) {
                store.wallpapers.removeAll(added);
            }
        }
    }
}
