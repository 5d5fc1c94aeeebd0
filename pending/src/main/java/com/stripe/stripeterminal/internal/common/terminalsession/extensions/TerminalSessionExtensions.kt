package com.stripe.stripeterminal.internal.common.terminalsession.extensions

import com.stripe.currency.Amount
import com.stripe.proto.model.config.ReaderFeatureFlags
import com.stripe.stripeterminal.external.models.CardPresentRequestPartialAuthorization.IF_AVAILABLE
import com.stripe.stripeterminal.external.models.CustomerCancellation
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalErrorCode.FEATURE_NOT_ENABLED_ON_ACCOUNT
import com.stripe.stripeterminal.external.models.TerminalErrorCode.UNSUPPORTED_OPERATION
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.enum_.AdapterType.EMBEDDED
import com.stripe.stripeterminal.internal.common.enum_.AllowCustomerCancellation.ALWAYS
import com.stripe.stripeterminal.internal.common.enum_.AllowCustomerCancellation.NEVER
import com.stripe.stripeterminal.internal.common.enum_.AllowCustomerCancellation.TOGGLEABLE
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsAmountSurcharge
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsDynamicCurrencyConversion
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsEnableCustomerCancellation
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsPartialAuthorization
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsSurchargeConsent
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsSurchargeNotice
import com.stripe.stripeterminal.internal.common.terminalsession.SurchargeOperationType
import com.stripe.transaction.TransactionRepository

/**
 * Throws a [TerminalException] if the device does not support the customer cancellation feature.
 *
 * @param enableCustomerCancellation: Indicates whether or not the customer can cancel the transaction.
 * @param deviceType: The type of reader on which the payment method will be collected.
 */
@Throws(TerminalException::class)
internal fun checkCustomerCancellationFeature(
  enableCustomerCancellation: Boolean,
  deviceType: DeviceType
) {
  // Pairs the reader's cancellation support with the requested flag. Only two pairs are rejected:
  // enabling on a NEVER reader and disabling on an ALWAYS reader. A TOGGLEABLE reader accepts
  // either value.
  when (deviceType.supportsEnableCustomerCancellation() to enableCustomerCancellation) {
    NEVER to true ->
      throw TerminalException(
        errorCode = UNSUPPORTED_OPERATION,
        errorMessage = "Customer-initiated cancellation is not supported for this reader type: ${deviceType.name}."
      )
    ALWAYS to false ->
      throw TerminalException(
        errorCode = UNSUPPORTED_OPERATION,
        errorMessage = "Customer-initiated cancellation cannot be disabled for this reader type: ${deviceType.name}."
      )
    else -> Unit // no-op
  }
}

/**
 * Returns [enableCustomerCancellation] when it is set; otherwise returns whether the reader
 * allows customer cancellation at all.
 *
 * @param deviceType: The type of reader on which the payment method will be collected.
 * @param enableCustomerCancellation: Indicates whether or not the customer can cancel the transaction.
 */
@JvmSynthetic
internal fun getCustomerCancellationFlagOrDefault(
  deviceType: DeviceType?,
  enableCustomerCancellation: Boolean?
): Boolean {
  // An explicit value is returned as is, even when the reader cannot honour it. When it is null, a
  // NEVER reader gives false and ALWAYS or TOGGLEABLE readers give true.
  return enableCustomerCancellation ?: (deviceType.supportsEnableCustomerCancellation() != NEVER)
}

/**
 * Returns whether customer cancellation is enabled: fixed by the reader when it always or never
 * allows it, otherwise taken from [customerCancellation].
 *
 * @param deviceType: The type of reader on which the payment method will be collected.
 * @param customerCancellation: Indicates whether or not the customer can cancel the transaction
 * when the reader allows it to be toggled. See [CustomerCancellation]
 */
