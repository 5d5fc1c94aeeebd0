/*
 * Dagger factory for QuickKernelAutomator. It stores four providers and, on each get(), resolves
 * the kernel controller, transaction listener and auth delegate. It then passes those, together
 * with the unresolved reader provider, through newInstance() to the constructor. Nothing is cached
 * here, so every get() yields a new automator with freshly requested dependencies.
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
public final class QuickKernelAutomator_Factory implements Factory<QuickKernelAutomator> {
  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  /**
   * This provider is passed on as is and never resolved here, so the automator gets the provider
   * itself. Which Reader it sees depends on when it calls get(), not on when it was built.
   */
  private final Provider<Reader> connectedReaderProvider;

  /**
   * Typed as KernelAuthDelegate, so any binding of that type can be injected, unlike the
   * traditional automator, which requires KernelAuthResponseDelegate.
   */
  private final Provider<KernelAuthDelegate> kernelAuthDelegateProvider;

  public QuickKernelAutomator_Factory(Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthDelegate> kernelAuthDelegateProvider) {
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthDelegateProvider = kernelAuthDelegateProvider;
  }

  @Override
  public QuickKernelAutomator get() {
    // Arguments are evaluated left to right, so the controller, listener and delegate providers
    // are queried in that order before the constructor runs.
    return newInstance(kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthDelegateProvider.get());
  }

  public static QuickKernelAutomator_Factory create(
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthDelegate> kernelAuthDelegateProvider) {
    return new QuickKernelAutomator_Factory(kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthDelegateProvider);
  }

  /**
   * Builds an automator from already resolved values and bypasses the stored providers, except for
   * the reader, which is still a Provider.
   */
  public static QuickKernelAutomator newInstance(KernelController kernelController,
      EmvTransactionListener transactionListener, Provider<Reader> connectedReader,
      KernelAuthDelegate kernelAuthDelegate) {
    return new QuickKernelAutomator(kernelController, transactionListener, connectedReader, kernelAuthDelegate);
  }
}
