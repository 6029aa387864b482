package app.obtenia.android.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The stored session at the start (refresh near expiry, offline, PIN route), the PIN lock and
 * signing out (also the forced sign-out after a 401).
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val prefs get() = SharedPreferencesHelper(RuntimeEnvironment.getApplication())

    /** A token about to expire is refreshed at the start; with a PIN on, the PIN page unlocks the app. */
    @Test
    fun nearExpiryTokenIsRefreshedThenThePinUnlocks() {
        TestSupport.signIn(TestSupport.newUsername())
        val old = prefs.sharedPreferencesLoad("token", "")
        prefs.sharedPreferencesSave("expire_token", (System.currentTimeMillis() + 60_000).toString())
        prefs.sharedPreferencesSave("pin_status", true)
        prefs.sharedPreferencesSave("pin_code", "1234")
        val pin = TestSupport.splashOpens()
        assertEquals(Constant.Pages.PAGE_PIN_CODE, pin.getSerializableExtra("page"))
        assertNotEquals(old, prefs.sharedPreferencesLoad("token", ""))
        assertTrue(prefs.sharedPreferencesLoad("expire_token", "0").toLong() > System.currentTimeMillis() + 3_000_000)

        val page = Robolectric.buildActivity(ActivityContainer::class.java, pin).setup().get()
        TestSupport.waitFor { page.findViewById<View>(R.id.edtCode) != null }
        page.findViewById<EditText>(R.id.edtCode).setText("1234")
        assertEquals(ActivityMain::class.java.name, nextStarted(page).component!!.className)
    }

    /** Wrong codes count down the tries shown; when none is left the PIN page closes the app. */
    @Test
    fun wrongPinsCountDownThenTheAppCloses() {
        prefs.sharedPreferencesSave("pin_code", "1234")
        prefs.sharedPreferencesSave("pin_try", 1)
        val page = Robolectric.buildActivity(
            ActivityContainer::class.java,
            Intent(RuntimeEnvironment.getApplication(), ActivityContainer::class.java)
                .putExtra("page", Constant.Pages.PAGE_PIN_CODE)
        ).setup().get()
        TestSupport.waitFor { page.findViewById<View>(R.id.edtCode) != null }
        page.findViewById<EditText>(R.id.edtCode).setText("0000")
        assertEquals(page.getString(R.string.tryCountPin, "1"), page.findViewById<TextView>(R.id.tvChoosePin).text.toString())
        assertTrue(!page.isFinishing)
        page.findViewById<EditText>(R.id.edtCode).setText("0000")
        assertEquals(page.getString(R.string.wrongPin), ShadowToast.getTextOfLatestToast())
        TestSupport.waitFor { page.isFinishing }
    }

    /** Offline, the start shows the network dialog; its retry goes on once the network is back. */
    @Test
    fun offlineStartShowsTheNetworkDialogWithRetry() {
        TestSupport.server
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val controller = Robolectric.buildActivity(ActivitySplash::class.java).setup()
        val splash = controller.get()
        var dialog: DialogFragment? = null
        TestSupport.waitFor { (splash.supportFragmentManager.findFragmentByTag("noNetwork") as DialogFragment?)?.also { dialog = it }?.dialog?.isShowing == true }
        assertTrue(shadowOf(splash).nextStartedActivity == null)
        shadowOf(cm).setActiveNetworkInfo(network)
        dialog!!.dialog!!.findViewById<View>(R.id.network_retry).performClick()
        assertEquals(Constant.Pages.PAGE_START, nextStarted(splash).getSerializableExtra("page"))
        controller.pause().stop().destroy() // as Android ends the splash that finished itself
    }

    /**
     * Sign-out from the drawer ends the token on the server and, as the forced sign-out does, leaves
     * no session stored: the splash it opens goes to the sign-in start page.
     */
    @Test
    fun signOutFromTheDrawerLeavesNoSessionAndAsksToSignIn() {
        TestSupport.hostMusicService()
        val username = TestSupport.newUsername()
        TestSupport.signIn(username)
        val token = prefs.sharedPreferencesLoad("token", "")
        val main = startMain()
        main.findViewById<View>(R.id.tvMenuLogout).performClick()
        var confirm: DialogFragment? = null
        TestSupport.waitFor { (main.supportFragmentManager.findFragmentByTag("dialogLogout") as DialogFragment?)?.also { confirm = it }?.dialog?.isShowing == true }
        confirm!!.dialog!!.findViewById<View>(R.id.btnAccept).performClick()
        val splash = started { it.component?.className == ActivitySplash::class.java.name }
        assertTrue(main.isFinishing)
        assertEquals(401, statusFor(token))
        assertTrue(prefs.sharedPreferencesLoad("token", "").isEmpty() && prefs.currentUserData == null)
        val next = Robolectric.buildActivity(ActivitySplash::class.java, splash).setup()
        started { it.getSerializableExtra("page") == Constant.Pages.PAGE_START }
        next.pause().stop().destroy()
    }

    /** A token the server has ended makes the next start sign out by force, back to the sign-in page. */
    @Test
    fun endedTokenAtTheStartSignsOutByForce() {
        TestSupport.hostMusicService()
        TestSupport.signIn(TestSupport.newUsername())
        statusFor(prefs.sharedPreferencesLoad("token", ""), "auth/logout")
        val main = startMain()
        val splash = started { it.component?.className == ActivitySplash::class.java.name }
        assertTrue(prefs.sharedPreferencesLoad("token", "").isEmpty())
        TestSupport.waitFor { main.isFinishing }
        // (each refused call signs out: the splash may have been started more than once)
        val last = Robolectric.buildActivity(ActivitySplash::class.java, splash).setup()
        started { it.getSerializableExtra("page") == Constant.Pages.PAGE_START }
        last.pause().stop().destroy()
    }

    private fun startMain(): ActivityMain {
        // what was started before (such as the main screen's permission request) is not looked at
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        val next = TestSupport.splashOpens()
        assertEquals(ActivityMain::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ActivityMain::class.java, next).setup().get()
    }

    /** The next started intent that [matches], passing over others (the main screen's permission request). */
    private fun started(matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        TestSupport.waitFor {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull(matches)?.also { found = it } != null
        }
        return found!!
    }

    /** The server's answer code for a call made with this token. */
    private fun statusFor(token: String, route: String = "auth/me"): Int {
        val request = okhttp3.Request.Builder().url(TestSupport.server.apiUrl() + route)
            .header("Authorization", "Bearer $token").header("Accept", "application/json")
            .post(okhttp3.FormBody.Builder().build()).build()
        return okhttp3.OkHttpClient().newCall(request).execute().use { it.code }
    }

    private fun nextStarted(from: Activity): Intent {
        var started: Intent? = null
        TestSupport.waitFor { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        return started!!
    }
}
