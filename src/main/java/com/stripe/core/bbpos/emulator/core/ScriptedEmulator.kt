/*
 * Drives a callback object from calls made on a dynamic proxy of an interface. Each proxy call
 * becomes an Input. Fixed responses are tried first and never use up script steps; otherwise the
 * next scripted conversation must match, or a ScriptCheckException is thrown. A repeating script
 * rewinds to its start after its last step.
 */
package com.stripe.core.bbpos.emulator.core

import android.util.Log

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

open class ScriptedEmulator<I, O>(
    proxyClass: Class<I>,
    private val callbackObject: O,
) {
    private var curIndex = 0
    private var repeatScript = false
    private var script: List<Conversation<I, O>>? = null
    private val fixedResponses = ArrayList<Conversation<I, O>>()

    // Every call made on the proxy instance is fed into the emulator as an input
    private val proxyHandler = InvocationHandler { _, method, args ->
        take(Input(method, args ?: emptyArray()))
    }

    val proxyInstance: I by lazy {
        Proxy.newProxyInstance(
            proxyClass.classLoader,
            arrayOf<Class<*>>(proxyClass),
            proxyHandler,
        ) as I
    }

    /**
     * True when no script is set, because the size then defaults to 0.
     */
    val isFinished: Boolean
        get() = curIndex >= (script?.size ?: 0)

    fun setScript(script: List<Conversation<I, O>>, repeat: Boolean = false) {
        this.script = script
        repeatScript = repeat
    }

    fun addFixedResponses(conversations: List<Conversation<I, O>>) {
        fixedResponses.addAll(conversations)
    }

    fun take(input: Input<I>) {
        Log.i("ScriptedEmulator", "Take $input")
        for (conversation in fixedResponses) {
            if (conversation.tryTake(input, callbackObject)) {
                return
            }
        }
        // The index advances before matching, so a mismatch still uses up the step; past the end,
        // getOrNull yields null and the final exception is thrown.
        script?.getOrNull(curIndex++)?.let { conversation ->
            if (!conversation.tryTake(input, callbackObject)) {
                throw ScriptCheckException(
                    "Input not matching script. Expected ${conversation.input}, actual $input"
                )
            }
            // Example: a two-step repeating script rewinds to index 0 right after its second
            // match.
            if (isFinished && repeatScript) {
                reset()
            }
            return
        }
        throw ScriptCheckException("Script already finished or not set.")
    }

    private fun reset() {
        curIndex = 0
    }
}
