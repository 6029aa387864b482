// Stand-in for Poolakey's SecurityCheck (ir.cafebazaar.poolakey.config.SecurityCheck): only
// SecurityCheck.Enable(rsaPublicKey), which the app passes to PaymentConfiguration.
package ir.cafebazaar.poolakey.config

sealed class SecurityCheck {
    class Enable(val rsaPublicKey: String) : SecurityCheck()
}
