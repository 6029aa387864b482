/*
 * Shows the current song in a full-height bottom sheet and lets the user control it, with all
 * playback and listen-together state kept on App (musicEngine, currentPlayedMusic, the
 * joining-status flags) rather than in the fragment. onCreateView wires the buttons and seek bar
 * straight to App.musicEngine. onResume registers a MusicEventListener for partner events, starts
 * the one-second onPlaying refresh loop and asynchronously connects a MediaController to
 * ObteniaMusicService, whose listener reloads song metadata and toggles play/stop. partnerJoined
 * and partnerLeft switch between the invite label and the leave controls, and onPause releases the
 * controller future built in onResume.
 */
package app.obtenia.android.view.fragment.music

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlSocketMessageMusic
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentMusicDetailBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.MusicEventListener
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase
import app.obtenia.android.view.fragment.base.DialogConfirmAction

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

import kotlin.random.Random

import retrofit2.Call

class FrgMusicDetail : BottomSheetDialogBase() {

    /**
     * Inflated in onCreateView and then read by click handlers, the delayed refresh ticks and the
     * player listener.
     */
    lateinit var binding: FragmentMusicDetailBinding
    /**
     * Set only by newInstance in this file, so it must be assigned that way before the back button
     * is used.
     */
    lateinit var delegate: Interaction
    /**
     * True only while the user's finger is on the seek bar, so the refresh loop in onPlaying
     * leaves the thumb where the user drags it.
     */
    private var isOnChangeSeekbar: Boolean = false
    /**
     * Assigned when the future built in onResume completes, so it cannot be read before that
     * callback has run.
     */
    private lateinit var mediaController: MediaController
    /**
     * Kept so onPause can release the pending or connected controller; null when none is
     * outstanding.
     */
    private var mediaControllerFuture: ListenableFuture<MediaController>? = null

    /**
     * Sizing waits for the show listener because setupFullHeight looks up the sheet's FrameLayout
     * inside the dialog that is being shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { dialog as BottomSheetDialog

            setupFullHeight(dialog)
        }

        // The window is asserted non-null here; the translucent status flag lets the sheet's
        // content extend under the status bar.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        return dialog
    }

    /**
     * Sets the sheet's height to the display height in pixels and forces STATE_EXPANDED, so the
     * sheet opens at full height instead of at its peek height.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        // With no attached context the layout params keep their height, and only the expanded
        // state is applied.
        if ((context as Activity?) != null) {
            val windowHeight = getWindowHeight()
            layoutParams?.height = windowHeight
        }

        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_music_detail, container, false)
        binding = FragmentMusicDetailBinding.bind(view)

        // Nine backgrounds; the bound passed to Random.nextInt below must match this count.
        val image = intArrayOf(
            R.drawable.music_back,
            R.drawable.music_back2,
            R.drawable.music_back3,
            R.drawable.music_back4,
            R.drawable.music_back5,
            R.drawable.music_back6,
            R.drawable.music_back7,
            R.drawable.music_back8,
            R.drawable.music_back9,
        )
        // Gives an index from 0 to 8, one per drawable above, so the background changes each time
        // the view is created.
        val randomNum = Random.nextInt(9)

        binding.imgBackground.setImageResource(image[randomNum])

        // Single users never see the invite label; otherwise it names the partner.
        if (App.currentUserData!!.single)
            binding.tvInvite.visibility = View.GONE
        else {
            binding.tvInvite.visibility = View.VISIBLE
            binding.tvInvite.text = "Invite " + App.currentUserData!!.partner?.username
        }

        // Leaving sets both joining statuses to "stop", marks the join as rejected on App and
        // restores the invite label in place of the leave controls.
        binding.linLeft.setOnClickListener {
            App.isRejectMusicJoining = true
            App.musicJoiningStatusForMe = "stop"
            App.musicJoiningStatusForPartner = "stop"
            showToast(getString(R.string.music_reject))
            binding.linLeft.visibility = View.GONE
            binding.imgLeftHelp.visibility = View.GONE
            binding.tvInvite.visibility = View.VISIBLE
        }

        // Shows the Persian or English help text depending on the app language region; both
        // callbacks are empty, so the dialog only informs.
        binding.imgLeftHelp.setOnClickListener {
            val message =
                if (Constant.currentAppLangRegion == "fa") getString(R.string.left_partner_FA) else getString(
                    R.string.left_partner_EN
                )
            val title =
                if (Constant.currentAppLangRegion == "fa") getString(R.string.left_partner_FA_TITLE) else getString(
                    R.string.left_partner_EN_TITLE
                )
            DialogConfirmAction.newInstance(
                message,
                getString(R.string.global_ok),
                "gone_ltr",
                object : DialogConfirmAction.Interaction {
                    override fun onAccept() {
                    }

                    override fun onRefuse() {

                    }

                }
            ).show(childFragmentManager, "dialogHelp")
        }

        // The delegate is told about the back action before the sheet is dismissed.
        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
            dismiss()
        }

        binding.toolbarImgSave.setOnClickListener {
            showDialogDownload()
        }

        binding.tvInvite.setOnClickListener {
            invitePartner()
        }


        // onPlaying is called right after play() so that the progress refresh chain starts.
        binding.imgPlay.setOnClickListener {
            App.musicEngine?.play()
            onPlaying()
        }

        // No explicit stop of the refresh loop is needed; the next tick sees isPlaying false and
        // does not reschedule.
        binding.imgStop.setOnClickListener {
            App.musicEngine?.pause()
        }

        binding.imgNext.setOnClickListener {
            App.musicEngine?.seekToNextMediaItem()
        }

        binding.imgPrevious.setOnClickListener {
            App.musicEngine?.seekToPreviousMediaItem()
        }

        setMusicUi()

        binding.progressMusic.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The bar runs from 0 to 1000 (see onPlaying), and it is first reduced to whole
            // percent: progress 537 gives d = 53, and with songTime 200000 ms the position is 53 ×
            // 200000 / 100 = 106000 ms. Only user drags seek, so progress set by the refresh loop
            // does not feed back into the player.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (App.musicEngine != null && fromUser) {
                    val d = progress / 10
                    val position = d * App.currentPlayedMusic.songTime / 100
                    try {
                        // Seeks within the song index reported by the service, so the playlist
                        // position stays the same.
                        App.musicEngine!!.seekTo(
                            ObteniaMusicService.getCurrentPlayingSongIndex(),
                            position.toLong()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isOnChangeSeekbar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isOnChangeSeekbar = false
            }
        })
        // A TextView marquee only scrolls while the view is selected, which lets a long song name
        // move.
        binding.musicName.isSelected = true

        return view
    }

    /**
     * Each onResume builds a new controller, so the previous one is released here; mediaController
     * keeps pointing at the released instance until the next future completes.
     */
    override fun onPause() {
        super.onPause()
        mediaControllerFuture?.let { MediaController.releaseFuture(it) }
        mediaControllerFuture = null
    }

