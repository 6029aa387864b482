/*
 * Runs the music player as a media session service and keeps a listening partner in step over the
 * socket. onCreate builds the shared ExoPlayer in App.musicEngine and attaches a Player.Listener
 * to it. It then wraps the player in a MediaSession and hands that session to
 * DelisaNotificationManager. Track changes, play/pause changes and the onMusicSyncFromMe event
 * each call onMusicSyncFromMyDevice, which sends a position message and reposts itself through
 * syncHandler while playback continues. The posted notification moves the service to the
 * foreground and its cancellation stops it; onDestroy then clears the listener, the pending post,
 * the notification and the player, in that order.
 */
package app.obtenia.android.music

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlSocketMessageMusic
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.MusicEventListener

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson

import unnamed.DelisaNotificationManager

class ObteniaMusicService : MediaSessionService(), MediaSession.Callback {

    /**
     * Set at the end of onCreate; onAddMediaItems and onDestroy use it, so they rely on onCreate
     * having finished.
     */
    lateinit var notificationManager: DelisaNotificationManager
    /**
     * Guards startForeground so that a repeated ongoing notification does not call it again; it is
     * reset when the notification is cancelled.
     */
    private var isForegroundService = false
    /**
     * Returned to every controller by onGetSession and set to null after release in onDestroy.
     */
    var mediaSession: MediaSession? = null
    // Holds the one pending sync post.
    private val syncHandler = Handler(Looper.getMainLooper())
    @OptIn(UnstableApi::class)
    override fun onCreate() {
        super.onCreate()
        val audioAttribute = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build()
        App.musicEngine = ExoPlayer.Builder(applicationContext).build()
                .apply {
                    // Pauses playback when audio output becomes noisy, such as when headphones are
                    // unplugged.
                    setHandleAudioBecomingNoisy(true)
                    prepare()
                    // Holds wake and Wi-Fi locks while playing, so streaming continues with the
                    // screen off.
                    setWakeMode(C.WAKE_MODE_NETWORK)
                    // Starts paused; playback begins only when something sets playWhenReady.
                    playWhenReady = false
                    setForegroundMode(true)
                    // Passing true lets the player request and react to audio focus itself.
                    setAudioAttributes(audioAttribute, true)
                    addListener(object : Player.Listener{
                        override fun onTracksChanged(tracks: Tracks) {
                            super.onTracksChanged(tracks)
                            // A new track restarts the sync chain at once, so the partner hears of
                            // the change without waiting for the next post.
                            onMusicSyncFromMyDevice()
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            super.onPlayerStateChanged(playWhenReady, playbackState)
                            // Registered under the service class name, so repeated state changes
                            // replace one entry rather than adding listeners; onDestroy removes
                            // this key. Only onMusicSyncFromMe acts, and it starts a fresh sync.
                            App.musicListener[ObteniaMusicService::class.java.name] = object : MusicEventListener {
                                override fun onPartnerRequest() {}

                                override fun onPartnerLeft() {}

                                override fun onInitialStatus() {}

                                override fun onNowPlaying(socketMusic: MdlSocketMessageMusic) {}

                                override fun onMusicSyncFromMe() {
                                    onMusicSyncFromMyDevice()
                                }

                                override fun onPartnerPlayingMusic(socketMusic: MdlSocketMessageMusic) {}

                            }
                        }

                        @SuppressLint("CommitPrefEdits")
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            super.onIsPlayingChanged(isPlaying)
                            // Only true is written here; pausing leaves the stored flag as it was.
                            if (isPlaying) SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("playing_music", isPlaying)
                            // Called on both play and pause; after a pause, the delayed check
                            // finds the engine stopped and the chain ends after one message.
                            onMusicSyncFromMyDevice()
                            // Only a listener following a playing partner checks the timeout. The
                            // gap is whole seconds by integer division: with a limit of 8, a last
                            // sync 8,999 ms ago gives 8 and is kept, while 9,000 ms gives 9 and
                            // the partner is dropped.
                            if (App.musicJoiningStatusForMe == "listen" && App.musicJoiningStatusForPartner == "play"){
                                // Partner stopped syncing for too long: treat as left
                                if ((System.currentTimeMillis() - App.lastTimePartnerSyncMusic) / 1000 > App.maxIntervalForPartnerIsSyncMusic){
                                    // Each non-null registered listener is first reset and then
                                    // told the partner left, before both statuses drop to "stop".
                                    App.musicListener.forEach { (_ , value) ->
                                        value?.onInitialStatus()
                                        value?.onPartnerLeft()
                                    }
                                    App.musicJoiningStatusForMe = "stop"
                                    App.musicJoiningStatusForPartner = "stop"
                                    App.getApp(application).toaster(getString(R.string.partner_left))
                                }
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            Constant.log("onPlayerError")
                        }
                    })
                }

        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
        val pendingActivityIntent: PendingIntent? =
            if (launchIntent != null) {
                // Tapping the session opens the app's launch activity; FLAG_IMMUTABLE keeps other
                // apps from altering the intent.
                PendingIntent.getActivity(
                    this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                null
            }

        // Wraps the same global player, so controllers and the notification drive App.musicEngine,
        // and this service receives the session callbacks.
        mediaSession = MediaSession.Builder(this, App.musicEngine!!)
            .setCallback(this)
            .setSessionActivity(pendingActivityIntent!!)
            .build()

        notificationManager = DelisaNotificationManager(
            this,
            mediaSession!!,
            PlayerNotificationListener()
        )
    }

    // Sends the current playback position over the socket and repeats while playing
    fun onMusicSyncFromMyDevice(){
        // A new sync replaces the pending one, so a track change or a play starts no second chain.
        syncHandler.removeCallbacksAndMessages(null)
        // A rejected join forces both statuses to "stop" and sends nothing; because no new post is
        // made, this also ends the chain.
        if (App.isRejectMusicJoining){
            App.musicJoiningStatusForMe = "stop"
            App.musicJoiningStatusForPartner = "stop"
        }else{
            // With the socket connected, a device in "play" whose partner is in "listen" sends
            // "play" messages every 3 s; any other status pair sends "now_playing" every 5 s.
            if (App.isCurrentMusicInit && App.isSocketConnected){
                val gson = Gson()
                if (App.musicJoiningStatusForMe == "play" && App.musicJoiningStatusForPartner == "listen"){
                    // The message carries the song id, the position in milliseconds as a string,
                    // the player's item index, and the music category joined to the username by
                    // "_".
                    val musicDetail = gson.toJson(
                        MdlSocketMessageMusic(
                            App.currentPlayedMusic.id.toString(),
                            App.currentPlayedMusic.music_name,
                            App.musicEngine!!.contentPosition.toString(),
                            getCurrentPlayingSongIndex().toString(),
                            "play",
                            "${App.currentPlayedMusic.category!!}_${App.currentUserData!!.username}"
                        )
                    )
                    App.sendDataThrowSocket("chatMessage", musicDetail)
                    // Each call schedules the next one 3 s later (5 s in the other branches). The
                    // chain ends when the engine is not playing at the moment the delay fires.
                    syncHandler.postDelayed({ if (App.musicEngine!!.isPlaying) onMusicSyncFromMyDevice() }, 3000)
                }else{
                    if (App.isCurrentMusicInit){
                        val musicDetail = gson.toJson(
                            MdlSocketMessageMusic(
                                App.currentPlayedMusic.id.toString(),
                                App.currentPlayedMusic.music_name,
                                App.musicEngine!!.contentPosition.toString(),
                                getCurrentPlayingSongIndex().toString(),
                                "now_playing",
                                "${App.currentPlayedMusic.category!!}_${App.currentUserData!!.username}"
                            )
                        )
                        App.sendDataThrowSocket("chatMessage", musicDetail)
                        syncHandler.postDelayed({ if (App.musicEngine!!.isPlaying) onMusicSyncFromMyDevice() }, 5000)
                    }
                }
            }else if (App.isCurrentMusicInit){
                val gson = Gson()
                val musicDetail = gson.toJson(
                    MdlSocketMessageMusic(
                        App.currentPlayedMusic.id.toString(),
                        App.currentPlayedMusic.music_name,
                        App.musicEngine!!.contentPosition.toString(),
                        getCurrentPlayingSongIndex().toString(),
                        "now_playing",
                        "${App.currentPlayedMusic.category!!}_${App.currentUserData!!.username}"
                    )
                )
                App.sendDataThrowSocket("chatMessage", musicDetail)
                syncHandler.postDelayed({ if (App.musicEngine!!.isPlaying) onMusicSyncFromMyDevice() }, 5000)
            }
        }
    }

    /**
     * Every controller, whatever its info, gets the same session, or null once it is destroyed.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession

    }
    /**
     * Each item is rebuilt with its mediaId copied into the URI, so the id itself must be a
     * loadable address; adding items also shows the player notification.
     */
    override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>): ListenableFuture<MutableList<MediaItem>> {
        val updatedMediaItems = mediaItems.map { mediaItem ->
            mediaItem.buildUpon()
                .setUri(mediaItem.mediaId)
                .build()
        }.toMutableList()
        notificationManager.showNotificationForPlayer(App.musicEngine!!)
        // Returned already complete, so the session applies the items without waiting.
        return Futures.immediateFuture(updatedMediaItems)
    }

