/*
 * Groups a reader model with the devices detected for it; only code in this module can construct
 * it.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

class AvailableModel internal constructor(val readerModel: ReaderModel, val detected: List<Device>)
