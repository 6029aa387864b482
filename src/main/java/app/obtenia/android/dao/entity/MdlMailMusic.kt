/*
 * Music record that a mail points to; every field defaults to an empty string.
 */
package app.obtenia.android.dao.entity

/**
 * Backticks let the keyword private be used as a property name.
 */
data class MdlMailMusic(
    var id: String = "",
    var music_name: String = "",
    var url: String = "",
    var `private`: String = ""
)
