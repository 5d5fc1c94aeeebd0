/*
 * Supplies BbposManagementListener objects wired to a reader status listener, a configuration
 * listener and a signed data listener. The factory keeps only the three providers. Each get() asks
 * all three for a value and passes them to newInstance, which builds a new listener. Whether the
 * listener objects are shared therefore depends on the providers, not on this class.
 */
package com.stripe.core.bbpos;

import com.stripe.core.hardware.emv.ConfigurationListener;
import com.stripe.core.hardware.management.SignedDataListener;
import com.stripe.core.hardware.status.ReaderStatusListener;

import javax.inject.Provider;

public final class BbposManagementListener_Factory implements Provider<BbposManagementListener> {
  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<SignedDataListener> signedDataListenerProvider;

  public BbposManagementListener_Factory(Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<ConfigurationListener> configurationListenerProvider, Provider<SignedDataListener> signedDataListenerProvider) {
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.signedDataListenerProvider = signedDataListenerProvider;
  }

  @Override
  public BbposManagementListener get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order. If one throws, the later ones are not asked and no listener is built.
    return newInstance(readerStatusListenerProvider.get(), configurationListenerProvider.get(), signedDataListenerProvider.get());
  }

  public static BbposManagementListener_Factory create(
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<SignedDataListener> signedDataListenerProvider) {
    return new BbposManagementListener_Factory(readerStatusListenerProvider, configurationListenerProvider, signedDataListenerProvider);
  }

  public static BbposManagementListener newInstance(
      ReaderStatusListener readerStatusListener, ConfigurationListener configurationListener,
      SignedDataListener signedDataListener) {
    return new BbposManagementListener(readerStatusListener, configurationListener, signedDataListener);
  }
}
