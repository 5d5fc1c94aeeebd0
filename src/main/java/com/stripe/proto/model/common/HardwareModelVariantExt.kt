/*
 * Provides extension functions that write a HardwareModelVariant into OkHttp query parameters,
 * form bodies or multipart bodies. Each adds one entry per non-null field, keyed by the field name
 * passed through wrapWith with the caller's context, and valued by the field's name.
 */
package com.stripe.proto.model.common

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import kotlin.reflect.KProperty1

public object HardwareModelVariantExt {
  public fun HttpUrl.Builder.addHardwareModelVariant(
    message: HardwareModelVariant,
    context: String,
  ): HttpUrl.Builder {
    // Null fields are skipped, so a valid message adds at most one parameter and an empty one adds
    // none.
    message.bbpos?.let { addQueryParameter("bbpos".wrapWith(context), it.name) }
    message.verifone_third_party?.let { addQueryParameter("verifone_third_party".wrapWith(context),
        it.name) }
    return this
  }

  public fun FormBody.Builder.addHardwareModelVariant(message: HardwareModelVariant, context: String):
      FormBody.Builder {
    message.bbpos?.let { add("bbpos".wrapWith(context), it.name) }
    message.verifone_third_party?.let { add("verifone_third_party".wrapWith(context), it.name) }
    return this
  }

  public fun MultipartBody.Builder.addHardwareModelVariant(message: HardwareModelVariant, context: String):
      MultipartBody.Builder {
    message.bbpos?.let { addFormDataPart("bbpos".wrapWith(context), it.name) }
    message.verifone_third_party?.let { addFormDataPart("verifone_third_party".wrapWith(context),
        it.name) }
    return this
  }

  /**
   * Returns the property's value from the message unchanged.
   */
  public fun KProperty1<HardwareModelVariant, *>.getSanitizedProperty(message: HardwareModelVariant): Any? =
      get(message)
}
