package app.obtenia.android.dao.entity

/**
 * The false default treats an omitted flag as a partner not connected.
 */
data class MdlSocketPartnerInRoom(
    val partner_is_connected: Boolean = false
)
