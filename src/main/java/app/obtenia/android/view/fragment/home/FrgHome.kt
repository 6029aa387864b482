/*
 * Drives the home screen. It loads the signed-in user's profile and shows the partner's status,
 * mood and relationship length. Depending on whether the stored profile is single, it shows either
 * a paged feed of chat reactions and notifications or a plain notification list. getMyProfile
 * saves the profile to SharedPreferences and App.currentUserData, then calls checkUiChatScreen,
 * which picks the panel and starts getChatListFirstTime or getNotifList. A reaction typed here is
 * added to the feed at once, pushed over the socket with the sender's username appended, and
 * posted over REST. Socket chat and music events arrive through listeners registered in onResume,
 * and the discover button runs a location lookup that ends by opening the couple search WebView.
 */
package app.obtenia.android.view.fragment.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.LinearLayoutManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlDiscount
import app.obtenia.android.dao.entity.MdlLocation
import app.obtenia.android.dao.entity.MdlMainNotification
import app.obtenia.android.dao.entity.MdlReaction
import app.obtenia.android.dao.entity.MdlSocketChatReaction
import app.obtenia.android.dao.entity.MdlSocketChatSeen
import app.obtenia.android.dao.entity.MdlSocketMessageMusic
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.dao.entity.MdlUserRequest
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentHomeBinding
import app.obtenia.android.helper.ChatListener
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.ForegroundServiceNotification
import app.obtenia.android.helper.MusicEventListener
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.activity.ChangeProfileInteraction
import app.obtenia.android.view.activity.InvitePartnerInteraction
import app.obtenia.android.view.fragment.base.AppLocationManager
import app.obtenia.android.view.fragment.base.DialogUpdateApp
import app.obtenia.android.view.fragment.base.FragmentBase
import app.obtenia.android.view.fragment.event.FrgEventList
import app.obtenia.android.view.fragment.gallery.FrgGallery
import app.obtenia.android.view.fragment.music.FrgMusicLibrary
import app.obtenia.android.view.fragment.music.FrgMusicPlaylist
import app.obtenia.android.view.fragment.profile.FrgAuthChangeProfile
import app.obtenia.android.view.fragment.reaction.DialogReaction
import app.obtenia.android.view.fragment.reaction.DialogReactionResponse
import app.obtenia.android.view.fragment.reaction.DialogSelectEmoji
import app.obtenia.android.view.fragment.relation_profile.DialogInvitePartner
import app.obtenia.android.view.fragment.relation_profile.WebViewSearchCouple

import coil.load

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView

import java.util.Locale

import org.json.JSONObject

/**
 * Keeps its own UI state in the fields below but also reads and writes app-wide state in App and
 * Constant, such as currentUserData, isOnRelationShip, discount and the needToRefresh flags.
 * onResume and setUserVisibleHint act on those flags whenever they find them set.
 */
class FrgHome : FragmentBase() {

    companion object {
        /**
         * The factory is the only place in this class that assigns delegate. Menu clicks and
         * getMyProfile check ::delegate.isInitialized before using it, so an instance made without
         * the factory still loads its profile.
         */
        fun newInstance(interaction: Interaction): FrgHome {
            val fragment = FrgHome()
            fragment.delegate = interaction
            return fragment
        }

        /**
         * Gson target for the profile call and for the reply to sendReaction. data holds the user,
         * including the partner, relation, platform and version fields that getMyProfile reads.
         */
        data class ResponseMyProfile(
            var status: Boolean = false,
            val message: String,
            val data: MdlUserData
        )

        /**
         * Parsed by getNotifList. The notifications are shown in reverse of the order they arrive
         * in, and the discount part is optional.
         */
        data class ResponseMyNotification(
            var status: Boolean = false,
            val message: String,
            val data: ResponseMyNotificationData
        )

        /**
         * discount is nullable. getNotifList calls handleDiscount only when it is present and
         * leaves the banner unchanged otherwise.
         */
        data class ResponseMyNotificationData(
            val notifications: ArrayList<MdlMainNotification>,
            val discount: MdlDiscount?
        )

        /**
         * data may be null or empty. getRelationRequestList acts only on its first element.
         */
        data class ResponseRelationRequestList(
            var status: Boolean = false,
            val message: String,
            val data: ArrayList<MdlUserRequest>?
        )

        data class ResponseMyNotificationObject(
            var is_reaction: Boolean = false,
            val data: Any,
        )

        /**
         * One row of the home feed. When is_reaction is true, reaction is set and notif is null;
         * otherwise it is the reverse. getChatList, sendReaction and handleReactionMessage all
         * build rows this way.
         */
        data class ResponseMyNotificationObjectDouble(
            var is_reaction: Boolean = false,
            val notif: MdlMainNotification?,
            val reaction: MdlReaction?,
        )

        /**
         * Bundles the user, the location and several lists in one response. Each list wrapper
         * below keeps another screen's response type in its original field.
         */
        data class ResponseMyProfileMe2(
            var status: Boolean = false,
            val message: String,
            val data: ResponseMyProfileMe2Data
        )

        data class ResponseMyProfileMe2Data(
            var listOfEvent: ResponseMyProfileMe2Events,
            var musicArchive: ResponseMyProfileMe2MusicArchive,
            var playList: ResponseMyProfileMe2MusicPlaylist,
            var listOfGallery: ResponseMyProfileMe2GalleryFolder,
            var imageCategory: ResponseMyProfileMe2ImageCategory,
            val user: MdlUserData,
            val location: MdlLocation
        )

        /**
         * Wraps the event list response so that the JSON nested under original maps onto
         * FrgEventList's own type. The four wrappers after it do the same for the music, playlist,
         * gallery and category responses.
         */
        data class ResponseMyProfileMe2Events(
            val original: FrgEventList.Companion.ResponseEventList
        )

        data class ResponseMyProfileMe2MusicArchive(
            val original: FrgMusicLibrary.Companion.ResponseMusicList
        )

        data class ResponseMyProfileMe2MusicPlaylist(
            val original: FrgMusicPlaylist.Companion.ResponseMusicPlaylist
        )

        data class ResponseMyProfileMe2GalleryFolder(
            val original: FrgGallery.Companion.ResponseGalleryListFolders
        )

        data class ResponseMyProfileMe2ImageCategory(
            val original: FrgGallery.Companion.ResponseCategoryList
        )
    }

    /**
     * Implemented by the host. onLoadUserProfile receives each successfully parsed profile, and
     * handleNotificationClick chooses among the onGoTo methods from a notification's type id.
     */
    interface Interaction {
        fun onGoToEventList()
        fun onGoToGalleryList()
        fun onGoToLovelyMailList()
        fun onGoToMusicList()
        fun onGotoProfile()
        fun onLoadUserProfile(profileData: ResponseMyProfile)
        fun onToggleDrawerMenu()
    }

