/*
 * Holds one socket payload: its date, raw JSON text and channel name.
 */
package app.obtenia.android.dao.entity

data class MdlSocketData(
    var date: String,
    var jsonData: String,
    var channel: String
)
