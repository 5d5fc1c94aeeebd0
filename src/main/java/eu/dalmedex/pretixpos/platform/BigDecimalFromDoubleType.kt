/*
 * Maps BigDecimal to a DECIMAL column that is read back as a double and rounded to two decimal
 * places; writes with more than two decimals are rejected.
 */
package eu.dalmedex.pretixpos.platform

import io.requery.sql.BasicType
import io.requery.sql.Keyword

import java.math.BigDecimal
import java.math.RoundingMode
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

class BigDecimalFromDoubleType : BasicType<BigDecimal?>(BigDecimal::class.java, 3) {
    @Throws(SQLException::class)
    public override fun fromResult(results: ResultSet, column: Int): BigDecimal {
        // BigDecimal.valueOf uses the double's string form, so a stored 12.5 reads back as 12.50;
        // SQL NULL comes back from getDouble as 0.0, giving 0.00.
        return BigDecimal.valueOf(results.getDouble(column)).setScale(2, RoundingMode.HALF_UP)
    }

    @Throws(SQLException::class)
    override fun write(statement: PreparedStatement?, index: Int, value: BigDecimal?) {
        // Example: 1.5 (scale 1) is written, while 1.005 (scale 3) throws
        // IllegalArgumentException.
        if (value != null && value.scale() > 2) {
            throw IllegalArgumentException(
                "Should not store value " + value + " in database, too much precision"
            )
        }
        super.write(statement, index, value)
    }

    override fun getIdentifier(): Keyword {
        return Keyword.DECIMAL
    }
}
