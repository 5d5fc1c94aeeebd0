/*
 * Flattens a refund request into okhttp form parameters for a query string, a url-encoded body or
 * a multipart body, using the same keys and order in all three. Each key passes through wrapWith
 * with the caller's context, and null optional fields are left out. Each expand element becomes
 * its own parameter whose key ends in []. getSanitizedProperty lets callers read fields with
 * client_secret replaced by a fixed placeholder.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import kotlin.reflect.KProperty1

object CreateTerminalRefundRequestExt {
  fun HttpUrl.Builder.addCreateTerminalRefundRequest(message:
      CreateTerminalRefundRequest, context: String): HttpUrl.Builder = apply {
    message.charge?.let { addQueryParameter("charge".wrapWith(context), it.toString()) }
    message.expand.forEach { if (it != null) addQueryParameter("${
        "expand".wrapWith(context)}[]", it.toString()) }
    // Unlike the binary encoding, amount is always sent, so a zero amount appears as amount=0.
    addQueryParameter("amount".wrapWith(context), message.amount.toString())
    message.payment_intent?.let { addQueryParameter("payment_intent".wrapWith(context),
        it.toString()) }
    message.client_secret?.let { addQueryParameter("client_secret".wrapWith(context),
        it.toString()) }
  }

  fun FormBody.Builder.addCreateTerminalRefundRequest(message:
      CreateTerminalRefundRequest, context: String): FormBody.Builder = apply {
    message.charge?.let { add("charge".wrapWith(context), it.toString()) }
    message.expand.forEach { if (it != null) add("${"expand".wrapWith(context)}[]",
        it.toString()) }
    add("amount".wrapWith(context), message.amount.toString())
    message.payment_intent?.let { add("payment_intent".wrapWith(context), it.toString()) }
    message.client_secret?.let { add("client_secret".wrapWith(context), it.toString()) }
  }

  fun MultipartBody.Builder.addCreateTerminalRefundRequest(message:
      CreateTerminalRefundRequest, context: String): MultipartBody.Builder = apply {
    message.charge?.let { addFormDataPart("charge".wrapWith(context), it.toString()) }
    message.expand.forEach { if (it != null) addFormDataPart("${"expand".wrapWith(context)}[]",
        it.toString()) }
    addFormDataPart("amount".wrapWith(context), message.amount.toString())
    message.payment_intent?.let { addFormDataPart("payment_intent".wrapWith(context),
        it.toString()) }
    message.client_secret?.let { addFormDataPart("client_secret".wrapWith(context),
        it.toString()) }
  }

  fun KProperty1<CreateTerminalRefundRequest, *>.getSanitizedProperty(
      message: CreateTerminalRefundRequest): Any? = when (this) {
    // Only client_secret is masked here; the other properties are read straight from the message.
    CreateTerminalRefundRequest::client_secret -> "__redacted__"
    else -> get(message)
  }
}
