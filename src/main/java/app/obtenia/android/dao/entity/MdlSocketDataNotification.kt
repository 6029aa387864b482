/*
 * Carries one socket notification as mutable strings, starting with its channel.
 */
package app.obtenia.android.dao.entity

data class MdlSocketDataNotification(
    var pusher_channel: String,
    var title: String,
    var detail: String,
    var result: String,
    var extra: String,
    var date: String
)
