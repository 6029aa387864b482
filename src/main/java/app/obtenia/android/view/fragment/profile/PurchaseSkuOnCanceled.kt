/*
 * Cancel callback that toasts the canceled string and leaves the loading view as it is.
 */
package app.obtenia.android.view.fragment.profile

import app.obtenia.android.R

internal class PurchaseSkuOnCanceled(
    var fragment: FrgMakeAccountPro
) : Function0<Unit> {
    override fun invoke() {
        fragment.showToast(fragment.getString(R.string.canceled))
    }

}
