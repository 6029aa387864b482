package app.obtenia.android.dao.entity

/**
 * Describes a story whose gallery images may be null; each other field has a default.
 */
data class MdlStory(
    var id: Int = 0,
    var name: String = "",
    var description: String = "",
    var images: ArrayList<MdlGallery>?,
    var isSelected: Boolean = false
)
