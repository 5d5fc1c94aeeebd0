package eu.dalmedex.pretixpos.fiscal.germany

// Formats a packed version number: bits 16-31 major, bits 8-15 minor, bits 0-7 patch.
fun Long.toVersionString(): String {
    // Example: 0x00020105 becomes "2.1.5"; bits above 31 are dropped.
    return "" + ((this and 0xFFFF0000) shr 16) + "." +
            ((this and 0xFF00) shr 8) + "." +
            (this and 0xFF)
}
