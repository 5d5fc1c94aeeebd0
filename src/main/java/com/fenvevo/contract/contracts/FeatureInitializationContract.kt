/*
 * A feature-check interface made only of boolean queries. Each implementation decides every
 * answer, and the interface holds no state and needs no call order.
 */
package com.fenvevo.contract.contracts

interface FeatureInitializationContract {
    fun isSoloUsbFeatureEnabled(): Boolean
    fun isSoloPrinterFeatureEnabled(): Boolean
    fun isSoloLiteMobileInitiatedFFEnabled(): Boolean
    fun isSoloMobileInitiatedPaymentFFEnabled(): Boolean
    fun isTerminateTransactionFromAppEnabledByDefault(): Boolean
    fun isSoloFirmwareUpdateFeatureEnabled(): Boolean
}
