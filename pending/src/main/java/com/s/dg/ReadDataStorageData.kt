/*
 * Pairs the supported container identifiers with a PDOL update that is kept private.
 */
package com.s.dg

import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate

data class ReadDataStorageData(
    val supportedContainerIds: ContainerList,
    private val pdolUpdate: PdolUpdate
) {
}
