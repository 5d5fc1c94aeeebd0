/*
 * Supplies BtSmartReceiver instances to Dagger from a receiver callback, the remote config and the
 * card reader manager. Providers are stored at construction. get() resolves all three in order and
 * passes them to the static newInstance(), which calls the receiver constructor.
 */
package com.fenvevo.reader.core.pinplus.transport;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BtSmartReceiver_Factory implements Factory<BtSmartReceiver> {
  private final Provider<BtSmartReceiver.Callback> callbackProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  public BtSmartReceiver_Factory(Provider<BtSmartReceiver.Callback> callbackProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    this.callbackProvider = callbackProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
  }

  /**
   * Queries each of the three providers on every call and returns a new receiver each time. Code
   * that needs one shared receiver must hold on to the result itself.
   */
  @Override
  public BtSmartReceiver get() {
    return newInstance(callbackProvider.get(), remoteConfigProvider.get(), cardReaderManagerProvider.get());
  }

  /**
   * Wraps the providers without invoking them.
   */
  public static BtSmartReceiver_Factory create(Provider<BtSmartReceiver.Callback> callbackProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    return new BtSmartReceiver_Factory(callbackProvider, remoteConfigProvider, cardReaderManagerProvider);
  }

  /**
   * Forwards the callback, config and manager unchanged to the receiver constructor.
   */
  public static BtSmartReceiver newInstance(BtSmartReceiver.Callback callback, RemoteConfig remoteConfig,
      CardReaderManager cardReaderManager) {
    return new BtSmartReceiver(callback, remoteConfig, cardReaderManager);
  }
}
