/*
 * Shows one gallery item taken from the shared Constant.currentGalleryDetail: its image, a title
 * cut from its URL, the current user's and partner's avatars, and two like counters. onCreateView
 * wires the views and ends by calling loadLikes, which places the counts left or right depending
 * on whether the current user owns the item. Tapping a counter sends a like through likeGallery,
 * which on a true status increments a count in the shared detail object and redraws through
 * loadLikes. The download button opens a download dialog, then a confirm dialog that can open the
 * saved file.
 */
package app.obtenia.android.view.fragment.gallery

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.RequestGetDataTypeId
import app.obtenia.android.databinding.FragmentGalleryImageDetailBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

class FrgGalleryImageDetail : FragmentBase() {
    /**
     * Set by newInstance; the back button calls it, so it must be assigned before the view is
     * created or the tap throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction
    private var isImSender = false
    private lateinit var binding: FragmentGalleryImageDetailBinding

    private var mp: MediaPlayer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_gallery_image_detail, container, false)
        binding = FragmentGalleryImageDetailBinding.bind(view)
        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }

        Glide.with(App.context.get()!!)
            .load(Constant.currentGalleryDetail.url)
            .error(R.mipmap.ic_launcher2)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.imgBack)
        // Keeps the text after the last slash, so ".../photos/b.jpg" gives "b.jpg"; with no slash,
        // lastIndexOf returns -1, the start becomes 0 and the whole URL is shown.
        val title = Constant.currentGalleryDetail.url.substring(Constant.currentGalleryDetail.url.lastIndexOf('/') + 1)
        binding.toolbarTvTitle.text = title
        binding.imgDownload.setOnClickListener {
            DialogGalleryDownload.newInstance(object : DialogGalleryDownload.Interaction {
                override fun onDownloadComplete(file: String) {
                    val m = "File Downloaded successfully. \n $file"
                    // Not while the app is in the background, where the state is saved.
                    if (isResumed) DialogConfirmAction.newInstance(m, getString(R.string.global_open), "gone_center", object : DialogConfirmAction.Interaction {
                        override fun onAccept() {

                        }

                        override fun onRefuse() {
                            val openFile = Intent(Intent.ACTION_VIEW)
                            val uri: Uri = Uri.parse(file)
                            if (Constant.currentGalleryDetail.extension == "mp4")
                                openFile.setDataAndType(uri, "video/*")
                            else
                                openFile.setDataAndType(uri, "image/*")
                            startActivity(openFile)
                        }

                    }).show(childFragmentManager, "dialogDownloadFile")
                }

                override fun onDownloadError(error: String) {

                }

            }).show(childFragmentManager, "downloadDialog")
        }

        val data = SharedPreferencesHelper(App.context.get()!!).currentUserData
        if (data != null) {
            Glide.with(App.context.get()!!)
                .load(data.profile_image)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.imgAvatarMe)
            // The partner avatar is loaded only for non-single users, and partner is dereferenced
            // with !! there, so it has to be present in that case.
            if (!data.single) {
                Glide.with(App.context.get()!!)
                    .load(data.partner!!.profile_image)
                    .error(R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding.imgAvatarPartner)
            }

        }


        // Both counters send the same flag, which depends only on whether the current user owns
        // the item, not on which side was tapped.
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

    private fun loadLikes() {
        // Owner sees sender_like on the left and receiver_like on the right; everyone else sees
        // the mirror. With sender_like 3 and receiver_like 5, the owner sees 3 | 5 and others see
        // 5 | 3.
        if (Constant.currentGalleryDetail.user_id == App.currentUserData?.user_id) {
            binding.tvScoreRight.text = Constant.currentGalleryDetail.receiver_like.toString()
            binding.tvScoreLeft.text = Constant.currentGalleryDetail.sender_like.toString()

        } else {
            binding.tvScoreLeft.text = Constant.currentGalleryDetail.receiver_like.toString()
            binding.tvScoreRight.text = Constant.currentGalleryDetail.sender_like.toString()
        }

    }

    private fun likeGallery(isMe: Boolean) {
        // The loading indicator shown here is hidden only in onResult.
        showLoading()
        val call = retrofitService.likeGallery(RequestGetDataTypeId(Constant.currentGalleryDetail.id.toString()))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives typed as Any, so it is turned into a JSON tree, serialized
                // to a string and parsed again as ResponseLike.
                val list = Gson().toJsonTree(response).asJsonObject.toString()
                val data = Gson().fromJson(list, ResponseLike::class.java)
                if (data.status) {
                    showToast(getString(R.string.done))
                    // The local count is incremented only when status is true. Owner taps add to
                    // sender_like, others add to receiver_like.
                    if (isMe) {
                        Constant.currentGalleryDetail.sender_like++
                    } else {
                        Constant.currentGalleryDetail.receiver_like++
                    }
                }
                // Runs whatever the status is; on a false status it just redraws the unchanged
                // counts.
                loadLikes()

            }

            override fun onFailed(error: String) {
                // Only shows the message; the counts stay as they were.
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

        }
        )
    }


    interface Interaction {
        fun onBack()
    }

    companion object {
        /**
         * The delegate is stored directly on the instance rather than in an arguments bundle.
         */
        fun newInstance(interaction: Interaction): FrgGalleryImageDetail {
            val f = FrgGalleryImageDetail()
            f.delegate = interaction
            return f
        }

        /**
         * status defaults to false, so a response without it counts as not liked and no count is
         * incremented.
         */
        data class ResponseLike(
            var status: Boolean = false,
            val message: Any
        )
    }

}
