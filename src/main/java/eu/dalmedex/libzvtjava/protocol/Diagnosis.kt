package eu.dalmedex.libzvtjava.protocol

/** Diagnosis (06 70): the terminal checks its line, its configuration or its EMV data. */
object Diagnosis {
    const val TYPE_LINE: Byte = 0x01
    const val TYPE_EXTENDED: Byte = 0x02
    const val TYPE_CONFIG: Byte = 0x03
    const val TYPE_EMV: Byte = 0x04

    fun apdu(type: Byte): APDU = APDU(CLASS_ECR, 0x70, BMP.tlvContainer(TLVs.encode(TLVs.DIAGNOSIS_TYPE, byteArrayOf(type))))
}
