/*
 * Callbacks for chat events: a new message's reaction, or a message seen by id.
 */
package app.obtenia.android.helper

import app.obtenia.android.dao.entity.MdlReaction

interface ChatListener {
    fun onNewMessage(reaction: MdlReaction)
    fun onSeen(msgId: String)
}
