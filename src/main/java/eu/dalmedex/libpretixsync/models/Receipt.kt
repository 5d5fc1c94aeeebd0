package eu.dalmedex.libpretixsync.models

import org.json.JSONObject
import java.util.Date

/**
 * A receipt: one sale (or return, cash movement ...) with its lines and payments.
 */
data class Receipt(
    val id: Long,
    val serverId: Long?,
    val eventSlug: String?,
    val currency: String,
    val isOpen: Boolean,
    val isStarted: Boolean,
    val isCanceled: Boolean,
    val isPrinted: Boolean,
    val isTraining: Boolean,
    val dateTimeOpened: Date?,
    val dateTimeClosed: Date?,
    val closing: Long?,
    val paymentType: PaymentType?,
    val paymentData: JSONObject?,
    val cashierName: String?,
    val cashierNumericId: Long?,
    val cashierUserId: String?,
    val orderCode: String?,
    val orderEmail: String?,
    val orderPhone: String?,
    val emailTo: String?,
    val chosenCartId: String?,
    val fiscalisationData: String?,
    val fiscalisationText: String?,
    val fiscalisationQr: String?,
    val additionalText: String?,
    val invoiceNameParts: JSONObject?,
    val webSecret: String?,
) {
    /** How a receipt was paid; value is the name stored in the database and sent to the server. */
    enum class PaymentType(val value: String) {
        CASH("cash"),
        SUMUP("sumup"),
        ADYEN_LEGACY("adyen_legacy"),
        SQUARE_POS("square_pos"),
        STRIPE_TERMINAL("stripe_terminal"),
        TERMINAL_ZVT("terminal_zvt"),
        TERMINAL_CSB60("terminal_csb60"),
        ZALSAVEL("zalsavel"),
        ZALSAVEL_QRC("zalsavel_qrc"),
        EXTERNAL("external");

        companion object {
            @JvmStatic
            fun fromValue(value: String?): PaymentType? = entries.firstOrNull { it.value == value }
        }
    }
}
