/*
 * Lets the user pick images and videos, shows each pick as a row in a list whose first row is an
 * add-file tile, uploads the queued picks, then files the uploaded media into a chosen or newly
 * created category before returning. Picks are added to uploadedFileList and queued in
 * pendingUploads with their row index. startUploading sends images and a lone video one by one
 * through uploadFileToServer, and sends two or more videos as one batch through
 * uploadMultipleFileToServer. Each finished single upload, and the finished batch, lowers
 * pendingMediaCount; at zero, checkUploadCompletion runs processUploadsAndNavigateBack, which
 * chains createNewCategory, addMediaToCategory and refreshGalleryFolders before delegate.onBack.
 * uploadCalls maps each row object to its in-flight call so that per-row and cancel-all actions
 * can stop it.
 */
package app.obtenia.android.view.fragment.gallery

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.documentfile.provider.DocumentFile

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlFileUpload
import app.obtenia.android.dao.entity.MdlStory
import app.obtenia.android.dao.entity.RequestCreateGalleryAddMedia
import app.obtenia.android.dao.entity.RequestCreateGalleryCategory
import app.obtenia.android.dao.entity.RequestGetDataTypeId
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentGalleryUploadBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.ProgressRequestBody
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.DialogSelectVideoOrImage
import app.obtenia.android.view.fragment.base.FragmentBase

import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

/**
 * Screen for picking, uploading and categorising gallery media; every server call goes through
 * ApiBase with the four-callback response delegate.
 */
class FrgGalleryUpload : FragmentBase() {

    companion object {
        /**
         * The host must create the fragment here, because delegate is lateinit and any use of it
         * before assignment throws.
         */
        fun newInstance(interaction: Interaction): FrgGalleryUpload {
            val fragment = FrgGalleryUpload()
            fragment.delegate = interaction
            return fragment
        }

        /**
         * One queued pick: whether it is an image, its row index in uploadedFileList when picked
         * (removeRow shifts it down), and the content Uri to read.
         */
        data class PendingUpload(
            val isImage: Boolean,
            val position: Int,
            val uri: Uri
        )

        /**
         * Gson shape of the single-upload reply; only data.data.id is read, as the new row's
         * server id.
         */
        data class ResponseFileUpload(
            var status: Boolean = false,
            val message: String,
            val data: ResponseFileUploadData
        )
        data class ResponseFileUploadData(
            var data: ResponseFileUploadDataObject
        )
        data class ResponseFileUploadDataObject(
            var type: String,
            var id: Int,
            var user_id: Int,
            var path: String,
        )
        /**
         * Gson shape of the batch-upload reply, with one object per file sent, in the order sent.
         */
        data class ResponseFileUploadMultiple(
            var status: Boolean = false,
            val message: String,
            val data: ResponseFileUploadDataMultiple
        )
        data class ResponseFileUploadDataMultiple(
            var data: ArrayList<ResponseFileUploadDataObject>
        )

        /**
         * Gson shape of the create-category reply; image_category is inserted into categoryList
         * and App.storyList.
         */
        data class ResponseCategoryCreating(
            var status: Boolean = false,
            val message: String,
            val data: ResponseCategoryCreatingData
        )
        data class ResponseCategoryCreatingData(
            var image_category: MdlStory
        )
    }

    /**
     * Host callbacks: onBack leaves the screen, and the two fit-system calls are made around the
     * image picker.
     */
    interface Interaction {
        fun onBack()
        fun requestRemoveFitSystem()
        fun requestFitSystem()
    }


    /**
     * Set only by newInstance.
     */
    lateinit var delegate: Interaction
    lateinit var adapterStory: AdapterStory
    lateinit var adapterGalleryUpload: AdapterGalleryUpload
    private lateinit var binding: FragmentGalleryUploadBinding
    /**
     * Id of the category that uploads are filed into; 0 means a new category is created from the
     * title field.
     */
    var currentCategoryForUpload = 0
    /**
     * Placeholder row that is always first in uploadedFileList and opens the picker; re-added
     * after cancel-all.
     */
    lateinit var fileUploadButton: MdlFileUpload
    /**
     * Counts finished uploads, successful or not; the counter text shows it plus one.
     */
    private var currentUploadIndex = 0
    /**
     * True from startUploading until pendingMediaCount reaches zero, and blocks a second start.
     */
    private var isCurrentlyUploading = false
    /**
     * Set true when any upload request starts and false when one answers;
     * processUploadsAndNavigateBack refuses to file media while it is true.
     */
    var isUploading = false
    /**
     * Holds the most recently created upload call; per-row cancelling uses uploadCalls instead.
     */
    lateinit var uploadCall: Call<Any>
    // The call that sends each row's file, so that a cancel stops that row's upload.
    private val uploadCalls = java.util.IdentityHashMap<MdlFileUpload, Call<Any>>()

