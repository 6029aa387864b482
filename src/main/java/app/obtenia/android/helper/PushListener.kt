package app.obtenia.android.helper

import app.obtenia.android.dao.entity.MdlPush

/**
 * Receives a push from the push channel, already parsed into MdlPush.
 */
interface PushListener {
    fun newPush(push: MdlPush)
}
