/*
 * Drives the drawer's settings screens under Robolectric for a fresh user in each test, and checks
 * every choice in up to three places: the views, the app's SharedPreferences, and the server as
 * queried through TestSupport.postAs. Pages are reached through open. It clicks a row on a running
 * activity, catches the intent that activity starts, and builds the named ActivityContainer by
 * hand, since Robolectric records started activities without launching them. page then waits until
 * the wanted fragment has a view. Waits replace direct asserts wherever the app answers later,
 * such as server calls, toasts and image loads.
 */
package app.obtenia.android.view.fragment.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.ForegroundServiceNotification
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.gallery.FrgBackgrounds
import coil.util.CoilUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AnimatedWallpapers
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/** The drawer's notification, security (PIN, chat history) and settings pages. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun prefs() = SharedPreferencesHelper(app)

    private fun startMain(username: String) = TestSupport.startMain(username)

    /** Taps the view and opens the page it starts, as Android does: a new ActivityContainer. */
    private fun open(from: Activity, view: Int, page: Constant.Pages): ActivityContainer {
        from.findViewById<View>(view).performClick()
        var next: Intent? = null
        TestSupport.waitFor {
            // nextStartedActivity removes each intent it returns, so other intents started by the
            // click are dropped while waiting; only the one whose "page" extra equals page is
            // kept.
            shadowOf(from).nextStartedActivity?.let { if (it.getSerializableExtra("page") == page) next = it }
            next != null
        }
        // setup() takes the container through create, start and resume, so its fragment can attach
        // before page is called on it.
        return Robolectric.buildActivity(ActivityContainer::class.java, next).setup().get()
    }

    private inline fun <reified T : Fragment> page(activity: FragmentActivity): T {
        // Waits for a fragment of type T whose view exists, so lookups by id on the activity reach
        // that fragment's layout.
        TestSupport.waitFor { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    /**
     * Compares only the newest toast, so it passes as soon as that one shows the text, whichever
     * step raised it.
     */
    private fun waitForToast(text: String) = TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun switch(activity: Activity, id: Int) = activity.findViewById<CompoundButton>(id)

    /** The server's notification settings of the user (fcmStatus with no field changes nothing). */
    private fun serverStatus(user: String) = TestSupport.postAs(user, "notifications/fcmStatus").getAsJsonObject("data")

    @Test
    fun notificationSwitchesKeepTheirStateStartTheServiceAndReachTheServer() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        // The server starts with partner_fcm at "0", which the page must show as unchecked.
        TestSupport.postAs(me, "notifications/fcmStatus", "partner_fcm" to "0") // as the app shows it: off
        val main = startMain(me).get()
        var screen = open(main, R.id.relNotification, Constant.Pages.PAGE_SETTING_NOTIFICATION)
        page<FrgSettingNotification>(screen)
        // Notification and vibration start checked. Partner-online is unchecked because of the
        // server value set above, and chat sound starts unchecked.
        assertTrue(switch(screen, R.id.swNotif).isChecked)
        assertTrue(switch(screen, R.id.swVibrate).isChecked)
        assertFalse(switch(screen, R.id.swPartnrOnline).isChecked)
        assertFalse(switch(screen, R.id.swChatSound).isChecked)
        val service = ForegroundServiceNotification::class.java.name

        // Three taps leave notifications off. The first stops ForegroundServiceNotification and
        // the second starts it again. The third is not waited on; only its saved state is checked
        // after reopening.
        switch(screen, R.id.swNotif).performClick()
        // nextStoppedService and nextStartedService consume the record they return, so each wait
        // sees only service intents sent since the previous read.
        TestSupport.waitFor { shadowOf(app).nextStoppedService?.component?.className == service }
        switch(screen, R.id.swNotif).performClick()
        TestSupport.waitFor { shadowOf(app).nextStartedService?.component?.className == service }
        switch(screen, R.id.swNotif).performClick()

        switch(screen, R.id.swVibrate).performClick()
        switch(screen, R.id.swPartnrOnline).performClick()
        // One wait checks both switch taps on the server: partner_fcm now true and vibration now
        // false.
        TestSupport.waitFor { serverStatus(me).let { it["partner_fcm"].asBoolean && !it["vibration"].asBoolean } }
        switch(screen, R.id.swChatSound).performClick()

        // A fresh ActivityContainer reads the states anew, so the values below come from what was
        // saved, not from switches still on screen.
        screen = open(main, R.id.relNotification, Constant.Pages.PAGE_SETTING_NOTIFICATION)
        page<FrgSettingNotification>(screen)
        assertFalse(switch(screen, R.id.swNotif).isChecked)
        assertFalse(switch(screen, R.id.swVibrate).isChecked)
        assertTrue(switch(screen, R.id.swPartnrOnline).isChecked)
        assertTrue(switch(screen, R.id.swChatSound).isChecked)
    }

    @Test
    fun leavingTheNotificationPageBeforeTheServerAnswersASwitch() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val main = startMain(me).get()
        main.findViewById<View>(R.id.relNotification).performClick()
        var next: Intent? = null
        // Takes the first started intent without checking its page extra, unlike open.
        TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        val screen = Robolectric.buildActivity(ActivityContainer::class.java, next).setup()
        page<FrgSettingNotification>(screen.get())
        switch(screen.get(), R.id.swVibrate).performClick()
        screen.get().findViewById<View>(R.id.toolbar_img_back).performClick()
        // The container is paused, stopped and destroyed right after the back tap, before the
        // server's answer to the vibrate change is delivered.
        screen.pause().stop().destroy()
        // the server's answer reaches the page that is gone
        TestSupport.finishQuietly(emptyList())
        // Both the server and the preferences hold the new off value although the page was gone
        // before the answer arrived. The preference default of true makes reading false
        // meaningful.
        assertFalse(serverStatus(me)["vibration"].asBoolean)
        assertFalse(prefs().sharedPreferencesLoad("vibrate", true))
    }

    /** Types on the page's own numeric keypad. */
    private fun type(activity: Activity, digits: String) {
        // findViewsWithText collects views whose text holds the digit, and the first Button among
        // them is tapped, so no per-key ids are needed.
        val keys = activity.findViewById<View>(R.id.keyboard) as android.view.ViewGroup
        fun key(d: Char): Button {
            val all = ArrayList<View>()
            keys.findViewsWithText(all, d.toString(), View.FIND_VIEWS_WITH_TEXT)
            return all.first { it is Button } as Button
        }
        digits.forEach { key(it).performClick() }
    }

    @Test
    fun pinIsTurnedOnSetTwiceAndGivenItsTries() {
        val main = startMain(TestSupport.newUsername()).get()
        val security = open(main, R.id.tvMenuSecurity, Constant.Pages.PAGE_MENU_SECURITY)
        page<FrgSettingSecurity>(security)
        val pin = open(security, R.id.relPinCode, Constant.Pages.PAGE_SETTING_PIN_CODE)
        page<FrgSettingPinCode>(pin)
        // The switch tap writes pin_status at once, so the preference is read without waiting.
        switch(pin, R.id.swPin).performClick()
        assertTrue(prefs().sharedPreferencesLoad("pin_status", false))

        val change = open(pin, R.id.relPinChange, Constant.Pages.PAGE_SETTING_PIN_CODE_CHANGE)
        page<FrgSettingPinCodeChange>(change)
        val prompt = change.findViewById<TextView>(R.id.tvChoosePin)
        // Four digits complete the first entry, after which the prompt asks for the PIN again.
        type(change, "1234")
        assertEquals(change.getString(R.string.pleaseTypeYourPinAgain), prompt.text)
        // A mismatch (1234, then 1235) raises pin_not_equal and returns the prompt to choosing, so
        // the next two entries start over.
        type(change, "1235")
        waitForToast(change.getString(R.string.pin_not_equal))
        assertEquals(change.getString(R.string.choose_your_pin_code), prompt.text)
        type(change, "2580")
        type(change, "2580")
        waitForToast(change.getString(R.string.pinSaved))
        assertEquals("2580", prefs().sharedPreferencesLoad("pin_code", ""))
        // Saving the PIN closes the change page.
        assertTrue(change.isFinishing)

        val tries = open(pin, R.id.relPinNumber, Constant.Pages.PAGE_SETTING_PIN_CODE_NUMBERS)
        page<FrgSettingPinCodeNumber>(tries)
        // A new user starts with one try ticked. Choosing lin3 stores 3 in pin_try and hides tick
        // 1 as INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, tries.findViewById<View>(R.id.imgTick1).visibility)
        tries.findViewById<View>(R.id.lin3).performClick()
        assertEquals(3, prefs().sharedPreferencesLoad("pin_try", 1))
        assertEquals(View.VISIBLE, tries.findViewById<View>(R.id.imgTick3).visibility)
        assertEquals(View.INVISIBLE, tries.findViewById<View>(R.id.imgTick1).visibility)
    }

    @Test
    fun chatHistoryIsDeletedAfterConfirmationAndAFailureIsToldToo() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        // A reaction from the partner gives the pair a chat history to delete; after deletion the
        // partner's reaction list must be empty.
        TestSupport.postAs(partner, "reaction/send_reaction", "text" to "hello")
        val main = startMain(me).get()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = shadowOf(connectivity)

        // Each call opens a new security page from main, taps chat history, and accepts the dialog
        // tagged dialogLogout in that fragment's child fragment manager.
        fun confirmDelete(): ActivityContainer {
            val security = open(main, R.id.tvMenuSecurity, Constant.Pages.PAGE_MENU_SECURITY)
            val frg = page<FrgSettingSecurity>(security)
            security.findViewById<View>(R.id.chatHistory).performClick()
            TestSupport.waitFor { frg.childFragmentManager.findFragmentByTag("dialogLogout")?.view != null }
            (frg.childFragmentManager.findFragmentByTag("dialogLogout") as DialogConfirmAction)
                .requireView().findViewById<View>(R.id.btnAccept).performClick()
            return security
        }

        // The current network info is kept so the connection can be restored after the offline
        // attempt.
        val online = connectivity.activeNetworkInfo
        // With no active network the delete fails and the deleted_fail toast shows.
        network.setActiveNetworkInfo(null)
        confirmDelete()
        waitForToast(main.getString(R.string.deleted_fail))
        network.setActiveNetworkInfo(online)

        // Reset first, so a later true can only come from the successful delete.
        Constant.needToRefreshChat = false
        val security = confirmDelete()
        waitForToast(main.getString(R.string.deleted_success))
        assertTrue(Constant.needToRefreshChat)
        // A successful delete closes the security page.
        assertTrue(security.isFinishing)
        assertEquals(0, TestSupport.postAs(partner, "reaction/get_list").getAsJsonArray("data").size())
    }

    @Test
    fun settingsPageChoosesTheHomeWallpaperAndHowHomeCountsTheDays() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        // The relation starts one year, two months and three days before today in UTC, and is sent
        // as the epoch seconds of that day's midnight.
        val since = LocalDate.now(ZoneOffset.UTC).minusYears(1).minusMonths(2).minusDays(3)
        TestSupport.postAs(me, "relation_ship/set_relation_date", "date" to "${since.atStartOfDay().toEpochSecond(ZoneOffset.UTC)}")
        val controller = startMain(me)
        val main = controller.get()
        val days = main.findViewById<TextView>(R.id.tvRelationDays)
        // Home first shows the plain day total. For example, the total is 365 + 62 + 3 = 430 when
        // the span has no 29 February and both months have 31 days.
        val total = ChronoUnit.DAYS.between(since, LocalDate.now(ZoneOffset.UTC))
        TestSupport.waitFor { days.text == main.getString(R.string.days_count, "$total") }

        val settings = open(main, R.id.tvMenuSetting, Constant.Pages.PAGE_MENU_SETTING)
        page<FrgSettingMain>(settings)
        val dayCount = open(settings, R.id.relDayCount, Constant.Pages.PAGE_SETTING_DAY_COUNT)
        page<FrgSettingDayCount>(dayCount)
        // Days is the default count. Tapping linShowMonth ticks months and stores false in
        // day_count_day.
        assertEquals(View.VISIBLE, dayCount.findViewById<View>(R.id.imgTickDay).visibility)
        dayCount.findViewById<View>(R.id.linShowMonth).performClick()
        assertEquals(View.VISIBLE, dayCount.findViewById<View>(R.id.imgTickMonth).visibility)
        assertFalse(prefs().sharedPreferencesLoad("day_count_day", true))

        lateinit var wallpapers: ActivityContainer
        // the list leaves out the animated (gif) and Lottie (json) ones
        AnimatedWallpapers.whileShipped(TestSupport.server) {
            // The page is opened, and its list waited for, inside the block, so the list was
            // fetched while the extra gif and JSON entries were on the server.
            wallpapers = open(settings, R.id.relWallpaper, Constant.Pages.PAGE_BACKGROUND_LIST_WALLPAPER)
            TestSupport.waitFor { page<FrgBackgrounds>(wallpapers).imageList.isNotEmpty() }
        }
        // distinct reduces the list's extensions to the set in use, which must be png alone.
        assertEquals(listOf("png"), page<FrgBackgrounds>(wallpapers).imageList.map { it.extension }.distinct())
        val list = wallpapers.findViewById<RecyclerView>(R.id.recyclerImages)
        // Waits until row 1 is laid out before tapping its linData.
        TestSupport.waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linData).performClick()
        // Done stores the chosen url in wallpaper_url and closes the page.
        wallpapers.findViewById<View>(R.id.toolbar_img_done).performClick()
        val chosen = prefs().sharedPreferencesLoad("wallpaper_url", "")
        assertTrue(chosen, chosen.endsWith(".png"))
        assertTrue(wallpapers.isFinishing)

        // back on the main screen, Home loads the profile again and shows both choices
        controller.pause().resume()
        // With month counting chosen, the same span shows as years, months and days, including the
        // trailing space the app writes.
        TestSupport.waitFor { days.text == "1 Year 2 Month 3 Day " }
        val back = main.findViewById<View>(R.id.imgBack)
        // Coil's latest result on imgBack must carry the chosen url as its request data, showing
        // Home loaded the new wallpaper.
        TestSupport.waitFor { CoilUtils.result(back)?.request?.data == chosen }
    }
}
