/*
 * Holds an update as a context string, an ordered list of parametrised commands and a hash.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand

internal class Update(val context: String, val commands: List<ParametrisedCommand>, val hash: String)
