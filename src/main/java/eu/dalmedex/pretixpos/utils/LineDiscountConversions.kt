@file:JvmName("BindingConversionsKt")
@file:JvmMultifileClass

package eu.dalmedex.pretixpos.utils

import eu.dalmedex.libpretixsync.models.ReceiptLine
import java.math.BigDecimal
import java.math.RoundingMode

/** The price before an automatic discount: after the line's voucher, else as listed. */
private fun ReceiptLine.priceBeforeDiscount(): BigDecimal? = priceAfterVoucher ?: listedPrice

/** Whether an automatic discount changed the line's price. */
fun isDiscounted(line: ReceiptLine): Boolean {
    val before = line.priceBeforeDiscount() ?: return false
    return line.discountId != null && before.signum() != 0 && line.price.compareTo(before) != 0
}

/** The automatic discount in whole percent of the price before it, e.g. 15 for 10.00 sold at 8.50. */
fun discountPercentage(line: ReceiptLine): Int {
    if (!isDiscounted(line)) return 0
    val before = line.priceBeforeDiscount()!!
    return BigDecimal.ONE.subtract(line.price.divide(before, 4, RoundingMode.HALF_UP))
        .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
}
