package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

internal sealed class Status : ReaderUpdateStatus {
        class Preparing(
            val responses: List<Map<String, List<String>>>,
            val context: UpdateContext
        ) : ReaderUpdateStatus.InProgress, Status() {
            override fun toString() = "Preparing"
            /**
             * Preparing always reports 0.0, before any command has run.
             */
            override val progress = 0.0
        }

        class InProgress(
            val results: List<Response>,
            val commands: List<ParametrisedCommand.Builder>,
            val context: UpdateContext
        ) : Status(), ReaderUpdateStatus.InProgress {
            override fun toString() = "InProgress ${results.size}/${commands.size}"
            /**
             * Percentage of commands answered. For example, 3 results of 12 commands gives 25.0.
             * An empty command list gives NaN.
             */
            override val progress = (100.0 * results.size) / commands.size
        }
    }