    /**
     * Set true by checkUploadCompletion.
     */
    internal var allUploadsCompleted = false
    /**
     * Outstanding single uploads plus one for a pending video batch.
     */
    internal var pendingMediaCount = 0
    /**
     * Denominator of the counter text: every queued file, batched videos counted singly.
     */
    internal var totalUploadsNeeded = 0
    /**
     * Successful files only; failures do not raise it.
     */
    internal var uploadedCount = 0

    /**
     * Backs AdapterStory; index 0 holds the new-folder tile once fetchCategoryList has answered.
     */
    var categoryList = ArrayList<MdlStory>()
    /**
     * Backs AdapterGalleryUpload, so a row's index here is its adapter position.
     */
    var uploadedFileList = ArrayList<MdlFileUpload>()

    /**
     * Picks waiting for the next start; emptied by startUploading and by cancel-all.
     */
    private val pendingUploads = ArrayList<PendingUpload>()

    /**
     * Server ids sent by addMediaToCategory.
     */
    val mediaListIdForUpload = ArrayList<String>()

    private var currentFileName = ""

    /**
     * Per-file progress and result callbacks; position is the row's current index, or -1 once the
     * row has been removed.
     */
    interface OnUploadFile {
        fun onUpload(progress: Int, fileName: String, position: Int)
        fun onDoneUpload(position: Int, fileId: Int)
        fun onErrorUpload(position: Int, error: String)
    }

    /**
     * Pairs a row index in uploadedFileList with the server id returned for it.
     */
    data class MultiItem(var position: Int, var serverId: Int)

    /**
     * Batch callbacks: one result list for the whole batch, or one error for all of it.
     */
    interface OnUploadFilesListMulti {
        fun onUpload(progress: Int, fileName: String)
        fun onDoneUpload(multiResult: ArrayList<MultiItem>)
        fun onErrorUpload(error: String)
    }

