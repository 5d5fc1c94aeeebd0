/*
 * Converts OffsetDateTime to and from stored text, treating null and the literal text null as
 * absent.
 */
package eu.dalmedex.libpretixsync.sqldelight

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import org.json.JSONObject

object SafeOffsetDateTimeMapper {
    private val df = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXXXX")

    fun decode(databaseValue: String?): OffsetDateTime? {
        if (databaseValue == null) {
            return null
        }
        if (databaseValue == "null") {
            return null
        }
        // Uses ISO offset parsing, which accepts fractions and Z; malformed text throws.
        return OffsetDateTime.parse(databaseValue)
    }

    fun decode(json: JSONObject, key: String): OffsetDateTime? {
        return if (json.isNull(key)) {
            null
        } else {
            decode(json.getString(key))
        }
    }

    fun encode(value: OffsetDateTime?): String? {
        // Writes whole seconds only, and a zero offset comes out as Z.
        return value?.format(df)
    }
}
