/*
 * Builds the proto request messages the SDK sends for reader discovery, terminal activation,
 * payment and setup-intent collection and confirmation, Interac refunds, and reader display
 * control. It maps external model objects and app metadata into those request types. The methods
 * share no mutable state; the injected application information is read only by activation.
 * Amount-based requests copy the amount value and send the currency code lowercased. In
 * discoverReaders and confirmPayment an optional field is set only when a value is present, so a
 * missing input leaves the request's default in place.
 */
package com.stripe.stripeterminal.internal.common.api

import com.stripe.core.currency.Amount
import com.stripe.proto.api.sdk.ActivateTerminalRequest
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CancelSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.ClearReaderDisplayRequest
import com.stripe.proto.api.sdk.CollectInteracRefundMethodRequest
import com.stripe.proto.api.sdk.CollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundRequest
import com.stripe.proto.api.sdk.ConfirmPaymentRequest
import com.stripe.proto.api.sdk.ConfirmSetupIntentRequest
import com.stripe.proto.api.sdk.DiscoverReadersRequest
import com.stripe.proto.api.sdk.ResumeCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.SetReaderDisplayRequest
import com.stripe.proto.model.sdk.ChargeAmount
import com.stripe.proto.model.sdk.LineItem
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.proto.model.sdk.PosHardwareInfo
import com.stripe.proto.model.sdk.PosSoftwareInfo
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.ApplicationInformation
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, one instance with one ApplicationInformation serves every caller.
 */
@Singleton
internal class JackRabbitApiRequestFactory @Inject constructor(
  private val appInfo: ApplicationInformation,
) {
  /** Creates a DiscoverReadersRequest from the given [connectionToken] and optional [locationId] */
  fun discoverReaders(
    connectionToken: String,
    locationId: String?,
  ): DiscoverReadersRequest = if (locationId == null) {
    // With no location, locationId is left at the request's default rather than passed explicitly
    // as null.
    DiscoverReadersRequest(
      posConnectionToken = connectionToken,
    )
  } else {
    DiscoverReadersRequest(
      posConnectionToken = connectionToken,
      locationId = locationId,
    )
  }

  fun activateTerminal(
    posConnectionToken: String,
    simulated: Boolean,
  ): ActivateTerminalRequest {
    // The connection token goes into position. The app version fills both the POS SDK version and
    // the Android app version, while the client version fills the terminal SDK version.
    return ActivateTerminalRequest(
      position = posConnectionToken,
      device_uuid = appInfo.deviceUuid,
      pos_hardware_info = PosHardwareInfo(
        chipper_model = appInfo.deviceModel
      ),
      pos_software_info = PosSoftwareInfo(
        os_version = appInfo.deviceOsVersion,
        pos_sdk_version = appInfo.appVersion,
        android_app_version = appInfo.appVersion,
        terminal_sdk_android_version = appInfo.clientVersion
      ),
      simulated = simulated,
    )
  }

  @Throws(TerminalException::class)
  fun cancelCollectPaymentMethod() = CancelCollectPaymentMethodRequest()

  @Throws(TerminalException::class)
  fun cancelSetupIntentPaymentMethod() = CancelSetupIntentPaymentMethodRequest()

  @Throws(TerminalException::class)
  fun collectInteracRefundMethod(
    amount: Amount,
    chargeId: String
  ): CollectInteracRefundMethodRequest {
    // The currency's string form is lowercased with Locale.US, so "USD" becomes "usd" whatever the
    // device locale is. This avoids locale-specific case rules such as the Turkish dotless i.
    return CollectInteracRefundMethodRequest(
      charge_id = chargeId,
      charge_amount = ChargeAmount(
        amount = amount.value,
        currency = amount.currency.toString().lowercase(Locale.US)
      ),
    )
  }

  @Throws(TerminalException::class)
  fun collectPaymentMethod(
    amount: Amount,
    simulated: Boolean,
  ): CollectPaymentMethodRequest {
    // The amount is converted the same way as in collectInteracRefundMethod, and simulated is
    // passed through unchanged.
    return CollectPaymentMethodRequest(
      chargeDetails = ChargeAmount(
        amount = amount.value,
        currency = amount.currency.toString().lowercase(Locale.US)
      ),
      simulated = simulated
    )
  }

  @Throws(TerminalException::class)
  fun collectSetupIntentPaymentMethod(intentId: String): CollectSetupIntentPaymentMethodRequest {
    // The given intent id is placed in setup_intent_secret, so callers must pass the value that
    // field expects.
    return CollectSetupIntentPaymentMethodRequest(
      setup_intent_secret = intentId
    )
  }

  @Throws(TerminalException::class)
  fun confirmSetupIntentJackRabbit(setupIntent: SetupIntent): ConfirmSetupIntentRequest {
    // Only the setup intent's id is sent; no other field of the SetupIntent is read.
    return ConfirmSetupIntentRequest(
      setup_intent_id = setupIntent.id
    )
  }

  @Throws(TerminalException::class)
  fun confirmInteracRefund(refundParams: RefundParameters, paymentMethod: PaymentMethod, refundReason: String): ConfirmInteracRefundRequest {
    // The reason comes from its own argument rather than from refundParams. The payment method is
    // forwarded exactly as given.
    return ConfirmInteracRefundRequest(
      charge_id = refundParams.chargeId,
      refund_application_fee = refundParams.refundApplicationFee,
      reverse_transfer = refundParams.reverseTransfer,
      reason = refundReason,
      payment_method = paymentMethod,
    )
  }

  @Throws(TerminalException::class)
  fun confirmPayment(paymentIntent: PaymentIntent): ConfirmPaymentRequest {
    // This is null when either paymentMethodData or its ipPaymentMethod is null.
    val ipPaymentMethod =
        paymentIntent.paymentMethodData?.ipPaymentMethod

    return ConfirmPaymentRequest(
      paymentIntentId = paymentIntent.id
    ).let {
      // Without a payment method the request keeps its default paymentMethod. Otherwise copy
      // builds a new request with it set, and the id stays unchanged.
      if (ipPaymentMethod == null) {
        it
      } else {
        it.copy(paymentMethod = ipPaymentMethod)
      }
    }
  }

  fun setReaderDisplay(
    cart: Cart,
  ): SetReaderDisplayRequest {
    // Only the "cart" display type is built here. Line items map one-to-one in their original
    // order. Tax, total and currency are copied without conversion, unlike the lowercased currency
    // in the amount-based methods.
    return SetReaderDisplayRequest(
            type = "cart",
            type_specific_params = com.stripe.proto.model.sdk.Cart(
                line_items = cart.lineItems.map {
                    LineItem(
                            quantity = it.quantity,
                            description = it.description,
                            amount = it.amount
                    )
                },
                tax = cart.tax,
                total = cart.total,
                currency = cart.currency
            )
    )
  }

  fun resumeCollectPaymentMethod(intentId: String): ResumeCollectPaymentMethodRequest {
    // The intent id goes into setup_intent_secret, the same field collectSetupIntentPaymentMethod
    // uses.
    return ResumeCollectPaymentMethodRequest(
            setup_intent_secret = intentId
    )
  }

  fun clearReaderDisplay(): ClearReaderDisplayRequest {
      return ClearReaderDisplayRequest()
  }
}
