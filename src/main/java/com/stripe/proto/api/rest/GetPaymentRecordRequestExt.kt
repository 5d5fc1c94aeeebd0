/*
 * Copies a GetPaymentRecordRequest's id into okhttp request builders as a URL query parameter, a
 * urlencoded form field or a multipart form part. In each case the key is "id" passed through
 * wrapWith with the caller's context. Each variant skips a null id and returns the same builder so
 * calls can be chained.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

public object GetPaymentRecordRequestExt {
  public fun HttpUrl.Builder.addGetPaymentRecordRequest(message: GetPaymentRecordRequest,
      context: String): HttpUrl.Builder {
    if (message.id != null) {
      this.addQueryParameter(
        "id".wrapWith(context),
        message.id.toString()
      )
    }
    return this
  }

  public fun FormBody.Builder.addGetPaymentRecordRequest(message: GetPaymentRecordRequest,
      context: String): FormBody.Builder {
    if (message.id != null) {
      this.add(
        "id".wrapWith(context),
        message.id.toString()
      )
    }
    return this
  }

  public fun MultipartBody.Builder.addGetPaymentRecordRequest(message: GetPaymentRecordRequest,
      context: String): MultipartBody.Builder {
    if (message.id != null) {
      this.addFormDataPart(
        "id".wrapWith(context),
        message.id.toString()
      )
    }
    return this
  }

  /**
   * Returns the property's value read from the message as is, with nothing masked or changed.
   */
  public fun KProperty1<GetPaymentRecordRequest, *>.getSanitizedProperty(message:
      GetPaymentRecordRequest): Any? {
    return this.get(message)
  }
}
