/*
 * Pairs a nullable Date with a nullable Long, and either can be null on its own; copies share the
 * mutable Date instance.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import java.util.Date

data class SelectLastNullReceiptMaxInfo(
    val max_date: Date?,
    val max_id: Long?
)
