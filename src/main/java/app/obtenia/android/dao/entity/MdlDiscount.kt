/*
 * Mutable holder for discount values; each field defaults to zero or empty.
 */
package app.obtenia.android.dao.entity

data class MdlDiscount(
    var active: Int = 0,
    var percent: Int = 0,
    var end_date: String = ""
)
