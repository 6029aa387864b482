/*
 * Success callback for consuming a purchase: hides loading, toasts payDone, sets
 * Constant.needToRefreshProfile and then calls the fragment delegate's onBack.
 */
package app.obtenia.android.view.fragment.profile

import app.obtenia.android.R
import app.obtenia.android.helper.Constant

internal class ConsumeSkuOnSuccess(
    var fragment: FrgMakeAccountPro
) : Function0<Unit> {
    override fun invoke() {
        fragment.hideLoading()
        fragment.showToast(fragment.getString(R.string.payDone))
        Constant.needToRefreshProfile = true
        fragment.delegate.onBack()
    }

}
