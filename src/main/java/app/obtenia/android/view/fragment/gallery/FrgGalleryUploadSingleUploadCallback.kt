/*
 * Handles the reply to a single-file upload for one list position. On success it passes the
 * server-assigned id to the delegate. A failure or an unparseable reply becomes onErrorUpload with
 * the same position. onResult then hides the loading view and clears isUploading.
 */
package app.obtenia.android.view.fragment.gallery

import app.obtenia.android.dao.api.ApiDelegates

import com.google.gson.Gson

class FrgGalleryUploadSingleUploadCallback(
    private val delegate: FrgGalleryUpload.OnUploadFile,
    private val position: Int,
    private val fragment: FrgGalleryUpload,
) : ApiDelegates.OnWebServicesResponse {
    override fun onSuccess(response: Any) {
        try {
            val jsonString = Gson().toJsonTree(response).asJsonObject.toString()
            val uploadResponse = Gson().fromJson(jsonString, FrgGalleryUpload.Companion.ResponseFileUpload::class.java)

            val fileId = uploadResponse.data.data.id
            delegate.onDoneUpload(position, fileId)

        } catch (e: Exception) {
            // A parse error is reported the same way as a network failure, with the exception
            // message added.
            delegate.onErrorUpload(position, "Failed to parse response: ${e.message}")
        }
    }

    override fun onFailed(error: String) {
        delegate.onErrorUpload(position, error)
    }

    override fun onLogOut() = fragment.logOut()

    override fun onResult(code: Int) {
        fragment.hideLoading()
        fragment.isUploading = false
    }
}
