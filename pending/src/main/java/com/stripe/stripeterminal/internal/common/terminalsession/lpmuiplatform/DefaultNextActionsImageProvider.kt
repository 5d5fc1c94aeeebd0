/*
 * Supplies the image URLs and QR expiry for a non-card payment method's next action. For the PNG
 * image URL, a type enabled for the luxe flow gets a URL from LuxeIntentPathParser, using an
 * intent path found in the payment method specs. Other types, and types with no path found, use
 * the URL already on the NextAction. The SVG URL and expiry always come straight from the
 * NextAction.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

import com.stripe.stripeterminal.external.models.NextAction
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.LuxeIntentPathParser
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository

internal class DefaultNextActionsImageProvider(
    private val settingsRepository: SettingsRepository,
    private val paymentMethodSpecsRepository: PaymentMethodSpecsRepository
) : NextActionsImageProvider {
    override suspend fun getNonCardPaymentMethodTypeAndImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType
    ): String? {
        // Once a path is found, the parser's result is returned even if it is null; the NextAction
        // URL is used only when no path exists.
        maybeGetLuxeIntentPath(paymentMethodType)?.let {
            return LuxeIntentPathParser.getImageUrlFromIntentPath(nextAction, it)
        } ?: return nextAction.nonCardPaymentMethodTypeAndImageUrl
    }

    override suspend fun getNonCardPaymentMethodSvgImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType
    ): String? = nextAction.nonCardPaymentMethodSvgImageUrl

    override suspend fun getQrCodeExpirationMs(
        nextAction: NextAction
    ): Long? = nextAction.qrCodeExpirationMs

    // Looks up the QR image intent path in the cached specs first, then falls back to loading the spec.
    private suspend fun maybeGetLuxeIntentPath(paymentMethodType: PaymentMethodType): String? {
        // Types missing from the config's luxe list skip both spec lookups.
        if (!settingsRepository.getLpmConfig().luxe_enabled_payment_method_types.contains(paymentMethodType.typeName)) {
            return null
        }

        // Falls through to load() whenever any step of the cached chain is null, including a
        // matching spec that has no QR intent path.
        return settingsRepository.getPaymentMethodSpecs()?.payment_method_specs
            ?.firstOrNull { it.type == paymentMethodType.typeName }
            ?.next_action_spec
            ?.confirm_response_status_specs
            ?.confirm_on_mobile_device
            ?.mobile_payment_link
            ?.qr_image_url_png
            ?.intent_path
            ?: paymentMethodSpecsRepository.load(paymentMethodType)
                ?.next_action_spec
                ?.confirm_response_status_specs
                ?.confirm_on_mobile_device
                ?.mobile_payment_link
                ?.qr_image_url_png
                ?.intent_path
    }
}
