/*
 * One chat entry: a title, a time string, and two flags that both default to false.
 */
package app.obtenia.android.dao.entity

data class MdlMainChat(
    var title: String = "",
    var isFromMe: Boolean = false,
    var isNotif: Boolean = false,
    var time: String = ""
)
