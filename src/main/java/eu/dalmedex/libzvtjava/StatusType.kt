package eu.dalmedex.libzvtjava

/**
 * Coarse class of an IntermediateStatus: waiting, failure or success.
 */
enum class StatusType {
    WAIT,
    ERROR,
    OK
}
