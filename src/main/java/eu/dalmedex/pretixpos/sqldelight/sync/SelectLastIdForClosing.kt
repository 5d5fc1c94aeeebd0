/*
 * Carries one nullable Long maximum, which stays null whenever no value was produced.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectLastIdForClosing (
    val max: Long?)
