/*
 * Writes a DiscoverLocationsRequest's readers as repeated "[]"-suffixed keys, into either URL
 * query parameters or form fields, with the same keys for both.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl

object DiscoverLocationsRequestExt {
  fun HttpUrl.Builder.addDiscoverLocationsRequest(message: DiscoverLocationsRequest, context: String): HttpUrl.Builder {
    for (item in message.readers) {
      // Null entries are skipped, so an empty or all-null list adds nothing and returns the
      // builder unchanged.
      if (item == null) continue
      addQueryParameter("readers".wrapWith(context) + "[]", item)
    }
    return this
  }

  fun FormBody.Builder.addDiscoverLocationsRequest(message: DiscoverLocationsRequest, context: String): FormBody.Builder {
    for (item in message.readers) {
      // Same null skipping as the query version, so both encodings carry identical reader lists.
      if (item == null) continue
      add("readers".wrapWith(context) + "[]", item)
    }
    return this
  }
}
