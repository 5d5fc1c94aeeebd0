/*
 * Supplies a KernelInterface for Dagger by calling provideQuickKernelAutomator on a held
 * QuickEmvModule instance. On each get() the KernelController, EmvTransactionListener and
 * KernelAuthNoResponseDelegate are taken from their providers. The Reader provider is passed on
 * unresolved, so the module receives a way to look up the connected reader when it needs it rather
 * than one Reader fixed at build time. The module's result is null-checked before it is returned.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks this binding as unscoped, and the Named qualifier is recorded as in
 * use; get() builds through the module on every call.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class QuickEmvModule_ProvideQuickKernelAutomatorFactory implements Factory<KernelInterface> {
  /**
   * The module is held as an instance because its provide method is an instance method; every
   * get() calls it on this same object.
   */
  private final QuickEmvModule module;

  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  private final Provider<Reader> connectedReaderProvider;

  private final Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickKernelAutomatorFactory(QuickEmvModule module,
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthNoResponseDelegateProvider = kernelAuthNoResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // Unlike the other three inputs, connectedReaderProvider is passed without get(), leaving when
    // and how often the reader is fetched to the module.
    return provideQuickKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthNoResponseDelegateProvider.get());
  }

  public static QuickEmvModule_ProvideQuickKernelAutomatorFactory create(QuickEmvModule module,
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthNoResponseDelegateProvider);
  }

  public static KernelInterface provideQuickKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener transactionListener,
      javax.inject.Provider<Reader> connectedReaderProvider,
      KernelAuthNoResponseDelegate kernelAuthNoResponseDelegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuickKernelAutomator(kernelController, transactionListener, connectedReaderProvider, kernelAuthNoResponseDelegate));
  }
}
