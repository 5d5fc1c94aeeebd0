package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith

import kotlin.reflect.KProperty1

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

/**
 * Each extension returns its receiver through apply, so calls can be chained on one builder.
 */
object CashoutGiftCardRequestExt {
  /**
   * Add all fields in CashoutGiftCardRequest to this URL.
   */
  fun HttpUrl.Builder.addCashoutGiftCardRequest(
      message: CashoutGiftCardRequest,
      context: String,
  ) = apply {
    // A null field is left out entirely rather than sent empty. The parameter name comes from
    // wrapWith with the field name and context.
    message.id?.let { value ->
      addQueryParameter("id".wrapWith(context), value.toString())
    }
    message.on_behalf_of?.let { value ->
      addQueryParameter("on_behalf_of".wrapWith(context), value.toString())
    }
  }

  /**
   * Add all fields in CashoutGiftCardRequest to this form.
   */
  fun FormBody.Builder.addCashoutGiftCardRequest(
      message: CashoutGiftCardRequest,
      context: String,
  ) = apply {
    // Same fields, order and null skipping as the URL variant, so both produce the same keys.
    message.id?.let { value ->
      add("id".wrapWith(context), value.toString())
    }
    message.on_behalf_of?.let { value ->
      add("on_behalf_of".wrapWith(context), value.toString())
    }
  }

  /**
   * Add all fields in CashoutGiftCardRequest to this form.
   */
  fun MultipartBody.Builder.addCashoutGiftCardRequest(
      message: CashoutGiftCardRequest,
      context: String,
  ) = apply {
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
  fun KProperty1<CashoutGiftCardRequest, Any?>.getSanitizedProperty(
      message: CashoutGiftCardRequest,
  ) = get(message)
}
