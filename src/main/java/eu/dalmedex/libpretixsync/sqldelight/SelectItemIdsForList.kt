/*
 * Holds one pair of nullable Long values, id and CheckInListId; either may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectItemIdsForList (
    val id: Long?, 
    val CheckInListId: Long?
)
