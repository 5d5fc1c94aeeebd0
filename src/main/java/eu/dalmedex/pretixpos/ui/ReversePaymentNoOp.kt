/*
 * A callback with no effect, for wherever a parameterless action is required.
 */
package eu.dalmedex.pretixpos.ui

object ReversePaymentNoOp : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
