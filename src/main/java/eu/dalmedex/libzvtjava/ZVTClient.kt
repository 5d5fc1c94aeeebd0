/*
 * Keeps state between calls. buffer holds bytes that were read but not yet decoded. password and
 * currencyCode are set by open. printBuffer collects receipt lines within one transaction. Call
 * open first: payment and refund need the currency it registers, and endofday, initialization and
 * statusenquiry reuse its password. Each public operation runs through transaction, which uses
 * send and receive and returns an Outcome that checkResult or paymentResult turns into a result or
 * an exception. trace has its own lock, so popTrace can run on another thread while frames are
 * logged.
 */
package eu.dalmedex.libzvtjava

import eu.dalmedex.libzvtjava.protocol.APDU
import eu.dalmedex.libzvtjava.protocol.BMP
import eu.dalmedex.libzvtjava.protocol.CLASS_ACK
import eu.dalmedex.libzvtjava.protocol.CLASS_ECR
import eu.dalmedex.libzvtjava.protocol.CLASS_NAK
import eu.dalmedex.libzvtjava.protocol.CLASS_PT_STATUS
import eu.dalmedex.libzvtjava.protocol.Diagnosis
import eu.dalmedex.libzvtjava.protocol.DisplayText
import eu.dalmedex.libzvtjava.protocol.EndOfDay
import eu.dalmedex.libzvtjava.protocol.INSTR_ABORT
import eu.dalmedex.libzvtjava.protocol.INSTR_COMPLETION
import eu.dalmedex.libzvtjava.protocol.INSTR_INTERMEDIATE_STATUS
import eu.dalmedex.libzvtjava.protocol.INSTR_PRINT_LINE
import eu.dalmedex.libzvtjava.protocol.INSTR_STATUS_INFORMATION
import eu.dalmedex.libzvtjava.protocol.Initialisation
import eu.dalmedex.libzvtjava.protocol.LogOff
import eu.dalmedex.libzvtjava.protocol.PrintLine
import eu.dalmedex.libzvtjava.protocol.Refund
import eu.dalmedex.libzvtjava.protocol.Registration
import eu.dalmedex.libzvtjava.protocol.Reversal
import eu.dalmedex.libzvtjava.protocol.StartPayment
import eu.dalmedex.libzvtjava.protocol.StatusEnquiry
import eu.dalmedex.libzvtjava.protocol.TLVs
import eu.dalmedex.libzvtjava.protocol.ZVTAbortError
import eu.dalmedex.libzvtjava.protocol.ZVTError
import eu.dalmedex.libzvtjava.protocol.ZVTResponseError
import eu.dalmedex.libzvtjava.protocol.ZVTTimeoutError
import eu.dalmedex.libzvtjava.transport.Transport
import eu.dalmedex.libzvtjava.utils.BCDConverter

/**
 * The cash register's side of the ZVT protocol. Each operation sends one command, waits for the
 * terminal's acknowledgement, then answers every message of the terminal (intermediate status,
 * status information, print lines) with an acknowledgement until the terminal completes (06 0F)
 * or aborts (06 1E). Print lines are handed to printCallback receipt by receipt. With debug set,
 * every frame is also printed to stdout.
 */
class ZVTClient @JvmOverloads constructor(private val transport: Transport, private val debug: Boolean = false) : Client {

    var printCallback: ((List<Client.PrintedLine>) -> Unit)? = null
        /**
         * The setter gets another JVM name because it would otherwise clash with setPrintCallback
         * below, which gives Java callers that name.
         */
        @JvmName("assignPrintCallback") set

    fun setPrintCallback(callback: ((List<Client.PrintedLine>) -> Unit)?) {
        printCallback = callback
    }

    /**
     * Stays null until open succeeds, and also when the completion carries no terminal ID.
     */
    override var terminalId: Long? = null
        private set
    override var currencyCode: Long? = null
        private set

    /**
     * Used by endofday, initialization and statusenquiry; refund and reverse take their own
     * password.
     */
    private var password = "000000"
    /**
     * Bytes left over after a decoded frame stay here, so a second frame that arrived in the same
     * chunk is returned by the next receive.
     */
    private var buffer = ByteArray(0)
    private val trace = mutableListOf<String>()
    private val printBuffer = mutableListOf<Client.PrintedLine>()

