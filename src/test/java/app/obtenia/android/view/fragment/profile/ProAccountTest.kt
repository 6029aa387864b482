/*
 * Drives the pro-account screens end to end under Robolectric against the stub server that
 * TestSupport reaches. Each test signs in or upgrades a fresh user, launches ActivityContainer on
 * the page named by the "page" extra, then checks views, started intents and the server's own
 * records. The helpers build on each other: open sets up the activity, firstRow waits for the
 * list's first bound row, tapFirstPackage clicks it and catches the browser intent, and
 * historyRowResult follows the history icon into a second ActivityContainer. The test that
 * switches App.currentAppVersion restores ZARRIN_PAL in a finally block, because that field
 * outlives a single test.
 */
package app.obtenia.android.view.fragment.profile

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.HelperPrice
import app.obtenia.android.view.fragment.mail.FrgLovelyMail
import android.widget.CompoundButton
import stubserver.Sale
import app.obtenia.android.view.activity.ActivityContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Buy a pro package, payment history, free charge (referral code). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TestSupport.PHONE)
class ProAccountTest {
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * when the caller reads them. The controller is returned so that a test can later hand it back
     * for finishing.
     */
    private fun open(page: Constant.Pages): ActivityController<ActivityContainer> =
        Robolectric.buildActivity(ActivityContainer::class.java,
            Intent(app, ActivityContainer::class.java).putExtra("page", page)).setup()

