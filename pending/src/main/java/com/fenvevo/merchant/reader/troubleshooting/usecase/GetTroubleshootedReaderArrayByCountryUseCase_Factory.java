/*
 * Builds GetTroubleshootedReaderArrayByCountryUseCase objects for Dagger. Each get() call pulls an
 * IdentityModel from the stored provider and passes it through newInstance to the use case's
 * constructor; create only wraps the provider in a new factory.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase;

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetTroubleshootedReaderArrayByCountryUseCase_Factory implements Factory<GetTroubleshootedReaderArrayByCountryUseCase> {
  private final Provider<IdentityModel> identityModelProvider;

  public GetTroubleshootedReaderArrayByCountryUseCase_Factory(
      Provider<IdentityModel> identityModelProvider) {
    this.identityModelProvider = identityModelProvider;
  }

  @Override
  public GetTroubleshootedReaderArrayByCountryUseCase get() {
    // The provider is queried on every call, so each use case gets whatever IdentityModel the
    // provider yields at that moment.
    return newInstance(identityModelProvider.get());
  }

  public static GetTroubleshootedReaderArrayByCountryUseCase_Factory create(
      Provider<IdentityModel> identityModelProvider) {
    return new GetTroubleshootedReaderArrayByCountryUseCase_Factory(identityModelProvider);
  }

  public static GetTroubleshootedReaderArrayByCountryUseCase newInstance(
      IdentityModel identityModel) {
    return new GetTroubleshootedReaderArrayByCountryUseCase(identityModel);
  }
}
