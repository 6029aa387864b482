// Stand-in for UniversalVideoView (com.universalvideoview.UniversalVideoView), which no registry serves:
// Android's VideoView plays the path, the UniversalMediaController set on it shows the loading text
// and the play/pause and fullscreen controls, and the VideoViewCallback hears start, pause, buffering
// and fullscreen changes. A click on the video shows the controls. Only the members the app calls.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Unlike the library's own view, which is a SurfaceView driving its own MediaPlayer, this one
 * extends Android's VideoView, so VideoView's playback and error handling apply.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private UniversalMediaController controller;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (controller != null) controller.show(UniversalMediaController.DEFAULT_TIMEOUT_MS);
        });
        setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            if (controller != null) controller.setLoading(false);
        });
        setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (controller != null) controller.setLoading(true);
                if (callback != null) callback.onBufferingStart(mp);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (controller != null) controller.setLoading(false);
                if (callback != null) callback.onBufferingEnd(mp);
            }
            return false;
        });
        setOnCompletionListener(mp -> {
            if (controller != null) controller.updatePlayState();
        });
        // Returning false leaves the error to VideoView, which shows its own error dialog while
        // attached to a window and calls the completion listener when that dialog is closed.
        setOnErrorListener((mp, what, extra) -> {
            if (controller != null) controller.setLoading(false);
            return false;
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        controller.attach(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVideoPath(String path) {
        mediaPlayer = null;
        if (controller != null) controller.setLoading(true);
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        if (controller != null) controller.updatePlayState();
        if (callback != null && mediaPlayer != null) callback.onStart(mediaPlayer);
    }

    @Override
    public void pause() {
        super.pause();
        if (controller != null) controller.updatePlayState();
        if (callback != null && mediaPlayer != null) callback.onPause(mediaPlayer);
    }

    void toggleFullscreen() {
        fullscreen = !fullscreen;
        if (callback != null) callback.onScaleChange(fullscreen);
    }
}
