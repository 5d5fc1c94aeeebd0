/*
 * Builds ReaderParameters for injection from eight providers, one for each constructor argument.
 * The constructor and create only store the providers. Each get reads them all in declaration
 * order and hands the values to newInstance, so each call returns a new ReaderParameters.
 */
package com.fenvevo.reader.core.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.UUID;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderParameters_Factory implements Factory<ReaderParameters> {
  private final Provider<ConnectionMode> connectionModeProvider;

  private final Provider<UUID> serviceUUIDProvider;

  private final Provider<String> addressProvider;

  private final Provider<String> bluetoothNameProvider;

  /**
   * The four flag providers yield boxed Booleans but newInstance takes primitive booleans, so get
   * throws NullPointerException if any of them returns null.
   */
  private final Provider<Boolean> isWubleReaderProvider;

  private final Provider<Boolean> isPinCSRProvider;

  private final Provider<Boolean> isPinLiteProvider;

  private final Provider<Boolean> isPinClessProvider;

  public ReaderParameters_Factory(Provider<ConnectionMode> connectionModeProvider,
      Provider<UUID> serviceUUIDProvider, Provider<String> addressProvider,
      Provider<String> bluetoothNameProvider, Provider<Boolean> isWubleReaderProvider,
      Provider<Boolean> isPinCSRProvider, Provider<Boolean> isPinLiteProvider,
      Provider<Boolean> isPinClessProvider) {
    this.connectionModeProvider = connectionModeProvider;
    this.serviceUUIDProvider = serviceUUIDProvider;
    this.addressProvider = addressProvider;
    this.bluetoothNameProvider = bluetoothNameProvider;
    this.isWubleReaderProvider = isWubleReaderProvider;
    this.isPinCSRProvider = isPinCSRProvider;
    this.isPinLiteProvider = isPinLiteProvider;
    this.isPinClessProvider = isPinClessProvider;
  }

  @Override
  public ReaderParameters get() {
    // The argument order must match newInstance exactly. address and bluetoothName are both
    // Strings and the four flags are all booleans, so a swap among them compiles but silently
    // mixes up values.
    return newInstance(connectionModeProvider.get(), serviceUUIDProvider.get(), addressProvider.get(), bluetoothNameProvider.get(), isWubleReaderProvider.get(), isPinCSRProvider.get(), isPinLiteProvider.get(), isPinClessProvider.get());
  }

  public static ReaderParameters_Factory create(
      Provider<ConnectionMode> connectionModeProvider, Provider<UUID> serviceUUIDProvider,
      Provider<String> addressProvider, Provider<String> bluetoothNameProvider,
      Provider<Boolean> isWubleReaderProvider, Provider<Boolean> isPinCSRProvider,
      Provider<Boolean> isPinLiteProvider, Provider<Boolean> isPinClessProvider) {
    return new ReaderParameters_Factory(connectionModeProvider, serviceUUIDProvider, addressProvider, bluetoothNameProvider, isWubleReaderProvider, isPinCSRProvider, isPinLiteProvider, isPinClessProvider);
  }

  /**
   * Shared construction path for get and for callers holding plain values. The four flags are
   * primitives here, so a caller must supply each one explicitly.
   */
  public static ReaderParameters newInstance(ConnectionMode connectionMode, UUID serviceUUID,
      String address, String bluetoothName, boolean isWubleReader, boolean isPinCSR,
      boolean isPinLite, boolean isPinCless) {
    return new ReaderParameters(connectionMode, serviceUUID, address, bluetoothName, isWubleReader, isPinCSR, isPinLite, isPinCless);
  }
}
