// Stand-in for Poolakey's Payment (ir.cafebazaar.poolakey.Payment), the Cafe Bazaar billing client,
// which no registry serves. Only the calls the app makes: connect, purchaseProduct, consumeProduct.
// There is no Bazaar store here, so it answers as an unpaid device: the connection fails (Bazaar is not
// installed), a purchase cannot begin and a consume fails, each through the app's failure callback,
// posted to the main thread as the real service would answer.
// Nothing in the app can turn it paid. Tests only: TestStore (package-private, same package) holds a
// purchase token; while a test has set one, the connection succeeds and a purchase succeeds with it.
package ir.cafebazaar.poolakey

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

class Payment(context: Context, config: PaymentConfiguration) {
    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val answer = ConnectionCallback().apply(callback)
        main.post {
            if (TestStore.purchaseToken != null) {
                connected = true
                answer.succeed()
            } else {
                answer.failed(IllegalStateException("Bazaar is not installed"))
            }
        }
        return object : Connection {
            override fun disconnect() {
                connected = false
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun purchaseProduct(
        registry: ActivityResultRegistry,
        request: PurchaseRequest,
        callback: PurchaseCallback.() -> Unit
    ) {
        val answer = PurchaseCallback().apply(callback)
        main.post {
            val token = TestStore.purchaseToken
            if (!connected || token == null) {
                answer.failedToBegin(IllegalStateException("Bazaar is not connected"))
            } else {
                answer.flowBegan()
                answer.succeed(PurchaseInfo(purchaseToken = token))
            }
        }
    }

    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
        val answer = ConsumeCallback().apply(callback)
        main.post {
            if (connected && TestStore.purchaseToken != null && purchaseToken.isNotEmpty()) {
                answer.succeed()
            } else {
                answer.failed(IllegalStateException("Bazaar is not connected"))
            }
        }
    }
}
