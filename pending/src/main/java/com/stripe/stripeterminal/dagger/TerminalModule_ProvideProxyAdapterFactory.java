/*
 * Builds the proxy Adapter by collecting twelve dependency providers and passing them to
 * TerminalModule.provideProxyAdapter(), which makes the final choice. The constructor or create()
 * stores the providers, and each get() resolves them in three ways. Seven adapters are built
 * immediately. The four Bbpos adapters are wrapped in Lazy, so they are constructed only if the
 * module asks for them. The connect-and-collect flag stays a Provider to be read when needed. The
 * result must pass a non-null check before it is returned.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.CotsAdapter;
import com.stripe.stripeterminal.internal.common.adapter.RemoteReaderAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedIpAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The listed qualifiers tell apart bindings that share a type, such as the two CotsAdapter
 * providers. Without them the component could not tell which binding feeds which parameter.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.stripe.stripeterminal.dagger.SimulatedCotsAdapter",
    "com.stripe.stripeterminal.dagger.EmbeddedAdapter",
    "com.stripe.core.featureflag.dagger.ConnectAndCollectEnabledForMPos"
})
@DaggerGenerated
public final class TerminalModule_ProvideProxyAdapterFactory implements Factory<Adapter> {
  private final TerminalModule module;

  // Held as a Provider and turned into a Lazy in get(), so the legacy Bluetooth adapter is not
  // constructed unless the module calls get() on it.
  private final Provider<BbposBluetoothAdapterLegacy> bbposAdapterLegacyProvider;

  private final Provider<BbposBluetoothAdapter> bbposAdapterProvider;

  private final Provider<CotsAdapter> cotsAdapterProvider;

  // Same type as cotsAdapterProvider, so only its qualifier separates the two bindings. Swapping
  // these constructor arguments still compiles but wires the wrong adapter.
  private final Provider<CotsAdapter> simulatedCotsAdapterProvider;

  private final Provider<RemoteReaderAdapter> remoteReaderAdapterProvider;

  private final Provider<SimulatedBluetoothAdapter> simulatedBluetoothAdapterProvider;

  private final Provider<SimulatedIpAdapter> simulatedIpAdapterProvider;

  private final Provider<SimulatedUsbAdapter> simulatedUsbAdapterProvider;

  // Typed as the Adapter interface, so any implementation bound under its qualifier can be
  // supplied here.
  private final Provider<Adapter> embeddedAdapterProvider;

  private final Provider<BbposUsbAdapterLegacy> usbAdapterLegacyProvider;

  private final Provider<BbposUsbAdapter> usbAdapterProvider;

  // Kept as a Provider all the way into the module, so the module decides when and how often to
  // read the flag. It does not receive a value fixed at injection time.
  private final Provider<Boolean> connectAndCollectForMPosProvider;

  public TerminalModule_ProvideProxyAdapterFactory(TerminalModule module,
      Provider<BbposBluetoothAdapterLegacy> bbposAdapterLegacyProvider,
      Provider<BbposBluetoothAdapter> bbposAdapterProvider,
      Provider<CotsAdapter> cotsAdapterProvider,
      Provider<CotsAdapter> simulatedCotsAdapterProvider,
      Provider<RemoteReaderAdapter> remoteReaderAdapterProvider,
      Provider<SimulatedBluetoothAdapter> simulatedBluetoothAdapterProvider,
      Provider<SimulatedIpAdapter> simulatedIpAdapterProvider,
      Provider<SimulatedUsbAdapter> simulatedUsbAdapterProvider,
      Provider<Adapter> embeddedAdapterProvider,
      Provider<BbposUsbAdapterLegacy> usbAdapterLegacyProvider,
      Provider<BbposUsbAdapter> usbAdapterProvider,
      Provider<Boolean> connectAndCollectForMPosProvider) {
    this.module = module;
    this.bbposAdapterLegacyProvider = bbposAdapterLegacyProvider;
    this.bbposAdapterProvider = bbposAdapterProvider;
    this.cotsAdapterProvider = cotsAdapterProvider;
    this.simulatedCotsAdapterProvider = simulatedCotsAdapterProvider;
    this.remoteReaderAdapterProvider = remoteReaderAdapterProvider;
    this.simulatedBluetoothAdapterProvider = simulatedBluetoothAdapterProvider;
    this.simulatedIpAdapterProvider = simulatedIpAdapterProvider;
    this.simulatedUsbAdapterProvider = simulatedUsbAdapterProvider;
    this.embeddedAdapterProvider = embeddedAdapterProvider;
    this.usbAdapterLegacyProvider = usbAdapterLegacyProvider;
    this.usbAdapterProvider = usbAdapterProvider;
    this.connectAndCollectForMPosProvider = connectAndCollectForMPosProvider;
  }

  @Override
  public Adapter get() {
    // Each call creates fresh DoubleCheck.lazy wrappers, so their memoization covers only this
    // call. The seven direct get() calls run here, before the module method, and an exception from
    // any of them aborts the whole provision.
    return provideProxyAdapter(module, DoubleCheck.lazy(bbposAdapterLegacyProvider), DoubleCheck.lazy(bbposAdapterProvider), cotsAdapterProvider.get(), simulatedCotsAdapterProvider.get(), remoteReaderAdapterProvider.get(), simulatedBluetoothAdapterProvider.get(), simulatedIpAdapterProvider.get(), simulatedUsbAdapterProvider.get(), embeddedAdapterProvider.get(), DoubleCheck.lazy(usbAdapterLegacyProvider), DoubleCheck.lazy(usbAdapterProvider), connectAndCollectForMPosProvider);
  }

  // Argument order must match the constructor exactly, because the two CotsAdapter parameters
  // share a type and a mix-up is not caught at compile time.
  public static TerminalModule_ProvideProxyAdapterFactory create(TerminalModule module,
      Provider<BbposBluetoothAdapterLegacy> bbposAdapterLegacyProvider,
      Provider<BbposBluetoothAdapter> bbposAdapterProvider,
      Provider<CotsAdapter> cotsAdapterProvider,
      Provider<CotsAdapter> simulatedCotsAdapterProvider,
      Provider<RemoteReaderAdapter> remoteReaderAdapterProvider,
      Provider<SimulatedBluetoothAdapter> simulatedBluetoothAdapterProvider,
      Provider<SimulatedIpAdapter> simulatedIpAdapterProvider,
      Provider<SimulatedUsbAdapter> simulatedUsbAdapterProvider,
      Provider<Adapter> embeddedAdapterProvider,
      Provider<BbposUsbAdapterLegacy> usbAdapterLegacyProvider,
      Provider<BbposUsbAdapter> usbAdapterProvider,
      Provider<Boolean> connectAndCollectForMPosProvider) {
    return new TerminalModule_ProvideProxyAdapterFactory(module, bbposAdapterLegacyProvider, bbposAdapterProvider, cotsAdapterProvider, simulatedCotsAdapterProvider, remoteReaderAdapterProvider, simulatedBluetoothAdapterProvider, simulatedIpAdapterProvider, simulatedUsbAdapterProvider, embeddedAdapterProvider, usbAdapterLegacyProvider, usbAdapterProvider, connectAndCollectForMPosProvider);
  }

  // This static entry point takes already-resolved values, so callers can supply their own Lazy,
  // adapter and Provider arguments without a factory instance.
  public static Adapter provideProxyAdapter(TerminalModule instance,
      Lazy<BbposBluetoothAdapterLegacy> bbposAdapterLegacy, Lazy<BbposBluetoothAdapter> bbposAdapter,
      CotsAdapter cotsAdapter, CotsAdapter simulatedCotsAdapter,
      RemoteReaderAdapter remoteReaderAdapter, SimulatedBluetoothAdapter simulatedBluetoothAdapter,
      SimulatedIpAdapter simulatedIpAdapter, SimulatedUsbAdapter simulatedUsbAdapter,
      Adapter embeddedAdapter, Lazy<BbposUsbAdapterLegacy> usbAdapterLegacy,
      Lazy<BbposUsbAdapter> usbAdapter, Provider<Boolean> connectAndCollectForMPos) {
    // A null from the module raises a NullPointerException here instead of reaching consumers as a
    // null Adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideProxyAdapter(bbposAdapterLegacy, bbposAdapter, cotsAdapter, simulatedCotsAdapter, remoteReaderAdapter, simulatedBluetoothAdapter, simulatedIpAdapter, simulatedUsbAdapter, embeddedAdapter, usbAdapterLegacy, usbAdapter, connectAndCollectForMPos));
  }
}
