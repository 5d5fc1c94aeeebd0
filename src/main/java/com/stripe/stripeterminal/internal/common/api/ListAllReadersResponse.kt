package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.stripe.stripeterminal.external.models.Reader

/**
 * A custom response object with a "data" field.
 */
@JsonClass(generateAdapter = true)
internal class ListAllReadersResponse(
  @Json(name = "data") val readerList: List<Reader>? = null
)
