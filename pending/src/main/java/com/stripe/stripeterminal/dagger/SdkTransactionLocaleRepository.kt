/*
 * Keeps the transaction locale in a MutableStateFlow that starts from the app's configuration
 * locale. setTransactionLocale writes to the flow, the getters read its current value or a
 * read-only view of it, and resetToDeviceLocale reads the configuration again.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import com.stripe.transaction.TransactionLocaleRepository
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * SDK-specific implementation of TransactionLocaleRepository that manages the current locale
 * for transactions. Uses [MutableStateFlow] for reactive locale updates and provides
 * streaming capabilities.
 */
internal class SdkTransactionLocaleRepository(
    private val context: Context
) : TransactionLocaleRepository {
    /**
     * The initial value is read once, at construction. Later changes to the configuration are only
     * picked up when resetToDeviceLocale is called.
     */
    private val _currentTransactionLocaleFlow = MutableStateFlow(getCurrentApplicationLocale())

    override fun getCurrentTransactionLocale(): Locale = _currentTransactionLocaleFlow.value

    /**
     * Collectors get the current locale first and then each change. StateFlow skips a value equal
     * to the current one, so setting the same locale again emits nothing.
     */
    override fun getCurrentTransactionLocaleFlow(): Flow<Locale> = _currentTransactionLocaleFlow.asStateFlow()

    override fun setTransactionLocale(locale: Locale) {
        _currentTransactionLocaleFlow.value = locale
    }

    override fun resetToDeviceLocale() {
        _currentTransactionLocaleFlow.value = getCurrentApplicationLocale()
    }

    private fun getCurrentApplicationLocale(): Locale {
        // Takes the first entry of the configuration's LocaleList, which is the user's
        // top-priority locale.
        return context.resources.configuration.locales[0]
    }
}
