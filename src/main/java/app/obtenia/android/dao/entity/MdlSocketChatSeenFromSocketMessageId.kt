/*
 * Immutable pair of id strings, held as the messageId field of MdlSocketChatSeenFromSocket.
 */
package app.obtenia.android.dao.entity

data class MdlSocketChatSeenFromSocketMessageId(
    val id: String,
    val messageId: String
)
