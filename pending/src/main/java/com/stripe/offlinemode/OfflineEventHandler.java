package com.stripe.offlinemode;

import com.stripe.proto.api.rest.ConfirmPaymentIntentRequest;
import com.stripe.proto.api.rest.CreatePaymentIntentRequest;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.TerminalException;

import java.util.Map;

/**
 * Interception points for offline mode. Both payment intent hooks get the request's headers, body
 * and url alongside the proto request, and either may throw TerminalException instead of returning
 * a payment intent. onReaderConnected takes seven strings in a fixed order. Because they all share
 * one type, swapped arguments still compile, so callers must follow the declared parameter order
 * exactly. setAccountId is the only method here that declares no TerminalException.
 */
public interface OfflineEventHandler {

  /**
   * Intercept a create payment intent request, before it is sent to MPG or sent offline. Offline
   * Mode will pass through certain updates to the offline request, such as the payment method
   * collection options, but will return an offline payment intent to the application for a certain
   * set of errors.
   *
   * @param paymentIntentRequest The original payment intent request sent to the server.
   */
  PaymentIntent onCreatePaymentIntentRequest(
      CreatePaymentIntentRequest paymentIntentRequest,
      Map<String, String> headers,
      Map<String, String> body,
      String url
  ) throws TerminalException;

  /**
   * Intercept a confirm payment intent request, before it is sent to MPG or sent offline. Offline
   * Mode will pass through certain updates to the offline request, such as the payment method
   * collection options, but will return an offline payment intent to the application for a certain
   * set of errors.
   *
   * @param paymentIntent  The payment intent returned from the server.
   * @param paymentIntentRequest The original payment intent request sent to the server.
   */
  PaymentIntent onConfirmPaymentIntentRequest(
      PaymentIntent paymentIntent,
      ConfirmPaymentIntentRequest paymentIntentRequest,
      Map<String, String> headers,
      Map<String, String> body,
      String url
  ) throws TerminalException;

  /**
   * Update any database records relating to the connection of a given reader.
   * 
   * @param deviceType         The device type of the reader.
   * @param deviceSoftwareVersion The device software version of the reader.
   * @param readerId           The device id of the reader.
   * @param label             The label of the reader.
   * @param serialNumber       The serial number of the reader.
   * @param deviceSerialNumber The device serial number of the reader.
   * @param locationId         Indicates the id of the location that the reader is registered to.
   */
  void onReaderConnected(String deviceType,
                         String deviceSoftwareVersion,
                         String readerId,
                         String label,
                         String serialNumber,
                         String deviceSerialNumber,
                         String locationId) throws TerminalException;

  /**
   * Associate offline mode logs, and the database records of the offline mode payment intents with
   * the current account of the SDK. The account ID should be the same as the one used to make
   * other API requests in the SDK.
   */
  void setAccountId(String accountId);
}
