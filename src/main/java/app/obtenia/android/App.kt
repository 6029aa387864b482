/*
 * Sets up process-wide services when the app process starts and keeps the app's shared state in
 * its companion object. onCreate stores a weak application context, opens the Room database,
 * starts the music service, starts AppCenter, installs emoji support, swaps the monospace typeface
 * and reads the device id and version. Only when a network is connected and the saved user has a
 * pusher channel does it subscribe to Pusher, re-post each event as an MdlPush on EventBus, and
 * start Firebase and store the FCM token. The instance methods show toasts and Material dialogs
 * and run logout, which clears preferences and relaunches ActivitySplash. Other screens read and
 * write the companion fields directly, so their values last as long as the process.
 */
package app.obtenia.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.multidex.MultiDex
import app.obtenia.android.dao.db.RoomDB
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlEvent
import app.obtenia.android.dao.entity.MdlLocation
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlPush
import app.obtenia.android.dao.entity.MdlPushOriginal
import app.obtenia.android.dao.entity.MdlSocketMessageMusic
import app.obtenia.android.dao.entity.MdlStory
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.helper.ChatListener
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.FcmListener
import app.obtenia.android.helper.MusicEventListener
import app.obtenia.android.helper.PushListener
import app.obtenia.android.helper.SocketListener
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.activity.ActivitySplash
import app.obtenia.android.view.fragment.gallery.FrgGallery
import app.obtenia.android.view.fragment.music.FrgMusicDetail
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.facebook.FacebookEmojiProvider
import io.socket.client.Socket
import me.leolin.shortcutbadger.ShortcutBadger
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference

