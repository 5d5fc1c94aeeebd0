/*
 * Dagger factory for CombinedKernelInterface, marked with Singleton scope and Named qualifier
 * metadata. Each get() resolves four KernelInterface providers (quick, quick with auth response,
 * traditional and canceled) and passes them, with the unresolved reader provider, to the
 * constructor through newInstance(). The factory itself creates a new object per call, and any
 * single-instance behaviour comes from how the component wraps it.
 */
package com.stripe.core.hardware.emv;

import com.stripe.core.hardware.Reader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton mark is only metadata on this class. get() below does not cache, so calling the
 * factory directly twice gives two different combined interfaces.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CombinedKernelInterface_Factory implements Factory<CombinedKernelInterface> {
  /**
   * All four interface providers share the type KernelInterface, so only parameter position tells
   * them apart. Swapping two arguments would still compile but would wire the wrong kernel into
   * each slot.
   */
  private final Provider<KernelInterface> quickKernelInterfaceProvider;

  private final Provider<KernelInterface> quickKernelWithAuthResponseInterfaceProvider;

  private final Provider<KernelInterface> traditionalKernelInterfaceProvider;

  private final Provider<KernelInterface> canceledKernelInterfaceProvider;

  /**
   * The reader provider is kept unresolved, like in the other kernel factories, so the combined
   * interface reads the connected reader when it needs it.
   */
  private final Provider<Reader> connectedReaderProvider;

  public CombinedKernelInterface_Factory(Provider<KernelInterface> quickKernelInterfaceProvider,
      Provider<KernelInterface> quickKernelWithAuthResponseInterfaceProvider,
      Provider<KernelInterface> traditionalKernelInterfaceProvider,
      Provider<KernelInterface> canceledKernelInterfaceProvider,
      Provider<Reader> connectedReaderProvider) {
    this.quickKernelInterfaceProvider = quickKernelInterfaceProvider;
    this.quickKernelWithAuthResponseInterfaceProvider = quickKernelWithAuthResponseInterfaceProvider;
    this.traditionalKernelInterfaceProvider = traditionalKernelInterfaceProvider;
    this.canceledKernelInterfaceProvider = canceledKernelInterfaceProvider;
    this.connectedReaderProvider = connectedReaderProvider;
  }

  @Override
  public CombinedKernelInterface get() {
    // Every get() asks all four interface providers for a value before construction, so building
    // the combined interface also builds or fetches each of the four kernel interfaces.
    return newInstance(quickKernelInterfaceProvider.get(), quickKernelWithAuthResponseInterfaceProvider.get(), traditionalKernelInterfaceProvider.get(), canceledKernelInterfaceProvider.get(), connectedReaderProvider);
  }

  public static CombinedKernelInterface_Factory create(
      Provider<KernelInterface> quickKernelInterfaceProvider,
      Provider<KernelInterface> quickKernelWithAuthResponseInterfaceProvider,
      Provider<KernelInterface> traditionalKernelInterfaceProvider,
      Provider<KernelInterface> canceledKernelInterfaceProvider,
      Provider<Reader> connectedReaderProvider) {
    return new CombinedKernelInterface_Factory(quickKernelInterfaceProvider, quickKernelWithAuthResponseInterfaceProvider, traditionalKernelInterfaceProvider, canceledKernelInterfaceProvider, connectedReaderProvider);
  }

  public static CombinedKernelInterface newInstance(KernelInterface quickKernelInterface,
      KernelInterface quickKernelWithAuthResponseInterface,
      KernelInterface traditionalKernelInterface, KernelInterface canceledKernelInterface,
      Provider<Reader> connectedReader) {
    // Argument order must match the constructor's parameter order exactly, because the compiler
    // cannot catch a swap between values of the same type.
    return new CombinedKernelInterface(quickKernelInterface, quickKernelWithAuthResponseInterface, traditionalKernelInterface, canceledKernelInterface, connectedReader);
  }
}
