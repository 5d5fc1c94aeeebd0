/*
 * Builds a ClassicService for a given UUID behind an interface.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import java.util.UUID

internal interface ServiceFactory {
    fun create(uuid: UUID): ClassicService
}
