package eu.dalmedex.libpretixsync.db

/**
 * How a product uses reusable media: reuse an existing medium, link to one (append), or create
 * new ones.
 */
enum class MediaPolicy(val serverName: String?) {
    NONE(null),
    REUSE("reuse"),
    NEW("new"),
    REUSE_OR_NEW("reuse_or_new"),
    APPEND("append"),
    APPEND_OR_NEW("append_or_new");

    companion object {
        @JvmStatic
        fun fromServerName(name: String?): MediaPolicy = entries.firstOrNull { it.serverName == name } ?: NONE
    }
}
