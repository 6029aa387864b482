/*
 * Runs the music screen: a two-page pager holding library and playlist child fragments, a mini
 * player bound to a media session controller, and a banner showing what the partner is listening
 * to. onCreateView builds the views and connects to the ObteniaMusicService session without
 * blocking. Player events then refresh the mini player and pass the current song index to both
 * child lists through updateAdapter. onResume registers a socket-event listener in
 * App.musicListener that toggles the partner banner and scrolls the lists. State is shared through
 * App fields such as musicEngine, currentPlayedMusic and currentPartnerMusicPlaying, and
 * onDestroyView releases the controller future.
 */
package app.obtenia.android.view.fragment.music

import android.content.ComponentName
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlSocketMessageMusic
import app.obtenia.android.databinding.FragmentMusicListBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.MusicEventListener
import app.obtenia.android.helper.ViewPagerAdapter
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.DialogConfirmHelp
import app.obtenia.android.view.fragment.base.FragmentBase

import coil.load

import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

/**
 * Build it through newInstance, which is the only place delegate is set; binding and both child
 * fragments are lateinit and exist only after onCreateView has run.
 */
class FrgMusicList : FragmentBase() {
    lateinit var binding: FragmentMusicListBinding
    lateinit var delegate: Interaction
    /**
     * Assigned only inside the controller future's listener, so reading it before the session
     * connects throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaController: MediaController
    /**
     * Kept so onDestroyView can release the pending or connected controller.
     */
    private var musicControllerFuture: ListenableFuture<MediaController>? = null
    lateinit var fragmentMusicLibrary: FrgMusicLibrary
    lateinit var fragmentMusicPlaylist: FrgMusicPlaylist
    /**
     * Set by the two tab click handlers and read by setMenuVisibility to decide whether the
     * playlist help should appear.
     */
    private var isOnPlaylistPage = false
    /**
     * While true, onPlaying updates the timer text but leaves the progress bar alone.
     */
    private var isOnChangeSeekbar = false
    /**
     * Last index passed to updateAdapter, used to skip repeats; it starts at -2 so the first
     * updateAdapter(-1) is not swallowed.
     */
    private var lastIndexForSync = -2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val view = inflater.inflate(R.layout.fragment_music_list, container, false)
        binding = FragmentMusicListBinding.bind(view)
        // Selecting the text view lets a marquee ellipsize setting in the layout scroll the text.
        binding.tvPartnerMusicMusic.isSelected = true
        binding.imgInfo.setOnClickListener {
            // Only the region value "fa" gets the _fa text; every other value falls back to the EN
            // string.
            val help = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.help_music_fa)
            } else {
                getString(R.string.help_music_EN)
            }
            // The callback is empty, so the dialog only informs and triggers nothing on accept.
            DialogConfirmHelp.newInstance(help, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            }).show(childFragmentManager, "dialogConfirmHelp")
        }
        // Declines joining the partner's music: raises the reject flag, sets both joining statuses
        // to "stop" and hides the left-partner controls.
        binding.linLeft.setOnClickListener {
            App.isRejectMusicJoining = true
            App.musicJoiningStatusForMe = "stop"
            App.musicJoiningStatusForPartner = "stop"
            showToast(getString(R.string.music_reject))
            binding.linLeft.visibility = View.GONE
            binding.imgLeftHelp.visibility = View.GONE

        }
        binding.imgLeftHelp.setOnClickListener {
            val msg = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.left_partner_FA)
            } else {
                getString(R.string.left_partner_EN)
            }
            val title = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.left_partner_FA_TITLE)
            } else {
                getString(R.string.left_partner_EN_TITLE)
            }

            // Both callbacks are empty, so the dialog is purely informational.
            DialogConfirmAction.newInstance(
                msg, getString(R.string.global_ok), "gone_ltr",
                object : DialogConfirmAction.Interaction {
                    override fun onAccept() {

                    }

                    override fun onRefuse() {

                    }
                }).show(childFragmentManager, "dialogHelp")


        }

        // The event name is the version code with "music" appended, so version 42 logs "42music".
        Analytics.trackEvent("${App.versionCode}music")

        // The token targets the ObteniaMusicService component; App.context.get() must be non-null
        // here, or the !! throws.
        val sessionToken = SessionToken(
            App.context.get()!!, ComponentName(
                App.context.get()!!, ObteniaMusicService::class.java
            )
        )
        // buildAsync returns right away, and the controller becomes usable only once the future
        // completes.
        val controllerFuture =
            MediaController.Builder(App.context.get()!!, sessionToken).buildAsync()
        musicControllerFuture = controllerFuture
        // directExecutor runs this on whichever thread completes the future; get() does not block
        // because the future is already done at that point.
        controllerFuture.addListener({
            // the controller is ready once the future completes
            mediaController = controllerFuture.get();


            val exoplayer = binding.miniPlayer.exoplayerView
            // Binding the controller lets the view's controls drive the ObteniaMusicService
            // session.
            exoplayer.player = mediaController

            mediaController.addListener(object : Player.Listener {

                override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                    super.onMediaMetadataChanged(mediaMetadata)

                    // The song id comes from App.musicEngine, not from this controller, and the
                    // mediaId must parse as an Int or toInt throws.
                    App.musicEngine?.let {
                        App.currentSongIdInPlayerDetail = it.currentMediaItem!!.mediaId.toInt()
                    }

                    // The full song is carried as JSON under the "song" extra and rebuilt with
                    // Gson into App.currentPlayedMusic.
                    val song = mediaMetadata.extras?.getString("song")

                    App.currentPlayedMusic = Gson().fromJson(song, MdlMusic::class.java)
                    // Passing -1 refreshes both lists with no highlighted index and resets the
                    // dedupe, so the next real index is not skipped.
                    updateAdapter(-1)
                    // Coil shows loading_img while fetching and music_art if the avatar fails to
                    // load.
                    binding.miniPlayer.imgMusicCover.load(App.currentPlayedMusic.avatar) {
                        placeholder(R.drawable.loading_img)
                        error(R.drawable.music_art)
                    }

                    binding.miniPlayer.musicName.text = App.currentPlayedMusic.music_name
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    Log.e("melodi", "onIsPlayingChanged" + isPlaying)
                    // Exactly one of the stop and play icons is visible, matching the current
                    // playing state.
                    if (isPlaying) {
                        binding.miniPlayer.imgStop.visibility = View.VISIBLE
                        binding.miniPlayer.imgPlay.visibility = View.GONE
                    } else {
                        binding.miniPlayer.imgStop.visibility = View.GONE
                        binding.miniPlayer.imgPlay.visibility = View.VISIBLE
                    }

                    // Only the list that matches the song's category, "library" or anything else,
                    // gets the index here; updateAdapter then refreshes both lists.
                    if (App.currentPlayedMusic.category == "library") {
                        fragmentMusicLibrary.refreshAdapter(ObteniaMusicService.getCurrentPlayingSongIndex())
                    } else {
                        fragmentMusicPlaylist.refreshAdapter(ObteniaMusicService.getCurrentPlayingSongIndex())
                    }
                    updateAdapter(ObteniaMusicService.getCurrentPlayingSongIndex())
                    // Next and previous are tinted white when there is an item in that direction
                    // and gray_back otherwise; the buttons stay clickable either way.
                    if (App.musicEngine!!.hasNextMediaItem()) {
                        binding.miniPlayer.imgNext.setColorFilter(
                            ContextCompat.getColor(
                                App.context.get()!!,
                                R.color.white
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        binding.miniPlayer.imgNext.setColorFilter(
                            ContextCompat.getColor(
                                App.context.get()!!,
                                R.color.gray_back
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                    if (App.musicEngine!!.hasPreviousMediaItem()) {
                        binding.miniPlayer.imgPrevious.setColorFilter(
                            ContextCompat.getColor(
                                App.context.get()!!,
                                R.color.white
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        binding.miniPlayer.imgPrevious.setColorFilter(
                            ContextCompat.getColor(
                                App.context.get()!!,
                                R.color.gray_back
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }


                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    // Each state change starts a new onPlaying tick chain.
                    onPlaying()
                    // The player bar shows in READY and BUFFERING and hides in ENDED and IDLE.
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            binding.linPlayer.visibility = View.GONE
                        }
                        Player.STATE_READY -> {
                            binding.linPlayer.visibility = View.VISIBLE
                        }
                        Player.STATE_BUFFERING -> {
                            binding.linPlayer.visibility = View.VISIBLE
                        }
                        Player.STATE_IDLE -> {
                            binding.linPlayer.visibility = View.GONE
                        }
                    }

                    Log.e("melodi", "onPlaybackStateChanged")
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    // A playback error hides the player bar until a later state change shows it
                    // again.
                    binding.linPlayer.visibility = View.GONE
                    Log.e("melodi", "onPlayerError=" + error.stackTraceToString())
                }

                override fun onPlayerErrorChanged(error: PlaybackException?) {
                    super.onPlayerErrorChanged(error)
                    Log.e("melodi", "onPlayerErrorChanged=" + error?.stackTraceToString())

                }
            })

        }, MoreExecutors.directExecutor())


        // Jumps to the partner's song. extra has the form "<kind>_<n>", and a kind of "playlist"
        // selects the playlist tab; the scroll target comes from index. For example, "playlist_3"
        // with index "5" opens the playlist tab and scrolls to row 5.
        binding.linPartnerMusic.setOnClickListener {
            if (App.isSocketConnected) {
                // split("_")[1] throws if extra contains no underscore.
                val index =
                    App.currentPartnerMusicPlaying!!.extra.split("_")[1]

                val isPlaylist =
                    (App.currentPartnerMusicPlaying!!.extra.split("_")[0] == "playlist")
                val musicIndex = App.currentPartnerMusicPlaying!!.index.toInt()
                if (isPlaylist) {
                    binding.tabPlayList.callOnClick()
                    fragmentMusicPlaylist.scrollToIndex(musicIndex)
                } else {
                    binding.tabLib.callOnClick()
                    fragmentMusicLibrary.scrollToIndex(musicIndex)
                }

            } else {
                // Without a socket connection the banner cannot be followed, so both joining
                // statuses are reset and the banner is hidden.
                App.musicJoiningStatusForMe = "stop"
                App.musicJoiningStatusForPartner = "stop"
                binding.linPartnerMusic.visibility = View.GONE
            }


        }
        binding.miniPlayer.miniPlayerParent.setOnClickListener {
            // isAdded guards against showing the shared App.frgPlayer dialog twice, which would
            // throw.
            if (!App.frgPlayer.isAdded) {
                App.frgPlayer.show(childFragmentManager, "player")
            }
        }
        // The order of addFragment sets the page numbers: library is 0 and playlist is 1, matching
        // setCurrentItem in the tab handlers.
        val adapter = ViewPagerAdapter(childFragmentManager)

        fragmentMusicLibrary =
            FrgMusicLibrary.newInstance(object : FrgMusicLibrary.Interaction {
                override fun onNew() {

                }
            })
        fragmentMusicPlaylist =
            FrgMusicPlaylist.newInstance(object : FrgMusicPlaylist.Interaction {
                override fun onNew() {

                }
            })


        adapter.addFragment(fragmentMusicLibrary, "library")
        adapter.addFragment(fragmentMusicPlaylist, "playlist")

        // Keeping both pages alive lets refreshAdapter and scrollToIndex reach whichever list is
        // off screen.
        binding.viewPagerMusic.offscreenPageLimit = 2

        binding.viewPagerMusic.adapter = adapter
        binding.tabLib.setOnClickListener {
            binding.tabLib.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.tab_music_selected)
            binding.tabPlayList.background =
                null
            // The page switch has no animation; the tab background and isOnPlaylistPage are
            // updated together.
            binding.viewPagerMusic.setCurrentItem(0, false)
            isOnPlaylistPage = false
        }
        binding.tabPlayList.setOnClickListener {
            binding.tabPlayList.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.tab_music_selected)
            binding.tabLib.background =
                null
            binding.viewPagerMusic.setCurrentItem(1, false)
            isOnPlaylistPage = true
        }
        // The playlist tab is selected by default on every view creation.
        binding.tabPlayList.callOnClick()


        binding.miniPlayer.musicName.isSelected = true
        binding.miniPlayer.musicTimer.isSelected = false

        binding.miniPlayer.imgPlay.setOnClickListener {
            // Transport buttons act on App.musicEngine rather than on mediaController.
            App.musicEngine!!.play()
        }
        binding.miniPlayer.imgStop.setOnClickListener {
            App.musicEngine!!.pause()
        }
        binding.miniPlayer.imgNext.setOnClickListener {
            App.musicEngine?.seekToNextMediaItem()

        }
        binding.miniPlayer.imgPrevious.setOnClickListener {
            App.musicEngine?.seekToPreviousMediaItem()

        }

        return view
    }

    /**
     * Posting to the view queue waits until layout, does nothing when the view is null, and skips
     * any child fragment not yet assigned.
     */
    fun loadAllMusic() {
        view?.post {
            if (::fragmentMusicLibrary.isInitialized) fragmentMusicLibrary.loadMusic()
            if (::fragmentMusicPlaylist.isInitialized) fragmentMusicPlaylist.loadMusic()
        }
    }

    /**
     * Ticks once a second on the main thread and reschedules itself only while playing, so each
     * call starts a chain that stops when playback stops or the fragment is hidden.
     */
    fun onPlaying() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (isVisible) {

                val currentPosition = App.musicEngine!!.contentPosition
                val totalDuration = App.musicEngine!!.contentDuration

                if (isVisible) {
                    if (App.isCurrentMusicInit) {
                        if (App.musicEngine!!.isPlaying) {
                            // Records the duration on the current song for other readers of
                            // App.currentPlayedMusic.
                            App.currentPlayedMusic.songTime = totalDuration
                            binding.miniPlayer.musicTimer.text =
                                "${Constant.getMinSecFromLong(currentPosition)}/${
                                    Constant.getMinSecFromLong(totalDuration)
                                }"

                            // Progress is on a 0–1000 scale: a position of 90000 ms in 180000 ms
                            // gives 500.
                            val prog = (currentPosition * 1000 / totalDuration)
                            if (!isOnChangeSeekbar) {
                                binding.miniPlayer.progressLoading.setProgress(
                                    prog.toInt()
                                )
                            }

                        }
                    }
                }


                // The rescheduling check sits inside the outer isVisible block, so hiding the
                // fragment ends the chain.
                if (App.musicEngine!!.isPlaying) {
                    onPlaying()
                }
            }
        }, 1000)
    }

    /**
     * Three cases: no user data does nothing; an active package on a non-single account labels the
     * banner with the partner's name; no active package shows the banner with a charge prompt that
     * opens the pro account page.
     */
    private fun checkUserPay() {
        if (App.currentUserData != null) {
            if (App.currentUserData!!.has_active_package!!) {
                if (!App.currentUserData!!.single) {
                    binding.tvPartnerMusicName.text =
                        "${App.currentUserData!!.partner!!.username} now listening:"
                }
            } else {
                binding.linPartnerMusic.visibility = View.VISIBLE
                binding.tvPartnerMusicName.text =
                    "Charge your account to see your partner music status"
                binding.tvPartnerMusicName.setOnClickListener {
                    startActivity(
                        Intent(
                            requireContext(),
                            ActivityContainer::class.java
                        ).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
                    )
                }
            }

        }
    }


    /**
     * Skips the refresh when the index equals the last one sent. -1 calls the argument-less
     * refreshAdapter on both lists, and any other value is passed to both. For example, 4 followed
     * by 4 refreshes only once.
     */
    fun updateAdapter(currentSongIndex: Int) {
        if (currentSongIndex != lastIndexForSync) {
            lastIndexForSync = currentSongIndex
            if (currentSongIndex == -1) {
                fragmentMusicPlaylist.refreshAdapter()
                fragmentMusicLibrary.refreshAdapter()


            } else {
                fragmentMusicPlaylist.refreshAdapter(currentSongIndex)
                fragmentMusicLibrary.refreshAdapter(currentSongIndex)

            }
        }


    }


    /**
     * Callback contract supplied through newInstance and kept in delegate.
     */
    interface Interaction {
        fun onNew()
    }

    companion object {
        fun newInstance(interaction: Interaction): FrgMusicList {
            val fragment = FrgMusicList()
            fragment.delegate = interaction
            return fragment
        }
    }

    /**
     * Pager adapters call this when the page becomes visible; the playlist help is shown only if
     * the playlist tab is selected at that moment.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        /*
        visibility change callback
         */

        super.setMenuVisibility(menuVisible)

        if (menuVisible && isOnPlaylistPage) {
            fragmentMusicPlaylist.showHelp()

        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, since the package status can change while away.
        checkUserPay()

        // Keyed by class name, so each resume replaces the earlier listener instead of adding
        // another.
        App.musicListener[FrgMusicList::class.java.name] = object : MusicEventListener {
            override fun onPartnerLeft() {
                binding.linPartnerMusic.visibility = View.GONE
                binding.linLeft.visibility = View.GONE
                binding.imgLeftHelp.visibility = View.GONE
            }

            override fun onInitialStatus() {
                binding.linPartnerMusic.visibility = View.GONE
                binding.linLeft.visibility = View.GONE
                binding.imgLeftHelp.visibility = View.GONE
            }

            override fun onPartnerRequest() {
                binding.linPartnerMusic.visibility = View.GONE
            }

            override fun onPartnerPlayingMusic(socketMusic: MdlSocketMessageMusic) {

                // A non-empty song name clears the highlight with -1. An empty or null name clears
                // the stored partner song and sends -2, the initial sentinel, which reaches
                // refreshAdapter(-2) unless -2 was the last value sent.
                if (socketMusic.music_name!=null && socketMusic.music_name!!.length>0) {
                    updateAdapter(-1)
                }else{
                    App.currentPartnerMusicPlaying = null
                    App.lastPartnerMusicThatShowingInList = null
                    updateAdapter(-2)

                }
                binding.linLeft.visibility = View.VISIBLE
                binding.imgLeftHelp.visibility = View.VISIBLE
                binding.linPartnerMusic.visibility = View.VISIBLE
                binding.tvPartnerMusicName.text =
                    "${App.currentUserData!!.partner!!.username} now listening: ${socketMusic.music_name}"

                // Scrolls and highlights only when the partner's song name differs from the last
                // one shown, so repeated messages for the same song do not jump the list again.
                if (App.lastPartnerMusicThatShowingInList?.music_name != App.currentPartnerMusicPlaying?.music_name) {
                    App.lastPartnerMusicThatShowingInList = App.currentPartnerMusicPlaying
                    val index = socketMusic.extra.split("_")[1]

                    val isPlaylist = (socketMusic.extra.split("_")[0] == "playlist")
                    if (isPlaylist) {
                        binding.tabPlayList.callOnClick()
                        // The row comes from App.currentPartnerMusicPlaying.index, not from the
                        // socket message, so that field must be non-null here.
                        fragmentMusicPlaylist.scrollToIndex(App.currentPartnerMusicPlaying!!.index.toInt())
                    } else {
                        binding.tabLib.callOnClick()
                        fragmentMusicLibrary.scrollToIndex(App.currentPartnerMusicPlaying!!.index.toInt())

                    }

                    if (isPlaylist) {
                        fragmentMusicPlaylist.refreshAdapter(App.currentPartnerMusicPlaying!!.index.toInt())
                    } else {
                        fragmentMusicLibrary.refreshAdapter(App.currentPartnerMusicPlaying!!.index.toInt())
                    }
                }

            }

            // When this user leads the sync, the partner banner is hidden and only the leave
            // controls stay visible.
            override fun onMusicSyncFromMe() {
                updateAdapter(-1)
                binding.linPartnerMusic.visibility = View.GONE
                binding.linLeft.visibility = View.VISIBLE
                binding.imgLeftHelp.visibility = View.VISIBLE
            }

            override fun onNowPlaying(socketMusic: MdlSocketMessageMusic) {

                // Runs only while visible; any exception, such as a missing partner, is printed
                // instead of being thrown.
                if (isVisible) {
                    try {
                        updateAdapter(-1)
                        binding.linPartnerMusic.visibility = View.VISIBLE
                        binding.tvPartnerMusicName.text =
                            "${App.currentUserData!!.partner!!.username} now listening: ${socketMusic.music_name}"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }

    }


    override fun onDestroyView() {
        // Releasing the future disconnects the controller, or cancels the connection if it is
        // still pending; clearing the field stops a second release.
        musicControllerFuture?.let { MediaController.releaseFuture(it) }
        musicControllerFuture = null
        super.onDestroyView()
    }

    private fun setUpMiniPlayer() {


        // The bar is shown with the current song's name and cover only when App.musicEngine
        // exists, and hidden otherwise.
        if (App.musicEngine != null) {
            binding.linPlayer.visibility = View.VISIBLE
            binding.miniPlayer.musicName.text = App.currentPlayedMusic.music_name
            Glide.with(requireContext()).load(App.currentPlayedMusic.avatar).error(
                R.drawable.music_art
            ).into(binding.miniPlayer.imgMusicCover)

        } else {
            binding.linPlayer.visibility = View.GONE
        }


    }


    /**
     * Shows the partner help after 500 ms, anchored on the partner banner, under the key
     * "help_playing_partner" with both language strings.
     */
    private fun showPartnerViewPlayingHelp() {

        Handler(Looper.getMainLooper()).postDelayed({
            Constant.showHelpSimple(
                "help_playing_partner",
                requireActivity(),
                getString(R.string.helpPlayingFa),
                getString(R.string.helpPlayingEn),
                binding.linPartnerMusic,
                {
                })
        }, 500)


    }


}
