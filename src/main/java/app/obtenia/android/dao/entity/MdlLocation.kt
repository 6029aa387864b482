/*
 * Holds one location record whose coordinates, place names and timestamps may all be null; Gson
 * maps snake_case JSON keys onto the annotated camelCase fields.
 */
package app.obtenia.android.dao.entity

import com.google.gson.annotations.SerializedName

data class MdlLocation(
    val id: Int,
    @SerializedName("user_id") val userId: Int?,
    val latitude: String?,
    val longitude: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("need_refresh") val needRefresh: Boolean?,
)
