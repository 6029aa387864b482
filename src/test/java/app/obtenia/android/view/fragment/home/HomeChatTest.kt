/*
 * Drives the home fragment's chat under Robolectric against TestSupport's server: a fresh paired
 * couple is made, the activity starts as one user, and the partner acts through REST posts or a
 * raw socket.io client. Server replies and socket events arrive asynchronously, so each check
 * polls with TestSupport.waitFor. Checks read laid-out rows through row(), which turns a row into
 * "L:" or "R:" plus its text. The tests cover sending, the partner's socket messages, seen ticks,
 * one stored message per send even when it goes over both socket and REST, a time format, and
 * paging 25 messages.
 */
package app.obtenia.android.view.fragment.home

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityMain
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The chat with the partner: sending, the partner's messages over the socket, seen marks, paging. */
// A phone of today's height: on the default 470dp screen the home header leaves the lists no room.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class HomeChatTest {

    /**
     * Blocks on the result of TestSupport.startMain to get the started ActivityMain.
     */
    private fun startMain(username: String) = TestSupport.startMain(username).get()

    /**
     * Throws NoSuchElementException if no FrgHome is attached.
     */
    private fun home(main: ActivityMain) = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome

    /**
     * Makes two new users and pairs them on the test server; my username comes first in the pair.
     */
    private fun couple(): Pair<String, String> {
        val me = TestSupport.addUser(TestSupport.newUsername("chat"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        return me to partner
    }

    /** The partner's app on the chat socket, as the partner's phone would connect. */
    private fun partnerSocket(partner: String, received: MutableList<String>): Socket {
        // Uses only the websocket transport and turns reconnection off, so the socket lives only
        // until the test's finally block closes it; the token is sent with a "bearer " prefix.
        val options = IO.Options.builder().setTransports(arrayOf("websocket")).setReconnection(false)
            .setAuth(mapOf("token" to "bearer " + TestSupport.server.tokenFor(partner))).build()
        val socket = IO.socket(URI.create(TestSupport.server.socketUrl()), options)
        // Records the text of every "reaction" event, parsed from the first argument; callers pass
        // a CopyOnWriteArrayList because socket.io runs this callback off the test thread.
        socket.on("reaction") { received.add(JSONObject(it[0].toString()).getString("text")) }
        // connect() returns the same socket and connects in the background, so callers wait for
        // its effects rather than assuming it is connected.
        return socket.connect()
    }

    private fun say(socket: Socket, partner: String, text: String) {
        // The sender's username follows the text after "{{@}}", the form the app's own sends are
        // later checked against ("hello{{@}}me").
        socket.emit("chatReaction", JSONObject().put("id", "0").put("emoji", "").put("seen", "0")
            .put("text", "$text{{@}}$partner"))
    }

    /** A chat row laid out, top first: "L:" for the partner's, "R:" for mine (text and emoji). */
    private fun row(list: RecyclerView, position: Int): String {
        // Returns "?" for a position that is not laid out, so a waitFor keeps polling instead of
        // throwing.
        val view = list.layoutManager!!.findViewByPosition(position) ?: return "?"
        // Which column is visible decides the side; text is trimmed because my rows show text and
        // emoji joined by a space.
        return if (view.findViewById<View>(R.id.linLeft).visibility == View.VISIBLE)
            "L:" + view.findViewById<TextView>(R.id.tvMessagePartner).text.trim()
        else "R:" + view.findViewById<TextView>(R.id.tvMessageMe).text.trim()
    }

    /**
     * Compares constant states because getDrawable returns a new Drawable each call while one
     * resource shares its state; a null drawable never matches.
     */
    private fun shows(drawable: Drawable?, id: Int, list: View) =
        drawable?.constantState == ContextCompat.getDrawable(list.context, id)!!.constantState

    /**
     * Each entry nests its fields in a second "data" object; index 0 is read as the newest message
     * throughout.
     */
    private fun chat(user: String) = TestSupport.postAs(user, "chat").getAsJsonArray("data")
        .map { it.asJsonObject.getAsJsonObject("data") }

    @Test
    fun chatSendsReceivesAndMarksSeen() {
        val (me, partner) = couple()
        TestSupport.postAs(partner, "reaction/send_reaction", "text" to "early", "emoji" to "", "is_draft" to "0")
        val main = startMain(me)
        val home = home(main)
        val root = home.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerMessage)
        TestSupport.waitFor { row(list, 0) == "L:early" }
        // Loading the chat marked the partner's message seen.
        TestSupport.waitFor { chat(partner)[0]["seen"].asInt == 1 }

        // Written by the socket thread and read by the test thread.
        val received = CopyOnWriteArrayList<String>()
        val socket = partnerSocket(partner, received)
        // The socket is closed even when a check fails, so it does not outlive the test.
        try {
            // Both on the socket: the partner's ring and mine turn green.
            TestSupport.waitFor { shows(root.findViewById<View>(R.id.relPartner).background, R.drawable.circle_online, root) }
            // Read once without waiting, as the partner's ring turning green already means the
            // socket state arrived.
            assertEquals(true, shows(root.findViewById<View>(R.id.relAvatar).background, R.drawable.circle_online, root))

            val compose = root.findViewById<EditText>(R.id.edtCompose)
            // Whitespace only counts as empty: a toast and no new row, so the count stays at the
            // one "early" message.
            compose.setText("   ")
            root.findViewById<View>(R.id.imgCompose).performClick()
            assertEquals("Cannot send empty message", ShadowToast.getTextOfLatestToast())
            assertEquals(1, list.adapter!!.itemCount)

            // The picker opens as a child dialog tagged "selectEmoji"; its view and first emoji
            // row are each awaited before use.
            root.findViewById<View>(R.id.imgEmouji).performClick()
            TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("selectEmoji")?.view != null }
            val picker = home.childFragmentManager.findFragmentByTag("selectEmoji") as DialogFragment
            val emojis = picker.requireView().findViewById<RecyclerView>(R.id.recyclerReaction)
            TestSupport.waitFor { emojis.findViewHolderForAdapterPosition(0) != null }
            val emoji = emojis.findViewHolderForAdapterPosition(0)!!.itemView
            val chosen = emoji.findViewById<TextView>(R.id.emojiTextView).text.toString()
            emoji.findViewById<View>(R.id.linData).performClick()
            // Choosing an emoji dismisses the picker, which removes the tag.
            TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("selectEmoji") == null }

            compose.setText("hello")
            root.findViewById<View>(R.id.imgCompose).performClick()
            // The new message sits at position 0, its text and the chosen emoji joined by one
            // space.
            TestSupport.waitFor { row(list, 0) == "R:hello $chosen" }
            assertEquals("", compose.text.toString())
            // Looks the row up again on each call, since the tick is checked again after the row
            // is rebound.
            val tick = { list.layoutManager!!.findViewByPosition(0)!!.findViewById<ImageView>(R.id.imgTick).drawable }
            // deliver_one is the tick before the partner has seen the message.
            assertEquals(true, shows(tick(), R.drawable.deliver_one, root))
            // The send's reply carries the partner's online state.
            TestSupport.waitFor { root.findViewById<TextView>(R.id.tvOnlineStatus).text.toString() == "online" }
            // The partner got it over the socket; socket and REST made one message on the server.
            TestSupport.waitFor { received.contains("hello{{@}}$me") }
            // The server turns my send into a notification for the partner titled "<me> sent a
            // reaction".
            TestSupport.waitFor {
                TestSupport.postAs(partner, "notifications").getAsJsonObject("data").getAsJsonArray("notifications")
                    .any { it.asJsonObject["title"].asString == "$me sent a reaction" }
            }
            // Exactly one stored "hello", with the chosen emoji, although it went out over both
            // socket and REST.
            val sent = chat(partner).filter { it["text"].asString == "hello" }
            assertEquals(1, sent.size)
            assertEquals(chosen, sent[0]["emoji"].asString)

            // The partner's phone marks it seen.
            val id = sent[0]["id"].asString
            // Both keys carry the server's id; the tick switching to ic_deliver shows the event
            // reached my app.
            socket.emit("markSeen", JSONObject().put("id", id).put("messageId", id))
            TestSupport.waitFor { shows(tick(), R.drawable.ic_deliver, root) }

            // The partner's messages arrive; the same text again within 5 s is dropped.
            say(socket, partner, "hi back")
            say(socket, partner, "hi back")
            say(socket, partner, "bye")
            TestSupport.waitFor { row(list, 0) == "L:bye" }
            assertEquals("L:hi back", row(list, 1))
            // Four rows: early, hello, one "hi back" and bye.
            assertEquals(4, list.adapter!!.itemCount)
        } finally {
            socket.close()
        }
    }

    @Test
    fun twoMessagesCloseTogetherShowOnceEach() {
        val (me, partner) = couple()
        TestSupport.postAs(partner, "reaction/send_reaction", "text" to "early", "emoji" to "", "is_draft" to "0")
        val list = home(startMain(me)).requireView().findViewById<RecyclerView>(R.id.recyclerMessage)
        TestSupport.waitFor { row(list, 0) == "L:early" }
        val socket = partnerSocket(partner, CopyOnWriteArrayList())
        try {
            // As the partner's app sends each: the socket, then reaction/send_reaction, whose push reloads my chat.
            for (text in listOf("one", "two")) {
                // Each text goes over the socket and then over REST, in the order the partner's
                // app sends it.
                say(socket, partner, text)
                TestSupport.postAs(partner, "reaction/send_reaction", "text" to text, "emoji" to "", "is_draft" to "0")
            }
            // A reload's answer marks the newest seen.
            TestSupport.waitFor { chat(partner)[0].let { it["text"].asString == "two" && it["seen"].asInt == 1 } }
        } finally {
            socket.close()
        }
        // Lets the main looper run for one real second in 50 ms steps, so any late reload or
        // socket event could still add a duplicate row.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("L:one", row(list, 1))
        // early, one and two, each shown once.
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun aMessageFromTheNoonHourShowsItsHour() {
        // The hour is kept as 12 in 24-hour form, from a timestamp with microseconds and a Z
        // suffix.
        assertEquals("12:30", Constant.getMiniDateFromServerHour("2024-05-12T12:30:00.000000Z"))
    }

    @Test
    fun historyPagesToItsLastPage() {
        val (me, partner) = couple()
        val socket = partnerSocket(partner, CopyOnWriteArrayList())
        try {
            for (i in 1..25) say(socket, partner, "m$i")
            // Waits until the server holds all 25, so the first load sees the full history.
            TestSupport.waitFor { TestSupport.postAs(partner, "chat")["total_items"].asInt == 25 }
        } finally {
            socket.close()
        }
        val main = startMain(me)
        val list = home(main).requireView().findViewById<RecyclerView>(R.id.recyclerMessage)
        // The first page holds the 20 newest, m25 at the top.
        TestSupport.waitFor { list.adapter!!.itemCount == 20 && row(list, 0) == "L:m25" }

        // Reaching the last loaded row asks for the next page, which brings the last 5.
        list.smoothScrollToPosition(19)
        TestSupport.waitFor { list.adapter!!.itemCount == 25 }
        list.smoothScrollToPosition(24)
        // The oldest, m1, is at the end at position 24, with m2 just above it.
        TestSupport.waitFor { row(list, 24) == "L:m1" }
        assertEquals("L:m2", row(list, 23))
        // At the last page the end of the list asks for nothing more.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(25, list.adapter!!.itemCount)
    }
}
