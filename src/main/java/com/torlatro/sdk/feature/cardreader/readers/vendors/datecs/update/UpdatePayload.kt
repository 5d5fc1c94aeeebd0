/*
 * Groups a list of parametrised commands with a state string and an optional context.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand

class UpdatePayload(
    val commands: List<ParametrisedCommand>,
    val state: String,
    val context: String?,
)