    /**
     * Assigned first in onCreateView. onPartnerJoinStatusChange, checkUiChatScreen,
     * setUserVisibleHint and updatePartnerStatusUI test ::binding.isInitialized before touching
     * any view.
     */
    internal lateinit var binding: FragmentHomeBinding
    lateinit var delegate: Interaction
    /**
     * Built over the mainHomeChat list itself, so every change to that list has to be followed by
     * a notify call on this adapter.
     */
    lateinit var adapterHomeMessage: AdapterHomeMessage
    lateinit var adapterMainNotifList: AdapterHomeNotification
    /**
     * The first reaction row met since the feed was last reset to page 1. getChatList passes it to
     * seenReaction after each non-empty page, and getChatListFirstTime and onResume set it back to
     * null.
     */
    var firstReaction: MdlReaction? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Created on the first discover tap and reused on later taps.
     */
    private var locationManager: AppLocationManager? = null
    private lateinit var locationPermissionDialog: Dialog
    private var locationTimeoutHandler: Handler? = null
    /**
     * MediaPlayer.create returns null when the sound cannot be prepared, which is why these fields
     * are nullable and used through safe calls. Both players are released in onDestroy.
     */
    private var sendSoundPlayer: MediaPlayer? = null
    private var receiveSoundPlayer: MediaPlayer? = null

    /**
     * The newest rows sit at index 0: sent and received reactions are inserted there, while each
     * fetched page is appended at the end.
     */
    var mainHomeChat: ArrayList<ResponseMyNotificationObjectDouble> = arrayListOf()
    /**
     * The page last requested. getChatListFirstTime sets it to 1 and onLoadMore raises it by one
     * before fetching, so it is 0 only until the first load.
     */
    private var currentPageOfData = 0
    /**
     * Starts at Int.MAX_VALUE so that load-more is not blocked before any response arrives. Each
     * successful chat page replaces it with last_page.
     */
    private var lastPageOfData = Int.MAX_VALUE


    /**
     * Shared with adapterMainNotifList. getNotifList replaces its contents, and setNotifSeen edits
     * single items by position.
     */
    var mainNotifList: ArrayList<MdlMainNotification> = arrayListOf()
    /**
     * The emoji sent with the next reaction. sendReaction clears it once the message is queued.
     */
    var currentEmoji = ""
    /**
     * These request codes are passed to requestPermissions and startResolutionForResult so that
     * their results can be told apart.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 1001
    private val REQUEST_CHECK_SETTINGS = 1002

    /**
     * Binding is assigned before anything else because getMyProfile and checkUiChatScreen, called
     * at the end, touch views synchronously.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(rootView)


        sendSoundPlayer = MediaPlayer.create(requireContext(), R.raw.reaction_send)
        receiveSoundPlayer = MediaPlayer.create(requireContext(), R.raw.reaction_recieve)


        // Opens the relationship profile only when a partner object exists and its single flag is
        // false; otherwise the tap does nothing.
        binding.imgHeart.setOnClickListener {
            if (App.currentUserData != null && App.currentUserData!!.partner != null) {
                if (!App.currentUserData!!.partner!!.single) {
                    startActivity(
                        Intent(
                            requireContext(), ActivityContainer::class.java
                        ).putExtra("page", Constant.Pages.PAGE_RELATION_SHIP_PROFILE)
                    )
                }
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        // The adapter is given mainHomeChat itself. A row click passes the row's notif to
        // handleNotificationClick and asserts that it is non-null.
        adapterHomeMessage = AdapterHomeMessage(
            App.context.get()!!,
            mainHomeChat,
            object : AdapterHomeMessage.Interaction {
                override fun onClick(item: ResponseMyNotificationObjectDouble, position: Int) {
                    handleNotificationClick(item.notif!!)
                }

            }
        )
        binding.recyclerMessage.setLoadingMoreProgressStyle(8)
        // Pull-to-refresh on the list is turned off. Reloading comes from swipeRefreshLayout,
        // whose listener calls refreshData.
        binding.recyclerMessage.setPullRefreshEnabled(false)
        binding.recyclerMessage.adapter = adapterHomeMessage
        binding.recyclerMessage.setLimitNumberToCallLoadMore(2)
        // onLoadMore fetches the next page only while the last requested page is below last_page.
        // For example, with currentPageOfData 2 and lastPageOfData 3 it requests page 3. A further
        // call, with both values at 3, only ends the loading indicator. onRefresh reloads from
        // page 1.
        binding.recyclerMessage.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                getChatListFirstTime()
            }

            override fun onLoadMore() {
                if (currentPageOfData < lastPageOfData) {
                    currentPageOfData++
                    getChatList()

                } else {
                    binding.recyclerMessage.loadMoreComplete()
                }

            }

        })
        // The wallpaper URL comes from preferences, and home_back is shown when Glide cannot load
        // it. onResume repeats this load when a profile refresh is pending.
        var savedImageUrl = SharedPreferencesHelper(App.context.get()!!)
            .sharedPreferencesLoad("wallpaper_url", "")
        Glide.with(requireActivity().applicationContext)
            .load(savedImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.home_back)
            .into(binding.imgBack)

        binding.linVip.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(), ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
            )

        }
        // Guarded because the factory is the only place that assigns delegate.
        binding.imgMenu.setOnClickListener {
            if (::delegate.isInitialized) {
                delegate.onToggleDrawerMenu()
            }

        }

        // The isVisible check keeps the emoji picker from opening on a hidden page. The three
        // pickers differ only in the interaction object they are given.
        binding.relAvatar.setOnClickListener {
            if (this.isVisible) {
                DialogSelectEmoji.newInstance(SelectEmojiAvatarInteraction(this))
                    .show(childFragmentManager, "selectEmoji")
            }
        }
        // App.isOnRelationShip is set from the profile in getMyProfile, so until the first profile
        // response this tap uses whatever value App already holds.
        binding.relPartner.setOnClickListener {
            if (App.isOnRelationShip) {
                showActionList()
            } else {
                DialogInvitePartner.newInstance(InvitePartnerInteraction())
                    .show(childFragmentManager, "dialogInvite")
            }
        }
        // Check if we need to hide the button based on user preference
        val userData = App.currentUserData
        // The comparison is with false, so a null couples_discover leaves the button visible. The
        // setting is read once, from memory, when the view is created.
        if (userData?.couples_discover == false) {
            binding.linDiscover.visibility = View.GONE
        }

        binding.linDiscover.setOnClickListener {
            handleDiscoreCouples()
        }

        // An unseen notification is first marked seen on the server, and its destination opens
        // only after that call succeeds with a true status. A notification already seen opens at
        // once.
        adapterMainNotifList = AdapterHomeNotification(
            requireContext(),
            mainNotifList,
            object : AdapterHomeNotification.Interaction {
                override fun onClick(item: MdlMainNotification, position: Int) {
                    if (item.seen == 0) {
                        setNotifSeen(item.id, position) {
                            handleNotificationClick(item)
                        }
                    } else {
                        handleNotificationClick(item)
                    }
                }
            }
        )

        binding.recyclerLetter.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerLetter.adapter = adapterMainNotifList


        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }



        getMyProfile()
        binding.emojiTextViewMe.setOnClickListener {
            if (this.isVisible) {
                DialogSelectEmoji.newInstance(SelectEmojiMeInteraction(this))
                    .show(childFragmentManager, "selectEmoji")
            }
        }
        binding.imgEmouji.setOnClickListener {
            if (this.isVisible) {
                DialogSelectEmoji.newInstance(SelectEmojiEmojiInteraction(this))
                    .show(childFragmentManager, "selectEmoji")
            }
        }

        // Sends the composer text with whatever emoji was last chosen. Blank text is refused
        // inside sendReaction.
        binding.imgCompose.setOnClickListener {
            sendReaction(binding.edtCompose.text.toString(), currentEmoji)
        }
        // Uses the stored profile to choose the chat or notification panel straight away.
        // getMyProfile makes the choice again once the fresh profile is saved.
        checkUiChatScreen(true)

        return rootView
    }

    /**
     * For a coupled user, the profile response here leads to checkUiChatScreen(true) and so to a
     * second getChatListFirstTime. Page 1 can therefore be requested twice in one refresh.
     */
    private fun refreshData() {
        binding.swipeRefreshLayout.isRefreshing = true
        getChatListFirstTime()
        getMyProfile(true)
    }

