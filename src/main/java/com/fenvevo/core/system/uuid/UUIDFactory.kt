package com.fenvevo.core.system.uuid

import java.util.UUID

/**
 * Source of random UUIDs.
 */
interface UUIDFactory {
    /**
     * Implementations return a new UUID on each call.
     */
    fun randomUUID(): UUID
}
