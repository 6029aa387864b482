package unnamed

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager
import app.obtenia.android.App
import app.obtenia.android.R

/**
 * The music service's media notification, over media3's PlayerNotificationManager: the song's
 * name, artist and who played it, with play/pause, previous and next, opening the app's session
 * activity when tapped. Posting and cancelling reach [notificationListener], which the service
 * uses to enter and leave the foreground.
 */
@OptIn(UnstableApi::class)
class DelisaNotificationManager(
    private val context: Context,
    private val mediaSession: MediaSession,
    notificationListener: PlayerNotificationManager.NotificationListener
) {
    private val notificationManager: PlayerNotificationManager =
        PlayerNotificationManager.Builder(context, NOW_PLAYING_NOTIFICATION_ID, NOW_PLAYING_CHANNEL_ID)
            .setChannelNameResourceId(R.string.app_name)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(notificationListener)
            .setSmallIconResourceId(R.drawable.ic_notification_icon)
            .build()
            .apply {
                setMediaSessionToken(mediaSession.platformToken)
                setUseNextAction(true)
                setUsePreviousAction(true)
                setUseFastForwardAction(false)
                setUseRewindAction(false)
                setUseStopAction(false)
            }

    /**
     * Removes the notification; the listener hears onNotificationCancelled.
     */
    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    /**
     * Shows, and keeps up to date, the notification for [player].
     */
    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * The item's own title, else the song the app is playing.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence {
            val title = player.mediaMetadata.title
            if (!title.isNullOrEmpty()) return title
            return if (App.isCurrentMusicInit) App.currentPlayedMusic.music_name else ""
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            mediaSession.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? {
            val artist = player.mediaMetadata.artist
            if (!artist.isNullOrEmpty()) return artist
            return if (App.isCurrentMusicInit) App.currentPlayedMusic.artist else null
        }

        /**
         * "Played by <username>" for a song someone uploaded; nothing otherwise.
         */
        override fun getCurrentSubText(player: Player): CharSequence? {
            if (!App.isCurrentMusicInit) return null
            val user = App.currentPlayedMusic.user ?: return null
            return context.getString(R.string.playedBy) + user.username
        }

        /**
         * The cover carried in the item's metadata, if any.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            val artwork = player.mediaMetadata.artworkData ?: return null
            return BitmapFactory.decodeByteArray(artwork, 0, artwork.size)
        }
    }

    companion object {
        private const val NOW_PLAYING_CHANNEL_ID = "app.obtenia.android.NOW_PLAYING"
        private const val NOW_PLAYING_NOTIFICATION_ID = 0xb339
    }
}
