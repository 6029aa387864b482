/*
 * Callback whose only action is hiding the fragment's loading view.
 */
package app.obtenia.android.view.fragment.profile

internal class PurchaseSkuHideLoading(
    var fragment: FrgMakeAccountPro
) : Function0<Unit> {
    override fun invoke() {
        fragment.hideLoading()
    }

}
