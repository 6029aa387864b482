// Stand-in for the R class of UniversalVideoView (com.universalvideoview.R), which no registry serves.
// Only R.id.loading_text, which the app looks up: the UniversalMediaController stand-in gives this id to
// the loading TextView it creates. The id comes from View.generateViewId(), so it never clashes with
// the app's aapt ids.
package com.universalvideoview;

import android.view.View;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int loading_text = View.generateViewId();

        private id() {
        }
    }
}
