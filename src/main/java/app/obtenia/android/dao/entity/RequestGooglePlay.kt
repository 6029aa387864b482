/*
 * Request body carrying a product id together with its purchase token.
 */
package app.obtenia.android.dao.entity

data class RequestGooglePlay(
    val product_id : String,
    val purchase_token : String
)
