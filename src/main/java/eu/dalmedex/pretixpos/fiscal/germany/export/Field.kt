/*
 * Base of every column type: a name, optional description, type label and renderer.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

abstract class Field(val name: String, val description: String? = null) {
    abstract fun render(value: Any?): String
    abstract val type: String
}
