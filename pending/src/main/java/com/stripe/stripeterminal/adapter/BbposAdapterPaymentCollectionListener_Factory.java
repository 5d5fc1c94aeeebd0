/*
 * Creates a BbposAdapterPaymentCollectionListener for each get() call. It asks the stored
 * TerminalStatusManager provider for a value and passes that value to the listener's constructor.
 * create() and newInstance() are the same two steps, taken one at a time.
 */
package com.stripe.stripeterminal.adapter;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import javax.inject.Provider;

public final class BbposAdapterPaymentCollectionListener_Factory implements Provider<BbposAdapterPaymentCollectionListener> {
  private final Provider<TerminalStatusManager> statusManagerProvider;

  public BbposAdapterPaymentCollectionListener_Factory(
      Provider<TerminalStatusManager> statusManagerProvider) {
    this.statusManagerProvider = statusManagerProvider;
  }

  @Override
  public BbposAdapterPaymentCollectionListener get() {
    // The status manager is looked up on each call. Whether two listeners share one manager
    // depends on that provider.
    return newInstance(statusManagerProvider.get());
  }

  public static BbposAdapterPaymentCollectionListener_Factory create(
      Provider<TerminalStatusManager> statusManagerProvider) {
    return new BbposAdapterPaymentCollectionListener_Factory(statusManagerProvider);
  }

  public static BbposAdapterPaymentCollectionListener newInstance(
      TerminalStatusManager statusManager) {
    return new BbposAdapterPaymentCollectionListener(statusManager);
  }
}
