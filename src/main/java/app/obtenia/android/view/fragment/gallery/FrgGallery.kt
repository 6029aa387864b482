/*
 * Shows the user's media gallery: album folders in a grid, a row of stories that act as filters,
 * and a flat grid of single items for the selected filter. onCreateView builds three adapters over
 * shared lists: App.galleryListInFolders for folders, App.storyList for stories, and this
 * fragment's galleryList for items. Each filter then swaps the adapter and layout manager used by
 * recyclerAlbums. Server calls go through ApiBase, and Gson re-parses each untyped response into
 * the nested classes in the companion object. Each callback object hides the loading indicator in
 * onResult. A privacy dialog appears whenever the page is selected until the user taps Allow.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlGallery
import app.obtenia.android.dao.entity.MdlStory
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.dao.entity.RequestGetDataType
import app.obtenia.android.dao.entity.RequestGetDataTypeId
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentGalleryBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

class FrgGallery : FragmentBase() {
    /**
     * Receives onBack when the privacy dialog is declined.
     */
    lateinit var delegate: Interaction
    lateinit var adapterGalleryFolder: AdapterGalleryFolder
    lateinit var adapterGalleryList: AdapterGalleryList
    lateinit var adapterStory: AdapterStory
    private var _binding: FragmentGalleryBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    private var isDialogChecked = false


    /**
     * Item list for adapterGalleryList, which is built on this same instance. The loaders clear
     * and refill it in place instead of assigning a new list.
     */
    var galleryList: ArrayList<MdlGallery> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentGalleryBinding.inflate(inflater, container, false)

        binding.btnPrivacy.setOnClickListener {
            showPrivacyDialog()
        }

        // The event name is the version code followed by "gallery", so version code 42 gives
        // "42gallery".
        Analytics.trackEvent(App.versionCode.toString() + "gallery")

        adapterGalleryList = AdapterGalleryList(App.context.get()!!, galleryList, object : AdapterGalleryList.Interaction {
            override fun onClick(item: MdlGallery, position: Int) {
                // The chosen item travels through Constant.currentGalleryDetail, and only the page
                // id goes in the Intent.
                Constant.currentGalleryDetail = item
                // The match is exact and case-sensitive. Only "mp4" opens the video page; "MP4" or
                // any other extension opens the image page.
                if (item.extension == "mp4")
                    startActivity(
                        Intent(App.context.get()!!, ActivityContainer::class.java)
                            .putExtra("page", Constant.Pages.PAGE_GALLERY_VIDEO_DETAIL)
                    )
                else
                    startActivity(
                        Intent(App.context.get()!!, ActivityContainer::class.java)
                            .putExtra("page", Constant.Pages.PAGE_GALLERY_IMAGE_DETAIL)
                    )
            }

            override fun onLongClick(item: MdlGallery, position: Int) {


            }

        }
        )
        binding.btnRenew.setOnClickListener {
            startActivity(
                Intent(requireContext(), ActivityContainer::class.java)
                    .putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
            )
        }
        // Built on the shared App.galleryListInFolders, which getGalleryFolders clears and
        // refills.
        adapterGalleryFolder =
            AdapterGalleryFolder(App.context.get()!!, App.galleryListInFolders, object : AdapterGalleryFolder.Interaction {
                override fun onClick(item: ResponseGalleryListDataObjectFolders, position: Int) {
                    Constant.currentGalleryFolder = item
                    startActivity(
                        Intent(App.context.get()!!, ActivityContainer::class.java)
                            .putExtra("page", Constant.Pages.PAGE_GALLERY_FOLDER_DETAIL)
                    )
                }
            }
            )
        // This staggered two-column layout lasts only until a loader runs. Every loader replaces
        // it with a GridLayoutManager.
        binding.recyclerAlbums.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerAlbums.adapter = adapterGalleryFolder

        adapterStory = AdapterStory(App.context.get()!!, App.storyList, object : AdapterStory.Interaction {
            override fun onClick(item: MdlStory, position: Int) {
                // Negative ids are fixed filters: -1 returns to the folder view, -2 loads images,
                // -3 loads videos. Any other id is sent as a category, so id 7 calls
                // getGalleryInCategory("7").
                when (item.id) {
                    -1 -> loadGalleryList()
                    -2 -> getGalleryDataType(true)
                    -3 -> getGalleryDataType(false)
                    else -> getGalleryInCategory(item.id.toString())
                }
            }

            override fun onLongClick(item: MdlStory, position: Int) {
                // Only positions 3 and above can be deleted; a long press on positions 0 to 2 does
                // nothing.
                if (position > 2)
                    DialogConfirmAction.newInstance(getString(R.string.deleteStory), getString(R.string.cancel), getString(R.string.delete), object : DialogConfirmAction.Interaction {
                        override fun onAccept() {
                            // The removal uses the position captured at long-press time and runs
                            // only when the server reports success.
                            deleteCategory(item.id.toString(), onDelete = {
                                App.storyList.removeAt(position)
                                adapterStory.notifyDataSetChanged()
                            })
                        }

                        override fun onRefuse() {}
                    }).show(App.lastFragmentManager, "dialogAreYouSure")
            }
        }
        )
        binding.recyclerStory.adapter = adapterStory

        // There are three outcomes. A user whose stored data has single set gets a toast and
        // nothing else. A user whose App.currentUserData says no active package gets the upgrade
        // dialog. Everyone else, including the case where App.currentUserData is null, goes to the
        // new-gallery page.
        binding.fabNewList.setOnClickListener {
            //Suggest upgrade
            val suggestion = if (Constant.currentAppLangRegion == "fa") getString(R.string.upgradePlaylistErrorFa) else getString(R.string.upgradePlaylistError)
            // This reads the copy saved in SharedPreferences, not App.currentUserData, and throws
            // if none is stored.
            val mdlUserData: MdlUserData = SharedPreferencesHelper(App.context.get()!!).currentUserData!!
            if (mdlUserData.single) {
                if (Constant.currentAppLangRegion == "fa") {
                    showToast(getString(R.string.cantUploadGalleryFa))
                } else {
                    showToast(getString(R.string.cantUploadGalleryEn))
                }
                return@setOnClickListener
            }
            // has_active_package is force-unwrapped, so a null value throws here instead of
            // falling through to the access branch.
            if (App.currentUserData != null && !App.currentUserData!!.has_active_package!!) {
                DialogConfirmAction.newInstance(suggestion, getString(R.string.cancel), getString(R.string.charge_nowFa), object : DialogConfirmAction.Interaction {
                    override fun onAccept() {
                        startActivity(
                            Intent(requireContext(), ActivityContainer::class.java)
                                .putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
                        )
                    }

                    override fun onRefuse() {}
                }).show(childFragmentManager, "dialogPayment")
            }
            // Has Access
            else {
                startActivity(Intent(App.context.get()!!, ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_NEW_GALLERY))
            }
        }
        // Pull-to-refresh runs loadDataFromServer.
        binding.refreshView.setOnRefreshListener { loadDataFromServer() }
        updateWarningVisibility()
        return binding.root
    }

    /**
     * Only getGalleryFolders contacts the server here; loadCategory and loadGalleryList just
     * redraw lists already in memory. loadCategory sets isRefreshing back to false straight away,
     * and getGalleryFolders sets it false again on success.
     */
    private fun loadDataFromServer() {
        binding.refreshView.isRefreshing = true
        loadCategory()
        loadGalleryList()
        getGalleryFolders()


    }

    private fun updateWarningVisibility() {
        binding.warningSection.visibility = if (shouldShowWarning()) View.VISIBLE else View.GONE
    }


    /**
     * True only when days left is below 3 and at least one folder exists. With package_days_left 2
     * and one folder the warning shows; with 3, or with no folders, it stays hidden.
     */
    private fun shouldShowWarning(): Boolean {
        return App.currentUserData?.package_days_left != null &&
                App.currentUserData?.package_days_left!!.toInt() < 3 &&
                !App.galleryListInFolders.isEmpty()
    }


    /**
     * Shows loading, posts the category id, and toasts the server message whether or not the
     * delete worked. onDelete runs only when status is true, and onResult hides the loading in
     * every case.
     */
    fun deleteCategory(catId: String, onDelete: Runnable) {
        showLoading()
        val call = retrofitService.deleteImageCategory(RequestGetDataTypeId(catId))
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val rp: ResponsePublic =
                        Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponsePublic::class.java)
                    showToast(rp.message)
                    if (rp.status)
                        onDelete.run()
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
            }
        )
    }

    /**
     * Clears both refresh flags and redraws the stories and folders from memory, without a network
     * call.
     */
    fun loadCategory() {
        Constant.needToRefreshGallery = false
        adapterStory.notifyDataSetChanged()
        loadGalleryList()
        binding.refreshView.isRefreshing = false
        Constant.needToRefreshEvent = false
    }

    /**
     * Switches the recycler back to folder mode: two-column grid, folder adapter, and the
     * empty-state text when no folders are loaded. Story -1 uses it to leave an item filter.
     */
    fun loadGalleryList() {

        adapterGalleryFolder.notifyDataSetChanged()
        if (App.galleryListInFolders.isEmpty()) {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerAlbums.visibility = View.GONE
        } else {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerAlbums.visibility = View.VISIBLE
        }
        binding.recyclerAlbums.layoutManager = GridLayoutManager(App.context.get()!!, 2)
        binding.recyclerAlbums.adapter = adapterGalleryFolder
        updateWarningVisibility()
    }

    /**
     * Replaces the shared folder list with the server's list. It then sets the same empty state
     * and grid that loadGalleryList sets, and ends the refresh spinner on success only.
     */
    private fun getGalleryFolders() {
        val call = retrofitService.getGalleryList()
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {

                    val rp: ResponseGalleryListFolders =
                        Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponseGalleryListFolders::class.java)
                    // Clearing and refilling the shared list in place keeps adapterGalleryFolder,
                    // which holds the same list, in sync.
                    App.galleryListInFolders.clear()
                    App.galleryListInFolders.addAll(rp.data.gallery)
                    adapterGalleryFolder.notifyDataSetChanged()
                    if (rp.data.gallery.isEmpty()) {
                        binding.tvNoData.visibility = View.VISIBLE
                        binding.recyclerAlbums.visibility = View.GONE
                    } else {
                        binding.tvNoData.visibility = View.GONE
                        binding.recyclerAlbums.visibility = View.VISIBLE
                    }
                    binding.recyclerAlbums.layoutManager = GridLayoutManager(App.context.get()!!, 2)
                    binding.recyclerAlbums.adapter = adapterGalleryFolder
                    binding.refreshView.isRefreshing = false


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
            }
        )
    }

    /**
     * Sends "image" when isShowImages is true and "video" otherwise, then shows the results with
     * the item adapter.
     */
    private fun getGalleryDataType(isShowImages: Boolean) {
        val call = retrofitService.getGalleryData(RequestGetDataType(if (isShowImages) "image" else "video"))
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {

                    val rp: ResponseGalleryList =
                        Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponseGalleryList::class.java)
                    galleryList.clear()
                    galleryList.addAll(rp.data)
                    adapterGalleryList.notifyDataSetChanged()
                    // The empty-state text is hidden here even when the response holds no items.
                    binding.tvNoData.visibility = View.GONE
                    binding.recyclerAlbums.visibility = View.VISIBLE
                    // Item mode uses three columns, where folder mode uses two.
                    binding.recyclerAlbums.layoutManager = GridLayoutManager(App.context.get()!!, 3)
                    binding.recyclerAlbums.adapter = adapterGalleryList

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
            }
        )
    }


    private fun getGalleryInCategory(catId: String) {
        val call = retrofitService.getItemInSpecificCategory(RequestGetDataTypeId(catId))
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {

                    val rp: ResponseGalleryListCategory =
                        Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponseGalleryListCategory::class.java)
                    galleryList.clear()
                    // Only the first category entry in the response is used. An empty array leaves
                    // galleryList empty, and the grid is shown with nothing in it.
                    if (rp.data.items_in_specific_category.isNotEmpty())
                        galleryList.addAll(rp.data.items_in_specific_category[0].images)
                    adapterGalleryList.notifyDataSetChanged()
                    binding.tvNoData.visibility = View.GONE
                    binding.recyclerAlbums.visibility = View.VISIBLE
                    binding.recyclerAlbums.layoutManager = GridLayoutManager(App.context.get()!!, 3)
                    binding.recyclerAlbums.adapter = adapterGalleryList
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
            }
        )
    }


    /**
     * Implemented by the host to take the user back after the privacy dialog is declined.
     */
    interface Interaction {
        fun onBack()
    }
    override fun onResume() {
        super.onResume()
        // Redraws from memory only when some other page has set needToRefreshGallery and this
        // fragment is currently visible.
        if (Constant.needToRefreshGallery && isVisible)
            loadCategory()
    }

    /**
     * Treated as the signal that this page has become the selected one. It reads binding, so it
     * expects the view to exist when called with true.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            isDialogChecked = true
            checkAndShowPrivacyDialog()
            Constant.showHelp("help_gallery", requireActivity(), getString(R.string.helpGalleryFa), getString(R.string.helpGalleryEn), binding.fabNewList) {}
        }

    }

    private fun checkAndShowPrivacyDialog() {
        val prefs = SharedPreferencesHelper(requireContext())

        // The flag defaults to false, so the dialog keeps appearing on each selection until Allow
        // stores true.
        if (!prefs.getBoolean("first_time_gallery", false)) {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_gallery_notic, null)

        // The dialog cannot be cancelled, so only Allow or Decline closes it.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(false)
            .create()

        val btnAllow = dialogView.findViewById<Button>(R.id.btnAllow)
        val btnDecline = dialogView.findViewById<Button>(R.id.btnDecline)

        btnAllow.setOnClickListener {
            // Saving true here is what stops checkAndShowPrivacyDialog from showing the dialog
            // again.
            SharedPreferencesHelper(requireContext()).saveBoolean("first_time_gallery", true)
            dialog.dismiss()
        }

        btnDecline.setOnClickListener {
            // Decline leaves the flag unset and calls the delegate's onBack. delegate is set only
            // by newInstance; if it was not assigned, only the dialog closes.
            if (::delegate.isInitialized) delegate.onBack()
            dialog.dismiss()
        }
        // Requests full screen width for the dialog, with height fitting its content.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.show()
    }

    companion object {
        /**
         * The only place delegate is assigned; a fragment created any other way has no delegate.
         */
        fun newInstance(interaction: Interaction): FrgGallery {
            val f = FrgGallery()
            f.delegate = interaction
            return f
        }

        /**
         * Shape parsed by getGalleryDataType: a flat array of items under data.
         */
        data class ResponseGalleryList(
            var status: Boolean = false,
            val message: String,
            val data: ArrayList<MdlGallery>
        )

        /**
         * Shape parsed by getGalleryFolders: data.gallery holds the folder list.
         */
        data class ResponseGalleryListFolders(
            var status: Boolean = false,
            val message: String,
            val data: ResponseGalleryListDataFolders
        )

        data class ResponseGalleryListDataFolders(
            var gallery: ArrayList<ResponseGalleryListDataObjectFolders>
        )

        /**
         * One folder: a date string and the items grouped under it. Instances are passed to the
         * folder detail page through Constant.currentGalleryFolder.
         */
        data class ResponseGalleryListDataObjectFolders(
            var date: String = "",
            val items: ArrayList<MdlGallery>
        )

        /**
         * Shape parsed by getGalleryInCategory: data.items_in_specific_category, of which only the
         * first entry is read.
         */
        data class ResponseGalleryListCategory(
            var status: Boolean = false,
            val message: String,
            val data: ResponseGalleryListDataCategory
        )

        data class ResponseGalleryListDataCategory(
            var items_in_specific_category: ArrayList<ResponseGalleryListDataCategoryImage>
        )

        /**
         * One category entry; getGalleryInCategory copies only its images into galleryList.
         */
        data class ResponseGalleryListDataCategoryImage(

            var id: Int,
            var name: String,
            var description: String,
            var images: ArrayList<MdlGallery>

        )

        data class ResponseGalleryListData(
            var gallery: ArrayList<MdlGallery>
        )

        data class ResponseCategoryList(
            var status: Boolean = false,
            val message: String,
            val data: ResponseCategoryListData
        )

        data class ResponseCategoryListData(
            var image_categories: ArrayList<MdlStory>
        )
    }


}
