package com.fenvevo.receipt.contract.dagger

import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.core.system.environment.EnvironmentHandler
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import com.fenvevo.receipt.contract.ReceiptObservabilityWrapper

/**
 * Dependencies that need to be explicitly provided by consumers so that receipt module is able
 * to function properly.
 */
interface ReceiptQrComponent {
    fun configProvider(): ConfigProvider
    val userDetailsProvider: UserDetailsProvider
    val environmentHandler: EnvironmentHandler
    /**
     * Errors reported by the receipt module go through this wrapper, so the consumer decides where
     * they end up.
     */
    fun receiptObservabilityWrapper(): ReceiptObservabilityWrapper
}
