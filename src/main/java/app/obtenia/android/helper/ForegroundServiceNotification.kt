/*
 * Runs a foreground service whose ongoing notification shows the signed-in user's name, the
 * partner's name and the relation day count, all read from stored preferences. onCreate creates
 * the channel and the builder, posts a text-only notification under id 9, then calls startCommand.
 * startCommand loads both avatars through getBitmapFromURL, crops them with getCroppedBitmap and
 * posts again under the same id, so the first notification is replaced. The builder and notif
 * fields are shared between these two passes. The companion starts or stops the service after a
 * delay.
 */
package app.obtenia.android.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.view.activity.ActivityMain

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.microsoft.appcenter.analytics.Analytics

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ForegroundServiceNotification: Service() {
    private lateinit var manager: NotificationManager
    private val CHANNEL_ID: String = ""
    /**
     * Assigned in onCreate before its early return and reused later by startCommand's image
     * callbacks.
     */
    lateinit var builder: NotificationCompat.Builder
    lateinit var notif: Notification

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        builder = NotificationCompat.Builder(App.context.get()!!, CHANNEL_ID)
        val userData: MdlUserData? = SharedPreferencesHelper(applicationContext).currentUserData
        val currentToken = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("token", "")
        // Without stored user data or a token the method returns before startForeground, so no
        // notification is posted and startCommand is not called.
        if (userData == null || currentToken.isEmpty()) {
            return
        }

        val contextPendingIntent = this
        val notificationIntent = Intent(contextPendingIntent, ActivityMain::class.java)
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(contextPendingIntent, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(contextPendingIntent, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val collapsedView = RemoteViews(packageName, R.layout.custom_ui_notification_love)

        collapsedView.setTextViewText(R.id.tvUsername, userData.username)

        if (userData.partner != null) {
            collapsedView.setTextViewText(R.id.tvPartnerName, userData.partner!!.username)
            // Partner fields are filled only when a partner exists, and relation must then be
            // non-null or this line throws; 120 days shows as "120 Day".
            collapsedView.setTextViewText(R.id.tvRelationDays, "${userData.relation!!.days} Day")
        }

        builder
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentIntent(pendingIntent)

        builder.setContent(collapsedView)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setSilent(true)
        notif = builder.build()
        notif.defaults = 0
        // startCommand posts under the same id 9, so its later post replaces this notification
        // instead of adding a second one.
        startForeground(9, notif)
        startCommand()
    }

    /**
     * Reads user data again and returns early when it is missing. The avatar update happens only
     * when a partner exists, because the outer image callback returns before it loads the
     * partner's image.
     */
    fun startCommand() {
        val contextPendingIntent = this
        val notificationIntent = Intent(contextPendingIntent, ActivityMain::class.java)
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(contextPendingIntent, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(contextPendingIntent, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        }
        val userData: MdlUserData? = SharedPreferencesHelper(applicationContext).currentUserData
        if (userData == null) {
            return
        }
        try {
            // The work runs in a coroutine, so this method returns before any image has loaded,
            // and the results arrive later through the Glide callbacks.
            GlobalScope.launch {
                val collapsedView = RemoteViews(packageName, R.layout.custom_ui_notification_love)

                collapsedView.setTextViewText(R.id.tvUsername, userData.username)

                if (userData.partner != null) {
                    collapsedView.setTextViewText(R.id.tvPartnerName, userData.partner!!.username)
                    collapsedView.setTextViewText(R.id.tvRelationDays, "${userData.relation!!.days} Day")
                }
                // Load own avatar first, then the partner's, and show both in the notification
                getBitmapFromURL(userData.profile_image) { curImg ->
                    if (userData.partner == null) {
                        return@getBitmapFromURL
                    }
                    getBitmapFromURL(userData.partner!!.profile_image) { partnerImg ->
                        builder
                            .setSmallIcon(R.drawable.ic_notification_icon)
                            .setContentIntent(pendingIntent)

                        collapsedView.setImageViewBitmap(R.id.imgAvatarMe, curImg)
                        collapsedView.setImageViewBitmap(R.id.imgAvatarPartner, partnerImg)
                        builder.setContent(collapsedView)
                        notif = builder.build()
                        // The token is read again when the images arrive: if it was cleared while
                        // they loaded, the service stops itself instead of posting again.
                        val currentToken = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("token", "")

                        if (currentToken.isEmpty()) {
                            stopSelf()
                        } else {
                            startForeground(9, notif)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.trackEvent("CRASH FOREGROUND SERVICE:" + e.message)
        }



    }
    /**
     * Declared as a fun interface so callers can pass a lambda, as startCommand does.
     */
    fun interface OnLoadImage {
        fun loadImage(bmp: Bitmap)
    }
    /**
     * Loads src as a 250 by 250 bitmap with memory and disk caching turned off, so each call
     * fetches it again, and hands the circular crop to delegate.
     */
    fun getBitmapFromURL(src: String?, delegate: OnLoadImage) {
        Glide.with(this)
            .asBitmap()
            .load(src)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>(250, 250) {
                // When the target is cleared, the notification icon resource is decoded, cropped
                // and delivered in place of the avatar.
                override fun onLoadCleared(placeholder: Drawable?) {

                    val bitmapp: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_notification_icon)
                    val croppedBitmap = getCroppedBitmap(bitmapp)
                    delegate.loadImage(croppedBitmap)
                }
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val croppedBitmap = getCroppedBitmap(resource)
                    delegate.loadImage(croppedBitmap)
                }
            })
    }


    // Crops the bitmap to a circle
    @Throws(Exception::class)
    fun  getCroppedBitmap(bitmap:Bitmap):Bitmap {
        val output = Bitmap.createBitmap(bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        paint.setAntiAlias(true)
        canvas.drawARGB(0, 0, 0, 0)
        paint.setColor(color)

        // The circle is centred and its radius is half the width, so a 250 by 250 input gives
        // centre (125, 125) and radius 125.
        canvas.drawCircle((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat(),
            (bitmap.width / 2).toFloat(), paint)
        // SRC_IN keeps the bitmap's pixels only where the circle was painted. The ARGB_8888 output
        // stays transparent outside the circle, which gives the round crop.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }
    /**
     * Runs first in onCreate, so the high-importance channel exists before the builder posts to
     * it.
     */
    private fun createNotificationChannel() {
        val notificationChannel = NotificationChannel(
            CHANNEL_ID,
            "Relation",
            NotificationManager.IMPORTANCE_HIGH
        )
        manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(notificationChannel)
    }
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    /**
     * A null intent means the system restarted the service after killing it. Both branches ask to
     * be restarted again, the null case with the compatibility variant.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return START_STICKY_COMPATIBILITY
        }
        return START_STICKY
    }
    companion object {
        fun startService(context: Context) {
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // that has one. The start is delayed by 5000 ms, and any failure is printed and sent
            // as an analytics event.
            Handler().postDelayed({
                val serviceIntent = Intent(context, ForegroundServiceNotification::class.java)
                try {
                    ContextCompat.startForegroundService(context, serviceIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Analytics.trackEvent("CRASH ForegroundServiceNotification:" + e.message)
                }
            }, 5000)

        }
        fun stopService(context: Context) {
            // Stops the service after 2500 ms on the calling thread's looper.
            Handler().postDelayed({
                context.stopService(Intent(context, ForegroundServiceNotification::class.java))
            }, 2500)
        }
    }
}