    interface OnUploadFilesList {
        fun onUpload(progress: Int, fileName: String)
        fun onDoneUpload()
        fun onErrorUpload(error: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //  inflate view here
        val view = inflater.inflate(R.layout.fragment_gallery_upload, container, false)
        // The binding wraps the view inflated just above, and onCreateView returns that same view.
        binding = FragmentGalleryUploadBinding.bind(view)
        //  add interactions listener
        binding.imgBack.setOnClickListener {
            delegate.onBack()
        }

        // Id -1 marks the add-file tile. It goes in first so it sits at index 0 and picked rows
        // start at index 1.
        fileUploadButton = MdlFileUpload(-1, "", false, "", false, 0)

        uploadedFileList.add(fileUploadButton)
        // init upload file adapter
        adapterGalleryUpload = AdapterGalleryUpload(App.context.get()!!,
            uploadedFileList,
            object : AdapterGalleryUpload.Interaction {
                override fun onNewFileSelection() {
                    selectFileForUpload()
                }

                override fun onDeleteMedia(item: MdlFileUpload, position: Int) {
                    // A row with progress from 1 to 99 is mid-upload, so the dialog offers to
                    // cancel it rather than delete it from the server.
                    if (item.uploadProgress in 1..<100) {
                        DialogConfirmAction.newInstance(
                            getString(R.string.cancelUpload),
                            getString(R.string.cancel),
                            getString(R.string.global_yes),
                            object : DialogConfirmAction.Interaction {
                                override fun onAccept() {
                                    // Only this row's call is cancelled; its answer then finds
                                    // no row.
                                    uploadCalls.remove(item)?.cancel()
                                    showToast(getString(R.string.uploadCanceled))
                                    // removeRow also shifts the queued positions of later rows,
                                    // keeping pendingUploads aligned with the list.
                                    removeRow(position)
                                }
                            }
                        ).show(App.lastFragmentManager, "dialogAreYouSure")
                    } else {
                        DialogConfirmAction.newInstance(
                            getString(R.string.removeMedia),
                            getString(R.string.cancel),
                            getString(R.string.global_yes),
                            object : DialogConfirmAction.Interaction {
                                override fun onAccept() {
                                    // Only rows that already have a server id are deleted
                                    // remotely; unsent picks are just dropped locally.
                                    removeRow(position)
                                    if (item.uploaded)
                                        deleteMedia(item.fileServerId.toString()) { }
                                }

                            }
                        ).show(App.lastFragmentManager, "dialogAreYouSure")
                    }
                }

                override fun onClick(item: MdlFileUpload, position: Int) {
                    // A row that is neither uploaded nor in progress is one that failed or has not
                    // been sent.
                    if (item.uploaded == false && item.uploadProgress == 0) {
                        DialogConfirmAction.newInstance(
                            getString(R.string.uploadAgain),
                            getString(R.string.cancel),
                            getString(R.string.global_yes),
                            object : DialogConfirmAction.Interaction {
                                override fun onAccept() {
                                }

                            }
                        ).show(App.lastFragmentManager, "dialogAreYouSure")
                    }
                }
            })
        binding.recyclerUploadItems.adapter = adapterGalleryUpload


        // init story adapter
        adapterStory = AdapterStory(App.context.get()!!,
            categoryList,
            object : AdapterStory.Interaction {
                override fun onClick(item: MdlStory, position: Int) {
                    // Id -4 is the new-folder tile added by fetchCategoryList; choosing it shows
                    // the title field and sets the target to 0, so processUploadsAndNavigateBack
                    // creates a category.
                    if (item.id == -4) {
                        binding.linNewCategory.visibility = View.VISIBLE
                        currentCategoryForUpload = 0
                    } else {
                        binding.linNewCategory.visibility = View.GONE
                        currentCategoryForUpload = item.id
                    }
                }

                override fun onLongClick(item: MdlStory, position: Int) {
                    DialogConfirmAction.newInstance(
                        getString(R.string.deleteStory),
                        getString(R.string.cancel),
                        getString(R.string.delete),
                        object : DialogConfirmAction.Interaction {
                            override fun onAccept() {
                                // The tile is removed only when the server reports success,
                                // because deleteCategory runs this callback only when status is
                                // true.
                                deleteCategory(item.id.toString()) {
                                    adapterStory.deleteCategoryItem(position)
                                }
                            }

                        }
                    ).show(App.lastFragmentManager, "dialogAreYouSure")
                }
            })

        binding.recyclerStory.adapter = adapterStory


        binding.tvCancelAll.setOnClickListener {
            DialogConfirmAction.newInstance(
                getString(R.string.cancelAllMedia),
                getString(R.string.cancel),
                getString(R.string.global_yes),
                object : DialogConfirmAction.Interaction {
                    override fun onAccept() {
                        // Uploads still out are cancelled; their answers then find no row.
                        uploadCalls.values.forEach { it.cancel() }
                        // Clearing the map stops late cancel requests from reaching calls that
                        // belong to rows about to be discarded.
                        uploadCalls.clear()
                        uploadedFileList.forEach {
                            if (it.uploaded)
                                // Every row already stored on the server is deleted there; the add
                                // tile is never uploaded, so it is skipped.
                                deleteMedia(it.fileServerId.toString()) { }
                        }

                        uploadedFileList.clear()
                        pendingUploads.clear()
                        // The list is rebuilt to its starting state, with only the add tile, so
                        // new picks again start at index 1.
                        uploadedFileList.add(fileUploadButton)
                        adapterGalleryUpload.notifyDataSetChanged()

                    }
                }
            ).show(App.lastFragmentManager, "dialogAreYouSure")

        }

        // Filled asynchronously; until it answers, categoryList is empty and no new-folder tile is
        // shown.
        fetchCategoryList()

        binding.btnStartUpload.setOnClickListener {
            // Empty once startUploading has run, so a second press after a start reports no files
            // rather than re-sending them.
            if (pendingUploads.isEmpty()) {
                showToast(getString(R.string.noFileUploaded))
                return@setOnClickListener
            }

            if (isCurrentlyUploading) {
                // Persian builds get a separate string; every other region uses the default one.
                if (Constant.currentAppLangRegion == "fa")
                    showToast(getString(R.string.waitForUploadFa))
                else
                    showToast(getString(R.string.waitForUpload))
                return@setOnClickListener
            }

            startUploading()
        }
        return view
    }

    // Removes a picked row; the queued rows after it move up one place with it.
    private fun removeRow(position: Int) {
        // Example: with queued positions 1, 2 and 3, removing row 2 drops the entry at 2 and
        // renumbers 3 to 2, leaving 1 and 2.
        adapterGalleryUpload.deleteItem(position)
        pendingUploads.removeAll { it.position == position }
        for (i in pendingUploads.indices)
            if (pendingUploads[i].position > position)
                pendingUploads[i] = pendingUploads[i].copy(position = pendingUploads[i].position - 1)
    }

