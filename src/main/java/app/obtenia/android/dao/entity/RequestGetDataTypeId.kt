package app.obtenia.android.dao.entity

/**
 * Body of the requests that name one item: a gallery item, an album or a purchase token. Sent as
 * {"id": "..."}.
 */
data class RequestGetDataTypeId(val id: String)
