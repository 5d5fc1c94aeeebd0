package com.torlatro.sdk.core.context

/**
 * The registry behind [TorlatroGlobalContext]: dependencies are registered through the
 * [TorlatroGlobalContext.Initializer] that [initialize] returns and can be looked up once it is
 * sealed. Registering after the seal, or looking up before it, throws IllegalStateException.
 */
class TorlatroContextImplPublic : TorlatroGlobalContextImpl {

    private val factories = mutableMapOf<String, Any>()

    @Volatile
    private var sealed = false

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: KeyTag<T>, injectedParameters: (() -> List<Any?>)?): T {
        check(sealed) { "Context is not sealed yet; ${key.value} can't be retrieved" }
        val factory = synchronized(factories) { factories.getOrThrow(key.value) }
        val parameters = TorlatroContextParameters.of(injectedParameters?.invoke() ?: emptyList())
        return factory.onCreate(this, parameters) as T
    }

    override fun initialize(): TorlatroGlobalContext.Initializer = object : TorlatroGlobalContext.Initializer {

        private fun register(key: KeyTag<*>, factory: TorlatroContextFactory<Any?>): TorlatroGlobalContext.Initializer {
            check(!sealed) { "Context is sealed; ${key.value} can't be registered" }
            synchronized(factories) { factories.putOrThrowIfExist(key.value, factory) }
            return this
        }

        override fun <T> factory(
            key: KeyTag<T>,
            block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T,
        ): TorlatroGlobalContext.Initializer = register(key, Factory(block))

        override fun <T> single(
            key: KeyTag<T>,
            block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T,
        ): TorlatroGlobalContext.Initializer = register(key, Single { parameters -> block(this, parameters) })

        override fun seal() {
            sealed = true
        }

        override fun <T> get(key: KeyTag<T>, injectedParameters: (() -> List<Any?>)?): T =
            this@TorlatroContextImplPublic.get(key, injectedParameters)
    }
}
