package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Class containing card-specific options.
 *
 * @property request3dSecure How 3D Secure should be requested, or null if not set.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CardOptions(
  @Json(name = "requestThreeDSecure") val request3dSecure: Request3dSecureType?
) : Parcelable
