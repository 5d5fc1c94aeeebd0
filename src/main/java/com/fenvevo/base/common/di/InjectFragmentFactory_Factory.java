/*
 * Builds an InjectFragmentFactory from a map that links each Fragment class to a provider of that
 * fragment. create() and the constructor only wrap the map's provider; get() resolves the map on
 * each call and passes it to newInstance(), so every get() yields a new InjectFragmentFactory.
 */
package com.fenvevo.base.common.di;

import androidx.fragment.app.Fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InjectFragmentFactory_Factory implements Factory<InjectFragmentFactory> {
  private final Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providerMapProvider;

  public InjectFragmentFactory_Factory(
      Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providerMapProvider) {
    this.providerMapProvider = providerMapProvider;
  }

  @Override
  public InjectFragmentFactory get() {
    // The map is resolved here rather than in the constructor, so its lookup is deferred until an
    // instance is actually requested.
    return newInstance(providerMapProvider.get());
  }

  public static InjectFragmentFactory_Factory create(
      Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providerMapProvider) {
    return new InjectFragmentFactory_Factory(providerMapProvider);
  }

  public static InjectFragmentFactory newInstance(
      Map<Class<? extends Fragment>, Provider<Fragment>> providerMap) {
    return new InjectFragmentFactory(providerMap);
  }
}
