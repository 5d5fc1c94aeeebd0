/*
 * Writes the fields of a ListTransactionsRequest into an outgoing OkHttp request in one of three
 * shapes: URL query parameters, a url-encoded form body, or multipart form-data parts. Each of the
 * three builder extensions walks the same eleven fields in the same order. Each one passes every
 * key through wrapWith with the caller's context and returns the receiver, so calls can be
 * chained. Optional fields are skipped when null, while terminal_reader is written on every call.
 * getSanitizedProperty reads one property reflectively and hands its value back unchanged.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object ListTransactionsRequestExt {

  /**
   * Appends query parameters; apply returns this same HttpUrl.Builder, so repeated calls with
   * different contexts add to one URL.
   */
  fun HttpUrl.Builder.addListTransactionsRequest(
    message: ListTransactionsRequest,
    context: String,
  ) = apply {
    message.query?.also {
      addQueryParameter("query".wrapWith(context), it.toString())
    }
    message.limit?.also {
      // limit is converted with toInt before formatting, so its text is a plain integer; created
      // and amount below go through toLong the same way.
      addQueryParameter("limit".wrapWith(context), it.toInt().toString())
    }
    message.page?.also {
      addQueryParameter("page".wrapWith(context), it.toString())
    }
    // This key has no null check, so it is present on every request built here, and whatever
    // toString yields for the value becomes the parameter text.
    addQueryParameter("terminal_reader".wrapWith(context), message.terminal_reader.toString())
    message.created?.also {
      addQueryParameter("created".wrapWith(context), it.toLong().toString())
    }
    message.last4?.also {
      addQueryParameter("last4".wrapWith(context), it.toString())
    }
    message.amount?.also {
      addQueryParameter("amount".wrapWith(context), it.toLong().toString())
    }
    message.x_terminal_standalone_note?.also {
      addQueryParameter("x_terminal_standalone_note".wrapWith(context), it.toString())
    }
    message.terminal_location?.also {
      addQueryParameter("terminal_location".wrapWith(context), it.toString())
    }
    message.scope?.also {
      addQueryParameter("scope".wrapWith(context), it.toString())
    }
    message.merchant_id?.also {
      addQueryParameter("merchant_id".wrapWith(context), it.toString())
    }
  }

  /**
   * Uses the same fields, keys and conversions as the query version, but adds them as url-encoded
   * form pairs. Keep the three builders in step when a field changes, so that every encoding sends
   * the same keys.
   */
  fun FormBody.Builder.addListTransactionsRequest(
    message: ListTransactionsRequest,
    context: String,
  ) = apply {
    message.query?.also {
      add("query".wrapWith(context), it.toString())
    }
    message.limit?.also {
      add("limit".wrapWith(context), it.toInt().toString())
    }
    message.page?.also {
      add("page".wrapWith(context), it.toString())
    }
    add("terminal_reader".wrapWith(context), message.terminal_reader.toString())
    message.created?.also {
      add("created".wrapWith(context), it.toLong().toString())
    }
    message.last4?.also {
      add("last4".wrapWith(context), it.toString())
    }
    message.amount?.also {
      add("amount".wrapWith(context), it.toLong().toString())
    }
    message.x_terminal_standalone_note?.also {
      add("x_terminal_standalone_note".wrapWith(context), it.toString())
    }
    message.terminal_location?.also {
      add("terminal_location".wrapWith(context), it.toString())
    }
    message.scope?.also {
      add("scope".wrapWith(context), it.toString())
    }
    message.merchant_id?.also {
      add("merchant_id".wrapWith(context), it.toString())
    }
  }

  /**
   * Multipart variant: each field becomes its own form-data part, in the same order as in the
   * other two builders.
   */
  fun MultipartBody.Builder.addListTransactionsRequest(
    message: ListTransactionsRequest,
    context: String,
  ) = apply {
    message.query?.also {
      addFormDataPart("query".wrapWith(context), it.toString())
    }
    message.limit?.also {
      addFormDataPart("limit".wrapWith(context), it.toInt().toString())
    }
    message.page?.also {
      addFormDataPart("page".wrapWith(context), it.toString())
    }
    addFormDataPart("terminal_reader".wrapWith(context), message.terminal_reader.toString())
    message.created?.also {
      addFormDataPart("created".wrapWith(context), it.toLong().toString())
    }
    message.last4?.also {
      addFormDataPart("last4".wrapWith(context), it.toString())
    }
    message.amount?.also {
      addFormDataPart("amount".wrapWith(context), it.toLong().toString())
    }
    message.x_terminal_standalone_note?.also {
      addFormDataPart("x_terminal_standalone_note".wrapWith(context), it.toString())
    }
    message.terminal_location?.also {
      addFormDataPart("terminal_location".wrapWith(context), it.toString())
    }
    message.scope?.also {
      addFormDataPart("scope".wrapWith(context), it.toString())
    }
    message.merchant_id?.also {
      addFormDataPart("merchant_id".wrapWith(context), it.toString())
    }
  }

  /**
   * Returns the property's value from message as is; nothing is masked or altered here.
   */
  fun KProperty1<ListTransactionsRequest, *>.getSanitizedProperty(message: ListTransactionsRequest): Any? =
    get(message)
}
