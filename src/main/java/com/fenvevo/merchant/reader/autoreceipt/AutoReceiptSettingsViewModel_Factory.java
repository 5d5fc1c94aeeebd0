/*
 * Dagger factory that creates AutoReceiptSettingsViewModel from Analytics and IdentityModel
 * providers. get() resolves both providers each time it is called and forwards the values to
 * newInstance, which invokes the constructor, so every call returns a separate view model. It
 * takes the same two dependencies as the nested AutoReceiptsViewModelFactory but builds the view
 * model directly, without going through that factory.
 */
package com.fenvevo.merchant.reader.autoreceipt;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AutoReceiptSettingsViewModel_Factory implements Factory<AutoReceiptSettingsViewModel> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<IdentityModel> identityModelProvider;

  public AutoReceiptSettingsViewModel_Factory(Provider<Analytics> analyticsProvider,
      Provider<IdentityModel> identityModelProvider) {
    this.analyticsProvider = analyticsProvider;
    this.identityModelProvider = identityModelProvider;
  }

  @Override
  public AutoReceiptSettingsViewModel get() {
    return newInstance(analyticsProvider.get(), identityModelProvider.get());
  }

  public static AutoReceiptSettingsViewModel_Factory create(
      Provider<Analytics> analyticsProvider, Provider<IdentityModel> identityModelProvider) {
    return new AutoReceiptSettingsViewModel_Factory(analyticsProvider, identityModelProvider);
  }

  public static AutoReceiptSettingsViewModel newInstance(Analytics analytics,
      IdentityModel identityModel) {
    return new AutoReceiptSettingsViewModel(analytics, identityModel);
  }
}
