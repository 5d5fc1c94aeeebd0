/*
 * Parameterless callback that performs no action when it is invoked.
 */
package eu.dalmedex.pretixpos.ui

object ReloadPaymentsNoop : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
