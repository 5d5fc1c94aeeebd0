/*
 * Pairs a nullable Date and nullable Long id, and copy() shares the mutable java.util.Date rather
 * than cloning it.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import java.util.Date

data class SelectLastReceiptMaxInfo(
    val max_date: Date?,
    val max_id: Long?
)
