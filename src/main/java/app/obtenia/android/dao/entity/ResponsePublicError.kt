/*
 * Error response read with Gson; each SerializedName fixes the JSON key used.
 */
package app.obtenia.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * success defaults to false; errors is typed Any, so its shape is left open.
 */
data class ResponsePublicError(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("statusCode") var statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("errors") val errors: Any
)
