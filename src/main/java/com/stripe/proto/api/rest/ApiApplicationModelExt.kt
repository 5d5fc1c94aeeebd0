/*
 * Writes both ApiApplicationModel fields as request parameters into an OkHttp URL builder, a form
 * body or a multipart body. Each name is formed with wrapWith and the caller's context.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object ApiApplicationModelExt {
  fun HttpUrl.Builder.addApiApplicationModel(message: ApiApplicationModel, context: String) =
      apply {
    // Unlike the proto encoding, both fields are always written, so an empty app_id still produces
    // a parameter with an empty value.
    addQueryParameter(name = "app_id".wrapWith(context), value = message.app_id.toString())
    addQueryParameter(name = "app_version".wrapWith(context), value = message.app_version.toString())
  }

  fun FormBody.Builder.addApiApplicationModel(message: ApiApplicationModel, context: String) =
      apply {
    add(name = "app_id".wrapWith(context), value = message.app_id.toString())
    add(name = "app_version".wrapWith(context), value = message.app_version.toString())
  }

  fun MultipartBody.Builder.addApiApplicationModel(message: ApiApplicationModel, context: String) =
      apply {
    addFormDataPart(name = "app_id".wrapWith(context), value = message.app_id.toString())
    addFormDataPart(name = "app_version".wrapWith(context), value = message.app_version.toString())
  }

  /**
   * Reads this property's value from message by reflection and returns it as is.
   */
  fun KProperty1<ApiApplicationModel, *>.getSanitizedProperty(message: ApiApplicationModel): Any? =
      get(message)
}
