/*
 * Builds ReceiptPresenter objects through constructor injection. Six providers are stored at
 * creation, and on each get call every one of them is asked for a value, which newInstance passes
 * to the ReceiptPresenter constructor in a fixed order. Both create and newInstance are static, so
 * a caller can either get a factory bound to providers or build a presenter directly from values
 * it already has.
 */
package com.fenvevo.merchant.reader.presenter;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ReceiptPresenter_Factory implements Factory<ReceiptPresenter> {
  private final Provider<AffiliateModel> affiliateModelProvider;

  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<AutoReceiptFeatureFlag> autoReceiptFeatureFlagProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Named configProvider without a Provider suffix although it is a Provider<ConfigProvider>; get
   * unwraps it once per presenter.
   */
  private final Provider<ConfigProvider> configProvider;

  public ReceiptPresenter_Factory(Provider<AffiliateModel> affiliateModelProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<AutoReceiptFeatureFlag> autoReceiptFeatureFlagProvider,
      Provider<Analytics> analyticsProvider, Provider<ConfigProvider> configProvider) {
    this.affiliateModelProvider = affiliateModelProvider;
    this.identityModelProvider = identityModelProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.autoReceiptFeatureFlagProvider = autoReceiptFeatureFlagProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ReceiptPresenter get() {
    // Arguments are evaluated left to right, so the affiliate model is fetched first and the
    // config provider last. If one provider throws, no presenter is built and the providers after
    // it are never asked.
    return newInstance(affiliateModelProvider.get(), identityModelProvider.get(), observabilityAdapterProvider.get(), autoReceiptFeatureFlagProvider.get(), analyticsProvider.get(), configProvider.get());
  }

  public static ReceiptPresenter_Factory create(
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<AutoReceiptFeatureFlag> autoReceiptFeatureFlagProvider,
      Provider<Analytics> analyticsProvider, Provider<ConfigProvider> configProvider) {
    return new ReceiptPresenter_Factory(affiliateModelProvider, identityModelProvider, observabilityAdapterProvider, autoReceiptFeatureFlagProvider, analyticsProvider, configProvider);
  }

  /**
   * Passes the six values on unchanged and without null checks, in the constructor's parameter
   * order, so adding a ReceiptPresenter dependency means changing create, get and this method
   * together.
   */
  public static ReceiptPresenter newInstance(AffiliateModel affiliateModel,
      IdentityModel identityModel, ReaderObservabilityAdapterApi observabilityAdapter,
      AutoReceiptFeatureFlag autoReceiptFeatureFlag, Analytics analytics,
      ConfigProvider configProvider) {
    return new ReceiptPresenter(affiliateModel, identityModel, observabilityAdapter, autoReceiptFeatureFlag, analytics, configProvider);
  }
}
