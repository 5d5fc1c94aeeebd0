/*
 * Top-level hex constants that TerminateTransactionCommand uses to build its command.
 */
@file:JvmName("TerminateTransactionCommandKt")

package com.fenvevo.reader.core.pinplus.model.readercommands

const val MODULE_ID = "90"

const val COMMAND_ID = "01"
