/*
 * Holds one user's profile, partner, store-version and feature-flag fields as read from a JSON
 * response, with Gson's SerializedName mapping the hyphenated pusher keys. The only behaviour is
 * isPartnerOnline, which turns the loosely typed online flag into a nullable Boolean.
 */
package app.obtenia.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Only user_id, name and has_active_package are var, so those three can be changed in place.
 */
data class MdlUserData(

    var user_id: Int,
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
    val pusher_channel: String?,
    @SerializedName("pusher-event")
    val pusher_event: String,

    val relation: MdlUserDataRelation?,
    val partner: MdlUserDataPartner?,
    val pivot: MdlUserDataPivot?,

    val ios_current_version: String,
    val ios_url: String,
    val android_current_version: String,
    val android_url: String,
    val partner_last_online: String,

    var has_active_package: Boolean?,
    val package_days_left: Int?,

    val platform_type: Int?,
    val version: Int?,
    val today: String?,
    val package_expire_at: String?,
    val WhatsappNumber: String?,

    val instagram: String?,

    // Either a boolean or a numeric flag, depending on the response
    val partner_is_Online: Any?,

    val dialog_me: Boolean?,
    val dialog_me_title: String?,
    val dialog_me_low_star_title: String?,

    val vote_me: Boolean?,
    val vote_me_title: String?,
    val visible_star: Boolean?,
    val min_start: Int,
    val web_view: String,
    val location: MdlLocation?,
    val singles_discover: Boolean?,
    val couples_discover: Boolean?,

    ) {

    /**
     * Any nonzero Number counts as online, and toInt truncates first: 1 or 1.0 gives true, while 0
     * or 0.5 gives false. A missing value or a non-numeric type such as a String gives null.
     */
    fun isPartnerOnline(): Boolean? {
        // The when branches can smart-cast because partner_is_Online is a val.
        return when (partner_is_Online) {
            is Boolean -> partner_is_Online
            is Number -> partner_is_Online.toInt() != 0
            else -> null
        }
    }


}
