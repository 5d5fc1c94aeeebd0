/*
 * Supplies CardReaderMetricsHelper for injection. create() hands out one shared factory held in
 * InstanceHolder, and each get() builds a new helper whose counter starts at zero.
 */
package com.fenvevo.merchant.reader.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderMetricsHelper_Factory implements Factory<CardReaderMetricsHelper> {
  @Override
  public CardReaderMetricsHelper get() {
    return newInstance();
  }

  public static CardReaderMetricsHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardReaderMetricsHelper newInstance() {
    return new CardReaderMetricsHelper();
  }

  public static final class InstanceHolder {
    private static final CardReaderMetricsHelper_Factory INSTANCE = new CardReaderMetricsHelper_Factory();

    private InstanceHolder() {
    }
  }
}
