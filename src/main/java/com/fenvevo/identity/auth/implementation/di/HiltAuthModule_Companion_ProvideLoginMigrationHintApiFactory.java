/*
 * Supplies LoginMigrationHintApi by giving a Retrofit from the stored provider to
 * HiltAuthModule.Companion.provideLoginMigrationHintApi, under Singleton scope. The qualifier
 * metadata lists AuthRetrofit, the same qualifier carried by the Retrofit factory in this package.
 */
package com.fenvevo.identity.auth.implementation.di;

import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenvevo.identity.auth.implementation.di.AuthRetrofit")
@DaggerGenerated
public final class HiltAuthModule_Companion_ProvideLoginMigrationHintApiFactory implements Factory<LoginMigrationHintApi> {
  private final Provider<Retrofit> retrofitProvider;

  public HiltAuthModule_Companion_ProvideLoginMigrationHintApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginMigrationHintApi get() {
    // The Retrofit is fetched on each get; whether it is the same object each time depends on that
    // binding's scope, not on this factory.
    return provideLoginMigrationHintApi(retrofitProvider.get());
  }

  public static HiltAuthModule_Companion_ProvideLoginMigrationHintApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new HiltAuthModule_Companion_ProvideLoginMigrationHintApiFactory(retrofitProvider);
  }

  public static LoginMigrationHintApi provideLoginMigrationHintApi(Retrofit retrofit) {
    // A null result from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(HiltAuthModule.Companion.provideLoginMigrationHintApi(retrofit));
  }
}
