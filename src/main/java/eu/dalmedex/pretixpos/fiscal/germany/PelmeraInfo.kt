/*
 * Holds one immutable snapshot of a TSE device's status: versions, public key, identifiers,
 * lifecycle state, expiry, signature counter, log memory figures and wear.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

data class PelmeraInfo (
    val apiVersion: String,
    val publicKey: String,
    val serialNumber: String,
    val implementationVersion: String,
    val uniqueId: String,
    val certificationId: String,
    val firmwareId: String,
    val lifecycleState: TSE.LCS,
    val expirationDate: String,
    val signatureCounter: Long,
    val totalLogMemory: Long,
    val availableLogMemory: Long,
    val wearIndicator: Int)
