/*
 * Numeric column that writes whole numbers and booleans as decimal text, with an empty accuracy.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

open class IntegerField(name: String, description: String? = null) : NumericField(name, description) {
    override val accuracy: String
        get() = ""

    override fun render(value: Any?): String {
        return when (value) {
            null -> ""
            is Boolean -> {
                if (value) {
                    "1"
                } else {
                    "0"
                }
            }
            is Int, is Long -> value.toString()
            else -> throw RuntimeException("Invalid type for field $name")
        }
    }
}
