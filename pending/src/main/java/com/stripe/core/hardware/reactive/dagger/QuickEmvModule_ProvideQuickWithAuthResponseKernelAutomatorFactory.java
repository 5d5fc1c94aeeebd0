/*
 * Supplies a KernelInterface for Dagger through QuickEmvModule's
 * provideQuickWithAuthResponseKernelAutomator. It is the counterpart of the quick-kernel factory
 * and takes a KernelAuthResponseDelegate in place of a KernelAuthNoResponseDelegate. Each get()
 * resolves the KernelController, listener and delegate providers and passes the Reader provider
 * through unresolved. It then calls the method on the held module instance and null-checks the
 * result.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so nothing here caches the kernel; the qualifier metadata records that
 * this KernelInterface binding involves the Named qualifier.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory implements Factory<KernelInterface> {
  private final QuickEmvModule module;

  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  private final Provider<Reader> connectedReaderProvider;

  private final Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory(QuickEmvModule module,
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthResponseDelegateProvider = kernelAuthResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // Only connectedReaderProvider is handed over without get(); the module decides when to read
    // the connected Reader, so a reader connected after this call can still be seen if the module
    // reads it later.
    return provideQuickWithAuthResponseKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthResponseDelegateProvider.get());
  }

  public static QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory create(
      QuickEmvModule module, Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthResponseDelegateProvider);
  }

  public static KernelInterface provideQuickWithAuthResponseKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener transactionListener,
      javax.inject.Provider<Reader> connectedReaderProvider,
      KernelAuthResponseDelegate kernelAuthResponseDelegate) {
    // The call is made on the module instance supplied at creation; a null result raises a
    // NullPointerException here rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickWithAuthResponseKernelAutomator(kernelController, transactionListener, connectedReaderProvider, kernelAuthResponseDelegate));
  }
}
