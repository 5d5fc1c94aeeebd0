/*
 * Implements QrcService over OkHttp. Each method builds one request and enqueues it, then hands
 * the callback either a Failure wrapping the IOException or the result a QrcServiceKt converter
 * derives from the response. Relative paths are appended to serviceUrlPlaceholder, while
 * checkActivation and getInStoreSessionResult call the full URL the caller passes in. Callbacks
 * run on OkHttp's dispatcher threads, not on the caller's thread.
 */
package com.torlatro.sdk.feature.qrc.network;

import com.zalsavel.android.core.data.result.Failure;
import com.torlatro.sdk.feature.qrc.model.QrcCheckout;
import com.torlatro.sdk.feature.qrc.model.QrcCheckoutExtKt;
import com.torlatro.sdk.feature.qrc.model.QrcCoordinates;

import java.io.IOException;
import java.util.Currency;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class QrcServiceImpl implements QrcService {
   public final OkHttpClient httpClient;
   public final String serviceType;
   public final String serviceUrlPlaceholder;

   public QrcServiceImpl(String serviceUrlPlaceholder, String serviceType, OkHttpClient httpClient) {
      this.serviceUrlPlaceholder = serviceUrlPlaceholder;
      this.serviceType = serviceType;
      this.httpClient = httpClient;
   }

   @Override
   public void activateOrganization(QrcCoordinates qrcCoordinates, final Function1 callback) throws JSONException {
      JSONObject json = new JSONObject();
      // putOpt skips null values, so a null serviceType or null converted coordinates are left out
      // of the body rather than sent as null.
      json.putOpt("coordinates", QrcCheckoutExtKt.toJSONObject(qrcCoordinates));
      json.putOpt("type", this.serviceType);
      // The path is joined by plain concatenation, so a base ending in "/api" gives
      // "/api/onboarding/onboard/self", and a base with a trailing slash would produce a double
      // slash.
      Request request = (new Request.Builder()).method("POST", QrcServiceKt.toRequestBody(json)).url(this.serviceUrlPlaceholder + "/onboarding/onboard/self").build();
      this.httpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            // onFailure covers transport errors only; HTTP error statuses arrive in onResponse and
            // are left to the converter.
            callback.invoke(new Failure(e));
         }

         @Override
         public void onResponse(Call call, Response response) {
            callback.invoke(QrcServiceKt.toActivateOrganizationResult(response));
         }
      });
   }

   @Override
   public void cancelInStoreSession(String sessionId, final Function1 callback) {
      // DELETE is sent with no body, and the session is named only by the path segment after
      // /payment/.
      Request request = (new Request.Builder()).method("DELETE", null).url(this.serviceUrlPlaceholder + "/payment/" + sessionId).build();
      this.httpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            callback.invoke(new Failure(e));
         }

         @Override
         public void onResponse(Call call, Response response) {
            callback.invoke(QrcServiceKt.toCancelInStoreSessionResult(response));
         }
      });
   }

   @Override
   public void checkActivation(String url, final Function1 callback) {
      // The url is used as given; an invalid one makes Request.Builder.url throw
      // IllegalArgumentException on the caller's thread before anything is enqueued.
      Request request = (new Request.Builder()).method("GET", null).url(url).build();
      this.httpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            callback.invoke(new Failure(e));
         }

         @Override
         public void onResponse(Call call, Response response) {
            callback.invoke(QrcServiceKt.toCheckActivationResult(response));
         }
      });
   }

   @Override
   public void createInStoreSession(QrcCheckout qrcCheckout, QrcCoordinates coordinates, Currency currency, final Function1 callback) {
      // QrcCheckoutExtKt merges checkout, coordinates and currency into one body, which is posted
      // to /payment.
      JSONObject json = QrcCheckoutExtKt.toJSONObject(qrcCheckout, coordinates, currency);
      Request request = (new Request.Builder()).method("POST", QrcServiceKt.toRequestBody(json)).url(this.serviceUrlPlaceholder + "/payment").build();
      this.httpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            callback.invoke(new Failure(e));
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            callback.invoke(QrcServiceKt.toCreateInStoreSessionResult(response));
         }
      });
   }

   @Override
   public void getInStoreSessionResult(String url, final Function1 callback) {
      // An empty JSON object is posted because OkHttp rejects a POST without a request body.
      Request request = (new Request.Builder()).method("POST", QrcServiceKt.toRequestBody(new JSONObject())).url(url).build();
      this.httpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            callback.invoke(new Failure(e));
         }

         @Override
         public void onResponse(Call call, Response response) {
            callback.invoke(QrcServiceKt.toInStoreSessionResult(response));
         }
      });
   }
}
