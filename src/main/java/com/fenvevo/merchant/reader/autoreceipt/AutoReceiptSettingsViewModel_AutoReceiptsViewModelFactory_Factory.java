/*
 * Dagger factory for the nested AutoReceiptsViewModelFactory, built from an Analytics provider and
 * an IdentityModel provider. create keeps the providers without calling them. get() resolves both
 * at call time and passes them through newInstance to the constructor, producing a new factory
 * object on each call. The type it produces is the one the activity's members injector expects for
 * its viewModelFactory field.
 */
package com.fenvevo.merchant.reader.autoreceipt;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AutoReceiptSettingsViewModel_AutoReceiptsViewModelFactory_Factory implements Factory<AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<IdentityModel> identityModelProvider;

  public AutoReceiptSettingsViewModel_AutoReceiptsViewModelFactory_Factory(
      Provider<Analytics> analyticsProvider, Provider<IdentityModel> identityModelProvider) {
    this.analyticsProvider = analyticsProvider;
    this.identityModelProvider = identityModelProvider;
  }

  @Override
  public AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory get() {
    return newInstance(analyticsProvider.get(), identityModelProvider.get());
  }

  public static AutoReceiptSettingsViewModel_AutoReceiptsViewModelFactory_Factory create(
      Provider<Analytics> analyticsProvider, Provider<IdentityModel> identityModelProvider) {
    return new AutoReceiptSettingsViewModel_AutoReceiptsViewModelFactory_Factory(analyticsProvider, identityModelProvider);
  }

  public static AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory newInstance(
      Analytics analytics, IdentityModel identityModel) {
    // newInstance takes already resolved dependencies directly and never touches the providers.
    return new AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory(analytics, identityModel);
  }
}
