/*
 * Supplies DefaultStrongBoxEnforcement to Dagger, with BuildValues as its only dependency. get()
 * reads the provider and hands the value to newInstance. The two create overloads accept either a
 * javax.inject or a Dagger provider.
 */
package com.stripe.cots.common.compatibility;

import com.stripe.core.device.BuildValues;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultStrongBoxEnforcement_Factory implements Factory<DefaultStrongBoxEnforcement> {
  private final Provider<BuildValues> buildValuesProvider;

  public DefaultStrongBoxEnforcement_Factory(Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public DefaultStrongBoxEnforcement get() {
    // A new instance is built on each call, because the factory holds only the provider.
    return newInstance(buildValuesProvider.get());
  }

  public static DefaultStrongBoxEnforcement_Factory create(
      javax.inject.Provider<BuildValues> buildValuesProvider) {
    // Wraps the javax.inject provider so that both create paths store the same Provider type.
    return new DefaultStrongBoxEnforcement_Factory(Providers.asDaggerProvider(buildValuesProvider));
  }

  public static DefaultStrongBoxEnforcement_Factory create(
      Provider<BuildValues> buildValuesProvider) {
    return new DefaultStrongBoxEnforcement_Factory(buildValuesProvider);
  }

  public static DefaultStrongBoxEnforcement newInstance(BuildValues buildValues) {
    return new DefaultStrongBoxEnforcement(buildValues);
  }
}
