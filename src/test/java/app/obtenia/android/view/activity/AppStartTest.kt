package app.obtenia.android.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.ServerAddress
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.fragment.auth.FrgAuthStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The app's start (README): ActivitySplash runs to its first screen against the server replacement,
 * leaves a PNG of that screen in <build dir>/start/ and prints the texts it shows.
 */
@RunWith(NativeGraphicsRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStartTest {

    private var setting: String? = null

    /**
     * Native graphics run in a sandbox of their own, with a server of their own: the app's setting
     * points at it for these tests, and back at the other sandbox's server afterwards.
     */
    @Before
    fun pointAppAtThisServer() {
        setting = System.getProperty(ServerAddress.PROPERTY)
        TestSupport.server.pointAppHere()
    }

    @After
    fun pointAppBack() {
        setting?.let { System.setProperty(ServerAddress.PROPERTY, it) }
    }

    @Test
    fun withoutSessionTheStartReachesTheSignInPage() {
        // App.onCreate ran for this test: database, the app font in place of monospace, music service
        assertNotNull(App.db)
        assertTrue(Typeface.MONOSPACE === App.typeFaceRegular)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(ObteniaMusicService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val controller = Robolectric.buildActivity(ActivitySplash::class.java).setup()
        val splash = controller.get()
        assertEquals(
            splash.getString(R.string.version) + " 3.1.7 ",
            splash.findViewById<TextView>(R.id.splash_tv_version).text.toString()
        )
        val next = nextScreen(splash)
        controller.pause().stop().destroy() // as Android ends the splash that finished itself
        assertEquals(Constant.Pages.PAGE_START, next.getSerializableExtra("page"))
        val page = Robolectric.buildActivity(ActivityContainer::class.java, next).setup().get()
        TestSupport.waitFor { page.supportFragmentManager.findFragmentById(R.id.frmContainer) is FrgAuthStart }
        val texts = leavePicture(page, "sign-in")
        assertTrue(texts.contains(page.getString(R.string.login_with_phone)))
    }

    @Test
    fun withSessionTheStartReachesTheMainScreen() {
        TestSupport.hostMusicService()
        TestSupport.signIn(TestSupport.newUsername())
        val next = TestSupport.splashOpens()
        assertEquals(ActivityMain::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(ActivityMain::class.java, next).setup().get()
        // the main screen has loaded the profile (auth/me) when its home shows the user's name
        val name = SharedPreferencesHelper(main).currentUserData!!.username!!
        TestSupport.waitFor { visibleTexts(main.window.decorView).contains(name) }
        leavePicture(main, "main")
    }

    @Test
    fun leavingTheSplashAndComingBackOpensTheNextScreenOnce() {
        TestSupport.signIn(TestSupport.newUsername())
        val controller = Robolectric.buildActivity(ActivitySplash::class.java).setup()
        controller.pause().resume()
        nextScreen(controller.get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.pause().stop().destroy()
    }

    private fun nextScreen(from: Activity): Intent {
        var started: Intent? = null
        TestSupport.waitFor { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** Draws the window into <build dir>/start/<name>.png and prints the texts it shows. */
    private fun leavePicture(activity: Activity, name: String): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // page animations end
        val decor = activity.window.decorView
        if (NativeGraphicsRunner.AVAILABLE) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val dir = File(File(javaClass.getResource("/robolectric.properties")!!.toURI()).parentFile.parentFile, "start")
            dir.mkdirs()
            val png = File(dir, "$name.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] ${activity.javaClass.simpleName}: picture at ${png.absolutePath}")
        } else {
            println("[start] ${activity.javaClass.simpleName}: no picture, Robolectric has no native graphics on this machine")
        }
        val texts = visibleTexts(decor)
        texts.forEach { println("[start]   text: $it") }
        return texts
    }

    /** The texts of the TextViews on screen (the pager's other pages are laid out off screen). */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
