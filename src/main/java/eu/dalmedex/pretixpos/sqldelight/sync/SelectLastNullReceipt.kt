/*
 * Holds a single nullable Long max, so callers need a fallback such as `?: 0L`.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectLastNullReceipt(val max: Long?)
