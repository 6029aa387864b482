// Stand-in for Poolakey's PaymentConfiguration (ir.cafebazaar.poolakey.config.PaymentConfiguration).
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)
