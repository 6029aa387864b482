package app.obtenia.android.view.activity

import app.obtenia.android.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainStartTest {
    @Test
    fun storedSessionStartsOnTheMainScreen() {
        TestSupport.hostMusicService()
        TestSupport.signIn(TestSupport.newUsername())
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        TestSupport.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        assertEquals(ActivityMain::class.java.name, started!!.component!!.className)
        val main = Robolectric.buildActivity(ActivityMain::class.java, started).setup().get()
        TestSupport.waitFor(3000) { true }
        println("main ok " + main.isFinishing)
    }
    private var started: android.content.Intent? = null
}
