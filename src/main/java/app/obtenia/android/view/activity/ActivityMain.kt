/*
 * Hosts the main screen: a five-page pager driven by a bottom bar, a side drawer, and the app-wide
 * live channels. Startup runs in a fixed order: onCreate builds the pages, opens the Socket.IO
 * connection and creates App.frgPlayer. A posted call then fetches the profile bundle into the
 * shared App lists before the pages reload from them. Socket events arrive on the socket's threads
 * and are fanned out to the listener maps kept in App. onResume re-registers this activity's own
 * socket, Pusher and FCM listeners, which switch tabs, open pages and keep music playback in step
 * with the partner's player. currentMenu is the single source for the selected tab and the
 * back-press behaviour.
 */
package app.obtenia.android.view.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.FCM_TYPES
import app.obtenia.android.dao.entity.MdlEvent
import app.obtenia.android.dao.entity.MdlFcm
import app.obtenia.android.dao.entity.MdlPush
import app.obtenia.android.dao.entity.MdlPushOriginal
import app.obtenia.android.dao.entity.MdlReaction
import app.obtenia.android.dao.entity.MdlReactionFromSocket
import app.obtenia.android.dao.entity.MdlSocketChatSeenFromSocket
import app.obtenia.android.dao.entity.MdlSocketData
import app.obtenia.android.dao.entity.MdlSocketDataNotification
import app.obtenia.android.dao.entity.MdlSocketMessageMusic
import app.obtenia.android.dao.entity.MdlSocketPartnerInRoom
import app.obtenia.android.dao.entity.MdlStory
import app.obtenia.android.databinding.LayoutMainBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.FcmListener
import app.obtenia.android.helper.PushListener
import app.obtenia.android.helper.SocketListener
import app.obtenia.android.helper.ViewPagerAdapter
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.DialogContactUs
import app.obtenia.android.view.fragment.base.DialogRating
import app.obtenia.android.view.fragment.event.FrgEventList
import app.obtenia.android.view.fragment.gallery.FrgGallery
import app.obtenia.android.view.fragment.home.FrgHome
import app.obtenia.android.view.fragment.music.FrgMusicDetail
import app.obtenia.android.view.fragment.music.FrgMusicList
import app.obtenia.android.view.fragment.profile.FrgAuthChangeProfile
import app.obtenia.android.view.fragment.profile.FrgProfile
import app.obtenia.android.view.fragment.relation_profile.DialogInvitePartner
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random

/**
 * Most of the state this screen reads and writes lives in App's companion fields (lists, flags,
 * listener maps, the socket and the music engine), so other screens see the same data.
 */
