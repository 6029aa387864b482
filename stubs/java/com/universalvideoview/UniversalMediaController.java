// Stand-in for UniversalVideoView's controller (com.universalvideoview.UniversalMediaController), which
// no registry serves: an overlay holding the loading TextView (id R.id.loading_text, which the app looks
// up and labels), a play/pause button and a fullscreen button, for the UniversalVideoView it is set on.
// show(timeout) shows the buttons and hides them again after timeout milliseconds.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike UniversalVideoView's own controller, this stub draws no seek bar, time labels, title bar
 * or error view; it holds only the loading text, a play/pause button and a fullscreen button.
 */
public class UniversalMediaController extends FrameLayout {
    static final int DEFAULT_TIMEOUT_MS = 3000;

    private final TextView loadingText;
    private final LinearLayout controls;
    private final ImageButton playPause;
    private UniversalVideoView videoView;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            controls.setVisibility(View.GONE);
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingText = new TextView(context);
        loadingText.setId(R.id.loading_text);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setVisibility(View.GONE);
        addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setBackgroundColor(0x80000000);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setVisibility(View.GONE);
        playPause = new ImageButton(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setBackgroundColor(Color.TRANSPARENT);
        playPause.setOnClickListener(v -> {
            if (videoView == null) return;
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
            show(DEFAULT_TIMEOUT_MS);
        });
        ImageButton fullscreen = new ImageButton(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreen.setBackgroundColor(Color.TRANSPARENT);
        fullscreen.setOnClickListener(v -> {
            if (videoView != null) videoView.toggleFullscreen();
            show(DEFAULT_TIMEOUT_MS);
        });
        controls.addView(playPause, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        controls.addView(fullscreen, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows the controls; they hide again after timeout milliseconds (0 or less: they stay). */
    public void show(int timeout) {
        updatePlayState();
        controls.setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        if (timeout > 0) postDelayed(hide, timeout);
    }

    void attach(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    void setLoading(boolean loading) {
        loadingText.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    void updatePlayState() {
        boolean playing = videoView != null && videoView.isPlaying();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
