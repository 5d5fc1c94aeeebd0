package com.fenvevo.base.common.util

import java.util.UUID
import javax.inject.Inject

/**
 * Source of random UUIDs, so callers can be given fixed ones.
 */
interface UUIDFactory {
    fun randomUUID(): UUID
}

class UUIDFactoryImpl @Inject constructor() : UUIDFactory {
    override fun randomUUID(): UUID = UUID.randomUUID()
}
