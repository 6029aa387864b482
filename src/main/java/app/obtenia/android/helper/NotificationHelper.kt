/*
 * Posts a notification with a custom title-and-detail layout that opens the given intent when
 * tapped. notifyNotif builds the pending intent, the builder and the remote views. It then creates
 * a high-importance channel named after the app and posts under the caller's id with the default
 * notification sound.
 */
package app.obtenia.android.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import app.obtenia.android.R

class NotificationHelper {
    companion object {
        fun notifyNotif(id: Int, context: Context, title: String, text: String, intent: Intent) {
            val name = context.getString(R.string.app_name_org)
            val notificationIntent = intent
            // The notification id is the request code, so each notification keeps its own
            // extras. FLAG_IMMUTABLE is required from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                context, id, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id is the app name string, so every notification from this helper shares
            // the channel created below.
            val notificationBuilder = NotificationCompat.Builder(context, name)
            val contentView = RemoteViews(context.packageName, R.layout.custom_ui_notification)
            contentView.setTextViewText(R.id.notifTitle, title)
            contentView.setTextViewText(R.id.notifDetail, text)
            notificationBuilder
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher2)
                .setContentIntent(pendingIntent)
                .setContentText(text)
            notificationBuilder.setContent(contentView)
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            val notificationChannel = NotificationChannel(
                name,
                context.getString(R.string.app_name_org),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = context.getString(R.string.app_name_org)
            // Creating the channel on every call is allowed: an existing id keeps its channel, and
            // only its name and description are updated.
            notificationManager.createNotificationChannel(notificationChannel)
            // Posting with an id that is already shown replaces that notification, so a caller can
            // reuse an id to update one.
            notificationManager.notify(id, notificationBuilder.build())
        }
    }
}
