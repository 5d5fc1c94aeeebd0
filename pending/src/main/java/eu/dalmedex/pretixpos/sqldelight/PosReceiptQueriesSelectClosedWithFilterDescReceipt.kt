/*
 * Creates a Receipt from one receipt row's 27 values, passed either as typed parameters or as a
 * single array. The vararg invoke verifies there are 27 entries, casts each entry to the type of
 * the matching typed parameter, and calls the typed invoke. The typed invoke hands the values in
 * the same order to the Receipt constructor. The object keeps no state of its own.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.Receipt
import java.util.Date
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

/**
 * With 27 parameters it is beyond Kotlin's 22 numbered function types, so it implements FunctionN,
 * and its callers supply every argument in one array.
 */
private object PosReceiptQueriesSelectClosedWithFilterDescReceipt : Lambda<Receipt>(27), FunctionN<Receipt> {
    operator fun invoke(
        id: Long,
        number: String?,
        is_offline: Boolean,
        type: String?,
        total: Long?,
        tax: String?,
        payment: String?,
        returned_amount: Long?,
        currency: String,
        datetime_closed: Date?,
        datetime_opened: Date?,
        customer: String?,
        email: String?,
        phone: String?,
        street: String?,
        city: String?,
        zip: String?,
        is_canceled: Boolean?,
        note: String?,
        custom_1: String?,
        custom_2: String?,
        custom_3: String?,
        custom_4: String?,
        is_printed: Boolean,
        lastmodified_rowid: Long?,
        cashier: Boolean?,
        is_final: Boolean,
    ): Receipt = Receipt(id,
            number,
            is_offline,
            type,
            total,
            tax,
            payment,
            returned_amount,
            currency,
            datetime_closed,
            datetime_opened,
            customer,
            email,
            phone,
            street,
            city,
            zip,
            is_canceled,
            note,
            custom_1,
            custom_2,
            custom_3,
            custom_4,
            is_printed,
            lastmodified_rowid,
            cashier,
            is_final)

    /**
     * Entry i must be the value for parameter i, matching the column order 0 to 26 used by the
     * cursor mappers. A wrong type, or null in entries 0, 2, 8, 23 or 26, makes the cast throw.
     */
    override fun invoke(vararg p1: Any?): Receipt {
        // The size check comes before any cast, so an array of 28 entries is rejected with
        // IllegalArgumentException instead of having its last entry ignored.
        require(p1.size == 27) { "Expected 27 arguments" }
        // Only entry 0 goes through Number and toLong, so an Int id such as 7 is accepted as 7L.
        // Entries 4, 7 and 24 must already be Long or null.
        return invoke(
            (p1[0] as Number).toLong(),
            p1[1] as String?,
            p1[2] as Boolean,
            p1[3] as String?,
            p1[4] as Long?,
            p1[5] as String?,
            p1[6] as String?,
            p1[7] as Long?,
            p1[8] as String,
            p1[9] as Date?,
            p1[10] as Date?,
            p1[11] as String?,
            p1[12] as String?,
            p1[13] as String?,
            p1[14] as String?,
            p1[15] as String?,
            p1[16] as String?,
            p1[17] as Boolean?,
            p1[18] as String?,
            p1[19] as String?,
            p1[20] as String?,
            p1[21] as String?,
            p1[22] as String?,
            p1[23] as Boolean,
            p1[24] as Long?,
            p1[25] as Boolean?,
            p1[26] as Boolean,
        )
    }
}
