package com.torlatro.android.entities

import kotlinx.serialization.Serializable

/**
 * A time zone by its tz database name, e.g. "Europe/Berlin".
 */
@Serializable
@JvmInline
value class TimeZoneId(val id: String) {
    fun toTimeZone(): java.util.TimeZone = java.util.TimeZone.getTimeZone(id)
}
