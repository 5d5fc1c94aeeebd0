/*
 * Numeric column that renders a BigDecimal through formatter2, so 1234.5 becomes 1.234,50; null
 * gives empty text.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import java.math.BigDecimal

class MoneyField(name: String, description: String? = null) : NumericField(name, description) {
    override val accuracy: String
        get() = ""

    override fun render(value: Any?): String {
        return if (value == null) {
            ""
        } else if (value is BigDecimal) {
            return formatter2.format(value)
        } else {
            throw RuntimeException("Invalid type for field $name")
        }
    }

}
