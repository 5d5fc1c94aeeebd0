/*
 * Process-wide entry point that forwards every lookup and initialization to one private
 * implementation instance. Builder and Initializer describe registration: each single or factory
 * call returns an Initializer, so registrations chain until seal() is called.
 */
package com.torlatro.android.sdk.core.context

object TorlatroGlobalContext : TorlatroGlobalContextImpl {

    /**
     * Created once, when the object is first accessed, and shared by all callers.
     */
    private val impl: TorlatroGlobalContextImpl = TorlatroContextImplPublic()

    override fun <T> get(
        key: KeyTag<T>,
        parameters: () -> List<Any>
    ): T = impl.get(key, parameters)

    override fun initialize(): TorlatroGlobalContext.Initializer = impl.initialize()

    interface Builder : TorlatroGlobalContextContainer {
        fun <T> single(
            key: KeyTag<T>,
            block: (
                container: TorlatroGlobalContextContainer,
                parameters: TorlatroContextParameters
            ) -> T
        ): Initializer

        fun <T> factory(
            key: KeyTag<T>,
            block: (
                container: TorlatroGlobalContextContainer,
                parameters: TorlatroContextParameters
            ) -> T
        ): Initializer
    }

    interface Initializer : Builder {
        fun seal()
    }
}
