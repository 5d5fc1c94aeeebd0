/*
 * Builds the EMV data a card transaction passes on, all taken from one shared TransactionContext:
 * a short status TLV list, a UI request carrying any balance, terminal, application and card data
 * sets, and a storage update outcome. Every builder reads the context's processing data,
 * transaction data and configuration. buildCardData also writes back into the processing data,
 * because it computes the application cryptogram on first use and caches it there. The terminal,
 * application and card data are built as chained CardRequestData objects, and merge joins
 * separately built groups into one.
 */
package com.bellazo.emvdata

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.WriteDataStorageUpdate
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.*
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.outcome.external.WriteDataStorageUpdateOutcome
import com.bellazo.context.TransactionContext
import com.bellazo.format.toEmvDate
import com.bellazo.request.CardRequestData
import com.s.r.ProprietaryTemplateDataSelect

class EmvDataBuilder(private val context: TransactionContext) {

    /**
     * Internal and shared with the context, so the cryptogram cached by buildCardData is seen by
     * any other code that holds the same processing data.
     */
    internal val processingData = context.processingData
    private val transactionData = context.transactionData
    private val readerConfiguration = context.config

    /**
     * The form factor value comes from the issuer discretionary data of the select response's
     * proprietary template; a null anywhere along that chain gives the tag null content rather
     * than dropping it.
     */
    fun buildTlvList(): List<Tlv> {
        return listOf(
            Tlv(
                TRANSACTION_STATUS_INFORMATION.tag(),
                processingData.transactionStatus()
            ),
            Tlv(
                TERMINAL_VERIFICATION_RESULTS.tag(),
                processingData.terminalVerificationResults()
            ),
            Tlv(
                FORM_FACTOR_IDENTIFIER.tag(),
                (processingData.selectApplicationResponse?.fileControlInformation?.proprietaryTemplate as ProprietaryTemplateDataSelect?)?.issuerDiscretionaryData?.tlv?.content
            )
        )
    }

    internal fun buildUiRequest(messageId: UiRequest.MessageIdentifier): UiRequest {
        val balance = processingData.balance
        // The qualifier and the value travel together: with no balance both are null, and with a
        // balance the qualifier is BALANCE and the value is that balance.
        val info = if (balance == null) {
            null
        } else {
            UiRequest.ValueQualifier.BALANCE
        }
        return UiRequest(
            messageIdentifier = messageId,
            status = UiRequest.Status.CARD_READ_SUCCESSFULLY,
            valueQualifier = info,
            value = balance,
            currencyCode = transactionData.currency.numericCode
        )
    }

    /**
     * Gathers terminal data in three groups: capabilities; then amounts, date and type; then
     * country code and terminal type. Each later group is merged into the result of the one
     * before.
     */
    internal fun buildTerminalData(): CardRequestData {
        val connect = CardRequestData()
            .add(
                tlv = Tlv(
                    TERMINAL_CAPABILITIES.tag(),
                    readerConfiguration.terminalConfiguration.capabilities
                )
            )
        // The cashback amount is added as its own tag next to the authorised amount, and the date
        // is converted with toEmvDate before it is wrapped.
        val buildTerminalData = connect.merge(
            cardRequestDataToAdd = CardRequestData()
                .add(
                    tlv = Tlv(
                        AMOUNT_AUTHORISED_NUMERIC.tag(),
                        transactionData.emvAmountAuthorized
                    )
                )
                .add(
                tlv = Tlv(
                    AMOUNT_OTHER_NUMERIC.tag(),
                    transactionData.emvCashbackAuthorized
                )
            )
                .add(
                    tlv = Tlv(
                        TRANSACTION_DATE.tag(),
                        transactionData.transactionDate.toEmvDate()
                    )
                )
                .add(
                tlv = Tlv(
                    TRANSACTION_TYPE.tag(),
                    transactionData.type.emvValue
                )
            )
        )
        return buildTerminalData.merge(
            cardRequestDataToAdd = CardRequestData()
                .add(
                tlv = Tlv(
                    TERMINAL_COUNTRY_CODE.tag(),
                    readerConfiguration.terminalConfiguration.countryCode
                )
            )
                .add(
                tlv = Tlv(
                    TERMINAL_TYPE.tag(),
                    readerConfiguration.terminalConfiguration.terminalType.emvValue
                )
            )
        )
    }

