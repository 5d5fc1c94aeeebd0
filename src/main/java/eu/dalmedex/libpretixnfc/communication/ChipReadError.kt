package eu.dalmedex.libpretixnfc.communication

/** Why a presented chip could not be read as a medium. */
enum class ChipReadError {
    /** The connection to the chip broke off (removed too early, bad coupling). */
    IO_ERROR,
    /** The chip is of a type that none of the active media types can read. */
    UNKNOWN_CHIP_TYPE,
    /** The chip was set up by another system: none of the known keys opens it. */
    FOREIGN_CHIP,
    /** The chip is blank and the handler does not encode chips in its mode. */
    EMPTY_CHIP
}
