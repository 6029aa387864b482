/*
 * Carries name, username, email and profile strings; only name is var and can change after
 * creation.
 */
package app.obtenia.android.dao.entity

data class MdlUserRequest(
    var name: String,
    val username:String,
    val email:String,
    val profile:String
)
