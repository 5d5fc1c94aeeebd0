package eu.dalmedex.pretixpos.pos

/**
 * Looks up display strings by id; implementations supply the actual text.
 */
interface StringProvider {
    /**
     * Returns the string identified by [id].
     */
    fun getString(id: String): String

    /**
     * Returns the string identified by [id], formatted with [formatArgs].
     */
    fun getString(id: String, vararg formatArgs: Any): String
}
