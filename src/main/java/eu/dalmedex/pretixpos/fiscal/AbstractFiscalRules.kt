/*
 * Contract for per-country fiscal rules: checking the device configuration, checking the receipt
 * in progress, and advising whether a closing should run. The two check methods return error
 * lists, and an empty list means no objections.
 */
package eu.dalmedex.pretixpos.fiscal

import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

abstract class AbstractFiscalRules {
    abstract fun validateConfiguration(stringProvider: StringProvider, config: AppConfig, posSessionManager: PosSessionManager, settingsManager: SettingsManager): List<ValidationError>
    abstract fun validateCurrentReceipt(stringProvider: StringProvider, config: AppConfig, receiptWrapper: ReceiptWrapper): List<ValidationError>
    abstract fun recommendClosing(posSessionManager: PosSessionManager): Boolean
}
