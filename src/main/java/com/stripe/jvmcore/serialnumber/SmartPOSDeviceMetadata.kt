package com.stripe.jvmcore.serialnumber

/**
 * The smart POS devices told apart by the prefix of their serial number. Matching goes in
 * declaration order, so a dev kit comes before its retail device. The prefixes are those that
 * DeviceType gives for the same device; the tree gives none for the S700 and the dev kits.
 */
enum class SmartPOSDeviceMetadata(val serialPrefixes: List<String>) {
    WisePosEDevKit(emptyList()),
    WisePosE(listOf("WSC51")),
    S700DevKit(emptyList()),
    S700(emptyList()),
    Etna(listOf("WTH11")),
    UnknownDevice(emptyList()),
}
