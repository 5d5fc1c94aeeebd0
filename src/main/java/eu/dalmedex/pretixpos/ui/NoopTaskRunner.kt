/*
 * Task runner that calls the callback at once on the calling thread.
 */
package eu.dalmedex.pretixpos.ui

object NoopTaskRunner: (() -> Unit) -> Unit {
    override fun invoke(next: () -> Unit) {
        next()
    }
}
