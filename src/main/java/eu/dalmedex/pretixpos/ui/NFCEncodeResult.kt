/*
 * Holds one encode attempt for the list; status and message change in place.
 */
package eu.dalmedex.pretixpos.ui

data class NFCEncodeResult(
    val id: Int,
    val identifier: String,
    var status: NFCEncodeStatus,
    var message: String? = null
)
