@file:JvmName("CurrencyUtilsKt")

package eu.dalmedex.pretixpos.utils

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The amount in the currency (ISO code), in the default locale's form; "" for no amount. */
fun format(value: BigDecimal?, currency: String?): String {
    if (value == null) return ""
    val nf = NumberFormat.getCurrencyInstance(Locale.getDefault())
    val cur = try {
        Currency.getInstance(currency ?: "EUR")
    } catch (e: IllegalArgumentException) {
        null
    }
    if (cur != null) {
        nf.currency = cur
        nf.minimumFractionDigits = cur.defaultFractionDigits.coerceAtLeast(0)
        nf.maximumFractionDigits = cur.defaultFractionDigits.coerceAtLeast(0)
        return nf.format(value)
    }
    return "%s %s".format(value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(), currency)
}

/** The same for an amount given as a decimal string. */
fun format(value: String?, currency: String?): String = format(value?.toBigDecimalOrNull(), currency)

@JvmName("formatAmount")
fun BigDecimal.format(currency: String?): String = format(this, currency)
