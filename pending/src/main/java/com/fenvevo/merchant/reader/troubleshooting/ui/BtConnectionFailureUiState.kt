/*
 * Snapshot of what the Bluetooth connection failure screen shows.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

internal data class BtConnectionFailureUiState(
        val btConnectionFailureUiModel: BtConnectionFailureUiModel,
        val deviceType: Int,
        val readerMarketingName: String
)
