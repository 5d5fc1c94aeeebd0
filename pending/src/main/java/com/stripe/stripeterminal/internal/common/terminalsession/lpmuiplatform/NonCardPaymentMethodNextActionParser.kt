/*
 * Resolves the image URL shown for a non-card payment method's next action. When the method's type
 * name is in the LPM config's luxe-enabled list and its loaded spec gives an intent path for the
 * PNG QR image, the NextAction is serialized to JSON and that path is walked to read the URL.
 * Otherwise the URL comes directly from a NextAction field. The SVG URL and QR expiry getters
 * return NextAction fields unchanged.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

import com.stripe.core.lpmuiplatform.PaymentMethodSpecsRepository
import com.stripe.stripeterminal.external.models.NextAction
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.SettingsRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Singleton
class NonCardPaymentMethodNextActionParser @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val paymentMethodSpecsRepository: PaymentMethodSpecsRepository,
) {
    suspend fun getNonCardPaymentMethodTypeAndImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType,
    ): String? {
        // A null path means the type is not luxe-enabled or the spec lacks the path, so the
        // NextAction field is returned instead.
        val luxeIntentPath = maybeGetLuxeIntentPath(paymentMethodType)
        if (luxeIntentPath != null) {
            return getImageUrlFromLuxeIntentPath(nextAction, luxeIntentPath)
        }

        return nextAction.nonCardPaymentMethodTypeAndImageUrl
    }

    suspend fun getNonCardPaymentMethodSvgImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType
    ): String? {
        return nextAction.nonCardPaymentMethodSvgImageUrl
    }

    suspend fun getQrCodeExpirationMs(
        nextAction: NextAction
    ): Long? {
        return nextAction.qrCodeExpirationMs
    }

    /**
     * Tokens come from ParsingUtils, so "next_action[qr_code_png][url]" becomes qrCodePng then
     * url, which selects the url string inside the qrCodePng object. Each token except the last
     * must name a nested object. A missing key or wrong JSON kind throws instead of returning
     * null, and an empty token list fails at tokens.last().
     */
    private fun getImageUrlFromLuxeIntentPath(nextAction: NextAction, intentPath: String): String {
        val tokens = ParsingUtils.parseIntentPath(intentPath)
        var jsonObject: JsonObject = Json.encodeToJsonElement(NextAction.serializer(), nextAction).jsonObject

        for (token in tokens.dropLast(1)) {
            jsonObject = requireNotNull(jsonObject[token]?.jsonObject) { "jsonElement[$token] must not be null" }
        }
        val primitive = requireNotNull(jsonObject[tokens.last()]?.jsonPrimitive)
        // Non-string primitives such as numbers are rejected so that content is never a
        // stringified number or boolean.
        require(primitive.isString) { "Expected a string for $intentPath, but got $primitive" }
        return primitive.content
    }

    /**
     * The spec is loaded only for enabled types. A null anywhere along the spec chain yields null.
     */
    private suspend fun maybeGetLuxeIntentPath(paymentMethodType: PaymentMethodType): String? {
        if (paymentMethodType.typeName !in settingsRepository.getLpmConfig().luxe_enabled_payment_method_types) {
            return null
        }

        val spec = paymentMethodSpecsRepository.load(paymentMethodType)
        return spec?.next_action_spec?.confirm_response_status_specs?.confirm_on_mobile_device?.mobile_payment_link?.qr_image_url_png?.intent_path
    }
}
