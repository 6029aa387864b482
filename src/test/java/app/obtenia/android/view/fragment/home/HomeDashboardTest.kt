/*
 * Checks the home dashboard under Robolectric for a paired couple made on TestSupport's server:
 * names, the partner's mood, the relationship-day count, the side menu, and what the app reports
 * to auth/me. The partner changes data through REST posts; the test then waits for the change to
 * reach my screen. Further tests pick a mood through the emoji picker from either of two entry
 * points and check it reaches the partner's view of my profile. The last test opens each entry of
 * the partner-action menu and checks the "page" extra of the activity it starts.
 */
package app.obtenia.android.view.fragment.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.reaction.DialogReaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/** The home dashboard, the mood emoji, the partner-action menu. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    private fun startMain(username: String) = TestSupport.startMain(username).get()

    private fun home(main: ActivityMain) = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome

    /**
     * Reads a TextView's text under the given root.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun couple(): Pair<String, String> {
        val me = TestSupport.addUser(TestSupport.newUsername("home"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        return me to partner
    }

    @Test
    fun dashboardShowsBothPartnersDaysAndPlanAndFollowsThePartnersChanges() {
        val (me, partner) = couple()
        // A start date one year, two months and three days before today in UTC, so both day-count
        // formats have fixed parts.
        val start = LocalDate.now(ZoneOffset.UTC).minusYears(1).minusMonths(2).minusDays(3)
        // Sent as epoch seconds at noon UTC, which keeps the date the same whatever the time of
        // day.
        TestSupport.postAs(partner, "relation_ship/set_relation_date",
            "date" to start.atTime(12, 0).toEpochSecond(ZoneOffset.UTC).toString())
        // The partner's mood, given as a surrogate-pair escape, checked verbatim on my screen
        // below.
        TestSupport.postAs(partner, "profile/update", "mood" to "\uD83D\uDE0E")
        val main = startMain(me)
        val root = home(main).requireView()
        TestSupport.waitFor { text(root, R.id.tvPartnerName) == partner }

        assertEquals(me, text(root, R.id.tvUsername))
        assertEquals("\uD83D\uDE0E", text(root, R.id.emojiTextViewPartner))
        // Counted in whole UTC days from the start date to today, as the days_count string is
        // expected to show it.
        val days = ChronoUnit.DAYS.between(start, LocalDate.now(ZoneOffset.UTC)).toString()
        assertEquals(main.getString(R.string.days_count, days), text(root, R.id.tvRelationDays))
        // The side menu is found in the activity rather than the fragment, and has its own
        // tvUsername.
        val menu = main.findViewById<View>(R.id.menu)
        assertEquals(me, text(menu, R.id.tvUsername))
        assertEquals(main.getString(R.string.free_account), text(menu, R.id.tvUserState))
        // A free account shows "0" days left.
        assertEquals(main.getString(R.string._x_day_left, "0"), text(menu, R.id.tvDaysLeft))
        // auth/platform (ZarinPal build: 4) and auth/version ("3.1.7" without dots) were reported.
        TestSupport.waitFor {
            val user = TestSupport.postAs(me, "auth/me").getAsJsonObject("data")
            user["platform_type"].asInt == 4 && user["version"].asInt == 317
        }

        // With day_count_day off the next profile load (the partner's change arrives as a push)
        // shows years, months and days.
        SharedPreferencesHelper(RuntimeEnvironment.getApplication()).sharedPreferencesSave("day_count_day", false)
        // A new partner mood is what triggers the profile reload under the changed setting.
        TestSupport.postAs(partner, "profile/update", "mood" to "\uD83C\uDF39")
        TestSupport.waitFor { text(root, R.id.emojiTextViewPartner) == "\uD83C\uDF39" }
        // Exact text, including the trailing space after "Day".
        assertEquals("1 Year 2 Month 3 Day ", text(root, R.id.tvRelationDays))
    }

    @Test
    fun moodPickedFromAvatarOrMoodViewReachesTheProfile() {
        val (me, partner) = couple()
        val main = startMain(me)
        val home = home(main)
        TestSupport.waitFor { text(home.requireView(), R.id.tvUsername) == me }

        // Each entry point picks a different position (1, then 4), so the second pass changes the
        // mood again rather than repeating the first.
        for ((entry, position) in listOf(R.id.relAvatar to 1, R.id.emojiTextViewMe to 4)) {
            home.requireView().findViewById<View>(entry).performClick()
            TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("selectEmoji")?.view != null }
            val picker = home.childFragmentManager.findFragmentByTag("selectEmoji") as DialogFragment
            val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerReaction)
            TestSupport.waitFor { list.findViewHolderForAdapterPosition(position) != null }
            val emoji = text(list.findViewHolderForAdapterPosition(position)!!.itemView, R.id.emojiTextView)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.linData).performClick()
            // My mood view showing the picked emoji means the update round trip ended.
            TestSupport.waitFor { text(home.requireView(), R.id.emojiTextViewMe) == emoji }
            // The picker is dismissed by the pick itself.
            assertTrue(!picker.isAdded)
            assertEquals(main.getString(R.string.mood_update), ShadowToast.getTextOfLatestToast())
            // The partner sees the new mood as the "partner" part of their auth/me.
            assertEquals(emoji, TestSupport.postAs(partner, "auth/me")
                .getAsJsonObject("data").getAsJsonObject("partner")["mood"].asString)
        }
    }

    @Test
    fun partnerActionMenuOpensEachOfItsPages() {
        val (me, partner) = couple()
        val main = startMain(me)
        val home = home(main)
        // Waits for App.isOnRelationShip too, before any menu entry is used.
        TestSupport.waitFor { text(home.requireView(), R.id.tvPartnerName) == partner && App.isOnRelationShip }

        // Taps the partner ring and waits for the child dialog tagged "dialogActionList".
        fun openMenu(): View {
            home.requireView().findViewById<View>(R.id.relPartner).performClick()
            TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogActionList")?.view != null }
            return home.childFragmentManager.findFragmentByTag("dialogActionList")!!.requireView()
        }
        val pages = listOf(
            R.id.linBreakUp to Constant.Pages.PAGE_BREAK_UP,
            R.id.linTouchHeart to Constant.Pages.PAGE_TOUCH_HEART,
            R.id.linRelationHealth to Constant.Pages.PAGE_RELATION_HEALTH,
            R.id.linMail to Constant.Pages.PAGE_LOVELY_MAIL,
            R.id.linRelationShipProfile to Constant.Pages.PAGE_RELATION_SHIP_PROFILE,
        )
        // Each entry closes the menu and starts an activity whose "page" extra names the page;
        // nextStartedActivity takes the started intents one at a time.
        for ((entry, page) in pages) {
            openMenu().findViewById<View>(entry).performClick()
            TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogActionList") == null }
            val started = shadowOf(main).nextStartedActivity
            assertEquals(page, started.getSerializableExtra("page"))
        }
        // Reactions stack their own dialog over the menu.
        openMenu().findViewById<View>(R.id.linReaction).performClick()
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogReactionList")?.view != null }
        assertTrue(main.supportFragmentManager.findFragmentByTag("dialogReactionList") is DialogReaction)
    }
}
