/*
 * Mutable record of an id, sender and receiver ids, emoji, text, a seen flag, optional pinned and
 * draft flags, and a creation timestamp.
 */
package app.obtenia.android.dao.entity

data class MdlReactionFromSocket(
    var id: Int,
    var sender_id: String,
    var receiver_id: String,
    var emoji: String? = "",
    var text: String = "",
    var seen: Boolean,
    var is_pinned: Boolean? = false,
    var is_draft: Boolean? = false,
    var created_at: String = ""
)
