/*
 * Shows the mail held in the shared Constant.currentMailForDetail in a full-height bottom sheet:
 * avatars, like counts, title, body, dates, an optional background image and optional music.
 * onCreateDialog stretches the sheet to the window height once it is shown. onCreateView then
 * reads the shared mail to fill the views, decides whether the current user is the sender, marks
 * an unseen mail as seen and makes only the user's own like counter tappable. Like taps write the
 * new count into the shared mail object before the server call. The MediaPlayer made in
 * onCreateView is released in onPause if it is playing, or else in onDestroyView.
 */
package app.obtenia.android.view.fragment.mail

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import app.obtenia.android.App
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentLovelyMailDetailBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class FrgNewLovelyMailDetail : BottomSheetDialogBase() {
    private lateinit var binding: FragmentLovelyMailDetailBinding
    /**
     * Set once in onCreateView. It chooses which profile image goes into imgSender and which of
     * the two like counters gets a click listener.
     */
    private var isImSender = false
    /**
     * Non-null only while a mail has playable music. Both onPause and onDestroyView null it after
     * release, so neither releases the same player twice.
     */
    private var mp: MediaPlayer? = null

    interface Interaction {
        fun onBack()
    }

    /**
     * lateinit, so reading it before newInstance assigns it throws.
     */
    lateinit var delegate: Interaction

    companion object {
        /**
         * The callback is set on the instance directly, not passed through arguments.
         */
        fun newInstance(interaction: Interaction): FrgNewLovelyMailDetail {
            val fragment = FrgNewLovelyMailDetail()
            fragment.delegate = interaction
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is looked up and resized in the show listener, once the dialog is shown,
        // rather than right after it is created.
        dialog.setOnShowListener { dialog1: DialogInterface ->
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        // Adds the translucent status flag to the dialog window, so the sheet can draw under the
        // status bar.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        return dialog
    }

    /**
     * Sets the sheet container's height to the full window height and forces the expanded state. A
     * tall sheet is therefore fully open at once instead of peeking. If the container has no
     * layout params, the height is left unchanged.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads the current height in pixels from the display metrics of the hosting activity.
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(app.obtenia.android.R.layout.fragment_lovely_mail_detail, container, false)
        binding = FragmentLovelyMailDetailBinding.bind(view)
        binding.toolbarImgBack.setOnClickListener { v: View? -> dismiss() }
        // With id -1 the user is always treated as the sender. Otherwise the sender's username is
        // compared with the logged-in user's. With no logged-in user data the result is false.
        isImSender = if (Constant.currentMailForDetail.id == -1) true else if (App.currentUserData != null) Constant.currentMailForDetail.sender!!.username == App.currentUserData!!.username else false
        // Senders see their own profile image here, and receivers see their partner's.
        if (isImSender) {
            Glide.with(App.context.get()!!)
                    .load(App.currentUserData!!.profile_image)
                    .error(app.obtenia.android.R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgSender)
        } else {
            Glide.with(App.context.get()!!)
                    .load(App.currentUserData!!.partner!!.profile_image)
                    .error(app.obtenia.android.R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgSender)
        }
        // With id -1 the right avatar is the sender's partner, because there is no receiver to
        // read. Otherwise it is the mail's receiver. The left avatar is always the sender.
        if (Constant.currentMailForDetail.id == -1) {
            Glide.with(App.context.get()!!)
                    .load(Constant.currentMailForDetail.sender!!.profile_image)
                    .error(app.obtenia.android.R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgAvatarMe)
            Glide.with(App.context.get()!!)
                    .load(Constant.currentMailForDetail.sender!!.partner!!.profile_image)
                    .error(app.obtenia.android.R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgAvatarPartner)
        } else {
            Glide.with(App.context.get()!!)
                    .load(Constant.currentMailForDetail.sender!!.profile_image)
                    .error(app.obtenia.android.R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgAvatarMe)
            Glide.with(App.context.get()!!)
                    .load(Constant.currentMailForDetail.receiver!!.profile_image)
                    .error(app.obtenia.android.R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgAvatarPartner)
        }
        // The left score is the sender's like count and the right score is the receiver's,
        // matching the avatar order above.
        binding.tvScoreLeft.text = Constant.currentMailForDetail.sender_like.toString()
        binding.tvScoreRight.text = Constant.currentMailForDetail.receiver_like.toString()
        binding.tvTitle.text = Constant.currentMailForDetail.title
        binding.tvMailTitle.text = Constant.currentMailForDetail.mail
        binding.tvWriteDate.text = Constant.currentMailForDetail.created_at.toString()
        binding.tvResendDate.text = Constant.currentMailForDetail.updated_at.toString()

        // Lets a long mail body scroll inside its TextView.
        binding.tvMailTitle.setMovementMethod(ScrollingMovementMethod())

        // Sends the seen request only when the mail has no seen value. The id is passed as a
        // string.
        if (Constant.currentMailForDetail.seen == null) {
            setSeenMail(Constant.currentMailForDetail.id.toString())
        }

        // Only a mail whose id is not -1 gets a like listener. With id -1 the avatar header is
        // hidden instead.
        if (Constant.currentMailForDetail.id != -1) {
            if (isImSender) {
                // Each tap raises the shared count at once, for example sender_like 3 becomes 4,
                // and both labels are refreshed. The request is sent afterwards.
                binding.tvScoreLeft.setOnClickListener { v: View? ->
                    Constant.currentMailForDetail.sender_like = Constant.currentMailForDetail.sender_like!! + 1
                    binding.tvScoreLeft.text = Constant.currentMailForDetail.sender_like.toString()
                    binding.tvScoreRight.text = Constant.currentMailForDetail.receiver_like.toString()
                    likeMail()
                }
            } else {
                binding.tvScoreRight.setOnClickListener { v: View? ->
                    Constant.currentMailForDetail.receiver_like = Constant.currentMailForDetail.receiver_like!! + 1
                    binding.tvScoreLeft.text = Constant.currentMailForDetail.sender_like.toString()
                    binding.tvScoreRight.text = Constant.currentMailForDetail.receiver_like.toString()
                    likeMail()
                }
            }
        } else {
            binding.relHeaderAvatars.visibility = View.GONE
        }

        if (Constant.currentMailForDetail.background != null) {
            Glide.with(App.context.get()!!)
                    .load(Constant.currentMailForDetail.background!!.url)
                    .error(app.obtenia.android.R.color.colorPrimary)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .into(binding.imgBack)
        }

        // The player is built only when the music object exists and its url is not empty.
        // Otherwise the player row is hidden.
        if (Constant.currentMailForDetail.music != null && Constant.currentMailForDetail.music!!.url.isNotEmpty()) {
            binding.linPlayer.visibility = View.VISIBLE
            mp = MediaPlayer()
            val url: Uri = Uri.parse(Constant.currentMailForDetail.music!!.url)
            mp!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp!!.setDataSource(App.context.get()!!, url)
            mp!!.setScreenOnWhilePlaying(true)
            // Preparation runs asynchronously, so playback starts in the prepared callback, not on
            // this line.
            mp!!.prepareAsync()

            mp!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    // Called when media player is ready.
                    player.start()

                }
            })
        } else {
            binding.linPlayer.visibility = View.GONE
        }

        return view
    }

    /**
     * The player is stopped and released here only while it is playing. A player that is paused or
     * still preparing stays until onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        if (mp != null) {
            if (mp!!.isPlaying) {
                mp!!.stop()
                mp!!.release()
                mp = null
            }
        }
    }

    /**
     * The prepared listener is cleared before release, so the callback cannot start the player
     * after the view is gone.
     */
    override fun onDestroyView() {
        mp?.setOnPreparedListener(null)
        mp?.release()
        mp = null
        super.onDestroyView()
    }

    /**
     * The loading indicator is hidden in onResult, not in onSuccess or onFailed. An error message
     * is shown as a toast, and a logout signal calls logOut.
     */
    private fun setSeenMail(mail_id: String) {
        showLoading()
        val call = retrofitService!!.setMailSeen(mail_id)
        ApiBase().execute(call!!, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    /**
     * Sends a like for the current mail id. The count shown on screen has already been raised by
     * the click handler, whatever the server answers.
     */
    private fun likeMail() {
        showLoading()
        val call = retrofitService!!.likeAnEmail(Constant.currentMailForDetail.id.toString())
        ApiBase().execute(call!!, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a JSON tree and parsed as ResponsePublic.
                // Its message is shown only when status is true.
                val rp = Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }
}
