package app.obtenia.android.dao.entity

/**
 * Body of the list requests that filter by kind: "image" or "video" for the gallery, the app region
 * ("fa" or "en") for the music library. Sent as {"type": "..."}.
 */
data class RequestGetDataType(val type: String)
