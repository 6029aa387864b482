/*
 * Carries a push type, which may be null, and message text that defaults to empty.
 */
package app.obtenia.android.dao.entity

data class MdlPushOriginalData (
    var push_type: Int?,
    var message: String = "",
)
