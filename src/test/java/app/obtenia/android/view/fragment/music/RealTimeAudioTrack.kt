package app.obtenia.android.view.fragment.music

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Acts as the device's speaker for the music tests: an AudioTrack plays what it was given at its
 * sample rate, instead of Robolectric's taking it all at once, so songs last as long as they do.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedFrames = 0L
    private var playingSince = -1L

    private fun elapsedFrames(): Long = playedFrames +
        if (playingSince < 0) 0 else (System.nanoTime() - playingSince) * track.format.sampleRate / 1_000_000_000

    @Implementation
    override fun getPlaybackHeadPosition(): Int =
        minOf(super.getPlaybackHeadPosition().toLong(), elapsedFrames()).toInt()

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = System.nanoTime()
    }

    @Implementation
    fun pause() {
        playedFrames = minOf(super.getPlaybackHeadPosition().toLong(), elapsedFrames())
        playingSince = -1
        Shadow.directlyOn<Any, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedFrames = 0
        if (playingSince >= 0) playingSince = System.nanoTime()
    }
}
