package app.obtenia.android

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import app.obtenia.android.music.ObteniaMusicService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.view.fragment.auth.FrgAuthLogin
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityBackFromWeb
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import stubserver.PaidGateway
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the job tests share: the server replacement on this machine (one per test JVM), users that
 * sign in through the app's own login call, and running the main looper while the server answers.
 */
object TestSupport {
    private val started: StubServer by lazy { StubServer().start() }

    /**
     * This sandbox's server. Each use points the app's setting (one for the whole JVM) at it, since
     * a test class in another Robolectric sandbox of the same run has a server of its own.
     */
    val server: StubServer get() = started.pointAppHere()

    private val serial = AtomicInteger()

    /**
     * A user name no other test has used (the server keeps its state for the whole run), and none the
     * server gives ("user<id>" for a new Google or phone account).
     */
    fun newUsername(prefix: String = "tester"): String = "$prefix${serial.incrementAndGet()}"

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
        // The service of an earlier test (an earlier process) ends first: media3 keeps its session
        // ids in a static map that outlives the test, and a second session of the same id is refused.
        // Its sessions are released first: onDestroy stops at the player's release, whose receiver
        // the new test's environment no longer knows.
        hostedMusic?.get()?.sessions?.forEach { runCatching { it.release() } }
        hostedMusic?.get()?.mediaSession?.let { runCatching { it.release() } }
        hostedMusic?.let { runCatching { it.destroy() } }
        val service = Robolectric.buildService(ObteniaMusicService::class.java, intent).create()
            .also { hostedMusic = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, intent.component, service.onBind(intent)
        )
        musicHostedFor = app
    }

    /**
     * Starts the app for the user as its launcher does: hosts the music service, signs in, starts
     * ActivitySplash and then the ActivityMain it opens, and waits until the user's profile is in.
     * The main screen's controller goes to [started], when given, for the test to end it
     * ([finishQuietly]).
     */
    fun startMain(username: String, started: MutableList<ActivityController<*>>? = null): ActivityController<ActivityMain> {
        // As in a new process, no activity of an earlier test is subscribed to EventBus: each one
        // the tests left alive would hand every push and Firebase message on once more.
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        (bus.javaClass.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
            .keys.toList().forEach { bus.unregister(it!!) }
        hostMusicService()
        signIn(username)
        return Robolectric.buildActivity(ActivityMain::class.java, splashOpens()).setup().also {
            started?.add(it)
            waitFor { App.currentUserData?.username == username }
        }
    }

    /**
     * Starts ActivitySplash as the launcher does and gives the screen it opens. The splash has then
     * finished itself and is destroyed, as Android does: alive, it would stay subscribed to EventBus
     * and hand every push and Firebase message on a second time.
     */
    fun splashOpens(): Intent {
        val splash = Robolectric.buildActivity(app.obtenia.android.view.activity.ActivitySplash::class.java).setup()
        var intent: Intent? = null
        waitFor { shadowOf(splash.get()).nextStartedActivity?.also { intent = it } != null }
        splash.pause().stop().destroy()
        return intent!!
    }

    /** The app's static state as a new process has it (the test JVM keeps it from test to test). */
    fun freshProcess() {
        Constant.needToRefreshProfile = false
        Constant.needToRefreshChat = false
        Constant.isShowingNewRelationRequest = false
        Constant.currentRelationRequest = null
        Constant.currentSelectedMusicForMail = null
        Constant.currentSelectedWallpaperForMail = null
        App.currentUserData = null
        App.currentLocation = null
        App.isOnRelationShip = false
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
        // As in a new process of the app, whose push channel is not connected yet.
        App.isPusherConnected = false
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

    /**
     * Ends activities a test started (the last started first) once every server call of theirs has
     * been answered: an answer that comes after the test would reach a later test's main looper and
     * a fragment no longer attached there. The app is quiet when, for half a second of running the
     * main looper, no OkHttp thread runs a call (OkHttp names such a thread after the call's
     * address; the chat socket's open connection, read in such a thread too, does not count).
     */
    fun finishQuietly(activities: List<ActivityController<*>>) {
        fun quiet() {
            var since = System.currentTimeMillis()
            waitFor(30_000) {
                if (Thread.getAllStackTraces().any { (thread, stack) ->
                        thread.name.startsWith("OkHttp http") && stack.none { it.className.startsWith("okhttp3.internal.ws.") }
                    }) since = System.currentTimeMillis()
                System.currentTimeMillis() - since >= 500
            }
        }
        quiet()
        activities.asReversed().forEach { it.pause().stop().destroy() }
        quiet()
    }

    /**
     * Makes the user pro through the app's own purchase path: signs in, opens the pro page as the
     * app does (ActivityContainer, PAGE_PRO_ACCOUNT), taps the first package (orders/generate_*),
     * acts as the browser on the payment page it opens, with the server's gateway set to paid
     * (test code only), and follows the page's return to the app (ActivityBackFromWeb, then
     * ActivityMain, which loads the profile). Returns once the stored profile shows pro; the
     * activities it started are destroyed again. Hosts the music service if not done yet. The page
     * starts on couple prices, so for a user with a partner the package makes both of them pro.
     */
    fun makePro(username: String) {
        signIn(username)
        val app = RuntimeEnvironment.getApplication()
        if (musicHostedFor !== app) hostMusicService()
        // The pro page needs a phone-sized screen to show its package list (on Robolectric's
        // default 320x470 dp it gets no height); the test's own screen is restored afterwards.
        val screen = RuntimeEnvironment.getQualifiers()
        RuntimeEnvironment.setQualifiers("+$PHONE")
        try {
            buyFirstPackage(app)
        } finally {
            RuntimeEnvironment.setQualifiers(screen)
        }
    }

    /** A phone's screen, on which every page has room for its lists (`@Config(qualifiers = PHONE)`). */
    const val PHONE = "w360dp-h740dp-xhdpi"

    private fun buyFirstPackage(app: android.app.Application) {
        val pro = Robolectric.buildActivity(
            ActivityContainer::class.java,
            Intent(app, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
        ).setup()
        val list = pro.get().findViewById<RecyclerView>(R.id.recyclerPackageList)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        var browser: Intent? = null
        waitFor { shadowOf(pro.get()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { browser = it } != null }
        var back: String? = null
        PaidGateway.whilePaid {
            val page = URL(browser!!.dataString).openConnection() as HttpURLConnection
            page.instanceFollowRedirects = false
            back = page.getHeaderField("Location")
            page.disconnect()
        }
        pro.pause().stop().destroy()
        val web = Robolectric.buildActivity(
            ActivityBackFromWeb::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(back!!))
        ).setup()
        val toMain = generateSequence { shadowOf(web.get()).nextStartedActivity }
            .first { it.component?.className == ActivityMain::class.java.name }
        web.pause().stop().destroy()
        val main = Robolectric.buildActivity(ActivityMain::class.java, toMain).setup()
        waitFor { SharedPreferencesHelper(app).currentUserData?.has_active_package == true }
        finishQuietly(listOf(main))
    }

    private var musicHostedFor: Any? = null
    private var hostedMusic: org.robolectric.android.controller.ServiceController<ObteniaMusicService>? = null

    /**
     * Acts for another user (a partner, whose app cannot run in this process): posts the form
     * fields to the server's REST path with that user's token and returns the JSON answer.
     */
    fun postAs(username: String, route: String, vararg fields: Pair<String, String>): com.google.gson.JsonObject {
        val form = okhttp3.FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val request = okhttp3.Request.Builder().url(server.apiUrl() + route)
            .header("Authorization", "Bearer " + server.tokenFor(username))
            .header("Accept", "application/json").post(form).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    const val PASSWORD = "secret123"
}
