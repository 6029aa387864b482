/*
 * Plays one video, taken from the "url" intent extra, with ExoPlayer, and shows a progress bar
 * while the player buffers. The player is created in onStart and released in onStop. releasePlayer
 * saves the current position into playbackPosition, and the next initializePlayer seeks back to
 * it, so playback resumes after the activity returns to the foreground. Pressing back stops
 * playback and rewinds to the start before leaving.
 */
package app.obtenia.android.view.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.obtenia.android.databinding.LayoutVideoPlayerBinding
import app.obtenia.android.helper.Constant

class ActivityVideoPlayer : AppCompatActivity() {

    private lateinit var binding: LayoutVideoPlayerBinding
    private lateinit var simpleExoplayer: SimpleExoPlayer
    
    /**
     * Starts at 0 and is updated only by releasePlayer.
     */
    private var playbackPosition = 0L
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
    
    private fun buildMediaSource(uri: Uri): MediaSource {
        // "sample" is passed as the user-agent string for the HTTP requests.
        val dataSourceFactory = DefaultDataSourceFactory(this, "sample")
        return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
    }
    
    private fun initializePlayer() {

        // The extras must be present, or the !! throws. If there is no "url" key, the literal
        // "Video" is parsed as the URI.
        val urlSampleVideo = intent.extras!!.getString("url", "Video")

        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        preparePlayer(urlSampleVideo)
        binding.exoplayerView.player = simpleExoplayer
        // Restores the position saved by the last onStop. On the first start it is 0, the
        // beginning.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Constant.log(error.message.toString())
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // STATE_IDLE has no branch, so the progress bar keeps whatever visibility it had.
                when (playbackState) {
                    Player.STATE_BUFFERING ->
                        binding.progressBar.visibility = View.VISIBLE
                    Player.STATE_READY, Player.STATE_ENDED -> {
                        binding.progressBar.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    private fun preparePlayer(videoUrl: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri)
        simpleExoplayer.prepare(mediaSource)
    }

    private fun releasePlayer() {
        // The position must be read before release, because the player cannot be queried after it
        // is released.
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onBackPressed() {
        // Stops playback and resets the position to 0 before the default back handling finishes
        // the activity. onStop then releases the player.
        simpleExoplayer.playWhenReady = false
        simpleExoplayer.stop()
        simpleExoplayer.seekTo(0)
        super.onBackPressed()
    }
}
