/*
 * Declares tracking hooks for offline events: two take one specific event type each, while
 * logException accepts any OfflineObservabilityEvent.
 */
package com.fenvevo.contract.offline

interface OfflineObservabilityContract {
    fun trackOfflineDatabaseRekeyMigration(
        event: OfflineObservabilityEvent.OfflineDatabaseRekeyMigration,
    )

    fun trackSqlCipherKeyMaterialRecovery(
        event: OfflineObservabilityEvent.SqlCipherKeyMaterialRecoveryFailure,
    )

    fun logException(
        event: OfflineObservabilityEvent,
    )
}
