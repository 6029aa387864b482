// Stand-in for Poolakey's ConsumeCallback (ir.cafebazaar.poolakey.callback.ConsumeCallback): the
// receiver of Payment.consumeProduct(token) { consumeSucceed { } consumeFailed { } }.
package ir.cafebazaar.poolakey.callback

class ConsumeCallback {
    private var onSucceed: () -> Unit = {}
    private var onFailed: (Throwable) -> Unit = {}

    fun consumeSucceed(block: () -> Unit) { onSucceed = block }
    fun consumeFailed(block: (Throwable) -> Unit) { onFailed = block }

    internal fun succeed() = onSucceed()
    internal fun failed(cause: Throwable) = onFailed(cause)
}
