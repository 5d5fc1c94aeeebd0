/*
 * Holds a reader record that Gson fills from snake_case JSON keys. Every field is a nullable
 * String, so a missing key leaves null. Livemode and location are private and are visible only
 * through the generated equals, hashCode and toString.
 */
package com.stripe.stripeterminal.internal.models

import com.google.gson.annotations.SerializedName

data class RestReader(
    @SerializedName("id")
    val id: String?,
    @SerializedName("base_url")
    val baseUrl: String?,
    @SerializedName("device_sw_version")
    val deviceSwVersion: String?,
    @SerializedName("device_type")
    val deviceType: String?,
    @SerializedName("ip_address")
    val ipAddress: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("livemode")
    private val livemode: String?,
    @SerializedName("location")
    private val location: String?,
    @SerializedName("serial_number")
    val serialNumber: String?,
    @SerializedName("status")
    val status: String?
)
