package com.torlatro.sdk.core.context

/**
 * Registration blocks receive this container, so they can look up other keys while they build
 * their own value. injectedParameters is a function rather than a list.
 */
interface TorlatroGlobalContextContainer {

    /**
     * Retrieves objects registered to [TorlatroGlobalContext]
     * with function the guaranteed-unique [key] lookup at any
     * level during object creation after [TorlatroGlobalContext.Initializer.seal]
     * is called. Functionally will throw an exception if container
     * has failed to be sealed.
     *
     * Note that calls to this interface implicitly require it
     * being on to be run at any point, and therefore treated as
     * eagerly evaluated dependencies.
     *
     * @throws IllegalStateException if state of initialized
     * container is not initialized, not sealed or no value
     * exists.
     *
     * @param key is the associated key used during creation.
     * @param injectedParameters Optional parameters to be used in the factory.
     */
    operator fun <T> get(
        key: KeyTag<T>,
        injectedParameters: (() -> List<Any?>)? = null,
    ): T
}
