/*
 * Builds raw reader command frames. create lays out cla, ind, param1, param2 and a length byte,
 * then appends the optional payload. wrap turns that array, or any slice of one, into a
 * BytesCommand, whose packToContainer yields the RequestContainer that is sent.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

interface Command {
    val cla: Int
    val ind: Int
    val param1: Int
    val param2: Int

    fun packToContainer(): RequestContainer

    companion object {
        fun wrap(data: ByteArray, offset: Int = 0, size: Int = data.size - offset): Command =
            BytesCommand(data, offset, size)

        fun create(cla: Int, ind: Int, param1: Int = 0x00, param2: Int = 0x00, data: ByteArray? = null) =
            if (data != null) {
                // The header is five bytes with the payload length last. For example, a 3-byte
                // payload gives an 8-byte array whose byte 4 is 0x03 and whose data starts at
                // index 5.
                ByteArray(5 + data.size).apply {
                    set(0, cla.toByte())
                    set(1, ind.toByte())
                    set(2, param1.toByte())
                    set(3, param2.toByte())
                    set(4, data.size.toByte())
                    System.arraycopy(data, 0, this, 5, data.size)
                }
            } else {
                // With no data the length byte is still sent as zero, so every frame keeps the
                // same five-byte header.
                byteArrayOf(
                    cla.toByte(),
                    ind.toByte(),
                    param1.toByte(),
                    param2.toByte(),
                    0x00 // payload length
                )
            }.let(Command.Companion::wrap)
    }
}
