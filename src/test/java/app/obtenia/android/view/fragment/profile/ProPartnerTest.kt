/*
 * Tests buying a package as a gift for a paired partner. giftPage creates and pairs two users on
 * the stub server, signs in the first one, opens the pro page and follows its gift icon into a
 * second ActivityContainer that hosts FrgMakeAccountProForPartner. Tests then tap the first
 * package and watch either for a browser intent or for the payment-choice dialog. Results are
 * checked on the server through auth/me and orders, and the GOOGLE_PLAY test restores ZARRIN_PAL
 * in finally.
 */
package app.obtenia.android.view.fragment.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogSelectPayment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.PaidGateway
import java.net.HttpURLConnection
import java.net.URL

/** Buy or gift a package for the partner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TestSupport.PHONE)
class ProPartnerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs `me` in as partner of a new user and opens the gift page from the pro page, as the app does. */
    private fun giftPage(me: String, partner: String): ActivityContainer {
        TestSupport.addUser(me)
        TestSupport.addUser(partner)
        TestSupport.server.pair(me, partner)
        TestSupport.signIn(me)
        App.currentUserData = SharedPreferencesHelper(app).currentUserData // as ActivityMain does on start
        val pro = Robolectric.buildActivity(ActivityContainer::class.java,
            Intent(app, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)).setup().get()
        val gift = pro.findViewById<View>(R.id.toolbar_img_gift)
        // Visibility is checked before the click because performClick fires even on a hidden view,
        // which would hide a missing partner link.
        assertEquals(View.VISIBLE, gift.visibility)
        gift.performClick()
        // As on the pro page, the started intent is only recorded, so the gift page is built from
        // it here.
        return Robolectric.buildActivity(ActivityContainer::class.java, shadowOf(pro).nextStartedActivity).setup().get()
    }

    private fun tapFirstPackage(page: ActivityContainer) {
        val list = page.findViewById<RecyclerView>(R.id.recyclerPackageList)
        TestSupport.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
    }

    /**
     * generateSequence keeps removing started intents until one is ACTION_VIEW or none are left
     * (null ends the sequence). Earlier intents are discarded, and a null result means no browser
     * was opened since the last read.
     */
    private fun browserIntent(page: ActivityContainer): Intent? =
        generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }

    private fun isPro(user: String) =
        TestSupport.postAs(user, "auth/me").getAsJsonObject("data").get("has_active_package").asBoolean

    @Test
    fun paidGiftInvoiceMakesThePartnerPro() {
        val me = TestSupport.newUsername()
        val partner = TestSupport.newUsername()
        val page = giftPage(me, partner)
        assertEquals(page.getString(R.string.free_account_limit), page.findViewById<TextView>(R.id.tvCurrentPlan).text.toString())
        tapFirstPackage(page)
        var browser: Intent? = null
        // Polls because the browser intent may be started after the click returns; the match is
        // kept for the payment step.
        TestSupport.waitFor { browserIntent(page)?.also { browser = it } != null }
        var back: String? = null
        // The payment URL is opened inside PaidGateway.whilePaid with redirects off, so the
        // Location header is captured rather than followed.
        PaidGateway.whilePaid {
            val pay = URL(browser!!.dataString).openConnection() as HttpURLConnection
            pay.instanceFollowRedirects = false
            back = pay.getHeaderField("Location")
            pay.disconnect()
        }
        assertTrue(back!!.startsWith("https://open.app.example/"))
        assertTrue(isPro(partner))
        // The gift goes only to the partner: the buyer must still have no active package.
        assertFalse(isPro(me))
    }

    @Test
    fun googlePlayBuildAsksHowToPayAndBillingWithoutAStoreStaysUnpaid() {
        val me = TestSupport.newUsername()
        // Set before giftPage builds the page, together with GOOGLE_PLAY, as the conditions under
        // which this test expects the payment-choice dialog.
        SharedPreferencesHelper(app).sharedPreferencesSave("region_lang", "fa")
        App.currentAppVersion = App.Companion.AppType.GOOGLE_PLAY
        try {
            val page = giftPage(me, TestSupport.newUsername())
            val fragments = (page as FragmentActivity).supportFragmentManager.fragments
            val gift = fragments.first { it is FrgMakeAccountProForPartner }

            tapFirstPackage(page)
            TestSupport.waitFor { gift.childFragmentManager.findFragmentByTag("dialogSelectPayment") != null }
            var dialog = gift.childFragmentManager.findFragmentByTag("dialogSelectPayment") as DialogSelectPayment
            dialog.requireView().findViewById<View>(R.id.tvGoogle).performClick()
            TestSupport.waitFor { gift.childFragmentManager.findFragmentByTag("dialogSelectPayment") == null }
            // This null holds only because browserIntent drains every started intent and none was
            // ACTION_VIEW.
            assertNull(browserIntent(page))
            // Choosing tvGoogle must not create any order on the server for the buyer.
            assertEquals(0, TestSupport.postAs(me, "orders").getAsJsonArray("data").size())

            tapFirstPackage(page)
            TestSupport.waitFor { gift.childFragmentManager.findFragmentByTag("dialogSelectPayment") != null }
            dialog = gift.childFragmentManager.findFragmentByTag("dialogSelectPayment") as DialogSelectPayment
            // The tvIran choice falls back to the browser, and the intent must carry a payment
            // URI.
            dialog.requireView().findViewById<View>(R.id.tvIran).performClick()
            var browser: Intent? = null
            TestSupport.waitFor { browserIntent(page)?.also { browser = it } != null }
            assertNotNull(browser!!.data)
        } finally {
            App.currentAppVersion = App.Companion.AppType.ZARRIN_PAL
        }
    }
}
