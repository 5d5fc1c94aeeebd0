/*
 * Declares the asynchronous QRC network operations: activating an organization and checking
 * activation, and creating, cancelling and fetching the result of an in-store session. Each one
 * passes its outcome to a Function1 callback instead of returning it.
 */
package com.torlatro.sdk.feature.qrc.network;

import com.torlatro.sdk.feature.qrc.model.QrcCheckout;
import com.torlatro.sdk.feature.qrc.model.QrcCoordinates;

import java.util.Currency;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;

public interface QrcService {
   /**
    * Companion is a single shared instance with no members of its own.
    */
   QrcService.Companion Companion = QrcService.Companion.$$INSTANCE;

   void activateOrganization(QrcCoordinates coordinates, Function1 callback) throws JSONException;

   void cancelInStoreSession(String sessionId, Function1 callback);

   void checkActivation(String url, Function1 callback);

   void createInStoreSession(QrcCheckout checkout, QrcCoordinates coordinates, Currency currency, Function1 callback);

   void getInStoreSessionResult(String url, Function1 callback);

   public static final class Companion {
      static final QrcService.Companion $$INSTANCE = new QrcService.Companion();

      private Companion() {
      }
   }
}
