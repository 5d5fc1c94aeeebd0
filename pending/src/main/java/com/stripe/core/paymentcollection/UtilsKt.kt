/*
 * Builds the ReaderConfiguration for a payment-collection step and maps PIN entry statuses to
 * metric failure reasons. generateConfigureReaderEvent works out four values from its inputs: the
 * quick chip option, the online PIN settings pair, the reader transaction type and the domestic
 * debit override. It then passes them with the raw inputs to the ReaderConfiguration constructor.
 * toFailureReason stands alone and shares no state with the builder.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.paymentcollection.metrics.PinEntryFailureReason
import com.stripe.core.transaction.Summary
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.ReaderConfiguration.DomesticDebitPriority
import com.stripe.jvmcore.hardware.ReaderConfiguration.QuickChipOption
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import com.stripe.jvmcore.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.stripeterminal.external.models.DeviceType
import java.util.EnumSet

fun generateConfigureReaderEvent(
  readerType: EnumSet<ReaderType>,
  amount: Amount,
  transactionType: TransactionType,
  emvTransactionType: EmvTransactionType,
  isOnlinePin: Boolean,
  isQuickChip: Boolean,
  deviceType: DeviceType = DeviceType.UNKNOWN,
  priority: DomesticDebitPriority? = null,
  domesticDebitAids: List<String> = listOf()
): ReaderConfiguration {
  // SETUP always gets quick chip, and REFUND and REUSABLE_CARD always defer to configuration; for
  // example a CHARGE with isQuickChip true but isOnlinePin false resolves to USE_CONFIG.
  val quickChipOption =
    when (transactionType) {
      TransactionType.SETUP -> QuickChipOption.USE_QUICKCHIP
      TransactionType.REFUND -> QuickChipOption.USE_CONFIG
      TransactionType.REUSABLE_CARD ->
        QuickChipOption.USE_CONFIG
      // Quick chip is used here only when both flags are set.
      TransactionType.STRONG_CUSTOMER_AUTHENTICATION,
      TransactionType.CHARGE -> {
        if (isQuickChip && isOnlinePin) {
          QuickChipOption.USE_QUICKCHIP
        } else {
          QuickChipOption.USE_CONFIG
        }
      }
    }
  // With online PIN on, both values come from the Summary extension on deviceType; with it off,
  // both are null and the defaulted UNKNOWN deviceType is never consulted.
  val (onlinePinConfigSettings, contactlessOnlinePinOption) =
    if (isOnlinePin) {
      with(Summary) { deviceType.disableOnlinePinSettings() }
    } else {
      Pair(null, null)
    }
  // Only REFUND maps to the reader's REFUND type, and every other case is GOODS; because this
  // `when` has no else branch, a new TransactionType value will not compile until it is mapped
  // here and above.
  val readerTransactionType =
    when (transactionType) {
      TransactionType.SETUP -> ReaderConfiguration.TransactionType.GOODS
      TransactionType.REFUND -> ReaderConfiguration.TransactionType.REFUND
      TransactionType.REUSABLE_CARD -> ReaderConfiguration.TransactionType.GOODS
      TransactionType.STRONG_CUSTOMER_AUTHENTICATION -> ReaderConfiguration.TransactionType.GOODS
      TransactionType.CHARGE -> ReaderConfiguration.TransactionType.GOODS
    }

  // Summary combines the optional priority, the AID list (empty by default) and the online PIN
  // flag into the override.
  val domesticDebitPriorityOverride =
    Summary.domesticDebitPriorityOverride(
      priority,
      domesticDebitAids,
      isOnlinePin
    )

  // Arguments are positional, so their order must match the constructor's parameter order exactly.
  return ReaderConfiguration(
    readerType,
    amount,
    readerTransactionType,
    emvTransactionType,
    quickChipOption,
    onlinePinConfigSettings,
    domesticDebitPriorityOverride,
    contactlessOnlinePinOption
  )
}

/**
 * SUCCESS, NOT_REQUESTED, REQUESTED and ENTERED return null to mean no failure, and each other
 * status maps to one reason.
 */
fun PinEntryStatus.toFailureReason(): PinEntryFailureReason? =
  when (this) {
    PinEntryStatus.BYPASS -> PinEntryFailureReason.BYPASSED
    PinEntryStatus.SUCCESS -> null
    PinEntryStatus.TIMEOUT -> PinEntryFailureReason.TIMEOUT
    PinEntryStatus.CANCEL -> PinEntryFailureReason.CUSTOMER_CANCELLED
    PinEntryStatus.NOT_REQUESTED -> null
    PinEntryStatus.REQUESTED -> null
    PinEntryStatus.WRONG_PIN_LENGTH -> PinEntryFailureReason.WRONG_PIN_LENGTH
    PinEntryStatus.INCORRECT_PIN -> PinEntryFailureReason.INCORRECT_PIN
    PinEntryStatus.ENTERED -> null
    PinEntryStatus.ICC_REMOVED -> PinEntryFailureReason.ICC_REMOVED
  }