    /**
     * Downloads App.currentPlayedMusic; download errors are ignored by the empty onDownloadError.
     */
    private fun showDialogDownload() {
        DialogMusicDownload.newInstance(App.currentPlayedMusic,
            object : DialogMusicDownload.Interaction {
                override fun onDownloadComplete(file: String) {
                    // The download can finish after the sheet is gone, or while the app is in the
                    // background, so the follow-up dialog is shown only while the fragment is resumed.
                    if (isResumed) DialogConfirmAction.newInstance(
                        "File Downloaded successfully. \n " + file,
                        "Back", getString(R.string.global_open),
                        object : DialogConfirmAction.Interaction {
                            override fun onAccept() {
                                try {
                                    // If no installed app handles an audio/mp3 view intent,
                                    // startActivity throws and the user gets a "no player" toast
                                    // instead.
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.setDataAndType(Uri.parse(file), "audio/mp3")
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        App.context.get()!!,
                                        getString(R.string.no_player_found),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    e.printStackTrace()
                                }
                            }

                            override fun onRefuse() {

                            }

                        }).show(childFragmentManager, "dialogDownloadFile")
                }

                override fun onDownloadError(error: String) {

                }
            }).show(childFragmentManager, "downloadDialog")
    }

    /**
     * Does nothing until App.isCurrentMusicInit is true, because it reads App.currentPlayedMusic.
     * The cover falls back to music_art, and both avatars skip the disk and memory caches so a
     * changed profile image is fetched again on every refresh.
     */
    internal fun setMusicUi() {
        if (App.isCurrentMusicInit) {
            binding.musicName.text = App.currentPlayedMusic.music_name
            Glide.with(App.context.get()!!)
                .load(App.currentPlayedMusic.avatar).error(R.drawable.music_art)
                .into(binding.imgMusicCover)
            val currentMdlUserData =
                SharedPreferencesHelper(App.context.get()!!).currentUserData
            if (currentMdlUserData != null) {
                Glide.with(App.context.get()!!)
                    .load(currentMdlUserData.profile_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .error(R.drawable.no_image)
                    .into(binding.imgUserAvatar)

                // The partner avatar is loaded only for users who have a partner; the view's
                // visibility is handled by partnerJoined and partnerLeft.
                if (currentMdlUserData.partner != null) {
                    Glide.with(App.context.get()!!)
                        .load(currentMdlUserData.partner!!.profile_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(R.drawable.no_image)
                        .into(binding.imgUserPartner)
                }

            }
        }
    }

    /**
     * Used when the partner is not on the socket. The loading indicator is hidden in onResult,
     * failures are shown as a toast and onLogOut signs the user out.
     */
    private fun inviteThrowFcm(musicId: String) {
        showLoading()
        val call: Call<Any> = retrofitService.inviteMusic(musicId)
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onLogOut() {
                    logOut()
                }

                override fun onSuccess(response: Any) {
                    val jsonTree = Gson().toJsonTree(response)
                    val data =
                        Gson().fromJson(jsonTree.asJsonObject.toString(), ResponsePublic::class.java)

                }

                override fun onFailed(error: String) {
                    showToast(error)
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }
            })
    }

