/*
 * Bundles a device's SIM, subscriber, carrier and network identifiers with optional parsed cell
 * info into one value. The companion factory builds a placeholder with blank identifiers, carrier
 * id 0, network type "None" and null cell info, for use where no real configuration is available.
 */
package com.stripe.core.connectivity.cellular

data class CellularConfiguration(
    val iccid: String,
    val imei: String,
    val imsi: String,
    val meid: String,
    val carrierId: Int,
    val carrierName: String,
    val networkType: String,
    val networkOperator: String,
    val simOperator: String,
    val subscriberId: String,
    val parsedCellInfo: ParsedCellInfo?,
) {
    companion object {
        fun createEmptyCellularConfiguration(): CellularConfiguration = CellularConfiguration(
            iccid = "",
            imei = "",
            imsi = "",
            meid = "",
            carrierId = 0,
            carrierName = "",
            networkType = "None",
            networkOperator = "",
            simOperator = "",
            subscriberId = "",
            parsedCellInfo = null,
        )
    }
}