class App : Application() {

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can be loaded
     * by everything that runs afterwards.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        // The safe call skips the pause when no player has been assigned to musicEngine yet.
        musicEngine?.pause()
    }

    override fun onCreate() {
        super.onCreate()

        // Companion lateinit fields such as context and db throw if read before this method
        // assigns them, so nothing may touch them earlier.
        context = WeakReference(applicationContext)

        db = RoomDB.getDatabase(applicationContext)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        startService(Intent(this, ObteniaMusicService::class.java))

        AppCenter.start(
            this, "YOUR_APPCENTER_APP_SECRET",
            Analytics::class.java, Crashes::class.java
        )

        EmojiManager.install(FacebookEmojiProvider())


        // The typeface must be loaded before replaceFont, which writes this value into Typeface.
        typeFaceRegular = Typeface.createFromAsset(assets, "poppin_regular.ttf")
        replaceFont()
        androidId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        // Drops any suffix after the first hyphen; for example "1.4.7-beta" becomes "1.4.7".
        appVersion = appVersion.split("-")[0]
        // Needs at least three dot-separated parts with a numeric third part; "1.4.7" gives patch
        // number 7, while "1.4" throws an IndexOutOfBoundsException here.
        buildVersionPatchNumber = appVersion.split(".")[2].trim().toInt()

        // This local shadows the companion field of the same name and is the value passed to
        // Firebase Analytics below.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // activeNetworkInfo is null when there is no network, so the device must have both a
        // network and an active connection to pass.
        val isConnected = activeNetwork != null && activeNetwork.isConnected

        val sharedPreferencesHelper = SharedPreferencesHelper(applicationContext)
        // This user is read from preferences into a local; the companion currentUserData is not
        // assigned here.
        val currentUserData = sharedPreferencesHelper.currentUserData

        // If any condition fails, neither Pusher nor Firebase is set up during this process start,
        // and no FCM token is stored.
        if (isConnected && currentUserData != null && currentUserData.pusher_channel != null) {
            val options = PusherOptions()
            // The options are passed with pusherClusterId to ServerAddress.applyPusher before the
            // client is built from them.
            app.obtenia.android.helper.ServerAddress.applyPusher(options, pusherClusterId)

            val pusher = Pusher(pusherApiKey, options)
            pusher.connect()

            val channel = pusher.subscribe(currentUserData.pusher_channel)
            // Each event on the user's pusher_event is parsed by Gson into MdlPushOriginal and
            // re-posted on the default EventBus as an MdlPush with the channel name, user id, push
            // type and message, so only EventBus subscribers receive it.
            channel.bind(currentUserData.pusher_event)
            {
                val dt = Gson().fromJson(it.data.toString(), MdlPushOriginal::class.java)
                EventBus.getDefault()
                    .post(
                        MdlPush(
                            it.channelName, dt.user_id,
                            dt.data.push_type, dt.data.message
                        )
                    )
            }
            // The flag is set once connect() has been called, without waiting for a
            // connection-state callback.
            isPusherConnected = true
            // Firebase runs only when Play Services reports SUCCESS; on other devices no FCM token
            // is fetched or saved.
            if (isGooglePlayServicesAvailable()) {
                try {
                    FirebaseApp.initializeApp(applicationContext)
                    val mFirebaseAnalytics =
                        FirebaseAnalytics.getInstance(this)
                    mFirebaseAnalytics.setUserId(androidId)
                    FirebaseMessaging.getInstance().isAutoInitEnabled = true
                    // The token arrives asynchronously; on success it is saved under the "fcm"
                    // preferences key, where other code can read it.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.e("test", task.exception!!.message!!)
                        } else {
                            val token = task.result!!

                            val sharedPreferencesHelper =
                                SharedPreferencesHelper(applicationContext)
                            sharedPreferencesHelper.sharedPreferencesSave("fcm", token)
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    // Exceptions thrown while Firebase is starting are only printed, so onCreate
                    // still completes; the listener above runs later and outside this try.
                    ex.printStackTrace()
                }
            }
        }
    }


    /**
     * Any result other than ConnectionResult.SUCCESS, such as missing or outdated services, counts
     * as unavailable.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val status = GoogleApiAvailability.getInstance()
        return status.isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS
    }

    //Replace the monospace system font with the app font
    private fun replaceFont() {
        // MONOSPACE is a static field, so it is read and written with a null receiver;
        // isAccessible lets reflection write a field that is not public.
        val original = Typeface::class.java.getDeclaredField("MONOSPACE")
        original.isAccessible = true
        original[null] = typeFaceRegular
    }

    /**
     * Stops the shared player, wipes every stored preference, opens ActivitySplash in a new task
     * and finishes the calling activity.
     */
    fun logout(activity: AppCompatActivity) {
        musicEngine?.stop()
        SharedPreferencesHelper(activity)
            .deleteAll()
        startActivity(Intent(activity, ActivitySplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }

    /**
     * Runs the same steps for activities that are not AppCompatActivity.
     */
    fun logout(activity: Activity) {
        musicEngine?.stop()
        SharedPreferencesHelper(activity)
            .deleteAll()
        startActivity(Intent(activity, ActivitySplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }

    /**
     * Runs the same steps but finishes no activity, so the caller's screen stays in the back stack
     * beneath the splash.
     */
    fun logoutNoExit() {
        musicEngine?.stop()
        SharedPreferencesHelper(this)
            .deleteAll()
        startActivity(Intent(this, ActivitySplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun toaster(txt: Any) {
        // The toast is kept in the companion field, replacing the one stored before.
        toast = Toast.makeText(applicationContext, txt.toString(), Toast.LENGTH_LONG)
        toast.show()
    }

    fun toaster(txt: Any, context: Activity) {
        val inflater = context.layoutInflater
        // The layout is inflated with the activity's toast_layout_root view as its parent, and
        // that view is then used as the toast's content.
        val layout = inflater.inflate(
            R.layout.custom_ui_toast,
            context.findViewById(R.id.toast_layout_root)
        )
        val text =
            layout.findViewById<View>(R.id.text) as TextView
        text.text = txt.toString()
        toast = Toast.makeText(applicationContext, txt.toString(), Toast.LENGTH_LONG)
        toast.view = layout
        toast.show()
    }

    fun alertDialog(str: String, context: Context) {
        // Every dialog method overwrites the shared companion builder, so the field always holds
        // the builder of the last dialog made.
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)
        builder.setMessage(str)
            .setNegativeButton(getString(R.string.done)) { dialog, which -> }
        val dialog = builder.create()
        dialog.show()
    }

    fun alertDialogPositiveCancelable(
        str: String,
        context: Context,
        msg: String,
        runnable: Runnable
    ) {
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)
        // The runnable runs before the dialog closes; cancelling with back or an outside tap
        // closes it without running the runnable.
        builder.setMessage(str)
            .setPositiveButton(msg) { dialog, which ->
                runnable.run()
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }

    fun alertDialog(
        str: String,
        context: Context,
        msg: String,
        runnable: Runnable
    ) {
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)
        builder.setMessage(str)
            .setPositiveButton(msg) { dialog, which ->
                runnable.run()
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }

    fun alertDialogChoose(
        msg: String,
        context: Context,
        positiveTxt: String,
        negativeTxt: String,
        runnablePos: Runnable,
        runnableNeg: Runnable
    ) {
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)
        // A cancellable dialog closed with back or an outside tap runs neither runnable.
        builder
            .setMessage(msg)
            .setPositiveButton(positiveTxt) { dialog, _ ->
                runnablePos.run()
                dialog.dismiss()
            }
            .setNegativeButton(negativeTxt) { dialog: DialogInterface, _: Int ->
                runnableNeg.run()
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }

    companion object {
        const val EXIT_INTERVAL: Long = 2000
        const val SPLASH_TIME: Long = 1000
        /**
         * These lateinit fields throw UninitializedPropertyAccessException if read before some
         * code assigns them.
         */
        lateinit var builder: AlertDialog.Builder
        lateinit var toast: Toast
        lateinit var context: WeakReference<Context>
        lateinit var typeFaceRegular: Typeface
        lateinit var mainDataAppFolder: File
        lateinit var mainGalleryFolder: File
        lateinit var mainMusicFolder: File
        /**
         * The socket is assigned by other code; sendDataThrowSocket checks it for null and a live
         * connection before each emit.
         */
        var socket: Socket? = null
        var isSocketConnected = false

        lateinit var db: RoomDB
        var isFirstRun = false
        const val socketChannelMessage = "message"
        const val socketChannelSeen = "messageSeen"
        const val socketChannelChatMessage = "chatMessage"
        const val socketChannelChatSeen = "markSeen"
        const val socketChannelChatReaction = "chatReaction"
        const val socketChannelReaction = "reaction"
        const val socketChannelRoom = "room"

        const val socketChannelNotification = "notification_listener"
        const val socketChannelSendNotification = "send_notification"
        var isShowInviteDialog = false
        var lastMessageOnChatTime = 0L
        var lastMessageOnChat = ""
        var isOnRelationShip = false
        var discount = 0


        var isAppOpen = false
        var isMyPartnerIsOnSocket = false
        var appVersion = ""
        var androidId = ""
        var appOpeningLink = "https://open.app.example"
        var isGmailLogin = false
        var buildVersionPatchNumber = 0

        //user
        var currentUserData: MdlUserData? = null
        var currentLocation: MdlLocation? = null

        //pusher
        var pusherApiKey = "YOUR_PUSHER_API_KEY"
        var pusherClusterId = "ap4"
        var isPusherConnected = false
        var deviceType = "1"

        /**
         * The listener maps are keyed by string and their values are nullable, so a key can be
         * present while holding null.
         */
        var pushListener: HashMap<String, PushListener?> = HashMap()
        var fcmListener: HashMap<String, FcmListener?> = HashMap()
        var chatListener: HashMap<String, ChatListener?> = HashMap()
        var socketListener: HashMap<String, SocketListener?> = HashMap()
        var musicListener: HashMap<String, MusicEventListener?> = HashMap()

        //music
        lateinit var lastFragmentManager: FragmentManager
        lateinit var frgPlayer: FrgMusicDetail
        var isPlayingMusic = true
        lateinit var currentPlayedMusic: MdlMusic
        var currentSongIdInPlaylist: Int = 0
        var currentSongIdInPlayerDetail: Int = 0
        var prevSongIdInPlayerDetail: Int = 0
        var currentPartnerMusicPlaying: MdlSocketMessageMusic? = null
        var lastPartnerMusicThatShowingInList: MdlSocketMessageMusic? = null
        var musicEngine: ExoPlayer? = null

        /**
         * Lets callers check whether currentPlayedMusic has been assigned before they read it,
         * since reading it first would throw.
         */
        val isCurrentMusicInit: Boolean get() {
            return ::currentPlayedMusic.isInitialized
        }

        //page
        var currentPage: Constant.Pages = Constant.Pages.PAGE_LOGIN

        //list
        var eventList = ArrayList<MdlEvent>()
        var musicListAll = ArrayList<MdlMusic>()
        var musicListAllPlaylist = ArrayList<MdlMusic>()
        var galleryListInFolders =
            ArrayList<FrgGallery.Companion.ResponseGalleryListDataObjectFolders>()
        var storyList = ArrayList<MdlStory>()
        var currentPlaylist = ArrayList<MdlMusic>()
        var currentMusicInPlaylist = ArrayList<MdlMusic>()
        var currentMusicInLibrary = ArrayList<MdlMusic>()
        var isPlayingMusicFromPlaylist = true

        var musicJoiningStatusForMe = "stop"
        var musicJoiningStatusForPartner = "stop"
        var isRejectMusicJoining = false
        var lastMusicPlayPosition: Long = 0L
        var lastIntervalSendDataTime: Long = 0L

        var currentAppVersion = AppType.ZARRIN_PAL
        var bazzarLink = "https://cafebazaar.ir/app/app.obtenia.android"
        var googleLink = "https://play.google.com/store/apps/details?id=app.obtenia.android"

        //music service
        var lastTimePartnerSyncMusic: Long = System.currentTimeMillis()
        var maxIntervalForPartnerIsSyncMusic = 20
        var musicDifferenceTime = 5000

        /**
         * Maps the build type to a number: ZARRIN_PAL gives 4 and BAZZAR gives 3; otherwise a "fa"
         * language region gives 1 and any other region gives 2.
         */
        val appTypeNumber: Int get() {
            //Zarin Pal version
            if (currentAppVersion == AppType.ZARRIN_PAL) {
                return 4
            }
            //Bazzar Version
            if (currentAppVersion == AppType.BAZZAR) {
                return 3
            }

            //Google version
            //Persian Google Play
            if (Constant.currentAppLangRegion == "fa") {
                return 1
            }

            //Other Country Google Play
            return 2
        }

        val versionCode: String get() {
            // With no current user the name becomes "no_user_name"; for example GOOGLE_PLAY with
            // user "abc" gives "u:abc_v:g_".
            val userName = if (currentUserData != null) currentUserData!!.username else "no_user_name"
            var versionStr = "u:"+userName+"_v:b_"
            //Zarin Pal version
            if (currentAppVersion == AppType.ZARRIN_PAL) {
                versionStr = "u:"+userName+"_v:z_"
            }

            //Bazzar Version
            if (currentAppVersion == AppType.BAZZAR) {
                versionStr = "u:"+userName+"_v:b_"
            }

            //Google version
            if (currentAppVersion == AppType.GOOGLE_PLAY) {
                versionStr = "u:"+userName+"_v:g_"
            }

            return versionStr
        }


        /**
         * Returns false and sends nothing when the socket is null or disconnected; otherwise it
         * emits and returns true. JSONObject throws JSONException if jsonData is not a JSON
         * object.
         */
        fun sendDataThrowSocket(channel: String, jsonData: String): Boolean {
            return if (socket != null && socket!!.connected()) {
                socket!!.emit(channel, JSONObject(jsonData))
                Constant.log("SEND: $jsonData")
                true
            } else {
                false
            }
        }


        fun hideKeyboard(context: Context, view: View) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard for the window that holds view; flag 0 sets no extra hide
            // conditions.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }


        /**
         * The cast throws ClassCastException if the Application is not App.
         */
        fun getApp(context: Application): App {
            return context as App
        }

        fun getApp(context: Activity): App {
            return context.application as App
        }


        /**
         * A positive count sets the launcher badge, so 3 shows "3"; zero or any negative count
         * removes the badge.
         */
        fun applyBadge(context: Context, count: Int) {
            if (count > 0) {
                ShortcutBadger.applyCount(context, count)
            } else {
                ShortcutBadger.removeCount(context)
            }
        }


        enum class AppType {
            ZARRIN_PAL, BAZZAR, GOOGLE_PLAY;
        }
    }
}
