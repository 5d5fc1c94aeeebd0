/*
 * Supplies BtSmartStackProtector instances to Dagger from an Android context, a protector
 * callback, the remote config and the card reader manager. The constructor and create() keep only
 * the Provider handles. get() resolves all four and passes them to the static newInstance(), which
 * builds the protector. Direct callers holding the four values can use newInstance() without any
 * providers.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;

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
public final class BtSmartStackProtector_Factory implements Factory<BtSmartStackProtector> {
  /**
   * Final provider fields read only by get(), so one factory always draws from the same four
   * sources.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BtSmartStackProtector.Callback> callbackProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  public BtSmartStackProtector_Factory(Provider<Context> contextProvider,
      Provider<BtSmartStackProtector.Callback> callbackProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
  }

  /**
   * Each call yields a distinct protector. The context and the other dependencies are fetched anew
   * from their providers every time rather than kept from an earlier call.
   */
  @Override
  public BtSmartStackProtector get() {
    return newInstance(contextProvider.get(), callbackProvider.get(), remoteConfigProvider.get(), cardReaderManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved or built here.
   */
  public static BtSmartStackProtector_Factory create(Provider<Context> contextProvider,
      Provider<BtSmartStackProtector.Callback> callbackProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    return new BtSmartStackProtector_Factory(contextProvider, callbackProvider, remoteConfigProvider, cardReaderManagerProvider);
  }

  /**
   * Passes all four arguments to the constructor in declaration order with no checks added.
   */
  public static BtSmartStackProtector newInstance(Context context, BtSmartStackProtector.Callback callback,
      RemoteConfig remoteConfig, CardReaderManager cardReaderManager) {
    return new BtSmartStackProtector(context, callback, remoteConfig, cardReaderManager);
  }
}
