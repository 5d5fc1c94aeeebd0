/*
 * Supplies Stripe Terminal connection tokens. It posts the configured event slug with livemode set
 * to true to this device's stripeterminal token endpoint on the organizer API, then passes the
 * returned secret to the SDK callback. Errors and a reply without a secret are reported through
 * onFailure.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.ConnectionTokenException

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig

import org.json.JSONObject

class TokenProvider(private val conf: AppConfig) : ConnectionTokenProvider {
    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        try {
            val api = posDeps.dalmedexApiWrapper.get()
            val params = JSONObject()
            params.put("event_slug", conf.eventSlug)
            params.put("livemode", true)
            val resp = api.postResource(api.organizerResourceUrl("posdevices/${conf.devicePosId}/stripeterminal/token"), params)
            // A null resp.data throws here, inside the try, so it also ends in the catch's
            // onFailure instead of escaping the SDK call.
            if (resp.data!!.has("secret")) {
                callback.onSuccess(resp.data!!.getString("secret"))
            } else {
                callback.onFailure(ConnectionTokenException("Empty response"))
            }
        } catch (e: Exception) {
            callback.onFailure(ConnectionTokenException("Failed to fetch connection token", e))
        }
    }
}
