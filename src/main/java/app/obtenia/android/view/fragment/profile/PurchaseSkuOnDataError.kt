/*
 * Error callback that toasts errGetDataBazzar plus the throwable's message without hiding loading.
 */
package app.obtenia.android.view.fragment.profile

import app.obtenia.android.R

internal class PurchaseSkuOnDataError(
    var fragment: FrgMakeAccountPro
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        fragment.showToast(fragment.getString(R.string.errGetDataBazzar) + throwable.message)
    }

}
