/*
 * Builds SendSmsReceiptPresenter objects through constructor injection. Both providers are stored
 * at creation, and each get call asks them for a value and hands the pair to the constructor
 * through newInstance, which callers can also use directly with values they already hold.
 */
package com.fenvevo.merchant.reader.presenter;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SendSmsReceiptPresenter_Factory implements Factory<SendSmsReceiptPresenter> {
  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public SendSmsReceiptPresenter_Factory(Provider<IdentityModel> identityModelProvider,
      Provider<Analytics> analyticsProvider) {
    this.identityModelProvider = identityModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SendSmsReceiptPresenter get() {
    // Identity is fetched before analytics, and only when get runs, so each presenter receives
    // whatever the two bindings yield at that moment.
    return newInstance(identityModelProvider.get(), analyticsProvider.get());
  }

  public static SendSmsReceiptPresenter_Factory create(
      Provider<IdentityModel> identityModelProvider, Provider<Analytics> analyticsProvider) {
    return new SendSmsReceiptPresenter_Factory(identityModelProvider, analyticsProvider);
  }

  public static SendSmsReceiptPresenter newInstance(IdentityModel identityModel,
      Analytics analytics) {
    return new SendSmsReceiptPresenter(identityModel, analytics);
  }
}
