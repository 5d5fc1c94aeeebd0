/*
 * Asks Moshi for an adapter for type with no qualifier annotations. name is passed as the field
 * name that Moshi includes in its error messages.
 */
package com.fenvevo.merchant.reader.offline.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

public final class MoshiAdapterFactory {
  public static JsonAdapter createJsonAdapter(final Moshi moshi, final Class type,
      final String name, final String polymorphicName) {
    return moshi.adapter(type, SetsKt.emptySet(), name);
  }
}
