/*
 * Builds TerminalApiModelProvider objects for Dagger from the offline storage manager and the
 * terminal API model mapper. Both are kept as Provider handles; get() resolves them in that order
 * and newInstance passes them to the constructor, so building this factory touches neither
 * dependency.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.merchant.reader.offline.network.mappers.TerminalApiModelMapper;
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalApiModelProvider_Factory implements Factory<TerminalApiModelProvider> {
  private final Provider<OfflineStorageManager> offlineStorageManagerProvider;

  private final Provider<TerminalApiModelMapper> terminalApiModelMapperProvider;

  public TerminalApiModelProvider_Factory(
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<TerminalApiModelMapper> terminalApiModelMapperProvider) {
    this.offlineStorageManagerProvider = offlineStorageManagerProvider;
    this.terminalApiModelMapperProvider = terminalApiModelMapperProvider;
  }

  @Override
  public TerminalApiModelProvider get() {
    // A new TerminalApiModelProvider per call; if the storage manager's provider throws, the
    // mapper is never requested.
    return newInstance(offlineStorageManagerProvider.get(), terminalApiModelMapperProvider.get());
  }

  public static TerminalApiModelProvider_Factory create(
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<TerminalApiModelMapper> terminalApiModelMapperProvider) {
    return new TerminalApiModelProvider_Factory(offlineStorageManagerProvider, terminalApiModelMapperProvider);
  }

  /**
   * Parameter order mirrors the TerminalApiModelProvider constructor: storage manager first,
   * mapper second.
   */
  public static TerminalApiModelProvider newInstance(
      OfflineStorageManager offlineStorageManager, TerminalApiModelMapper terminalApiModelMapper) {
    return new TerminalApiModelProvider(offlineStorageManager, terminalApiModelMapper);
  }
}
