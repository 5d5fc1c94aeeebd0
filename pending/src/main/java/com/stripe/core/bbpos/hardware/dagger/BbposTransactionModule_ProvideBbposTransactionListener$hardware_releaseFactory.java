/*
 * Supplies a BbposTransactionListener by resolving nine dependencies and handing them to
 * BbposTransactionModule's provider method. get() resolves most inputs at once, but keeps the
 * reader controller behind a Lazy and passes the connected reader and the qualified Boolean flag
 * on as live providers, so the module decides when those are read. get() and direct callers of the
 * static method take the same path, so both get the same null check on the module's result. The
 * factory holds only providers and keeps no listener, so each get() call builds a new one.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope and the flag qualifier are recorded here only as metadata. This class
 * applies neither, so keeping one shared listener is left to whatever wraps the factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.featureflag.dagger.DebugLogsShouldBeSentToSplunk")
@DaggerGenerated
public final class BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory implements Factory<BbposTransactionListener> {
  /**
   * Read only through a Lazy made in get(), so the controller is not created when the listener is.
   */
  private final Provider<BbposReaderController> readerControllerProvider;

  private final Provider<MagstripeTransactionListener> magstripeListenerProvider;

  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  /**
   * Passed on unresolved, so each read inside the module can return a different reader than an
   * earlier read did.
   */
  private final Provider<Reader> connectedReaderProvider;

  private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;

  private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;

  /**
   * Kept as a Provider all the way to the module, which reads the flag when it chooses rather than
   * once when the listener is built.
   */
  private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;

  public BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    this.readerControllerProvider = readerControllerProvider;
    this.magstripeListenerProvider = magstripeListenerProvider;
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
    this.discoveryFilterProvider = discoveryFilterProvider;
    this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
  }

  @Override
  public BbposTransactionListener get() {
    // DoubleCheck.lazy makes a new Lazy on each call; that Lazy resolves the controller on its
    // first get() and caches it for that Lazy only. The other providers are resolved here from
    // left to right, so an exception from any of them stops the call before the module runs.
    // connectedReaderProvider and the flag provider pass through untouched.
    return provideBbposTransactionListener$hardware_release(DoubleCheck.lazy(readerControllerProvider), magstripeListenerProvider.get(), kernelInterfaceProvider.get(), configurationListenerProvider.get(), readerStatusListenerProvider.get(), connectedReaderProvider, bbposReaderInfoFactoryProvider.get(), discoveryFilterProvider.get(), debugLogsShouldBeSentToSplunkProvider);
  }

  public static BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory create(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    return new BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory(readerControllerProvider, magstripeListenerProvider, kernelInterfaceProvider, configurationListenerProvider, readerStatusListenerProvider, connectedReaderProvider, bbposReaderInfoFactoryProvider, discoveryFilterProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Takes the Lazy and the two providers already wrapped, so a caller outside get() must supply
   * its own wrappers. checkNotNullFromProvides throws a NullPointerException if the module returns
   * null, and otherwise returns the listener unchanged.
   */
  public static BbposTransactionListener provideBbposTransactionListener$hardware_release(
      Lazy<BbposReaderController> readerController, MagstripeTransactionListener magstripeListener,
      CombinedKernelInterface kernelInterface, ConfigurationListener configurationListener,
      ReaderStatusListener readerStatusListener, Provider<Reader> connectedReader,
      BbposReaderInfoFactory bbposReaderInfoFactory,
      BbposBluetoothDiscoveryFilter discoveryFilter,
      Provider<Boolean> debugLogsShouldBeSentToSplunk) {
    return Preconditions.checkNotNullFromProvides(BbposTransactionModule.INSTANCE.provideBbposTransactionListener$hardware_release(readerController, magstripeListener, kernelInterface, configurationListener, readerStatusListener, connectedReader, bbposReaderInfoFactory, discoveryFilter, debugLogsShouldBeSentToSplunk));
  }
}
