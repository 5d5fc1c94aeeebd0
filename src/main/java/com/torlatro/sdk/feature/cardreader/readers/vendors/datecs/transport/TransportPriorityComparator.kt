/*
 * Orders transport types by ascending priority value, so a lower number sorts first; equal
 * priorities compare as 0.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType

import kotlin.comparisons.compareValues

private class TransportPriorityComparator : Comparator<TransportType> {
    override fun compare(o1: TransportType, o2: TransportType): Int =
        compareValues(o1.priority, o2.priority)
}
