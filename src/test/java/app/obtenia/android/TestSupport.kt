package app.obtenia.android

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import app.obtenia.android.music.ObteniaMusicService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.view.fragment.auth.FrgAuthLogin
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the job tests share: the server replacement on this machine (one per test JVM), users that
 * sign in through the app's own login call, and running the main looper while the server answers.
 */
object TestSupport {
    val server: StubServer by lazy { StubServer().start().pointAppHere() }

    private val serial = AtomicInteger()

    /** A user name no other test has used (the server keeps its state for the whole run). */
    fun newUsername(prefix: String = "user"): String = "$prefix${serial.incrementAndGet()}"

    /** Creates the user on the server if new. */
    fun addUser(username: String, password: String = PASSWORD): String {
        try {
            server.addUser(username, password)
        } catch (e: IllegalArgumentException) {
            // already there
        }
        return username
    }

    /**
     * Acts as Android for the app's music service: App.onCreate starts it and the music screens bind
     * to its media session, which Robolectric does not do by itself. Call before an activity starts.
     */
    fun hostMusicService() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE)
            .setComponent(ComponentName(app, ObteniaMusicService::class.java))
        val service = Robolectric.buildService(ObteniaMusicService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, intent.component, service.onBind(intent)
        )
    }

    /**
     * Signs the user in as the app does (auth/login, then the app's own saveAuthData), so the next
     * start of ActivitySplash goes to the main screen.
     */
    fun signIn(username: String, password: String = PASSWORD) {
        addUser(username, password)
        val context = RuntimeEnvironment.getApplication()
        val body = WebServiceFactory.create(context, false)
            .login(username, password, null, null, null, "1").execute().body()
        val response = Gson().fromJson(Gson().toJson(body), FrgAuthLogin.ResponseLogin::class.java)
        check(response.status) { "sign-in refused: ${response.message}" }
        SharedPreferencesHelper(context).saveAuthData(response)
    }

    /**
     * Runs the main looper until [condition] holds, while the server answers on other threads; the
     * looper's clock moves on with the real one, so delayed posts run too.
     */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    const val PASSWORD = "secret123"
}
