/*
 * Dagger factory for CanceledKernelInterface. On each get() it resolves the kernel controller and
 * transaction listener and passes them, with the reader provider left unresolved, to the
 * constructor via newInstance(). Unlike the automator factories, it takes no auth delegate. Every
 * call builds a new interface.
 */
package com.stripe.core.hardware.emv;

import com.stripe.core.hardware.Reader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CanceledKernelInterface_Factory implements Factory<CanceledKernelInterface> {
  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  /**
   * Handed over as a Provider, so the interface can look up the connected reader at its own time
   * rather than at construction.
   */
  private final Provider<Reader> connectedReaderProvider;

  public CanceledKernelInterface_Factory(
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider) {
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
  }

  @Override
  public CanceledKernelInterface get() {
    // Controller and listener are requested in argument order. The reader provider is passed
    // through untouched.
    return newInstance(kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider);
  }

  public static CanceledKernelInterface_Factory create(
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider) {
    return new CanceledKernelInterface_Factory(kernelControllerProvider, transactionListenerProvider, connectedReaderProvider);
  }

  /**
   * Builds the interface from values already in hand, so callers can skip the stored providers for
   * the controller and listener.
   */
  public static CanceledKernelInterface newInstance(KernelController kernelController,
      EmvTransactionListener transactionListener, Provider<Reader> connectedReader) {
    return new CanceledKernelInterface(kernelController, transactionListener, connectedReader);
  }
}
