/*
 * Contract for per-organization on/off flags, where each write returns the value stored.
 */
package com.torlatro.sdk.feature.qrc.storage

internal interface ActivationStorage {

    fun setEnabled(orgId: String, enabled: Boolean): Boolean

    fun isEnabled(orgId: String): Boolean

    companion object
}
