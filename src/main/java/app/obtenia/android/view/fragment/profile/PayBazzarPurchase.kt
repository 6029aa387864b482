/*
 * Callback that starts the purchase flow by calling the fragment's purchaseSku.
 */
package app.obtenia.android.view.fragment.profile

internal class PayBazzarPurchase(
    var fragment: FrgMakeAccountPro
) : Function0<Unit> {
    override fun invoke() {
        fragment.purchaseSku()
    }

}
