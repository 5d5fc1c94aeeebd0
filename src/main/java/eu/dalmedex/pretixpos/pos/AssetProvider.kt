/*
 * Defines a way to open a named file as an input stream, which may throw IOException.
 */
package eu.dalmedex.pretixpos.pos

import java.io.IOException
import java.io.InputStream

interface AssetProvider {
    @Throws(IOException::class)
    fun open(fileName: String): InputStream
}
