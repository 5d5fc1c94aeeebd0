/*
 * Hands the callback to the activity's asynchronous task helper, which shows a loading indicator.
 */
package eu.dalmedex.pretixpos.ui

class ProductAsyncRunner(private val activity: MainActivity): (() -> Unit) -> Unit {
    override fun invoke(next: () -> Unit) {
        activity.asyncTaskWithLoadingIndicator(next)
    }

}