    /** Returns the frames logged since the last call and forgets them. */
    fun popTrace(): List<String> = synchronized(trace) {
        // The copy is taken before clearing, so the returned list is not emptied.
        val frames = trace.toList()
        trace.clear()
        frames
    }

    override fun open(password: String, configByte: Int, currencyCode: Int, receiptWidth: Long?) {
        transport.open()
        // Drops undecoded bytes from an earlier connection so they are not read as the
        // registration reply.
        buffer = ByteArray(0)
        this.password = password
        val outcome = transaction(Registration.apdu(password, configByte, currencyCode, receiptWidth), null)
        terminalId = outcome.completion[BMP.TERMINAL_ID]?.let { BCDConverter.bcdToDecimal(it) }
        // Falls back to the requested code: open with 978 and no currency field in the completion
        // leaves currencyCode at 978.
        this.currencyCode = outcome.completion[BMP.CURRENCY_CODE]?.let { BCDConverter.bcdToDecimal(it) } ?: currencyCode.toLong()
    }

    override fun close() {
        try {
            // Log-off is polite but not required; a terminal that is gone must not keep us here.
            send(LogOff.apdu())
            // Any frame that arrives in time ends the wait; its content is not checked.
            receive(ACK_TIMEOUT_MILLIS)
        } catch (e: Exception) {
            log("log-off failed: $e")
        } finally {
            // Runs even when log-off throws, so the transport is always closed.
            transport.close()
        }
    }

    /**
     * registeredCurrency throws before anything is sent if open has never succeeded.
     */
    override fun payment(amountCents: Long, typeFlags: Byte, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?): Client.PaymentStatusInformation =
        paymentResult(transaction(StartPayment.apdu(amountCents, registeredCurrency(), typeFlags), intermediateStatusCallback))

    override fun refund(password: String, amountCents: Long, typeFlags: Byte, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?): Client.PaymentStatusInformation =
        paymentResult(transaction(Refund.apdu(password, amountCents, registeredCurrency(), typeFlags), intermediateStatusCallback))

    override fun reverse(password: String, receiptNumber: Int, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?): Client.PaymentStatusInformation =
        paymentResult(transaction(Reversal.apdu(password, receiptNumber), intermediateStatusCallback))

    override fun endofday(intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?) {
        // The completion is discarded; only a non-zero result code in the status information
        // raises an error.
        checkResult(transaction(EndOfDay.apdu(password), intermediateStatusCallback))
    }

    override fun initialization(intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?) {
        checkResult(transaction(Initialisation.apdu(password), intermediateStatusCallback))
    }

    override fun diagnosis(type: Byte, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?) {
        checkResult(transaction(Diagnosis.apdu(type), intermediateStatusCallback))
    }

