/*
 * Pairs an item id with a check-in list id; both may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class CheckInList_Item (
    val ItemId: Long?,
    val CheckInListId: Long?
)
