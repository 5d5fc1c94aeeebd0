/*
 * Checks an incoming call against an expected input and, on a match, replays the conversation's
 * callbacks. Method names must be equal and the parameter lists must be the same length, and a
 * position holding IGNORE on either side is skipped as a wildcard.
 */
@file:JvmName("ConversationKt")

package com.stripe.core.bbpos.emulator.core

import org.json.JSONObject

/**
 * Runs every output in list order on callbackObject only when the inputs match; otherwise it
 * returns false with no side effects.
 */
fun <I, O> Conversation<I, O>.tryTake(input: Input<I>, callbackObject: O): Boolean {
    if (this.input.matches(input)) {
        outputs.forEach {
            it(callbackObject)
        }
        return true
    }
    return false
}

fun <I> Input<I>.matches(other: Input<I>): Boolean {
    return this.method == other.method && this.equalsParams(other.params)
}

private fun <I> Input<I>.equalsParams(otherParams: List<String>): Boolean {
    if (this.params.size != otherParams.size) {
        return false
    }
    for (index in this.params.indices) {
        // Example: ["_", "5"] matches ["abc", "5"] but not ["abc", "6"].
        if (this.params[index] != IGNORE && otherParams[index] != IGNORE) {
            // compare if neither param is an ignore param
            if (this.params[index] != otherParams[index]) {
                return false
            }
        }
    }
    return true
}

const val IGNORE = "_"

fun <I> inputToJson(): JSONObject {

    TODO("Not Implemented yet")
}

fun inputFromJSon(jsonObject: JSONObject): Input<*> {

    TODO("Not Implemented yet")
}
