package com.torlatro.sdk.analytics

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * Events waiting for upload, kept per tag until they are sent.
 */
interface EventStorage {
    fun add(tag: String, event: JSONObject)

    /** At most max of the oldest events of tag. */
    fun peek(tag: String, max: Int): List<JSONObject>

    /** Removes the count oldest events of tag (those that peek gave). */
    fun remove(tag: String, count: Int)

    companion object {
        fun create(context: Context): EventStorage = FileEventStorage(File(context.filesDir, "torlatro-analytics"))
    }
}

/**
 * One file per tag, one JSON event a line.
 */
internal class FileEventStorage(private val dir: File) : EventStorage {

    private fun file(tag: String) = File(dir, tag.replace(Regex("[^A-Za-z0-9_-]"), "_"))

    private fun read(tag: String): List<String> =
        file(tag).takeIf { it.exists() }?.readLines()?.filter { it.isNotBlank() } ?: emptyList()

    @Synchronized
    override fun add(tag: String, event: JSONObject) {
        dir.mkdirs()
        file(tag).appendText(event.toString() + "\n")
    }

    @Synchronized
    override fun peek(tag: String, max: Int): List<JSONObject> = read(tag).take(max).map(::JSONObject)

    @Synchronized
    override fun remove(tag: String, count: Int) {
        val rest = read(tag).drop(count)
        if (rest.isEmpty()) file(tag).delete() else file(tag).writeText(rest.joinToString("\n", postfix = "\n"))
    }
}
