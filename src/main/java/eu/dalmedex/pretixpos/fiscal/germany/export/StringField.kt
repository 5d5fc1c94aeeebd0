/*
 * AlphaNumeric column that passes strings through and writes Int or Long as decimal text; null is
 * empty, and other types throw.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

class StringField(name: String, description: String? = null) : Field(name, description) {
    override val type = "AlphaNumeric"

    override fun render(value: Any?): String {
        return when (value) {
            null -> ""
            is Int, is Long -> value.toString()
            is String -> value
            else -> throw RuntimeException("Invalid type for field $name")
        }
    }

}
