/*
 * Extensions copy an `ApiPOSInfo` into okhttp query, form, or multipart builders. The parameter
 * name is "description" passed through `wrapWith` with the caller's context. The value is always
 * added, even when empty, whereas the proto encoding omits an empty description.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

// Adds ApiPOSInfo fields to HTTP query, form and multipart builders.
object ApiPOSInfoExt {

  fun HttpUrl.Builder.addApiPOSInfo(message: ApiPOSInfo, context: String): HttpUrl.Builder {
    this.addQueryParameter("description".wrapWith(context), message.description.toString())
    return this
  } 

  fun FormBody.Builder.addApiPOSInfo(message: ApiPOSInfo, context: String): FormBody.Builder {
    this.add("description".wrapWith(context), message.description.toString())
    return this
  } 

  fun MultipartBody.Builder.addApiPOSInfo(message: ApiPOSInfo, context: String): MultipartBody.Builder
      {
    this.addFormDataPart("description".wrapWith(context), message.description.toString())
    return this
  } 

  /**
   * The property's value is read from `message` and returned without any change here.
   */
  fun KProperty1<ApiPOSInfo, *>.getSanitizedProperty(message: ApiPOSInfo): Any? = this.get(message)
}
