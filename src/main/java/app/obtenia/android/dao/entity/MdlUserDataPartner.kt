/*
 * Holds a partner's profile as parsed by Gson: each property name must match its JSON key, except
 * the two hyphenated pusher keys, which SerializedName maps because hyphens are not legal in
 * Kotlin names.
 */
package app.obtenia.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Only id, name and has_active_package are var, so they can change after parsing; all other fields
 * stay fixed.
 */
data class MdlUserDataPartner(

   var id: Int?,
    var name: String,
    val username: String,
    val email: String,
    val profile_image: String,
    val registration_completed: Boolean,
    val gender: Int?,
    val birthday: String?,
    val mood: String?,
    val referral_code: String,
    val single: Boolean,
    @SerializedName("pusher-channel")
    val pusher_channel: String,
    @SerializedName("pusher-event")
    val pusher_event: String,
    val relation: MdlUserDataRelation?,
    var has_active_package: Boolean? = false,
    val package_days_left: Int? = 0,


)
