/*
 * Mutable record of one event or appointment, holding its title, expiry date and timestamp,
 * countdown days, expired and accepted flags, creator, and next-year countdown values.
 */
package app.obtenia.android.dao.entity

/**
 * remind_every_year has no default, so every construction must supply it.
 */
data class MdlEvent(
        var id: Int? = 0,
        var title: String = "",
        var description: String = "",
        var expire_at: String = "",
        var count_down_days: Int = 0,
        var expire_at_time_stamp: Long = 0,
        var expired: Boolean = false,
        var type: String? = "",
        var accepted: Boolean = false,
        var remind_every_year: Int?,
        var  event_in_next_year: String = "",
        var  creator: MdlUserData? = null,
        var  next_year_time_stamp: Long = 0,
        var  count_down_to_next_year: Int = 0,
        var  final_date: String = ""
) {
    /**
     * Values the type field can be compared against; each escaped pair is a single backslash at
     * runtime.
     */
    companion object {
        const val APPOINTMENT_TYPE = "App\\Models\\Appointment"
        const val EVENT_TYPE = "App\\Models\\Event"
    }
}
