package eu.dalmedex.libpretixsync.sync

import java.io.FilenameFilter
import java.io.OutputStream

/**
 * Where the sync keeps downloaded files (pictures, layout backgrounds, PDFs); the platform
 * decides the folder.
 */
interface FileStorage {
    fun contains(filename: String): Boolean
    fun listFiles(filter: FilenameFilter?): Array<String>
    fun writeStream(filename: String): OutputStream?
    fun delete(filename: String)
}
