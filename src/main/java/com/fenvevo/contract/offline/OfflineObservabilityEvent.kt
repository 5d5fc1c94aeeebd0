/*
 * Defines the sealed set of offline observability events, each with a default event name and an
 * optional throwable, so consumers can match every kind exhaustively.
 */
package com.fenvevo.contract.offline

sealed interface OfflineObservabilityEvent {
    val eventName: String
    val throwable: Throwable?

    data class OfflineDatabaseRekeyMigration(
        val outcome: Outcome,
        override val throwable: Throwable? = null,
        override val eventName: String = "offline_sqlcipher_db_rekey_migration",
    ) : OfflineObservabilityEvent {
        // isError marks the last three outcomes as failures and the first three as non-error
        // results, so a consumer can branch on severity without naming each constant.
        enum class Outcome(val isError: Boolean) {
            NO_LEGACY_DB(false),
            ALREADY_MIGRATED(false),
            REKEYED(false),
            DB_UNREADABLE_DELETED(true),
            KEY_UNWRAP_FAILED(true),
            REKEY_FAILED_DELETED(true),
        }
    }

    data class SqlCipherKeyMaterialRecoveryFailure(
        override val eventName: String = "offline_sqlcipher_key_material_recovery",
        override val throwable: Throwable? = null,
    ) : OfflineObservabilityEvent

    data class OnlineEligibilityCheckFailure(
        override val eventName: String = "OnlinePaymentEligibilityCheckFailure",
        override val throwable: Throwable? = null,
        val message: String = "Exception during online eligibility check",
    ) : OfflineObservabilityEvent
}
