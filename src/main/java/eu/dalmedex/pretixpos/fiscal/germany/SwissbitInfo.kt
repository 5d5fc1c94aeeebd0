/*
 * Holds device details built by info() in the local TSE provider, already turned into display
 * strings (expiry date, hex serial, versions, health summary) plus raw capacity and size.
 */
package eu.dalmedex.pretixpos.fiscal.germany

data class SwissbitInfo(
    val expirationDate: String,
    val serial: String,
    val remainingSignatures: String,
    val pubKey: String,
    val capacity: Long,
    val size: Long,
    val softwareVersion: String,
    val hardwareVersion: String,
    val flashHealth: String,
    val recommendReplace: Boolean,
    val formFactor: String,
    val certificationId: String
)
