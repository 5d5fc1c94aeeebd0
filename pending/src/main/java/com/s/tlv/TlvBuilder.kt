package com.s.tlv

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.sdk.util.encodeNumeric
import com.sdk.util.toEmvDate

/**
 * [buildTlv] builder function for data store in TLV format
 *
 * TLV: Tag-Length-Value
 */
internal object TlvBuilder {

    /**
     * [buildTlv] builds data object in tlv format for the requested tag
     *
     * @param transactionData transaction data and transaction related data
     * @param tagId tag id
     *
     * @return Tlv, or null if the tag is not supported
     */
    @JvmStatic
    fun buildTlv(transactionData: TransactionData, tagId: String): Tlv? {
        // Any tag not listed below yields null, so callers must handle unsupported tags.
        return with(transactionData) {
            when (tagId) {
                // Both currency tags carry the same value: the currency's numeric code passed to
                // encodeNumeric with length 2.
                EmvTag.AMOUNT_REFERENCE_CURRENCY.tag(),
                EmvTag.TRANSACTION_CURRENCY_CODE.tag() -> {
                    Tlv(tagId, encodeNumeric(currency.numericCode, 2))
                }

                // The binary and numeric forms of each amount get the same property value; this
                // function does no conversion between the two formats.
                EmvTag.AMOUNT_OTHER_BINARY.tag() ->
                    Tlv(EmvTag.AMOUNT_OTHER_BINARY.tag(), emvCashbackAuthorized)

                EmvTag.AMOUNT_OTHER_NUMERIC.tag() ->
                    Tlv(EmvTag.AMOUNT_OTHER_NUMERIC.tag(), emvCashbackAuthorized)

                EmvTag.AMOUNT_AUTHORISED_BINARY.tag() ->
                    Tlv(EmvTag.AMOUNT_AUTHORISED_BINARY.tag(), emvAmountAuthorized)

                EmvTag.AMOUNT_AUTHORISED_NUMERIC.tag() ->
                    Tlv(EmvTag.AMOUNT_AUTHORISED_NUMERIC.tag(), emvAmountAuthorized)

                EmvTag.TRANSACTION_TYPE.tag() -> Tlv(
                    EmvTag.TRANSACTION_TYPE.tag(),
                    type.emvValue
                )

                EmvTag.TRANSACTION_DATE.tag() -> Tlv(
                    EmvTag.TRANSACTION_DATE.tag(), transactionDate.toEmvDate()
                )

                else -> null
            }
        }
    }
}
