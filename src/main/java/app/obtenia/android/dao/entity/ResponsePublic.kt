/*
 * Generic response wrapper; status defaults to false and data may be null.
 */
package app.obtenia.android.dao.entity

data class ResponsePublic(
    var status: Boolean = false,
    val message: String,
    val data: Any?
)
