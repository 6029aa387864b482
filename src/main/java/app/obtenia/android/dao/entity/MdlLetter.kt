/*
 * Holds a letter's ID, title, optional date and whether it has been seen.
 */
package app.obtenia.android.dao.entity

data class MdlLetter(
    var ID: String = "",
    var title: String = "",
    var date: String? = "",
    var isSeen: Boolean = false
)
