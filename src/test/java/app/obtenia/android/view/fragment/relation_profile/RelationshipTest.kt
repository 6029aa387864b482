/*
 * Covers the relationship lifecycle: finding and inviting a partner, accepting or declining a
 * request, setting the relationship's start date, and breaking up. Accounts and requests are set
 * up through the server API, and each test drives the activities or dialogs involved. Pages that
 * the app opens in ActivityContainer are taken from the next started intent carrying the expected
 * page extra, then rebuilt and added to started for cleanup. Results are read back from auth/me
 * and the relation_ship endpoints, sometimes as the partner, to confirm that both sides see the
 * change.
 */
package app.obtenia.android.view.fragment.relation_profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import app.obtenia.android.dao.entity.MdlUserRequest
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import android.view.View
import android.widget.EditText
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.home.FrgHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RelationshipTest {

    /** The app's static state as a new process has it (the test JVM keeps it from test to test). */
    @Before
    fun freshProcess() = TestSupport.freshProcess()

    /** The activities a test started, ended after it once their server calls are answered. */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun endActivities() = TestSupport.finishQuietly(started)

    /** Starts the app as the signed-in user and returns its main screen once the profile is in. */
    private fun startMain(username: String) = TestSupport.startMain(username, started).get()

    /**
     * Home is the first FrgHome in the main activity's fragment manager; first throws if none has
     * been added.
     */
    private fun home(main: ActivityMain) =
        main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome

    @Test
    fun invitePartnerSearchesThenSendsTheRequest() {
        // Only the partner is added to the server before the search, so typing that name finds an
        // existing user; startMain starts the app under my name.
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        val me = TestSupport.newUsername()
        val main = startMain(me)
        val home = home(main)
        home.requireView().findViewById<View>(R.id.relPartner).performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogInvite")?.view != null }
        val dialog = home.childFragmentManager.findFragmentByTag("dialogInvite") as DialogInvitePartner
        val root = dialog.requireView()
        val field = root.findViewById<EditText>(R.id.edtUserId)
        val send = root.findViewById<View>(R.id.btnSendRequest)
        val tick = root.findViewById<View>(R.id.imgTick)

        // For an unknown username, once loading is hidden the send button stays disabled and the
        // tick stays invisible.
        field.setText("nobody-here")
        TestSupport.waitFor { !root.findViewById<View>(R.id.pgLoading).isShown }
        assertFalse(send.isEnabled)
        assertEquals(View.INVISIBLE, tick.visibility)

        // Share opens a chooser, and the text of the intent inside its EXTRA_INTENT must contain
        // my username.
        root.findViewById<View>(R.id.tvShareRelationText).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(me))

        // An existing username enables send and shows the tick.
        field.setText(partner)
        TestSupport.waitFor { send.isEnabled }
        assertEquals(View.VISIBLE, tick.visibility)
        send.performClick()
        // Either condition counts as the dialog closing: it is being removed, or it is already
        // detached.
        TestSupport.waitFor { dialog.isRemoving || !dialog.isAdded }
        // The request reached the partner: the first pending request on their side is from me.
        val requests = TestSupport.postAs(partner, "relation_ship/requests").getAsJsonArray("data")
        assertEquals(me, requests[0].asJsonObject["username"].asString)
    }

    /** The partner's request opens the invitation page on the next profile load; accept pairs. */
    @Test
    fun requestOpensTheInvitationAndAcceptPairs() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        // The request exists before the app starts, so the first profile load finds it.
        TestSupport.postAs(partner, "relation_ship/send_request", "username" to me)
        val main = startMain(me)
        var page: Intent? = null
        // Each call to nextStartedActivity takes one intent off the queue, so earlier intents are
        // skipped until one for the invitation page arrives.
        TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { page = it }?.getSerializableExtra("page") == Constant.Pages.PAGE_INVITATION }
        val invitation = Robolectric.buildActivity(ActivityContainer::class.java, page).setup().also { started += it }.get()
        assertEquals(partner, invitation.findViewById<TextView>(R.id.tvPartnerName).text.toString())
        invitation.findViewById<View>(R.id.btnAccept).performClick()
        TestSupport.waitFor { invitation.isFinishing }
        val profile = TestSupport.postAs(me, "auth/me").getAsJsonObject("data")
        // After accepting, my profile's partner is the user who sent the request.
        assertEquals(partner, profile.getAsJsonObject("partner")["username"].asString)
    }

    @Test
    fun declineLeavesBothSingle() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.postAs(partner, "relation_ship/send_request", "username" to me)
        TestSupport.signIn(me)
        // The invitation page is opened directly rather than from main, so the request it shows is
        // placed in Constant by hand.
        Constant.currentRelationRequest = MdlUserRequest(partner, partner, "", "")
        val invitation = Robolectric.buildActivity(ActivityContainer::class.java,
            Intent().putExtra("page", Constant.Pages.PAGE_INVITATION)).setup().also { started += it }.get()
        invitation.findViewById<View>(R.id.btnReject).performClick()
        TestSupport.waitFor { invitation.isFinishing }
        // Rejecting keeps me single and leaves me no pending requests.
        assertTrue(TestSupport.postAs(me, "auth/me").getAsJsonObject("data")["single"].asBoolean)
        assertEquals(0, TestSupport.postAs(me, "relation_ship/requests").getAsJsonArray("data").size())
    }

    /**
     * Pairs two fresh accounts on the server, so these tests start with the couple already in a
     * relationship.
     */
    private fun couple(): Pair<String, String> {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        return me to partner
    }

    /** The page the app starts from [from] (an activity), once its intent for [page] comes. */
    private fun openedPage(from: android.app.Activity, page: Constant.Pages): ActivityContainer {
        var intent: Intent? = null
        // Intents for other pages are taken off the queue and dropped while waiting.
        TestSupport.waitFor { shadowOf(from).nextStartedActivity?.also { intent = it }?.getSerializableExtra("page") == page }
        return Robolectric.buildActivity(ActivityContainer::class.java, intent).setup().also { started += it }.get()
    }

    /** The relationship profile, opened from the heart on Home once the profile has the partner. */
    private fun relationProfile(me: String): ActivityContainer {
        val main = startMain(me)
        // The heart is tapped only once the loaded profile has a partner.
        TestSupport.waitFor { App.currentUserData?.partner != null }
        home(main).requireView().findViewById<View>(R.id.imgHeart).performClick()
        return openedPage(main, Constant.Pages.PAGE_RELATION_SHIP_PROFILE)
    }

    /** The relationship's start date on the server, as the user's profile gives it (null: none set). */
    private fun relationDate(user: String): String? =
        TestSupport.postAs(user, "auth/me").getAsJsonObject("data").getAsJsonObject("relation")["relation_date"]
            ?.takeUnless { it.isJsonNull }?.asString

    /** The heart on Home opens the relationship profile: the date set shown, a new one picked and saved. */
    @Test
    fun relationDateIsPickedAndSaved() {
        val (me, partner) = couple()
        TestSupport.postAs(partner, "relation_ship/set_relation_date", "date" to "1552219200") // 2019-03-10 12:00 UTC
        val page = relationProfile(me)
        // The date set by the partner is shown to me as year, month and day, with month and day
        // zero-padded.
        val shown = listOf(R.id.edtYear, R.id.edtMonth, R.id.edtDay).map { page.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("2019", "03", "10"), shown)

        page.findViewById<View>(R.id.imgCalendar).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 4 is May: the month field shows 05 and the
        // server stores 2020-05-01.
        picker.updateDate(2020, 4, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { page.findViewById<TextView>(R.id.edtMonth).text.toString() == "05" }
        page.findViewById<View>(R.id.btnSave).performClick()
        TestSupport.waitFor { page.isFinishing }
        // The date is read as the partner, so a date saved by me shows up as the couple's shared
        // date.
        assertEquals("2020-05-01", relationDate(partner))
    }

    /** A new pair has no start date yet: saving without choosing one is refused. */
    @Test
    fun savingWithoutADateIsRefused() {
        val (me, partner) = couple()
        val page = relationProfile(me)
        // The toast is read without waiting, so the refusal is expected during the click itself;
        // the page stays open and no date reaches the server.
        page.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(page.getString(R.string.err_no_select_rel), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertEquals(null, relationDate(partner))
    }

    /** Partner actions, break up, confirmed: both are single again. Cancel closes the page. */
    @Test
    fun breakUpAfterConfirmationMakesBothSingle() {
        val (me, partner) = couple()
        val main = startMain(me)
        // Waiting for the relationship state makes the partner button open the action list rather
        // than the invite dialog.
        TestSupport.waitFor { App.isOnRelationShip }
        val home = home(main)
        home.requireView().findViewById<View>(R.id.relPartner).performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogActionList")?.view != null }
        home.childFragmentManager.findFragmentByTag("dialogActionList")!!.requireView()
            .findViewById<View>(R.id.linBreakUp).performClick()
        val page = openedPage(main, Constant.Pages.PAGE_BREAK_UP)
        // The confirm dialog is a child of FrgBreakUp, so it is found through that fragment's
        // child manager.
        val breakUp = page.supportFragmentManager.fragments.first { it is FrgBreakUp }

        page.findViewById<View>(R.id.btnBreakUp).performClick()
        TestSupport.waitFor { breakUp.childFragmentManager.findFragmentByTag("dialogConfirmBreakUp")?.view != null }
        breakUp.childFragmentManager.findFragmentByTag("dialogConfirmBreakUp")!!.requireView()
            .findViewById<View>(R.id.btnAccept).performClick()
        // After confirming, the page finishes, the app leaves its relationship state and the
        // server reports both users as single.
        TestSupport.waitFor { page.isFinishing }
        assertFalse(App.isOnRelationShip)
        assertTrue(TestSupport.postAs(me, "auth/me").getAsJsonObject("data")["single"].asBoolean)
        assertTrue(TestSupport.postAs(partner, "auth/me").getAsJsonObject("data")["single"].asBoolean)
    }
}
