/*
 * Purchase-info callback that passes only the PurchaseInfo's purchaseToken on to the fragment's
 * verifyBazzar.
 */
package app.obtenia.android.view.fragment.profile

import ir.cafebazaar.poolakey.entity.PurchaseInfo

internal class PurchaseSkuOnInfo(
    var fragment: FrgMakeAccountPro
) : Function1<PurchaseInfo, Unit> {
    override fun invoke(purchaseInfo: PurchaseInfo) {
        fragment.verifyBazzar(purchaseInfo.purchaseToken)
    }

}
