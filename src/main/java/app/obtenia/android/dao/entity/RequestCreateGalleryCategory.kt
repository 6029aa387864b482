package app.obtenia.android.dao.entity

/**
 * Body of ImageCategory/create: the new album's name, sent as {"name": "..."}.
 */
data class RequestCreateGalleryCategory(val name: String)
