/*
 * Drives the touch-heart flow end to end under Robolectric, from both sides of a paired couple.
 * Two users are created and paired on the test server, and a raw socket.io client stands in for
 * the partner's phone. The app is started as the other user, and the test clicks from the home
 * fragment through the partner action dialog to the page ActivityContainer opens. There it taps
 * the heart and checks the button lock, the vibration, the partner's socket event, the toast and
 * the FCM record. The partner's socket then emits back, and the local vibrator must start.
 */
package app.obtenia.android.view.fragment.home

import android.content.Intent
import android.os.Vibrator
import android.view.View
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

/** Touch my heart: sent from the partner actions page, felt on the other side. */
@RunWith(RobolectricTestRunner::class)
class TouchHeartTest {

    @Before
    fun freshProcess() = TestSupport.freshProcess()

    /**
     * Waits until App holds this user and a relationship, because later steps read
     * App.currentUserData and click the partner view on home.
     */
    private fun startMain(username: String): ActivityMain {
        val main = TestSupport.startMain(username).get()
        TestSupport.waitFor { App.currentUserData?.username == username && App.isOnRelationShip }
        return main
    }

    /** The partner's phone on the chat socket: collects the titles of notification_listener events. */
    private fun partnerSocket(partner: String, titles: MutableList<String>): Socket {
        // Only the websocket transport is used and reconnection is off; the auth token is "bearer
        // " followed by the server-issued token for the partner.
        val options = IO.Options.builder().setTransports(arrayOf("websocket")).setReconnection(false)
            .setAuth(mapOf("token" to "bearer " + TestSupport.server.tokenFor(partner))).build()
        val socket = IO.socket(URI.create(TestSupport.server.socketUrl()), options)
        // Each notification_listener payload is parsed from its first argument as JSON, and only
        // its title is kept.
        socket.on("notification_listener") { titles.add(JSONObject(it[0].toString()).getString("title")) }
        return socket.connect()
    }

    private fun vibrator(main: ActivityMain) = shadowOf(main.getSystemService(Vibrator::class.java))

    @Test
    fun touchHeartReachesThePartnerAndTheirTouchVibratesHere() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        // A CopyOnWriteArrayList is used because the socket callback adds titles from a thread
        // other than the test's.
        val titles = CopyOnWriteArrayList<String>()
        val socket = partnerSocket(partner, titles)
        try {
            val main = startMain(me)
            // Both ends must be connected before the click, or the partner could miss the
            // notification_listener event.
            TestSupport.waitFor { socket.connected() && App.socket?.connected() == true }
            val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
            home.requireView().findViewById<View>(R.id.relPartner).performClick()
            TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogActionList")?.view != null }
            home.childFragmentManager.findFragmentByTag("dialogActionList")!!.requireView()
                .findViewById<View>(R.id.linTouchHeart).performClick()
            var intent: Intent? = null
            // The intent is captured inside the condition, because nextStartedActivity removes
            // each started intent as it returns it.
            TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { intent = it }?.getSerializableExtra("page") == Constant.Pages.PAGE_TOUCH_HEART }
            val page = Robolectric.buildActivity(ActivityContainer::class.java, intent).setup().get()

            val heart = page.findViewById<View>(R.id.videoView)
            heart.performClick()
            // The heart is disabled right after the tap; the wait below allows it up to 5000 ms to
            // become enabled again.
            assertFalse(heart.isEnabled)
            assertTrue(vibrator(main).isVibrating)
            TestSupport.waitFor { titles.contains("Touch heart") && ShadowToast.shownToastCount() > 0 }
            assertEquals("Your partner felt it", ShadowToast.getTextOfLatestToast())
            // The FCM record must carry the same title, with a subtitle that begins with my
            // username.
            assertTrue(TestSupport.server.fcmSent().any { it["title"] == "Touch heart" && it["subtitle"].toString().startsWith(me) })
            TestSupport.waitFor(5000) { heart.isEnabled }

            // The partner touches back: this phone vibrates.
            assertFalse(vibrator(main).isVibrating)
            // The message is addressed to my pusher_channel with the title the app itself sends,
            // so it arrives here as the partner's touch.
            socket.emit("send_notification", JSONObject().put("pusher_channel", App.currentUserData!!.pusher_channel)
                .put("title", "Touch heart").put("detail", "create a touch heart"))
            TestSupport.waitFor { vibrator(main).isVibrating }
        } finally {
            // The partner socket is closed even when an assertion above throws.
            socket.close()
        }
    }
}
