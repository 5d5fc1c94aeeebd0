/*
 * Integer column tagged with the PrimaryKey marker; it renders unchanged from IntegerField.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

class IntegerPrimaryKey(name: String, description: String? = null) : IntegerField(name, description), PrimaryKey
