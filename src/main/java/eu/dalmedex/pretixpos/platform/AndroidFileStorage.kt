/*
 * Keeps the sync library's cached files in a "dbcache" folder under the app's private files
 * directory. getDir creates that folder whenever it is missing, and every other method resolves
 * names inside it, so callers need no setup call first. Names are used exactly as given, with no
 * prefix or subfolder added.
 */
package eu.dalmedex.pretixpos.platform

import android.content.Context
import eu.dalmedex.libpretixsync.sync.FileStorage
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.OutputStream

class AndroidFileStorage(private val context: Context) : FileStorage {

    fun getDir(): File {
        val dbcache = File(context.filesDir, "dbcache")
        if (!dbcache.exists()) {
            dbcache.mkdirs()
        }
        return dbcache
    }

    override fun contains(filename: String): Boolean {
        return getFile(filename).exists()
    }

    override fun listFiles(filter: FilenameFilter?): Array<String> {
        // Without a filter every entry in the folder is returned; with one, only the names it
        // accepts.
        if (filter != null) {
           return getDir().list(filter)!!
        } else {
            return getDir().list()!!
        }
    }

    fun getFile(filename: String): File {
        return File(getDir(), filename)
    }

    @Throws(FileNotFoundException::class)
    override fun writeStream(filename: String): OutputStream? {
        return FileOutputStream(File(getDir(), filename))
    }

    override fun delete(filename: String) {
        val file = File(getDir(), filename)
        file.delete()
    }

}