    /**
     * Maps the notification's type id to a destination. Ids not listed do nothing, and type has to
     * be non-null because of the assertion.
     */
    private fun handleNotificationClick(item: MdlMainNotification) {
        when (item.type!!.id) {
            7 -> {
                delegate.onGoToMusicList()
            }

            12 -> {
                delegate.onGoToEventList()
            }

            13 -> {
                delegate.onGoToLovelyMailList()
            }

            10 -> {
                FrgAuthChangeProfile.newInstance(ChangeProfileInteraction())
                    .show(childFragmentManager, "fragmentChangeProfile")
            }

            19 -> {
                delegate.onGoToGalleryList()
            }

            // Copies the notification's emoji and text into a reaction object held in
            // Constant.currentReactionForDetail before the dialog opens. Both fields are asserted
            // non-null.
            14 -> {
                Constant.currentReactionForDetail = MdlReaction(
                    0,
                    0,
                    0,
                    item.notifiable!!.emoji!!,
                    item.notifiable!!.text!!,
                    0,
                    false
                )
                // A reply opens DialogReaction on the activity's fragment manager, while the
                // response dialog itself uses this fragment's child manager.
                DialogReactionResponse.newInstance(object : DialogReactionResponse.Interaction {
                    override fun onReply() {
                        DialogReaction.newInstance(ReactionInteraction())
                            .show(
                                requireActivity().supportFragmentManager, "dialogReactionList"
                            )
                    }

                }).show(childFragmentManager, "dialogResponse")
            }

            else -> {}
        }
    }


    /**
     * Colours the partner ring from isPartnerOnline and the user's own avatar ring from
     * socketConnect: the online drawable for true, white for false. An offline partner also resets
     * the listening label. Nothing happens before the view exists or while the page is hidden.
     */
    fun onPartnerJoinStatusChange(isPartnerOnline: Boolean, socketConnect: Boolean) {
        if (::binding.isInitialized && this.isVisible) { // Check if binding is initialized first
            if (isPartnerOnline) {
                binding.relPartner.background = ContextCompat.getDrawable(
                    App.context.get()!!, R.drawable.circle_online
                )
            } else {
                binding.relPartner.background = ContextCompat.getDrawable(
                    App.context.get()!!, R.drawable.circle_white
                )
                binding.tvPartnerListening.text = (getString(R.string.partner_stop))
            }
            if (socketConnect) {
                binding.relAvatar.background = ContextCompat.getDrawable(
                    App.context.get()!!, R.drawable.circle_online
                )
            } else {
                binding.relAvatar.background = ContextCompat.getDrawable(
                    App.context.get()!!, R.drawable.circle_white
                )
            }
        }
    }

    /**
     * Only active == 1 shows the offer. It then stores the percent in App.discount and displays,
     * for example, 20 followed by the off_percent text. A null discount or any other active value
     * hides the label and switches to the transparent banner background, leaving App.discount
     * untouched.
     */
    private fun handleDiscount(discount: MdlDiscount?) {
        if (discount != null && discount.active == 1) {
            App.discount = discount.percent
            binding.linVip.setBackgroundResource(R.drawable.vip_home_back)
            binding.tvOffPercent.visibility = View.VISIBLE
            binding.tvOffPercent.text =
                discount.percent.toString() + getString(R.string.off_percent)
        } else {
            binding.tvOffPercent.visibility = View.GONE
            binding.linVip.setBackgroundResource(R.drawable.vip_home_back_trans)
        }
    }

    /**
     * Runs only while the page is visible and shows the refresh spinner until onResult. The server
     * list is reversed before display, so notifications a, b, c appear as c, b, a.
     */
    private fun getNotifList() {
        if (this.isVisible) {
            binding.swipeRefreshLayout.isRefreshing = true
            val call = retrofitService.getNotification()
            ApiBase().execute(
                call,
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // The response arrives as an untyped object. Turning it into a JSON tree
                        // and back lets Gson map it onto the typed class, and the other calls here
                        // use the same round trip.
                        val s = Gson().toJsonTree(response).asJsonObject.toString()
                        val stData = Gson().fromJson(
                            s, ResponseMyNotification::class.java
                        )
                        mainNotifList.clear()
                        mainNotifList.addAll(stData.data.notifications.reversed())
                        adapterMainNotifList.notifyDataSetChanged()
                        if (stData.data.discount != null) {
                            handleDiscount(stData.data.discount)
                        }
                    }

                    override fun onFailed(error: String) {
                        showToast(error)
                    }

                    override fun onLogOut() {
                        logOut()
                    }

                    override fun onResult(code: Int) {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            )
        }
    }

