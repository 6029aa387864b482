/*
 * Pairs a partner id and user id with a relation status and dates, each nullable.
 */
package app.obtenia.android.dao.entity

data class MdlUserDataPivot(

    val partner_id: Int?,
    val user_id: Int?,
    val relation_status_id: Int?,
    val broke_up_date: String?,
    val relation_date: String?
)
