/*
 * Runs the given block immediately on the calling thread, with no wrapping.
 */
package eu.dalmedex.pretixpos.ui

internal object NoopRunner : (() -> Unit) -> Unit {
    override fun invoke(it: () -> Unit) {
        it.invoke()
    }
}
