/*
 * Stateless shared callback that does nothing; use where an action is required.
 */
package eu.dalmedex.pretixpos.ui

internal object NoopAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
