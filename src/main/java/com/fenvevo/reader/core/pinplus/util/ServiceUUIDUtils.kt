/*
 * Holds the service UUIDs that identify the supported reader families, grouped into per-family
 * lists and merged into one combined list. Each constant is parsed once when the object is
 * initialised, and @JvmField lets Java callers read them as static fields without getters.
 */
package com.fenvevo.reader.core.pinplus.util

import java.util.UUID

object ServiceUUIDUtils {
    @JvmField
    val AIR_LITE_SERVICE_UUID: UUID =
        UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255126")
    @JvmField
    val AIR_PIN_SERVICE_UUID: UUID =
        UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255127")
    @JvmField
    val AIR_LITE_V2_SERVICE_UUID: UUID =
        UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255128")
    @JvmField
    val AIR_V3_SERVICE_UUID: UUID =
        UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255129")
    @JvmField
    val AIR_V4_SERVICE_UUID: UUID =
        UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255130")

    /**
     * The order here is lite, lite v2, pin, v3, v4, which is not declaration order; callers that
     * rely on list position see this order.
     */
    @JvmField
    val AIR_SERVICE_UUIDS = listOf(
        AIR_LITE_SERVICE_UUID,
        AIR_LITE_V2_SERVICE_UUID,
        AIR_PIN_SERVICE_UUID,
        AIR_V3_SERVICE_UUID,
        AIR_V4_SERVICE_UUID
    )

    @JvmField
    val SOLO_SERVICE_UUID: UUID =
        UUID.fromString("134441A1-384E-4100-9C1D-D0CFF27C5A60")
    @JvmField
    val SOLO_UL_SERVICE_UUID: UUID =
        UUID.fromString("2d9d68c9-52fa-407b-8a8f-ca406ac390b7")

    @JvmField
    val SOLO_FAMILY_UUIDS = listOf(SOLO_SERVICE_UUID, SOLO_UL_SERVICE_UUID)

    /**
     * BP_55 has no family list of its own and joins the combined list as a single entry.
     */
    @JvmField
    val BP_55_PIN_SERVICE_UUID: UUID =
        UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255125")

    @JvmField
    val GMX_SERVICE_UUID: UUID =
        UUID.fromString("BC2F4CC6-AAEF-4351-9034-D66268E328F0")
    @JvmField
    val GMX_WUBLE_SERVICE_UUID: UUID =
        UUID.fromString("BC2F4CC6-AAEF-4351-9034-D66268E328F1")
    @JvmField
    val GMX_PINCSR_SERVICE_UUID: UUID =
        UUID.fromString("E3BBC0AC-6AB5-4D40-A86C-F6AB146C9B4B")
    @JvmField
    val GMX_PINCSR_WAKE_FIX_SERVICE_UUID: UUID =
        UUID.fromString("E3BBC0AC-6AB5-4D40-A86C-F6AB146C9B4C")
    @JvmField
    val GMX_PIN_LITE_SERVICE_UUID: UUID =
        UUID.fromString("11A7A236-D841-42D1-A99C-061C6E909BF9")
    @JvmField
    val GMX_PIN_LITE_V2_SERVICE_UUID: UUID =
        UUID.fromString("11A7A236-D841-42D1-A99C-061C6E909BFA")
    @JvmField
    val GMX_PIN_CLESS_SERVICE_UUID: UUID =
        UUID.fromString("11A7A236-D841-42D1-A99C-061C6E909BFB")

    /**
     * Seven entries, covering every GMX-prefixed constant above.
     */
    @JvmField
    val PINPLUS_SERVICE_UUIDS = listOf(
        GMX_SERVICE_UUID,
        GMX_WUBLE_SERVICE_UUID,
        GMX_PINCSR_SERVICE_UUID,
        GMX_PINCSR_WAKE_FIX_SERVICE_UUID,
        GMX_PIN_LITE_SERVICE_UUID,
        GMX_PIN_LITE_V2_SERVICE_UUID,
        GMX_PIN_CLESS_SERVICE_UUID
    )

    /**
     * The getter builds a new mutable list on each access, so changes a caller makes to it do not
     * reach the family lists; with the current lists it holds 15 entries.
     */
    @JvmStatic
    val sumUpReaderUUIDs: List<UUID>
        get() = mutableListOf<UUID>().apply {
            // Families are appended as air, solo, BP 55, then pinplus, so a search that stops at
            // the first match meets air UUIDs first.
            addAll(AIR_SERVICE_UUIDS)
            addAll(SOLO_FAMILY_UUIDS)
            add(BP_55_PIN_SERVICE_UUID)
            addAll(PINPLUS_SERVICE_UUIDS)
        }
}
