package com.fenvevo.identity.mfa.api.signature

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data model to pass all the necessary information to be signed.
 * @property method an http method (GET, POST, etc)
 * @property url the endpoint url of the server for the request
 * @property requestHeaders headers exactly as they are being used in the final request
 * @property requestBody the request body exactly as it is in the final request
 */
@Parcelize
data class RequestData(
    val method: String,
    val url: String,
    val requestHeaders: Map<String, String>,
    val requestBody: String
) : Parcelable
