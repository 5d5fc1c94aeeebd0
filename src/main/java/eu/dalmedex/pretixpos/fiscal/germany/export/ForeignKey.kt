/*
 * Integer column that also holds a references name; it renders exactly like IntegerField.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

class ForeignKey(name: String, description: String? = null, val references: String) : IntegerField(name, description)
