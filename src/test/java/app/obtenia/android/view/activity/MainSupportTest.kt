/*
 * Drives the main screen's drawer and dialogs against the stub server and checks, through
 * ServerAsks, what the server recorded: the update check and its download link, the contact form's
 * length check, and rating dialogs across recreation and a later start. startMain signs in and
 * runs the splash only once per test instance, caching the intent the splash opened, so later
 * calls reuse that session and only build a new ActivityMain. votes and contactDialog are helpers
 * used inside TestSupport.waitFor polls, because answers reach the server and dialogs attach
 * asynchronously.
 */
package app.obtenia.android.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.view.fragment.base.DialogContactUs
import app.obtenia.android.view.fragment.home.FrgHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.ServerAsks

/** The update check from the drawer, contacting support, rating the app. */
@RunWith(RobolectricTestRunner::class)
class MainSupportTest {

    /**
     * Null until the first startMain in this test instance; afterwards sign-in and the splash are
     * skipped, and the username passed only decides which name the home page is waited for.
     */
    private var mainIntent: Intent? = null

    /** The app's start up to its main screen, once the home page shows the user's profile. */
    private fun startMain(username: String): ActivityController<ActivityMain> {
        if (mainIntent == null) {
            // Runs only on the first call: the music service is hosted, then the user signs in and
            // the splash opens.
            TestSupport.hostMusicService()
            TestSupport.signIn(username)
            mainIntent = TestSupport.splashOpens()
        }
        val main = Robolectric.buildActivity(ActivityMain::class.java, mainIntent).setup()
        // first{} throws if no FrgHome is attached right after setup.
        val home = main.get().supportFragmentManager.fragments.first { it is FrgHome }
        // The profile arrives asynchronously; the home's username text matching is the sign it has
        // loaded.
        TestSupport.waitFor { home.requireView().findViewById<TextView>(R.id.tvUsername).text == username }
        return main
    }

    /** The user's auth/vote answers as "type:star", oldest first. */
    private fun votes(username: String): List<String> {
        // The user id comes from the server's auth/me answer, because recorded votes are keyed by
        // it.
        val id = TestSupport.postAs(username, "auth/me").getAsJsonObject("data")["user_id"].asInt
        // An absent star leaves an empty tail, e.g. a vote of type 2 with no star gives "2:".
        return ServerAsks.votes(TestSupport.server).filter { it["user_id"] == id }.map { "${it["type"]}:${it["star"] ?: ""}" }
    }

    private fun contactDialog(main: ActivityMain, other: Any? = null): View {
        TestSupport.waitFor {
            // other excludes a dialog already found, so a second contact dialog can be waited for;
            // a non-null view means the dialog has been created.
            main.supportFragmentManager.fragments.any { it is DialogContactUs && it !== other && it.view != null }
        }
        // last{} picks the most recently added matching dialog.
        return main.supportFragmentManager.fragments.last { it is DialogContactUs && it !== other }.requireView()
    }

    @Test
    fun updateCheckFromTheDrawerOffersOnlyANewerVersion() {
        val me = TestSupport.addUser(TestSupport.newUsername("update"))
        val main = startMain(me).get()
        val home = main.supportFragmentManager.fragments.first { it is FrgHome }
        val check = main.findViewById<View>(R.id.menu).findViewById<View>(R.id.tvCheckUpdate)

        // Clears earlier toasts so the latest toast text can only come from this click.
        ShadowToast.reset()
        check.performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Your app is update. enjoy :)" }

