/*
 * Runs a payment through ZVTClient over TCP against ZVTTerminalStandIn, a terminal server started
 * on a local port before the test and stopped after it. The client is opened with registration
 * flags that make the register print receipts line by line through setPrintCallback. It then pays
 * 1234 cents and is closed. The test checks the result fields, the last intermediate status, the
 * shape of the printed receipts and the turnover the terminal counted.
 */
package eu.dalmedex.libzvtjava

import eu.dalmedex.libzvtjava.protocol.Registration
import eu.dalmedex.libzvtjava.protocol.StartPayment
import eu.dalmedex.libzvtjava.transport.TCP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.zvt.ZVTTerminalStandIn

class ZVTClientTest {
    private lateinit var terminal: ZVTTerminalStandIn

    @Before
    fun startTerminal() {
        terminal = ZVTTerminalStandIn().start()
    }

    @After
    fun stopTerminal() {
        terminal.stop()
    }

    @Test
    fun paymentIsAuthorisedAndReceiptsArePrintedByTheRegister() {
        val client = ZVTClient(TCP("127.0.0.1", terminal.port))
        val receipts = mutableListOf<List<Client.PrintedLine>>()
        // Each callback call delivers one whole receipt as a list of lines.
        client.setPrintCallback { receipts.add(it) }
        client.open(
            "000000",
            Registration.ECR_REQUIRES_INTERMEDIATE_STATUS or Registration.RECEIPT_PRINTED_BY_ECR or
                Registration.ADMIN_PRINTED_BY_ECR or Registration.PRINT_VIA_PRINTLINES,
            978,
            23L
        )
        val statuses = mutableListOf<Pair<Client.IntermediateStatus, List<String>>>()
        // Every intermediate status is collected together with its text lines. Only the last one
        // is checked.
        val result = client.payment(1234, StartPayment.TYPE_ANY_EXCLUDE_GELDKARTE) { status, text -> statuses.add(Pair(status, text)) }
        client.close()

        assertEquals(52500001L, client.terminalId)
        assertEquals(1234L, result.amountCents)
        assertEquals(978L, result.cc)
        assertEquals(1L, result.traceNumber)
        assertEquals(1L, result.receiptNumber)
        assertEquals(Client.PaymentStatusInformation.PaymentType.ONLINE, result.paymentType)
        assertEquals(Client.StatusType.OK, statuses.last().first.type)
        assertEquals(listOf("Zahlung erfolgt"), statuses.last().second)
        // merchant and customer receipt, each closed by its last line
        assertEquals(2, receipts.size)
        // Each receipt must mark its final line with isLastLine and no earlier line.
        assertTrue(receipts.all { r -> r.last().isLastLine && r.dropLast(1).none { it.isLastLine } })
        // The amount of 1234 cents must appear on the first receipt as "12,34".
        assertTrue(receipts[0].any { it.text == "Betrag 12,34 EUR" })
        assertEquals(1234L, terminal.turnoverCents)
    }
}
