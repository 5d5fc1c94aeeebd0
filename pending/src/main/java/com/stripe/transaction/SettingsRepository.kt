/*
 * Declares the configuration values that a terminal transaction reads, and serves payment method
 * specs from the stored paymentMethodSpecs list. Its companion narrows a list of requested payment
 * method types using the LPM config, gift card support, manual entry and offline state, keeping
 * the receiver's order.
 */
package com.stripe.transaction

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs
import com.stripe.proto.model.config.MagstripeConfig
import com.stripe.proto.terminal.terminal.pub.message.config.ApiCheckoutAppsConfig
import com.stripe.proto.terminal.terminal.pub.message.config.LpmConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.PostalCodeLocalesConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.TippingConfigPb
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository

internal interface SettingsRepository : PaymentMethodSpecsRepository {
  var magstripeConfig: MagstripeConfig

  var postalCodeLocalesConfig: PostalCodeLocalesConfigPb

  var checkoutAppsConfig: ApiCheckoutAppsConfig

  var merchantDetailsForEdgeHeadersOnly: String

  var lpmConfig: LpmConfigPb

  var paymentMethodSpecs: PaymentMethodSpecs?

  var keyProfileName: String?

  var encryptedAccountOfflineConfig: Pair<ByteArray, ByteArray>

  var tippingConfig: TippingConfigPb

  /**
   * Matches on typeName and returns the first spec found, or null when no specs are stored or none
   * matches.
   */
  override suspend fun load(paymentMethodType: PaymentMethodType): PaymentMethodSpec? {
    return paymentMethodSpecs?.payment_method_specs?.firstOrNull {
      it.type == paymentMethodType.typeName
    }
  }

  var settings: Settings

  companion object {
    fun List<PaymentMethodType>.filterSupportedPaymentMethodTypes(
      settingsRepository: SettingsRepository,
      isOffline: Boolean,
      manualEntry: Boolean,
      logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
      supportsGiftCard: Boolean
    ): List<PaymentMethodType> {
      // Names are upper-cased before valueOf, so wechat_pay maps to WECHAT_PAY; unknown names are
      // dropped silently here but are logged in the list below.
      val luxePaymentMethodTypes = settingsRepository.lpmConfig.luxe_enabled_payment_method_types.mapNotNull {
        runCatching { PaymentMethodType.valueOf(it.uppercase()) }.getOrNull()
      }.toSet()

      val luxeRequiredTypes = settingsRepository.lpmConfig.enabled_payment_method_types.mapNotNull {
        runCatching { PaymentMethodType.valueOf(it.uppercase()) }
          .onFailure { e ->
            logger.w(e, "Attempted to parse invalid LPMConfig Payment Method Type: $e")
          }.getOrNull()
      }.toSet()

      // The intersect keeps only requested types that are enabled, luxe-enabled, GIFT_CARD or card
      // types, and removes duplicates. After that, gift card needs supportsGiftCard, a non-card
      // type needs on-device support or luxe enablement, CARD needs manualEntry, and offline mode
      // drops every non-card type.
      return this
        .intersect(
          luxeRequiredTypes + luxePaymentMethodTypes + PaymentMethodType.GIFT_CARD + PaymentMethodType.entries.filter {
            !it.isNonCardPaymentMethod
          },
        ).filter {
          if (it == PaymentMethodType.GIFT_CARD) {
            supportsGiftCard && contains(it)
          } else {
            true
          }
        }.filter {
          if (it.isNonCardPaymentMethod) {
            // A non-card type listed only in enabled_payment_method_types survives here only if it
            // is WECHAT_PAY, AFFIRM or GIFT_CARD.
            isOnDeviceResourceSupported(it) || luxePaymentMethodTypes.contains(it)
          } else {
            true
          }
        }.filter {
          if (it == PaymentMethodType.CARD) {
            manualEntry
          } else {
            true
          }
        }.filter {
          if (isOffline) {
            it.isNonCardPaymentMethod.not()
          } else {
            true
          }
        }
    }

    private fun isOnDeviceResourceSupported(paymentMethodType: PaymentMethodType): Boolean =
      when (paymentMethodType) {
        PaymentMethodType.WECHAT_PAY,
        PaymentMethodType.AFFIRM,
        PaymentMethodType.GIFT_CARD
        -> true
        else -> false
      }
  }
}
