/*
 * Holds a read-only snapshot of an Epson TSE's status: certificate and export dates, self-test and
 * time state, signature, client and transaction counters beside their limits, storage size and
 * capacity, identity and key strings, and storage health details.
 */
package eu.dalmedex.pretixpos.fiscal.germany

/**
 * Every field is a val without a default, so each value must be passed when it is built; dates,
 * states and health statuses stay raw strings and are never parsed here.
 */
data class EpsonInfo(
    val certificateExpirationDate: String,
    val createdSignatures: Int,
    val hardwareVersion: Int,
    val hasPassedSelfTest: Boolean,
    val hasValidTime: Boolean,
    val isExportEnabledIfCspTestFails: Boolean,
    val isTSEUnlocked: Boolean,
    val lastExportExecutedDate: String,
    val maxRegisteredClients: Int,
    val maxSignatures: Int,
    val maxStartedTransactions: Int,
    val maxUpdateDelay: Int,
    val registeredClients: Int,
    val remainingSignatures: Int,
    val serialNumber: String,
    val signatureAlgorithm: String,
    val softwareVersion: Int,
    val startedTransactions: Int,
    val tarExportSize: Int,
    val timeUntilNextSelfTest: Int,
    val tseCurrentSize: Int,
    val tseCapacity: Int,
    val tseDescription: String,
    val tseInitializationState: String,
    val tsePublicKey: String,
    val vendorType: String,
    // health details
    val dataIntegrityHealthStatus: String,
    val uncorrectableECCErrors: Int,
    val eraseLifetimeStatusHealthStatus: String,
    val remainingEraseCounts: Int,
    val isReplacementNeeded : Boolean,
    val remainingTenYearsDataRetention: Int,
    val spareBlockStatusHealthStatus: String,
    val remainingSpareBlocks: Int,
    val tseHealth: String
)
