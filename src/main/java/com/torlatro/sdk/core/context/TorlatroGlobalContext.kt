package com.torlatro.sdk.core.context

/**
 * Global object pool for providing dependencies for retrieval at
 * any point in the SDK after [initialize] has been called once
 * with [Builder] containing the declarations of all objects required
 * for using the SDK.
 *
 * - API:
 * ```
 * TorlatroGlobalContext.initialize().let { initializer ->
 *     initializer.factory(key) { container, injectedParametersList ->
 *         object : T {
 *             ...
 *         }
 *     }
 *     initializer.single(key2) { container, _ ->
 *         object : T2 {
 *             ...
 *         }
 *     }
 *     initializer.seal()
 * }
 *
 * ...
 *
 * val dep1: T = TorlatroGlobalContext[key]
 * val dep2: T2 = TorlatroGlobalContext[key2]
 * ```
 *
 * - Exposing or keeping a reference to the [Initializer] StateMachine
 * is unsupported and may cause un-referencable crashes.
 * - Accessing [Initializer] after [Initializer.seal] will cause an
 * un-referencable crash.
 * - Accessing an unregistered value will cause crash.
 *
 * Uses [TorlatroContextImplPublic] under the hood.
 *
 * @see [Builder.factory]
 * @see [Builder.single]
 *
 * @see [Initializer]
 * @see [TorlatroContextFactory]
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Aim to not use this since it is planned for removal.",
)
/**
 * Every get and initialize call goes to one TorlatroContextImplPublic instance, created when this
 * object is first loaded. All callers in the process therefore share a single registry. Builder
 * and Initializer only declare the registration contract. factory and single return the
 * Initializer, so registrations can be chained and then ended with seal.
 */
object TorlatroGlobalContext : TorlatroGlobalContextImpl by TorlatroContextImplPublic() {

    /**
     * Interface for registering dependencies, extended by
     * [Initializer], the returned type of [initialize].
     * Difference from [Initializer] is the absence of [seal]
     * interface. Preferable do not manually use in any code path.
     *
     * Can throw exception when used after [Initializer.seal].
     */
    interface Builder : TorlatroGlobalContextContainer {

        /**
         * Registers a non-void supplier (non-recursive) of type
         * [T] having the lifecycle of binding only. Note that
         * this means on each get-call to the container the
         * assigned supplier block will called for retrieving the
         * reference.
         *
         * @param key is the guaranteed-unique association to a
         * functionally unique object [T].
         * @param block of supplier for returning reference
         * to the instance.
         */
        fun <T> factory(
            key: KeyTag<T>,
            block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T,
        ): Initializer

        /**
         * Registers a non-void supplier (non-recursive) of type
         * [T] having the lifecycle of binding only. Note that
         * this means on each get-call to the container the
         * assigned supplier block will called for retrieving the
         * reference, however a reference to the returned object
         * is kept which guarantees uniqueness after referencing
         * the first reference during the life of this object
         * graph.
         *
         * @param key is the guaranteed-unique association to a
         * functionally unique object [T].
         * @param block of supplier for returning reference
         * to the instance.
         */
        fun <T> single(
            key: KeyTag<T>,
            block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T,
        ): Initializer
    }

    /**
     * State machine class wrapping [TorlatroGlobalContextContainer]
     * with [Builder] for a two-stage type-enforced flow of first
     * adding all provided dependencies and ending this stage with
     * the sealed call [seal] before access is granted to retrieve
     * values. All registered dependencies are expected to respect
     * the retryable guarantees, and the whole dependencies set
     * should contain no cycles.
     *
     * Usage:
     * ```
     * val builder: Initializer = TorlatroGlobalContext.initialize()
     * builder.factory(key) { container, parameters -> ... }
     * builder.single(key) { container, parameters -> ... }
     * builder.seal()
     * TorlatroGlobalContext[key]
     * ```
     *
     * Note that this object should not be moved along with the
     * thread of usage but all calls should be done synchronously
     * in functions and moved iff object completely out of scope
     * or sealed. This implies stateful references should not be
     * kept in objects that are inside of container.
     *
     * After [seal] this object should never be interacted with
     * and should be discarded. If it is accessed later, an
     * exception will be thrown.
     *
     * @see [Builder]
     */
    interface Initializer : Builder {

        /**
         * Seals access to further modifying [TorlatroGlobalContext]
         * but allows the retrieval of the set dependencies.
         */
        fun seal()
    }
}
