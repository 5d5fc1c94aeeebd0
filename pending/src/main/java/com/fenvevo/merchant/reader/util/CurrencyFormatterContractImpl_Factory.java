/*
 * Supplies CurrencyFormatterContractImpl objects through Dagger's Factory interface. The formatter
 * needs no inputs, so one shared factory serves every caller, and each get builds a new formatter.
 */
package com.fenvevo.merchant.reader.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CurrencyFormatterContractImpl_Factory implements Factory<CurrencyFormatterContractImpl> {
  @Override
  public CurrencyFormatterContractImpl get() {
    return newInstance();
  }

  public static CurrencyFormatterContractImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrencyFormatterContractImpl newInstance() {
    return new CurrencyFormatterContractImpl();
  }

  /**
   * The JVM creates INSTANCE only when create first touches this class, and class initialization
   * makes that happen once across threads.
   */
  public static final class InstanceHolder {
    private static final CurrencyFormatterContractImpl_Factory INSTANCE = new CurrencyFormatterContractImpl_Factory();

    private InstanceHolder() {
    }
  }
}
