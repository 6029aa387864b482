/*
 * Immutable pair of an id and a message id, both plain strings with no defaults.
 */
package app.obtenia.android.dao.entity

data class MdlSocketChatSeen(
    val id: String,
    val messageId: String
)
