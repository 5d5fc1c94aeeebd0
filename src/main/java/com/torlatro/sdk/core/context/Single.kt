/*
 * Creates one value from its block on the first onCreate and returns it on every later call,
 * whatever arguments are passed.
 */
package com.torlatro.sdk.core.context

class Single(private val block: TorlatroGlobalContextContainer.(TorlatroContextParameters) -> Any?) : TorlatroContextFactory<Any?> {
    @Volatile
    private var value: Any? = UninitializedValue

    override fun onCreate(
        container: TorlatroGlobalContextContainer,
        parameters: TorlatroContextParameters
    ): Any? {
        if (value !== UninitializedValue)
            return value
        synchronized(this) {
            // This is rechecked under the lock, so that two threads racing past the first check
            // run the block only once.
            if (value === UninitializedValue)
                value = block.invoke(container, parameters)
            return value
        }
    }

    companion object {
        private object UninitializedValue
    }
}
