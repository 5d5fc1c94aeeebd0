package eu.dalmedex.pretixpos.pos

/**
 * Meant for situations where the error message is known, but an exact message needs to be built,
 * for example with a number of required tickets
 */
open class KnownStringReceiptException(
    var msgkey: String,
    vararg arg: Any,
) : Exception() {
    /**
     * The arguments are kept as an array and spread into getString, so each one is a separate
     * format argument.
     */
    private val arg: Array<out Any> = arg

    fun getMessage(stringProvider: StringProvider): String {
        return stringProvider.getString(msgkey, *arg)
    }
}
