/*
 * Produces a device UUID string from ApplicationInformation: each get() call fetches the
 * ApplicationInformation from its upstream Provider and asks LogModule's shared INSTANCE to derive
 * the string.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.models.ApplicationInformation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideDeviceUuidFactory implements Provider {
  private final Provider<ApplicationInformation> applicationInformationProvider;

  public LogModule_ProvideDeviceUuidFactory(
      Provider<ApplicationInformation> applicationInformationProvider) {
    this.applicationInformationProvider = applicationInformationProvider;
  }

  @Override
  public String get() {
    return provideDeviceUuid(applicationInformationProvider.get());
  }

  public static LogModule_ProvideDeviceUuidFactory create(
      Provider<ApplicationInformation> applicationInformationProvider) {
    return new LogModule_ProvideDeviceUuidFactory(applicationInformationProvider);
  }

  public static String provideDeviceUuid(ApplicationInformation applicationInformation) {
    // The check covers null only, raising NullPointerException; the string's content is passed
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideDeviceUuid(applicationInformation));
  }
}
