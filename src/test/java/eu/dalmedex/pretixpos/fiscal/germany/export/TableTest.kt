/*
 * Checks that a table of typed fields renders as semicolon CSV with CRLF line ends, quotes any
 * text that holds a semicolon or a quote, and writes amounts in German format.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TableTest {
    private data class Line(val text: String, val amount: BigDecimal?)

    @Test
    fun exportTableRendersSemicolonCsvWithGermanAmounts() {
        val table = Table<Line>("lines", "lines.csv")
        table.putField(StringField("text")) { it.text }
        table.putField(MoneyField("amount")) { it.amount }
        table.putRow(Line("Ticket; adult", BigDecimal("1234.5")))
        table.putRow(Line("say \"hi\"", null))
        /**
         * A row may also be a map keyed by field name; the amount it lacks renders as an empty
         * cell, just like the null amount above.
         */
        table.putRow(mapOf("text" to "manual"))

        assertEquals(
            "text;amount\r\n" +
                "\"Ticket; adult\";1.234,50\r\n" +
                "\"say \"\"hi\"\"\";\r\n" +
                "manual;\r\n",
            table.csvRender()
        )
    }
}
