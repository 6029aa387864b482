/*
 * Error callback for consuming a purchase: hides the fragment's loading view and toasts
 * errBazzarConsume followed by the throwable's message.
 */
package app.obtenia.android.view.fragment.profile

import app.obtenia.android.R

internal class ConsumeSkuOnError(
    var fragment: FrgMakeAccountPro
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        fragment.hideLoading()
        fragment.showToast(fragment.getString(R.string.errBazzarConsume) + throwable.message)
    }

}
