/*
 * Supplies ReaderAffiliateHelper instances to the dependency graph. get() pulls a ConfigProvider
 * and an AffiliateModel from its two providers and passes them to the constructor through
 * newInstance, so every get() builds a new helper.
 */
package com.fenvevo.merchant.reader.api;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderAffiliateHelper_Factory implements Factory<ReaderAffiliateHelper> {
  private final Provider<ConfigProvider> configProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  public ReaderAffiliateHelper_Factory(Provider<ConfigProvider> configProvider,
      Provider<AffiliateModel> affiliateModelProvider) {
    this.configProvider = configProvider;
    this.affiliateModelProvider = affiliateModelProvider;
  }

  @Override
  public ReaderAffiliateHelper get() {
    // Providers are resolved here, on each get() rather than when the factory is constructed, so
    // the factory can exist before its dependencies do.
    return newInstance(configProvider.get(), affiliateModelProvider.get());
  }

  public static ReaderAffiliateHelper_Factory create(
      Provider<ConfigProvider> configProvider, Provider<AffiliateModel> affiliateModelProvider) {
    return new ReaderAffiliateHelper_Factory(configProvider, affiliateModelProvider);
  }

  public static ReaderAffiliateHelper newInstance(ConfigProvider configProvider,
      AffiliateModel affiliateModel) {
    return new ReaderAffiliateHelper(configProvider, affiliateModel);
  }
}
