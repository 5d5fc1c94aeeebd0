/*
 * The states of an encode row: OK, FAILED or still PENDING.
 */
package eu.dalmedex.pretixpos.ui

enum class NFCEncodeStatus {
    OK, FAILED, PENDING
}
