/*
 * Gives a mail's background as a url and a category.
 */
package app.obtenia.android.dao.entity

data class MdlMailBackground(
    var url: String = "",
    var category: String = ""
)
