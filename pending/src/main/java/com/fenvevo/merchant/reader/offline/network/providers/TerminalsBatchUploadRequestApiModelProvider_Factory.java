/*
 * Supplies TerminalsBatchUploadRequestApiModelProvider instances to Dagger, each built on a
 * TerminalsBatchUploadRequestDataApiModelProvider obtained from one stored Provider; it imports
 * nothing beyond Dagger and javax.inject because that dependency lives in the same package.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalsBatchUploadRequestApiModelProvider_Factory implements Factory<TerminalsBatchUploadRequestApiModelProvider> {
  private final Provider<TerminalsBatchUploadRequestDataApiModelProvider> terminalsBatchUploadRequestDataApiModelProvider;

  public TerminalsBatchUploadRequestApiModelProvider_Factory(
      Provider<TerminalsBatchUploadRequestDataApiModelProvider> terminalsBatchUploadRequestDataApiModelProvider) {
    this.terminalsBatchUploadRequestDataApiModelProvider = terminalsBatchUploadRequestDataApiModelProvider;
  }

  @Override
  public TerminalsBatchUploadRequestApiModelProvider get() {
    // If the data provider is built through
    // TerminalsBatchUploadRequestDataApiModelProvider_Factory, this single resolution triggers
    // that factory's seven further lookups, so one call here may fan out into a whole graph of
    // objects.
    return newInstance(terminalsBatchUploadRequestDataApiModelProvider.get());
  }

  public static TerminalsBatchUploadRequestApiModelProvider_Factory create(
      Provider<TerminalsBatchUploadRequestDataApiModelProvider> terminalsBatchUploadRequestDataApiModelProvider) {
    return new TerminalsBatchUploadRequestApiModelProvider_Factory(terminalsBatchUploadRequestDataApiModelProvider);
  }

  public static TerminalsBatchUploadRequestApiModelProvider newInstance(
      TerminalsBatchUploadRequestDataApiModelProvider terminalsBatchUploadRequestDataApiModelProvider) {
    return new TerminalsBatchUploadRequestApiModelProvider(terminalsBatchUploadRequestDataApiModelProvider);
  }
}
