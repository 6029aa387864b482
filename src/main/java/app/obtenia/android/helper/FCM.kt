/*
 * Receives Firebase Cloud Messaging callbacks and turns each push into one or more app reactions.
 * A refreshed token is saved to shared preferences. Each incoming message then goes through three
 * passes in order. First, the notification title chooses between a vibration, an EventBus event
 * and a system notification. Next, a non-empty data payload always shows a notification and may
 * post a typed event chosen by its firebase_id. Finally, a sticky "refresh" is posted. The App
 * flags isSocketConnected and isShowInviteDialog are read here but never written, and they decide
 * whether the first two title branches apply.
 */
package app.obtenia.android.helper

import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

import app.obtenia.android.App
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.FCM_TYPES
import app.obtenia.android.dao.entity.MdlFcm
import app.obtenia.android.view.activity.ActivityBackFromWeb

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.greenrobot.eventbus.EventBus

class FCM : FirebaseMessagingService() {

    /**
     * Called when Firebase issues or rotates the token; the newest token overwrites whatever was
     * saved earlier under the "fcm" key.
     */
    override fun onNewToken(token: String) {
        SharedPreferencesHelper(applicationContext).sharedPreferencesSave(
            "fcm",
            token
        )
    }

    /**
     * The title checks form one if-else chain, so the first matching branch wins and the rest are
     * skipped. The data block after it runs independently, so a message carrying both payloads can
     * raise two notifications.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The same tap target, ActivityBackFromWeb, is used for every notification this method
        // shows.
        val myIntent = Intent(applicationContext, ActivityBackFromWeb::class.java)
        Log.e("test", "from:" + remoteMessage.from!!)
        if (remoteMessage.notification?.title != null) {
            // This is an exact, case-sensitive match, taken only while the socket is down;
            // otherwise the title falls through to the later checks. The waveform alternates off
            // and on milliseconds, starting with off, so the device buzzes 250, 150, 250 and 150
            // ms with pauses of 250, 600 and 200 ms, 1850 ms in all. The -1 means the pattern does
            // not repeat.
            if (remoteMessage.notification!!.title!!.toString() == "Touch heart" && !App.isSocketConnected) {
                // The vibrate preference counts as on when it was never saved; in both cases no
                // notification is shown for this title.
                if (SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
                        "vibrate", true
                    )
                ) {
                    (this@FCM.getSystemService(VIBRATOR_SERVICE) as Vibrator?)!!.vibrate(
                        VibrationEffect.createWaveform(longArrayOf(0, 250, 250, 150, 600,250, 200, 150), -1)
                    )
                }
            } else if (remoteMessage.notification!!.title!!.toString()
                    .contains("Music Invite", true)
                && !App.isShowInviteDialog
            ) {
                // This is a case-insensitive substring match, so "new music invite!" also
                // qualifies. While an invite dialog is open this branch is skipped, and the title
                // goes on to the relation-request check and then to the default notification.
                EventBus.getDefault()
                    .post(
                        MdlFcm(
                            remoteMessage.notification!!.title!!.toString(),
                            remoteMessage.notification!!.body!!.toString(),
                            "",
                            FCM_TYPES.FCM_TYPE_INVITE_MUSIC
                        )
                    )
            } else if (remoteMessage.notification!!.title!!.toString()
                    .contains("relation request", true)
            ) {
                // This posts the same event type that a data payload with firebase_id "18"
                // produces, so subscribers cannot tell the two sources apart.
                EventBus.getDefault()
                    .post(
                        MdlFcm(
                            remoteMessage.notification!!.title!!.toString(),
                            remoteMessage.notification!!.body!!.toString(),
                            "",
                            FCM_TYPES.FCM_TYPE_RELATION_REQUEST
                        )
                    )
            } else {
                // Uses the fixed id 1, unlike data-payload notifications, which take a time-based
                // id.
                NotificationHelper.notifyNotif(
                    1,
                    applicationContext,
                    remoteMessage.notification!!.title!!,
                    remoteMessage.notification!!.body!!,
                    myIntent
                )
            }
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.e("test", "Message data payload: " + remoteMessage.data)
            // Both keys must be present: a missing one yields null and the cast to String throws,
            // ending the method before routing and the refresh post.
            val title = remoteMessage.data["title"] as String
            val subtitle = remoteMessage.data["subtitle"] as String
            // Seconds since the epoch become the notification id, so pushes at least a second
            // apart get distinct ids, while two in the same second share one.
            val ms = System.currentTimeMillis() / 1000
            NotificationHelper.notifyNotif(
                ms.toInt(),
                applicationContext,
                title,
                subtitle,
                myIntent
            )
            // Routing also needs the notification payload, because each event takes its title and
            // body from there rather than from the data map; unrecognised ids post nothing.
            if (remoteMessage.data["firebase_id"] != null && remoteMessage.notification != null) {
                when (remoteMessage.data["firebase_id"]) {
                    "12" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_APPOINTMENT
                                )
                            )
                    }
                    "13" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_MAIL_LIST
                                )
                            )
                    }
                    "16" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_EVENT_LIST
                                )
                            )
                    }
                    "14" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_REACTION
                                )
                            )
                    }
                    "17" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_LOVELY_MAIL
                                )
                            )
                    }
                    "19" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_GALLERY
                                )
                            )
                    }
                    "18" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_RELATION_REQUEST
                                )
                            )
                    }
                    "7" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_MUSIC
                                )
                            )
                    }
                    "10" -> {
                        EventBus.getDefault()
                            .post(
                                MdlFcm(
                                    remoteMessage.notification!!.title!!.toString(),
                                    remoteMessage.notification!!.body!!.toString(),
                                    "",
                                    FCM_TYPES.FCM_TYPE_COMPLETE_PROFILE
                                )
                            )
                    }

                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            // Only logs; the notification payload was already handled above.
            Log.e("test", "Message Notification Body: " + remoteMessage.notification!!.title)
        }

        // This is posted after every message, whatever its content; because it is sticky, the
        // latest "refresh" is kept and also delivered to subscribers that register later.
        EventBus.getDefault().postSticky("refresh")
    }
}
