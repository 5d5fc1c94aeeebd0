/*
 * Describes payment timing events and turns them into JSON for the herd tag. An Event holds a Type
 * (name plus variant), start and finish times and a Result. Adapter, made only through create,
 * flattens these and adds user and app fields.
 */
package com.torlatro.sdk.analytics

import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.meta.AppInfo
import org.json.JSONObject

/**
 * Timing events of payments: when a payment started and ended, and how.
 */
object Herd {

    /**
     * The adapter derives duration as finished minus started, so 1000 and 3500 give 2500 in
     * whatever unit the caller used for both.
     */
    class Event(val type: Type, val started: Long, val finished: Long, val result: Result) : Analytics.Event {
        override fun toString(): String = "Herd.Event($type, $started..$finished, $result)"
    }

    /**
     * name is fixed per subclass, so every PayPalQrc reports "PayPalQrc" and only variant tells
     * instances apart.
     */
    sealed class Type(val name: String, val variant: String) {
        /** A QR code payment; the variant tells PayPal from Venmo. */
        class PayPalQrc(variant: String) : Type("PayPalQrc", variant)

        /** A card payment; the variant is the card's entry mode. */
        class Payment(entryMode: String) : Type("Payment", entryMode)

        /**
         * A Payment with variant x prints as "Payment<x>".
         */
        override fun toString(): String = "$name<$variant>"
    }

    /**
     * Success is a single shared object; Failure carries a reason string.
     */
    sealed class Result {
        object Success : Result() {
            override fun toString(): String = "Success"
        }

        class Failure(val reason: String) : Result() {
            override fun toString(): String = "Failure($reason)"
        }
    }

    class Adapter private constructor(private val user: UserModule, private val app: AppInfo) : Analytics.Adapter {
        override val tag: String = "herd"

        override fun onCreateJson(event: Analytics.Event): JSONObject? {
            if (event !is Event) return null
            // result becomes "failure" only for Failure and "success" otherwise. reason is added
            // only for failures, because putOpt drops the null that the safe cast gives.
            return JSONObject()
                .put("type", event.type.name)
                .put("variant", event.type.variant)
                .put("started", event.started)
                .put("finished", event.finished)
                .put("duration", event.finished - event.started)
                .put("result", if (event.result is Result.Failure) "failure" else "success")
                .putOpt("reason", (event.result as? Result.Failure)?.reason)
                .putOpt("userId", user.userID)
                .putOpt("organizationId", user.organizationUUID)
                .put("appId", app.appId)
                .put("appVersion", app.appVersion)
                .put("sdkVersion", app.sdkVersion)
                .put("deviceId", app.deviceId)
        }

        /**
         * The constructor is private, so this is the only way to build an Adapter.
         */
        companion object {
            fun create(user: UserModule, app: AppInfo): Analytics.Adapter = Adapter(user, app)
        }
    }
}
