/*
 * Shows the media items of the folder held in Constant.currentGalleryFolder as a three-column
 * grid. A tap opens a video or image detail page, and a long press offers deletion. The folder
 * must be set before the view is created; if it is null, the fragment asks its delegate to go back
 * and returns the inflated view with nothing bound. Deletion goes through deleteMedia, which calls
 * the API and runs a callback only on success; that callback removes the item from galleryList and
 * redraws the adapter. The floating button opens the new-gallery page, or an upgrade prompt for
 * users without an active package.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlGallery
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentGalleryFolderDetailBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.gson.Gson
import com.google.gson.JsonObject

class FrgGalleryFolderDetail : FragmentBase() {

    private lateinit var binding: FragmentGalleryFolderDetailBinding
    /**
     * Assigned only in newInstance; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction

    /**
     * Backing list handed to the adapter: filled from the folder in onCreateView and shrunk by
     * successful deletions.
     */
    var galleryList: ArrayList<MdlGallery> = arrayListOf()

    companion object {

        fun newInstance(interaction: Interaction): FrgGalleryFolderDetail {
            val fragment = FrgGalleryFolderDetail()
            fragment.delegate = interaction
            return fragment
        }

        data class ResponseGalleryList(
                var status: Boolean = false,
                val message: String,
                val data: ResponseGalleryListData
        )

        data class ResponseGalleryListData(
                var gallery: ArrayList<MdlGallery>
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gallery_folder_detail, container, false)
        binding = FragmentGalleryFolderDetailBinding.bind(view)

        // On this early return no listeners, adapter or layout manager are set, so the grid stays
        // empty.
        if (Constant.currentGalleryFolder == null) {
            delegate.onBack()
            return view
        }
        binding.toolbarTvTitle.text = Constant.currentGalleryFolder!!.date
        binding.imgBack.setOnClickListener { delegate.onBack() }

        // The folder's items are appended rather than replacing the list's current contents.
        galleryList.addAll(Constant.currentGalleryFolder!!.items)

        adapterGalleryList = AdapterGalleryList(App.context.get()!!, galleryList, object : AdapterGalleryList.Interaction {
            override fun onClick(item: MdlGallery, position: Int) {
                // The chosen item is stored in Constant before the activity starts, so the detail
                // page can find it.
                Constant.currentGalleryDetail = item
                // Only an extension exactly equal to "mp4" opens the video page; any other value,
                // "MP4" included, opens the image page.
                if (item.extension == "mp4")
                    startActivity(Intent(App.context.get()!!, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_GALLERY_VIDEO_DETAIL))
                else
                    startActivity(Intent(App.context.get()!!, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_GALLERY_IMAGE_DETAIL))
            }

            override fun onLongClick(item: MdlGallery, position: Int) {
                val fgmt = DialogConfirmAction.newInstance(
                        getString(R.string.removeMedia), getString(R.string.cancel),
                        getString(R.string.global_yes), object : DialogConfirmAction.Interaction {
                    // The removal runs only after the delete call succeeds, and it uses the
                    // position captured when the item was long-pressed.
                    override fun onAccept() = deleteMedia(item.id.toString()) {
                        galleryList.removeAt(position)
                        adapterGalleryList.notifyDataSetChanged()
                    }

                    override fun onRefuse() {/*ignore*/ }
                })
                fgmt.show(App.lastFragmentManager, "dialogAreYouSure")
            }
        })
        binding.recyclerAlbums.layoutManager = GridLayoutManager(App.context.get()!!, 3)
        binding.recyclerAlbums.adapter = adapterGalleryList

        // Users without an active package are asked to upgrade; unknown users go straight on
        binding.fabNewList.setOnClickListener {
            // A null currentUserData counts as allowed, but a non-null user whose
            // has_active_package is null throws on the !! check.
            if (App.currentUserData == null || App.currentUserData!!.has_active_package!!)
                startActivity(Intent(App.context.get()!!, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_NEW_GALLERY))
            else {
                val fragment = DialogConfirmAction.newInstance(getString(R.string.upgradePlaylistError), getString(R.string.cancel),
                        getString(R.string.charge_now),
                        object : DialogConfirmAction.Interaction {
                            override fun onAccept() {
                                startActivity(Intent(requireContext(), ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT))
                            }

                            override fun onRefuse() {
                                //ignore
                            }
                        })
                fragment.show(childFragmentManager, "dialogPayment")
            }
        }

        return view
    }

    /**
     * Deletes one media item by id and runs onDone only from onSuccess, so on failure the list
     * keeps the item.
     */
    private fun deleteMedia(mediaId: String, onDone: Runnable) {
        // Set before the request is sent, so the gallery is flagged for refresh whether or not the
        // delete succeeds.
        Constant.needToRefreshGallery = true
        showLoading()
        val call = retrofitService.deleteGalleryMedia(mediaId)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // Gson turns the untyped response into a JSON tree and then parses it as
                // ResponsePublic, only to read its message.
                val jsonElement = Gson().toJsonTree(response)
                val jsonObject: JsonObject = jsonElement.asJsonObject
                val rp = Gson().fromJson(jsonObject.toString(), ResponsePublic::class.java)
                showToast(rp.message)
                onDone.run()
            }

            override fun onFailed(error: String) = showToast(error)

            override fun onLogOut() = logOut()
            // Hiding the spinner is tied to onResult, so the loading view shown above goes away
            // only when ApiBase reports a result code.
            override fun onResult(code: Int) = hideLoading()
        })
    }

    /**
     * Assigned in onCreateView; it stays uninitialised when the folder is null.
     */
    lateinit var adapterGalleryList: AdapterGalleryList

    interface Interaction {
        fun onBack()
    }
}
