/*
 * On accept, cancels the running upload call, removes the local item at the given position and
 * lowers pendingMediaCount by one.
 */
package app.obtenia.android.view.fragment.gallery

import app.obtenia.android.view.fragment.base.DialogConfirmAction

class FrgGalleryUploadDeleteLocalConfirm(
    private val fragment: FrgGalleryUpload,
    private val position: Int,
) : DialogConfirmAction.Interaction {
    override fun onAccept() {
        // When no upload call exists, nothing changes and the item stays in the list.
        if (fragment.uploadCall != null) {
            fragment.uploadCall?.cancel()
            fragment.uploadedFileList.removeAt(position)
            fragment.adapterGalleryUpload.notifyDataSetChanged()
            fragment.pendingMediaCount--
        }
    }

    override fun onRefuse() = Unit
}
