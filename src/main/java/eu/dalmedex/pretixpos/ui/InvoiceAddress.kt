/*
 * Holds an invoice address that carries only a nullable name.
 */
package eu.dalmedex.pretixpos.ui

data class InvoiceAddress(val name: String?)
