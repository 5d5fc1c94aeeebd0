package com.fenvevo.contract.offline.data

/**
 * To listen for changes wherever this service is injected
 * it must be registered via [registerOnKeyChanged]
 */
@Suppress("unused")
interface KeyChangeObservable {
    /**
     * The listener receives no value, so it must read the key again itself.
     */
    fun registerOnKeyChanged(key: String, listener: () -> Unit)
    fun unregisterOnKeyChanged(key: String, listener: () -> Unit)
}
