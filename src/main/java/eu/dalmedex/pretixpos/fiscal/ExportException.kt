/*
 * Plain exception that carries only a message, for failed exports.
 */
package eu.dalmedex.pretixpos.fiscal

class ExportException(message: String) : Exception(message)