    /**
     * Three outcomes: no socket shows a disconnect toast; a socket with the partner online sends a
     * "req" message carrying the playback position; a socket without the partner falls back to the
     * FCM request. Both send paths show the same "request sent" toast.
     */
    private fun invitePartner() {
        Analytics.trackEvent("${App.versionCode}invite-music")
        if (App.isSocketConnected) {
            if (App.isMyPartnerIsOnSocket) {
                binding.tvInvite.visibility = View.GONE

                val message = if (Constant.currentAppLangRegion == "fa") {
                    getString(R.string.requestSentFa)
                } else {
                    getString(R.string.requestSent)
                }

                showToast(message)

                // The message carries the song id, its name, the current position in ms and the
                // playing index, all as strings, plus the "req" type and a "playlist_<username>"
                // channel; App.musicEngine is asserted non-null here.
                val socketDataForInvitePartner = Gson().toJson(
                    MdlSocketMessageMusic(
                        App.currentPlayedMusic.id.toString(),
                        App.currentPlayedMusic.music_name,
                        App.musicEngine!!.contentPosition.toString(),
                        ObteniaMusicService.getSongIndexPlaying().toString(),
                        "req",
                        "playlist_${App.currentUserData!!.username}"
                    )
                )
                App.sendDataThrowSocket(
                    "chatMessage",
                    socketDataForInvitePartner
                )
            } else {
                inviteThrowFcm(App.currentPlayedMusic.id.toString())
                val message = if (Constant.currentAppLangRegion == "fa") {
                    getString(R.string.requestSentFa)
                } else {
                    getString(R.string.requestSent)
                }
                showToast(message)
            }
        } else {
            showToast(getString(R.string.socketDisconnect))
        }
    }

    /**
     * Passing false keeps the invite label visible while still showing the partner avatar and the
     * leave controls.
     */
    private fun partnerJoined(isSelectedPartner: Boolean = true) {
        if (isSelectedPartner) binding.tvInvite.visibility = View.GONE
        binding.imgUserPartner.visibility = View.VISIBLE
        binding.linLeft.visibility = View.VISIBLE
        binding.imgLeftHelp.visibility = View.VISIBLE

    }

    private fun partnerLeft() {
        binding.tvInvite.visibility = View.VISIBLE
        binding.imgUserPartner.visibility = View.GONE
        binding.linLeft.visibility = View.GONE
        binding.imgLeftHelp.visibility = View.GONE

    }

    /**
     * Each call schedules one tick a second later, and each tick schedules the next one only while
     * the engine is playing. Play, onResume and the player listeners all call this, so several
     * chains can run at once; each one ends at the first tick that finds playback stopped.
     */
    fun onPlaying() {
        if (App.musicJoiningStatusForPartner == "listen")
            partnerJoined()

        // Refreshes the progress UI every second while playback continues
        Handler(Looper.getMainLooper()).postDelayed({
            // Skips the refresh while musicEngine is not set.
            if (App.musicEngine == null) return@postDelayed
            val current = App.musicEngine!!.contentPosition
            val duration = App.musicEngine!!.contentDuration
            // Buffered percent is scaled to the bar's 0 to 1000 range, so 45 % shows as 450; at
            // 100 % the secondary progress is left as it was.
            if (App.musicEngine!!.bufferedPercentage < 100)
                binding.progressMusic.secondaryProgress =
                    App.musicEngine!!.bufferedPercentage * 10
            binding.tvCurrentTime.text = Constant.getMinSecFromLong(current)
            binding.tvTotalTime.text = Constant.getMinSecFromLong(duration)

            // The duration is stored on the song so the seek bar handler converts progress to
            // positions with the real length.
            if (App.isCurrentMusicInit)
                App.currentPlayedMusic.songTime = duration
            // Per-mille progress, e.g. current 90000 ms of 240000 ms gives 90000000 / 240000 =
            // 375.
            val progress = ((current * 1000) / (duration))
            if (!isOnChangeSeekbar) binding.progressMusic.progress = progress.toInt()
            if (App.musicEngine!!.isPlaying)
                binding.imgPlay.setImageResource(R.drawable.ic_pause)
            else
                binding.imgPlay.setImageResource(R.drawable.ic_play)
            if (App.musicEngine!!.isPlaying)
                onPlaying()
        }, 1000)
    }

