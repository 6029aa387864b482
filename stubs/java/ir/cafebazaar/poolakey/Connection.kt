// Stand-in for Poolakey's Connection (ir.cafebazaar.poolakey.Connection): what Payment.connect returns.
package ir.cafebazaar.poolakey

interface Connection {
    fun disconnect()
}
