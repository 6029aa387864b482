// Stand-in for Poolakey's PurchaseInfo (ir.cafebazaar.poolakey.entity.PurchaseInfo): the app reads
// purchaseToken only.
package ir.cafebazaar.poolakey.entity

class PurchaseInfo(val purchaseToken: String)
