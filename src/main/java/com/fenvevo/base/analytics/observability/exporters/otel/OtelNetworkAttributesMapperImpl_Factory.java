/*
 * Creates OtelNetworkAttributesMapperImpl objects from a set of Modifier objects supplied by one
 * provider. get asks for the set each time it runs, so the mapper receives whatever set the
 * provider returns at that moment. No scope is recorded, so each call yields a new mapper.
 */
package com.fenvevo.base.analytics.observability.exporters.otel;

import com.fenvevo.observabilitylib.core.modifier.Modifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OtelNetworkAttributesMapperImpl_Factory implements Factory<OtelNetworkAttributesMapperImpl> {
  /**
   * The set is passed on without being inspected here, so an empty set is handed over as it is.
   */
  private final Provider<Set<Modifier>> modifiersProvider;

  public OtelNetworkAttributesMapperImpl_Factory(Provider<Set<Modifier>> modifiersProvider) {
    this.modifiersProvider = modifiersProvider;
  }

  @Override
  public OtelNetworkAttributesMapperImpl get() {
    return newInstance(modifiersProvider.get());
  }

  public static OtelNetworkAttributesMapperImpl_Factory create(
      Provider<Set<Modifier>> modifiersProvider) {
    return new OtelNetworkAttributesMapperImpl_Factory(modifiersProvider);
  }

  public static OtelNetworkAttributesMapperImpl newInstance(Set<Modifier> modifiers) {
    return new OtelNetworkAttributesMapperImpl(modifiers);
  }
}