    companion object {
        /**
         * Linear search of App.currentPlaylist by id. With ids [7, 3, 9], songId 3 gives 1, while
         * an absent id such as 5 gives 0, the same as the first song.
         */
        fun getSongIndex(songId: Int): Int {
            for (position in 0 until App.currentPlaylist.size) {
                if (App.currentPlaylist[position].id == songId) {
                    return position
                }
            }
            return 0
        }

        /**
         * Same search keyed by App.currentPlayedMusic.id, so it reports where the app's current
         * song sits in the playlist rather than the player's own index.
         */
        fun getSongIndexPlaying(): Int {
            for (position in 0 until App.currentPlaylist.size) {
                if (App.currentPlaylist[position].id == App.currentPlayedMusic.id) {
                    return position
                }
            }
            return 0
        }

        /**
         * getCurrentPlayingSong uses this player index to read App.currentPlaylist, so the
         * playlist order must match the player's item order.
         */
        fun getCurrentPlayingSongIndex(): Int {
            return App.musicEngine!!.currentMediaItemIndex
        }

        fun getCurrentPlayingSong(): MdlMusic? {
            val index = getCurrentPlayingSongIndex()
            // An index of -1 yields null; any other index is used directly.
            if (index == -1) return null
            return App.currentPlaylist[index]
        }

        fun isCurrentEnginePlay(): Boolean {
            return App.musicEngine!!.isPlaying
        }

        fun notifyMediaChange(){
        }
    }

    private inner class PlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Only an ongoing notification promotes the service, and only while it is not yet
            // foreground; a failed startForeground is printed and the flag stays false, so the
            // next posted notification tries again.
            if (ongoing && !isForegroundService) {
                try {
                    startForeground(notificationId, notification)
                    isForegroundService = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Cancelling the notification, by the user or by the manager, leaves foreground mode,
            // removes the notification and stops the service.
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        App.musicListener.remove(ObteniaMusicService::class.java.name)
        // Cancels any pending sync post so it cannot run against the player released below.
        syncHandler.removeCallbacksAndMessages(null)
        notificationManager.hideNotification()
        mediaSession?.run {
            // The player is released before the session that wraps it.
            player.release()
            release()
            mediaSession = null
        }
    }
}