    // Function to start the upload process with individual progress tracking
    private fun startUploading() {
        // Repeats the button's checks so that any other caller cannot start a second run.
        if (pendingUploads.isEmpty() || isCurrentlyUploading) return

        isCurrentlyUploading = true
        binding.uploadProgressContainer.visibility = View.VISIBLE
        binding.progressUpload.progress = 0
        // Zero means the counter first reads 1 over the total.
        currentUploadIndex = 0

        // Separate images and videos to use appropriate upload methods
        val imagesToUpload = pendingUploads.filter { it.isImage || pendingUploads.count { !it.isImage } == 1 }
        val videosToUpload = pendingUploads.filter { !it.isImage && pendingUploads.count { !it.isImage } > 1 }

        // Each single upload counts once, the video batch counts once as a whole
        pendingMediaCount = imagesToUpload.size + if (videosToUpload.isNotEmpty()) 1 else 0
        totalUploadsNeeded = pendingUploads.size
        uploadedCount = 0
        allUploadsCompleted = false
        updateUploadCounter()

        // Upload images (and a single video) individually with progress tracking
        for (upload in imagesToUpload) {
            // Every single upload is started at once in this loop, so the requests overlap and
            // their answers can arrive in any order.
            uploadFileToServer(upload.isImage, upload.position, upload.uri, object : OnUploadFile {
                override fun onUpload(progress: Int, fileName: String, position: Int) {

                    activity?.runOnUiThread {
                        // Callbacks that read position index uploadedFileList directly, so they
                        // rely on the row still being there at that index.
                        uploadedFileList[position].uploadProgress = progress
                        adapterGalleryUpload.updateProgress(position, progress)
                        adapterGalleryUpload.notifyItemChanged(position)
                        binding.progressUpload.progress = progress
                        currentFileName = fileName
                        binding.tvUploadingFile.text = "Uploading $fileName..."
                    }
                }

                override fun onDoneUpload(position: Int, fileId: Int) {
                    // position is -1 when the row was removed while its file was out.
                    if (position >= 0) {
                        uploadedFileList[position].uploaded = true
                        uploadedFileList[position].uploadProgress = 0
                        uploadedFileList[position].fileServerId = fileId
                        adapterGalleryUpload.notifyItemChanged(position)
                    }

                    // pendingMediaCount falls on success or failure alike, so completion is
                    // reached even when some files fail.
                    uploadedCount++
                    pendingMediaCount--
                    currentUploadIndex++

                    updateUploadCounter();
                    checkUploadCompletion()
                }

                override fun onErrorUpload(position: Int, error: String) {
                    if (position >= 0) {
                        uploadedFileList[position].uploaded = false
                        uploadedFileList[position].uploadProgress = 0
                        adapterGalleryUpload.notifyItemChanged(position)
                    }

                    // A failure is not added to uploadedCount, but it still advances the counter
                    // text.
                    pendingMediaCount--
                    currentUploadIndex++

                    updateUploadCounter();
                    checkUploadCompletion()
                }
            })
        }

        // Upload videos in batch if multiple videos
        if (videosToUpload.isNotEmpty()) {
            uploadMultipleFileToServer(false, ArrayList(videosToUpload.map { it.uri }), object : OnUploadFilesListMulti {
                override fun onUpload(progress: Int, fileName: String) {
                    // Find the video being uploaded and update its progress
                    for (i in uploadedFileList.indices) {
                        if (uploadedFileList[i].fileName == fileName) {
                            uploadedFileList[i].uploadProgress = progress
                            adapterGalleryUpload.notifyItemChanged(i)
                            binding.progressUpload.progress = progress
                            currentFileName = fileName
                            binding.tvUploadingFile.text = "Uploading $fileName..."
                        }
                    }
                }

                override fun onDoneUpload(multiResult: ArrayList<MultiItem>) {
                    // Mark all videos as uploaded
                    for (upload in videosToUpload) {
                        for (i in uploadedFileList.indices) {
                            // Rows are found by the Uri string the pick stored; multiResult gives
                            // their server ids by row index.
                            if (uploadedFileList[i].filePath == upload.uri.toString()) {
                                uploadedFileList[i].uploaded = true
                                uploadedFileList[i].uploadProgress = 0

                                // Find server ID from multiResult
                                for (item in multiResult) {
                                    if (item.position == i) {
                                        uploadedFileList[i].fileServerId = item.serverId
                                        break
                                    }
                                }

                                adapterGalleryUpload.notifyItemChanged(i)
                            }
                        }
                    }

                    // The batch finishes as one unit, so it lowers pendingMediaCount by one but
                    // advances the counts by the number of its videos.
                    uploadedCount += videosToUpload.size
                    pendingMediaCount--
                    currentUploadIndex += videosToUpload.size

                    updateUploadCounter();
                    checkUploadCompletion()
                }

                override fun onErrorUpload(error: String) {
                    // Mark all videos as failed
                    for (upload in videosToUpload) {
                        for (i in uploadedFileList.indices) {
                            if (uploadedFileList[i].filePath == upload.uri.toString()) {
                                uploadedFileList[i].uploaded = false
                                uploadedFileList[i].uploadProgress = 0
                                adapterGalleryUpload.notifyItemChanged(i)
                            }
                        }
                    }

                    pendingMediaCount--
                    currentUploadIndex += videosToUpload.size

                    updateUploadCounter();
                    checkUploadCompletion()
                }
            })
        }

        // Cleared right after the requests are started. Picks made during the run are queued
        // afresh and wait for the next press.
        pendingUploads.clear()
    }

