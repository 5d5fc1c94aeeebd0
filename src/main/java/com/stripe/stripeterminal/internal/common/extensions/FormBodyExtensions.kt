/*
 * Reads an okhttp FormBody as ordered name/value pairs and rebuilds it without its empty-valued
 * fields.
 */
package com.stripe.stripeterminal.internal.common.extensions

import okhttp3.FormBody

internal fun FormBody.keyValuePairs(): List<Pair<String, String>> {
  return (0 until this.size).map { name(it) to value(it) }
}

internal fun FormBody.stripEmptyValues(): FormBody {
  val strippedFormBodyBuilder = FormBody.Builder()
  // Field order and duplicate names are kept.
  this.keyValuePairs()
    .filter { !it.second.isEmpty() }
    .forEach { strippedFormBodyBuilder.add(it.first, it.second) }
  return strippedFormBodyBuilder.build()
}
