/*
 * Adds the fields of a RetrievePaymentIntentRequest as named parameters to an OkHttp URL, a form
 * body or a multipart body, by the same rules in each case. Every key first passes through
 * wrapWith with the caller's context. Each expand element becomes its own entry under the key with
 * "[]" appended, in list order. id and client_secret are added only when non-null, so an empty
 * request adds nothing. Each function returns its receiver for chaining.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

@Suppress("OVERLOADS_WITHOUT_DEFAULT_ARGUMENTS", "PropertyName", "RedundantOverride")
public object RetrievePaymentIntentRequestExt {
  public fun HttpUrl.Builder.addRetrievePaymentIntentRequest(message: RetrievePaymentIntentRequest,
      context: String): HttpUrl.Builder {
    for (element in message.expand) {
      // For expand ["a","b"], two parameters with the same key are added, one per element.
      addQueryParameter("expand".wrapWith(context) + "[]", element.toString())
    }
    message.id?.let { value ->
      addQueryParameter("id".wrapWith(context), value.toString())
    }
    message.client_secret?.let { value ->
      addQueryParameter("client_secret".wrapWith(context), value.toString())
    }
    return this
  }

  public fun FormBody.Builder.addRetrievePaymentIntentRequest(message: RetrievePaymentIntentRequest,
      context: String): FormBody.Builder {
    for (element in message.expand) {
      add("expand".wrapWith(context) + "[]", element.toString())
    }
    message.id?.let { value ->
      add("id".wrapWith(context), value.toString())
    }
    message.client_secret?.let { value ->
      add("client_secret".wrapWith(context), value.toString())
    }
    return this
  }

  public fun MultipartBody.Builder.addRetrievePaymentIntentRequest(message:
      RetrievePaymentIntentRequest, context: String): MultipartBody.Builder {
    for (element in message.expand) {
      addFormDataPart("expand".wrapWith(context) + "[]", element.toString())
    }
    message.id?.let { value ->
      addFormDataPart("id".wrapWith(context), value.toString())
    }
    message.client_secret?.let { value ->
      addFormDataPart("client_secret".wrapWith(context), value.toString())
    }
    return this
  }
}
