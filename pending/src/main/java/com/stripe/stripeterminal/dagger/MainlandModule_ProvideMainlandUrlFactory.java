/*
 * Supplies the base URL string by calling provideMainlandUrl on the MainlandModule instance
 * captured at construction rather than on a shared singleton, so the URL comes from whichever
 * module object the caller passed in.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainlandModule_ProvideMainlandUrlFactory implements Provider {
  private final MainlandModule module;

  public MainlandModule_ProvideMainlandUrlFactory(MainlandModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideMainlandUrl(module);
  }

  public static MainlandModule_ProvideMainlandUrlFactory create(MainlandModule module) {
    return new MainlandModule_ProvideMainlandUrlFactory(module);
  }

  public static String provideMainlandUrl(MainlandModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainlandUrl());
  }
}
