/*
 * Builds a Receipt from the 28 values of one result row. The untyped invoke verifies that exactly
 * 28 arrived and casts each slot to its column's type. It then forwards them by position to the
 * typed invoke, which calls the Receipt constructor with the same order. Shifting a slot either
 * breaks a cast or silently swaps two fields of like type.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import eu.dalmedex.libpretixsync.sqldelight.Receipt

import java.util.Date

import kotlin.jvm.functions.FunctionN

/**
 * Implements FunctionN so it can take a vararg array; arity reports 28 as the accepted count.
 */
internal object SelectClosedWithFilterAscMapper : FunctionN<Receipt> {
    override val arity: Int
        get() = 28

    override operator fun invoke(vararg parameters: Any?): Receipt {
        // Any other count fails here with IllegalArgumentException, so no partial Receipt is made.
        require(parameters.size == 28) { "Expected 28 arguments" }
        // Slot 0 is cast to Number and widened with toLong, accepting Int or Long. The other casts
        // are exact, so a wrong type, or a null in slots 2, 8, 23 or 26, throws.
        return invoke(
            (parameters[0] as Number).toLong(),
            parameters[1] as String?,
            parameters[2] as Boolean,
            parameters[3] as String?,
            parameters[4] as Long?,
            parameters[5] as String?,
            parameters[6] as String?,
            parameters[7] as Long?,
            parameters[8] as String,
            parameters[9] as Date?,
            parameters[10] as Date?,
            parameters[11] as String?,
            parameters[12] as String?,
            parameters[13] as String?,
            parameters[14] as String?,
            parameters[15] as String?,
            parameters[16] as String?,
            parameters[17] as Boolean?,
            parameters[18] as String?,
            parameters[19] as String?,
            parameters[20] as String?,
            parameters[21] as String?,
            parameters[22] as String?,
            parameters[23] as Boolean,
            parameters[24] as Long?,
            parameters[25] as Boolean?,
            parameters[26] as Boolean,
            parameters[27] as String?
        )
    }

    /**
     * Typed form; only id, active_is_pending, currency, receipt_closing and signed_offline are
     * non-null, and each argument reaches Receipt unchanged.
     */
    public fun invoke(
        id: Long,
        active_import_id: String?,
        active_is_pending: Boolean,
        cashier_system_id: String?,
        closing: Long?,
        code: String?,
        code_and_datetime: String?,
        copy_of: Long?,
        currency: String,
        datetime: Date?,
        datetime_end: Date?,
        json_data: String?,
        dalmedex_device_id: String?,
        dalmedex_signsjwt: String?,
        dalmedex_signtime: String?,
        dalmedex_signhash: String?,
        dalmedex_signanchor: String?,
        dalmedex_submit_failure: Boolean?,
        dalmedex_submit_error: String?,
        dalmedex_id: String?,
        dalmedex_submit_error_help: String?,
        dalmedex_submit_order: String?,
        state_id: String?,
        receipt_closing: Boolean,
        receipt_of: Long?,
        offline_mode: Boolean?,
        signed_offline: Boolean,
        payments_json: String?
    ): Receipt = Receipt(
            id,
            active_import_id,
            active_is_pending,
            cashier_system_id,
            closing,
            code,
            code_and_datetime,
            copy_of,
            currency,
            datetime,
            datetime_end,
            json_data,
            dalmedex_device_id,
            dalmedex_signsjwt,
            dalmedex_signtime,
            dalmedex_signhash,
            dalmedex_signanchor,
            dalmedex_submit_failure,
            dalmedex_submit_error,
            dalmedex_id,
            dalmedex_submit_error_help,
            dalmedex_submit_order,
            state_id,
            receipt_closing,
            receipt_of,
            offline_mode,
            signed_offline,
            payments_json
    )
}
