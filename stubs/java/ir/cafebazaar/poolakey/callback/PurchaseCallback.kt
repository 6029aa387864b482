// Stand-in for Poolakey's PurchaseCallback (ir.cafebazaar.poolakey.callback.PurchaseCallback): the
// receiver of Payment.purchaseProduct(...) { purchaseFlowBegan { } failedToBeginFlow { } ... }.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo

class PurchaseCallback {
    private var onFlowBegan: () -> Unit = {}
    private var onFailedToBegin: (Throwable) -> Unit = {}
    private var onSucceed: (PurchaseInfo) -> Unit = {}

    fun purchaseFlowBegan(block: () -> Unit) { onFlowBegan = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { onFailedToBegin = block }
    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { onSucceed = block }
    /** Accepted; the stand-in shows no store page that the user could cancel, so it never calls it. */
    @Suppress("UNUSED_PARAMETER")
    fun purchaseCanceled(block: () -> Unit) {}
    /** Accepted; a purchase that begins here always completes, so it is never called. */
    @Suppress("UNUSED_PARAMETER")
    fun purchaseFailed(block: (Throwable) -> Unit) {}

    internal fun flowBegan() = onFlowBegan()
    internal fun failedToBegin(cause: Throwable) = onFailedToBegin(cause)
    internal fun succeed(info: PurchaseInfo) = onSucceed(info)
}
