/*
 * Pairs an ItemId with a QuestionId; either may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class Question_Item(
    val ItemId: Long?,
    val QuestionId: Long?,
)
