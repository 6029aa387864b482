/*
 * Mutable holder pairing a required message id with a user id that callers may omit.
 */
package app.obtenia.android.dao.entity

data class MdlReactionSeen(
    var messageId: String,
    var userId: String = ""
)
