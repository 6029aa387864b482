// Stand-in for Fetch2's Download (com.tonyodev.fetch2.Download): the state of one download at the
// moment of a FetchListener call. The app reads getProgress().
package com.tonyodev.fetch2;

public final class Download {
    private final int progress;

    Download(int progress) {
        this.progress = progress;
    }

    /** Percent done, 0..100; -1 while the size is unknown. */
    public int getProgress() {
        return progress;
    }
}
