/*
 * Renders a Date as a UTC timestamp with milliseconds and a literal Z, and treats null or blank
 * text as empty.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ISODateTimeField(name: String, description: String? = null) : Field(name, description) {
    override val type = "DateTime"

    override fun render(value: Any?): String {
        if (value == null || value is String && value.isBlank()) {
            return ""
        } else if (value is Date) {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.GERMANY).apply {
                // Forcing UTC makes the literal Z suffix true whatever the device's own zone is.
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(value)
        } else {
            throw RuntimeException("Invalid type for field $name")
        }
    }

}