    private fun updateUploadCounter() {
        activity?.runOnUiThread {
            // Example: with 5 files and two finished, the text reads 3/5.
            binding.tvUploadCounter.text = (currentUploadIndex + 1).toString() + "/" + totalUploadsNeeded
        }
    }

    private fun checkUploadCompletion() {
        // Zero is reached only after every single upload and the batch have each answered once.
        if (pendingMediaCount <= 0) {
            allUploadsCompleted = true
            isCurrentlyUploading = false

            activity?.runOnUiThread {
                binding.uploadProgressContainer.visibility = View.GONE
                showToast(getString(R.string.uploadComplete))
                // Posted to the UI thread because it touches views and may start further server
                // calls.
                processUploadsAndNavigateBack()
            }
        }
    }

    // Function to handle upload completion and navigate back to gallery
    private fun processUploadsAndNavigateBack() {
        Constant.needToRefreshGallery = true

        // Size above 1 means at least one row besides the add tile.
        if (!isUploading && uploadedFileList.size > 1) {
            // Check if there is any media besides the add-file button
            val hasSuccessfulUploads = uploadedFileList.any { it.uploaded }

            if (hasSuccessfulUploads) {
                // Select or create category
                if (currentCategoryForUpload != 0) {
                    addMediaToCategory()
                } else {
                    if (binding.edtCategoryTitle.text.toString().isNotEmpty()) {
                        createNewCategory {
                            addMediaToCategory()
                        }
                    } else {
                        // With no title typed, a name made from the current time is put into the
                        // field, because createNewCategory reads its title from the field.
                        val catName = "Upload ${System.currentTimeMillis()}"
                        binding.edtCategoryTitle.setText(catName)
                        createNewCategory {
                            addMediaToCategory()
                        }
                    }
                }
            }
        } else {
            if (isUploading) {
                if (Constant.currentAppLangRegion == "fa")
                    showToast(getString(R.string.waitForUploadFa))
                else
                    showToast(getString(R.string.waitForUpload))
            } else
                showToast(getString(R.string.noFileUploaded))
        }
    }

    //  -------------------------   removing an item or category(s)   -------------------------
    internal fun deleteMedia(mediaId: String, onDone: Runnable) {
        // The loading indicator is hidden in onResult, which the delegate receives on success and
        // failure alike.
        showLoading()
        val call = retrofitService.deleteGalleryMedia(mediaId)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(resp, ResponsePublic::class.java)

                showToast(rp.message)
                // Runs after any successful reply, whatever status the body reports.
                onDone.run()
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
     * Unlike deleteMedia, the callback runs only when the reply's status is true.
     */
    internal fun deleteCategory(catId: String, onDelete: Runnable) {
        showLoading()
        val call = retrofitService.deleteImageCategory(RequestGetDataTypeId(catId))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(resp, ResponsePublic::class.java)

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
        })
    }

