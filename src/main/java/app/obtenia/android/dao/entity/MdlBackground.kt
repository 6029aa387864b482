/*
 * Mutable holder for a background entry; every field has a default.
 */
package app.obtenia.android.dao.entity

data class MdlBackground(
    var id: Int = 0,
    var url: String = "",
    var category: String = "",
    var extension: String = "",
    var isSelect: Boolean = false
)
