/*
 * Turns a two- or three-byte year, month and optional day into a Date, computed lazily and cached.
 * Each byte becomes its hex digit string, which is read as a decimal number, and 2000 is added to
 * the year.
 */
package com.s.dx

import com.sdk.bytes.ByteUtils
import com.sdk.sensitive.SensitiveData
import com.sdk.util.HexStrings
import com.s.ds.Lazies
import java.util.Calendar
import java.util.Date

class ExpiryDate(
        private val bytes: ByteArray?
) : SensitiveData {

    constructor(year: Int, month: Int) : this(
            HexStrings.toBytes("%02d%02d".format(year, month))
    )

    private val yearIndex = 0
    private val monthIndex = 1
    private val dayIndex = 2
    private val baseYear = 2000
    private val fullLength = 3
    private val shortLength = 2
    private val monthOffset = 1

    private fun newCalendar(): Calendar = Calendar.getInstance().apply {
        // day 1 keeps the current day from rolling the target month over
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.YEAR, baseYear + HexStrings.fromByte(bytes!![yearIndex]).toInt())
        set(Calendar.MONTH, HexStrings.fromByte(bytes[monthIndex]).toInt() - monthOffset)
    }

    private val dateValue: Lazy<Date?> = Lazies.of {
        when (bytes?.size) {
            fullLength -> newCalendar().apply { set(Calendar.DAY_OF_MONTH, HexStrings.fromByte(bytes!![dayIndex]).toInt()) }
            // Without a day byte the date falls on the month's last day, so 0x25 0x02 gives 28
            // February 2025.
            shortLength -> newCalendar().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
            else -> null
        }?.time
    }

    val date: Date? by dateValue

    override fun toByteArray(): ByteArray = bytes?.copyOf() ?: byteArrayOf()

    override fun clear() {
        // Reading date here forces it to be computed before the bytes are wiped, then zeroes the
        // cached Date in place.
        date?.time = 0L
        bytes?.let(ByteUtils::wipe)
    }

}
