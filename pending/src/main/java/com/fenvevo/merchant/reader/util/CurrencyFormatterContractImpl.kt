/*
 * Implements the offline currency formatting contract by passing each call unchanged to
 * LocalMoneyFormatUtils. That utility does the minor-unit conversion and the amount formatting for
 * the given ISO currency code.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.contract.offline.CurrencyFormatterContract
import com.fenvevo.core.validatorsformatters.currency.LocalMoneyFormatUtils
import java.math.BigDecimal
import javax.inject.Inject

class CurrencyFormatterContractImpl @Inject constructor() : CurrencyFormatterContract {

    override fun convertMinorUnitToBigDecimal(amount: Long, currencyIsoCode: String): BigDecimal =
        LocalMoneyFormatUtils.convertMinorUnitToBigDecimal(amount, currencyIsoCode)

    override fun formatAmount(amount: BigDecimal, currencyIsoCode: String): String =
        LocalMoneyFormatUtils.formatAmount(amount, currencyIsoCode)
}
