package com.talrolio.mpos.sdk.config

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.shared.utils.ToStringFormatter

/**
 * The DTO of M-POS components configuration.
 *
 * @param readerConfiguration the reader configuration
 */
internal data class MPosConfiguration(val readerConfiguration: ReaderConfiguration) {

    /**
     * Replaces the data class default text with the shared formatter output.
     */
    override fun toString(): String {
        return ToStringFormatter.format(this)
    }
}