    /**
     * RecyclerView binds rows only after layout, so this polls until position 0 has a view holder;
     * the !! below cannot then be null. With an empty list the condition never becomes true.
     */
    private fun firstRow(activity: ActivityContainer, list: Int): View {
        val recycler = activity.findViewById<RecyclerView>(list)
        TestSupport.waitFor { recycler.findViewHolderForAdapterPosition(0) != null }
        return recycler.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun text(activity: ActivityContainer, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps the first package and returns the payment page the app opens in the browser. */
    private fun tapFirstPackage(pro: ActivityContainer): String {
        firstRow(pro, R.id.recyclerPackageList).findViewById<View>(R.id.linData).performClick()
        var browser: Intent? = null
        // nextStartedActivity removes one intent per call, so this poll discards any intent that
        // is not ACTION_VIEW and keeps the first one that is. That intent's data is the payment
        // page.
        TestSupport.waitFor { shadowOf(pro).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { browser = it } != null }
        // browser is set only when the poll matched, and dataString is null for a VIEW intent
        // without a URI; either case throws here.
        return browser!!.dataString!!
    }

    private fun historyRowResult(pro: ActivityContainer): String {
        pro.findViewById<View>(R.id.toolbar_tv_history).performClick()
        // Robolectric only records started intents, so the history screen has to be built here
        // from the intent the click produced.
        val history = Robolectric.buildActivity(ActivityContainer::class.java, shadowOf(pro).nextStartedActivity).setup().get()
        // Only adapter position 0 is read, so a test that has made several payments sees only the
        // row the adapter puts first.
        return firstRow(history, R.id.recyclerPayments).findViewById<TextView>(R.id.tvResult).text.toString()
    }

    @Test
    fun paidInvoiceMakesTheBuyerProAndTheHistoryShowsItPaid() {
        val user = TestSupport.newUsername()
        TestSupport.makePro(user)
        val pro = open(Constant.Pages.PAGE_PRO_ACCOUNT).get()
        assertEquals(pro.getString(R.string.pro_account), text(pro, R.id.tvCurrentPlan))
        val days = SharedPreferencesHelper(app).currentUserData!!.package_days_left!!
        // A lower bound of 28 instead of an exact count keeps the check valid whatever the package
        // length or the server's day rounding.
        assertTrue(days >= 28)
        assertEquals(pro.getString(R.string._x_day_left, days.toString()), text(pro, R.id.tvDaysLeft))
        assertEquals(pro.getString(R.string.donePay), historyRowResult(pro))
    }

    /** Back from the payment page, a new letter is no longer refused as free (no new entry to the main screen). */
    @Test
    fun afterPayingANewLetterIsNotRefused() {
        TestSupport.makePro(TestSupport.newUsername())
        val controller = open(Constant.Pages.PAGE_LOVELY_MAIL)
        val mail = controller.get().supportFragmentManager.fragments.first { it is FrgLovelyMail }
        controller.get().findViewById<View>(R.id.fabNewMail).performClick()
        // Waiting for the new-letter fragment proves the click was handled before the check below;
        // without it, the absence of "dialogPayment" could pass before anything happened.
        TestSupport.waitFor { mail.childFragmentManager.findFragmentByTag("fragmentLovelyMailNew") != null }
        assertNull(mail.childFragmentManager.findFragmentByTag("dialogPayment"))
        TestSupport.finishQuietly(listOf(controller))
    }

    @Test
    fun unpaidGatewayLeavesTheAccountFree() {
        val user = TestSupport.newUsername()
        TestSupport.signIn(user)
        val pro = open(Constant.Pages.PAGE_PRO_ACCOUNT).get()
        assertEquals(pro.getString(R.string.free_account_limit), text(pro, R.id.tvCurrentPlan))
        // With redirects off, a paid gateway would answer with a Location header, as
        // ProPartnerTest shows under PaidGateway.whilePaid. Here a plain 200 with no Location is
        // required, so the invoice stays unpaid.
        val page = URL(tapFirstPackage(pro)).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(200, page.responseCode)
        assertNull(page.getHeaderField("Location"))
        page.disconnect()
        assertEquals(pro.getString(R.string.noPay), historyRowResult(pro))
        // This asks the server directly, not the UI: auth/me must still report no active package
        // for this user.
        assertFalse(TestSupport.postAs(user, "auth/me").getAsJsonObject("data").get("has_active_package").asBoolean)
    }

    @Test
    fun bazaarBuildWithoutTheStoreSaysSo() {
        TestSupport.signIn(TestSupport.newUsername())
        App.currentAppVersion = App.Companion.AppType.BAZZAR
        try {
            val pro = open(Constant.Pages.PAGE_PRO_ACCOUNT).get()
            firstRow(pro, R.id.recyclerPackageList).findViewById<View>(R.id.linData).performClick()
            // ShadowToast records toasts. Waiting until one exists covers a toast that is posted
            // after the click returns.
            TestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Bazaar is not installed", ShadowToast.getTextOfLatestToast())
        } finally {
            // Restores ZARRIN_PAL even when an assertion fails, so later tests in the same process
            // do not run as a BAZZAR build.
            App.currentAppVersion = App.Companion.AppType.ZARRIN_PAL
        }
    }

    @Test
    fun freeChargeTabCopiesAndSharesTheReferralCode() {
        TestSupport.signIn(TestSupport.newUsername())
        val code = SharedPreferencesHelper(app).currentUserData!!.referral_code
        val pro = open(Constant.Pages.PAGE_PRO_ACCOUNT_SHOW_INVITE).get()
        assertEquals(View.VISIBLE, pro.findViewById<View>(R.id.relDataFreeCharge).visibility)
        // The invite page opens on the free-charge panel. The plans panel is INVISIBLE, not GONE,
        // and the assertion matches that exact value.
        assertEquals(View.INVISIBLE, pro.findViewById<View>(R.id.linDataPlans).visibility)
        assertEquals(code, text(pro, R.id.tvInviteCode))
        pro.findViewById<View>(R.id.imgCopy).performClick()
        val clip = (pro.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("invite code", clip.description.label)
        assertEquals(code, clip.getItemAt(0).text.toString())
        pro.findViewById<View>(R.id.imgShare).performClick()
        val chooser = shadowOf(pro).nextStartedActivity
        // The share button starts a chooser, and the real share intent sits inside the chooser's
        // EXTRA_INTENT, so the code is looked for there.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }

    @Test
    fun discountAndCoupleSwitchPickThePricesAndTheInvoice() {
        val user = TestSupport.newUsername()
        TestSupport.signIn(user)
        // Formats a price field of the server's first package the same way the app does, plus the
        // " T" suffix the row shows. Expected texts therefore follow whatever prices the stub
        // serves.
        fun price(field: String) = HelperPrice.getFormattedPrice(Sale.firstPackage(TestSupport.server, field)) + " T"
        Sale.during(TestSupport.server, 20) {
            val pro = open(Constant.Pages.PAGE_PRO_ACCOUNT).get()
            val row = firstRow(pro, R.id.recyclerPackageList)
            TestSupport.waitFor { pro.findViewById<View>(R.id.linOff).visibility == View.VISIBLE }
            // The "20" expected here is the 20 passed to Sale.during above.
            assertEquals("20" + pro.getString(R.string.off_percent), text(pro, R.id.tvOffPercent))
            assertTrue(pro.findViewById<CompoundButton>(R.id.switchCouple).isChecked)
            // With the switch on, the row shows the couple prices: the full one in tvPrice and the
            // discounted one in tvPriceDisc.
            assertEquals(price("couple_Price"), row.findViewById<TextView>(R.id.tvPrice).text.toString())
            assertEquals(price("discount_couple_Price"), row.findViewById<TextView>(R.id.tvPriceDisc).text.toString())
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.relPriceDiscounted).visibility)
            // The returned URL is unused. This tap matters only for the couple order it creates
            // while the switch is on.
            tapFirstPackage(pro)

            pro.findViewById<View>(R.id.switchCouple).performClick()
            TestSupport.waitFor {
                // The first row is looked up again on each poll, because rebinding after the
                // switch change may replace the old view.
                firstRow(pro, R.id.recyclerPackageList).findViewById<TextView>(R.id.tvPrice).text.toString() == price("price")
            }
            tapFirstPackage(pro)
            val kinds = TestSupport.postAs(user, "orders").getAsJsonArray("data").map { it.asJsonObject.get("type").asString }
            // Both orders were made during the sale: the couple one from the first tap, then the
            // single one. The assertion requires this exact order from the orders endpoint.
            assertEquals(listOf("discount_couple_invoice", "discount_invoice"), kinds)
        }
    }
}
