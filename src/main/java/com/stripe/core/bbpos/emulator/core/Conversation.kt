/*
 * Pairs an expected input with callback actions to run when it arrives.
 */
package com.stripe.core.bbpos.emulator.core

data class Conversation<I, O>(
    val input: Input<I>,
    val outputs: List<O.() -> Unit>,
)
