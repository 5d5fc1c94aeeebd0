/*
 * Implements the Optimizely interface with members that keep no state and reach no service: every
 * setter, tracking, flush and cache call returns Unit, every lookup returns false or null, and the
 * client always reports itself disabled and uninitialized with no user ID. Callers therefore get
 * the same answers in any call order.
 */
package com.fenvevo.merchant.reader.tracking.stub

import android.os.Bundle
import com.fenvevo.optimizely.Optimizely
import com.fenvevo.optimizely.OptimizelyDecision
import javax.inject.Inject

class OptimizelyStub @Inject constructor() : Optimizely {

    /**
     * The setter discards its value, so reading isEnabled after assigning true still gives false.
     */
    override var isEnabled: Boolean
        get() = false
        set(value) = Unit

    override val isInitialized: Boolean = false

    override val userId: String? = null

    override fun clearUserAttributes() = Unit

    override fun setUserID(userID: String?) = Unit

    override fun setUserAttribute(key: String, value: Any?) = Unit

    override fun setUserAttributes(userAttributes: Map<String, Any?>) = Unit

    override fun fetch(timeoutSeconds: Long) = Unit

    override fun setCurrentScreen(screenName: String) = Unit

    override fun setCurrentScreen(screenName: String, event: Bundle?) = Unit

    override fun setCurrentScreen(
        screenClassOverride: String,
        screenName: String,
        event: Bundle?,
    ) = Unit

    override fun setUserProperty(name: String, value: String?) = Unit

    override fun setUserProperties(properties: Bundle) = Unit

    override fun setSuperProperties(properties: Bundle) = Unit

    override fun trackEvent(action: String, attributes: Bundle?) = Unit

    override fun flush() = Unit

    /**
     * Null for every experiment key, so callers never receive a decision.
     */
    override fun decide(experimentKey: String): OptimizelyDecision? = null

    /**
     * The handler is neither stored nor called, so no config update ever reaches subscribers.
     */
    override fun subscribeToConfigUpdates(key: String, handler: () -> Unit) = Unit

    override fun unsubscribeFromConfigUpdates(key: String) = Unit

    /**
     * Cached and live lookups alike give false for booleans and null for other types, whatever the
     * identifier.
     */
    override fun cachedBoolForIdentifier(identifier: String): Boolean = false

    override fun cachedLongForIdentifier(identifier: String): Long? = null

    override fun cachedDoubleForIdentifier(identifier: String): Double? = null

    override fun cachedStringForIdentifier(identifier: String): String? = null

    override fun cachedJsonForIdentifier(identifier: String): String? = null

    override fun clearCache() = Unit

    override fun boolForIdentifier(identifier: String): Boolean = false

    override fun longForIdentifier(identifier: String): Long? = null

    override fun doubleForIdentifier(identifier: String): Double? = null

    override fun stringForIdentifier(identifier: String): String? = null

    override fun jsonForIdentifier(identifier: String): String? = null
}
