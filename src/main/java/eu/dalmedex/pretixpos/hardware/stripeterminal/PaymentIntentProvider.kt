/*
 * Obtains a Stripe Terminal payment intent through the server. The SDK's intent parameters are
 * serialized with Jackson, renamed into the server's snake_case fields, wrapped together with the
 * event slug and posted to this device's stripeterminal endpoint. The client secret that comes
 * back is handed to the Terminal SDK to retrieve the intent, and the result is forwarded to the
 * caller's callback. Thrown errors and a missing secret are also reported through that callback's
 * onFailure.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import com.fasterxml.jackson.databind.ObjectMapper
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class PaymentIntentProvider(private val conf: AppConfig) {

    fun fetchPaymentIntent(params: PaymentIntentParameters, callback: PaymentIntentCallback) {
        try {
            val api = posDeps.dalmedexApiWrapper.get()

            val mapper = ObjectMapper()

            val postBody = JSONObject().apply {
                put("event_slug", conf.eventSlug)
            }
            // Convert the SDK's parameter object into the field names expected by the server
            val paymentIntentRequestObject = JSONObject(mapper.writeValueAsString(params))
            // getString throws if statementDescriptor is absent from the serialized parameters,
            // and the catch block below reports that as a fetch failure.
            paymentIntentRequestObject.put("statement_descriptor", paymentIntentRequestObject.getString("statementDescriptor"))
            paymentIntentRequestObject.remove("statementDescriptor")
            // captureMethod serializes as a nested object, so only its key string is sent to the
            // server.
            paymentIntentRequestObject.put("capture_method", paymentIntentRequestObject.getJSONObject("captureMethod").getString("key"))
            paymentIntentRequestObject.remove("captureMethod")
            // The payment method types are always fixed to card_present, whatever the parameters
            // allowed.
            paymentIntentRequestObject.put("payment_method_types", JSONArray(listOf("card_present")))
            paymentIntentRequestObject.remove("allowedPaymentMethodTypes")
            postBody.put("paymentIntent_request", paymentIntentRequestObject)

            val res = api.postResource(api.organizerResourceUrl("posdevices/" + conf.devicePosId + "/stripeterminal/paymentintent"), postBody)

            // If data is null, the !! throws, and the catch block below turns that into the
            // generic failure.
            if (res.data!!.has("client_secret")) {
                val terminal = Terminal.getInstance()
                val clientSecret: String = res.data!!.getString("client_secret")
                // The server creates the intent, and the SDK retrieves it by secret to get a
                // PaymentIntent object.
                terminal.retrievePaymentIntent(clientSecret, object : PaymentIntentCallback {
                    override fun onSuccess(paymentIntent: PaymentIntent) {
                        callback.onSuccess(paymentIntent)
                    }

                    override fun onFailure(e: TerminalException) {
                        callback.onFailure(e)
                    }
                })
            } else {
                callback.onFailure(
                    TerminalException(
                        TerminalException.TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR,
                        "No payment intent received from Server"
                    )
                )
            }

        } catch (e: Exception) {
            // Every exception collapses into this one failure, and the original exception is not
            // passed on.
            callback.onFailure(
                TerminalException(
                    TerminalException.TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR,
                    "Failed to fetch payment intent token"
                )
            )
        }
    }
}
