/*
 * Builds FeatureSettingsUpdateHandler objects for Dagger from two providers, one for the
 * ReaderConfigurationModel and one for the rpcReaderManager. Each get() call asks both providers
 * for a value and passes them to newInstance, which calls the handler's constructor in that
 * argument order; create only wraps the two providers in a new factory.
 */
package com.fenvevo.merchant.reader.ui;

import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FeatureSettingsUpdateHandler_Factory implements Factory<FeatureSettingsUpdateHandler> {
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  public FeatureSettingsUpdateHandler_Factory(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
  }

  @Override
  public FeatureSettingsUpdateHandler get() {
    // The configuration model is fetched before the manager, so providers with side effects run in
    // that order.
    return newInstance(readerConfigurationModelProvider.get(), rpcReaderManagerProvider.get());
  }

  public static FeatureSettingsUpdateHandler_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    return new FeatureSettingsUpdateHandler_Factory(readerConfigurationModelProvider, rpcReaderManagerProvider);
  }

  public static FeatureSettingsUpdateHandler newInstance(
      ReaderConfigurationModel readerConfigurationModel, rpcReaderManager rpcReaderManager) {
    return new FeatureSettingsUpdateHandler(readerConfigurationModel, rpcReaderManager);
  }
}
