/*
 * Adds the single field of an ApiUnknownHardware to an OkHttp URL query, form body or multipart
 * body, each keyed by "hardware_description".wrapWith(context), and returns the same builder for
 * chaining.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import kotlin.reflect.KProperty1

public object ApiUnknownHardwareExt {
  /**
   * The value is added even when it is the empty string.
   */
  public fun HttpUrl.Builder.addApiUnknownHardware(message: ApiUnknownHardware, context: String):
      HttpUrl.Builder = apply { this.addQueryParameter("hardware_description".wrapWith(context), message.hardware_description.toString()) }

  public fun FormBody.Builder.addApiUnknownHardware(message: ApiUnknownHardware, context: String):
      FormBody.Builder = apply { this.add("hardware_description".wrapWith(context),
      message.hardware_description.toString()) }

  public fun MultipartBody.Builder.addApiUnknownHardware(message: ApiUnknownHardware, context: String):
      MultipartBody.Builder = apply { this.addFormDataPart("hardware_description".wrapWith(context), message.hardware_description.toString()) }

  /**
   * Returns the property's value from message unchanged.
   */
  public fun KProperty1<ApiUnknownHardware, Any?>.getSanitizedProperty(message: ApiUnknownHardware):
      Any? = get(message)
}
