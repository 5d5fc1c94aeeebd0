/*
 * Flattens a SendEmailReceiptRequest into URL query parameters, form fields or multipart parts,
 * passing each key through wrapWith with the given context. All three builders follow the same
 * rules: payment_intent is added only when non-null, each address is added under the same key with
 * a trailing "[]", and populate_receipt_email is always added as "true" or "false".
 * getSanitizedProperty returns a placeholder for email_to and the real value for any other
 * property.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object SendEmailReceiptRequestExt {
  fun HttpUrl.Builder.addSendEmailReceiptRequest(message: SendEmailReceiptRequest, context: String): HttpUrl.Builder {
    message.payment_intent?.let {
    this.addQueryParameter("payment_intent".wrapWith(context), it.toString())
    }
    // An empty list adds no parameter at all, so the request carries no email_to key.
    message.email_to?.let {
    it.forEach {
    if (it != null) this.addQueryParameter("email_to".wrapWith(context)+"[]", it.toString())
    }
    }
    this.addQueryParameter("populate_receipt_email".wrapWith(context), message.populate_receipt_email.toString())
    return this
  }

  fun FormBody.Builder.addSendEmailReceiptRequest(message: SendEmailReceiptRequest, context: String): FormBody.Builder {
    message.payment_intent?.let {
    this.add("payment_intent".wrapWith(context), it.toString())
    }
    message.email_to?.let {
    it.forEach {
    if (it != null) this.add("email_to".wrapWith(context)+"[]", it.toString())
    }
    }
    this.add("populate_receipt_email".wrapWith(context), message.populate_receipt_email.toString())
    return this
  }

  fun MultipartBody.Builder.addSendEmailReceiptRequest(message: SendEmailReceiptRequest, context: String): MultipartBody.Builder {
    message.payment_intent?.let {
    this.addFormDataPart("payment_intent".wrapWith(context), it.toString())
    }
    message.email_to?.let {
    it.forEach {
    if (it != null) this.addFormDataPart("email_to".wrapWith(context)+"[]", it.toString())
    }
    }
    this.addFormDataPart("populate_receipt_email".wrapWith(context), message.populate_receipt_email.toString())
    return this
  }

  /**
   * Returns a fixed placeholder only for email_to, matching its redacted marking; every other
   * property is read from the message unchanged.
   */
  fun KProperty1<SendEmailReceiptRequest, *>.getSanitizedProperty(message: SendEmailReceiptRequest): Any? {
    return when(this) {
      SendEmailReceiptRequest::email_to -> "__redacted__"
      else -> this.get(message)
    }
  }
}
