package app.obtenia.android.helper

import app.obtenia.android.dao.entity.MdlSocketData
import app.obtenia.android.dao.entity.MdlSocketDataNotification

/**
 * Chat socket callbacks: the partner's presence with the socket's own connection state, a raw
 * "message" payload, and a "notification_listener" payload.
 */
interface SocketListener {
    fun onPartnerAvailabilityChange(partnerJoin: Boolean, isSocketConnect: Boolean)
    fun newMessage(socketMessage: MdlSocketData)
    fun newPushMessage(notificationObject: MdlSocketDataNotification)
}
