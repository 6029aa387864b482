/*
 * Handles the server reply to a multi-file upload by converting it into
 * ResponseFileUploadMultiple, building one MultiItem for each returned file and passing the list
 * to the delegate. A failure shows a toast and also goes to the delegate. onResult hides the
 * loading view and clears isUploading.
 */
package app.obtenia.android.view.fragment.gallery

import app.obtenia.android.dao.api.ApiDelegates

import com.google.gson.Gson

class FrgGalleryUploadMultipleUploadCallback(
    private val delegate: FrgGalleryUpload.OnUploadFilesListMulti,
    private val fragment: FrgGalleryUpload,
) : ApiDelegates.OnWebServicesResponse {
    override fun onSuccess(response: Any) {
        // The untyped response goes through a Gson JSON tree and back, so it can be read as the
        // typed response class.
        val jsonString = Gson().toJsonTree(response).asJsonObject.toString()
        val uploadResponse = Gson().fromJson(jsonString, FrgGalleryUpload.Companion.ResponseFileUploadMultiple::class.java)

        val dataFiles = uploadResponse.data.data
        val items = ArrayList<FrgGalleryUpload.MultiItem>()
        for (dataFile in dataFiles) {
            val fileId = dataFile.user_id
            val fileServerId = dataFile.id
            items.add(FrgGalleryUpload.MultiItem(fileId, fileServerId))
        }

        delegate.onDoneUpload(items)
    }

    override fun onFailed(error: String) {
        fragment.showToast(error)
        delegate.onErrorUpload(error)
    }

    override fun onLogOut() = fragment.logOut()

    override fun onResult(code: Int) {
        fragment.hideLoading()
        fragment.isUploading = false
    }
}
