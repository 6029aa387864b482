package app.obtenia.android.dao.entity

/**
 * Every field has a default, so it can be built with no arguments; nullable fields may still be
 * null rather than "".
 */
data class MdlPayHistory (
    var id: String = "",
    var user_id: String = "",
    var package_id: String = "",
    var order_status_id: String = "",
    var transaction_id: String? = "",
    var fail_reason: String? = null, // null = paid: a missing field must not read as a failure
    var total_price: String? = "",
    var created_at: String? = "",
    var updated_at: String? = ""
)
