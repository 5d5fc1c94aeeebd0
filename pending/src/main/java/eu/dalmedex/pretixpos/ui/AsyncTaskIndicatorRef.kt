/*
 * Wraps MainActivity so a block runs through its loading-indicator async helper.
 */
package eu.dalmedex.pretixpos.ui

internal class AsyncTaskIndicatorRef(private val receiver: MainActivity) : (()->Unit) -> Unit {
    override fun invoke(block: () -> Unit) {
        receiver.asyncTaskWithLoadingIndicator(block)
    }
}
