// Stand-in for Fetch2's FetchConfiguration (com.tonyodev.fetch2.FetchConfiguration), which no registry
// serves: Builder(Context).setDownloadConcurrentLimit(int).build(), as the app calls it.
package com.tonyodev.fetch2;

import android.content.Context;

public final class FetchConfiguration {
    final int downloadConcurrentLimit;

    private FetchConfiguration(int downloadConcurrentLimit) {
        this.downloadConcurrentLimit = downloadConcurrentLimit;
    }

    public static final class Builder {
        private int downloadConcurrentLimit = 1;

        public Builder(Context context) {
        }

        /** How many downloads run at once. */
        public Builder setDownloadConcurrentLimit(int limit) {
            this.downloadConcurrentLimit = Math.max(1, limit);
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(downloadConcurrentLimit);
        }
    }
}