@JvmSynthetic
internal fun getCustomerCancellationFlagOrDefault(
  deviceType: DeviceType?,
  customerCancellation: CustomerCancellation
): Boolean {
  // The reader's fixed support overrides the caller's choice. For example, an ALWAYS reader
  // returns true even with DISABLE_IF_AVAILABLE.
  return when (deviceType.supportsEnableCustomerCancellation()) {
    ALWAYS -> true
    NEVER -> false
    TOGGLEABLE -> when (customerCancellation) {
      CustomerCancellation.ENABLE_IF_AVAILABLE -> true
      CustomerCancellation.DISABLE_IF_AVAILABLE -> false
    }
  }
}

/**
 * Returns the converted amount when a dynamic currency conversion offer was presented and
 * selected, otherwise [defaultAmount].
 */
@JvmSynthetic
internal fun TransactionRepository.determineAmountToDisplayForCollection(
  intent: PaymentIntent,
  defaultAmount: Amount
) =
  if (dynamicCurrencyConversionOfferPresented && dynamicCurrencyConversionSelected == true) {
    // If an offer was selected but the intent has no DCC options, this chain yields null and the
    // trailing elvis falls back to defaultAmount. A null selection counts as not selected.
    intent
      .paymentMethodOptions
      ?.cardPresent
      ?.dynamicCurrencyConversion
      ?.let { dcc -> Amount(dcc.amount, dcc.currency) }
  } else {
    // The elvis below applies to the whole if expression, though only the DCC branch can produce
    // null.
    defaultAmount
  } ?: defaultAmount

/**
 * Throws a [TerminalException] if the device does not support the particular surcharging feature being used.
 *
 * Checks in order:
 *   1. that the connected device supports the requested surcharging feature (regardless of
 *      whether the feature is enabled for the current Stripe account); other operation types
 *      skip this check
 *   2. that the surcharging feature is enabled for the current Stripe account
 *
 * @param featureFlags The reader feature flags.
 * @param deviceType The type of the connected reader.
 * @param surchargeOperationType the surcharging feature that needs to be supported
 */
@Throws(TerminalException::class)
@JvmSynthetic
internal fun checkSurchargingFeature(
  featureFlags: ReaderFeatureFlags,
  deviceType: DeviceType?,
  surchargeOperationType: SurchargeOperationType
) {
  // Device checks only fail when deviceType is non-null and reports no support. A null deviceType
  // skips straight to the account checks.
  when (surchargeOperationType) {
    SurchargeOperationType.AMOUNT_SURCHARGE ->
      if (deviceType?.supportsAmountSurcharge() == false) {
        throw TerminalException(
          errorCode = UNSUPPORTED_OPERATION,
          errorMessage = "Terminal Surcharging is unavailable for " +
            "the current reader type: ${deviceType.name}."
        )
      }
    SurchargeOperationType.SURCHARGE_NOTICE ->
      if (deviceType?.supportsSurchargeNotice() == false) {
        throw TerminalException(
          errorCode = UNSUPPORTED_OPERATION,
          errorMessage = "Passing a surcharge notice is unavailable for " +
            "the current reader type: ${deviceType.name}."
        )
      }
    SurchargeOperationType.SURCHARGE_CONSENT -> {
      if (deviceType?.supportsSurchargeConsent() == false) {
        throw TerminalException(
          errorCode = UNSUPPORTED_OPERATION,
          errorMessage = "Displaying surcharge consent is unavailable for " +
            "the current reader type: ${deviceType.name}."
        )
      }
      // Consent needs its own account flag in addition to the general surcharging flag checked
      // below.
      if (!featureFlags.enable_terminal_surcharging_consent) {
        throw TerminalException(
          errorCode = FEATURE_NOT_ENABLED_ON_ACCOUNT,
          errorMessage = "Displaying surcharge consent is not enabled on this account. " +
            "Contact Stripe support to enable this feature."
        )
      }
    }
    else -> Unit // no-op
  }
  // Runs for every operation type, including those with no device check. It runs after the
  // per-type checks, so an unsupported reader reports UNSUPPORTED_OPERATION before the account
  // error.
  if (!featureFlags.enable_terminal_surcharging) {
    throw TerminalException(
      errorCode = FEATURE_NOT_ENABLED_ON_ACCOUNT,
      errorMessage = "Terminal Surcharging is not enabled on this account. " +
        "Contact Stripe support to enable this feature."
    )
  }
}

