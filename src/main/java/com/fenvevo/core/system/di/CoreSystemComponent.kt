package com.fenvevo.core.system.di

import com.fenvevo.core.system.config.ConfigProvider

/**
 * Component to be provided by the app
 */
interface CoreSystemComponent {
    /**
     * The only dependency this component exposes to its callers.
     */
    fun configProvider(): ConfigProvider
}
