/*
 * Creates OtelHttpCustomAttributesExtractor objects by resolving an OtelNetworkAttributesMapper
 * and a Gson instance from their providers and passing both to newInstance. No scope is recorded,
 * so each get yields a new extractor. The static newInstance can also be called directly with
 * ready values, bypassing the providers.
 */
package com.fenvevo.base.analytics.observability.exporters.otel;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OtelHttpCustomAttributesExtractor_Factory implements Factory<OtelHttpCustomAttributesExtractor> {
  private final Provider<OtelNetworkAttributesMapper> otelNetworkAttributesMapperProvider;

  private final Provider<Gson> gsonProvider;

  public OtelHttpCustomAttributesExtractor_Factory(
      Provider<OtelNetworkAttributesMapper> otelNetworkAttributesMapperProvider,
      Provider<Gson> gsonProvider) {
    this.otelNetworkAttributesMapperProvider = otelNetworkAttributesMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OtelHttpCustomAttributesExtractor get() {
    // The mapper is resolved before Gson, so a failure in the mapper's provider ends the call
    // before Gson is requested.
    return newInstance(otelNetworkAttributesMapperProvider.get(), gsonProvider.get());
  }

  public static OtelHttpCustomAttributesExtractor_Factory create(
      Provider<OtelNetworkAttributesMapper> otelNetworkAttributesMapperProvider,
      Provider<Gson> gsonProvider) {
    return new OtelHttpCustomAttributesExtractor_Factory(otelNetworkAttributesMapperProvider, gsonProvider);
  }

  public static OtelHttpCustomAttributesExtractor newInstance(
      OtelNetworkAttributesMapper otelNetworkAttributesMapper, Gson gson) {
    return new OtelHttpCustomAttributesExtractor(otelNetworkAttributesMapper, gson);
  }
}
