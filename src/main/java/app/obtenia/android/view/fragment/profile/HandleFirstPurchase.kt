/*
 * Handles only the first purchase in the list; an empty list throws IndexOutOfBoundsException.
 */
package app.obtenia.android.view.fragment.profile

import com.android.billingclient.api.Purchase

internal suspend fun FrgMakeAccountPro.handleFirstPurchase(purchases: List<Purchase>) {
    val purchase = purchases[0]
    handlePurchase(purchase)
}
