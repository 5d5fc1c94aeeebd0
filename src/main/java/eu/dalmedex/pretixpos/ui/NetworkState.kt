package eu.dalmedex.pretixpos.ui

/**
 * Holds a loading status with an optional message.
 */
data class NetworkState private constructor(
    val status: Status,
    val msg: String? = null
) {

    /**
     * The constructor is private, so states come only from these; only errors carry a message.
     */
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
