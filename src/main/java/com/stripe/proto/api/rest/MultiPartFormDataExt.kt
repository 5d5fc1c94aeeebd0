/*
 * Writes a MultiPartFormData into an OkHttp query string, an URL-encoded form body or a multipart
 * body. Each key is passed through wrapWith with the caller's context, and a null field adds
 * nothing.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

public object MultiPartFormDataExt {
  public fun HttpUrl.Builder.addMultiPartFormData(
    message: MultiPartFormData,
    context: String
  ): HttpUrl.Builder = apply {
    message.file_name?.let { addQueryParameter("file_name".wrapWith(context), it) }
    // The bytes are sent as base64 text.
    message.file_data?.let { addQueryParameter("file_data".wrapWith(context), it.base64()) }
  }

  public fun FormBody.Builder.addMultiPartFormData(
    message: MultiPartFormData,
    context: String
  ): FormBody.Builder = apply {
    message.file_name?.let { add("file_name".wrapWith(context), it) }
    // As with the query parameter, the form value is the base64 text of the bytes.
    message.file_data?.let { add("file_data".wrapWith(context), it.base64()) }
  }

  public fun MultipartBody.Builder.addMultiPartFormData(
    message: MultiPartFormData,
    context: String
  ): MultipartBody.Builder = apply {
    message.file_name?.let { addFormDataPart("file_name".wrapWith(context), it) }
    // Here the raw bytes go in as a part body with no filename, not as base64 text.
    message.file_data?.let { addFormDataPart("file_data".wrapWith(context), null, it.toRequestBody()) }
  }
}
