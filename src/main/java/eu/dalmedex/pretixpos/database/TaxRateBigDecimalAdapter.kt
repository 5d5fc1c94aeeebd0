/*
 * Column adapter that stores tax rates as Double, reading them back rounded half-up to four
 * decimals and refusing to write values with more than four decimals or above 999.99999.
 */
package eu.dalmedex.pretixpos.database

import app.cash.sqldelight.ColumnAdapter
import java.math.BigDecimal
import java.math.RoundingMode

class TaxRateBigDecimalAdapter : ColumnAdapter<BigDecimal, Double> {
    override fun decode(databaseValue: Double): BigDecimal =
        databaseValue.toBigDecimal().setScale(4, RoundingMode.HALF_UP)

    override fun encode(value: BigDecimal): Double {
        // For example, 19.12345 (scale 5) is rejected, while 19.1 is stored as 19.1.
        if (value.scale() > 4) {
            throw java.lang.IllegalArgumentException("Should not store value $value in database, too much precision")
        }
        if (value > "999.99999".toBigDecimal()) {
            throw java.lang.IllegalArgumentException("Should not store value $value in database, value over the max value of the backend data type")
        }
        return value.toDouble()
    }
}
