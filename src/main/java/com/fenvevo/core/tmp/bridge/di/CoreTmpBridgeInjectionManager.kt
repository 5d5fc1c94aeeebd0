package com.fenvevo.core.tmp.bridge.di

/**
 * Process-wide holder; the component stays set until reassigned.
 */
object CoreTmpBridgeInjectionManager {

    /**
     * Must be set before it is read; reading it earlier throws.
     */
    lateinit var coreTmpBridgeComponent: CoreTmpBridgeComponent
}
