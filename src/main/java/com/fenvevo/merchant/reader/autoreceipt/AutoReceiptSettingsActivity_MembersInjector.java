/*
 * Dagger members injector that fills the viewModelFactory field of AutoReceiptSettingsActivity.
 * injectMembers takes a value from the provider on every call and hands it to
 * injectViewModelFactory, which assigns the field directly. The field therefore has to stay
 * visible to this package, and the activity must be injected before it reads that field.
 */
package com.fenvevo.merchant.reader.autoreceipt;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AutoReceiptSettingsActivity_MembersInjector implements MembersInjector<AutoReceiptSettingsActivity> {
  private final Provider<AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory> viewModelFactoryProvider;

  public AutoReceiptSettingsActivity_MembersInjector(
      Provider<AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AutoReceiptSettingsActivity> create(
      Provider<AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory> viewModelFactoryProvider) {
    return new AutoReceiptSettingsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AutoReceiptSettingsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity.viewModelFactory")
  public static void injectViewModelFactory(AutoReceiptSettingsActivity instance,
      AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory viewModelFactory) {
    // Plain assignment that overwrites any earlier value and does no null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
