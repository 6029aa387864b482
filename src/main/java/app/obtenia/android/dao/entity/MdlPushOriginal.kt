/*
 * Pairs a possibly null user id with a nested push type and message.
 */
package app.obtenia.android.dao.entity

data class MdlPushOriginal (
    var user_id: Int?,
    var data: MdlPushOriginalData
)
