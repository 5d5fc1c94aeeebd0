/*
 * Renders a Date as a time of day, HH:mm:ss in the default zone, with null as empty text, while
 * reporting its type as Date.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeField(name: String, description: String? = null) : Field(name, description) {
    override val type = "Date"

    override fun render(value: Any?): String {
        if (value == null) {
            return ""
        } else if (value is Date) {
            return SimpleDateFormat("HH:mm:ss", Locale.GERMANY).format(value)
        } else {
            throw RuntimeException("Invalid type for field $name")
        }
    }

}
