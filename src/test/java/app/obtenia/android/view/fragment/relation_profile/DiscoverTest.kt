package app.obtenia.android.view.fragment.relation_profile

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.home.FrgHome
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowToast

/**
 * Discover: the device's location (Robolectric's location service, which the test sets, with
 * the test acting as Play services for the app's location clients) goes to location/update, then
 * the web search opens with the user's token.
 */
@Config(shadows = [ShadowPlayLocation::class])
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    @Before
    fun freshProcess() = TestSupport.freshProcess()

    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun endActivities() = TestSupport.finishQuietly(started)

    private fun startMain(username: String) = TestSupport.startMain(username, started).get()

    private fun discover(main: ActivityMain) =
        (main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome).requireView().findViewById<View>(R.id.linDiscover)

    private fun device(main: ActivityMain): ShadowLocationManager = shadowOf(main.getSystemService(LocationManager::class.java))

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 20f
        time = System.currentTimeMillis()
    }

    private fun allowLocation(main: ActivityMain) =
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The web search the app opens, by the URL it is given. */
    private fun webSearchUrl(main: ActivityMain): String {
        var web: Intent? = null
        TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { web = it }?.component?.className == WebViewSearchCouple::class.java.name }
        return web!!.getStringExtra("web_view_url")!!
    }

    private fun tokenUrl(main: ActivityMain) =
        App.currentUserData!!.web_view + "?token=" + SharedPreferencesHelper(main).sharedPreferencesLoad("token", "")

    private fun storedLocation(user: String): JsonObject =
        TestSupport.postAs(user, "auth/me").getAsJsonObject("data").getAsJsonObject("location")

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun assertSent(user: String, latitude: String, longitude: String) {
        val location = storedLocation(user)
        assertEquals(latitude, location.text("latitude"))
        assertEquals(longitude, location.text("longitude"))
        // The app sends no place names (it skips geocoding) and omits the empty ones.
        assertEquals(listOf(null, null, null), listOf("city", "state", "country").map { location.text(it) })
    }

    /** Home → discover: the app's permission dialog, the system's, then location/update and the search. */
    @Test
    fun discoverSendsTheLocationThenOpensTheSearchWithTheToken() {
        val me = TestSupport.newUsername()
        val main = startMain(me)
        device(main).simulateLocation(fix(35.6892, 51.389))
        discover(main).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_allow).performClick()
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        allowLocation(main)
        // The app goes on at the next tap once allowed.
        discover(main).performClick()
        assertEquals(tokenUrl(main), webSearchUrl(main))
        assertSent(me, "35.6892", "51.389")
    }

    /** The invite dialog's search for singles takes the same way. */
    @Test
    fun singlesSearchFromTheInviteDialogSendsTheLocation() {
        val me = TestSupport.newUsername()
        val main = startMain(me)
        allowLocation(main)
        device(main).simulateLocation(fix(48.8566, 2.3522))
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        home.requireView().findViewById<View>(R.id.relPartner).performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogInvite")?.view != null }
        val card = home.childFragmentManager.findFragmentByTag("dialogInvite")!!.requireView().findViewById<View>(R.id.cardSearchContainer)
        assertEquals(View.VISIBLE, card.visibility)
        // The dialog's hint comes up half a second after it opens, as the user sees it first.
        val hint = System.currentTimeMillis() + 700
        TestSupport.waitFor { System.currentTimeMillis() > hint }
        card.performClick()
        assertEquals(tokenUrl(main), webSearchUrl(main))
        assertSent(me, "48.8566", "2.3522")
    }

    /** With no fix yet the app waits for the device's next one. */
    @Test
    fun withoutALastFixTheNextOneIsSent() {
        val me = TestSupport.newUsername()
        val main = startMain(me)
        allowLocation(main)
        discover(main).performClick()
        TestSupport.waitFor { device(main).getLocationUpdateListeners().isNotEmpty() }
        device(main).simulateLocation(fix(-33.8688, 151.2093))
        assertEquals(tokenUrl(main), webSearchUrl(main))
        assertSent(me, "-33.8688", "151.2093")
    }

    /** Location off: the app asks to turn it on; "later" opens the search without a location. */
    @Test
    fun locationOffAsksToTurnItOnAndLaterSkipsIt() {
        val me = TestSupport.newUsername()
        val main = startMain(me)
        allowLocation(main)
        device(main).setLocationEnabled(false)
        discover(main).performClick()
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_later) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_later).performClick()
        assertEquals(tokenUrl(main), webSearchUrl(main))
        assertNull(storedLocation(me).text("latitude"))
    }

    /**
     * Location declined: the search still opens, but only with the profile's web_view URL and a
     * stored token; either missing gives its toast and opens nothing.
     */
    @Test
    fun declinedLocationOpensTheSearchOnlyWithAUrlAndAToken() {
        val me = TestSupport.newUsername()
        val main = startMain(me)
        while (shadowOf(main).nextStartedActivity != null) continue
        val prefs = SharedPreferencesHelper(main)
        val profile = prefs.currentUserData!!
        val token = prefs.sharedPreferencesLoad("token", "")
        fun declineAndToast(): String {
            val before = ShadowToast.shownToastCount()
            discover(main).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_deny).performClick()
            TestSupport.waitFor { ShadowToast.shownToastCount() > before }
            return ShadowToast.getTextOfLatestToast()
        }

        prefs.saveUserData(profile.copy(web_view = ""))
        assertEquals(main.getString(R.string.error_webview_url_missing), declineAndToast())
        prefs.saveUserData(profile)
        prefs.sharedPreferencesSave("token", "")
        assertEquals(main.getString(R.string.error_auth_token_missing), declineAndToast())
        assertNull(shadowOf(main).nextStartedActivity)

        prefs.sharedPreferencesSave("token", token)
        discover(main).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_deny).performClick()
        assertEquals(tokenUrl(main), webSearchUrl(main))
        assertNull(storedLocation(me).text("latitude"))
    }
}
