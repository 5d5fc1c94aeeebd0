package com.torlatro.sdk.io

import java.io.File

/**
 * A file or directory path with the few file operations that the SDK's storages use.
 */
class FileWrapper(private val file: File) {
    val exists: Boolean
        get() = file.exists()

    /**
     * The child [name] of this directory.
     */
    fun concat(name: String): FileWrapper = FileWrapper(File(file, name))

    /**
     * Creates this directory and its missing parents; true when it exists afterwards.
     */
    fun makeDirs(): Boolean = file.mkdirs() || file.isDirectory

    fun delete(): Boolean = file.delete()

    fun toFile(): File = file

    override fun toString(): String = file.path
}
