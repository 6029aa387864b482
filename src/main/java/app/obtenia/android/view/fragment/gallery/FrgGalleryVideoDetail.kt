/*
 * Plays one gallery video described by the shared Constant.currentGalleryDetail, streaming its URL
 * in a UniversalVideoView and titling the toolbar with the URL's last path segment. It loads the
 * stored user's avatar and, for a non-single user, the partner's. It also shows two like counters.
 * Tapping either counter posts a like; on a true status the matching count in currentGalleryDetail
 * is raised and loadLikes redraws both. The download button opens DialogGalleryDownload, whose
 * completion opens a confirm dialog that can launch the file in another app.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.RequestGetDataTypeId
import app.obtenia.android.databinding.FragmentGalleryVideoDetailBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.universalvideoview.UniversalMediaController
import com.universalvideoview.UniversalVideoView

/**
 * Takes no arguments and reads the process-wide Constant.currentGalleryDetail instead, so that
 * object must be filled before the view is created.
 */
class FrgGalleryVideoDetail : FragmentBase() {

    /**
     * Set only by newInstance; receives the toolbar back tap.
     */
    lateinit var delegate: Interaction
    /**
     * Kept as a field because onScaleChange resizes it after onCreateView returns.
     */
    lateinit var video_layout: FrameLayout
    val TAG = "tag"
    private lateinit var binding: FragmentGalleryVideoDetailBinding


    companion object {
        fun newInstance(interaction: Interaction): FrgGalleryVideoDetail {
            val fragment = FrgGalleryVideoDetail()
            fragment.delegate = interaction
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates first so the binding and the library's views found by id share one hierarchy.
        val view = inflater.inflate(R.layout.fragment_gallery_video_detail, container, false)
        binding = FragmentGalleryVideoDetailBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }
        val videoView = view.findViewById<UniversalVideoView>(R.id.videoView)
        val mediaController = view.findViewById<UniversalMediaController>(R.id.media_controller)

        video_layout = view.findViewById(R.id.video_layout)

        // The controller is attached before the path is set.
        videoView.setMediaController(mediaController)

        // This id comes from the video library's own resources; its loading text is replaced by
        // the app's string.
        val textLoading = view.findViewById<TextView>(com.universalvideoview.R.id.loading_text)
        textLoading.setText(R.string.dialog_loading_txt)

        videoView.setVideoViewCallback(object : UniversalVideoView.VideoViewCallback {
            override fun onScaleChange(isFullscreen: Boolean) {
                // Width stays MATCH_PARENT in both cases; only the height switches between filling
                // the parent and wrapping the video.
                if (isFullscreen) {
                    val layoutParams = video_layout.getLayoutParams()

                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    video_layout.layoutParams = layoutParams


                } else {
                    val layoutParams = video_layout.getLayoutParams()

                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    video_layout.layoutParams = layoutParams
                }
            }

            override fun onPause(mediaPlayer: MediaPlayer) { // Video pause
                Log.d(TAG, "onPause UniversalVideoView callback")
            }

            override fun onStart(mediaPlayer: MediaPlayer) { // Video start/resume to play
                Log.d(TAG, "onStart UniversalVideoView callback")
            }

            override fun onBufferingStart(mediaPlayer: MediaPlayer) {// stream start loading
                Log.d(TAG, "onBufferingStart UniversalVideoView callback")
            }

            override fun onBufferingEnd(mediaPlayer: MediaPlayer) {// stream end loading
                Log.d(TAG, "onBufferingEnd UniversalVideoView callback")
            }
        })

        videoView.setVideoPath(Constant.currentGalleryDetail.url)

        videoView.callOnClick()
        // Shows the controls at once, passing 99999 as the timeout.
        mediaController.show(99999)

        val check: String = Constant.currentGalleryDetail.url
        // For ".../media/clip.mp4" this gives "clip.mp4"; with no '/', lastIndexOf returns -1, so
        // the substring starts at 0 and the whole URL is used.
        val requiredString =
            check.substring(check.lastIndexOf('/') + 1)

        binding.toolbarTvTitle.setText(requiredString)

        binding.imgDownload.setOnClickListener {
            DialogGalleryDownload.newInstance(object : DialogGalleryDownload.Interaction {
                override fun onDownloadComplete(file: String) {
                    // Not while the app is in the background, where the state is saved.
                    if (isResumed) DialogConfirmAction.newInstance(
                        "File Downloaded successfully. \n " + file,
                        getString(R.string.global_open),
                        "gone_center",
                        object : DialogConfirmAction.Interaction {
                            override fun onRefuse() {
                                val i = Intent(Intent.ACTION_VIEW)
                                val uri: Uri = Uri.parse(file)
                                if (Constant.currentGalleryDetail.extension == "mp4") {
                                    i.setDataAndType(uri, "video/*")
                                } else {
                                    i.setDataAndType(uri, "image/*")
                                }
                                startActivity(i)
                            }

                            override fun onAccept() {

                            }
                        }).show(childFragmentManager, "dialogDownloadFile")
                }

                override fun onDownloadError(error: String) {

                }

            })
                .show(childFragmentManager, "downloadDialog")
        }


        // Load Images
        val context = App.context.get()!!
        // A null stored user skips both avatar loads.
        val currentUser = SharedPreferencesHelper(context).currentUserData
        if (currentUser != null) {
            Glide.with(App.context.get()!!)
                .load(currentUser.profile_image)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.imgAvatarMe)

            // For a non-single user the partner is asserted non-null.
            if (!currentUser.single) {
                Glide.with(App.context.get()!!)
                    .load(currentUser.partner!!.profile_image)
                    .error(R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding.imgAvatarPartner)
            }
        }

