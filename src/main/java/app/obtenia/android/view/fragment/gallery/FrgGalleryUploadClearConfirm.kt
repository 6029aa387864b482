/*
 * Confirm-dialog handler that, on accept, empties the upload list and resets every upload counter
 * and the completion flag; refusing does nothing.
 */
package app.obtenia.android.view.fragment.gallery

import app.obtenia.android.view.fragment.base.DialogConfirmAction

class FrgGalleryUploadClearConfirm(
    private val fragment: FrgGalleryUpload,
) : DialogConfirmAction.Interaction {
    override fun onAccept() {
        fragment.uploadedFileList.clear()
        // Puts fragment.fileUploadButton back as the only entry, so the cleared list is not left
        // empty.
        fragment.uploadedFileList.add(fragment.fileUploadButton)
        fragment.adapterGalleryUpload.notifyDataSetChanged()
        fragment.pendingMediaCount = 0
        fragment.uploadedCount = 0
        fragment.totalUploadsNeeded = 0
        fragment.allUploadsCompleted = false
    }

    override fun onRefuse() = Unit
}
