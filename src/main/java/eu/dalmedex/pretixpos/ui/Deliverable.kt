package eu.dalmedex.pretixpos.ui

/**
 * Kinds of output that can be produced: ticket or badge.
 */
enum class Deliverable {
    TICKET,
    BADGE,
}
