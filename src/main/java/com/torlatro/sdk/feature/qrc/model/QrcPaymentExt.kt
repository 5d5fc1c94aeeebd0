/*
 * Builds a QrcPayment from a payment JSON object and keeps the original JSON text next to the
 * parsed values. Nested "references", "commission" and "details" objects go to private converters,
 * and "details" in turn parses "coordinates". A missing "uuid" or "amount", or coordinates without
 * latitude or longitude, throws JSONException. The other fields are allowed to be null.
 */
package com.torlatro.sdk.feature.qrc.model

import com.torlatro.sdk.feature.qrc.util.getDoubleOrNull
import com.torlatro.sdk.feature.qrc.util.getLongOrNull
import com.torlatro.sdk.feature.qrc.util.getStringOrNull

import org.json.JSONException
import org.json.JSONObject

/**
 * Throwing here, instead of returning partial coordinates, makes a details object with incomplete
 * coordinates fail the whole toQrcPayment call.
 */
private fun JSONObject.toQrcCoordinates(): QrcCoordinates {
    val latitude = getDoubleOrNull("latitude") ?: throw JSONException("Broken json")
    val longitude = getDoubleOrNull("longitude") ?: throw JSONException("Broken json")

    return QrcCoordinates(latitude, longitude)
}

internal fun JSONObject.toQrcPayment(): QrcPayment {
    val rawJSON = toString()
    val type = getStringOrNull("type")
    val uuid = getStringOrNull("uuid") ?: throw JSONException("Broken json")
    val receiverOrganization = getStringOrNull("receiverOrganization")
    val amount = getLongOrNull("amount") ?: throw JSONException("Broken json")
    val currency = getStringOrNull("currency")
    val country = getStringOrNull("country")
    val referenceNumber = getStringOrNull("referenceNumber")
    // optJSONObject returns null when the key is absent or holds a non-object value, so a missing
    // nested section leaves its field null instead of throwing.
    val references = optJSONObject("references")?.toQrcReferences()
    val createdAt = getStringOrNull("createdAt")
    val commission = optJSONObject("commission")?.toQrcPaymentCommission()
    val details = optJSONObject("details")?.toQrcPaymentDetails()

    return QrcPaymentImpl(
        rawJSON,
        type,
        uuid,
        receiverOrganization,
        amount,
        currency,
        country,
        referenceNumber,
        references,
        createdAt,
        commission,
        details
    )    
}

/**
 * Copies each key of the references object, with its getString value, into a map wrapped as
 * QrcReferencesInternal.
 */
private fun JSONObject.toQrcReferences(): BaseQrcReferences {
    val data = mutableMapOf<String, String>()

    for (key in keys()) {
        data.put(key, getString(key))
    }
    
    return QrcReferencesInternal(data)
}

/**
 * No field here is checked as required, so a commission object with none of these keys still
 * yields a commission, with null values.
 */
private fun JSONObject.toQrcPaymentCommission(): QrcPayment.Commission {
    val totalAmount = getLongOrNull("totalAmount")
    val vatAmount = getLongOrNull("vatAmount")
    val vatRate = getDoubleOrNull("vatRate")
    val modelId = getStringOrNull("modelId")
    val model = optJSONObject("model")?.toQrcPaymentCommissionModel()
    
    return QrcPaymentCommissionImpl(
        totalAmount,
        vatAmount,
        vatRate,
        modelId,
        model
    )
}

private fun JSONObject.toQrcPaymentCommissionModel(): QrcPayment.Commission.Model {
    val fixed = getLongOrNull("fixed")
    val percentage = getDoubleOrNull("percentage")
    
    return QrcPaymentCommissionModelImpl(
        fixed,
        percentage
    )
}

private fun JSONObject.toQrcPaymentDetails(): QrcPayment.Details {
    val transactionId = getStringOrNull("transactionId")
    val coordinates = optJSONObject("coordinates")?.toQrcCoordinates()

    return QrcPaymentDetailsImpl(transactionId, coordinates)
}
