/*
 * On accept, deletes an uploaded file on the server and then removes its row from the upload list;
 * refusing does nothing.
 */
package app.obtenia.android.view.fragment.gallery

import app.obtenia.android.dao.entity.MdlFileUpload
import app.obtenia.android.view.fragment.base.DialogConfirmAction

class FrgGalleryUploadDeleteMediaConfirm(
    private val fragment: FrgGalleryUpload,
    private val item: MdlFileUpload,
    private val position: Int,
) : DialogConfirmAction.Interaction {
    override fun onAccept() {
        // The server id is passed as a string, and the row is removed only when deleteMedia runs
        // this block.
        fragment.deleteMedia("${item.fileServerId}") {
            fragment.uploadedFileList.removeAt(position)
            fragment.adapterGalleryUpload.notifyDataSetChanged()
        }
    }

    override fun onRefuse() = Unit
}
