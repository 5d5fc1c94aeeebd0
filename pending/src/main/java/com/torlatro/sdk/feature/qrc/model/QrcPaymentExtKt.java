/*
 * Turns a payment JSON object into a QrcPayment, and private helpers build the nested references,
 * commission, commission model, details and coordinates. Only uuid and amount at the top level,
 * and latitude and longitude inside coordinates, are required; a missing one throws
 * JSONException("Broken json"). Other fields come from nullable getters in JSONObjectExtKt. Nested
 * objects are converted only when they are present as JSON objects and are otherwise left null.
 */
package com.torlatro.sdk.feature.qrc.model;

import com.torlatro.sdk.feature.qrc.util.JSONObjectExtKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QrcPaymentExtKt {
   private static final QrcCoordinates toQrcCoordinates(JSONObject json) throws JSONException {
      // Latitude is checked first, so JSON with neither value fails on latitude; because either
      // gap throws, a returned QrcCoordinates always has both numbers.
      Double latitudeOrNull = JSONObjectExtKt.getDoubleOrNull(json, "latitude");
      if (latitudeOrNull != null) {
         double latitude = latitudeOrNull.doubleValue();
         Double longitudeOrNull = JSONObjectExtKt.getDoubleOrNull(json, "longitude");
         if (longitudeOrNull != null) {
            return new QrcCoordinates(latitude, longitudeOrNull.doubleValue());
         } else {
            throw new JSONException("Broken json");
         }
      } else {
         throw new JSONException("Broken json");
      }
   }

   public static final QrcPayment toQrcPayment(JSONObject json) throws JSONException {
      // The whole input is serialized up front and passed as the first constructor argument, which
      // withReference later reads back through getRawJSON.
      String rawJson = json.toString();
      String type = JSONObjectExtKt.getStringOrNull(json, "type");
      String uuid = JSONObjectExtKt.getStringOrNull(json, "uuid");
      if (uuid == null) {
         throw new JSONException("Broken json");
      } else {
         String receiverOrganization = JSONObjectExtKt.getStringOrNull(json, "receiverOrganization");
         Long amountOrNull = JSONObjectExtKt.getLongOrNull(json, "amount");
         if (amountOrNull != null) {
            long amount = amountOrNull.longValue();
            String currency = JSONObjectExtKt.getStringOrNull(json, "currency");
            String country = JSONObjectExtKt.getStringOrNull(json, "country");
            String referenceNumber = JSONObjectExtKt.getStringOrNull(json, "referenceNumber");
            String createdAt = JSONObjectExtKt.getStringOrNull(json, "createdAt");
            // optJSONObject gives null when the key is absent or not an object, so a string or
            // number under references, commission or details is treated as absent rather than
            // failing.
            JSONObject child = json.optJSONObject("references");
            BaseQrcReferences references = child != null ? toQrcReferences(child) : null;
            child = json.optJSONObject("commission");
            QrcPayment.Commission commission = child != null ? toQrcPaymentCommission(child) : null;
            child = json.optJSONObject("details");
            QrcPayment.Details details = child != null ? toQrcPaymentDetails(child) : null;
            return new QrcPaymentImpl(rawJson, type, uuid, receiverOrganization, amount, currency, country, referenceNumber, references, createdAt, commission, details, null, 4096, null);
         } else {
            throw new JSONException("Broken json");
         }
      }
   }

   private static final QrcPayment.Commission toQrcPaymentCommission(JSONObject json) {
      // Every commission field is optional, so an empty commission object still yields a
      // QrcPaymentCommissionImpl whose values are all null.
      Long totalAmount = JSONObjectExtKt.getLongOrNull(json, "totalAmount");
      Long vatAmount = JSONObjectExtKt.getLongOrNull(json, "vatAmount");
      Double vatRate = JSONObjectExtKt.getDoubleOrNull(json, "vatRate");
      String modelId = JSONObjectExtKt.getStringOrNull(json, "modelId");
      JSONObject modelJson = json.optJSONObject("model");
      QrcPayment.Commission.Model model = modelJson != null ? toQrcPaymentCommissionModel(modelJson) : null;
      return new QrcPaymentCommissionImpl(totalAmount, vatAmount, vatRate, modelId, model);
   }

   private static final QrcPayment.Commission.Model toQrcPaymentCommissionModel(JSONObject json) {
      return new QrcPaymentCommissionModelImpl(JSONObjectExtKt.getLongOrNull(json, "fixed"), JSONObjectExtKt.getDoubleOrNull(json, "percentage"));
   }

   private static final QrcPayment.Details toQrcPaymentDetails(JSONObject json) throws JSONException {
      String transactionId = JSONObjectExtKt.getStringOrNull(json, "transactionId");
      JSONObject optJSONObject = json.optJSONObject("coordinates");
      // Coordinates that lack latitude or longitude make the whole toQrcPayment call fail, because
      // toQrcCoordinates throws through here.
      return new QrcPaymentDetailsImpl(transactionId, optJSONObject != null ? toQrcCoordinates(optJSONObject) : null);
   }

   private static final BaseQrcReferences toQrcReferences(JSONObject json) throws JSONException {
      // LinkedHashMap keeps the keys in the order json.keys() yields them, and each value is read
      // with getString.
      Map m = new LinkedHashMap();
      Iterator keys = json.keys();

      while (keys.hasNext()) {
         String key = (String)keys.next();
         m.put(key, json.getString(key));
      }

      return new QrcReferencesInternal(m);
   }
}
