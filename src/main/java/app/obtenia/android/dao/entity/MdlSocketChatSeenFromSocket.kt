/*
 * Immutable record whose message id is a nested object rather than the plain string used in
 * MdlSocketChatSeen.
 */
package app.obtenia.android.dao.entity

data class MdlSocketChatSeenFromSocket(
    val id: String,
    val messageId: MdlSocketChatSeenFromSocketMessageId
)
