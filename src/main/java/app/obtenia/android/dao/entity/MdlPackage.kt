/*
 * Holds one package offer as a mutable record: text details, a duration split into years, months
 * and days, a discount, price strings in plain, discounted, couple and dollar forms, an image and
 * several SKU strings.
 */
package app.obtenia.android.dao.entity

/**
 * Years, months, days and discount have no defaults, so every constructor call must pass them,
 * though null is allowed; every other field defaults to an empty string.
 */
data class MdlPackage(
        var id: String = "",
        var title: String = "",
        var description: String = "",
        var years: Int?,
        var months: Int?,
        var days: Int?,
        var discount: Int?,
        var price: String = "",
        var discount_price: String = "",
        var couple_Price: String = "",
        var discount_couple_Price: String = "",
        var dollar_price: String = "",
        var discount_dollar_price: String = "",
        var couple_dollar_price: String = "",
        var discount_couple_dollar_price: String = "",
        var image: String? = "",
        var sku: String? = "",
        var bazara_sku: String? = "",
        var bazara_discounted_sku: String? = "",
        var bazara_discounted_sku_couple: String? = "",
)
