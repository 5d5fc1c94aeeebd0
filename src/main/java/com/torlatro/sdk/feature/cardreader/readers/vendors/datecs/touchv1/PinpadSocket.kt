/*
 * Joins three interfaces into one type, so a single object can serve as all of them.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CronePlainCommandReader
import java.io.Closeable

/**
 * Declares no members of its own; implementers must provide every member of the three parents.
 */
interface PinpadSocket : Closeable, CronePlainCommandReader, CharacteristicValueWriter
