// Stand-in for Fetch2's Fetch (com.tonyodev.fetch2.Fetch), which no registry serves. Fetch.getInstance,
// addListener, removeListener, enqueue, close and isClosed, as the app calls them. Each request is downloaded with OkHttp
// (com.squareup.okhttp3, served) to the file path it names; the listeners hear, on the main thread,
// onAdded, onQueued, onStarted, onProgress (as the percentage changes), then onCompleted, or onError
// with the cause.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import com.tonyodev.fetch2core.DownloadBlock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Fetch {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(configuration.downloadConcurrentLimit, runnable -> {
            Thread thread = new Thread(runnable, "fetch-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static Fetch getInstance(FetchConfiguration configuration) {
        return new Fetch(configuration);
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Stops the downloads under way; the listeners hear nothing more. */
    public void close() {
        listeners.clear();
        executor.shutdownNow();
    }

    public boolean isClosed() {
        return executor.isShutdown();
    }

    /** Queues the download of request.getUrl() to request.getFile(). */
    public Fetch enqueue(Request request) {
        Download queued = new Download(-1);
        post(l -> l.onAdded(queued));
        post(l -> l.onQueued(queued, false));
        // Requests start in the order they are enqueued, and their priority and network type are
        // ignored; in Fetch2, a higher-priority download in the queue starts first.
        executor.execute(() -> run(request.getUrl(), request.getFile()));
        return this;
    }

    private void run(String url, String path) {
        okhttp3.Request httpRequest;
        try {
            httpRequest = new okhttp3.Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(Error.REQUEST_NOT_SUCCESSFUL, e);
            return;
        }
        File file = new File(path);
        try (Response response = CLIENT.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                fail(Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code() + " for " + url));
                return;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            Download started = new Download(total > 0 ? 0 : -1);
            List<DownloadBlock> blocks = Collections.emptyList();
            post(l -> l.onStarted(started, blocks, 1));
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                throw new IOException("Cannot create folder " + parent);
            }
            long startTime = System.currentTimeMillis();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : -1;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                        long bytesPerSecond = done * 1000 / elapsed;
                        long eta = (total > 0 && bytesPerSecond > 0) ? (total - done) * 1000 / bytesPerSecond : -1;
                        Download now = new Download(progress);
                        post(l -> l.onProgress(now, eta, bytesPerSecond));
                    }
                }
            }
            Download complete = new Download(100);
            post(l -> l.onProgress(complete, 0, 0));
            post(l -> l.onCompleted(complete));
        } catch (IOException | RuntimeException e) {
            fail(Error.UNKNOWN_IO_ERROR, e);
        }
    }

    private void fail(Error error, Throwable cause) {
        Download failed = new Download(-1);
        post(l -> l.onError(failed, error, cause));
    }

    private interface Call {
        void on(FetchListener listener);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                call.on(listener);
            }
        });
    }
}
