/*
 * Holds one push notification: its channel, target user id, push type and message text.
 */
package app.obtenia.android.dao.entity

data class MdlPush (
    var channel: String = "",
    var user_id: Int?,
    var push_type: Int?,
    var message: String = "",
)