    //  ------------------------    create categories    --------------------------------------
    private fun createNewCategory(onCreateDone: Runnable) {
        showLoading()
        // The title comes from the edit field, so callers must fill it before calling.
        val categoryTitle = RequestCreateGalleryCategory(binding.edtCategoryTitle.text.toString())
        val call = retrofitService.createImageCategory(categoryTitle)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(resp, ResponseCategoryCreating::class.java)

                // Cleared so that a later run with the target still 0 does not reuse this title.
                binding.edtCategoryTitle.setText("")
                // Index 0 is the new-folder tile. The created category is inserted right after it
                // at index 1, or at index 0 when the list is empty, and marked selected.
                categoryList.getOrNull(0)?.isSelected = false
                rp.data.image_category.isSelected = true
                binding.linNewCategory.visibility = View.GONE
                val insertAt = minOf(1, categoryList.size)
                categoryList.add(insertAt, rp.data.image_category)
                // The gallery's album row draws the app's list, as a new start would fill it.
                App.storyList.add(rp.data.image_category.copy(isSelected = false))
                adapterStory.notifyDataSetChanged()
                // Keeps the adapter's selection on the inserted tile, matching the isSelected
                // flags set above.
                adapterStory.lastSelectedItem = insertAt
                // Later runs now file into this category instead of creating another.
                currentCategoryForUpload = rp.data.image_category.id

                // Not called on failure, so a failed creation leaves the media unfiled and the
                // screen open.
                onCreateDone.run()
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

    // add media to category
    private fun addMediaToCategory() {
        showLoading()
        // The id list is rebuilt from every uploaded row, not only those from the latest run.
        mediaListIdForUpload.clear()
        uploadedFileList.forEach {
            if (it.uploaded)
                mediaListIdForUpload.add(it.fileServerId.toString())
        }
        // The category id is sent as a string alongside the id list.
        val call = retrofitService.addMediaToGalleryCategory(
            RequestCreateGalleryAddMedia(
                currentCategoryForUpload.toString(), mediaListIdForUpload
            )
        )
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(resp, ResponsePublic::class.java)

                showToast(rp.message)
                mediaListIdForUpload.clear()
                // Success refreshes the shared folder list before leaving; a refused request
                // leaves at once.
                if (rp.status) {
                    // Set flag to refresh gallery
                    Constant.needToRefreshGallery = true

                    // Refresh gallery folders list
                    refreshGalleryFolders {
                        delegate.onBack()
                    }
                } else
                    delegate.onBack()
            }

            override fun onFailed(error: String) {
                showToast(error)
                // A network failure also leaves the screen, so the user is never stuck here after
                // uploading.
                delegate.onBack()
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    // Function to refresh gallery folders get fragment updated with new folders
    private fun refreshGalleryFolders(onComplete: () -> Unit) {
        // No loading indicator is shown; the one from addMediaToCategory is hidden by that call's
        // onResult.
        val call = retrofitService.getGalleryList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The gallery redraws its folders from this shared list when it shows again.
                val rp = Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), FrgGallery.Companion.ResponseGalleryListFolders::class.java)
                App.galleryListInFolders.clear()
                App.galleryListInFolders.addAll(rp.data.gallery)
                onComplete.invoke()
            }

            override fun onFailed(error: String) {
                // onComplete runs on failure and logout too, so the screen is always left once
                // this call answers.
                onComplete.invoke()
            }

            override fun onLogOut() {
                logOut()
                onComplete.invoke()
            }

