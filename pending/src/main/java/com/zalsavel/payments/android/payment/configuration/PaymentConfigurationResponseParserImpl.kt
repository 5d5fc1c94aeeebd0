/*
 * Turns a JSON string into a PaymentConfigurationResponse. parse requires a top-level object with
 * RESPONSE_CODE and reads the optional PAYLOAD. It hands PAYLOAD to two helpers, which give null
 * when their required keys are missing or JSON null. Any JSONException raised along the way
 * surfaces as an IOException.
 */
package com.zalsavel.payments.android.payment.configuration

import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationResponse.GratuityConfiguration
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationResponse.GratuityStyle
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationResponse.InstallmentsConfiguration
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Parser that converts string with payment configuration data into the [PaymentConfigurationResponse].
 */
class PaymentConfigurationResponseParserImpl : PaymentConfigurationResponseParser {

    private fun parseGratuityConfiguration(payload: JSONObject?): GratuityConfiguration? {
        // isNull is true both for an absent key and for a JSON null.
        if (payload == null || payload.isNull("GRATUITY_TYPE") || payload.isNull("GRATUITY_MIN_PA_VERSION") ||
            payload.isNull("GRATUITY_CURRENCY_EXPONENT")) {
            return null
        }
        // A missing GRATUITY_TYPES still yields a configuration, with an empty style list.
        val gratuityTypesJson = if (payload.isNull("GRATUITY_TYPES")) JSONArray() else payload.getJSONArray("GRATUITY_TYPES")
        // Each entry must be an object with TYPE and a boolean ALLOW_CENTS, otherwise a
        // JSONException is thrown.
        val gratuityTypes = (0 until gratuityTypesJson.length())
            .map { gratuityTypesJson.getJSONObject(it) }
            .map { GratuityStyle(it.getString("TYPE"), it.getBoolean("ALLOW_CENTS")) }
        // getString returns numbers as text, so an exponent of 2 becomes "2".
        return GratuityConfiguration(
            payload.getString("GRATUITY_TYPE"),
            gratuityTypes,
            payload.getString("GRATUITY_MIN_PA_VERSION"),
            payload.getString("GRATUITY_CURRENCY_EXPONENT")
        )
    }

    private fun parseInstallmentsConfiguration(payload: JSONObject?): InstallmentsConfiguration? {
        if (payload == null || payload.isNull("INSTALLMENT_CONFIG")) {
            return null
        }
        // A non-object INSTALLMENT_CONFIG throws here rather than returning null.
        val jInstallmentConfig = payload.getJSONObject("INSTALLMENT_CONFIG")
        return if (jInstallmentConfig.isNull("MIN_AMOUNT") || jInstallmentConfig.isNull("OPTIONS")) {
            null
        } else {
            val installmentOptionsList = jInstallmentConfig.getJSONArray("OPTIONS")
            // For example, OPTIONS [3,6,12] becomes an IntArray of 3, 6 and 12.
            val options = (0 until installmentOptionsList.length())
                .map { installmentOptionsList.getInt(it) }
            InstallmentsConfiguration(
                options.toIntArray(),
                jInstallmentConfig.getInt("MIN_AMOUNT")
            )
        }
    }

    @Throws(IOException::class)
    override fun parse(json: String): PaymentConfigurationResponse {
        return try {
            // A top-level array or scalar is rejected, and the message includes the raw input.
            val responseObject = JSONTokener(json).nextValue() as? JSONObject
                ?: throw IOException("Invalid response [$json]")
            // Checked separately so that a missing code is reported with its own message.
            if (!responseObject.has("RESPONSE_CODE")) throw IOException("RESPONSE_CODE field is missed")
            val code = responseObject.getInt("RESPONSE_CODE")
            // optJSONObject gives null for an absent or non-object PAYLOAD, so both helpers return
            // null in that case.
            val payload = responseObject.optJSONObject("PAYLOAD")
            // An absent flag means false, but a non-boolean value throws.
            val accountTypeSelection = payload != null &&
                payload.has("ACCOUNT_TYPE_SELECTION") &&
                payload.getBoolean("ACCOUNT_TYPE_SELECTION")
            val installmentsConfiguration = parseInstallmentsConfiguration(payload)
            val gratuityConfiguration = parseGratuityConfiguration(payload)
            PaymentConfigurationResponse(code, accountTypeSelection, gratuityConfiguration, installmentsConfiguration)
        } catch (e: JSONException) {
            // The original JSONException is kept as the cause.
            throw IOException("Syntax error", e)
        }
    }
}
