package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.feature.cardreader.payment.AvailableReadersProvider

internal interface AvailableReadersHolder : AvailableReadersProvider {
    /**
     * Recomputes the published available-readers state from a ReadersManager state.
     */
    fun map(state: ReadersManager.State)

    companion object {
        fun create(): AvailableReadersHolder = AvailableReadersHolderImpl()
    }
}