    companion object {
        /**
         * The only factory in this file; it sets delegate, which the back button requires.
         */
        fun newInstance(interaction: Interaction): FrgMusicDetail {
            val frag = FrgMusicDetail()
            frag.delegate = interaction
            return frag
        }
    }

    override fun onResume() {
        super.onResume()
        if (App.musicJoiningStatusForPartner == "listen")
            partnerJoined()

        // Keyed by the class name, so each resume replaces this screen's earlier listener instead
        // of adding another.
        App.musicListener[FrgMusicDetail::class.java.name] = object : MusicEventListener {
            override fun onPartnerLeft() {
                partnerLeft()
            }

            override fun onInitialStatus() {
                binding.linLeft.visibility = View.GONE
                binding.imgLeftHelp.visibility = View.GONE
                binding.tvInvite.visibility = View.VISIBLE
            }

            override fun onPartnerPlayingMusic(socketMusic: MdlSocketMessageMusic) {
                partnerJoined()
            }

            override fun onPartnerRequest() {}

            override fun onMusicSyncFromMe() {
                partnerJoined()
            }

            override fun onNowPlaying(socketMusic: MdlSocketMessageMusic) {
            }

        }
        // Restarts the progress loop and redraws the song details, which may have changed while
        // the sheet was paused.
        onPlaying()
        setMusicUi()
        // The token targets ObteniaMusicService, so the controller sees the same session that
        // plays the music.
        val sessionToken = SessionToken(App.context.get()!!,
            ComponentName(App.context.get()!!, ObteniaMusicService::class.java)
        )
        val controllerFuture = MediaController.Builder(
            App.context.get()!!,
            sessionToken
        )
            .buildAsync()
        mediaControllerFuture = controllerFuture
        // directExecutor runs this callback on whichever thread completes the future, and it then
        // attaches the controller to the player view.
        controllerFuture.addListener({
            mediaController = controllerFuture.get()
            binding.exoplayerView.player = mediaController

            mediaController.addListener(object : Player.Listener {
                // Records the previous and current media ids, then decodes the "song" JSON extra
                // into MdlMusic as the new current song and refreshes the UI. A missing item, a
                // non-numeric id or bad JSON is caught and only printed.
                override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                    super.onMediaMetadataChanged(mediaMetadata)
                    try {
                        App.prevSongIdInPlayerDetail = App.currentSongIdInPlayerDetail
                        App.currentSongIdInPlayerDetail =
                            App.musicEngine?.currentMediaItem!!.mediaId.toInt()

                        val mediaItemJson = mediaMetadata.extras?.getString("song")
                        val gson = Gson()
                        val mediaItem = gson.fromJson(mediaItemJson, MdlMusic::class.java)

                        App.currentPlayedMusic = mediaItem
                        setMusicUi()
                        onPlaying()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    Log.e("melodi", "onIsPlayingChanged-DE" + isPlaying)

                    // Only one of play and stop is visible at a time, and a start of playback
                    // restarts the refresh chain.
                    if (isPlaying) {
                        binding.imgPlay.visibility = View.INVISIBLE
                        binding.imgStop.visibility = View.VISIBLE
                        onPlaying()
                    } else {
                        binding.imgPlay.visibility = View.VISIBLE
                        binding.imgStop.visibility = View.INVISIBLE
                    }

                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // Any playback state change (buffering, ready, ended) restarts a refresh tick
                    // so the times and bar catch up.
                    onPlaying()
                    Log.e("melodi", "onPlaybackStateChanged")
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Log.e("melodi", "onPlayerError=" + error.stackTraceToString())
                }

                override fun onPlayerErrorChanged(error: PlaybackException?) {
                    super.onPlayerErrorChanged(error)
                    Log.e("melodi", "onPlayerErrorChanged=" + error?.stackTraceToString())
                }
            })
        }, MoreExecutors.directExecutor())

    }

    /**
     * Lets the host react when the user leaves with the toolbar back button.
     */
    interface Interaction {
        fun onBack()
    }
}
