/*
 * Implements the sync library's FileStorage on a dbcache folder inside the app's private files
 * directory. Every operation resolves names through the dir getter, which creates the folder when
 * it is missing.
 */
package eu.dalmedex.pretixpos

import android.content.Context
import eu.dalmedex.libpretixsync.sync.FileStorage
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.OutputStream

class AndroidFileStorage(private val context: Context): FileStorage {
    override fun contains(filename: String): Boolean {
        return File(dir, filename).exists()
    }

    override fun listFiles(filter: FilenameFilter?): Array<String> {
        return if (filter != null) {
            // File.list returns null on an I/O error or when dir is not a directory; !! then
            // throws.
            dir.list(filter)!!
        } else {
            dir.list()!!
        }
    }

    fun getFile(filename: String): File {
        return File(dir, filename)
    }

    @Throws(FileNotFoundException::class)
    override fun writeStream(filename: String): OutputStream {
        val fout = File(dir, filename)
        return FileOutputStream(fout)
    }

    override fun delete(filename: String) {
        // The Boolean result of delete is ignored, so a missing file goes unreported.
        File(dir, filename).delete()
    }

    val dir: File
        get() {
            val dir = File(context.filesDir, "dbcache")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }
}
