/*
 * Holds one mail between a sender and a receiver, with an optional background and music.
 */
package app.obtenia.android.dao.entity

/**
 * Only background, music, sender and receiver have no defaults, so callers must pass them, even as
 * null.
 */
data class MdlMail(
    var id: Int = 0,
    var background: MdlMailBackground?,
    var music: MdlMailMusic?,
    var sender: MdlUserData?,
    var receiver: MdlUserData?,
    var sender_like: Int? = 0,
    var receiver_like: Int? = 0,
    var title: String = "",
    var mail: String = "",
    var sent: Int? = 0,
    var seen: Int? = 0,
    var created_at: String = "",
    var updated_at: String = ""
)
