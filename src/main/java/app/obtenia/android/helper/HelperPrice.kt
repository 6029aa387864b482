/*
 * Formats a numeric string with comma grouping and at most two decimal places.
 */
package app.obtenia.android.helper

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class HelperPrice {
    companion object {
        fun getFormattedPrice(priceText: String?): String {
            var finalPrice = ""
            if (priceText != null) {
                finalPrice = (if (priceText.length > 0) priceText.toDouble() else 0).toString()
                val otherSymbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance()
                otherSymbols.groupingSeparator = ','
                otherSymbols.decimalSeparator = '.'

                // For example, "1234567.891" becomes "1,234,567.89"; the decimal separator is
                // always a point.
                finalPrice = DecimalFormat("###,###.##", otherSymbols).format(finalPrice.toDouble())
            }

            return finalPrice
        }
    }
}
