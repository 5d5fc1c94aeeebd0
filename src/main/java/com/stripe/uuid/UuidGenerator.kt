package com.stripe.uuid

import java.util.UUID

/**
 * Makes random UUIDs, each led by the prefix that names what it is for.
 */
class UuidGenerator {
    internal fun generate(prefix: UuidPrefix): String = prefix.value + UUID.randomUUID().toString()
}
