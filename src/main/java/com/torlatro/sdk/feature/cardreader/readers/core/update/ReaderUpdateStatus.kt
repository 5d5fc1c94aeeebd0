/*
 * Describes a reader's update status: an in-progress update that exposes its progress, or the
 * up-to-date singleton.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.update

interface ReaderUpdateStatus {

    interface InProgress : ReaderUpdateStatus {
        val progress: Double
    }

    object UpToDate : ReaderUpdateStatus {
        override fun toString(): String = "UpToDate"
    }
}
