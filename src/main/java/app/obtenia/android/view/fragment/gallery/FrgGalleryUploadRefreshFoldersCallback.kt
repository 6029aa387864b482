/*
 * Replaces the shared App.galleryListInFolders with the gallery entries from a folder-list
 * response. onComplete is called from onSuccess, onFailed and onLogOut, including when parsing
 * throws, so code waiting on it still goes on. Errors are only logged.
 */
package app.obtenia.android.view.fragment.gallery

import android.util.Log

import app.obtenia.android.App
import app.obtenia.android.dao.api.ApiDelegates

import com.google.gson.Gson

class FrgGalleryUploadRefreshFoldersCallback(
    private val onComplete: () -> Unit,
    private val fragment: FrgGalleryUpload,
) : ApiDelegates.OnWebServicesResponse {
    override fun onSuccess(response: Any) {
        try {
            val jsonString = Gson().toJsonTree(response).asJsonObject.toString()
            val folders = Gson().fromJson(
                jsonString,
                FrgGallery.Companion.ResponseGalleryListFolders::class.java
            )
            // Parsing runs first, so a malformed response throws before this clear and leaves the
            // old list in place.
            App.galleryListInFolders.clear()
            App.galleryListInFolders.addAll(folders.data.gallery)
            onComplete()
        } catch (e: Exception) {
            Log.e("GalleryUpload", "Error refreshing gallery: ${e.message}")
            onComplete()
        }
    }

    override fun onFailed(error: String) {
        Log.e("GalleryUpload", "Failed to refresh gallery: $error")
        onComplete()
    }

    override fun onLogOut() {
        fragment.logOut()
        onComplete()
    }

    override fun onResult(code: Int) = Unit
}
