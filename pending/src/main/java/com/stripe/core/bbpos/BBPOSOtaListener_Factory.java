/*
 * Builds BBPOSOtaListener objects, each wrapping the ReaderUpdateListener taken from an injected
 * provider. create() makes the factory, and newInstance() skips the provider when the caller
 * already holds a listener.
 */
package com.stripe.core.bbpos;

import com.stripe.core.hardware.updates.ReaderUpdateListener;

import javax.inject.Provider;

public final class BBPOSOtaListener_Factory implements Provider {
   private final Provider<ReaderUpdateListener> updateListenerProvider;

   public BBPOSOtaListener_Factory(Provider<ReaderUpdateListener> updateListenerProvider) {
      this.updateListenerProvider = updateListenerProvider;
   }

   @Override
   public BBPOSOtaListener get() {
      // The provider is asked again for each new BBPOSOtaListener, so sharing depends on its
      // scope.
      return newInstance(updateListenerProvider.get());
   }

   public static BBPOSOtaListener_Factory create(Provider<ReaderUpdateListener> updateListenerProvider) {
      return new BBPOSOtaListener_Factory(updateListenerProvider);
   }

   public static BBPOSOtaListener newInstance(ReaderUpdateListener updateListener) {
      return new BBPOSOtaListener(updateListener);
   }
}