            override fun onResult(code: Int) {
            }
        })
    }


    private fun selectFileForUpload() {
        val dialogSelectVideoOrImage = DialogSelectVideoOrImage.newInstance(object : DialogSelectVideoOrImage.Interaction {
            override fun onSelectVideo() {
                // choose video from gallery
                if (ActivityCompat.checkSelfPermission(App.context.get()!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    selectVideoFileForUpload()
                } else {
                    // The video chooser opens only when the request grants every listed
                    // permission.
                    givePermission {
                        selectVideoFileForUpload()
                    }
                }
            }

            override fun onSelectImage() {
                // select image
                delegate.requestRemoveFitSystem()
                ImagePicker.with(this@FrgGalleryUpload)
                    .crop()
                    .compress(1024)
                    .start(147)
            }
        })
        dialogSelectVideoOrImage.show(childFragmentManager, "dialogSelectMediaType")
    }

    private fun selectVideoFileForUpload() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        // Lets the chooser return several videos, which arrive as clipData instead of data.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        val chooser = Intent.createChooser(intent, "Choose a video")
        // Request code 741 is matched in onActivityResult to add the picked videos.
        startActivityForResult(chooser, 741)
    }

    private fun givePermission(runnable: Runnable) {
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted())
                        runnable.run()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // The request continues without a rationale screen.
                    token.continuePermissionRequest()
                }
            }).check()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Undoes requestRemoveFitSystem for every result, including cancelled picks.
        delegate.requestFitSystem()
        when (resultCode) {
            // The result code 64 is answered with ImagePicker's error text for the returned
            // intent.
            64 -> showToast(ImagePicker.getError(data))
            -1 -> {
                if (requestCode == 147 ) {   //  image selected
                    val uri: Uri = data?.data!!

                    val file = DocumentFile.fromSingleUri(requireActivity(), uri)!!

                    // The list size before adding is the new row's index, which the queued entry
                    // records.
                    val size = uploadedFileList.size

                    // Image rows pass false as the third argument, video rows true; the name falls
                    // back to a fixed one when the provider gives none.
                    uploadedFileList.add(
                        MdlFileUpload(
                            0, file.name ?: "file_name.jpg",
                            false, uri.toString(), false, 0
                        )
                    )
                    adapterGalleryUpload.notifyItemInserted(size)
                    pendingUploads.add(PendingUpload(true, size, uri))
                }

                if (requestCode == 741 && data != null) {
                    // get selected media
                    if (data.clipData != null) {
                        val uriList: ArrayList<Uri> = arrayListOf()

                        // Each clip item becomes its own row and queue entry, with consecutive
                        // indices.
                        for (i in 0 until data.clipData!!.itemCount) {
                            val uri = data.clipData!!.getItemAt(i).uri
                            uriList.add(uri)
                            val file = DocumentFile.fromSingleUri(requireActivity(), uri)!!

                            val size = uploadedFileList.size


                            uploadedFileList.add(
                                MdlFileUpload(
                                    0, file.name ?: "file_name.mp4",
                                    true, uri.toString(), false, 0
                                )
                            )
                            adapterGalleryUpload.notifyItemInserted(size)
                            pendingUploads.add(PendingUpload(false, size, uri))
                        }
                    } else {
                        val uri: Uri = data.data!!

                        val file = DocumentFile.fromSingleUri(requireActivity(), uri)!!

                        val size = uploadedFileList.size


                        uploadedFileList.add(
                            MdlFileUpload(
                                0, file.name ?: "file_name.mp4",
                                true, uri.toString(), false, 0
                            )
                        )
                        adapterGalleryUpload.notifyItemInserted(size)
                        pendingUploads.add(PendingUpload(false, size, uri))
                    }
                }
            }
        }
    }

    internal fun uploadFile(
        isImage: Boolean,
        position: Int,
        file: Uri
    ) {
        // Queues only; nothing is sent until startUploading runs.
        pendingUploads.add(PendingUpload(isImage, position, file))
    }

    private fun fetchCategoryList() {
        showLoading()
        val call = retrofitService.getCategoryList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(resp, FrgGallery.Companion.ResponseCategoryList::class.java)

                // Skipped when the fragment is no longer visible, so a late reply does not touch a
                // hidden screen.
                if (isVisible) {
                    this@FrgGalleryUpload.categoryList.clear()
                    // The tile with id -4 goes first; AdapterStory.onClick treats that id as a
                    // request for a new category.
                    this@FrgGalleryUpload.categoryList.add(MdlStory(-4, getString(R.string.newFolder), "", null, true))
                    this@FrgGalleryUpload.categoryList.addAll(rp.data.image_categories)
                    adapterStory.notifyDataSetChanged()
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

    // upload file to server
    private fun uploadFileToServer(
        isImage: Boolean, position: Int, galleryFile: Uri,
        delegate: OnUploadFile
    ) {
        // Several single uploads run at once and share this one flag, so it reflects whichever
        // request last started or answered.
        isUploading = true
        // Rows removed while the file is out move this row, so each callback finds it again and
        // redraws it; -1 once the row itself is removed.
        val row = uploadedFileList[position]
        // Identity lookup: the row object is found even after earlier rows are removed, and -1
        // once it is gone.
        fun rowChanged(): Int {
            val at = uploadedFileList.indexOfFirst { it === row }
            if (at >= 0) adapterGalleryUpload.notifyItemChanged(at)
            return at
        }

        try {
            // A form field sent with the file, "1" for an image and "2" for a video.
            val mediaType = RequestBody.create(MultipartBody.FORM,
                if (isImage) "1" else "2")

            val documentFile = DocumentFile.fromSingleUri(requireActivity(), galleryFile)!!
            var fileName = documentFile.name
            if (fileName == null)
                // Without a provider name, a time-based name with a matching extension is used.
                fileName = "file_${System.currentTimeMillis()}.${ if (isImage) "jpg" else "mp4" }"

            activity?.runOnUiThread {
                binding.tvUploadingFile.text = "Uploading $fileName..."
                binding.progressUpload.progress = 0
            }

            // The body streams the Uri and reports percentages, which are written to the captured
            // row rather than a fixed index.
            val uploadCallbacks = ProgressRequestBody(1, 1, galleryFile,
                if (isImage) "image" else "video",
                object : ProgressRequestBody.UploadCallbacks {
                    override fun onProgressUpdate(percentage: Int, totalFile: Int, currentFile: Int) {
                        Log.d("UploadCallback", "Progress: $percentage%")
                        activity?.runOnUiThread {
                            row.uploadProgress = percentage
                            rowChanged()
                        }
                    }
                    override fun onFinish(isAllFinish: Boolean) {
                        activity?.runOnUiThread {
                            Log.d("UploadCallback", "Upload finished")
                            // 100 lies outside 1..99, so from here until the reply a delete tap
                            // asks to remove the row, not cancel it.
                            row.uploadProgress = 100
                            rowChanged()
                        }
                    }
                })

            // Prepare file request body
            val fileInputStream = requireActivity().contentResolver.openInputStream(galleryFile)
            // The whole file is read here; a null stream or null bytes throw into the catch before
            // any request is made.
            val fileBytes = fileInputStream?.readBytes()
            fileInputStream?.close()

            if (fileBytes == null) {
                throw IOException("Failed to read file")
            }

            val image = MultipartBody.Part.createFormData("image", fileName,
                uploadCallbacks)

            uploadCall = retrofitService.galleryUpload(mediaType, image)
            // Registered before execute, so a cancel tapped at any point during the request finds
            // the call.
            uploadCalls[row] = uploadCall
            ApiBase().execute(uploadCall, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val resp = Gson().toJsonTree(response).asJsonObject.toString()
                    val rp = Gson().fromJson(resp, ResponseFileUpload::class.java)

                    isUploading = false
                    hideLoading()

                    row.apply {
                        // The id is stored on the row object itself, so addMediaToCategory later
                        // collects it by scanning the rows.
                        this.fileServerId = rp.data.data.id
                        this.uploaded = true
                        uploadProgress = 0
                    }
                    // rowChanged gives the row's current index, or -1 if it was removed while
                    // uploading.
                    delegate.onDoneUpload(rowChanged(), rp.data.data.id)
                }

                override fun onFailed(error: String) {
                    isUploading = false
                    row.uploaded = false
                    row.uploadProgress = 0
                    delegate.onErrorUpload(rowChanged(), error)
                }

                override fun onLogOut() {
                    isUploading = false
                    // The failure is reported before logOut, so the run's counters settle first.
                    delegate.onErrorUpload(rowChanged(), "Session expired")
                    logOut()
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }
            })

        } catch (e: Exception) {
            isUploading = false
            hideLoading()
            // Uses the index from the call, because this failure happens before any row could have
            // been removed.
            delegate.onErrorUpload(position, "Upload failed: ${e.message}")
        }
    }

    // upload multiple files to server
    private fun uploadMultipleFileToServer(
        isImage: Boolean, galleryFile: ArrayList<Uri>,
        delegate: OnUploadFilesListMulti
    ) {
        // Each file is read fully into memory before anything is sent, so large batches hold all
        // their bytes at once.
        isUploading = true

        activity?.runOnUiThread {
            binding.tvUploadingFile.text = "Uploading ${galleryFile.size} videos..."
            binding.progressUpload.progress = 0
        }

        val mediaType = RequestBody.create(MultipartBody.FORM,
            if (isImage) "1" else "2")

        val images = arrayListOf<MultipartBody.Part>()
        galleryFile.forEach { uri ->
            val documentFile = DocumentFile.fromSingleUri(requireActivity(), uri)!!
            val fileBytes = try {
                requireActivity().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            } catch (e: Exception) {
                isUploading = false
                delegate.onErrorUpload("Upload failed: ${e.message}")
                // Returns from the whole method, not just this file, so no part of the batch is
                // sent and one error is reported.
                return
            }

            // The server's reply is matched by order, not by this name, so a fallback name does
            // not affect matching.
            val fileName = documentFile.name ?: if (isImage) "filename.jpg" else "filename.mp4"
            images.add(
                MultipartBody.Part.createFormData("image[]", fileName,
                    RequestBody.create((if (isImage) "image/*" else "video/*").toMediaTypeOrNull(), fileBytes)))
        }

        uploadCall = retrofitService.galleryMultipleUpload(mediaType, images)
        for (uri in galleryFile)
            // Every row in the batch maps to the same call, so cancelling any one of them stops
            // the whole batch.
            uploadedFileList.firstOrNull { it.filePath == uri.toString() }?.let { uploadCalls[it] = uploadCall }
        ApiBase().execute(uploadCall, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(resp, ResponseFileUploadMultiple::class.java)

                isUploading = false
                val fileItemList = arrayListOf<MultiItem>()

                rp.data.data.forEachIndexed { k, it ->
                    // Entry k answers the k-th file sent (the server's path is its file name, never
                    // the Uri), so that file's Uri string finds its row. Entries that match no row
                    // are skipped and left out of the result passed to onDoneUpload.
                    val list = uploadedFileList.filter { item ->
                        item.filePath == galleryFile.getOrNull(k)?.toString()
                    }
                    if (list.isEmpty()) return@forEachIndexed

                    // indexOf finds the first equal row; the matching is done by the file's Uri
                    // string.
                    val index = uploadedFileList.indexOf(list.first())

                    uploadedFileList[index].apply {
                        this.fileServerId = it.id
                        this.uploaded = true
                        uploadProgress = 0
                    }
                    adapterGalleryUpload.notifyItemChanged(index)
                    fileItemList.add(MultiItem(index, it.id))
                }
                // The batch always reports done here, even when no entries matched a row.
                delegate.onDoneUpload(fileItemList)
            }

            override fun onFailed(error: String) {
                isUploading = false
                delegate.onErrorUpload(error)
            }

            override fun onLogOut() {
                // Unlike onFailed, isUploading is left unchanged before logging out.
                delegate.onErrorUpload("Session expired")
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }
}
