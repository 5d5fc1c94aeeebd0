/*
 * Base for number columns: reports type Numeric and requires an accuracy string.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

abstract class NumericField(name: String, description: String? = null) : Field(name, description) {
    override val type = "Numeric"
    abstract val accuracy: String
}
