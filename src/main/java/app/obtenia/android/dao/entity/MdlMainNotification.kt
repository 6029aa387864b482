/*
 * Holds one notification entry, with an optional nested payload and its type.
 */
package app.obtenia.android.dao.entity

data class MdlMainNotification(
    var id: String = "",
    var seen: Int = 0,
    var title: String? = "",
    var notifiable_type: String? = "",
    var notifiable: MdlMainNotificationNotifiable?,
    var notifiable_id: String? = "",
    var type: MdlMainNotificationType?,
)
