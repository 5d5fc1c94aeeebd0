/*
 * Writes an ApiLocation as a single key/value pair on a URL query, a form body or a multipart
 * body. The key is "country" wrapped with the caller's context, and the value is the country
 * string.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object ApiLocationExt {
  fun HttpUrl.Builder.addApiLocation(message: ApiLocation, context: String) : HttpUrl.Builder {
      // Unlike the nullable fields of ApiHardwareModel, this pair is always added, so an empty
      // country is sent with an empty value.
      addQueryParameter(
        "country".wrapWith(context),
        "${message.country}",
      );
      return this
  }

  fun FormBody.Builder.addApiLocation(message: ApiLocation, context: String) : FormBody.Builder {
      add(
        "country".wrapWith(context),
        "${message.country}",
      );
      return this
  }

  fun MultipartBody.Builder.addApiLocation(message: ApiLocation, context: String) : MultipartBody.Builder {
      addFormDataPart(
        "country".wrapWith(context),
        "${message.country}",
      );
      return this
  }

  /**
   * Returns the property's value unchanged.
   */
  fun KProperty1<ApiLocation, *>.getSanitizedProperty(message: ApiLocation) : Any? {
      return get(message)
  }
}
