/*
 * Tests notifications on the home screen under Robolectric. After a breakup, the single user gets
 * a notification list in which tapping a row opens the page or dialog its type names. The server
 * records the row as seen. For a couple, the same notifications appear as rows inside the chat.
 * The partner creates every notification through REST posts before my activity starts, and each
 * check polls with TestSupport.waitFor. The pager's current item and the "page" extra of started
 * activities show where each tap led.
 */
package app.obtenia.android.view.fragment.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.reaction.DialogReactionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notifications: a single user's list, marked shown on the server, each opening what its type
 * names; a couple's, as rows in the chat between the messages.
 */
// A phone of today's height: on the default 470dp screen the home header leaves the lists no room.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class HomeNotificationsTest {

    private fun startMain(username: String) = TestSupport.startMain(username).get()

    @Test
    fun notificationsAreMarkedShownAndOpenWhatTheirTypeNames() {
        val me = TestSupport.addUser(TestSupport.newUsername("single"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        // What the partner did while together reaches me as notifications (types 7, 12, 13, 14).
        val song = TestSupport.postAs(partner, "music/get").getAsJsonObject("data").getAsJsonArray("data")[0]
        TestSupport.postAs(partner, "music/invite", "music_id" to song.asJsonObject["id"].asString)
        TestSupport.postAs(partner, "event/set", "title" to "Trip", "remind_every_year" to "0",
            "expire_at" to "2031-05-01 10:00:00")
        TestSupport.postAs(partner, "mail/send", "title" to "Dear", "mail" to "Hello")
        TestSupport.postAs(partner, "reaction/send_reaction", "text" to "miss you", "emoji" to "\u2764", "is_draft" to "0")
        // Breaking up leaves me single, so the notifications are shown in recyclerLetter.
        TestSupport.postAs(partner, "relation_ship/broke_up")

        val main = startMain(me)
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        val root = home.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerLetter)
        // The list must hold exactly four rows before the taps start.
        TestSupport.waitFor { list.adapter!!.itemCount == 4 }
        val pager = main.findViewById<ViewPager>(R.id.viewpager)

        // Scrolls each of positions 0 to 3 into view and taps the first row whose title starts
        // with the partner's name and the given words; throws if none does.
        fun tap(title: String) {
            val row = (0 until 4).map { position ->
                list.scrollToPosition(position)
                TestSupport.waitFor { list.findViewHolderForAdapterPosition(position) != null }
                list.findViewHolderForAdapterPosition(position)!!.itemView
            }.first { it.findViewById<TextView>(R.id.tvTitle).text.startsWith("$partner $title") }
            row.findViewById<View>(R.id.linData).performClick()
        }
        // Asks the server whether the matching notification's seen flag is 1.
        fun shown(title: String) = TestSupport.postAs(me, "notifications").getAsJsonObject("data")
            .getAsJsonArray("notifications").map { it.asJsonObject }
            .first { it["title"].asString.startsWith("$partner $title") }["seen"].asInt == 1

        tap("invites you")
        // The music invite switches the pager to item 1; relMenuHome then returns to the home tab.
        TestSupport.waitFor { pager.currentItem == 1 }
        assertTrue(shown("invites you"))
        main.findViewById<View>(R.id.relMenuHome).performClick()

        tap("added an event")
        // The event opens pager item 3.
        TestSupport.waitFor { pager.currentItem == 3 }
        main.findViewById<View>(R.id.relMenuHome).performClick()

        // Drains earlier started intents, so the next one captured comes from the mail tap.
        while (shadowOf(main).nextStartedActivity != null) continue
        tap("sent you a lovely mail")
        var started: Intent? = null
        // Keeps the first intent started after the tap.
        TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(Constant.Pages.PAGE_LOVELY_MAIL, started!!.getSerializableExtra("page"))

        tap("sent a reaction")
        // The reaction opens DialogReactionResponse as a child dialog tagged "dialogResponse".
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogResponse")?.view != null }
        assertTrue(home.childFragmentManager.findFragmentByTag("dialogResponse") is DialogReactionResponse)
        assertTrue(shown("sent a reaction"))

        // One already shown opens at once, without asking the server again.
        tap("invites you")
        // Checked at once with no waiting, so the pager must switch on the tap itself.
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun aCouplesNotificationsAreRowsInTheChat() {
        val me = TestSupport.addUser(TestSupport.newUsername("couple"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        TestSupport.postAs(partner, "event/set", "title" to "Trip", "remind_every_year" to "0",
            "expire_at" to "2031-05-01 10:00:00")
        // This reaction's own notification should not appear as a row of its own, only the
        // message.
        TestSupport.postAs(partner, "reaction/send_reaction", "text" to "miss you", "emoji" to "", "is_draft" to "0")
        TestSupport.postAs(partner, "mail/send", "title" to "Dear", "mail" to "Hello")

        val main = startMain(me)
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerMessage)
        fun row(position: Int): View? = list.layoutManager!!.findViewByPosition(position)
        // A row with linNotif visible is a notification ("N:"); any other row is read as the
        // partner's message ("L:").
        fun text(view: View?) = when {
            view == null -> "?"
            view.findViewById<View>(R.id.linNotif).visibility == View.VISIBLE ->
                "N:" + view.findViewById<TextView>(R.id.tvNotifTxt).text
            else -> "L:" + view.findViewById<TextView>(R.id.tvMessagePartner).text.trim()
        }
        // Newest first; the message's own notification is not a row beside the message.
        val expected = listOf("N:$partner sent you a lovely mail", "L:miss you", "N:$partner added an event")
        TestSupport.waitFor { (0 until 3).map { text(row(it)) } == expected }
        // Three rows: the mail, the message and the event.
        assertEquals(3, list.adapter!!.itemCount)

        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        // The event row at the bottom opens pager item 3, as in the single user's list.
        row(2)!!.findViewById<View>(R.id.linNotif).performClick()
        TestSupport.waitFor { pager.currentItem == 3 }
        main.findViewById<View>(R.id.relMenuHome).performClick()
        // Drains started intents so that only the mail tap's intent is captured.
        while (shadowOf(main).nextStartedActivity != null) continue
        // The mail row at the top starts the lovely-mail page.
        row(0)!!.findViewById<View>(R.id.linNotif).performClick()
        var started: Intent? = null
        TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(Constant.Pages.PAGE_LOVELY_MAIL, started!!.getSerializableExtra("page"))
    }
}
