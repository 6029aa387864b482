package app.obtenia.android.view.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import io.socket.client.IO
import io.socket.client.Socket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** The push channel and the chat socket (presence, reconnect) while the main screen runs; the launcher badge. */
@RunWith(RobolectricTestRunner::class)
class MainBackgroundTest {

    @Test
    fun partnerPresenceAndPushedProfileChangesReachTheMainScreenAndTheSocketReconnects() {
        val me = TestSupport.addUser(TestSupport.newUsername("bg"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        App.isMyPartnerIsOnSocket = false
        val main = TestSupport.startMain(me).get()
        TestSupport.waitFor { App.socket!!.connected() }

        // The partner's phone joins the socket; the server tells the room.
        val options = IO.Options.builder().setTransports(arrayOf("websocket")).setReconnection(false)
            .setAuth(mapOf("token" to "bearer " + TestSupport.server.tokenFor(partner))).build()
        val partnerSocket: Socket = IO.socket(URI.create(TestSupport.server.socketUrl()), options).connect()
        try {
            TestSupport.waitFor { App.isMyPartnerIsOnSocket }

            // The partner changes the mood; the server pushes on my channel and the home refreshes.
            val pushes = PushCounter().also { org.greenrobot.eventbus.EventBus.getDefault().register(it) }
            TestSupport.postAs(partner, "profile/update", "mood" to "\uD83D\uDE0E")
            val mood = main.findViewById<TextView>(R.id.emojiTextViewPartner)
            TestSupport.waitFor { mood.text.toString() == "\uD83D\uDE0E" }
            // The reloaded profile opens no second push connection: the next push comes once.
            val settle = System.currentTimeMillis() + 1000
            TestSupport.waitFor { System.currentTimeMillis() > settle }
            TestSupport.postAs(partner, "profile/update", "mood" to "\uD83D\uDE00")
            TestSupport.waitFor { mood.text.toString() == "\uD83D\uDE00" }
            TestSupport.waitFor { System.currentTimeMillis() > settle + 1000 }
            org.greenrobot.eventbus.EventBus.getDefault().unregister(pushes)
            assertEquals(2, pushes.count)

            // The connection drops (transport closed) and the socket connects again by itself.
            val engine = io.socket.client.Manager::class.java.getDeclaredField("engine").apply { isAccessible = true }
            val transport = engine.get(App.socket!!.io()) as io.socket.engineio.client.Socket
            io.socket.thread.EventThread.exec { transport.close() }
            val socket = App.socket!!
            TestSupport.waitFor { !socket.connected() }
            TestSupport.waitFor { socket.connected() && App.isSocketConnected }
            assertEquals(socket, App.socket)
        } finally {
            partnerSocket.disconnect()
        }
    }

    @Test
    fun sentToSignInTheLauncherBadgeIsCleared() {
        // Acts as a launcher that shows badges: a home screen and its badge receiver.
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher.example"; name = "Home" } })
        pm.addResolveInfoForIntent(Intent("android.intent.action.BADGE_COUNT_UPDATE"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher.example"; name = "Badges" } })
        TestSupport.server // the app asks this machine's server
        TestSupport.splashOpens()
        val badge = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .single { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        assertEquals(0, badge.getIntExtra("badge_count", -1))
    }

    /** Counts the pushes the app hands on to its screens. */
    class PushCounter {
        var count = 0

        @org.greenrobot.eventbus.Subscribe
        fun onPush(push: app.obtenia.android.dao.entity.MdlPush) {
            count++
        }
    }
}
