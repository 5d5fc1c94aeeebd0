/*
 * Writes the set fields of a RetrieveSetupIntentRequest as name/value pairs, either as URL query
 * parameters or as form fields, with each name passed through wrapWith using the caller's context.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl

object RetrieveSetupIntentRequestExt {
  fun HttpUrl.Builder.addRetrieveSetupIntentRequest(
    message: RetrieveSetupIntentRequest,
    context: String,
  ): HttpUrl.Builder = apply {
    // Each expand entry becomes its own repeated pair whose name ends in "[]". A null list adds
    // nothing.
    message.expand?.forEach { expand ->
      val name = "expand".wrapWith(context) + "[]"
      addQueryParameter(name, expand.toString())
    }
    // A null id or client_secret is skipped, not sent.
    message.id?.let { id ->
      val name = "id".wrapWith(context)
      addQueryParameter(name, id)
    }
    message.client_secret?.let { client_secret ->
      val name = "client_secret".wrapWith(context)
      addQueryParameter(name, client_secret)
    }
  }

  fun FormBody.Builder.addRetrieveSetupIntentRequest(
    message: RetrieveSetupIntentRequest,
    context: String,
  ): FormBody.Builder = apply {
    // Follows the query-parameter version's field order.
    message.expand?.forEach { expand ->
      val name = "expand".wrapWith(context) + "[]"
      add(name, expand.toString())
    }
    message.id?.let { id ->
      val name = "id".wrapWith(context)
      add(name, id)
    }
    message.client_secret?.let { client_secret ->
      val name = "client_secret".wrapWith(context)
      add(name, client_secret)
    }
  }
}
