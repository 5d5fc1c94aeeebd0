/*
 * Holds three required strings, under JSON keys default, pdf and png, forming the response's data
 * payload.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReceiptURLsResponseDataApiModel(
  @Json(name = "default")
  public val `default`: String,
  @Json(name = "pdf")
  public val pdf: String,
  @Json(name = "png")
  public val png: String,
)
