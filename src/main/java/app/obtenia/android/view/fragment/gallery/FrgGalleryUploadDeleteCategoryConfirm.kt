/*
 * On accept, asks the fragment to delete the category by its id as a string, then drops that row
 * from categoryList and refreshes the story adapter.
 */
package app.obtenia.android.view.fragment.gallery

import app.obtenia.android.dao.entity.MdlStory
import app.obtenia.android.view.fragment.base.DialogConfirmAction

class FrgGalleryUploadDeleteCategoryConfirm(
    private val fragment: FrgGalleryUpload,
    private val item: MdlStory,
    private val position: Int,
) : DialogConfirmAction.Interaction {
    override fun onAccept() {
        fragment.deleteCategory("${item.id}") {
            // Runs only when deleteCategory calls this block, removing the row at the position
            // captured when the dialog was built.
            fragment.categoryList.removeAt(position)
            fragment.adapterStory.notifyDataSetChanged()
        }
    }

    override fun onRefuse() = Unit
}
