/*
 * Mutable holder of a required message id plus a reaction type and user id, both of which may be
 * omitted.
 */
package app.obtenia.android.dao.entity

data class MdlReactionSocket(
    var messageId: String,
    var reactionType: String = "",
    var userId: String = ""
)
