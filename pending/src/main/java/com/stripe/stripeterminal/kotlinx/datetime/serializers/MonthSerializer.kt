/*
 * Serializes java.time.Month as an enum under its own serial name by delegating to
 * createEnumSerializer.
 */
package com.stripe.stripeterminal.kotlinx.datetime.serializers

import java.time.Month
import kotlinx.serialization.KSerializer

internal object MonthSerializer : KSerializer<Month> by createEnumSerializer(
    "com.stripe.stripeterminal.kotlinx.datetime.Month", Month.values()
)
