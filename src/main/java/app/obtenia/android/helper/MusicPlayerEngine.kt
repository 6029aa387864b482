/*
 * Builds two ExoPlayer instances, each fed from its own MediaItem list, and sends play, pause,
 * skip, stop and queries to the one that App.isPlayingMusicFromPlaylist selects. A listener on
 * each player handles track changes. It finds the matching MdlMusic by index, tells the registered
 * listeners and rebuilds the media notification with the cover art. Once playback starts, a 500 ms
 * loop on the main thread reports the position, stores it and, while a partner is connected, sends
 * play or stop state over the socket. Each music list must stay index-aligned with its media list
 * and be filled before the init call.
 */
package app.obtenia.android.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.app.PendingIntent

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlSocketMessageMusic

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.gson.Gson

/**
 * Holds two separate players, one for the playlist and one for the library.
 * App.isPlayingMusicFromPlaylist decides which one every control and query below acts on.
 */
class MusicPlayerEngine {

    companion object {

        /**
         * Callbacks held in musicListeners: isPlayingChange fires on every player state change,
         * onChangeMusic on every track change, and onPlaying on each 500 ms tracking tick.
         */
        interface OnMusicChange {
            fun isPlayingChange(isPlaying: Boolean)
            fun onChangeMusic(music: MdlMusic)
            fun onPlaying(currentTime: Long, totalTime: Long)
        }

        var playlistEngine: SimpleExoPlayer? = null
        var libraryEngine: SimpleExoPlayer? = null
        /**
         * The music and media lists are parallel. The MdlMusic at index i describes the MediaItem
         * at index i, and getCurrentPlayingSong depends on that alignment.
         */
        var musicListForLibrary = ArrayList<MdlMusic>()
        var musicListForPlaylist = ArrayList<MdlMusic>()
        var mediaListForLibrary = ArrayList<MediaItem>()
        var mediaListForPlaylist = ArrayList<MediaItem>()
        /**
         * Created on the first cover load, so every use is guarded by isInitialized.
         */
        lateinit var playerNotificationManager: PlayerNotificationManager
        /**
         * Keyed by string, so putting an existing key replaces that listener. Every entry receives
         * every event.
         */
        var musicListeners = hashMapOf<String, OnMusicChange>()
        /**
         * Bound to the main looper, so the ExoPlayer reads in startTracking happen on the main
         * thread.
         */
        private val trackingHandler = Handler(Looper.getMainLooper())

        fun initEnginePlaylist() {
            Constant.lastMusicPlayingIndex = -2
            val context = App.context.get()!!
            playlistEngine = SimpleExoPlayer.Builder(context).build()
            // Items are copied into the player only here. Anything added to mediaListForPlaylist
            // later does not reach this player unless it is rebuilt.
            mediaListForPlaylist.forEach { playlistEngine!!.addMediaItem(it) }
            // Prepares with the items already queued. Playback waits for playCurrentEngine.
            playlistEngine!!.prepare()
            playlistEngine!!.addListener(object : Player.EventListener {

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray,
                ) {
                    super.onTracksChanged(trackGroups, trackSelections)
                    // Each track switch, including the first item after prepare, resolves the
                    // song, notifies listeners and rebuilds the notification.
                    changeMusicAction(App.context.get()!!)
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // Reports isCurrentEnginePlay() rather than this player's own flag, so
                    // listeners get the state of the selected engine even when this event comes
                    // from the other one.
                    musicListeners.forEach {
                        it.value.isPlayingChange(
                            isCurrentEnginePlay()
                        )
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // Only the start of playback begins polling. The loop stops itself when it
                    // sees the player is no longer playing.
                    if (isPlaying) startTracking()
                }
            })
        }

        /**
         * Library counterpart of initEnginePlaylist, with the same listener logic applied to
         * libraryEngine and mediaListForLibrary.
         */
        fun initEngineLibrary() {
            Constant.lastMusicPlayingIndex = -2
            val context = App.context.get()!!
            libraryEngine = SimpleExoPlayer.Builder(context).build()
            mediaListForLibrary.forEach { libraryEngine!!.addMediaItem(it) }
            libraryEngine!!.prepare()
            libraryEngine!!.addListener(object : Player.EventListener {

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray,
                ) {
                    super.onTracksChanged(trackGroups, trackSelections)
                    changeMusicAction(App.context.get()!!)
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    musicListeners.forEach {
                        it.value.isPlayingChange(
                            isCurrentEnginePlay()
                        )
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) startTracking()
                }
            })
        }

