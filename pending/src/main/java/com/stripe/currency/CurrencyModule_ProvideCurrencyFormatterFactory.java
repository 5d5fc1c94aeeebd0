/*
 * Provides CurrencyFormatter to Dagger; it has no dependencies, so one shared factory serves every
 * caller. get() asks the CurrencyModule singleton again on each call and rejects a null result.
 */
package com.stripe.currency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CurrencyModule_ProvideCurrencyFormatterFactory implements Factory<CurrencyFormatter> {
  @Override
  public CurrencyFormatter get() {
    return provideCurrencyFormatter();
  }

  public static CurrencyModule_ProvideCurrencyFormatterFactory create() {
    // The holder class is initialized on first use, so the shared factory is created lazily, and
    // the JVM's class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static CurrencyFormatter provideCurrencyFormatter() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CurrencyModule.INSTANCE.provideCurrencyFormatter());
  }

  private static final class InstanceHolder {
    static final CurrencyModule_ProvideCurrencyFormatterFactory INSTANCE = new CurrencyModule_ProvideCurrencyFormatterFactory();
  }
}
