package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable, so a missing key decodes as null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
public data class RedirectUrl(
  /**
   * URL the customer returns to after the redirect.
   */
  val returnUrl: String?,
  /**
   * URL the customer is redirected to.
   */
  val url: String?
) : Parcelable
