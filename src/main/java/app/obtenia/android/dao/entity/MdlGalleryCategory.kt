/*
 * Holds a named gallery category with a description; MdlGallery.category refers to it.
 */
package app.obtenia.android.dao.entity

data class MdlGalleryCategory(
    var id: Int = 0,
    var user_id: Int = 0,
    var name: String = "",
    var description: String = ""
)
