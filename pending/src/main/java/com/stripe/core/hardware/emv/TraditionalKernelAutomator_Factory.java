/*
 * Dagger factory for TraditionalKernelAutomator. Each get() resolves the kernel controller, the
 * transaction listener and a KernelAuthResponseDelegate, and forwards the reader provider without
 * resolving it. newInstance() does the construction, so callers that already hold the values can
 * build an automator without providers. No instance is kept, so each get() builds a new automator.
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
public final class TraditionalKernelAutomator_Factory implements Factory<TraditionalKernelAutomator> {
  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  /**
   * The reader provider stays unresolved. The automator receives it as a Provider and decides when
   * to look up the reader.
   */
  private final Provider<Reader> connectedReaderProvider;

  /**
   * Declared as KernelAuthResponseDelegate rather than a broader delegate type, so only that class
   * or a subtype can be supplied to this automator.
   */
  private final Provider<KernelAuthResponseDelegate> kernelAuthDelegateProvider;

  public TraditionalKernelAutomator_Factory(
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthResponseDelegate> kernelAuthDelegateProvider) {
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthDelegateProvider = kernelAuthDelegateProvider;
  }

  @Override
  public TraditionalKernelAutomator get() {
    // Three providers are asked for values in argument order on every call. A new automator is
    // returned each time, and any reuse must come from the component that wraps this factory.
    return newInstance(kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthDelegateProvider.get());
  }

  public static TraditionalKernelAutomator_Factory create(
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthResponseDelegate> kernelAuthDelegateProvider) {
    return new TraditionalKernelAutomator_Factory(kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthDelegateProvider);
  }

  public static TraditionalKernelAutomator newInstance(KernelController kernelController,
      EmvTransactionListener transactionListener, Provider<Reader> connectedReader,
      KernelAuthResponseDelegate kernelAuthDelegate) {
    return new TraditionalKernelAutomator(kernelController, transactionListener, connectedReader, kernelAuthDelegate);
  }
}
