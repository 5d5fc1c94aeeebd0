package unnamed

/**
 * The keys of one organizer's MIFARE Ultralight AES media: the key that opens the chip's UID
 * retrieval and the key from which each chip's own keys are diversified. Only an active set is used
 * to set up new chips; every set is tried when reading.
 */
class Mf0aesKeySet(
    val publicId: Long,
    val active: Boolean,
    val uidKey: ByteArray,
    val diversificationKey: ByteArray
)