        fun changeMusicAction(context: Context) {
            App.currentPlayedMusic = getCurrentPlayingSong()

            musicListeners.forEach {
                it.value.onChangeMusic(App.currentPlayedMusic)
            }
            // Success and failure both end in loadNotification, so the notification is rebuilt
            // after every track change.
            Glide.with(context)
                .asBitmap()
                .load(App.currentPlayedMusic.avatar)
                .error(R.drawable.music_art)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // Reads App.currentPlayedMusic when the image arrives. If the track
                        // changed while loading, this may already be the newer song.
                        loadNotification(resource, context, App.currentPlayedMusic)
                    }

                    // The launcher icon is decoded and used here instead of the error drawable
                    // that is passed in.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        loadNotification(
                            BitmapFactory.decodeResource(
                                context.resources,
                                R.mipmap.ic_launcher
                            ), context, App.currentPlayedMusic
                        )
                    }

                    // Nothing to release, because the bitmap is handed to the notification adapter
                    // as is.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        private fun loadNotification(cover: Bitmap, context: Context, music: MdlMusic) {
            try {
                // Detaches the previous manager from its player so it stops posting before it is
                // replaced.
                if (::playerNotificationManager.isInitialized) playerNotificationManager.setPlayer(null)
                // Channel "MusicPlaying" with notification id 1. Reusing the same id means each
                // rebuild replaces the shown notification rather than adding one.
                playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
                    context, "MusicPlaying", R.string.app_name, 1,
                    object : PlayerNotificationManager.MediaDescriptionAdapter {
                        // The adapter captures music and cover once. Its text and icon only update
                        // when the next track change builds a new manager.
                        override fun getCurrentContentTitle(player: Player): String {
                            return music.music_name
                        }

                        override fun createCurrentContentIntent(player: Player): PendingIntent? {
                            // A null intent means tapping the notification opens nothing.
                            return null
                        }

                        override fun getCurrentContentText(player: Player): String {
                            return music.artist
                        }

                        override fun getCurrentSubText(player: Player): String {
                            // The playedBy string is joined directly to the username with no
                            // separator. When the song has no user, the sub-text is empty.
                            return if (music.user != null) "${context.getString(R.string.playedBy)}${music.user!!.username}" else ""
                        }

                        override fun getCurrentLargeIcon(
                            player: Player,
                            callback: PlayerNotificationManager.BitmapCallback,
                        ): Bitmap {
                            return cover
                        }
                    }, object : PlayerNotificationManager.NotificationListener {}
                )
                //set Player
                if (App.isPlayingMusicFromPlaylist) {
                    playerNotificationManager.setPlayer(playlistEngine)
                } else {
                    playerNotificationManager.setPlayer(libraryEngine)
                }
            } catch (e: Exception) {
                // Errors are printed and then ignored, so the notification may remain detached
                // from any player.
                e.printStackTrace()
            }
        }

        fun startTracking() {
            // Clears any pending tick so repeated starts, for example from both players'
            // listeners, leave only one loop running.
            trackingHandler.removeCallbacksAndMessages(null)
            trackingHandler.postDelayed({
                val player = getCurrentEngine()
                if (player == null) {
                    return@postDelayed
                } else {
                    musicListeners.forEach {
                        it.value.onPlaying(
                            player.contentPosition, player.contentDuration
                        )
                    }
                    App.lastMusicPlayPosition = player.contentPosition
                    // Reschedules only while playing. After a pause, this tick is the last.
                    if (player.isPlaying) startTracking()

                    //send data to partner
                    val command = if (player.isPlaying) "play" else "stop"
                    val interval = System.currentTimeMillis() - App.lastIntervalSendDataTime
                    // Throttled while playing: a message goes out only when more than 2000 ms have
                    // passed. With 500 ms ticks, sends land at about t=0 and t=2500, since exactly
                    // 2000 ms does not pass the check. A stopped player sends at once without the
                    // throttle.
                    if (App.isMyPartnerIsOnSocket && (interval > 2000 || !player.isPlaying)) {
                        App.lastIntervalSendDataTime = System.currentTimeMillis()
                        // All fields are sent as strings: song id, name, position in ms, list
                        // index, command and category.
                        val message = Gson().toJson(
                            MdlSocketMessageMusic(
                                "${App.currentPlayedMusic.id}",
                                App.currentPlayedMusic.music_name,
                                "${player.contentPosition}",
                                "${getCurrentPlayingSongIndex()}",
                                command,
                                "${App.currentPlayedMusic.category}"
                            )
                        )
                        App.sendDataThrowSocket("chatMessage", message)
                    }
                }
            }, 500)
        }

        fun getCurrentPlayingSong(): MdlMusic {
            return if (App.isPlayingMusicFromPlaylist) {
                // Finds where the player's current MediaItem sits in the media list and reads the
                // same index from the music list. Throws if the engine is null, or if the item is
                // not found, because indexOf then returns -1.
                musicListForPlaylist[mediaListForPlaylist.indexOf(playlistEngine!!.currentMediaItem)]
            } else {
                musicListForLibrary[mediaListForLibrary.indexOf(libraryEngine!!.currentMediaItem)]
            }
        }

        fun getCurrentPlayingSongIndex(): Int {
            return if (App.isPlayingMusicFromPlaylist) {
                // Gives 0 when the engine has not been built, and -1 when its current item is not
                // in the list.
                if (playlistEngine == null) 0 else mediaListForPlaylist.indexOf(playlistEngine!!.currentMediaItem)
            } else {
                if (libraryEngine == null) 0 else mediaListForLibrary.indexOf(libraryEngine!!.currentMediaItem)
            }
        }

        fun releaseEnginePlaylist() {
            // Releases both players despite the name, and throws if either one was never
            // initialised.
            playlistEngine!!.release()
            libraryEngine!!.release()
            if (::playerNotificationManager.isInitialized) playerNotificationManager.setPlayer(null)
        }

        fun playCurrentEngine() {
            // If the playlist is selected but playlistEngine is null, control falls through to the
            // library engine. The pause, skip and isCurrentEnginePlay methods below share this
            // fallback.
            if (App.isPlayingMusicFromPlaylist && playlistEngine != null) {
                playlistEngine!!.play()
            } else {
                if (libraryEngine != null) libraryEngine!!.play()
            }
        }

        fun pauseCurrentEngine() {
            if (App.isPlayingMusicFromPlaylist && playlistEngine != null) {
                playlistEngine!!.pause()
            } else {
                if (libraryEngine != null) libraryEngine!!.pause()
            }
        }

        fun isCurrentEnginePlay() =
            if (App.isPlayingMusicFromPlaylist && playlistEngine != null) playlistEngine!!.isPlaying
            else if (libraryEngine == null) false else libraryEngine!!.isPlaying

        fun nextOnCurrentEngine() {
            if (App.isPlayingMusicFromPlaylist && playlistEngine != null) {
                playlistEngine!!.next()
            } else {
                if (libraryEngine != null) libraryEngine!!.next()
            }
        }


        fun previousOnCurrentEngine() {
            if (App.isPlayingMusicFromPlaylist && playlistEngine != null) {
                playlistEngine!!.previous()
            } else {
                if (libraryEngine != null) libraryEngine!!.previous()
            }
        }

        /**
         * Returns the selected engine with no fallback, unlike play and pause, so it can return
         * null while the other player exists.
         */
        fun getCurrentEngine(): SimpleExoPlayer? {
            return if (App.isPlayingMusicFromPlaylist) {
                playlistEngine
            } else {
                libraryEngine
            }
        }

        fun stopCurrentEngine() {
            // Does nothing when the selected engine is null.
            getCurrentEngine()?.stop()
        }
    }
}