        // Both counters pass the same flag, true when the item's user_id matches
        // App.currentUserData, so which counter is tapped does not change the request.
        binding.tvScoreLeft.setOnClickListener {
            if (Constant.currentGalleryDetail.user_id == App.currentUserData?.user_id) {
                likeGallery(true)
            } else {
                likeGallery(false)
            }
        }
        binding.tvScoreRight.setOnClickListener {
            if (Constant.currentGalleryDetail.user_id == App.currentUserData?.user_id) {
                likeGallery(true)
            } else {
                likeGallery(false)
            }
        }

        loadLikes()
        return view
    }


    /**
     * For the owner, sender_like goes left and receiver_like right; otherwise they swap. With
     * sender 3 and receiver 5, the owner sees 3 and 5, anyone else 5 and 3. A null
     * App.currentUserData gives a null on the right side, so the else layout runs unless user_id
     * is null too.
     */
    private fun loadLikes() {
        if (Constant.currentGalleryDetail.user_id == App.currentUserData?.user_id) {
            binding.tvScoreRight.text = Constant.currentGalleryDetail.receiver_like.toString()
            binding.tvScoreLeft.text = Constant.currentGalleryDetail.sender_like.toString()
        } else {
            binding.tvScoreLeft.text = Constant.currentGalleryDetail.receiver_like.toString()
            binding.tvScoreRight.text = Constant.currentGalleryDetail.sender_like.toString()
        }
    }


    /**
     * isMe true raises sender_like, false raises receiver_like. Each value is the one loadLikes
     * shows on the left. So an owner with sender_like 3 sees the left counter go to 4, and a
     * non-owner's left counter also rises.
     */
    private fun likeGallery(isMe: Boolean) {
        // hideLoading is called only from onResult.
        showLoading()
        val call = retrofitService.likeGallery(
            RequestGetDataTypeId(Constant.currentGalleryDetail.id.toString()))

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(data: Any) {
                // Converts the untyped response to a JSON tree and reads it as
                // FrgGalleryImageDetail's ResponseLike.
                val jsonElement = Gson().toJsonTree(data)
                val result = Gson().fromJson(
                    jsonElement.asJsonObject.toString(),
                    FrgGalleryImageDetail.Companion.ResponseLike::class.java
                )
                if (result.status) showToast(getString(R.string.done))
                // A false status shows no toast and leaves both counts unchanged.
                if (!result.status) return
                if (isMe) {
                    Constant.currentGalleryDetail.sender_like += 1
                } else {
                    Constant.currentGalleryDetail.receiver_like += 1
                }
                loadLikes()
            }

            // Shows the error text as given.
            override fun onFailed(error: String) {
                showToast(error)
            }

            // Passes the session end to the base fragment's logOut.
            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }


    /**
     * Implemented by the host to handle the toolbar back tap.
     */
    interface Interaction {
        fun onBack()
    }

}