    /**
     * Pairs the terminal's AID with a fresh call to unpredictableNumber and the configured
     * application version number.
     */
    internal fun buildAidData(): CardRequestData {
        return CardRequestData()
            .add(
                tlv = Tlv(
                    APPLICATION_IDENTIFIER_AID_TERMINAL.tag(),
                    processingData.terminalApplicationIdentifier
                )
            )
            .add(tlv = Tlv(UNPREDICTABLE_NUMBER.tag(), processingData.unpredictableNumber()))
            .add(
                tlv = Tlv(
                    APPLICATION_VERSION_NUMBER_TERMINAL.tag(),
                    readerConfiguration.terminalConfiguration.applicationVersionNumber
                )
            )
    }

    internal fun buildCardData(): CardRequestData {
        // The cryptogram is computed only while none is stored, so repeated calls reuse the first
        // value and every card data set built for this context carries the same cryptogram.
        if (processingData.applicationCryptogram == null)
            processingData.applicationCryptogram = processingData.computeCryptogram()

        // Each card tag is looked up in the processing data, and the payment account reference is
        // filtered by buildPaymentAccountReference before it is added.
        val due = CardRequestData()
            .add(
                tlv = Tlv(
                    APPLICATION_CRYPTOGRAM.tag(),
                    processingData.applicationCryptogram
                )
            )

            .add(tlv = processingData.findTlv(APPLICATION_INTERCHANGE_PROFILE.tag()))
            .add(tlv = processingData.findTlvRaw(APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER.tag()))
            .add(tlv = processingData.findTlv(APPLICATION_TRANSACTION_COUNTER_ATC.tag()))
            .add(tlv = processingData.findTlvRaw(APPLICATION_USAGE_CONTROL.tag()))
            .add(tlv = processingData.findTlvData(CARDHOLDER_NAME.tag()))
            .add(tlv = processingData.findTlv(CRYPTOGRAM_INFORMATION_DATA.tag()))
            .add(tlv = processingData.findTlvData(DEDICATED_FILE_DF_NAME.tag()))
            .add(
                tlv = Tlv(
                    DEDICATED_FILE_DF_NAME.tag(),
                    processingData.dfName
                )
            )
            .add(tlv = processingData.findTlv(ISSUER_APPLICATION_DATA.tag()))
            .add(tlv = processingData.findTlvRaw(TRACK_1_DISCRETIONARY_DATA.tag()))
            .add(tlv = processingData.findTlvRaw(TRACK_2_EQUIVALENT_DATA.tag()))
            .add(tlv = buildPaymentAccountReference())
        return due
    }

    // The payment account reference is only passed on with a length of 29, otherwise as an empty tag
    internal fun buildPaymentAccountReference(): Tlv {
        // When the card supplied no payment account reference, the tag is still returned, with
        // null content.
        val tlv = processingData.findTlvRaw(PAYMENT_ACCOUNT_REFERENCE.tag()) ?: return Tlv(
            PAYMENT_ACCOUNT_REFERENCE.tag(),
            null
        )
        // A reference of length 29 is passed on unchanged. A reference of length 28, for example,
        // is replaced by the tag with null content.
        return tlv.takeIf { it.length == 29 } ?: Tlv(
            PAYMENT_ACCOUNT_REFERENCE.tag(),
            null
        )
    }

    /**
     * Looks up the configured combination for the transaction type and the selected candidate,
     * then copies it with the candidate's application identifier as the first argument, using
     * orEmpty when no candidate is selected. If no combination is found, null is passed on along
     * with the transaction and processing data.
     */
    fun buildStorageOutcome(): WriteDataStorageUpdateOutcome =
        WriteDataStorageUpdateOutcome(
            WriteDataStorageUpdate(
                context.config.getCombination(
                    context.transactionData.type,
                    context.processingData.entryPointData.selectedCandidate
                )?.copy(
                    context.processingData.entryPointData.selectedCandidate?.applicationIdentifier().orEmpty()
                ),
                context.transactionData,
                context.processingData
            )
        )
}
