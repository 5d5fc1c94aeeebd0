/*
 * Renders a Date as local date and time in ISO style, adding the zone offset only when the
 * platform flag allows it.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import eu.dalmedex.pretixpos.dependencies.posDeps
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeField(name: String, description: String? = null) : Field(name, description) {
    override val type = "DateTime"

    override fun render(value: Any?): String {
        if (value == null) {
            return ""
        } else if (value is Date) {
            // With XXX the text ends in an offset such as +01:00; without it the offset is left
            // out, so the value is ambiguous local time.
            val fmt = if (posDeps.JAVA_DATEFORMAT_XXX_SUPPORTED) "yyyy-MM-dd'T'HH:mm:ssXXX" else "yyyy-MM-dd'T'HH:mm:ss"
            return SimpleDateFormat(fmt, Locale.GERMANY).format(value)
        } else {
            throw RuntimeException("Invalid type for field $name")
        }
    }

}