        // Until the server offers 3.2.0 the check reports the app as current; with a newer version
        // the home fragment shows dialogUpdate in its child fragment manager.
        ServerAsks.offerVersion(TestSupport.server, me, "3.2.0")
        check.performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogUpdate")?.view != null }
        val dialog = home.childFragmentManager.findFragmentByTag("dialogUpdate")!!.requireView()
        assertTrue(dialog.findViewById<TextView>(R.id.tvTitle).text.contains("3.2.0"))
        dialog.findViewById<View>(R.id.btnUpdate).performClick()
        // The update button starts a VIEW intent on the server's download address.
        val download = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(TestSupport.server.baseUrl() + "download", download.dataString)
    }

    @Test
    fun contactFromTheDrawerRefusesShortMessagesAndSendsLongerOnes() {
        val me = TestSupport.addUser(TestSupport.newUsername("support"))
        val main = startMain(me).get()
        val menu = main.findViewById<View>(R.id.menu)
        menu.findViewById<View>(R.id.tvMenuContact).performClick()
        menu.findViewById<View>(R.id.tvMenuContactDirect).performClick()
        val dialog = contactDialog(main)
        val message = dialog.findViewById<EditText>(R.id.edtMessage)
        // Counted before sending, so the check below is unaffected by contacts already recorded on
        // the server.
        val sentBefore = ServerAsks.contacts(TestSupport.server).size

        message.setText("help")
        dialog.findViewById<View>(R.id.btnSend).performClick()
        // A short text such as "help" puts an error on the field, and the dialog stays open.
        assertEquals(main.getString(R.string.correct_this), message.error)

        message.setText("Please call me, $me")
        dialog.findViewById<View>(R.id.btnSend).performClick()
        // A sent message closes the dialog; the server then holds exactly one more contact, with
        // this text.
        TestSupport.waitFor { main.supportFragmentManager.fragments.none { it is DialogContactUs } }
        val sent = ServerAsks.contacts(TestSupport.server)
        assertEquals(sentBefore + 1, sent.size)
        assertEquals("Please call me, $me", sent.last()["message"])
        assertEquals("Thank you, your message was sent.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The system recreates the main screen while the rating is open: the screen works again, and
     * the rating it asks anew sends a low rate to the contact form.
     */
    @Test
    fun aRatingOpenWhenTheSystemRecreatesTheMainScreenIsAskedAnew() {
        val me = TestSupport.addUser(TestSupport.newUsername("rate"))
        // In these tests the last flag brings the rating dialog and the first the contact dialog;
        // here only the rating is asked.
        ServerAsks.ask(TestSupport.server, me, false, true)
        val main = startMain(me)
        TestSupport.waitFor { main.get().supportFragmentManager.findFragmentByTag("dialogRating")?.view != null }

        // recreate destroys and rebuilds the activity; the rating dialog must be shown again by
        // the new instance.
        main.recreate()
        TestSupport.waitFor { main.get().supportFragmentManager.findFragmentByTag("dialogRating")?.view != null }
        val rating = main.get().supportFragmentManager.findFragmentByTag("dialogRating")!!.requireView()
        // Two stars are below the minimum of 4, so the contact dialog opens and the vote is
        // recorded as "1:2".
        rating.findViewById<RatingBar>(R.id.rating).rating = 2f
        rating.findViewById<View>(R.id.btnSend).performClick()
        contactDialog(main.get())
        TestSupport.waitFor { votes(me) == listOf("1:2") }
    }

    @Test
    fun serverAskedContactAndRatingEachReportTheAnswer() {
        val me = TestSupport.addUser(TestSupport.newUsername("rate"))
        ServerAsks.ask(TestSupport.server, me, true, true)
        val first = startMain(me)
        val main = first.get()
        // dialog_me: closing the contact dialog is reported as type 2.
        val contact = contactDialog(main)
        // Closing the contact dialog without sending is reported as type 2 with no star.
        contact.findViewById<View>(R.id.dlgClose).performClick()
        TestSupport.waitFor { votes(me) == listOf("2:") }

        // vote_me: a rating of at least min_start (4) is reported and opens the store (Bazaar build).
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogRating")?.view != null }
        var rating = main.supportFragmentManager.findFragmentByTag("dialogRating")!!.requireView()
        // Five stars meet the minimum of 4, so the vote is "1:5" and the store page is opened.
        rating.findViewById<RatingBar>(R.id.rating).rating = 5f
        rating.findViewById<View>(R.id.btnSend).performClick()
        TestSupport.waitFor { votes(me) == listOf("2:", "1:5") }
        val store = shadowOf(main).nextStartedActivity
        // The store intent carries this app's id in its details link and targets the store app's
        // package.
        assertEquals("bazaar://details?id=app.obtenia.android", store.dataString)
        assertEquals("com.farsitel.bazaar", store.`package`)
        // The first activity is ended before the next start, so only one main screen reacts to
        // what the server asks.
        first.pause().stop().destroy()

        // Asked again on a later start: a low rating is reported and opens the contact dialog,
        // whose message is sent (type 0).
        ServerAsks.ask(TestSupport.server, me, false, true)
        // mainIntent is reused, so this start skips sign-in and the splash and only builds a new
        // ActivityMain.
        val again = startMain(me).get()
        TestSupport.waitFor { again.supportFragmentManager.findFragmentByTag("dialogRating")?.view != null }
        rating = again.supportFragmentManager.findFragmentByTag("dialogRating")!!.requireView()
        rating.findViewById<RatingBar>(R.id.rating).rating = 2f
        rating.findViewById<View>(R.id.btnSend).performClick()
        // A low rating opens a fresh contact dialog; the earlier one was closed, so no other
        // argument is needed.
        val lowStar = contactDialog(again)
        lowStar.findViewById<EditText>(R.id.edtMessage).setText("Music stops, $me")
        lowStar.findViewById<View>(R.id.btnSend).performClick()
        TestSupport.waitFor { ServerAsks.contacts(TestSupport.server).any { it["message"] == "Music stops, $me" } }
        // Votes accumulate over both starts: the closed contact, the high and low ratings, then
        // the message sent from the low-star contact dialog as type 0.
        TestSupport.waitFor { votes(me) == listOf("2:", "1:5", "1:2", "0:") }
    }
}
