/*
 * Supplies BbposTransactionListener objects from six providers, using three ways of handing over a
 * dependency. The reader controller is wrapped in a Lazy and fetched at most once, on first use.
 * The connected reader is passed as a raw Provider and can be fetched again on each use. The
 * magstripe listener, kernel interface, configuration listener and reader status listener are each
 * fetched once, when get() runs.
 */
package com.stripe.core.bbpos;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.ConfigurationListener;
import com.stripe.core.hardware.magstripe.MagstripeTransactionListener;
import com.stripe.core.hardware.status.ReaderStatusListener;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BbposTransactionListener_Factory implements Provider<BbposTransactionListener> {
  private final Provider<BbposReaderController> readerControllerProvider;

  private final Provider<MagstripeTransactionListener> magstripeListenerProvider;

  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  private final Provider<Reader> connectedReaderProvider;

  /**
   * Stores the six providers unchanged; none is called until get() runs.
   */
  public BbposTransactionListener_Factory(Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider) {
    this.readerControllerProvider = readerControllerProvider;
    this.magstripeListenerProvider = magstripeListenerProvider;
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
  }

  @Override
  public BbposTransactionListener get() {
    // A new DoubleCheck Lazy is made per call, so each transaction listener resolves the reader
    // controller on its own first access. The four middle providers are asked now, left to right,
    // and connectedReaderProvider is forwarded without being called.
    return newInstance(DoubleCheck.lazy(readerControllerProvider), magstripeListenerProvider.get(), kernelInterfaceProvider.get(), configurationListenerProvider.get(), readerStatusListenerProvider.get(), connectedReaderProvider);
  }

  public static BbposTransactionListener_Factory create(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider) {
    return new BbposTransactionListener_Factory(readerControllerProvider, magstripeListenerProvider, kernelInterfaceProvider, configurationListenerProvider, readerStatusListenerProvider, connectedReaderProvider);
  }

  /**
   * Takes the reader controller as a Lazy and the connected reader as a Provider, so a caller
   * building one directly must supply those wrappers, not plain instances.
   */
  public static BbposTransactionListener newInstance(Lazy<BbposReaderController> readerController,
      MagstripeTransactionListener magstripeListener, CombinedKernelInterface cki,
      ConfigurationListener configurationListener, ReaderStatusListener readerStatusListener,
      Provider<Reader> connectedReaderProvider) {
    return new BbposTransactionListener(readerController, magstripeListener, cki, configurationListener, readerStatusListener, connectedReaderProvider);
  }
}
