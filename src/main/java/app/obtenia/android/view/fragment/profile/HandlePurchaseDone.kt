/*
 * Shows a fixed "Payment Done." toast, then suspends in doneGoogle with the same purchase.
 */
package app.obtenia.android.view.fragment.profile

import com.android.billingclient.api.Purchase

internal suspend fun FrgMakeAccountPro.handlePurchaseDone(purchase: Purchase) {
    showToast("Payment Done.")
    doneGoogle(purchase)
}