/**
 * Throws a [TerminalException] if the device does not support dynamic currency conversion (DCC)
 *
 * Checks in order:
 *   1. that the connected device supports DCC (regardless of whether DCC is enabled for the
 *      current Stripe account), skipped when [deviceType] is null
 *   2. that DCC is enabled for the current Stripe account
 *
 * @param featureFlags the reader feature flags
 * @param deviceType the connected device
 */
@Throws(TerminalException::class)
@JvmSynthetic
internal fun checkDynamicCurrencyConversionFeature(
  featureFlags: ReaderFeatureFlags,
  deviceType: DeviceType?
) {
  // A null deviceType makes this comparison false, so only the account flag is checked.
  if (deviceType?.supportsDynamicCurrencyConversion() == false) {
    throw TerminalException(
      errorCode = UNSUPPORTED_OPERATION,
      errorMessage = "Dynamic Currency Conversion is unavailable for " +
        "the current reader type: ${deviceType.name}."
    )
  }

  // Checked even when the reader supports DCC; the reader check wins when both fail.
  if (!featureFlags.enable_dcc) {
    throw TerminalException(
      errorCode = FEATURE_NOT_ENABLED_ON_ACCOUNT,
      errorMessage = "Dynamic Currency Conversion is not enabled on this account. " +
        "Contact Stripe support to enable this feature."
    )
  }
}

/**
 * Throws a [TerminalException] unless the integration uses the embedded adapter.
 */
@Throws(TerminalException::class)
@JvmSynthetic
internal fun checkGiftCardFeature(
  adapterType: AdapterType
) {
  // Every adapter type other than EMBEDDED is rejected.
  if (adapterType != EMBEDDED) {
    throw TerminalException(
      errorCode = UNSUPPORTED_OPERATION,
      errorMessage = "Gift card collection is unavailable for the current integration type."
    )
  }
}

/**
 * Throws a [TerminalException] if the device does not support partial authorization.
 *
 * @param paymentIntent: The PaymentIntent whose card present options are checked.
 * @param deviceType The type of the connected reader.
 */
@Throws(TerminalException::class)
@JvmSynthetic
internal fun checkPartialAuthorizationFeature(
  paymentIntent: PaymentIntent,
  deviceType: DeviceType?,
) {
  // Missing payment method options or card present options leave this null, which skips the check.
  val partialAuthorization =
    paymentIntent.paymentMethodOptions?.cardPresent?.requestPartialAuthorization

  // Only IF_AVAILABLE requests are validated, and only when the reader type is known.
  if (partialAuthorization == IF_AVAILABLE && deviceType != null) {
    if (!deviceType.supportsPartialAuthorization()) {
      throw TerminalException(
        errorCode = UNSUPPORTED_OPERATION,
        errorMessage = "Partial authorization is unavailable for " +
          "the current reader type: ${deviceType.name}."
      )
    }
  }
}

/**
 * Throws a [TerminalException] if enable_reader_collected_data_nfc_uid is not enabled on the account
 *
 * @param featureFlags the reader feature flags
 */
@Throws(TerminalException::class)
@JvmSynthetic
internal fun checkNfcUidFeature(featureFlags: ReaderFeatureFlags) {
  // This check depends only on the account flag; the reader type plays no part.
  if (!featureFlags.enable_reader_collected_data_nfc_uid) {
    throw TerminalException(
      FEATURE_NOT_ENABLED_ON_ACCOUNT,
      "Collecting NFC data is not enabled on this account. Contact Stripe support to enable this feature"
    )
  }
}