    /**
     * position is the clicked row. On a true status that row is set to seen and redrawn, and then
     * onSeen runs. A false status or a failure leaves the row unseen and skips onSeen, so the
     * click opens nothing.
     */
    private fun setNotifSeen(notifId: String, position: Int, onSeen: () -> Unit) {
        val call = retrofitService.setNotifSeen(notifId)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val s = Gson().toJsonTree(response).asJsonObject.toString()
                val stData = Gson().fromJson(s, ResponsePublic::class.java)
                if (stData.status) {
                    mainNotifList[position].seen = 1
                    adapterMainNotifList.notifyItemChanged(position)
                    onSeen()
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

        })
    }

    private fun playSendSound() {
        if (isChatSoundEnabled()) {
            sendSoundPlayer?.start()
        }
    }

    private fun playReceiveSound() {
        if (isChatSoundEnabled()) {
            receiveSoundPlayer?.start()
        }
    }

    /**
     * Defaults to false, so sounds stay off until the setting has been saved as true. The
     * preference is read again on each call.
     */
    private fun isChatSoundEnabled(): Boolean {
        return SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
            "key_setting_chat_sound", false
        )
    }

    /**
     * The message is shown in the feed before any network call, and a failed REST call does not
     * remove it. Over the socket the text carries the sender's username after a {{@}} marker,
     * while the REST call gets the plain text.
     */
    private fun sendReaction(txt: String, emoji: String) {
        if (txt.trim().isEmpty()) {

            showToast("Cannot send empty message")
            return
        }
        // Reloads the user from preferences first. The user and partner are asserted non-null, so
        // sending requires a stored partner.
        App.currentUserData =
            SharedPreferencesHelper(App.context.get()!!).currentUserData
        val reaction = MdlReaction(
            0,
            App.currentUserData!!.user_id,
            App.currentUserData!!.partner!!.id,
            emoji,
            txt,
            0,
            created_at = Constant.getServerTimeFromTimeStamp()
        )
        // The new row goes in at index 0, and the composer and chosen emoji are cleared before
        // either network call starts.
        mainHomeChat.add(0, ResponseMyNotificationObjectDouble(true, null, reaction))
        adapterHomeMessage.notifyDataSetChanged()
        binding.edtCompose.setText("")
        currentEmoji = ""

        // For the text hi and the username u1 this gives hi{{@}}u1. The receiver's onNewMessage
        // splits on the marker and drops the message when the name after it is its own, which
        // filters out the sender's own echo.
        val combinedTextForSend = "$txt{{@}}${App.currentUserData!!.username}"
        // The socket model carries the text combined with the sender's username
        val socketReaction = MdlSocketChatReaction(
            "0",
            App.currentUserData!!.user_id.toString(),
            App.currentUserData!!.partner!!.id.toString(),
            emoji,
            combinedTextForSend, // Send the combined text to the server
            "0",
            Constant.getServerTimeFromTimeStamp()
        )
        val strReaction = Gson().toJson(socketReaction)
        App.sendDataThrowSocket("chatReaction", strReaction)

        if (this.isVisible) {
            if (isChatSoundEnabled()) {
                playSendSound()
            }
        }
        val call = retrofitService.sendReaction(txt, emoji, "0")
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val s = Gson().toJsonTree(response).asJsonObject.toString()
                val stData = Gson().fromJson(s, ResponseMyProfile::class.java)
                // The reply is read as a profile, and its partner online flag and last-online text
                // refresh the partner ring and the status line.
                val isPartnerOnline = stData.data.isPartnerOnline()
                val lastSeen = stData.data.partner_last_online

                updatePartnerStatusUI(isPartnerOnline, lastSeen)
                if (stData.status) {

                } else {


                }
            }


            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Reports lastReaction's id as seen through both the socket markSeen event and the REST call,
     * using the same id in both fields of the socket model. The REST reply body is ignored.
     */
    private fun seenReaction(lastReaction: MdlReaction) {
        val socketReaction =
            MdlSocketChatSeen(lastReaction.id.toString(), lastReaction.id.toString())
        val strReaction = Gson().toJson(socketReaction)
        App.sendDataThrowSocket(
            "markSeen",
            strReaction
        )
        val call = retrofitService.seenReaction(lastReaction.id.toString())
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {

            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Resets the paging state and empties the feed before requesting page 1, so the reload starts
     * from an empty list. The spinner is stopped right away because getChatList returns before its
     * response arrives.
     */
    fun getChatListFirstTime() {
        firstReaction = null
        currentPageOfData = 1
        mainHomeChat.clear()
        adapterHomeMessage.notifyDataSetChanged()
        getChatList()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * page is captured when the call is made, so the response is handled for the page it asked for
     * even if onLoadMore changes currentPageOfData in the meantime.
     */
    private fun getChatList() {
        val page = currentPageOfData
        val call = retrofitService.getChats(page)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val s = Gson().toJsonTree(response).asJsonObject.toString()
                val aux = JSONObject(s)
                // A response without a status field counts as successful.
                val status =
                    if (aux.has("status")) aux.getBoolean("status") else true
                // The discount key marks a chat payload: when it is present, the rows, paging and
                // offer are read. When it is absent, the panels follow App.isOnRelationShip and
                // the notification list is loaded instead.
                if (aux.has("discount")) {
                    if (status) {
                        // Page 1's answer stands alone: an earlier reload's answer may be in the list.
                        if (page == 1) {
                            mainHomeChat.clear()
                            adapterHomeMessage.notifyDataSetChanged()
                        }
                        val stData = aux.getJSONArray("data")
                        // last_page feeds the load-more guard, and total_items decides when
                        // loading counts as complete.
                        val lastPage = aux.getInt("last_page")
                        val totalItems = aux.getInt("total_items")
                        lastPageOfData = lastPage
                        if (stData.length() > 0) {
                            val insertStart =
                                if (mainHomeChat.size == 0) 0 else mainHomeChat.size + 1
                            for (i in 0 until stData.length()) {
                                val currentData = stData.getJSONObject(i)
                                val isReaction = currentData.getBoolean("is_reaction")
                                if (isReaction) {
                                    val reaction: MdlReaction = Gson().fromJson(
                                        currentData.getJSONObject("data").toString(),
                                        MdlReaction::class.java
                                    )
                                    mainHomeChat.add(
                                        ResponseMyNotificationObjectDouble(
                                            true, null, reaction
                                        )
                                    )
                                    // Only the first reaction met since the last reset is kept, so
                                    // later pages keep reporting that same row to seenReaction.
                                    if (firstReaction == null) {
                                        firstReaction = reaction
                                    }
                                } else {
                                    val notif: MdlMainNotification = Gson().fromJson(
                                        currentData.getJSONObject("data").toString(),
                                        MdlMainNotification::class.java
                                    )
                                    mainHomeChat.add(
                                        ResponseMyNotificationObjectDouble(
                                            false, notif, null
                                        )
                                    )
                                }
                            }
                            if (firstReaction != null) {
                                seenReaction(firstReaction!!)
                            }
                            adapterHomeMessage.notifyItemInserted(insertStart)

                        }
                        // The empty-state text replaces the list whenever no rows are held after
                        // this page.
                        if (mainHomeChat.isEmpty()) {
                            binding.tvNoData.visibility = View.VISIBLE
                            binding.recyclerMessage.visibility = View.GONE
                        } else {
                            binding.tvNoData.visibility = View.GONE
                            binding.recyclerMessage.visibility = View.VISIBLE
                        }
                        // Once the number of held rows equals total_items the loading indicator is
                        // ended; for example, 45 rows against a total_items of 45 ends it.
                        if (mainHomeChat.size == totalItems) {
                            binding.recyclerMessage.loadMoreComplete()
                        }
                    } else {
                        val msg = aux.getString("message")
                        showToast(msg)
                    }
                    //Check if there is an active discount
                    val discount: MdlDiscount? =
                        Gson().fromJson(
                            aux.getJSONObject("discount").toString(),
                            MdlDiscount::class.java
                        )
                    // The discount object is read whether or not status was true. Any value other
                    // than an active one hides the offer.
                    if (discount != null && discount.active == 1) {
                        handleDiscount(discount)
                    } else {
                        binding.tvOffPercent.visibility = View.GONE
                        binding.linVip.setBackgroundResource(R.drawable.vip_home_back_trans)
                    }
                } else {
                    checkRelationshipStatus()
                    getNotifList()
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
            }

        })
    }

    private fun showActionList() {
        DialogPartnerAction.newInstance(PartnerActionInteraction())
            .show(childFragmentManager, "dialogActionList")

    }

    /**
     * Reloads the profile and wallpaper while needToRefreshProfile is set. A pending chat refresh
     * empties the feed at once and reloads it half a second later, and needToRefreshChat is
     * cleared before that reload runs. Both listeners are registered again on every resume, each
     * under a fixed key.
     */
    override fun onResume() {
        super.onResume()
        if (Constant.needToRefreshProfile) {
            getMyProfile()
            var savedImageUrl = SharedPreferencesHelper(App.context.get()!!)
                .sharedPreferencesLoad("wallpaper_url", "")
            Glide.with(requireActivity().applicationContext)
                .load(savedImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.home_back)
                .into(binding.imgBack)
        }
        if (Constant.needToRefreshChat) {
            firstReaction = null
            currentPageOfData = 1
            mainHomeChat.clear()
            adapterHomeMessage.notifyDataSetChanged()
            Handler(Looper.getMainLooper()).postDelayed({ getChatListFirstTime() }, 500)
            Constant.needToRefreshChat = false
        }


        // The chat listener is stored under ActivityMain's class name, not under this fragment's.
        App.chatListener.put(ActivityMain::class.java.name, object : ChatListener {
            override fun onNewMessage(reaction: MdlReaction) {
                if (reaction.text.contains("{{@}}")) {
                    // For example, hi{{@}}u1 splits into hi and u1. If u1 is the current username
                    // the message is dropped; otherwise hi is shown. A text carrying the marker
                    // more than once, such as a{{@}}b{{@}}c, splits into three parts and is shown
                    // as abc with every marker removed.
                    val parts = reaction.text.split("{{@}}")
                    if (parts.size == 2) {
                        if (App.currentUserData!!.username == parts[1]) {
                            // This is a duplicate from the sender, so ignore the socket message
                            Constant.log("Sender Duplicate${parts[1]}")
                        } else {

                            reaction.text = parts[0] // Use the actual text for display
                            handleReactionMessage(reaction)
                        }
                    } else {
                        reaction.text = reaction.text.replace("{{@}}", "")
                        handleReactionMessage(reaction)
                    }
                } else {
                    handleReactionMessage(reaction) // Use the text as is
                }
                // handleReactionMessage does not notify the adapter itself, so this call redraws
                // the feed in all three cases, including a dropped echo.
                adapterHomeMessage.notifyDataSetChanged() // Ensure the adapter is updated
            }

            // msgId is parsed as an integer, and every reaction row with an id up to it is marked
            // seen. For msgId 40, rows 38 and 40 are marked and row 41 is not. Reaction rows must
            // carry an id.
            override fun onSeen(msgId: String) {
                for (reaction in mainHomeChat) {
                    if (reaction.is_reaction) {
                        if (reaction.reaction?.id!! <= msgId.toInt()) {
                            reaction.reaction!!.seen = 1
                        }
                    }
                }
                adapterHomeMessage.notifyDataSetChanged()
            }
        })

        // The music listener only rewrites the partner-listening and sync labels, and each handler
        // does so only while the page is visible. The empty handlers ignore their events.
        App.musicListener.put(FrgHome::class.java.name, object : MusicEventListener {
            override fun onPartnerRequest() {

            }

            override fun onPartnerLeft() {
                if (this@FrgHome.isVisible) {
                    binding.tvPartnerListening.text = (getString(R.string.partner_stop))
                    binding.tvPartnerSync.visibility = View.GONE
                }
            }

            override fun onInitialStatus() {

            }

            override fun onPartnerPlayingMusic(socketMusic: MdlSocketMessageMusic) {
                if (this@FrgHome.isVisible) {
                    var partnerName = App.currentUserData?.partner?.username
                    binding.tvPartnerListening.text =
                        (getString(R.string.partner_listening, partnerName))
                    binding.tvPartnerSync.visibility = View.VISIBLE
                }

            }

            override fun onMusicSyncFromMe() {
                if (this@FrgHome.isVisible) {
                    binding.tvPartnerListening.text = (getString(R.string.partner_joined_with_me))
                    binding.tvPartnerSync.text = (getString(R.string.Sync_to_partner))
                    binding.tvPartnerSync.visibility = View.VISIBLE
                }
            }

            // Unlike onPartnerPlayingMusic, this handler sets the texts but leaves the sync
            // label's visibility as it is.
            override fun onNowPlaying(socketMusic: MdlSocketMessageMusic) {
                if (this@FrgHome.isVisible && this@FrgHome.isAdded && context != null) {

                    var partnerName = App.currentUserData?.partner?.username
                    val partnerListening =
                        getString(R.string.partner_listening, partnerName)
                    binding.tvPartnerListening.text = partnerListening
                    binding.tvPartnerSync.text = getString(R.string.Sync_to_partner)
                    binding.tvPartnerListening.text = partnerListening
                }
            }
        })


    }

    /**
     * Plays the receive sound only when the page is visible, the app is open and chat sound is on.
     * It then inserts the reaction at index 0 unless it repeats the last received text within five
     * seconds.
     */
    private fun handleReactionMessage(reaction: MdlReaction) {
        val reactionDouble =
            ResponseMyNotificationObjectDouble(is_reaction = true, notif = null, reaction = reaction)
        val text = reactionDouble.reaction!!.text


        if (this.isVisible) {
            if (App.isAppOpen) {
                if (this.isVisible) {
                    if (isChatSoundEnabled()) {
                        playReceiveSound()
                    }
                }
            }
        }

        // Elapsed seconds come from integer division. If hi was last received at time t, another
        // hi at t plus 3 s gives 3 and is skipped, while one at t plus 6 s gives 6 and is added.
        // Exactly 5 is skipped, because the test is greater than 5. Different text is always
        // added. The time and text are updated either way, so repeats arriving less than 5 s apart
        // keep being skipped.
        if (App.lastMessageOnChat.isNotEmpty()) {
            val elapsedTimeSeconds = (System.currentTimeMillis() - App.lastMessageOnChatTime) / 1000
            if (App.lastMessageOnChat != text || elapsedTimeSeconds > 5) {
                mainHomeChat.add(0, reactionDouble)
            }
            App.lastMessageOnChatTime = System.currentTimeMillis()
            App.lastMessageOnChat = text
        } else {
            App.lastMessageOnChatTime = System.currentTimeMillis()
            App.lastMessageOnChat = text
            mainHomeChat.add(0, reactionDouble)
        }
    }

    /**
     * Reads the user from preferences rather than App.currentUserData, and a missing user counts
     * as single. A single user gets the no-chat panel and the notification list. A coupled user
     * gets the chat panel and a page-1 reload only when isNeedToRefresh is true.
     */
    private fun checkUiChatScreen(isNeedToRefresh: Boolean) {
        val user = SharedPreferencesHelper(
            App.context.get()!!
        ).currentUserData
        val singeValue = user?.single ?: true


        if (!::binding.isInitialized) {
            Log.e("FrgHome", "checkUiChatScreen called before binding was initialized!")
            return
        }

        if (singeValue) {
            binding.relChat.visibility = View.GONE
            binding.relNoChat.visibility = View.VISIBLE
            getNotifList()
        } else {
            binding.relChat.visibility = View.VISIBLE
            binding.relNoChat.visibility = View.GONE
            if (isNeedToRefresh) {
                getChatListFirstTime()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A reload happens only when the page becomes visible, a profile refresh is pending and
        // this is not the first run. The pager may call this before onCreateView, whose own load
        // then covers the refresh.
        if (isVisibleToUser && Constant.needToRefreshProfile && !App.isFirstRun && ::binding.isInitialized) {
            getMyProfile()
        }
    }

    /**
     * For a single user the hint is anchored on the partner circle, and its callback taps that
     * circle, which opens the invite dialog or the action list. Otherwise the hint is anchored on
     * the partner avatar with an empty callback.
     */
    fun showHelpInvitePartner(isSingle: Boolean) {
        if (activity != null && this@FrgHome.isVisible) {
            if (isSingle) {
                Constant.showHelpSimple(
                    "help_main",
                    requireActivity(),
                    getString(R.string.helpInviteHomeFa),
                    getString(R.string.helpInviteHomeEn),
                    binding.relPartner
                ) {
                    // callOnClick runs relPartner's own listener, so the choice between the action
                    // list and the invite dialog follows App.isOnRelationShip.
                    binding.relPartner.callOnClick()
                }
            } else {
                Constant.showHelpSimple(
                    "help_relation_ship_first",
                    requireActivity(),
                    getString(R.string.helpFirstRelationFa),
                    getString(R.string.helpFirstRelationEn),
                    binding.imgAvatarPartner
                ) {
                }
            }
        }
    }

    /**
     * Sends App.appTypeNumber as a string and ignores the reply body. getMyProfile calls it when
     * the profile reports a platform_type of 0.
     */
    fun setPlatform() {
        var type = App.appTypeNumber
        val call = retrofitService.setPlatform(type.toString())
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {

            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {

            }

        })
    }

    /**
     * Reports the installed version with everything after the first hyphen dropped and pluses and
     * dots removed, so 2.3.1-beta becomes 231. getPackageInfo can throw NameNotFoundException,
     * which is declared for callers. The reply body is ignored.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun setVersion() {
        var currentVersion = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0).versionName
        currentVersion =
            currentVersion.split("-")[0].replace("+", "").replace(".", "")
        val call = retrofitService.setVersion(currentVersion)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {

            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {

            }

        })
    }

    /**
     * Queues the relation request check first and stops the refresh spinner at once, since the
     * profile result arrives later. Nothing more happens when isRetrofitInit returns false.
     */
    fun getMyProfile(isRefreshChat: Boolean = false) {
        getRelationRequestList()
        binding.swipeRefreshLayout.isRefreshing = false
        if (isRetrofitInit()) {

            // A user already held in memory as single gets the no-chat panel and the notification
            // list before the request returns.
            if (App.currentUserData != null && App.currentUserData!!.single) {
                checkUiChatScreen(true)
            }
            // The flag is cleared before the call, so a failed request does not cause another
            // refresh on the next resume.
            Constant.needToRefreshProfile = false
            val fcm = SharedPreferencesHelper(
                App.context.get()!!
            ).sharedPreferencesLoad(
                "fcm", ""
            )
            // A device description built from build constants, for example
            // os:android-brand:X-model:Y-version:34.
            val hdXploreId =
                "os:android-brand:" + Build.BRAND + "-model:" + Build.MODEL + "-version:" + Build.VERSION.SDK_INT

            val call =
                retrofitService.getMyProfile(fcm, App.appVersion, App.currentAppVersion.toString(), hdXploreId)
            ApiBase().execute(
                call,
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        val s = Gson().toJsonTree(response).asJsonObject.toString()
                        val stData = Gson().fromJson(
                            s, ResponseMyProfile::class.java
                        )
                        if (::delegate.isInitialized) {
                            delegate.onLoadUserProfile(stData)
                        }

                        binding.tvOnlineStatus.text = stData.data.partner_last_online
                        // The profile is saved to preferences before checkUiChatScreen runs,
                        // because that method reads the user from there. isRefreshChat decides
                        // whether a coupled user's feed is reloaded.
                        SharedPreferencesHelper(App.context.get()!!).saveUserData(
                            stData.data
                        )
                        App.currentUserData = stData.data
                        checkUiChatScreen(isRefreshChat)
                        val isPartnerOnline = stData.data.isPartnerOnline()
                        val lastSeen = stData.data.partner_last_online

                        updatePartnerStatusUI(isPartnerOnline, lastSeen)
                        // Glide skips both its memory and disk caches for the user's own avatar,
                        // so the image is fetched again on each profile load.
                        Glide.with(App.context.get()!!)
                            .load(stData.data.profile_image).placeholder(R.drawable.load_image)
                            .thumbnail(0.05f).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.no_image)
                            .into(binding.imgAvatarMe)
                        binding.tvUsername.text = stData.data.username
                        // The do-while(false) with a labelled break skips the mood text when mood
                        // is null. An empty mood also leaves the previous text in place.
                        label@ do {
                            val mood = stData.data.mood
                            if (mood == null) break@label
                            if (mood.isNotEmpty()) {
                                binding.emojiTextViewMe.text = stData.data.mood.toString()
                            }
                        } while (false)

                        // For a coupled user the foreground notification service is stopped and
                        // then started again when show_notif is on (default true), or left stopped
                        // otherwise. A single user only has it stopped.
                        if (!stData.data.single) {
                            ForegroundServiceNotification.stopService(App.context.get()!!)
                            if (SharedPreferencesHelper(App.context.get()!!)
                                    .sharedPreferencesLoad("show_notif", true)
                            ) {
                                ForegroundServiceNotification.startService(App.context.get()!!)
                            } else {
                                ForegroundServiceNotification.stopService(App.context.get()!!)
                            }
                            binding.emojiTextViewPartner.visibility = View.VISIBLE
                            binding.tvPartnerName.text = stData.data.partner!!.username
                            // With day_count_day on (default true) the day count is shown.
                            // Otherwise the longevity fields are joined, so 1 year, 0 months and 3
                            // days gives "1 Year 3 Day ", and all zeros give the _0_day text.
                            // relation must be non-null for a coupled user.
                            if (SharedPreferencesHelper(App.context.get()!!)
                                    .sharedPreferencesLoad("day_count_day", true)
                            ) {
                                binding.tvRelationDays.text =
                                    getString(R.string.days_count, stData.data.relation!!.days.toString())
                            } else {

                                val longevity = stData.data.relation!!.longevity
                                var remindedTime = ""
                                if (longevity.Years > 0) {
                                    remindedTime += longevity.Years.toString() + " Year "
                                }
                                if (longevity.Months > 0) {
                                    remindedTime += longevity.Months.toString() + " Month "
                                }
                                if (longevity.Days > 0) {
                                    remindedTime += longevity.Days.toString() + " Day "
                                }
                                if (remindedTime.isEmpty()) {
                                    binding.tvRelationDays.text = getString(R.string._0_day)
                                } else {
                                    binding.tvRelationDays.text = remindedTime
                                }

                            }
                            // Coil loads the partner avatar at size 256 with a crossfade and falls
                            // back to the launcher icon on error.
                            binding.imgAvatarPartner.load(stData.data.partner!!.profile_image) {
                                placeholder(R.drawable.load_image)
                                crossfade(true)
                                size(256)
                                error(R.drawable.ic_launcher)
                            }
                            if (stData.data.partner!!.mood != null) {
                                if (stData.data.partner!!.mood!!.isNotEmpty()) {
                                    binding.emojiTextViewPartner.text =
                                        stData.data.partner!!.mood.toString()
                                }
                            }

                            binding.imgAvatarPartnerInvite.visibility = View.GONE
                            binding.imgAvatarPartner.visibility = View.VISIBLE
                            // relPartner's click reads this flag to choose between the action list
                            // and the invite dialog.
                            App.isOnRelationShip = true
                        } else {
                            ForegroundServiceNotification.stopService(App.context.get()!!)

                            binding.emojiTextViewPartner.visibility = View.GONE
                            binding.tvRelationDays.text = getString(R.string.days_count, "0")
                            binding.tvPartnerName.text = getString(R.string.invite_partner)
                            binding.imgAvatarPartnerInvite.visibility = View.VISIBLE
                            binding.imgAvatarPartner.visibility = View.GONE
                            App.isOnRelationShip = false
                        }
                        // Check for platform_type and set it if it's 0
                        if (stData.data.platform_type != null) {
                            // Only an explicit 0 triggers setPlatform, so a null platform_type
                            // sends nothing, whereas a null version below does trigger setVersion.
                            if (stData.data.platform_type!! != null && stData.data.platform_type!! == 0) {
                                setPlatform()
                            }
                        }
                        // Check for app version and set it if the API's version is 0 or null
                        if (stData.data.version != null) {
                            if (stData.data.version!! != null && stData.data.version!! == 0) {
                                setVersion()
                            }
                        }else{
                            setVersion()
                        }
                        //get current version of app
                        var currentVersion = requireContext().packageManager
                            .getPackageInfo(requireContext().packageName, 0).versionName
                        // The local version keeps the part before the first hyphen with dots
                        // removed, while the server value only has its dots removed. The two
                        // strings are compared with String.compareTo, character by character. A
                        // smaller server value reports the local version, and a larger one offers
                        // the update.
                        currentVersion = currentVersion.split("-")[0].replace(".", "")

                        if (stData.data.android_current_version.replace(".","").compareTo(currentVersion)<0){
                            setVersion()
                        }

                        try {
                            val pInfo: PackageInfo =
                                requireContext().packageManager
                                    .getPackageInfo(requireContext().packageName, 0)
                            var version = pInfo.versionName
                            version = version.split("-")[0].replace(".", "")
                            // For example, a server value of 2.4.0 gives 240 against a local 231,
                            // so the dialog opens with the server version and android_url. Equal
                            // strings do nothing.
                            if (stData.data.android_current_version.replace(".","").compareTo(version) > 0) {
                                showUpdateDialog(
                                    stData.data.android_current_version, stData.data.android_url
                                )
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailed(error: String) {
                        showToast(error)
                    }

                    override fun onLogOut() {
                        logOut()
                    }

                    override fun onResult(code: Int) {
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sendSoundPlayer?.release()
        receiveSoundPlayer?.release()
    }

    /**
     * Only a true flag counts as online; false or null gives the white ring and resets the
     * listening label. The status text is shown exactly as given.
     */
    private fun updatePartnerStatusUI(isPartnerOnline: Boolean?, partnerStatus: String?) {
        if (::binding.isInitialized && this.isVisible) {
            binding.tvOnlineStatus.text = partnerStatus
            if (isPartnerOnline == true) {
                binding.relPartner.background = ContextCompat.getDrawable(
                    App.context.get()!!,
                    R.drawable.circle_online
                )
            } else {
                binding.relPartner.background = ContextCompat.getDrawable(
                    App.context.get()!!,
                    R.drawable.circle_white
                )
                binding.tvPartnerListening.text = getString(R.string.partner_stop)
            }
        }
    }

    /**
     * No dialog is shown while the page is hidden. The update URL travels inside the interaction
     * object.
     */
    fun showUpdateDialog(newVersion: String, urlForUpdate: String) {
        if (this@FrgHome.isVisible) {
            DialogUpdateApp.newInstance(
                newVersion, UpdateAppInteraction(urlForUpdate, this)
            ).show(childFragmentManager, "dialogUpdate")
        }
    }

    /**
     * Opens the invitation page for the first pending request only. Once
     * Constant.isShowingNewRelationRequest is set, further launches are blocked, and nothing here
     * sets it back to false.
     */
    fun getRelationRequestList() {
        if (isRetrofitInit()) {
            val call = retrofitService.getRelationRequestList()
            ApiBase().execute(
                call,
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        val s = Gson().toJsonTree(response).asJsonObject.toString()
                        val stData = Gson().fromJson(
                            s, ResponseRelationRequestList::class.java
                        )
                        if (stData.data != null && stData.data.isNotEmpty() && !Constant.isShowingNewRelationRequest) {
                            Constant.currentRelationRequest = stData.data[0]
                            startActivity(
                                Intent(
                                    App.context.get()!!, ActivityContainer::class.java
                                ).putExtra("page", Constant.Pages.PAGE_INVITATION)
                            )
                            Constant.isShowingNewRelationRequest = true
                        }
                    }

                    override fun onFailed(error: String) {
                        showToast(error)
                    }

                    override fun onLogOut() {
                        // Logging out is skipped once the fragment is no longer attached to an
                        // activity.
                        if (isAdded && activity != null) {
                            logOut()
                        }
                    }

                    override fun onResult(code: Int) {
                    }
                })
        }
    }

    /**
     * Sets the chat and no-chat panels from App.isOnRelationShip. getChatList calls it when a
     * reply has no discount key.
     */
    private fun checkRelationshipStatus() {

        var isOnRelationShip = App.isOnRelationShip
        if (isOnRelationShip) {
            binding.relNoChat.setVisibility(View.GONE)
            binding.relChat.setVisibility(View.VISIBLE)

        } else {
            binding.relNoChat.setVisibility(View.VISIBLE)
            binding.relChat.setVisibility(View.GONE)

        }
    }

    /**
     * Every outcome of the location flow ends in proceedToWebView, either directly or after
     * updateUserLocation.
     */
    private fun handleDiscoreCouples() {
        android.util.Log.d("LocationFlow2", "handleDiscoreCouples started")
        // Create LocationManager instance if not already created
        if (locationManager == null) {
            locationManager = AppLocationManager(requireContext())
        }

        // AppLocationManager handles permission, settings and fetching the location
        locationManager?.checkAndRequestLocation(requireActivity(), object : AppLocationManager.AppLocationCallback {
            override fun onLocationResult(
                latitude: Double,
                longitude: Double,
                city: String,
                state: String,
                country: String
            ) {
                android.util.Log.d("LocationFlow2", "Got location callback (geocoding skipped): lat=$latitude, lon=$longitude")
                // The callback's city, state and country are not used. Empty strings are passed
                // instead, and updateUserLocation sends them as null.
                updateUserLocation(latitude.toString(), longitude.toString(), "", "", "")
            }

            override fun onLocationPermissionDenied() {
                android.util.Log.d("LocationFlow2", "Location permission denied callback received.")
                hideLoading()
                // Proceed without location
                proceedToWebView()
            }

            override fun onLocationSettingsDenied() {
                android.util.Log.d("LocationFlow2", "Location settings denied callback received.")
                hideLoading()
                // Proceed without location
                proceedToWebView()
            }

            override fun onLocationError(error: String) {
                android.util.Log.e("LocationFlow2", "Location error callback received: $error")
                hideLoading()
                showToast("Location Error: $error") // Show specific error from LocationManager
                // Proceed without location
                proceedToWebView()
            }

            override fun onTimeout() {
                android.util.Log.d("LocationFlow2", "Location request timed out callback received.")
                hideLoading()
                showToast("Location request timed out") // Show message about timeout
                // Proceed without location
                proceedToWebView()
            }
        })
    }

    // This method will send the location to your server
    private fun updateUserLocation(latitude: String, longitude: String, city: String, state: String, country: String) {
        android.util.Log.d("LocationFlow2", "updateUserLocation called with lat=$latitude, lon=$longitude")
        showLoading()

        try {
            // Convert strings to Double values
            val lat = latitude.toDoubleOrNull()
            val lng = longitude.toDoubleOrNull()

            if (lat == null || lng == null) {
                android.util.Log.e("LocationFlow2", "Invalid coordinates")
                hideLoading()
                showToast("Invalid location data")
                proceedToWebView()
                return
            }

            // Get a properly initialized WebService instance using the factory
            val webService = WebServiceFactory.create(requireContext(), true)
            android.util.Log.d("LocationFlow2", "WebService created")

            // Blank address parts are sent as null
            val call = webService.updateLocation(
                lat,
                lng,
                if (city.isNotBlank()) city else null,
                if (state.isNotBlank()) state else null,
                if (country.isNotBlank()) country else null
            )
            android.util.Log.d("LocationFlow2", "Update location call created")

            ApiBase().execute(
                call,
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        android.util.Log.d("LocationFlow2", "API call succeeded: $response")
                        // Proceed to WebView after successful API call
                        proceedToWebView()
                    }

                    override fun onFailed(error: String) {
                        android.util.Log.e("LocationFlow2", "API call failed: $error")
                        showToast("Request failed: $error")
                        // Proceed anyway as the location is already obtained/attempted
                        proceedToWebView()
                    }

                    override fun onLogOut() {
                        android.util.Log.w("LocationFlow2", "User logged out")
                        logOut()
                    }

                    override fun onResult(code: Int) {
                        android.util.Log.d("LocationFlow2", "API response code: $code")
                        hideLoading()
                    }
                }, true
            )
        } catch (e: Exception) {
            android.util.Log.e("LocationFlow2", "Error in updateUserLocation", e)
            hideLoading()
            showToast("Error: ${e.message}")
            proceedToWebView()
        }
    }

    /**
     * Opens the couple search WebView with the auth token appended to its URL.
     */
    internal fun proceedToWebView() = safelyRun {
        // Get user data and auth token
        val sharedPreferencesHelper = SharedPreferencesHelper(requireContext())
        // Reads the user and the token from preferences on each call, and a blank web_view or
        // token stops with a toast. For page?a=1 the token is added as &token=T; for a plain page
        // it is added as ?token=T. Because the body runs inside safelyRun, nothing happens once
        // the fragment is detached.
        val userData = sharedPreferencesHelper.currentUserData
        val token = sharedPreferencesHelper.sharedPreferencesLoad("token", "")
        val baseUrl = userData?.web_view

        if (baseUrl.isNullOrEmpty()) {
            android.util.Log.e("FrgHome", "Cannot proceed to WebView: web_view URL is missing in user data.")
            showToast(getString(R.string.error_webview_url_missing))
            hideLoading()
            return@safelyRun
        }

        if (token.isEmpty()) {
            android.util.Log.e("FrgHome", "Cannot proceed to WebView: Auth token is missing.")
            showToast(getString(R.string.error_auth_token_missing))
            hideLoading()
            return@safelyRun
        }

        // Append token to the URL
        val urlWithToken = if (baseUrl.contains("?")) {
            "$baseUrl&token=$token"
        } else {
            "$baseUrl?token=$token"
        }
        android.util.Log.d("FrgHome", "Proceeding to WebView with URL: $baseUrl")

        // Open WebView with the token-appended URL
        val intent = Intent(requireContext(), WebViewSearchCouple::class.java)
        intent.putExtra("web_view_url", urlWithToken) // Pass the modified URL
        startActivity(intent)
    }

    /**
     * Asks for high-accuracy location settings. When they are met it requests the current
     * location. When they are resolvable it shows the system dialog under REQUEST_CHECK_SETTINGS.
     * Otherwise, or if that dialog cannot start, it goes on to the WebView.
     */
    private fun checkLocationSettings() {
        // Configure location request
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client: SettingsClient = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            // Location settings satisfied, get the location
            getCurrentLocation()
        }

        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog
                try {
                    // Show dialog to enable location
                    e.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    android.util.Log.e("Location", "Error showing location settings dialog", sendEx)
                    showToast("Unable to access location settings")
                    proceedToWebView()
                }
            } else {
                // Location settings are not satisfied and can't be fixed
                showToast("Location settings are not available")
                proceedToWebView()
            }
        }
    }

    /**
     * Shows a full-width dialog on a transparent window. Allow continues to the permission check
     * and Deny goes straight to the WebView, and both buttons dismiss the dialog first.
     */
    private fun showLocationPermissionDialog() {
        locationPermissionDialog = Dialog(requireContext())
        locationPermissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        locationPermissionDialog.setContentView(R.layout.dialog_location_permission)
        locationPermissionDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        locationPermissionDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val btnAllow = locationPermissionDialog.findViewById<TextView>(R.id.btn_allow)
        val btnDeny = locationPermissionDialog.findViewById<TextView>(R.id.btn_deny)

        btnAllow.setOnClickListener {
            locationPermissionDialog.dismiss()
            checkAndRequestLocationPermission()
        }

        btnDeny.setOnClickListener {
            locationPermissionDialog.dismiss()
            // User denied permission, proceed to WebView anyway
            proceedToWebView()
        }

        locationPermissionDialog.show()
    }

    /**
     * With permission already granted, the settings check runs next. Otherwise the system prompt
     * is requested through the activity, and its result arrives under
     * LOCATION_PERMISSION_REQUEST_CODE.
     */
    private fun checkAndRequestLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkLocationSettings()
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Does nothing without fine location permission. Otherwise it shows loading, requests updates
     * every 10 s (5 s at the fastest) on the main looper, and posts a 30-second timer that hides
     * loading and opens the WebView through safelyRun.
     */
    private fun getCurrentLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Double-check permission before requesting location updates
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Request high-accuracy location update
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 10000 // 10 seconds
                fastestInterval = 5000 // 5 seconds
            }

            // Show loading indicator
            showLoading()

            // Request location updates
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // The callback removes itself on its first result, so later updates stop after
                    // one location is delivered. A non-null location goes on to geocoding.
                    fusedLocationClient.removeLocationUpdates(this)
                    val location = locationResult.lastLocation
                    if (location != null) {
                        // Call the private geocoding function which takes lat/lon
                        getAddressFromLocation(location.latitude, location.longitude)
                    } else {
                        // Post a delayed task that times out the location request
                        locationTimeoutHandler?.postDelayed({
                            try {
                                if (::fusedLocationClient.isInitialized) {
                                    fusedLocationClient.removeLocationUpdates(object : LocationCallback() {})
                                }
                                hideLoading()
                                safelyRun { // Run UI updates safely
                                    showToast("Location request timed out.")
                                    proceedToWebView()
                                }
                            } catch (e: Exception) {
                            }
                        }, 30000) // 30 seconds timeout
                    }
                }
            }

            // Make sure we're using the main looper for this request
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

            // Add the timeout handler *after* requesting updates
            Handler(Looper.getMainLooper()).postDelayed({
                fusedLocationClient.removeLocationUpdates(object : LocationCallback() {})
                hideLoading()
                safelyRun { // Run UI updates safely
                    showToast("Location request timed out.")
                    proceedToWebView()
                }
            }, 30000) // 30 seconds timeout
        }
    }

    // Helper function to safely run code only when the fragment is attached and active
    private fun safelyRun(action: () -> Unit) {
        // requireContext throws when the fragment is not attached, so callbacks that may arrive
        // late run their UI work through this check.
        if (isAdded && context != null) {
            action()
        }
    }

    /**
     * Resolves the address of the given coordinates and sends it to the server.
     */
    private fun getAddressFromLocation(latitude: Double, longitude: Double) {
        // Asks the geocoder for one address and sends its locality, admin area and country name,
        // each empty when absent, along with the coordinates. An empty result or any exception
        // opens the WebView without sending a location.
        try {
            val geocoder = Geocoder(requireContext(), Locale.getDefault())

            val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)

            if (addresses != null) {
                if (addresses.isNotEmpty()) {
                    val address: Address = addresses[0]

                    // Get city, state, country information
                    val city = address.locality ?: ""
                    val state = address.adminArea ?: ""
                    val country = address.countryName ?: ""

                    // Update the user's location in your API
                    updateUserLocation(latitude.toString(), longitude.toString(), city, state, country)
                } else {
                    // Proceed without location data if address is not found
                    proceedToWebView()
                }
            }
        } catch (e: Exception) {
            // Proceed without location data on error
            proceedToWebView()
        }
    }

}
