/*
 * Tests, under Robolectric, the messaging service FCM, the ForegroundServiceNotification service
 * and the help overlay on one ActivityContainer page. Messages are built as Bundles the way
 * RemoteMessage reads them and are handed straight to the service's callbacks. Results are
 * observed through a registered EventBus subscriber, the shadowed NotificationManager and
 * vibrator, and sticky events. The subscriber is registered when the test instance is created and
 * unregistered after each test, with sticky events cleared, so each test starts with an empty bus.
 * The notification and overlay tests rely on TestSupport for users, sign-in and the stub server.
 */
package app.obtenia.android.helper

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.view.activity.ActivityContainer
import com.getkeepsafe.taptargetview.TapTargetView
import org.robolectric.annotation.Config
import android.os.Vibrator
import android.widget.TextView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.view.activity.ActivityMain
import org.junit.Assert.assertNull
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.FCM_TYPES
import app.obtenia.android.dao.entity.MdlFcm
import app.obtenia.android.view.activity.ActivityBackFromWeb
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The persistent notification service, the messaging service (as Firebase delivers to it), help overlays. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * A getter, so each use reads the application of the current Robolectric environment rather
     * than one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Collects every MdlFcm posted on the default EventBus, in posting order, so tests can compare
     * the sequence of routed types.
     */
    class Posted {
        val fcm = mutableListOf<MdlFcm>()
        @Subscribe fun on(m: MdlFcm) { fcm.add(m) }
    }

    /**
     * Registered at construction; JUnit builds a new instance for each test, so each test gets its
     * own empty list.
     */
    private val posted = Posted().also { EventBus.getDefault().register(it) }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(posted)
        // Sticky events outlive unregistering; without this, the "refresh" sticky left by one test
        // would be returned by getStickyEvent in the next.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** A message as Firebase hands it to the service: a notification part and/or a data part. */
    private fun message(title: String? = null, body: String? = null, vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply {
            putString("from", "/topics/obtenia")
            // With a title, the notification keys are added so the message carries a notification
            // part; with a null title only the data part exists, which is how the data-only cases
            // below are made.
            if (title != null) {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", title)
                putString("gcm.n.body", body)
            }
            // Each pair becomes a plain bundle entry, which RemoteMessage exposes in its data map.
            data.forEach { putString(it.first, it.second) }
        })

    /**
     * Re-read on each access, so it always lists every notification posted so far in this test.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun eachKindOfMessageDoesWhatTheCodeSays() {
        // The service is created but not started, and its callbacks are called directly, so each
        // runs synchronously on the test thread.
        val fcm = Robolectric.buildService(FCM::class.java).create().get()

        fcm.onNewToken("token-1")
        // A new token is expected under the "fcm" preference key, read here with an empty default.
        assertEquals("token-1", SharedPreferencesHelper(app).sharedPreferencesLoad("fcm", ""))

        // These App flags are static and shared across tests, so they are set before the first
        // message rather than left to earlier tests.
        App.isSocketConnected = false
        App.isShowInviteDialog = false
        fcm.onMessageReceived(message("Touch heart", "u touched your heart"))
        assertTrue(shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)

        fcm.onMessageReceived(message("Music Invite", "u invites you"))
        fcm.onMessageReceived(message("New relation request", "u wants to be your partner"))
        // Invite and relation-request titles are expected on the bus in arrival order, with no
        // notification shown, as the next assert checks.
        assertEquals(listOf(FCM_TYPES.FCM_TYPE_INVITE_MUSIC, FCM_TYPES.FCM_TYPE_RELATION_REQUEST), posted.fcm.map { it.type })
        assertTrue(notifications.isEmpty())

        fcm.onMessageReceived(message("Gallery", "u added to the gallery"))
        // single() fails on zero or several notifications, so the Gallery message must show
        // exactly one.
        val shown = notifications.single()
        assertEquals("Gallery", shown.extras.getString("android.title"))
        // The PendingIntent's shadow keeps the intent it wraps; its component is the activity a
        // tap opens.
        assertEquals(ActivityBackFromWeb::class.java.name,
            shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // The Gallery message also leaves "refresh" as a sticky String event, which unregister()
        // clears.
        assertEquals("refresh", EventBus.getDefault().getStickyEvent(String::class.java))
    }

    @Test
    fun dataPayloadsAreShownAndRoutedByTheirFirebaseId() {
        val fcm = Robolectric.buildService(FCM::class.java).create().get()
        // mapOf keeps insertion order, so values lists the expected types in the order the
        // messages are sent.
        val routes = mapOf("12" to FCM_TYPES.FCM_TYPE_APPOINTMENT, "13" to FCM_TYPES.FCM_TYPE_MAIL_LIST,
            "16" to FCM_TYPES.FCM_TYPE_EVENT_LIST, "14" to FCM_TYPES.FCM_TYPE_REACTION,
            "17" to FCM_TYPES.FCM_TYPE_LOVELY_MAIL, "19" to FCM_TYPES.FCM_TYPE_GALLERY,
            "18" to FCM_TYPES.FCM_TYPE_RELATION_REQUEST, "7" to FCM_TYPES.FCM_TYPE_MUSIC,
            "10" to FCM_TYPES.FCM_TYPE_COMPLETE_PROFILE)
        routes.keys.forEach { id ->
            fcm.onMessageReceived(message("Event $id", "body $id", "title" to "Event $id", "subtitle" to "body $id", "firebase_id" to id))
        }
        // All nine ids are routed, in sending order.
        assertEquals(routes.values.toList(), posted.fcm.map { it.type })
        // The routed model takes its title from the message, e.g. "Event 12" for id 12.
        assertEquals("Event 12", posted.fcm.first().title)
        // Each is shown under its epoch second, so within one second the newest replaces the others.
        assertTrue(notifications.any { it.extras.getString("android.title") == "Event 10" })

        // A data payload without a known firebase_id is only shown.
        posted.fcm.clear()
        // No title, so this message has only a data part.
        fcm.onMessageReceived(message(data = arrayOf("title" to "Hello", "subtitle" to "there", "firebase_id" to "99")))
        assertTrue(posted.fcm.isEmpty())
        // assertFalse on none is the same check as any: some notification has the title "Hello".
        assertFalse(notifications.none { it.extras.getString("android.title") == "Hello" })

        // A data payload with a listed firebase_id but no notification part is only shown too.
        fcm.onMessageReceived(message(data = arrayOf("title" to "New mail", "subtitle" to "for you", "firebase_id" to "13")))
        // Id 13 was routed above, when the message also had a notification part; without that part
        // nothing is posted.
        assertTrue(posted.fcm.isEmpty())
        assertFalse(notifications.none { it.extras.getString("android.title") == "New mail" })
    }

    @Test
    fun coupleNotificationShowsBothNamesAndOpensTheMainScreenAndEndsWithoutAToken() {
        val me = TestSupport.addUser(TestSupport.newUsername("notif"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        TestSupport.signIn(me)
        // The start request is only recorded by Robolectric, so the test finds the intent and
        // builds the service itself.
        ForegroundServiceNotification.startService(app)
        var intent: Intent? = null
        // Polls for up to 8000 ms, draining recorded service starts until one targets
        // ForegroundServiceNotification; other starts found on the way are consumed and skipped.
        TestSupport.waitFor(8000) {
            generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == ForegroundServiceNotification::class.java.name }
                ?.also { intent = it } != null
        }
        // Built with the recorded intent and run through onStartCommand, where the foreground
        // notification is expected.
        val service = Robolectric.buildService(ForegroundServiceNotification::class.java, intent).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification!!
        assertEquals(9, shadowOf(service).lastForegroundNotificationId)
        // The channel named by the notification must exist in the NotificationManager.
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel(shown.channelId) != null)
        assertEquals(ActivityMain::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // The custom content view is inflated against the app context so its TextViews can be
        // read.
        val view = shown.contentView.apply(app, null)
        assertEquals(me, view.findViewById<TextView>(R.id.tvUsername).text.toString())
        assertEquals(partner, view.findViewById<TextView>(R.id.tvPartnerName).text.toString())

        ForegroundServiceNotification.stopService(app)
        // Stopping is recorded asynchronously too, so the test waits up to 5000 ms for a stop
        // request.
        TestSupport.waitFor(5000) { shadowOf(app).nextStoppedService != null }

        SharedPreferencesHelper(app).sharedPreferencesSave("token", "")
        // Only create() is called here, with the saved token emptied, and no foreground
        // notification may result.
        val ended = Robolectric.buildService(ForegroundServiceNotification::class.java, intent).create().get()
        assertNull(shadowOf(ended).lastForegroundNotification)
    }

    /**
     * Depth-first walk over the whole window from the decor view, collecting every TapTargetView
     * found.
     */
    private fun tapTargets(activity: android.app.Activity): List<TapTargetView> {
        val found = mutableListOf<TapTargetView>()
        fun walk(v: View) {
            if (v is TapTargetView) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    private fun openFreeCharge() = Robolectric.buildActivity(ActivityContainer::class.java,
        Intent(app, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT_SHOW_INVITE)).setup()

    @Test
    @Config(qualifiers = TestSupport.PHONE)
    fun helpOverlayShowsUntilItsTargetIsTappedAndThenNeverAgain() {
        TestSupport.signIn(TestSupport.newUsername("help"))
        val first = openFreeCharge()
        // The overlay appears after a delay, so it is polled for up to 3000 ms before exactly one
        // is required.
        TestSupport.waitFor(3000) { tapTargets(first.get()).isNotEmpty() }
        val overlay = tapTargets(first.get()).single()
        TestSupport.waitFor { overlay.isShown }
        // Advances the main looper clock one second so the opening animation finishes before the
        // tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // its opening animation
        // targetBounds is private to TapTargetView and is read by reflection to find where the
        // target sits; its centre is used as the tap point.
        val target = TapTargetView::class.java.getDeclaredField("targetBounds").apply { isAccessible = true }.get(overlay) as Rect
        val at = System.currentTimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap.
        overlay.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, target.exactCenterX(), target.exactCenterY(), 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, target.exactCenterX(), target.exactCenterY(), 0))
        // The tap is expected to store help_free_charge as true; polling covers a save that lands
        // later.
        TestSupport.waitFor { SharedPreferencesHelper(app).sharedPreferencesLoad("help_free_charge", false) }
        first.pause().stop().destroy()

        val again = openFreeCharge()
        TestSupport.waitFor(1000) { true }
        // The flag saved above keeps the overlay from showing on the second visit.
        assertTrue(tapTargets(again.get()).isEmpty())
    }
}
