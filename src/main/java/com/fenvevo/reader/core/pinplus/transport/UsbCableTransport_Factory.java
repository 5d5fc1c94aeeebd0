/*
 * Supplies UsbCableTransport instances to Dagger from just a context and a transport listener.
 * Unlike the Bluetooth transport factories here, it takes no config, manager or tracking
 * dependency. get() resolves both providers and hands them to newInstance(), which calls the
 * transport constructor.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class UsbCableTransport_Factory implements Factory<UsbCableTransport> {
  private final Provider<Context> contextProvider;

  private final Provider<TransportListener> transportListenerProvider;

  public UsbCableTransport_Factory(Provider<Context> contextProvider,
      Provider<TransportListener> transportListenerProvider) {
    this.contextProvider = contextProvider;
    this.transportListenerProvider = transportListenerProvider;
  }

  /**
   * Fetches the context and listener anew on each call and returns a new transport every time.
   */
  @Override
  public UsbCableTransport get() {
    return newInstance(contextProvider.get(), transportListenerProvider.get());
  }

  public static UsbCableTransport_Factory create(Provider<Context> contextProvider,
      Provider<TransportListener> transportListenerProvider) {
    return new UsbCableTransport_Factory(contextProvider, transportListenerProvider);
  }

  public static UsbCableTransport newInstance(Context context,
      TransportListener transportListener) {
    return new UsbCableTransport(context, transportListener);
  }
}
