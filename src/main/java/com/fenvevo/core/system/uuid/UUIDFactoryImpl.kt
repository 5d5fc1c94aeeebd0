/*
 * Supplies UUIDFactory with random UUIDs from java.util.UUID.randomUUID.
 */
package com.fenvevo.core.system.uuid

import java.util.UUID
import javax.inject.Inject

class UUIDFactoryImpl @Inject constructor(): UUIDFactory {
    override fun randomUUID(): UUID = UUID.randomUUID()
}
