package eu.dalmedex.libzvtjava.protocol

/** ISO 4217 numeric code of the euro, the terminal's default currency. */
const val CC_EUR: Long = 978

// Control fields (class, instruction) of the messages the client sends or receives.
internal const val CLASS_ECR = 0x06
internal const val CLASS_PT_STATUS = 0x04
internal const val CLASS_ACK = 0x80
internal const val CLASS_NAK = 0x84
internal const val INSTR_INTERMEDIATE_STATUS = 0xFF
internal const val INSTR_STATUS_INFORMATION = 0x0F
internal const val INSTR_COMPLETION = 0x0F
internal const val INSTR_ABORT = 0x1E
internal const val INSTR_PRINT_LINE = 0xD1

private val resultCodes = mapOf(
    0x00 to "No error",
    0x05 to "Declined",
    0x64 to "Card not readable",
    0x65 to "Card data not present",
    0x66 to "Processing error",
    0x6A to "Function not permitted for this card",
    0x6C to "Aborted via timeout or abort key",
    0x6F to "Wrong currency code",
    0x78 to "Card expired",
    0x83 to "Function not possible",
    0x9A to "Protocol error",
    0x9C to "Please repeat",
    0xA0 to "Receiver not ready",
    0xB1 to "Memory full",
    0xB5 to "Totals not equal",
    0xC2 to "Diagnosis required",
    0xFF to "System error"
)

/** A readable text for a terminal result code, with the code in hex. */
fun resultCodeText(code: Int): String =
    (resultCodes[code] ?: "Terminal error") + " (0x" + "%02X".format(code) + ")"
