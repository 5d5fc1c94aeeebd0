/*
 * Builds ArmadaIngester objects from three injected providers. get resolves the update client and
 * the feature flag repository at call time but passes the reader provider through unresolved, so
 * the ingester holds the provider and decides itself when to obtain a Reader.
 */
package com.stripe.readerupdate;

import com.stripe.core.featureflag.FeatureFlagsRepository;
import com.stripe.core.hardware.Reader;

import javax.inject.Provider;

public final class ArmadaIngester_Factory implements Provider<ArmadaIngester> {
  private final Provider<UpdateClient> updateClientProvider;

  /**
   * Stored as a provider rather than a Reader because it is forwarded as-is to the ingester
   * instead of being resolved here.
   */
  private final Provider<Reader> readerProvider;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public ArmadaIngester_Factory(Provider<UpdateClient> updateClientProvider,
      Provider<Reader> readerProvider,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.updateClientProvider = updateClientProvider;
    this.readerProvider = readerProvider;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public ArmadaIngester get() {
    // Each call fetches values from the two resolved providers and constructs a new ingester;
    // nothing is cached between calls.
    return newInstance(updateClientProvider.get(), readerProvider, featureFlagsRepositoryProvider.get());
  }

  public static ArmadaIngester_Factory create(Provider<UpdateClient> updateClientProvider,
      Provider<Reader> readerProvider,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new ArmadaIngester_Factory(updateClientProvider, readerProvider, featureFlagsRepositoryProvider);
  }

  public static ArmadaIngester newInstance(UpdateClient updateClient,
      Provider<Reader> readerProvider, FeatureFlagsRepository featureFlagsRepository) {
    return new ArmadaIngester(updateClient, readerProvider, featureFlagsRepository);
  }
}
