/*
 * Carries one order position's subevent id, which may be null.
 */
package eu.dalmedex.pretixpos.ui

data class RemoteOrderPosition(
        val subevent: Long?
)
