package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stores a Date as ISO 8601 text in UTC with milliseconds ("2024-05-01T12:00:00.000Z"), so that
 * text order is time order. Text written without milliseconds or with an offset is read as well.
 */
class AndroidUtilDateAdapter : ColumnAdapter<Date, String> {
    private fun format(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun decode(databaseValue: String): Date {
        val v = databaseValue.trim()
        if (v.all { it.isDigit() }) return Date(v.toLong())
        return Date.from(java.time.OffsetDateTime.parse(
            if (v.endsWith("Z") || Regex("[+-]\\d\\d:?\\d\\d$").containsMatchIn(v.substring(10))) v else v + "Z"
        ).toInstant())
    }

    override fun encode(value: Date): String = format().format(value)
}

/**
 * Stores amounts as REAL; reading gives the shortest decimal that the double stands for.
 */
class BigDecimalAdapter : ColumnAdapter<BigDecimal, Double> {
    override fun decode(databaseValue: Double): BigDecimal = BigDecimal.valueOf(databaseValue)

    override fun encode(value: BigDecimal): Double = value.toDouble()
}
