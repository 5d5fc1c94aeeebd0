// Stands in for a ZVT card payment terminal on the network (the "PT" that ZVTClient talks to over TCP).
package standin.zvt

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.time.LocalDateTime

/**
 * A payment terminal on 127.0.0.1 that speaks ZVT as far as the client uses it: registration,
 * authorisation, reversal, refund, end of day, initialisation, diagnosis, status enquiry, display
 * text and log-off. It sends intermediate status and print lines (when the register asked to print
 * the receipts), then status information and completion, and waits for the register's
 * acknowledgement of each. It keeps trace and receipt numbers and the turnover until end of day.
 * Payments above limitCents are declined.
 */
class ZVTTerminalStandIn(
    private val requestedPort: Int = 0,
    val password: String = "000000",
    val terminalId: Long = 52500001,
    var limitCents: Long = 500_000
) {
    private class Booking(val receiptNumber: Int, val trace: Int, val amountCents: Long, var reversed: Boolean = false)

    private var server: ServerSocket? = null
    private var thread: Thread? = null
    @Volatile private var client: Socket? = null

    @Volatile var port: Int = 0
        private set

    // Terminal state
    private var traceNumber = 0
    private var receiptNumber = 0
    private val bookings = mutableListOf<Booking>()
    private var registered = false
    private var configByte = 0
    private var currencyCode = 978L
    /** Turnover since the last end of day, in cents (payments less refunds and reversals). */
    @get:Synchronized var turnoverCents = 0L
        private set
    /** Number of completed end-of-day runs. */
    @get:Synchronized var endOfDayCount = 0
        private set

    fun start(): ZVTTerminalStandIn {
        val socket = ServerSocket(requestedPort, 5, InetAddress.getByName("127.0.0.1"))
        server = socket
        port = socket.localPort
        thread = Thread({
            while (!socket.isClosed) {
                try {
                    socket.accept().use {
                        client = it
                        serve(it)
                    }
                } catch (e: IOException) {
                    // Closed by stop() or by the register; wait for the next connection
                }
            }
        }, "zvt-terminal-stand-in").apply { isDaemon = true; start() }
        return this
    }

    fun stop() {
        server?.close()
        client?.close()
        thread?.join(2000)
        server = null
    }

    private class Link(val input: InputStream, val output: OutputStream) {
        fun read(): Triple<Int, Int, ByteArray> {
            val cls = next()
            val instr = next()
            var length = next()
            if (length == 0xFF) length = next() or (next() shl 8)
            val data = ByteArray(length)
            var n = 0
            while (n < length) {
                val r = input.read(data, n, length - n)
                if (r < 0) throw SocketException("closed")
                n += r
            }
            return Triple(cls, instr, data)
        }

        private fun next(): Int {
            val b = input.read()
            if (b < 0) throw SocketException("closed")
            return b
        }

        fun write(cls: Int, instr: Int, data: ByteArray = ByteArray(0)) {
            val out = ByteArrayOutputStream()
            out.write(cls)
            out.write(instr)
            if (data.size < 0xFF) out.write(data.size) else {
                out.write(0xFF); out.write(data.size and 0xFF); out.write(data.size shr 8)
            }
            out.write(data)
            output.write(out.toByteArray())
            output.flush()
        }

        /** Sends a message of the terminal and waits for the register's 80 00. */
        fun send(cls: Int, instr: Int, data: ByteArray = ByteArray(0)) {
            write(cls, instr, data)
            val (c, i, _) = read()
            if (c != 0x80 || i != 0x00) throw IOException("register did not acknowledge: %02X %02X".format(c, i))
        }
    }

    private fun serve(socket: Socket) {
        val link = Link(socket.getInputStream(), socket.getOutputStream())
        while (true) {
            val (cls, instr, data) = link.read()
            synchronized(this) { handle(link, cls, instr, data) }
        }
    }

    private fun handle(link: Link, cls: Int, instr: Int, data: ByteArray) {
        val command = (cls shl 8) or instr
        val needsPassword = command in setOf(0x0600, 0x0630, 0x0631, 0x0650, 0x0693, 0x0501)
        if (needsPassword && (data.size < 3 || bcdString(data.copyOfRange(0, 3)) != password)) {
            link.write(0x84, 0x83)
            return
        }
        if (command != 0x0600 && command != 0x0602 && !registered) {
            link.write(0x84, 0x83)
            return
        }
        when (command) {
            0x0600 -> {
                configByte = if (data.size > 3) data[3].toInt() and 0xFF else 0
                if (data.size >= 6) currencyCode = bcdString(data.copyOfRange(4, 6)).toLong()
                registered = true
                link.write(0x80, 0x00)
                link.send(0x06, 0x0F, byteArrayOf(0x19, 0x00) + field(0x29, bcd(terminalId, 4)) + field(0x49, bcd(currencyCode, 2)))
            }
            0x0601 -> authorise(link, bmps(data, 0))
            0x0631 -> refund(link, bmps(data, 3))
            0x0630 -> reverse(link, bmps(data, 3))
            0x0650 -> endOfDay(link)
            // Initialisation and diagnosis both get the same fixed status text, status information
            // and completion, with no host contact. A ZVT terminal carries out these functions
            // with its network host.
            0x0693, 0x0670 -> {
                link.write(0x80, 0x00)
                status(link, 0x0E, "Bitte warten...")
                link.send(0x04, 0x0F, field(0x27, byteArrayOf(0)) + field(0x29, bcd(terminalId, 4)))
                link.send(0x06, 0x0F)
            }
            0x0501 -> {
                link.write(0x80, 0x00)
                link.send(0x04, 0x0F, field(0x27, byteArrayOf(0)) + field(0x29, bcd(terminalId, 4)))
                link.send(0x06, 0x0F)
            }
            // The text sent with the display-text command is ignored; the command is only
            // acknowledged and completed. A ZVT terminal shows that text on its display.
            0x06E0 -> {
                link.write(0x80, 0x00)
                link.send(0x06, 0x0F)
            }
            0x0602 -> {
                registered = false
                link.write(0x80, 0x00)
            }
            else -> link.write(0x84, 0x83)
        }
    }

    private fun authorise(link: Link, f: Map<Int, ByteArray>) {
        val amount = f[0x04]?.let { bcdString(it).toLong() } ?: return link.write(0x84, 0x83)
        val cc = f[0x49]?.let { bcdString(it).toLong() } ?: currencyCode
        link.write(0x80, 0x00)
        if (cc != currencyCode) return abort(link, 0x6F)
        status(link, 0x0A, "Karte einstecken")
        status(link, 0x0E, "Bitte warten...")
        if (amount > limitCents) {
            status(link, 0x16, "Limit nicht ausreichend")
            return abort(link, 0x05)
        }
        val booking = Booking(nextReceipt(), nextTrace(), amount)
        bookings.add(booking)
        turnoverCents += amount
        status(link, 0x1C, "Zahlung erfolgt")
        complete(link, booking, amount, null, "Kartenzahlung")
    }

    private fun refund(link: Link, f: Map<Int, ByteArray>) {
        val amount = f[0x04]?.let { bcdString(it).toLong() } ?: return link.write(0x84, 0x83)
        link.write(0x80, 0x00)
        status(link, 0x0A, "Karte einstecken")
        val booking = Booking(nextReceipt(), nextTrace(), amount)
        turnoverCents -= amount
        complete(link, booking, amount, null, "Gutschrift")
    }

    private fun reverse(link: Link, f: Map<Int, ByteArray>) {
        val number = f[0x87]?.let { bcdString(it).toInt() } ?: return link.write(0x84, 0x83)
        link.write(0x80, 0x00)
        val original = bookings.firstOrNull { it.receiptNumber == number && !it.reversed }
            ?: return abort(link, 0x83)
        original.reversed = true
        turnoverCents -= original.amountCents
        val booking = Booking(nextReceipt(), nextTrace(), original.amountCents)
        status(link, 0x0E, "Bitte warten...")
        complete(link, booking, original.amountCents, original.trace, "Storno")
    }

    private fun endOfDay(link: Link) {
        link.write(0x80, 0x00)
        status(link, 0x0E, "Bitte warten...")
        val total = turnoverCents
        if (configByte and 0x04 != 0) {
            printLines(link, listOf("Kassenschnitt", "Terminal-ID " + terminalId, "Summe " + money(total)))
        }
        link.send(0x04, 0x0F, field(0x27, byteArrayOf(0)) + field(0x04, bcd(maxOf(total, 0), 6)) + field(0x0B, bcd(nextTrace().toLong(), 3)) + field(0x29, bcd(terminalId, 4)))
        bookings.clear()
        turnoverCents = 0
        endOfDayCount += 1
        link.send(0x06, 0x0F)
    }

    private fun complete(link: Link, booking: Booking, amount: Long, originalTrace: Int?, title: String) {
        val now = LocalDateTime.now()
        var info = field(0x27, byteArrayOf(0)) +
                field(0x04, bcd(amount, 6)) +
                field(0x0B, bcd(booking.trace.toLong(), 3)) +
                field(0x0C, bcd(now.hour * 10000L + now.minute * 100L + now.second, 3)) +
                field(0x0D, bcd(now.monthValue * 100L + now.dayOfMonth, 2)) +
                field(0x0E, bcd(2912, 2)) +
                field(0x17, bcd(1, 2)) +
                field(0x19, byteArrayOf(0x60)) +
                field(0x29, bcd(terminalId, 4)) +
                field(0x3B, "00${booking.trace}".padEnd(8).take(8).toByteArray(Charsets.ISO_8859_1)) +
                field(0x49, bcd(currencyCode, 2)) +
                field(0x87, bcd(booking.receiptNumber.toLong(), 2)) +
                field(0x8A, byteArrayOf(0x05)) +
                llvar(0x8B, "Girocard".toByteArray(Charsets.ISO_8859_1))
        if (originalTrace != null) info += field(0x37, bcd(originalTrace.toLong(), 3))
        if (configByte and 0x02 != 0) {
            val receipt = listOf(title, "Terminal-ID " + terminalId, "Beleg " + booking.receiptNumber + "  Trace " + booking.trace, "Betrag " + money(amount))
            printLines(link, listOf("Händlerbeleg") + receipt)
            printLines(link, listOf("Kundenbeleg") + receipt)
        }
        link.send(0x04, 0x0F, info)
        link.send(0x06, 0x0F)
    }

    private fun abort(link: Link, resultCode: Int) {
        link.send(0x04, 0x0F, field(0x27, byteArrayOf(resultCode.toByte())))
        link.send(0x06, 0x1E, byteArrayOf(resultCode.toByte()))
    }

    /** Intermediate status with its text as one display line (TLV 24 { 07 text }). */
    private fun status(link: Link, code: Int, text: String) {
        if (configByte and 0x08 == 0) return
        val line = tlv(0x07, text.toByteArray(Charsets.ISO_8859_1))
        val container = tlv(0x24, line)
        link.send(0x04, 0xFF, byteArrayOf(code.toByte(), 0x00, 0x06) + length(container.size) + container)
    }

    /** One receipt as print lines: the first centred, the last marked as last line. */
    private fun printLines(link: Link, lines: List<String>) {
        lines.forEachIndexed { i, text ->
            var attribute = 0
            if (i == 0) attribute = attribute or 0x01
            if (i == lines.size - 1) attribute = attribute or 0x80
            link.send(0x06, 0xD1, byteArrayOf(attribute.toByte()) + text.toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun nextTrace(): Int { traceNumber = traceNumber % 999999 + 1; return traceNumber }
    private fun nextReceipt(): Int { receiptNumber = receiptNumber % 9999 + 1; return receiptNumber }

    private fun money(cents: Long) = (if (cents < 0) "-" else "") + "%d,%02d EUR".format(Math.abs(cents) / 100, Math.abs(cents) % 100)

    companion object {
        private val fixedLengths = mapOf(0x04 to 6, 0x19 to 1, 0x49 to 2, 0x87 to 2, 0x03 to 1, 0x01 to 1)

        /** Fields of a command (from offset); stops at a field it does not know. */
        fun bmps(data: ByteArray, offset: Int): Map<Int, ByteArray> {
            val out = HashMap<Int, ByteArray>()
            var pos = offset
            while (pos < data.size) {
                // Only the six fixed-length fields listed in fixedLengths are parsed, and the
                // first other field ends the scan, so nothing after it is seen, such as a TLV
                // container or an LLVAR field. A ZVT terminal parses those field types as well.
                val size = fixedLengths[data[pos].toInt() and 0xFF] ?: break
                if (pos + 1 + size > data.size) break
                out[data[pos].toInt() and 0xFF] = data.copyOfRange(pos + 1, pos + 1 + size)
                pos += 1 + size
            }
            return out
        }

        fun bcd(value: Long, size: Int): ByteArray {
            val digits = value.toString().padStart(size * 2, '0')
            require(digits.length == size * 2) { "$value does not fit in $size bytes" }
            return ByteArray(size) { i -> (((digits[2 * i] - '0') shl 4) or (digits[2 * i + 1] - '0')).toByte() }
        }

        fun bcdString(data: ByteArray) = data.joinToString("") { "%02X".format(it) }

        fun field(bmp: Int, value: ByteArray) = byteArrayOf(bmp.toByte()) + value

        fun llvar(bmp: Int, value: ByteArray) =
            byteArrayOf(bmp.toByte(), (0xF0 or value.size / 10).toByte(), (0xF0 or value.size % 10).toByte()) + value

        fun length(size: Int): ByteArray = if (size < 0x80) byteArrayOf(size.toByte()) else byteArrayOf(0x81.toByte(), size.toByte())

        fun tlv(tag: Int, value: ByteArray) = byteArrayOf(tag.toByte()) + length(value.size) + value
    }
}

/** Runs the stand-in until the process ends: port from the first argument, 5577 if none. */
fun main(args: Array<String>) {
    val terminal = ZVTTerminalStandIn(args.firstOrNull()?.toInt() ?: 5577).start()
    println("ZVT terminal stand-in listening on 127.0.0.1:${terminal.port} (password ${terminal.password})")
    Thread.currentThread().join()
}
