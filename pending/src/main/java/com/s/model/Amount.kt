package com.s.model

import com.s.codec.AmountEncoder
import com.s.ds.HexCodec
import java.math.BigDecimal
import java.util.Currency

/**
 * Represents a monetary amount together with its currency.
 *
 * @param amount Monetary amount.
 */
class Amount(val amount: BigDecimal, private val currency: Currency) {

    /**
     * Constructs the [Amount] from a [Double].
     */
    constructor(
        value: Double = 0.0,
        currency: Currency = defaultCurrency
    ) : this(BigDecimal.valueOf(value), currency)

    /**
     * Constructs the [Amount] from a [ByteArray]; a null array gives an amount of zero.
     */
    constructor(value: ByteArray?, currency: Currency) : this(fromBytes(value, currency), currency)

    /**
     * Returns the amount encoded as [NUM_BYTES] bytes.
     *
     * @param currency Currency used to calculate the proper scale for the amount.
     */
    fun toBytes(currency: Currency): ByteArray {
        return AmountEncoder.encode(amount, NUM_BYTES, currency.defaultFractionDigits)
    }

    /**
     * Returns a string describing this [Amount] using [HexCodec] format.
     */
    override fun toString(): String {
        return HexCodec.toHex(toBytes(defaultCurrency))
    }

    /**
     * Returns if the amount is equal to the provided [Double].
     */
    fun amountEquals(other: Double): Boolean {
        return amount.toDouble() == other
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is Amount -> false
            other.amount != amount -> false
            other.currency != currency -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    companion object {
        private const val NUM_BYTES = 6

        private val defaultCurrency: Currency = Currency.getInstance("USD")

        private fun fromBytes(value: ByteArray?, currency: Currency): Double {
            if (value == null) return 0.0

            return HexCodec.toScaled(value, currency.defaultFractionDigits)
        }
    }
}