class ActivityMain : ActivityBase() {
    /**
     * The five page fragments are lateinit and are assigned only in initBottomBar; any callback
     * that touches them must run after that call.
     */
    private lateinit var frgEventList: FrgEventList
    private lateinit var frgGallery: FrgGallery
    /**
     * Set by the first back press on the home tab and cleared again after App.EXIT_INTERVAL; while
     * it is true, the next back press leaves the screen.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var frgMusic: FrgMusicList
    private lateinit var frgProfile: FrgProfile
    private lateinit var frgHome: FrgHome
    private lateinit var binding: LayoutMainBinding
    /**
     * Left public so other code can reach the drawer; it is locked closed, so only
     * toggleDrawerMenu opens it, not a swipe.
     */
    lateinit var drawer: DrawerLayout
    private lateinit var snack: Snackbar
    /**
     * Request code passed with the POST_NOTIFICATIONS request in onResume.
     */
    private val NOTIFICATION_REQUEST_PERMISSIONS = 4
    private val NOTIFICATION_PERMISSION = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages and dialogs are built again, each with its interaction: those the system would
        // restore have lost theirs.
        super.onCreate(null)
        // Forces the light theme for the whole app, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        binding = LayoutMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        drawer = binding.drawerLayout
        // LOCK_MODE_LOCKED_CLOSED blocks the user from swiping the drawer open, but openDrawer
        // calls from toggleDrawerMenu still work.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The drawer's "check update" item closes the drawer, then re-runs the profile request in
        // update-check mode, which compares versions and leaves the shared lists untouched.
        binding.menu.tvCheckUpdate.setOnClickListener {
            toggleDrawerMenu()
            checkForUpdateAndGetBaseData(true)

        }
        // Must come before anything that reads the fragment fields; it also schedules the first
        // data load on the pager.
        initBottomBar()
        // The socket is opened once per onCreate; its handlers reach this screen only through the
        // listeners registered in onResume.
        openSocket()
        // The shared player fragment gets a fresh interaction bound to this activity instance.
        App.frgPlayer = FrgMusicDetail.newInstance(FrgMusicDetailInteraction())

    }

    /**
     * Reports the outcome of the contact dialog to the server: onDone sends
     * Constant.authMeTypeContact and onClose sends Constant.authMeTypeContactClose, both with an
     * empty star value.
     */
    fun showDialogContactImmediately(title: String) {
        DialogContactUs.newInstance(title, object : DialogContactUs.Interaction {
            override fun onDone() {
                setAuthVote(Constant.authMeTypeContact, "")
            }

            override fun onClose() {
                setAuthVote(Constant.authMeTypeContactClose, "")
            }
        }).show(supportFragmentManager, "dialogContactUs")
    }

    /**
     * Fire-and-forget vote call: success, failure and result codes are ignored, and only a forced
     * sign-out (onLogOut) has any effect.
     */
    fun setAuthVote(type: String, star: String) {
        val webServices = retrofitService.setAuthVote(type, star)
        ApiBase().execute(webServices, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {

            }

            override fun onFailed(error: String) {

            }

            override fun onResult(code: Int) {
            }

            override fun onLogOut() {
                App.getApp(application).logout(this@ActivityMain)
            }

        })
    }

    /**
     * Fetches the profile with all its lists in one request. With isUpdateCheck false it refills
     * the shared App collections and reloads the three list pages; with true it only compares the
     * installed version against the server's and reports the outcome. Either way,
     * App.currentUserData and the stored user are refreshed first.
     */
    private fun checkForUpdateAndGetBaseData(isUpdateCheck: Boolean = false) {
        //loadDashboardData
        val fcmToken = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("fcm", "")
        // Example of the value sent: "os:android-brand:Foo-model:Bar-version:34", where the last
        // part is the SDK level.
        val deviceInfo = "os:android-brand:${Build.BRAND}-model:${Build.MODEL}-version:${Build.VERSION.SDK_INT}"
        val webServices = retrofitService.getMyProfileWithAllData(
            fcmToken, App.appVersion,
            App.currentAppVersion.toString(),
            deviceInfo
        )
        // onResult hides the loading indicator whatever the outcome, so it covers both the success
        // and the failure path.
        ApiBase().execute(webServices, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned back into JSON and parsed again, giving a typed
                // ResponseMyProfileMe2 out of whatever object the generic executor returned.
                val rawJson = Gson().toJsonTree(response).asJsonObject.toString()
                val profile = Gson().fromJson(rawJson, FrgHome.Companion.ResponseMyProfileMe2::class.java)
                SharedPreferencesHelper(this@ActivityMain).saveUserData(profile.data.user)
                App.currentUserData = profile.data.user
                //set currentLocation

                App.currentLocation = profile.data.user.location

                // This branch only compares versions and touches none of the lists, so the
                // drawer-triggered check never resets pages the user is viewing.
                if (isUpdateCheck) {
                    try {
                        val versionName: String = packageManager.getPackageInfo(
                            packageName,
                            0
                        ).versionName

                        // Only the part before the first dash is kept and its dots are dropped;
                        // for example "1.2.0-beta" becomes "120".
                        val version = versionName.split("-")[0].replace(".", "")
                        val onlineVersionName =
                            profile.data.user.android_current_version.replace(".", "")
                        // The two digit strings are compared as strings: a server value of "1.2.1"
                        // becomes "121", which is greater than "120", so the update dialog opens
                        // with the server's version and link.
                        if (onlineVersionName.compareTo(version) > 0) {
                            frgHome.showUpdateDialog(
                                profile.data.user.android_current_version,
                                profile.data.user.android_url
                            )
                        } else {
                            App.getApp(application).toaster("Your app is update. enjoy :)", this@ActivityMain)
                        }

                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                } else {

                    //render events
                    App.eventList.clear()
                    // Events are split so active ones come first, each group keeping the server's
                    // order. Example: [A expired, B, C expired] is stored as [B, A, C].
                    val activeEvents = mutableListOf<MdlEvent>()
                    val expiredEvents = mutableListOf<MdlEvent>()
                    for (event in profile.data.listOfEvent.original.data.events) {
                        if (event.expired) expiredEvents.add(event)
                        else activeEvents.add(event)
                    }
                    // App.eventList was cleared just above, so it holds exactly this response's
                    // events.
                    App.eventList.addAll(activeEvents)
                    App.eventList.addAll(expiredEvents)
                    //render music
                    App.musicListAll.clear()
                    // The library list and the current-library list are cleared and refilled
                    // together, so both hold the same items.
                    App.currentMusicInLibrary.clear()
                    for (music in profile.data.musicArchive.original.data.data) {
                        // The category tag marks where a song came from ("library" here,
                        // "playlist" below) for code that reads it later.
                        music.category = "library"
                        App.musicListAll.add(music)
                        App.currentMusicInLibrary.add(music)
                    }
                    // Playlist songs go into their own pair of lists; the socket "play" handler
                    // copies one of the two current lists into App.currentPlaylist.
                    App.musicListAllPlaylist.clear()
                    App.currentMusicInPlaylist.clear()
                    for (music in profile.data.playList.original.data.playlist) {
                        music.category = "playlist"
                        App.musicListAllPlaylist.add(music)
                        App.currentMusicInPlaylist.add(music)
                    }
                    //render gallery
                    App.galleryListInFolders.clear()
                    // App.galleryListInFolders holds the folders exactly as the server sent them.
                    App.galleryListInFolders.addAll(profile.data.listOfGallery.original.data.gallery)
                    // The story strip always starts with three fixed entries with negative ids (-1
                    // folders, -2 all photos, -3 all videos), which keeps them apart from the
                    // server's categories appended after them. Only the folders entry is created
                    // with its flag set to true.
                    App.storyList.clear()
                    App.storyList.add(
                        MdlStory(
                            -1, getString(R.string.folders), "", null, true
                        )
                    )
                    App.storyList.add(
                        MdlStory(
                            -2, getString(R.string.allPhotos), "", null, false
                        )
                    )
                    App.storyList.add(
                        MdlStory(
                            -3, getString(R.string.allVideos), "", null, false
                        )
                    )
                    App.storyList.addAll(profile.data.imageCategory.original.data.image_categories)

                    // The pages reload only after every shared list is filled, because they read
                    // from those App lists.
                    frgEventList.loadEvents()
                    frgMusic.loadAllMusic()
                    frgGallery.loadCategory()

                }


            }

            override fun onFailed(error: String) {
                App.getApp(application).toaster("Your app is update. enjoy :)", this@ActivityMain)
            }

            // Runs on both success and failure, so the indicator never stays on.
            override fun onResult(code: Int) {
                hideLoading()
            }

            // A sign-out signal from the API layer ends the session through App.logout.
            override fun onLogOut() {
                App.getApp(application).logout(this@ActivityMain)

            }

        })
    }


    /**
     * Sets up the single Socket.IO connection in App.socket and binds its events. Each handler
     * logs the first argument, parses it where needed and forwards it to the App listener maps;
     * the handlers keep no state of their own apart from the App flags they set.
     */
    private fun openSocket() {
        // Sent as extra headers on the connection.
        val header = mapOf<String, List<String>>(Pair("transports", listOf("websocket")))
        // The saved login token goes into the Socket.IO auth payload as "bearer <token>"; with no
        // saved token the payload is "bearer " followed by the empty default.
        val tokenMap = mapOf<String, String>(
            Pair(
                "token",
                "bearer ${SharedPreferencesHelper(this).sharedPreferencesLoad("token", "")}"
            )
        )

        // Connect waits up to 20 seconds; reads and writes on the open connection time out after
        // one minute.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).build()
        // Both factories are set process-wide on IO, so any socket created afterwards uses this
        // client too.
        IO.setDefaultOkHttpCallFactory(okHttpClient)
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient)
        // Unset, ServerAddress gives "wss://sock01.chat-host.example:3000/".
        val socketUri = URI.create(app.obtenia.android.helper.ServerAddress.socketUri)
        // After a drop the client tries to reconnect up to 10 times, with the delay option set to
        // 500 ms.
        val options = IO.Options.builder()
            .setExtraHeaders(header)
            .setAuth(tokenMap)
            .setReconnection(true)
            .setReconnectionAttempts(10)
            .setReconnectionDelay(500)
            .build()
        // connect() starts the handshake and returns the socket at once; the handlers below are
        // attached right after, while the connection is still being set up.
        App.socket = IO.socket(socketUri, options).connect()

        // Every handler reads only the first argument, and treats an empty argument list as an
        // empty string.
        App.socket!!.on("connecting") {
            Log.d("obtenia_soc", "connecting ${if (it.isNotEmpty()) it[0].toString() else ""}")
        }
        // Connection changes are passed on with the last known partner state from
        // App.isMyPartnerIsOnSocket and the new socket state. These calls run on the socket
        // thread, so each listener must move to the UI thread itself, as the one registered in
        // onResume does.
        App.socket!!.on(Socket.EVENT_CONNECT) {
            App.isSocketConnected = true
            Log.d("obtenia_soc", "connect ${if (it.isNotEmpty()) it[0].toString() else ""}")
            // Entries with a null value are skipped by the safe call.
            App.socketListener.forEach {
                it.value?.onPartnerAvailabilityChange(App.isMyPartnerIsOnSocket, true)
            }
        }
        // Sets App.isSocketConnected back to false so that later "room" events report the socket
        // as down.
        App.socket!!.on(Socket.EVENT_DISCONNECT) {
            App.isSocketConnected = false
            Log.d("obtenia_soc", "disconnect ${if (it.isNotEmpty()) it[0].toString() else ""}")
            App.socketListener.forEach {
                it.value?.onPartnerAvailabilityChange(App.isMyPartnerIsOnSocket, false)
            }
        }
        // Raw chat payloads are wrapped into MdlSocketData with the current time in milliseconds
        // as its id and "message" as its channel; that channel name is what newMessage in onResume
        // switches on.
        App.socket!!.on("message") {
            val data = if (it.isNotEmpty()) it[0].toString() else ""
            Log.d("obtenia_soc", "message: $data")
            // Listeners are called on the UI thread because they touch views and the media player.
            runOnUiThread {
                App.socketListener.forEach {
                    it.value?.newMessage(MdlSocketData(System.currentTimeMillis().toString(), data, "message"))
                }
            }
        }
        // A reaction is rebuilt into an MdlReaction for the chat listeners; any parse failure, or
        // a missing partner in the current user data, throws inside the try, and that reaction is
        // then dropped after its stack trace is printed.
        App.socket!!.on("reaction") {
            val data = if (it.isNotEmpty()) it[0].toString() else ""
            Log.d("obtenia_soc", "REACTION : $data")
            runOnUiThread {
                try {
                    // This parse runs inside the try because it happens on the UI thread, after
                    // the handoff from the socket thread.
                    val react = Gson().fromJson(data, MdlReactionFromSocket::class.java)
                    // The sender is always taken to be the current partner, whatever id the
                    // payload carried.
                    react.sender_id = App.currentUserData?.partner?.id!!.toString()
                    // The seen flag becomes 1 or 0, and the sender and receiver ids are parsed
                    // from strings to Int.
                    val reaction = MdlReaction(react.id,react.sender_id.toInt(), react.receiver_id.toInt(), react.emoji, react.text,if (react.seen)1 else 0, created_at = react.created_at)
                    App.chatListener.forEach {
                        it.value?.onNewMessage(reaction)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
        // Read receipts pass only the nested message id to every chat listener.
        App.socket!!.on("messageSeen") {
            val data = if (it.isNotEmpty()) it[0].toString() else ""
            Log.d("obtenia_soc", "SEEn  : $data")
            // This parse runs on the socket thread, outside any try, before the handoff to the UI
            // thread.
            val messageIdObject = Gson().fromJson(data, MdlSocketChatSeenFromSocket::class.java)
            runOnUiThread {
                App.chatListener.forEach {
                    it.value?.onSeen(messageIdObject.messageId.messageId)
                }
            }
        }
        // Notification payloads become MdlSocketDataNotification and are passed to newPushMessage
        // of each socket listener.
        App.socket!!.on("notification_listener") {
            val data = if (it.isNotEmpty()) it[0].toString() else ""
            Log.d("obtenia_soc", "socketChannelNotification: $data")
            val notificationObject = Gson().fromJson(data, MdlSocketDataNotification::class.java)
            runOnUiThread {
                App.socketListener.forEach {
                    it.value?.newPushMessage(notificationObject)
                }
            }
        }
        // Room updates tell whether the partner is connected; the flag is cached in
        // App.isMyPartnerIsOnSocket so that later connect and disconnect events can repeat it.
        App.socket!!.on("room") {
            val data = if (it.isNotEmpty()) it[0].toString() else ""
            Log.d("obtenia_soc", "room: $data")
            // Gson returns null for an empty string, which the check below skips.
            val isPartnerOn = Gson().fromJson(data, MdlSocketPartnerInRoom::class.java)
            if (isPartnerOn != null) {
                // Stored before the listeners run, so each listener and any later connect or
                // disconnect handler sees the new value.
                App.isMyPartnerIsOnSocket = isPartnerOn.partner_is_connected
                App.socketListener.forEach {
                    it.value?.onPartnerAvailabilityChange(
                        isPartnerOn.partner_is_connected,
                        App.isSocketConnected
                    )
                }
            }
        }
    }


    /**
     * A single entry point for opening or closing the drawer, used by the menu items and by the
     * home page's menu button.
     */
    private fun toggleDrawerMenu() {
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START)
        else drawer.openDrawer(GravityCompat.START)
    }

    /**
     * Opens the rating page for this package in the store app named by the set package, using an
     * edit intent on its details link.
     */
    fun openBazaarRate() {
        var my_link = "bazaar://details?id=$packageName"
        val i = Intent(Intent.ACTION_EDIT);
        i.data = Uri.parse(my_link)
        i.setPackage("com.farsitel.bazaar");
        startActivity(i);

    }

    /**
     * Tries the Play Store app first; if no activity can handle the intent bound to that package,
     * the same link is opened by any app that handles it, usually a browser.
     */
    fun openGooglePlayRate() {
        try {
            var i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/details?id=${this@ActivityMain.packageName}")
            i.setPackage("com.android.vending")
            startActivity(i)
        } catch (anf: ActivityNotFoundException) {
            // The fallback intent carries no package, so the system chooses the handler.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${this@ActivityMain.packageName}")
                )
            )
        }

    }

    /**
     * Builds the five pages, the bottom bar and every drawer action, then schedules the first data
     * load. The fragments are created with interactions that call back into this activity, so
     * those callbacks can run as soon as the pages are shown.
     */
    private fun initBottomBar() {
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // The home page's callbacks switch tabs through currentMenu and changeMenu, open other
        // pages and fill the drawer from the loaded profile.
        frgHome = FrgHome.newInstance(object : FrgHome.Interaction {
            override fun onToggleDrawerMenu() {
                toggleDrawerMenu()
            }

            override fun onGotoProfile() {
                currentMenu = MainMenus.MENU_PROFILE
                changeMenu()
            }

            override fun onGoToEventList() {
                currentMenu = MainMenus.MENU_CALENDAR
                changeMenu()
            }


            override fun onGoToLovelyMailList() {
                startActivity(
                    Intent(
                        this@ActivityMain,
                        ActivityContainer::class.java
                    ).putExtra("page", Constant.Pages.PAGE_LOVELY_MAIL)
                )
            }

            override fun onGoToGalleryList() {
                currentMenu = MainMenus.MENU_GALLERY
                changeMenu()
            }

            override fun onGoToMusicList() {
                currentMenu = MainMenus.MENU_MUSIC
                changeMenu()
            }

            // Runs each time home delivers a profile: it fills the drawer header, starts Pusher
            // once, sets the account-state labels, and may show the contact or rating dialogs that
            // the server flags.
            override fun onLoadUserProfile(profileData: FrgHome.Companion.ResponseMyProfile) {
                binding.menu.tvUsername.text = profileData.data.username
                val imgAvatarMe: ImageView = binding.menu.imgAvatarMe
                Coil.imageLoader(imgAvatarMe.context).enqueue(
                    ImageRequest.Builder(imgAvatarMe.context)
                        .data(profileData.data.profile_image)
                        .target(imgAvatarMe)
                        .build()
                )
                // frgProfile is assigned after frgHome is created, so the field is checked before
                // use.
                if (this@ActivityMain::frgProfile.isInitialized) {
                    frgProfile.setProfileData(profileData.data)
                }
                // The channel name is force-unwrapped; the event name is passed as it is. initPush
                // does nothing after its first successful setup.
                initPush(profileData.data.pusher_channel!!, profileData.data.pusher_event)
                // The days-left label is visible for both account kinds; only the state text and
                // the button label differ.
                binding.menu.tvDaysLeft.text =
                    getString(R.string._x_day_left, profileData.data.package_days_left.toString())
                // has_active_package is force-unwrapped, so it must be present in every profile
                // response.
                if (profileData.data.has_active_package!!) {
                    binding.menu.tvUserState.text = getString(R.string.pro_account)
                    binding.menu.tvDaysLeft.visibility = View.VISIBLE
                    binding.menu.btnPro.text = getString(R.string.showingAccount)
                } else {
                    binding.menu.tvUserState.text = getString(R.string.free_account)
                    binding.menu.tvDaysLeft.visibility = View.VISIBLE//important
                    binding.menu.btnPro.text = getString(R.string.go_to_pro)
                }
                // nextInt(1, 5) yields 1 to 4, so a user with an incomplete profile sees the
                // reminder toast on about one load in four.
                val random = Random.nextInt(1, 5)

                if (!profileData.data.registration_completed && random == 4)
                    App.getApp(application).toaster(getString(R.string.fill_profile_information), this@ActivityMain)
                // The contact dialog opens only when dialog_me is exactly true; a missing title
                // becomes an empty string.
                val dialogMe = profileData.data.dialog_me
                if (dialogMe != null && dialogMe)
                    showDialogContactImmediately(profileData.data.dialog_me_title ?: "")

                // The rating dialog is told whether this build is the Google Play one, together
                // with the server's title and the minimum star value it sent.
                val dialogRate = profileData.data.vote_me
                if (dialogRate == true) {
                    // DialogRatingInteraction receives the same Google Play flag and the profile,
                    // so its callbacks can choose the matching store page.
                    DialogRating.newInstance(
                        App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY,
                        profileData.data.vote_me_title ?: "",
                        profileData.data.min_start,
                        DialogRatingInteraction(
                            this@ActivityMain,
                            App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY,
                            profileData
                        )
                    ).show(supportFragmentManager, "dialogRating")
                }
            }

        })
        // Each remaining page gets its own interaction object bound to this activity.
        frgMusic = FrgMusicList.newInstance(FrgMusicListInteraction())
        frgGallery = FrgGallery.newInstance(FrgGalleryInteraction())
        frgEventList = FrgEventList.newInstance(FrgEventListInteraction())
        // After this line every fragment field is assigned, and the callbacks created above may
        // use them.
        frgProfile = FrgProfile.newInstance(FrgProfileInteraction())

        // The order of addFragment sets the page indices used by changeMenu: 0 home, 1 music, 2
        // gallery, 3 events, 4 profile.
        viewPagerAdapter.addFragment(frgHome, "home")
        viewPagerAdapter.addFragment(frgMusic, "music")
        viewPagerAdapter.addFragment(frgGallery, "gallery")
        viewPagerAdapter.addFragment(frgEventList, "events")
        viewPagerAdapter.addFragment(frgProfile, "profile")
        // With five pages and a limit of 5, every page stays alive, so list pages keep their state
        // and can be reloaded while off screen.
        binding.viewpager.offscreenPageLimit = 5
        binding.viewpager.adapter = viewPagerAdapter
        // Each bottom-bar tab only sets currentMenu and calls changeMenu, which moves the pager
        // and updates the icons.
        binding.bottomBar.relMenuHome.setOnClickListener {
            currentMenu = MainMenus.MENU_HOME
            changeMenu()
        }
        binding.bottomBar.relMenuMusic.setOnClickListener {
            currentMenu = MainMenus.MENU_MUSIC
            changeMenu()
        }
        binding.bottomBar.relMenuGallery.setOnClickListener {
            currentMenu = MainMenus.MENU_GALLERY
            changeMenu()
        }
        binding.bottomBar.relMenuCalendar.setOnClickListener {
            currentMenu = MainMenus.MENU_CALENDAR
            changeMenu()
        }
        binding.bottomBar.relMenuProfile.setOnClickListener {
            currentMenu = MainMenus.MENU_PROFILE
            changeMenu()
        }
        // Starts on the home tab, which also sets the initial icon state.
        currentMenu = MainMenus.MENU_HOME
        changeMenu()
        // Logout asks for confirmation first; DialogLogoutInteraction receives this activity.
        binding.menu.tvMenuLogout.setOnClickListener {
            toggleDrawerMenu()
            DialogConfirmAction.newInstance(
                getString(R.string.logout_title),
                getString(R.string.cancel),
                getString(R.string.sign_out),
                DialogLogoutInteraction(this)
            ).show(supportFragmentManager, "dialogLogout")
        }


        // The three contact items are toggled as a group, using the WA item's visibility as the
        // current state; on opening, all three share one slide-in animation.
        binding.menu.tvMenuContact.setOnClickListener {
            if (binding.menu.tvMenuContactWA.visibility == View.VISIBLE) {
                binding.menu.tvMenuContactWA.visibility = View.GONE
                binding.menu.tvMenuContactIG.visibility = View.GONE
                binding.menu.tvMenuContactDirect.visibility = View.GONE
            } else {
                binding.menu.tvMenuContactDirect.visibility = View.VISIBLE
                binding.menu.tvMenuContactWA.visibility = View.VISIBLE
                binding.menu.tvMenuContactIG.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this, R.anim.push_right_in)
                binding.menu.tvMenuContactWA.startAnimation(animation)
                binding.menu.tvMenuContactDirect.startAnimation(animation)
                binding.menu.tvMenuContactIG.startAnimation(animation)
            }

        }
        // The user data is reloaded from preferences before use, so the link uses the saved
        // WhatsappNumber even if the in-memory copy is stale.
        binding.menu.tvMenuContactWA.setOnClickListener {
            binding.menu.tvMenuContactWA.visibility = View.GONE
            binding.menu.tvMenuContactIG.visibility = View.GONE
            binding.menu.tvMenuContactDirect.visibility = View.GONE
            // Replaces App.currentUserData with the stored copy; the value is force-unwrapped on
            // the next line.
            App.currentUserData = SharedPreferencesHelper(App.context.get()!!).currentUserData
            val url: String = "https://api.whatsapp.com/send?phone=" + App.currentUserData!!.WhatsappNumber
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        }
        // Opens the Instagram profile named in the saved user data, reloaded in the same way
        // first.
        binding.menu.tvMenuContactIG.setOnClickListener {
            binding.menu.tvMenuContactWA.visibility = View.GONE
            binding.menu.tvMenuContactIG.visibility = View.GONE
            binding.menu.tvMenuContactDirect.visibility = View.GONE
            App.currentUserData = SharedPreferencesHelper(App.context.get()!!).currentUserData
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/" + App.currentUserData!!.instagram)
                )
            )

        }
        // Opens the in-app contact dialog with an empty title and closes the drawer.
        binding.menu.tvMenuContactDirect.setOnClickListener {
            binding.menu.tvMenuContactWA.visibility = View.GONE
            binding.menu.tvMenuContactDirect.visibility = View.GONE
            DialogContactUs.newInstance("", DialogContactUsInteraction())
                .show(supportFragmentManager, "dialogContactUs")
            toggleDrawerMenu()

        }

        // The drawer items below each open ActivityContainer with a "page" extra that names the
        // screen to show, then close the drawer.
        binding.menu.relNotification.setOnClickListener {
            startActivity(
                Intent(
                    this@ActivityMain,
                    ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_SETTING_NOTIFICATION)
            )
            toggleDrawerMenu()

        }
        binding.menu.tvMenuSetting.setOnClickListener {
            startActivity(
                Intent(
                    this@ActivityMain,
                    ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_MENU_SETTING)
            )
            toggleDrawerMenu()

        }
        binding.menu.tvMenuSecurity.setOnClickListener {
            startActivity(
                Intent(
                    this@ActivityMain,
                    ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_MENU_SECURITY)
            )
            toggleDrawerMenu()

        }
        binding.menu.tvMenuInvite.setOnClickListener {
            startActivity(
                Intent(
                    this@ActivityMain,
                    ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT_SHOW_INVITE)
            )
            toggleDrawerMenu()

        }
        // The Pro button closes the drawer before opening the Pro account page.
        binding.menu.btnPro.setOnClickListener {
            toggleDrawerMenu()
            startActivity(
                Intent(
                    this@ActivityMain,
                    ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
            )
        }

        // Runs last in initBottomBar because the success callback calls frgEventList, frgMusic,
        // frgGallery and frgHome. Those lateinit fields must already be assigned, and their views
        // exist only once the pager has laid out its pages, hence the post to the pager.
        binding.viewpager.post { checkForUpdateAndGetBaseData() }
    }

    /**
     * The calendar badge is driven by the "event_count_notif" preference, which onResume reads.
     */
    private fun showCalendarNotificationIcon() {
        binding.bottomBar.imgNotificationOfCalendar.visibility = View.VISIBLE
    }

    private fun hideCalendarNotificationIcon() {
        binding.bottomBar.imgNotificationOfCalendar.visibility = View.GONE
    }

    /**
     * Which bottom tab is selected; every tab switch sets this first and then calls changeMenu,
     * and onBackPressed and the push handlers read it.
     */
    private var currentMenu = MainMenus.MENU_HOME
    /**
     * Keeps the pager and the bottom-bar icons in step: every icon is first reset to its outline
     * image, then only the selected one gets its filled image.
     */
    private fun changeMenu() {
        // Resetting all five icons first means at most one filled icon remains, whichever tab was
        // selected before.
        binding.bottomBar.imgMenuHome.setImageResource(R.drawable.ic_menu_home_empty)
        binding.bottomBar.imgMenuMusic.setImageResource(R.drawable.ic_menu_music_empty)
        binding.bottomBar.imgMenuGallery.setImageResource(R.drawable.ic_menu_gallery_empty)
        binding.bottomBar.imgMenuCalendar.setImageResource(R.drawable.ic_menu_calendar_empty)
        binding.bottomBar.imgMenuUser.setImageResource(R.drawable.ic_menu_user_empty)
        // Each enum value maps to a fixed pager index that matches the addFragment order; the
        // enum's declaration order plays no part. Pages switch with smooth scroll off.
        when (currentMenu) {
            MainMenus.MENU_HOME -> {
                binding.viewpager.setCurrentItem(0,false)
                binding.bottomBar.imgMenuHome.setImageResource(R.drawable.ic_menu_home_fill)
            }
            MainMenus.MENU_MUSIC -> {
                binding.viewpager.setCurrentItem(1,false)
                binding.bottomBar.imgMenuMusic.setImageResource(R.drawable.ic_menu_music_fill)
            }
            MainMenus.MENU_GALLERY -> {
                binding.viewpager.setCurrentItem(2,false)
                binding.bottomBar.imgMenuGallery.setImageResource(R.drawable.ic_menu_gallery_fill)
            }
            MainMenus.MENU_CALENDAR -> {
                binding.viewpager.setCurrentItem(3,false)
                binding.bottomBar.imgMenuCalendar.setImageResource(R.drawable.ic_menu_calendar_fill)
            }
            MainMenus.MENU_PROFILE -> {
                binding.viewpager.setCurrentItem(4,false)
                binding.bottomBar.imgMenuUser.setImageResource(R.drawable.ic_menu_user_fill)
            }


        }

    }

    /**
     * On success, the music engine is released and the session is cleared as the forced sign-out
     * does; the splash then opens the start page in place of this activity.
     */
    fun logoutFromAccount() {
        // Loading stays visible until onResult runs for this call.
        showLoading()
        val webService = retrofitService.logout()
        // On failure the error text is shown in a snackbar and the user stays signed in.
        ApiBase().execute(webService, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The engine is released and then stopped, both through safe calls, so a null
                // engine is skipped.
                App.musicEngine?.release()
                App.musicEngine?.stop()
                App.getApp(application).logout(this@ActivityMain)
            }

            override fun onFailed(error: String) {
                showSnack(error)

            }

            // Runs for every outcome, so the indicator is always hidden.
            override fun onResult(code: Int) {
                hideLoading()
            }

            // A server-side sign-out takes the same path as a successful logout.
            override fun onLogOut() {
                App.getApp(application).logout(this@ActivityMain)
            }
        })
    }

    /**
     * Back press order: a pending exit confirmation wins first, then an open drawer is closed,
     * then any non-home tab returns to home; only on home does a press arm the exit.
     */
    override fun onBackPressed() {
        // While the flag is set, the press goes straight to the default handling, ahead of the
        // drawer and tab checks.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        // An open drawer takes this press, and nothing else happens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        // On home, the first press only shows the exit snackbar; a second press within
        // App.EXIT_INTERVAL milliseconds leaves the screen.
        if (currentMenu == MainMenus.MENU_HOME) {
            this.doubleBackToExitPressedOnce = true
            showSnack(getString(R.string.global_exit_title))
            // The reset is posted on the main looper, so it runs on the same thread that reads the
            // flag.
            Handler(Looper.getMainLooper()).postDelayed({
                doubleBackToExitPressedOnce = false

            }, App.EXIT_INTERVAL)
        } else {
            // From any other tab, back returns to home instead of leaving.
            currentMenu = MainMenus.MENU_HOME
            changeMenu()

        }


    }

    /**
     * Shows a short snackbar with white text; its action closes this activity with a fade, so the
     * exit message doubles as an exit button.
     */
    private fun showSnack(msg: String) {
        // The message is placed inside an HTML font tag and parsed in legacy mode, so any markup
        // in msg is parsed as well.
        snack = Snackbar.make(
            binding.coordinatorLayout,
            HtmlCompat.fromHtml("<font color=\"#ffffff\">$msg</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
            Snackbar.LENGTH_SHORT
        )
            .setAction(getString(R.string.global_backExit)) {
                // Refers to the field, which always holds the snackbar made most recently by this
                // method.
                snack.dismiss()
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish()
            }
            .setActionTextColor(Color.YELLOW)
        snack.show()
    }

    /**
     * Connects to Pusher and binds one event on one channel, once per process: after the first
     * call App.isPusherConnected stays true and later calls do nothing. Each event is turned into
     * an MdlPush and posted on the default EventBus.
     */
    private fun initPush(channel: String, event: String) {

        // The guard lives in App, so it also covers a new instance of this activity.
        if (!App.isPusherConnected) {
            val options = PusherOptions()
            // ServerAddress fills the connection options with App.pusherClusterId before the
            // client is built.
            app.obtenia.android.helper.ServerAddress.applyPusher(options, App.pusherClusterId)
            val pusher = Pusher(App.pusherApiKey, options)
            pusher.connect()
            // This local value shadows the channel parameter; from here on, channel is the
            // subscribed channel object.
            val channel = pusher.subscribe(channel)

            // The bound callback parses the event's data as MdlPushOriginal and keeps the channel
            // name, the user id, the push type and the message.
            channel.bind(event) { pushEvent ->
                val pushObj = Gson().fromJson(pushEvent.data.toString(), MdlPushOriginal::class.java)
                EventBus.getDefault().post(
                    MdlPush(
                        pushEvent.channelName,
                        pushObj.user_id,
                        pushObj.data.push_type,
                        pushObj.data.message
                    )
                )
            }
            // Set right after connect and subscribe are called, without waiting for the connection
            // to succeed.
            App.isPusherConnected = true
        }

    }

    /**
     * Marks the app as not in front and saves whether music is playing under "playing_music".
     */
    override fun onPause() {
        super.onPause()
        App.isAppOpen = false
        Constant.log("onPause")
        try {
            // A null music engine throws on the force-unwrap here; the catch prints the stack
            // trace and the flag is not saved.
            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("playing_music", App.musicEngine!!.isPlaying)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each resume asks for notification permission when needed, updates the calendar badge, and
     * re-registers this activity's socket, Pusher and FCM listeners under its class name, so a
     * second resume overwrites the entries from the first.
     */
    override fun onResume() {
        super.onResume()
        App.isAppOpen = true
        Constant.log("onResume")

        //request notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 (TIRAMISU) and later the permission is requested whenever it is
            // missing, so a user who declines is asked again on the next resume.
            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                //permission is not granted, ask permission
                requestPermissions(
                    NOTIFICATION_PERMISSION,
                    NOTIFICATION_REQUEST_PERMISSIONS
                )
            }
        }

        // The calendar badge follows a stored flag that defaults to false, so the badge is hidden
        // when nothing was saved.
        if (SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
                "event_count_notif",
                false
            )
        ) showCalendarNotificationIcon() else hideCalendarNotificationIcon()

        // Other code can show dialogs through App.lastFragmentManager, which points at this
        // screen's manager while it is in front.
        App.lastFragmentManager = supportFragmentManager
        // User data is reloaded from preferences on every resume; the music handlers below
        // force-unwrap it.
        App.currentUserData = SharedPreferencesHelper(App.context.get()!!).currentUserData
        // Registers the socket listener that openSocket's handlers call through
        // App.socketListener.
        App.socketListener.put(ActivityMain::class.java.name, object : SocketListener {
            // Connect, disconnect and room events arrive on the socket thread, so the home page is
            // updated on the UI thread.
            override fun onPartnerAvailabilityChange(partnerJoin: Boolean, isSocketConnect: Boolean) {
                runOnUiThread {
                    frgHome.onPartnerJoinStatusChange(partnerJoin,isSocketConnect)
                }
            }

            // Handles music sync messages from the partner. The payload's extra field has the form
            // "<source>_<username>", for example "playlist_user1": the first part tells whether
            // the partner plays from the playlist or the library, the second names the sender. The
            // status field then selects the action.
            override fun newMessage(socketMessage: MdlSocketData) {


                // Only the "message" channel set by openSocket is handled; any other channel is
                // ignored.
                when (socketMessage.channel) {
                    "message" -> {
                        Constant.log("REC: ${socketMessage.jsonData}")
                        // The JSON is parsed without a try, so a payload that does not match
                        // MdlSocketMessageMusic throws here.
                        val musicInfo =
                            Gson().fromJson(socketMessage.jsonData, MdlSocketMessageMusic::class.java)
                        // For "library_user1" the sender is "user1" and isFromPlaylist is false.
                        val sender = musicInfo.extra.split("_")[1]
                        val isFromPlaylist = musicInfo.extra.split("_")[0] == "playlist"
                        // Messages that carry this user's own name are logged and ignored, so a
                        // user never syncs to their own broadcasts.
                        if (sender != App.currentUserData!!.username) {
                            when (musicInfo.status) {
                                "play" -> {
                                    // A "play" is followed only while the user has not refused
                                    // joining; otherwise a "deny" is sent back to the partner.
                                    if (!App.isRejectMusicJoining) {
                                        App.musicListener.forEach {
                                            it.value?.onPartnerPlayingMusic(musicInfo)
                                        }
                                        // From here on this side is the listener and the partner
                                        // is the player; the partner's message is kept in
                                        // App.currentPartnerMusicPlaying.
                                        App.musicJoiningStatusForMe = "listen"
                                        App.musicJoiningStatusForPartner = "play"
                                        App.currentPartnerMusicPlaying = musicInfo
                                        // The queue is driven only when an engine exists and the
                                        // user has an active package; has_active_package is
                                        // force-unwrapped.
                                        if (App.musicEngine != null && App.currentUserData?.has_active_package!!) {
                                            App.lastTimePartnerSyncMusic = System.currentTimeMillis()
                                            // If the partner plays from the other source (playlist
                                            // against library), the whole queue is rebuilt from
                                            // that source's list before seeking to the partner's
                                            // song.
                                            if (App.isPlayingMusicFromPlaylist != isFromPlaylist) {
                                                App.currentSongIdInPlaylist = musicInfo.id.toInt()
                                                App.isPlayingMusicFromPlaylist = isFromPlaylist
                                                App.currentPlaylist.clear()
                                                if (isFromPlaylist) App.currentPlaylist.addAll(App.currentMusicInPlaylist)
                                                else App.currentPlaylist.addAll(App.currentMusicInLibrary)

                                                // The old queue is cleared first, so the engine's
                                                // items match App.currentPlaylist one for one, in
                                                // order.
                                                App.musicEngine!!.clearMediaItems()
                                                // Each item carries the song's JSON in its extras
                                                // under "song", with its own id as media id, so the
                                                // song can be rebuilt from the queue item.
                                                App.currentPlaylist.forEachIndexed { _, music ->
                                                    val bundle = Bundle()
                                                    bundle.putString("song", Gson().toJson(music))
                                                    val meta = MediaMetadata.Builder()
                                                        .setArtist(music.artist)
                                                        .setTitle(music.music_name)
                                                        .setArtworkUri(Uri.parse(music.avatarOrg))
                                                        .setExtras(bundle)
                                                        .build()
                                                    val mediaItem = MediaItem.Builder()
                                                        .setMediaMetadata(meta)
                                                        .setUri(music.urlOrg)
                                                        .setMediaId(music.id.toString())
                                                        .build()
                                                    App.musicEngine!!.addMediaItem(mediaItem)
                                                }
                                                // playWhenReady is set before prepare, so playback
                                                // starts as soon as the first buffer is ready.
                                                App.musicEngine!!.playWhenReady = true
                                                App.musicEngine!!.prepare()
                                                // ObteniaMusicService.getSongIndex receives the
                                                // partner's song id, and its result is the queue
                                                // position passed to seekTo, starting at 0 ms.
                                                val indexFromSong = ObteniaMusicService.getSongIndex(App.currentSongIdInPlaylist)
                                                App.musicEngine!!.seekTo(indexFromSong, 0)
                                                App.musicEngine!!.play()
                                            } else {
                                                // Same source on both sides: if a song is already
                                                // loaded locally, only the position or the song is
                                                // adjusted and the queue is left as it is.
                                                if (App.isCurrentMusicInit) {
                                                    //playlist == playlist
                                                    if (musicInfo.music_name == App.currentPlayedMusic.music_name) {
                                                        //song = song
                                                        val partnerMillis = musicInfo.time.toLong()
                                                        // Partner and local positions are both in
                                                        // milliseconds, taken from the message's time and
                                                        // the engine's contentPosition.
                                                        val myMillis = App.musicEngine!!.contentPosition
                                                        // Example: the partner is at 65000 and this device
                                                        // at 62000, so diff is 3000; a seek happens only if
                                                        // that exceeds App.musicDifferenceTime, which avoids
                                                        // constant small jumps.
                                                        val diff = abs(partnerMillis - myMillis)
                                                        // The seek stays on the current queue item and only
                                                        // moves the position to the partner's time.
                                                        if (diff > App.musicDifferenceTime) {
                                                            App.musicEngine!!.seekTo(
                                                                ObteniaMusicService.getCurrentPlayingSongIndex(),
                                                                musicInfo.time.toLong()
                                                            )
                                                        }
                                                    } else {
                                                        // difference song
                                                        App.musicEngine!!.seekTo(
                                                            musicInfo.index.toInt(), musicInfo.time.toLong()
                                                        )
                                                        App.musicEngine!!.play()
                                                    }
                                                } else {
                                                    // No current song yet: jump straight to the
                                                    // partner's queue index and time and start playing.
                                                    App.musicEngine!!.seekTo(
                                                        musicInfo.index.toInt(), musicInfo.time.toLong()
                                                    )
                                                    App.musicEngine!!.play()
                                                }
                                            }
                                        } else {
                                            //init music engine and play music
                                            App.currentSongIdInPlaylist = musicInfo.id.toInt()
                                            // Otherwise the queue is rebuilt exactly as in the
                                            // source-change path above, without the sync
                                            // timestamp.
                                            App.isPlayingMusicFromPlaylist = isFromPlaylist
                                            App.currentPlaylist.clear()
                                            if (isFromPlaylist) App.currentPlaylist.addAll(App.currentMusicInPlaylist)
                                            else App.currentPlaylist.addAll(App.currentMusicInLibrary)
                                            App.musicEngine!!.clearMediaItems()
                                            App.currentPlaylist.forEachIndexed { index, music ->
                                                val bundle = Bundle()
                                                bundle.putString("song", Gson().toJson(music))


                                                val meta = MediaMetadata.Builder()
                                                    .setArtist(music.artist)
                                                    .setTitle(music.music_name)
                                                    .setArtworkUri(Uri.parse(music.avatarOrg))
                                                    .setExtras(bundle)
                                                    .build()
                                                val mediaItem = MediaItem.Builder()
                                                    .setMediaMetadata(meta)
                                                    .setUri(music.urlOrg)
                                                    .setMediaId(music.id.toString())
                                                    .build()
                                                App.musicEngine!!.addMediaItem(mediaItem)
                                            }
                                            App.musicEngine!!.playWhenReady = true
                                            App.musicEngine!!.prepare()
                                            val indexFromSong =
                                                ObteniaMusicService.getSongIndex(App.currentSongIdInPlaylist)
                                            App.musicEngine!!.seekTo(indexFromSong, 0)
                                            App.musicEngine!!.play()
                                        }
                                    } else sendDenyToPartnerMusicInvite()

                                }
                                "req" -> {
                                    // A join request notifies the music listeners and asks the
                                    // user whether to listen along.
                                    App.musicListener.forEach {
                                        it.value?.onPartnerRequest()
                                    }
                                    showDialogAcceptPlaying(musicInfo.music_name)
                                }
                                "listen" -> {
                                    // The partner has accepted this side's invite, so the roles
                                    // flip: this side plays and the partner listens.
                                    App.musicJoiningStatusForMe = "play"
                                    App.musicJoiningStatusForPartner = "listen"
                                    App.musicListener.forEach {
                                        it.value?.onMusicSyncFromMe()
                                    }
                                    App.getApp(application).toaster(getString(R.string.partner_joined), this@ActivityMain)
                                }
                                "deny" -> {
                                    // The partner refused or left, so both roles are reset to
                                    // "stop".
                                    App.musicListener.forEach {
                                        it.value?.onPartnerLeft()
                                    }
                                    App.musicJoiningStatusForMe = "stop"
                                    App.musicJoiningStatusForPartner = "stop"
                                    App.getApp(application).toaster(getString(R.string.partner_music_reject),this@ActivityMain)
                                }
                                "pause" -> {

                                }
                                "stop" -> {
                                    // The partner stopped: the listeners return to their initial
                                    // state and both cached partner-song fields are cleared.
                                    App.musicListener.forEach {
                                        it.value?.onInitialStatus()
                                    }
                                    App.currentPartnerMusicPlaying = null
                                    App.lastPartnerMusicThatShowingInList = null
                                }
                                "now_playing" -> {
                                    // Updates only the cached partner song and the listeners; the
                                    // local engine is not touched.
                                    App.currentPartnerMusicPlaying = musicInfo
                                    App.musicListener.forEach {
                                        it.value?.onNowPlaying(musicInfo)
                                    }
                                }
                            }

                        } else {

                            // The sender name matched the current user, so the message is logged
                            // and dropped.
                            Constant.log("~@~@!!!!!~@~@ Socket Invalid msg to myself ~@~@!!!!!~@~@")
                        }

                    }
                    else -> {}
                }
            }

            // A socket notification whose title contains "touch", case-insensitive, makes the
            // device vibrate, unless the "vibrate" preference is off; it defaults to on.
            override fun newPushMessage(notificationObject: MdlSocketDataNotification) {
                if (notificationObject.title.contains("touch", true)) {
                    if (SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("vibrate", true)) {
                        val vibrator =
                            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                        // The array alternates off and on durations in milliseconds, starting with
                        // the off delay; -1 plays the pattern once, without repeating.
                        vibrator.vibrate(
                            VibrationEffect.createWaveform(longArrayOf(0, 250, 250, 150, 600, 250, 200, 150), -1)
                        )
                    }
                }
            }

        })
        // Push types 1 to 4 all mark the profile for refresh; the home page reloads at once only
        // when home is the current tab, otherwise Constant.needToRefreshProfile is left for it to
        // act on later.
        App.pushListener.put(ActivityMain::class.java.name, object : PushListener {
            override fun newPush(push: MdlPush) {

                // Types 2 and 4 call getMyProfile with true and types 1 and 3 without it; any
                // other type is ignored.
                when (push.push_type) {

                    1 -> {
                        Constant.needToRefreshProfile = true
                        if (currentMenu == MainMenus.MENU_HOME) frgHome.getMyProfile()
                    }
                    2 -> {
                        Constant.needToRefreshProfile = true
                        if (currentMenu == MainMenus.MENU_HOME) frgHome.getMyProfile(true)

                    }
                    3 -> {
                        Constant.needToRefreshProfile = true
                        if (currentMenu == MainMenus.MENU_HOME) frgHome.getMyProfile()

                    }
                    4 -> {
                        Constant.needToRefreshProfile = true
                        if (currentMenu == MainMenus.MENU_HOME) frgHome.getMyProfile(true)

                    }
                }

            }

        })
        // Routes FCM notifications: some switch tabs, some open a container page, and some show a
        // dialog.
        App.fcmListener.put(ActivityMain::class.java.name, object : FcmListener {
            override fun newPush(push: MdlFcm) {

                // Types missing from this when are ignored.
                when (push.type) {
                    FCM_TYPES.FCM_TYPE_MUSIC -> {
                        currentMenu = MainMenus.MENU_MUSIC
                        changeMenu()
                    }
                    FCM_TYPES.FCM_TYPE_APPOINTMENT -> {
                        currentMenu = MainMenus.MENU_CALENDAR
                        changeMenu()
                    }
                    // Opens the profile editor as a dialog fragment on this screen.
                    FCM_TYPES.FCM_TYPE_COMPLETE_PROFILE -> {
                        val frg = FrgAuthChangeProfile.newInstance(ChangeProfileInteraction())
                        frg.show(supportFragmentManager, "fragmentChangeProfile")
                    }
                    FCM_TYPES.FCM_TYPE_MAIL_LIST -> {
                        startActivity(
                            Intent(
                                this@ActivityMain,
                                ActivityContainer::class.java
                            ).putExtra("page", Constant.Pages.PAGE_LOVELY_MAIL)
                        )
                    }
                    // The refresh flag is set before switching to the events tab, so the events
                    // page can reload when it sees the flag.
                    FCM_TYPES.FCM_TYPE_EVENT_LIST -> {
                        Constant.needToRefreshEvent = true
                        currentMenu = MainMenus.MENU_CALENDAR
                        changeMenu()
                    }
                    // Shows the partner invite dialog with its interaction bound to this activity.
                    FCM_TYPES.FCM_TYPE_ADD_PARTNER -> {
                        DialogInvitePartner.newInstance(InvitePartnerInteraction())
                            .show(supportFragmentManager, "dialogInvite")
                    }
                    // Same handling as the Pusher relation types: mark the profile for refresh and
                    // reload home only if it is showing.
                    FCM_TYPES.FCM_TYPE_RELATION_REQUEST -> {
                        Constant.needToRefreshProfile = true
                        if (currentMenu == MainMenus.MENU_HOME) frgHome.getMyProfile(true)
                    }
                    FCM_TYPES.FCM_TYPE_GALLERY -> {
                        currentMenu = MainMenus.MENU_GALLERY
                        changeMenu()
                    }
                    // The invite dialog is shown with an empty song name, since the FCM payload
                    // supplies none here.
                    FCM_TYPES.FCM_TYPE_INVITE_MUSIC -> {
                        showDialogAcceptPlaying("")
                    }
                    FCM_TYPES.FCM_TYPE_LOVELY_MAIL -> {
                        startActivity(
                            Intent(
                                this@ActivityMain,
                                ActivityContainer::class.java
                            ).putExtra("page", Constant.Pages.PAGE_LOVELY_MAIL)
                        )
                    }
                    // Opens the reaction list page in ActivityContainer.
                    FCM_TYPES.FCM_TYPE_REACTION -> {
                        startActivity(
                            Intent(
                                this@ActivityMain,
                                ActivityContainer::class.java
                            ).putExtra("page", Constant.Pages.PAGE_REACTION_LIST)
                        )
                    }
                }

            }

        })

    }


    /**
     * Resets both music roles to "stop" and sends a "deny" on the socket's "chatMessage" event.
     * The extra "playlist_<username>" keeps the "<source>_<username>" form that the receiving side
     * splits to find the sender.
     */
    private fun sendDenyToPartnerMusicInvite() {
        App.musicJoiningStatusForMe = "stop"
        App.musicJoiningStatusForPartner = "stop"
        // Only the status and extra fields are filled; the other fields of MdlSocketMessageMusic
        // are empty strings.
        val denyObject = Gson().toJson(
            MdlSocketMessageMusic(
                "",
                "", "",
                "", "deny",
                "playlist_${App.currentUserData!!.username}"
            )
        )
        // App.sendDataThrowSocket sends the JSON under the "chatMessage" event name.
        App.sendDataThrowSocket("chatMessage", denyObject)
        // Clearing the flag lets the next invite open a dialog again.
        App.isShowInviteDialog = false

    }

    /**
     * Shows at most one music invite dialog at a time, and only while this screen is resumed. The
     * App.isShowInviteDialog flag is cleared again on accept (inside onAccept) and on refuse
     * (through sendDenyToPartnerMusicInvite).
     */
    private fun showDialogAcceptPlaying(musicName: String) {
        // Showing a fragment dialog while not resumed could hit a saved state, so such invites are
        // dropped instead.
        val res = this@ActivityMain.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        // An invite that arrives while one is already open is ignored.
        if (App.isShowInviteDialog || !res) return
        App.isShowInviteDialog = true
        // The title is formatted from the musicInvite string and the song name, which may be
        // empty.
        DialogConfirmAction.newInstance(
            getString(R.string.musicInvite, musicName),
            getString(R.string.cancel),
            getString(R.string.global_yes),
            object : DialogConfirmAction.Interaction {
                // Accepting clears any earlier refusal, so later "play" messages are followed,
                // then sends "listen" and moves to the music tab.
                override fun onAccept() {
                    App.isRejectMusicJoining = false
                    App.musicJoiningStatusForMe = "listen"
                    App.musicJoiningStatusForPartner = "play"
                    // Same message shape as the deny message, with status "listen", which the
                    // partner's handler treats as "partner joined".
                    val acceptObject = Gson().toJson(
                        MdlSocketMessageMusic(
                            "",
                            "",
                            "",
                            "",
                            "listen",
                            "playlist_${App.currentUserData!!.username}"
                        )
                    )
                    App.sendDataThrowSocket("chatMessage", acceptObject)
                    // Moves to the music tab so the user sees the synced player.
                    currentMenu = MainMenus.MENU_MUSIC
                    changeMenu()
                    App.isShowInviteDialog = false
                }

                // Refusing sends "deny", resets both roles to "stop", and clears the dialog flag.
                override fun onRefuse() {
                    sendDenyToPartnerMusicInvite()
                }

            }
        ).show(supportFragmentManager, "dialogMusicInvite")
    }

    /**
     * Pauses playback when the screen is destroyed; the engine itself is kept and not released.
     */
    override fun onDestroy() {
        if (App.musicEngine != null) {
            if (App.musicEngine!!.isPlaying) {
                App.musicEngine!!.pause()

            }
        }
        Constant.log("DES")
        super.onDestroy()

    }

    /**
     * The tab identifiers used by currentMenu. Their declaration order is not used anywhere,
     * because changeMenu maps each value to its page index by name.
     */
    private enum class MainMenus {
        MENU_PROFILE,
        MENU_CALENDAR,
        MENU_GALLERY,
        MENU_MUSIC,
        MENU_HOME
    }

}