    override fun statusenquiry(intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)?) {
        checkResult(transaction(StatusEnquiry.apdu(password), intermediateStatusCallback))
    }

    /** Shows up to eight lines on the terminal's display for duration seconds, with beeps. */
    fun displayText(duration: Int, lines: List<String>, beeps: Int) {
        // The outcome is ignored, so a result code does not make this call fail.
        transaction(DisplayText.apdu(duration, lines, beeps), null)
    }

    /**
     * status holds the fields of the last status information, or null if none arrived; completion
     * holds the fields of the completion frame.
     */
    private class Outcome(val status: Map<Int, ByteArray>?, val completion: Map<Int, ByteArray>)

    private fun registeredCurrency(): Long = currencyCode ?: throw ZVTError("Not registered at the terminal.")

    /**
     * Sends command and answers the terminal until it completes. The terminal has ACK_TIMEOUT_MILLIS
     * to acknowledge the command and RESPONSE_TIMEOUT_MILLIS between any two later messages.
     */
    private fun transaction(command: APDU, callback: ((Client.IntermediateStatus, List<String>) -> Unit)?): Outcome {
        /**
         * Clears lines left over when an earlier transaction ended by exception, so they do not
         * join this receipt.
         */
        printBuffer.clear()
        send(command)
        var status: Map<Int, ByteArray>? = null
        /**
         * The first reply may be an ACK, which is skipped; a NAK, which throws; or anything else,
         * which falls into the loop as a normal message.
         */
        var message = receive(ACK_TIMEOUT_MILLIS)
        when (message.cls) {
            CLASS_ACK -> message = receive(RESPONSE_TIMEOUT_MILLIS)
            CLASS_NAK -> throw ZVTResponseError(message.instr)
        }
        while (true) {
            when {
                message.isA(CLASS_PT_STATUS, INSTR_INTERMEDIATE_STATUS) -> {
                    // The ACK goes out before the callback runs, so a slow or throwing callback
                    // does not delay it.
                    send(APDU.ACK)
                    // Empty status frames are acknowledged but not reported.
                    if (message.data.isNotEmpty()) {
                        callback?.invoke(intermediateStatus(message.data[0]), statusTexts(message.data))
                    }
                }
                message.isA(CLASS_PT_STATUS, INSTR_STATUS_INFORMATION) -> {
                    send(APDU.ACK)
                    // A later status information replaces an earlier one; only the last is kept.
                    status = BMP.parse(message.data)
                }
                message.isA(CLASS_ECR, INSTR_PRINT_LINE) -> {
                    send(APDU.ACK)
                    printLine(message.data)
                }
                message.isA(CLASS_ECR, INSTR_COMPLETION) -> {
                    send(APDU.ACK)
                    // Sends lines still buffered without a last-line flag to the callback before
                    // returning.
                    flushPrint()
                    return Outcome(status, BMP.parse(message.data))
                }
                message.isA(CLASS_ECR, INSTR_ABORT) -> {
                    send(APDU.ACK)
                    flushPrint()
                    // The code is unsigned: a byte of -1 gives 255. It is null when the abort
                    // frame has no data.
                    throw ZVTAbortError(message.data.firstOrNull()?.let { it.toInt() and 0xFF })
                }
                else -> {
                    // A command this client does not handle: "function not possible"
                    send(APDU(CLASS_NAK, 0x83))
                }
            }
            // Every message after the first reply gets the long timeout.
            message = receive(RESPONSE_TIMEOUT_MILLIS)
        }
    }

    private fun checkResult(outcome: Outcome) {
        // A missing status or result code counts as 0, which is success. The byte is read
        // unsigned, so 0xFF gives 255, not -1.
        val code = outcome.status?.get(BMP.RESULT_CODE)?.firstOrNull()?.let { it.toInt() and 0xFF } ?: 0
        if (code != 0) throw ZVTResponseError(code)
    }

    private fun paymentResult(outcome: Outcome): Client.PaymentStatusInformation {
        checkResult(outcome)
        // checkResult passes when no status came at all, so a missing status is caught here.
        val f = outcome.status ?: throw ZVTError("The terminal sent no payment result.")
        fun bcd(bmp: Int): Long? = f[bmp]?.let { BCDConverter.bcdToDecimal(it) }
        // Slices the decimal digit string: TIME digits "142530" give hour 14, minute 25 and second
        // 30.
        fun bcdDigits(bmp: Int, from: Int, to: Int): Long? = f[bmp]?.let { BCDConverter.bcdToString(it).substring(from, to).toLong() }
        fun byte(bmp: Int): Long? = f[bmp]?.firstOrNull()?.let { (it.toInt() and 0xFF).toLong() }
        // Decoded as ISO-8859-1, with trailing NUL and space padding removed.
        fun text(bmp: Int): String? = f[bmp]?.toString(Charsets.ISO_8859_1)?.trimEnd('\u0000', ' ')
        val tlv = f[BMP.TLV_CONTAINER]
        // amountCents falls back to 0, and an unknown payment type code becomes null. Six fields
        // are always null. extendedErrorText is the first text line in the TLV container.
        return Client.PaymentStatusInformation(
            amountCents = bcd(BMP.AMOUNT) ?: 0L,
            traceNumber = bcd(BMP.TRACE),
            originalTrace = bcd(BMP.ORIGINAL_TRACE),
            timeHour = bcdDigits(BMP.TIME, 0, 2),
            timeMinute = bcdDigits(BMP.TIME, 2, 4),
            timeSecond = bcdDigits(BMP.TIME, 4, 6),
            dateMonth = bcdDigits(BMP.DATE, 0, 2),
            dateDay = bcdDigits(BMP.DATE, 2, 4),
            expiryYearInCentury = bcdDigits(BMP.EXPIRY, 0, 2),
            expiryMonth = bcdDigits(BMP.EXPIRY, 2, 4),
            seqNumber = bcd(BMP.SEQ_NUMBER),
            paymentType = f[BMP.PAYMENT_TYPE]?.firstOrNull()?.let { b -> Client.PaymentStatusInformation.PaymentType.values().firstOrNull { it.num == b } },
            terminalID = bcd(BMP.TERMINAL_ID),
            aid = text(BMP.AID),
            cc = bcd(BMP.CURRENCY_CODE),
            receiptNumber = bcd(BMP.RECEIPT_NUMBER),
            cardType = byte(BMP.CARD_TYPE),
            aidParameterMaestro = f[BMP.AID_PARAMETER],
            additionalText = text(BMP.ADDITIONAL_TEXT),
            turnoverNumber = bcd(BMP.TURNOVER_NUMBER),
            cardName = text(BMP.CARD_NAME),
            reversalId = null,
            infoField = null,
            infoField2 = null,
            extraResultCode = null,
            receiptParameter = null,
            extendedErrorCode = null,
            extendedErrorText = tlv?.let { TLVs.find(it, TLVs.TEXT_LINES).firstOrNull()?.toString(Charsets.ISO_8859_1) }
        )
    }

    /**
     * Compares Byte values, so 0xC7 matches as -57. Any unlisted code also maps to LOOK_IN_TLV.
     */
    private fun intermediateStatus(code: Byte): Client.IntermediateStatus =
        Client.IntermediateStatus.values().firstOrNull { it.num == code } ?: Client.IntermediateStatus.LOOK_IN_TLV

    /** Text lines that the terminal sends with a status: status byte, timeout, TLV container. */
    private fun statusTexts(data: ByteArray): List<String> {
        // Byte 0 is the status and byte 1 the timeout, so fewer than three bytes cannot hold a TLV
        // container; parsing starts at offset 2.
        if (data.size < 3) return emptyList()
        val tlv = BMP.parse(data, 2)[BMP.TLV_CONTAINER] ?: return emptyList()
        return TLVs.find(tlv, TLVs.TEXT_LINES).map { it.toString(Charsets.ISO_8859_1) }
    }

    private fun printLine(data: ByteArray) {
        if (data.isEmpty()) return
        // The attribute is read as unsigned bits so the flag masks test correctly.
        val attribute = data[0].toInt() and 0xFF
        // The text excludes the attribute byte; indentation and receiptType keep their defaults.
        val line = Client.PrintedLine(
            text = data.copyOfRange(1, data.size).toString(Charsets.ISO_8859_1),
            isLastLine = attribute and PrintLine.LAST_LINE != 0,
            centred = attribute and PrintLine.CENTRED != 0,
            doubleWidth = attribute and PrintLine.DOUBLE_WIDTH != 0,
            doubleHeight = attribute and PrintLine.DOUBLE_HEIGHT != 0
        )
        printBuffer.add(line)
        // A last-line flag closes one receipt, so the callback receives receipts one at a time.
        if (line.isLastLine) flushPrint()
    }

    private fun flushPrint() {
        if (printBuffer.isEmpty()) return
        // The callback gets a copy, which later clears do not affect.
        val lines = printBuffer.toList()
        printBuffer.clear()
        // With no callback set, the lines are dropped.
        printCallback?.invoke(lines)
    }

    private fun send(apdu: APDU) {
        // Logged before sending, so the trace shows the frame even if sendBytes throws.
        log("ECR> $apdu")
        transport.sendBytes(apdu.encode())
    }

    private fun receive(timeoutMillis: Long): APDU {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // decoded.second is where the rest of the buffer starts; null means no complete frame
            // is buffered yet.
            val decoded = APDU.decode(buffer)
            if (decoded != null) {
                buffer = buffer.copyOfRange(decoded.second, buffer.size)
                log("PT < ${decoded.first}")
                return decoded.first
            }
            val chunk = transport.receiveNonBlocking()
            if (chunk.isNotEmpty()) {
                buffer += chunk
                // New bytes lead straight to another decode attempt, without sleeping.
                continue
            }
            // The deadline is checked only when a poll returns nothing.
            if (System.currentTimeMillis() > deadline) throw ZVTTimeoutError()
            Thread.sleep(POLL_MILLIS)
        }
    }

    private fun log(frame: String) {
        // Entries accumulate until popTrace takes them.
        synchronized(trace) { trace.add(frame) }
        if (debug) println("[ZVT] $frame")
    }

    companion object {
        private const val ACK_TIMEOUT_MILLIS = 5_000L
        /**
         * The terminal may take up to three minutes between messages, for example while waiting
         * for card or PIN input.
         */
        private const val RESPONSE_TIMEOUT_MILLIS = 180_000L
        private const val POLL_MILLIS = 10L
    }
}
