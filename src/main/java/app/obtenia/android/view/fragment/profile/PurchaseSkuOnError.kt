/*
 * Error callback that toasts errBuyBZR plus the throwable's message, then hides the fragment's
 * loading view.
 */
package app.obtenia.android.view.fragment.profile

import app.obtenia.android.R

internal class PurchaseSkuOnError(
    var fragment: FrgMakeAccountPro
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        fragment.showToast(fragment.getString(R.string.errBuyBZR) + throwable.message)
        fragment.hideLoading()
    }

}
