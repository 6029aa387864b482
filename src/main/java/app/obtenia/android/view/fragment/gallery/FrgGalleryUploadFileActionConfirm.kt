/*
 * On accept, restarts the upload of the item at the given position from its stored file path;
 * refusing does nothing.
 */
package app.obtenia.android.view.fragment.gallery

import android.net.Uri

import app.obtenia.android.dao.entity.MdlFileUpload
import app.obtenia.android.view.fragment.base.DialogConfirmAction

class FrgGalleryUploadFileActionConfirm(
    private val fragment: FrgGalleryUpload,
    private val item: MdlFileUpload,
    private val position: Int,
) : DialogConfirmAction.Interaction {
    override fun onAccept() {
        // The first argument is true for non-video items and false for videos.
        fragment.uploadFile(!item.isVideo, position, Uri.parse(item.filePath))
    }

    override fun onRefuse() = Unit
}
