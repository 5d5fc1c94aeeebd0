/*
 * Enumerates two kinds of deliverable: a ticket or a badge.
 */
package eu.dalmedex.pretixpos.ui.utils

enum class Deliverable {
    TICKET,
    BADGE,
}
