/*
 * Holds one nullable Long under the uppercase name MAX, which is also its component1 result.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectMaxPositionId(
    val MAX: Long?
)
