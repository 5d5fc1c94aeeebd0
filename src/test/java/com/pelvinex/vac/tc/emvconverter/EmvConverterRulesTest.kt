/*
 * Tests XmlReader turning ActionTable XML into ActionTable objects, and EmvCardCardholderDeviceCDO
 * writing itself as JSON through toString. The device test gives TagDataList an empty ArrayMap as
 * its sec-gen data map before building the device.
 */
package com.pelvinex.vac.tc.emvconverter

import android.util.ArrayMap
import com.pelvinex.vac.tc.emvconverter.model.EmvCardCardholderDeviceCDO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the EMV converter: what the action table reader keeps, what the cardholder device JSON holds. */
@RunWith(RobolectricTestRunner::class)
class EmvConverterRulesTest {

    @Test
    fun actionTableKeepsOneTablePerSvIdAndNoneForAnEmptyInterface() {
        // SvID A holds one action and SvID B holds none. The Contactless interface holds no SvID
        // at all.
        val xml = "<ActionTable><InterfaceID Name=\"Contact\">" +
            "<SvID Name=\"A\"><ActionEngine><ActionAlias>pay</ActionAlias></ActionEngine></SvID>" +
            "<SvID Name=\"B\"></SvID></InterfaceID><InterfaceID Name=\"Contactless\"></InterfaceID></ActionTable>"
        @Suppress("UNCHECKED_CAST")
        val tables = XmlReader().parse("ActionTable", "<Root>$xml</Root>")[0] as List<ActionTable>
        assertEquals(listOf("A", "B"), tables.map { it.svID })
        // B still yields a table, Contactless adds none, and the alias "pay" is stored upper-cased
        // as "PAY".
        assertTrue(tables[0].map.containsKey("PAY"))
    }

    @Test
    fun cardholderDeviceWritesTheInputCapabilityListUnderItsPlainName() {
        TagDataList.setSecGenDataMap(ArrayMap())
        val device = EmvCardCardholderDeviceCDO()
        device.setInputCapabilityList("Keypad")
        assertTrue(device.toString(), device.toString().contains("\"InputCapabilityList\":[\"Keypad\"]"))
    }
}
