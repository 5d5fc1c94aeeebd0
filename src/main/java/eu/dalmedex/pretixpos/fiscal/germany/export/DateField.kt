/*
 * Renders a java.util.Date as a date-only value in yyyy-MM-dd form, and null as empty text.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateField(name: String, description: String? = null) : Field(name, description) {
    override val type = "Date"

    override fun render(value: Any?): String {
        if (value == null) {
            return ""
        } else if (value is Date) {
            // The default time zone decides the day, and any non-Date value throws.
            return SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).format(value)
        } else {
            throw RuntimeException("Invalid type for field $name")
        }
    }

}
