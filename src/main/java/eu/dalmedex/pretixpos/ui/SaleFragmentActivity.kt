package eu.dalmedex.pretixpos.ui

interface SaleFragmentActivity {
    // Interface to communicate from the sale dialog fragment to its activity
    fun saleSuccessful()
    fun saleClose()
    fun saleReplace(receipt: Long, print: Boolean, paymentMethod: String)
    /**
     * Errors come either as a string resource id or as ready text.
     */
    fun saleError(msgId: Int)
    fun saleError(msg: String)
}
