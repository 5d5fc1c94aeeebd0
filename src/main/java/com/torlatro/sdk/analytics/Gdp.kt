/*
 * Describes screen and action events and turns them into JSON for the gdp tag. Event carries
 * domain, subdomain, page, action and an optional payload. Adapter, made only through create, adds
 * user and app details when it converts an event.
 */
package com.torlatro.sdk.analytics

import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.meta.AppInfo
import org.json.JSONObject

/**
 * Screen and action events, filed by domain, subdomain and page.
 */
object Gdp {

    class Event(
        val domain: String,
        val subdomain: String,
        val page: String,
        val action: String,
        val payload: JSONObject? = null,
    ) : Analytics.Event {
        /**
         * Leaves the payload out, so logs show only the path and the action.
         */
        override fun toString(): String = "Gdp.Event($domain/$subdomain/$page: $action)"
    }

    class Adapter private constructor(private val user: UserModule, private val app: AppInfo) : Analytics.Adapter {
        override val tag: String = "gdp"

        override fun onCreateJson(event: Analytics.Event): JSONObject? {
            // Null marks any other event type as not this adapter's.
            if (event !is Event) return null
            // putOpt skips null values, so payload, userId and organizationId are left out rather
            // than written as null when missing.
            return JSONObject()
                .put("domain", event.domain)
                .put("subdomain", event.subdomain)
                .put("page", event.page)
                .put("action", event.action)
                .putOpt("payload", event.payload)
                .putOpt("userId", user.userID)
                .putOpt("organizationId", user.organizationUUID)
                .put("appId", app.appId)
                .put("appVersion", app.appVersion)
                .put("sdkVersion", app.sdkVersion)
                .put("deviceId", app.deviceId)
        }

        companion object {
            fun create(user: UserModule, app: AppInfo): Analytics.Adapter = Adapter(user, app)
        }
    }
}
