/*
 * Parameterless callback that has no effect when it is invoked.
 */
package eu.dalmedex.pretixpos.ui

object OnActivityResultNoop : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
