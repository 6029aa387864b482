/*
 * Splits the relation's longevity into separate second, minute, hour, day, month and year counts.
 */
package app.obtenia.android.dao.entity

data class MdlUserDataRelationLongevity(
    val Seconds:Int,
    val Minutes: Int,
    val Hours: Int,
    val Days: Int,
    val Months: Int,
    val Years: Int
)
