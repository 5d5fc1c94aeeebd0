/*
 * Groups three strings, tribe, squad and chat, into the owner value that ExportContext holds.
 */
package com.fenvevo.observabilitylib.core

data class LogOwner(
    val tribe: String,
    val squad: String,
    val chat: String,
)
