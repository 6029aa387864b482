/*
 * Holds a reaction from a sender to a possibly null receiver; callers must supply id, sender_id
 * and seen.
 */
package app.obtenia.android.dao.entity

data class MdlReaction (
    var id: Int,
    var sender_id: Int,
    var receiver_id: Int?,
    var emoji: String? = "",
    var text: String = "",
    var seen: Int,
    var is_pinned: Boolean? = false,
    var is_draft: Boolean? = false,
    var created_at: String = ""
)
