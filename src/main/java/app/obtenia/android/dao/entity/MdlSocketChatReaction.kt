/*
 * Immutable record whose fields are all non-null strings, including the seen flag, which is a
 * Boolean in MdlReactionFromSocket.
 */
package app.obtenia.android.dao.entity

data class MdlSocketChatReaction(
    val id: String,
    val sender_id: String,
    val receiver_id: String,
    val emoji: String,
    val text: String,
    val seen: String,
    val created_at: String
)
