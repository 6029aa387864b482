/*
 * Tests the reaction features on a tall phone-sized screen: the quick-reaction dialog, the full
 * reaction list with its saved and chat tabs, the new-reaction page, and replies opened from
 * notifications. Accounts are made and paired directly on the server, and reactions are seeded
 * through the same API calls the app uses. Each test then drives the UI and checks the result two
 * ways: toasts are captured by count through toastAfter, and server state is read back through
 * mine and chatTexts. Every activity started here is added to started, so the After hook can end
 * it once the test is done.
 */
package app.obtenia.android.view.fragment.reaction

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.home.FrgHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Saved and quick reactions, replying to a received one. A phone-sized screen, so Home's lists get room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ReactionTest {

    /**
     * Resets the app's static state before each test, because the JVM carries it over from one
     * test to the next.
     */
    @Before
    fun freshProcess() = TestSupport.freshProcess()

    /** The activities a test started, ended after it once their server calls are answered. */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun endActivities() = TestSupport.finishQuietly(started)

    /**
     * Adds the controller to started so that endActivities ends it after the test.
     */
    private fun startMain(username: String) = TestSupport.startMain(username, started).get()

    /**
     * Makes two accounts and pairs them on the server directly, so the test does not go through
     * the invitation flow.
     */
    private fun couple(): Pair<String, String> {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        return me to partner
    }

    /**
     * Sends a reaction as user with a fixed emoji. A draft is sent as is_draft 1, and the list
     * test expects such a reaction to stay out of the partner's chat.
     */
    private fun react(user: String, text: String, draft: Boolean) =
        TestSupport.postAs(user, "reaction/send_reaction", "text" to text, "emoji" to "😀", "is_draft" to if (draft) "1" else "0")

    /** My reactions on the server as "text" to is_pinned, is_draft. */
    private fun mine(user: String) = TestSupport.postAs(user, "reaction/get_list").getAsJsonArray("data")
        .map { it.asJsonObject }.associate { it["text"].asString to (it["is_pinned"].asBoolean to it["is_draft"].asBoolean) }

    /** The messages in the user's chat (not the notification rows among them). */
    private fun chatTexts(user: String) = TestSupport.postAs(user, "chat").getAsJsonArray("data")
        .map { it.asJsonObject }.filter { it["is_reaction"].asBoolean }.map { it.getAsJsonObject("data")["text"].asString }

    /** The rows a reaction list shows, by their text. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        // Only rows with a bound view holder are counted; rows that are not laid out give null and
        // are dropped, so this lists what is on screen rather than the whole adapter.
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()
    }

    /**
     * first throws NoSuchElementException when no laid-out row has that title, so the test fails
     * at the lookup.
     */
    private fun row(list: RecyclerView, text: String) = (0 until list.adapter!!.itemCount)
        .mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        .first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == text }

    /**
     * The toast count is taken before the action, so an earlier toast with the same text cannot
     * satisfy the wait; the text returned is that of a toast raised after the action.
     */
    private fun toastAfter(action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        TestSupport.waitFor { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Partner actions, reaction: the pinned list, unpin, and a new quick reaction (empty refused). */
    @Test
    fun quickReactionDialogUnpinsAndSends() {
        val (me, partner) = couple()
        react(me, "pinned one", false)
        // The id is taken from the first entry of get_list; with only one reaction sent, that
        // entry is the one being pinned.
        val id = TestSupport.postAs(me, "reaction/get_list").getAsJsonArray("data")[0].asJsonObject["id"].asString
        TestSupport.postAs(me, "pinReaction/pin", "reaction_id" to id)
        val main = startMain(me)
        // For a single user the partner button opens the invite dialog, so the test waits until
        // the app knows the user is in a relationship and the action list is offered instead.
        TestSupport.waitFor { App.isOnRelationShip }
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        home.requireView().findViewById<View>(R.id.relPartner).performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogActionList")?.view != null }
        home.childFragmentManager.findFragmentByTag("dialogActionList")!!.requireView()
            .findViewById<View>(R.id.linReaction).performClick()
        // The quick-reaction dialog is in the activity's fragment manager, not in Home's child
        // manager where the action list lives.
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogReactionList")?.view != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("dialogReactionList")!!.requireView()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerReaction)
        // Only the pinned reaction should appear in the quick list.
        TestSupport.waitFor { rows(list) == listOf("pinned one") }

        // Tapping the pin on a pinned row unpins it, and the server's is_pinned for that text
        // becomes false.
        assertEquals("Unpinned", toastAfter { row(list, "pinned one").findViewById<View>(R.id.imgPin).performClick() })
        assertEquals(false, mine(me)["pinned one"]!!.first)

        val field = dialog.findViewById<EditText>(R.id.edtReactionText)
        // Sending with an empty field gives errNoMessageForReaction. After a real send the field
        // is cleared and the text appears in the partner's chat.
        assertEquals(main.getString(R.string.errNoMessageForReaction), toastAfter { dialog.findViewById<View>(R.id.btnSend).performClick() })
        field.setText("thinking of you")
        assertEquals("Sent", toastAfter { dialog.findViewById<View>(R.id.btnSend).performClick() })
        assertEquals("", field.text.toString())
        assertTrue(chatTexts(partner).contains("thinking of you"))
    }

    /** All reactions: saved and chat tabs, pin, send a saved one, and a new one kept as a draft. */
    @Test
    fun reactionListSplitsPinsSendsAndSavesDrafts() {
        // One draft and one sent reaction: the saved tab is expected to list only the draft, and
        // the chat tab only the sent one.
        val (me, partner) = couple()
        react(me, "saved one", true)
        react(me, "chat one", false)
        TestSupport.signIn(me)
        // The list page is opened directly in a container activity, so the user is signed in
        // first; its controller goes into started for cleanup.
        val page = Robolectric.buildActivity(ActivityContainer::class.java,
            Intent().putExtra("page", Constant.Pages.PAGE_REACTION_LIST)).setup().also { started += it }.get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerReaction)
        TestSupport.waitFor { rows(list) == listOf("saved one") }
        page.findViewById<View>(R.id.tabChat).performClick()
        TestSupport.waitFor { rows(list) == listOf("chat one") }
        // Pinning from the chat tab shows Pinned and sets is_pinned on the server.
        assertEquals("Pinned", toastAfter { row(list, "chat one").findViewById<View>(R.id.imgPin).performClick() })
        assertEquals(true, mine(me)["chat one"]!!.first)

        page.findViewById<View>(R.id.tabSaved).performClick()
        TestSupport.waitFor { rows(list) == listOf("saved one") }
        // Sending a saved draft from its row shows sentReaction and delivers the text to the
        // partner's chat.
        assertEquals(page.getString(R.string.sentReaction),
            toastAfter { row(list, "saved one").findViewById<View>(R.id.imgSend).performClick() })
        assertTrue(chatTexts(partner).contains("saved one"))

        page.findViewById<View>(R.id.fabNewReaction).performClick()
        // The new-reaction page is the next activity the list started, rebuilt here from that
        // intent.
        val newPage = Robolectric.buildActivity(ActivityContainer::class.java, shadowOf(page).nextStartedActivity).setup().also { started += it }.get()
        // Review with no text is refused. With text it saves a draft, closes the page and sends
        // nothing to the partner.
        assertEquals(page.getString(R.string.errNoMessageForReaction), toastAfter { newPage.findViewById<View>(R.id.btnReview).performClick() })
        newPage.findViewById<EditText>(R.id.edtText).setText("for later")
        assertEquals("Saved as a draft", toastAfter { newPage.findViewById<View>(R.id.btnReview).performClick() })
        assertTrue(newPage.isFinishing)
        assertEquals(true, mine(me)["for later"]!!.second)
        assertTrue(!chatTexts(partner).contains("for later"))
    }

    /**
     * A received reaction among Home's notifications (the list Home shows when single; a
     * couple's chat shows the reaction itself, not its notification): it opens with its emoji and
     * text, and "send" opens the reaction composer.
     */
    @Test
    fun receivedReactionNotificationOpensTheReply() {
        // The partner reacts and then breaks up, which leaves me single, so Home shows its
        // notification list rather than a couple's chat.
        val (me, partner) = couple()
        react(partner, "miss you", false)
        TestSupport.postAs(partner, "relation_ship/broke_up")
        val main = startMain(me)
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerLetter)
        // Waits until the first row is bound before tapping its data area.
        TestSupport.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogResponse")?.view != null }
        val response = home.childFragmentManager.findFragmentByTag("dialogResponse")!!.requireView()
        assertEquals("😀", response.findViewById<TextView>(R.id.emojiTextView).text.toString())
        assertEquals("miss you", response.findViewById<TextView>(R.id.edtReactionText).text.toString())
        // Opening the notification marks it seen on the server, so the first notification has seen
        // set to 1.
        val notification = TestSupport.postAs(me, "notifications").getAsJsonObject("data").getAsJsonArray("notifications")[0]
        assertEquals(1, notification.asJsonObject["seen"].asInt)

        // From the response dialog, send opens the reaction composer in the activity's fragment
        // manager.
        response.findViewById<View>(R.id.btnSend).performClick()
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogReactionList")?.view != null }
    }

    /**
     * Replying, for a couple, whose Home shows its notifications as rows in the chat: the partner's
     * touch (a reaction notification, type 14) opens with its emoji and text, and the reply
     * written from it reaches the partner's chat.
     */
    @Test
    fun aCouplesReactionNotificationInTheChatIsAnswered() {
        val (me, partner) = couple()
        // touch_my_heart produces a notification row in my chat, not a reaction message.
        TestSupport.postAs(partner, "touch_my_heart")
        val main = startMain(me)
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerMessage)
        // A local function, so each call looks up position 0 again; it gives null while that row
        // is missing or its notification part is hidden, as in an ordinary message row.
        fun notificationRow() = list.layoutManager!!.findViewByPosition(0)?.findViewById<View>(R.id.linNotif)
            ?.takeIf { it.visibility == View.VISIBLE }
        TestSupport.waitFor { notificationRow() != null }
        assertEquals("$partner touched your heart", notificationRow()!!.findViewById<TextView>(R.id.tvNotifTxt).text.toString())
        notificationRow()!!.performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogResponse")?.view != null }
        val response = home.childFragmentManager.findFragmentByTag("dialogResponse")!!.requireView()
        // A touch opens with a heart emoji and the text Touch heart, not with text written by the
        // partner.
        assertEquals("❤", response.findViewById<TextView>(R.id.emojiTextView).text.toString())
        assertEquals("Touch heart", response.findViewById<TextView>(R.id.edtReactionText).text.toString())

        response.findViewById<View>(R.id.btnSend).performClick()
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogReactionList")?.view != null }
        val reply = main.supportFragmentManager.findFragmentByTag("dialogReactionList")!!.requireView()
        // The reply is typed into the composer opened from the response, and it must reach the
        // partner's chat.
        reply.findViewById<EditText>(R.id.edtReactionText).setText("you too")
        assertEquals("Sent", toastAfter { reply.findViewById<View>(R.id.btnSend).performClick() })
        assertTrue(chatTexts(partner).contains("you too"))
    }
}
