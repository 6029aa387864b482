/*
 * Holds the payload attached to a notification: emoji, text and timestamps.
 */
package app.obtenia.android.dao.entity

data class MdlMainNotificationNotifiable(
    var id: Int? = 0,
    var emoji: String? = "",
    var text: String? = "",
    var created_at: String? = "",
    var updated_at: String? = ""
)
