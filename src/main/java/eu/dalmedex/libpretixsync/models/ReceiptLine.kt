/*
 * Models one receipt line for both POS lines and order positions. The full constructor takes every
 * column. The shorter constructor is for lines that are only a type, amount, text and tax: it puts
 * displayPriceWithoutRebate into listedPrice and leaves every other field null or false. The json
 * getter turns the attendee fields back into the shape of an order position.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.db.OrderPositionLike
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Date

/**
 * One line of a receipt: a product sold or returned, an order paid, a gift card, or a cash
 * movement (type).
 */
data class ReceiptLine(
    val id: Long,
    val receiptId: Long?,
    val positionId: Long?,
    val type: Type,
    val price: BigDecimal,
    val listedPrice: BigDecimal?,
    val priceAfterVoucher: BigDecimal?,
    val customPriceInput: BigDecimal?,
    val linePriceGross: BigDecimal?,
    val manualDiscountPercent: BigDecimal?,
    val priceCalculatedFromNet: Boolean,
    val taxRate: BigDecimal,
    val taxValue: BigDecimal,
    val taxRule: Long?,
    val taxCode: String?,
    val canceled: Boolean,
    val canceledBecauseOfReceipt: Boolean,
    val saleText: String?,
    val isBundled: Boolean,
    val addonTo: Long?,
    val itemServerId: Long?,
    val variationServerId: Long?,
    val subEventServerId: Long?,
    val subEventText: String?,
    val eventDateFrom: String?,
    val eventDateTo: String?,
    val cartId: String?,
    val cartPositionId: Long?,
    val cartExpires: Date?,
    val created: Date?,
    val remoteError: String?,
    val voucherCode: String?,
    val secret: String?,
    val seatGuid: String?,
    val seatName: String?,
    val answers: String?,
    override val attendeeName: String?,
    override val attendeeEmail: String?,
    val attendeeCompany: String?,
    val attendeeStreet: String?,
    val attendeeZipcode: String?,
    val attendeeCity: String?,
    val attendeeCountry: String?,
    val requestedValidFrom: String?,
    val useReusableMedium: Long?,
    val giftCardId: Long?,
    val giftCardSecret: String?,
    val discountId: Long?,
) : OrderPositionLike {
    /** A line of its own (cash movement, null receipt): type, amount, text and tax; the rest empty. */
    constructor(
        id: Long, receiptId: Long?, positionId: Long?, type: Type, price: BigDecimal, canceled: Boolean,
        text: String?, taxRate: BigDecimal, tax: BigDecimal, displayPriceWithoutRebate: BigDecimal,
    ) : this(
        id, receiptId, positionId, type, price, displayPriceWithoutRebate, null, null, null, null, false,
        taxRate, tax, null, null, canceled, false, text, false,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
    )

    // Line kinds. Each value is identical to its constant name, so the stored string and name()
    // agree.
    enum class Type(val value: String) {
        // Cash movements (CHANGE_*, CASH_*) carry no product. The shorter constructor fills such
        // lines with null for every product field.
        PRODUCT_SALE("PRODUCT_SALE"),
        PRODUCT_RETURN("PRODUCT_RETURN"),
        CHANGE_START("CHANGE_START"),
        CHANGE_IN("CHANGE_IN"),
        CHANGE_OUT("CHANGE_OUT"),
        CHANGE_DIFF("CHANGE_DIFF"),
        CASH_PRIVATE_IN("CASH_PRIVATE_IN"),
        CASH_PRIVATE_OUT("CASH_PRIVATE_OUT"),
        CASH_OTHER_IN("CASH_OTHER_IN"),
        CASH_OTHER_OUT("CASH_OTHER_OUT"),
        GIFTCARD_SALE("GIFTCARD_SALE"),
        GIFTCARD_REDEMPTION("GIFTCARD_REDEMPTION"),
        GIFTCARD_PAYOUT("GIFTCARD_PAYOUT"),
        PAY_ORDER("PAY_ORDER"),
        PAY_ORDER_REVERSE("PAY_ORDER_REVERSE"),
        REFUND_ORDER("REFUND_ORDER"),
        NULL("NULL");

        companion object {
            /**
             * An unknown or null value becomes NULL instead of throwing, so unexpected stored
             * strings still load.
             */
            @JvmStatic
            fun fromValue(value: String?): Type = entries.firstOrNull { it.value == value } ?: NULL
        }
    }

    /** The line as JSON for the order's position (attendee fields and answers given at sale). */
    override val json: JSONObject
        get() = JSONObject().apply {
            // A fresh object is built on every read. Null fields are written as JSONObject.NULL so
            // that all eight keys are present. For example, a line with only an email still has
            // "attendee_name" set to null.
            put("attendee_name", attendeeName ?: JSONObject.NULL)
            put("attendee_email", attendeeEmail ?: JSONObject.NULL)
            put("company", attendeeCompany ?: JSONObject.NULL)
            put("street", attendeeStreet ?: JSONObject.NULL)
            put("zipcode", attendeeZipcode ?: JSONObject.NULL)
            put("city", attendeeCity ?: JSONObject.NULL)
            put("country", attendeeCountry ?: JSONObject.NULL)
            // The line's secret is written under the same key an order position uses.
            put("secret", secret ?: JSONObject.NULL)
        }

    /** Whether any attendee detail was entered for this line. */
    fun hasAttendeeData(): Boolean = listOf(attendeeName, attendeeEmail, attendeeCompany, attendeeStreet,
        attendeeZipcode, attendeeCity, attendeeCountry).any { !it.isNullOrBlank() }
}
