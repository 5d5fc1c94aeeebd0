/*
 * Dagger Factory for ExpiredTokenCallback, whose single dependency is a LoginIntentProvider. get
 * resolves the provider on every call and hands the value to newInstance, which calls the
 * constructor, so each call yields a new callback. create only wraps the provider in a new
 * factory.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpiredTokenCallback_Factory implements Factory<ExpiredTokenCallback> {
  private final Provider<LoginIntentProvider> loginIntentProvider;

  public ExpiredTokenCallback_Factory(Provider<LoginIntentProvider> loginIntentProvider) {
    this.loginIntentProvider = loginIntentProvider;
  }

  @Override
  public ExpiredTokenCallback get() {
    return newInstance(loginIntentProvider.get());
  }

  public static ExpiredTokenCallback_Factory create(
      Provider<LoginIntentProvider> loginIntentProvider) {
    return new ExpiredTokenCallback_Factory(loginIntentProvider);
  }

  public static ExpiredTokenCallback newInstance(LoginIntentProvider loginIntentProvider) {
    return new ExpiredTokenCallback(loginIntentProvider);
  }
}
