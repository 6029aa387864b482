/*
 * Push message title, detail, JSON payload and FCM_TYPES kind, which defaults to
 * FCM_TYPE_INVITE_MUSIC.
 */
package app.obtenia.android.dao.entity

data class MdlFcm(
    var title: String = "",
    var detail: String = "",
    var dataJson: String = "",
    var type: FCM_TYPES = FCM_TYPES.FCM_TYPE_INVITE_MUSIC
)
