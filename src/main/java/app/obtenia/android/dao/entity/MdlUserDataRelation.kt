/*
 * Describes a relation with its date, a day count and a nested longevity breakdown.
 */
package app.obtenia.android.dao.entity

data class MdlUserDataRelation(
    val id: Int?,
    val relation_date: String?,
    val days : Int,
    val longevity: MdlUserDataRelationLongevity
)
