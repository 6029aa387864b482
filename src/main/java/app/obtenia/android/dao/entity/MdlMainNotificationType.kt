package app.obtenia.android.dao.entity

/**
 * The type object of a notification. The id decides what a tap opens: 7 music, 10 complete
 * profile, 12 events, 13 mail, 14 reaction, 19 gallery.
 */
data class MdlMainNotificationType(
    var id: Int = 0,
)
