package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand

/**
 * Holds data about ongoing update
 */
internal class UpdateContext constructor(
    val session: Long,
    val context: String,
    val finalizeCommand: ParametrisedCommand,
    val networkClient: NetworkClient,
)
