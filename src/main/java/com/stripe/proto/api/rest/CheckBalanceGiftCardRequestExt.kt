package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith

import kotlin.reflect.KProperty1

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

/**
 * Each extension returns its receiver through apply, so several messages can be added to one
 * builder in sequence.
 */
object CheckBalanceGiftCardRequestExt {
  /**
   * Add all fields in CheckBalanceGiftCardRequest to this URL.
   */
  fun HttpUrl.Builder.addCheckBalanceGiftCardRequest(
      message: CheckBalanceGiftCardRequest,
      context: String,
  ) = apply {
    // A null field adds no query parameter. The key comes from wrapWith with the field name and
    // the caller's context.
    message.id?.let { value ->
      addQueryParameter("id".wrapWith(context), value.toString())
    }
    message.on_behalf_of?.let { value ->
      addQueryParameter("on_behalf_of".wrapWith(context), value.toString())
    }
  }

  /**
   * Add all fields in CheckBalanceGiftCardRequest to this form.
   */
  fun FormBody.Builder.addCheckBalanceGiftCardRequest(
      message: CheckBalanceGiftCardRequest,
      context: String,
  ) = apply {
    // Null fields are skipped here too, so the form carries the same keys as the URL variant.
    message.id?.let { value ->
      add("id".wrapWith(context), value.toString())
    }
    message.on_behalf_of?.let { value ->
      add("on_behalf_of".wrapWith(context), value.toString())
    }
  }

  /**
   * Add all fields in CheckBalanceGiftCardRequest to this form.
   */
  fun MultipartBody.Builder.addCheckBalanceGiftCardRequest(
      message: CheckBalanceGiftCardRequest,
      context: String,
  ) = apply {
    // Each present field becomes its own multipart part, keyed the same way as in the form and URL
    // variants.
    message.id?.let { value ->
      addFormDataPart("id".wrapWith(context), value.toString())
    }
    message.on_behalf_of?.let { value ->
      addFormDataPart("on_behalf_of".wrapWith(context), value.toString())
    }
  }

  /**
   * Return the value of the property from the message.
   */
  fun KProperty1<CheckBalanceGiftCardRequest, Any?>.getSanitizedProperty(
      message: CheckBalanceGiftCardRequest,
  ) = get(message)
}
