// Stand-in for Poolakey's ConnectionCallback (ir.cafebazaar.poolakey.callback.ConnectionCallback): the
// receiver of Payment.connect { connectionSucceed { } connectionFailed { } disconnected { } }.
package ir.cafebazaar.poolakey.callback

class ConnectionCallback {
    private var onSucceed: () -> Unit = {}
    private var onFailed: (Throwable) -> Unit = {}

    fun connectionSucceed(block: () -> Unit) { onSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { onFailed = block }
    /** Accepted; the stand-in has no store service that could drop, so it never calls it. */
    @Suppress("UNUSED_PARAMETER")
    fun disconnected(block: () -> Unit) {}

    internal fun succeed() = onSucceed()
    internal fun failed(cause: Throwable) = onFailed(cause)
}
